/*
 * Robolectric tests of the Activity tab, a MapListFragment inside the main tabs activity, fed by
 * the server that TestSupport provides. One test checks that incidents reach both the list and the
 * marker maps, and that the list toggle, status view, back key, map-type item, row click and info
 * balloon respond in order. The other stops the server first: a failed fetch must raise one
 * network error dialog for the visible page and another on manual refresh. Pressing that dialog's
 * positive button must then fetch again and fill the list.
 */
package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityTabTest extends TestSupport {
    /**
     * Keeps the last MapListFragment the manager holds and returns null when there is none, so
     * callers then fail on getView.
     */
    static MapListFragment activityTab(OCFLAlertTabsActivity activity) {
        MapListFragment tab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            tab = f instanceof MapListFragment ? (MapListFragment) f : tab;
        }
        return tab;
    }

    /**
     * Reads a TextView's text by id under the given root, as a String for plain equality checks.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void incidentsArePlottedAndListedAndTheMapAndListAnswerTheUser() throws Exception {
        OCFLAlertTabsActivity activity = Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup().get();
        MapListFragment fragment = activityTab(activity);
        View root = fragment.getView();
        ListView list = (ListView) root.findViewById(R.id.myListView);
        // Rows and markers are awaited together, because three rows alone do not show that the
        // markers were added.
        waitFor(() -> rows(list).size() == 3 && fragment.safetyByMarkerId.size() == 3);

        List<String> rows = rows(list);
        assertTrue(rows.get(0).startsWith("Structure Fire | 100 N Orange Ave | "));
        assertTrue(rows.get(0).endsWith(" | Dispatched unit - E1 | Reference #501"));
        assertTrue(rows.get(2).startsWith("Vehicle Crash | I-4 at Colonial Dr | "));
        // markerByDataId is keyed by the incident's data id, so 501 is the first row's reference
        // number.
        assertEquals("Structure Fire", fragment.markerByDataId.get(501).getTitle());
        assertEquals(28.5421, fragment.markerByDataId.get(501).getPosition().latitude, 1e-9);
        assertEquals(-81.3843, fragment.markerByDataId.get(502).getPosition().longitude, 1e-9);

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // The menu is read after switching to page 1, and waitFor gives the toolbar time to show
        // that page's items.
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        waitFor(() -> menu.findItem(R.id.menu_list) != null);
        View holder = root.findViewById(R.id.listViewHolder);
        menu.performIdentifierAction(R.id.menu_list, 0);
        // The item is retitled Map once the list is shown, so its title signals that the toggle
        // ran before visibility is checked.
        waitFor(() -> menu.findItem(R.id.menu_list).getTitle().toString().equals("Map"));
        assertEquals(View.VISIBLE, holder.getVisibility());
        // A click on the status view also toggles the list, hiding it here; the second click shows
        // it again so back can be tested.
        root.findViewById(R.id.status).performClick();
        assertEquals(View.GONE, holder.getVisibility());
        root.findViewById(R.id.status).performClick();
        // With the list shown, back hides the list and keeps the activity open instead of
        // finishing it.
        activity.onBackPressed();
        assertEquals(View.GONE, holder.getVisibility());
        assertFalse(activity.isFinishing());

        // Each tap flips the map type between 4 and 1 and retitles the item with the choice the
        // next tap would make.
        menu.performIdentifierAction(R.id.menu_satellite, 0);
        assertEquals(4, fragment.googleMap.getMapType());
        assertEquals("Street", menu.findItem(R.id.menu_satellite).getTitle().toString());
        menu.performIdentifierAction(R.id.menu_satellite, 0);
        assertEquals(1, fragment.googleMap.getMapType());
        assertEquals("Satellite", menu.findItem(R.id.menu_satellite).getTitle().toString());

        root.findViewById(R.id.status).performClick();
        // Clicking row 1 hides the list and opens the balloon for that item's marker. The
        // timestamp is compared with the formatted title of items.get(1), because the item's title
        // holds its time.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(View.GONE, holder.getVisibility());
        assertEquals("Medical Emergency", text(root, R.id.balloon_item_title));
        assertEquals("400 W Church St", text(root, R.id.balloon_item_snippet));
        assertEquals(AlertUtils.formatDisplayDate(fragment.items.get(1).getTitle()), text(root, R.id.balloon_item_timestamp));
        assertEquals("Dispatched unit - R5", text(root, R.id.balloon_item_id));
        ((View) root.findViewById(R.id.balloon_item_title).getParent()).performClick();
        // Clicking the balloon's container removes it from the view tree, so the title view is no
        // longer found.
        assertNull(root.findViewById(R.id.balloon_item_title));

        activity.onBackPressed();
        // With list and balloon closed, back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedFetchGivesTheTabsNetworkErrorDialogOnlyWhileTheTabIsShown() throws Exception {
        // The server is stopped before the activity starts, so its first fetches fail; the finally
        // block restarts it even if a wait times out.
        server.stop();
        OCFLAlertTabsActivity activity;
        try {
            activity = Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup().get();
            View progress = activity.findViewById(R.id.toolbar_progress_bar);
            waitFor(() -> "Network error".equals(dialogTitle()) && progress.getVisibility() == View.GONE);
            // only the Alerts tab, the page shown, explains its failure
            assertEquals(1, ShadowDialog.getShownDialogs().size());

            ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
            Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
            // Refresh on page 1 retries the Activity fetch; with the server still down it must
            // raise a second dialog.
            waitFor(() -> menu.findItem(R.id.menu_refresh) != null);
            menu.performIdentifierAction(R.id.menu_refresh, 0);
            waitFor(() -> ShadowDialog.getShownDialogs().size() == 2 && "Network error".equals(dialogTitle()));
        } finally {
            server.start();
        }
        // Requests are counted before the retry, so the final assertion proves the positive button
        // sent a new publicsafety fetch.
        int fetches = (int) server.requests().stream().filter(r -> r.contains("screen=publicsafety")).count();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView list = (ListView) activityTab(activity).getView().findViewById(R.id.myListView);
        waitFor(() -> rows(list).size() == 3);
        assertTrue(server.requests().stream().filter(r -> r.contains("screen=publicsafety")).count() > fetches);
    }
}
