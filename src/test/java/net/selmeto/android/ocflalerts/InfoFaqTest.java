/*
 * Runs one scenario against the info and the FAQ list screens. Each screen lists the feed and
 * stores the rows in AlertDatabase, then starts again with the server down and must show the same
 * rows. Its second row then opens a details screen. Expected strings are prefixes: category
 * headers carry no separator, while items end in one.
 */
package net.selmeto.android.ocflalerts;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.selmeto.android.ocflalerts.database.AlertDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoFaqTest extends TestSupport {
    /**
     * Lists the feed, then starts again with the server down to see the stored rows, and opens the
     * second row's details.
     */
    static void listStoreAndOpen(Class<? extends AppCompatActivity> screen, Function<AlertDatabase, Cursor> stored,
            String[] expected, String label, String description) throws Exception {
        Activity first = Robolectric.buildActivity(screen).setup().get();
        ListView firstList = (ListView) first.findViewById(R.id.myListView);
        // The wait uses the expected length, so a screen showing extra or missing rows times out
        // here.
        waitFor(() -> rows(firstList).size() == expected.length);
        List<String> rows = rows(firstList);
        for (int i = 0; i < expected.length; i++) {
            // The row itself is the failure message, so a mismatch shows what was actually listed.
            assertTrue(rows.get(i), rows.get(i).startsWith(expected[i]));
        }
        // stored picks the screen's table; the database is closed in finally even if the query
        // throws.
        waitFor(() -> {
            AlertDatabase db = new AlertDatabase(first).open();
            try {
                Cursor cursor = stored.apply(db);
                boolean done = cursor.getCount() == expected.length;
                cursor.close();
                return done;
            } finally {
                db.close();
            }
        });
        server.stop();
        Activity second;
        try {
            // The second start's fetch fails, so the rows compared below must come from storage.
            second = Robolectric.buildActivity(screen).setup().get();
            waitFor(() -> "Network error".equals(dialogTitle()));
        } finally {
            server.start();
        }
        ListView list = (ListView) second.findViewById(R.id.myListView);
        assertEquals(rows, rows(list));

        // Row 1 is the first item under the first header, not a header.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(second).getNextStartedActivity();
        // The details class is read from the intent because info and FAQ open different
        // activities. label is that activity's action bar title.
        AppCompatActivity details = (AppCompatActivity) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        assertEquals(label, details.getSupportActionBar().getTitle());
        assertEquals(description, AlertsTabTest.text(details, R.id.TextView_Description));
    }

    @Test
    public void infoCategoriesAndItemsAreListedStoredAndOpenTheirDetails() throws Exception {
        listStoreAndOpen(ActivityInfoList.class, AlertDatabase::queryAllInfo, new String[] {"Emergency Contacts", "Emergency Management | ",
                "Non-Emergency Police | ", "Shelters", "Shelter Locations | "}, "Info",
                "Call 407-555-0100 or visit https://www.county.example/oem");
    }

    @Test
    public void faqCategoriesAndItemsAreListedStoredAndOpenTheirDetails() throws Exception {
        listStoreAndOpen(ActivityFAQList.class, AlertDatabase::queryAllFaq, new String[] {"Alerts", "How do I get alerts? | ",
                "Can I choose categories? | ", "Privacy", "Is my location shared? | "}, "FAQ",
                "Alerts arrive as notifications when the app is registered.");
    }
}
