/*
 * Tests four separate parts of the app under Robolectric: FeedXmlHandler turning an XML feed into
 * data objects, the date, cutoff and category helpers in AlertUtils, the date and id queries of
 * AlertDatabase, and HttpStatusChecker against a test server. Each test builds its own input. The
 * helper and settings checks share only the Robolectric application and its default shared
 * preferences. The database test closes its database in a finally block, and the HTTP test stops
 * its server the same way.
 */
package net.selmeto.android.ocflalerts;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

import net.selmeto.android.ocflalerts.database.AlertDatabase;
import net.selmeto.android.ocflalerts.dataobjects.Category;
import net.selmeto.android.ocflalerts.dataobjects.Data;
import net.selmeto.android.ocflalerts.dataobjects.FAQ;
import net.selmeto.android.ocflalerts.dataobjects.PublicSafety;
import net.selmeto.android.ocflalerts.feed.FeedXmlHandler;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void feedHandlerShiftsFieldsAndMapsEachItemType() throws Exception {
        // The feed holds four item elements: an alert, a notice of a type with no matching class,
        // an FAQ nested in category 10, and a public-safety item whose lng is not a number.
        String xml = "<root><items><item type=\"alert\" subtype=\"5\"><id>7</id><date>01/02/2026 03:04:05 PM</date>"
                + "<title>Boil</title><detail>Boil water.</detail></item>"
                + "<item type=\"notice\" subtype=\"0\"><id>6</id><title>Of a type the app lacks</title></item></items>"
                + "<category id=\"10\" name=\"Alerts\"><items><item type=\"faq\" subtype=\"0\"><id>8</id><title>Q?</title>"
                + "<detail>A.</detail></item></items></category>"
                + "<items><item type=\"publicsafety\" subtype=\"HAZMAT\"><id>9</id><title>Leak</title><detail>Gas Leak</detail>"
                + "<address>1 Main St</address><unit>HM1</unit><lat>28.5</lat><lng>x</lng></item></items></root>";
        FeedXmlHandler handler = new FeedXmlHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        // a feed cut off inside an item fails, and leaves the next parse unharmed
        try {
            // The same handler first parses a feed cut off inside an item. Because the later
            // assertions see only the four items of the second feed, the half-read item with id 3
            // does not carry over.
            factory.newSAXParser().parse(new InputSource(new StringReader("<root><items><item type=\"alert\" subtype=\"1\"><id>3</id>")), handler);
            fail();
        } catch (SAXParseException expected) {
        }
        factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
        ArrayList items = handler.getItems();
        // The four are the alert, the category element itself, the FAQ and the public-safety item.
        // The notice gives no item.
        assertEquals(4, items.size());

        Data alert = (Data) items.get(0);
        assertEquals("alert", alert.getType());
        assertEquals(7, alert.getDataId());
        // As asserted, each value lands one field over: datetime holds the subtype attribute 5,
        // title the date text, details the title and summary the detail.
        assertEquals(5, alert.getDatetime());
        assertEquals("01/02/2026 03:04:05 PM", alert.getTitle());
        assertEquals("Boil", alert.getDetails());
        assertEquals("Boil water.", alert.getSummary());

        // A category becomes its own item, with its name attribute in details and its id attribute
        // as the data id.
        assertEquals("Alerts", ((Category) items.get(1)).getDetails());
        assertEquals(10, ((Category) items.get(1)).getDataId());
        FAQ faq = (FAQ) items.get(2);
        // The FAQ takes the id and name of the category element that encloses it.
        assertEquals(10, faq.getCategoryId());
        assertEquals("Alerts", faq.getCategoryName());
        assertEquals("Q?", faq.getDetails());

        PublicSafety safety = (PublicSafety) items.get(3);
        // The feed type publicsafety is stored as public_safety.
        assertEquals("public_safety", safety.getType());
        // The subtype here is HAZMAT, not a number, yet datetime comes out as 4. The alert's
        // numeric subtype 5 passed through unchanged.
        assertEquals(4, safety.getDatetime());
        assertEquals("Gas Leak", safety.getSummary());
        assertEquals("1 Main St", safety.getAddress());
        assertEquals("HM1", safety.getUnit());
        assertEquals(28.5, safety.getLatitude(), 0);
        // The lat of 28.5 parses, while the lng "x" does not and gives 0.
        assertEquals(0, safety.getLongitude(), 0);
    }

    @Test
    public void alertUtilsDatesCutoffsAndCategoryCodes() {
        long noon = AlertUtils.parseDate("03/05/2020 12:30:00 PM");
        // A PM time makes the round trip through parseDate and formatTimestamp unchanged.
        assertEquals("03/05/2020 12:30:00 PM", AlertUtils.formatTimestamp(noon));
        // A date with no time parses to midnight of that day.
        assertEquals(AlertUtils.parseDate("03/05/2020 12:00:00 AM"), AlertUtils.parseDate("03/05/2020"));
        // Text that is not a date gives 0 from parseDate and "N/A" from formatDisplayDate.
        assertEquals(0, AlertUtils.parseDate("not a date"));
        assertEquals("N/A", AlertUtils.formatDisplayDate("not a date"));

        Context context = RuntimeEnvironment.getApplication();
        // commit() writes the preference synchronously, so getAlertsCutoff already reads the
        // history of 7.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("alertsHistory", "7").commit();
        GregorianCalendar week = new GregorianCalendar();
        week.add(Calendar.DAY_OF_YEAR, -7);
        // A history of "7" puts the alerts cutoff 7 days back. The 1000 ms tolerance covers the
        // two clocks being read at slightly different moments.
        assertEquals(week.getTimeInMillis(), AlertUtils.getAlertsCutoff(context), 1000);
        GregorianCalendar quarter = new GregorianCalendar();
        quarter.add(Calendar.DAY_OF_YEAR, -92);
        // With the same preferences, the events cutoff is 92 days back.
        assertEquals(quarter.getTimeInMillis(), AlertUtils.getEventsCutoff(context), 1000);

        assertEquals(2, AlertUtils.getCategoryCode("FIRE"));
        assertEquals(6, AlertUtils.getCategoryCode("WEATHER RELATED"));
        // Codes match the upper-case names only, so "fire" gets 0.
        assertEquals(0, AlertUtils.getCategoryCode("fire"));
        assertEquals(R.drawable.pin_fire, AlertUtils.getPinIcon(2));
        // Code 2 gets the fire pin, and code 0 falls back to the plain pin.
        assertEquals(R.drawable.pin, AlertUtils.getPinIcon(0));
        assertEquals("Weather", AlertUtils.getCategoryName(1));
        // Code 9 is named Other.
        assertEquals("Other", AlertUtils.getCategoryName(9));
        assertEquals(R.drawable.thumb_alert_boil_water, AlertUtils.getCategoryIcon(5));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("alertCategoryOther", false).commit();
        assertFalse(AlertUtils.isCategoryEnabled(9, context));
        // Turning off alertCategoryOther disables code 9 but leaves code 1 enabled.
        assertTrue(AlertUtils.isCategoryEnabled(1, context));
    }

    @Test
    public void databaseQueriesAfterADateNewestFirstAndMaxIds() {
        AlertDatabase db = new AlertDatabase(RuntimeEnvironment.getApplication()).open();
        try {
            // An empty table gives a maximum id of 0.
            assertEquals(0, db.getMaxAlertDataId());
            db.insertAlert(3, "alert", 1000L, 1, "old", "a");
            db.insertAlert(9, "alert", 2000L, 1, "newer", "b");
            db.insertAlert(5, "alert", 3000L, 2, "newest", "c");
            db.insertEvent(4, "event", 1000L, 0, "event", "d");
            // The maximum is over the first argument, the data id. That gives 9, though the row
            // with id 5 was inserted later and has the later time.
            assertEquals(9, db.getMaxAlertDataId());
            // Events keep their own maximum, 4, apart from the alerts.
            assertEquals(4, db.getMaxEventDataId());

            // The query is strictly after the time: the rows at 2000 and 3000 match, and the row
            // at 1000 does not.
            Cursor cursor = db.queryAlertsAfter(1000L);
            assertEquals(2, cursor.getCount());
            // getString is called with no move, so the returned cursor already stands on its first
            // row, which holds the newest time.
            assertEquals("newest", cursor.getString(cursor.getColumnIndex("title")));
            cursor.close();

            // Deletion is strictly before the time: only the row at 1000 goes, and the method
            // returns the count of 1.
            assertEquals(1, db.deleteAlertsBefore(2000L));
            cursor = db.queryAlertsAfter(0L);
            assertEquals(2, cursor.getCount());
            cursor.close();
        } finally {
            db.close();
        }
    }

    @Test
    public void httpStatusCheckerReadsTheStatusFromTheBody() throws Exception {
        StandInServer server = new StandInServer(StandInServer.DATA);
        server.start();
        try {
            HttpStatusChecker checker = new HttpStatusChecker();
            String base = "https://apps.civicnotify.example/services/Civic_Notify/default.asp?screen=registertoken&t=";
            checker.setUrl(base + "abc");
            // With a token, the request succeeds and the status 200 is read from the response
            // body.
            assertTrue(checker.checkUrl());
            assertEquals(200, checker.getStatusCode());
            checker.setUrl(base);
            // With an empty token, checkUrl still returns true, since the request succeeded, but
            // the body carries 404.
            assertTrue(checker.checkUrl());
            assertEquals(404, checker.getStatusCode());
            // an HTTP error has no body to read
            checker.setUrl("https://apps.civicnotify.example/nothing-here");
            assertFalse(checker.checkUrl());
            // After a failed request, the status code is -1.
            assertEquals(-1, checker.getStatusCode());
        } finally {
            server.stop();
        }
    }
}
