/*
 * Robolectric tests of the Alerts tab, an AlertsListFragment inside the main tabs activity, using
 * TestSupport's server and waitFor. They check that feed alerts are listed newest first, stored in
 * AlertDatabase, and shown from storage when the server is down. They also cover a load that ends
 * after destroy, disabled categories, an empty feed and the lack of a network. The last test
 * checks that a row opens details whose share action sends the description.
 */
package net.selmeto.android.ocflalerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import net.selmeto.android.ocflalerts.database.AlertDatabase;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertsTabTest extends TestSupport {
    /**
     * Throws instead of returning null, so a missing tab fails with a clear message.
     */
    static AlertsListFragment alertsTab(OCFLAlertTabsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertsListFragment) {
                return (AlertsListFragment) f;
            }
        }
        throw new AssertionError("no alerts tab");
    }

    static ListView alertsList(OCFLAlertTabsActivity activity) {
        return (ListView) alertsTab(activity).getView().findViewById(R.id.myListView);
    }

    /**
     * Counts stored alerts newer than the default cutoff, the window the tab lists. Cursor and
     * database are closed even if getCount throws.
     */
    static int storedAlerts() {
        AlertDatabase db = new AlertDatabase(RuntimeEnvironment.getApplication()).open();
        Cursor cursor = db.queryAlertsAfter(AlertUtils.defaultAlertsCutoff());
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
            db.close();
        }
    }

    /**
     * Waits for the row count and for the swipe refresh to stop, so the returned rows come from a
     * finished load and not an earlier pass.
     */
    static List<String> loadedRows(OCFLAlertTabsActivity activity, int count) throws Exception {
        ListView list = alertsList(activity);
        waitFor(() -> rows(list).size() == count && !alertsTab(activity).swipeRefresh.isRefreshing());
        return rows(list);
    }

    @Test
    public void feedAlertsAreListedNewestFirstStoredAndShownAgainWhenTheServerIsDown() throws Exception {
        ActivityController<OCFLAlertTabsActivity> first = Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup();
        List<String> rows = loadedRows(first.get(), 4);
        // the alert 100 days old is outside the 92-day history
        assertTrue(rows.get(0).startsWith("Severe Thunderstorm Warning | "));
        assertTrue(rows.get(1).startsWith("I-4 Eastbound Closed | "));
        assertTrue(rows.get(2).startsWith("Boil Water Notice | "));
        assertTrue(rows.get(3).startsWith("Amber Alert | "));
        // Storing and the server-side token registration run after the list fills. Both are
        // awaited before teardown so the second start finds all four alerts stored.
        waitFor(() -> storedAlerts() == 4
                && !PreferenceManager.getDefaultSharedPreferences(first.get()).getString("gcm_registration_id_server", "").isEmpty());
        first.pause().stop().destroy();

        server.stop();
        try {
            // The second start's fetch fails, so the identical rows it shows must come from the
            // database.
            OCFLAlertTabsActivity second = Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup().get();
            waitFor(() -> "Network error".equals(dialogTitle()));
            assertEquals(rows, rows(alertsList(second)));
        } finally {
            server.start();
        }
        // Counting first lets the wait below prove that the dialog's positive button sent a new
        // alerts request.
        int fetches = (int) server.requests().stream().filter(r -> r.contains("screen=alerts")).count();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.requests().stream().filter(r -> r.contains("screen=alerts")).count() > fetches);
    }

    @Test
    public void aLoadThatEndsAfterTheScreenIsGoneIsDropped() throws Exception {
        ActivityController<OCFLAlertTabsActivity> controller = Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup();
        AlertsListFragment tab = alertsTab(controller.get());
        loadedRows(controller.get(), 4);
        // Destroying detaches the tab while the test keeps a reference for the message below.
        controller.pause().stop().destroy();
        // the stored alerts' load reports to the detached tab, as AlertsCursorLoader does
        tab.handler.sendEmptyMessage(3);
        // Idling delivers the message; the test passes as long as delivering it throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertsOfADisabledCategoryAreLeftOut() throws Exception {
        // commit writes synchronously, so the activity built next already sees traffic disabled,
        // and the I-4 closure row drops out.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("alertCategoryTraffic", false).commit();
        OCFLAlertTabsActivity activity = Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup().get();
        List<String> rows = loadedRows(activity, 3);
        assertTrue(rows.get(0).startsWith("Severe Thunderstorm Warning | "));
        assertTrue(rows.get(1).startsWith("Boil Water Notice | "));
        assertTrue(rows.get(2).startsWith("Amber Alert | "));
    }

    @Test
    public void anEmptyFeedShowsTheNoAlertsRow() throws Exception {
        // An empty temp file gives a StandInServer with no alerts, run in place of the shared
        // server, which is restarted in finally.
        File empty = File.createTempFile("empty", ".txt");
        empty.deleteOnExit();
        server.stop();
        StandInServer emptyServer = new StandInServer(empty.getPath());
        emptyServer.start();
        try {
            OCFLAlertTabsActivity activity = Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup().get();
            List<String> rows = loadedRows(activity, 1);
            // The single row is the no-alerts title and body joined with the same separator as
            // alert rows.
            assertEquals(activity.getString(R.string.msg_ttl_no_alerts) + " | " + activity.getString(R.string.msg_bdy_no_alerts), rows.get(0));
        } finally {
            emptyServer.stop();
            server.start();
        }
    }

    @Test
    public void withoutANetworkTheNoConnectionDialogShows() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the dialog titled no_data_connection must appear instead of the
        // network error one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup();
        waitFor(() -> app.getString(R.string.no_data_connection).equals(dialogTitle()));
    }

    @Test
    public void tappingAnAlertOpensItsDetailsWhoseShareSendsTheDescription() throws Exception {
        OCFLAlertTabsActivity activity = Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup().get();
        loadedRows(activity, 4);
        ListView list = alertsList(activity);
        // The click starts ActivityAlertDetails through an intent that Robolectric records; the
        // test builds the details activity from that intent itself.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityAlertDetails details = Robolectric.buildActivity(ActivityAlertDetails.class, intent).setup().get();
        assertEquals("Weather Alert", details.getSupportActionBar().getTitle());
        assertEquals("Severe Thunderstorm Warning", text(details, R.id.TextView_TopText));
        // Only the date's shape is checked, month/day/year with a 12-hour time, because the feed's
        // times are relative to now.
        assertTrue(text(details, R.id.TextView_BottomText).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d [AP]M"));
        assertEquals("Strong storms with hail and gusts to 60 mph until 6 PM.", text(details, R.id.TextView_Description));

        Toolbar toolbar = (Toolbar) details.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.menu_share) != null);
        toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        // Share starts a chooser. The SEND intent is its EXTRA_INTENT extra, and that intent's
        // text begins with the description and a newline.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Strong storms with hail and gusts to 60 mph until 6 PM.\n"));
    }

    /**
     * Also used by EventsTest and InfoFaqTest to read details fields.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
