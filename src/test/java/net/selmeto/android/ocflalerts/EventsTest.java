/*
 * Checks the events screen end to end. EventsActivity lists the server's events that fall inside
 * the window and stores the same events in AlertDatabase. A row click then opens
 * ActivityAlertDetails with that event's title and description.
 */
package net.selmeto.android.ocflalerts;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.selmeto.android.ocflalerts.database.AlertDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsTest extends TestSupport {
    @Test
    public void eventsInsideTheWindowAreListedStoredAndOpenTheirDetails() throws Exception {
        EventsActivity activity = Robolectric.buildActivity(EventsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.myListView);
        waitFor(() -> rows(list).size() == 2);
        List<String> rows = rows(list);
        // the event 100 days old, which the feed lists between them, is outside the 92-day window
        assertTrue(rows.get(0).startsWith("Hurricane Preparedness Fair | "));
        assertTrue(rows.get(1).startsWith("CPR Class | "));
        // The database is opened anew on each poll because storing may finish after the rows
        // appear; the count must equal the two listed events.
        waitFor(() -> {
            AlertDatabase db = new AlertDatabase(activity).open();
            Cursor cursor = db.queryEventsAfter(AlertUtils.getEventsCutoff(activity));
            boolean stored = cursor.getCount() == 2;
            cursor.close();
            db.close();
            return stored;
        });

        // Row 1 is the CPR class, so the details must show that title and its description.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityAlertDetails details = Robolectric.buildActivity(ActivityAlertDetails.class, intent).setup().get();
        assertEquals("CPR Class", AlertsTabTest.text(details, R.id.TextView_TopText));
        assertEquals("Free hands-only CPR class at Fire Station 1.", AlertsTabTest.text(details, R.id.TextView_Description));
    }
}
