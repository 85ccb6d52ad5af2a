package net.selmeto.android.ocflalerts;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static net.selmeto.android.ocflalerts.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(StandInServer.DATA);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void opensWithTabsMenuScreensAndClearsTheBadge() throws Exception {
        OCFLAlertTabsActivity activity = Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Alerts", tabs.getTabAt(0).getText());
        assertEquals("Activity", tabs.getTabAt(1).getText());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.menu_settings) != null);
        int[] items = {R.id.menu_info, R.id.menu_faq, R.id.menu_settings};
        Class[] screens = {ActivityInfoList.class, ActivityFAQList.class, ActivitySettings.class};
        for (int i = 0; i < items.length; i++) {
            toolbar.getMenu().performIdentifierAction(items[i], 0);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("screen=clearbadge")));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("apps.county-alerts.example/services/alert_service/")));
    }
}
