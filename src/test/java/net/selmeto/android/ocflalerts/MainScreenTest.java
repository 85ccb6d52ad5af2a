/*
 * Checks the main tabs screen. It must show two tabs, Alerts and Activity, and the info, FAQ and
 * settings menu items must each start their screen. After start, a clearbadge request must reach
 * the server.
 */
package net.selmeto.android.ocflalerts;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends TestSupport {
    @Test
    public void opensWithTabsMenuScreensAndClearsTheBadge() throws Exception {
        OCFLAlertTabsActivity activity = Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Alerts", tabs.getTabAt(0).getText());
        assertEquals("Activity", tabs.getTabAt(1).getText());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The toolbar menu is filled after setup, so the test waits for the settings item before
        // using any item.
        waitFor(() -> toolbar.getMenu().findItem(R.id.menu_settings) != null);
        int[] items = {R.id.menu_info, R.id.menu_faq, R.id.menu_settings};
        Class[] screens = {ActivityInfoList.class, ActivityFAQList.class, ActivitySettings.class};
        for (int i = 0; i < items.length; i++) {
            toolbar.getMenu().performIdentifierAction(items[i], 0);
            // getNextStartedActivity removes each intent as it returns it, so each pass sees the
            // intent its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        // The request is matched up to the t parameter, whose value is not checked.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith(
                "apps.county-alerts.example/services/alert_service/default.asp?screen=clearbadge&t=")));
    }
}
