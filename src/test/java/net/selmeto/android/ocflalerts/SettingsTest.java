/*
 * Drives the SettingsFragment of ActivitySettings under Robolectric. It covers the history
 * summary, the rule that one alert category stays checked, the category bit mask, the reload of
 * the alerts tab after the categories change, and the registration and disclaimer dialogs.
 * TestSupport runs the test server for the class and supplies waitFor, which runs the main looper
 * while background work finishes. open, click and category are shared helpers that each test calls
 * on a freshly built settings activity.
 */
package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import net.selmeto.android.ocflalerts.gcm.GcmRegistrationStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends TestSupport {
    static final String[] CATEGORIES = {"alertCategoryAmber", "alertCategoryBoilWater", "alertCategoryEnvironmental",
            "alertCategoryEvacuation", "alertCategoryTraffic", "alertCategoryWeather", "alertCategoryOther"};
    static SettingsFragment open() {
        // setup() takes the activity through create, start and resume, so the fragment has its
        // view and preference list before it is looked up.
        ActivitySettings activity = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        return (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.settings_fragment_container);
    }

    /** Taps a preference of the settings list, as a user does. */
    static void click(SettingsFragment fragment, String key) {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The preference object is matched by identity. performItemClick then goes through the
            // list's own click path, which is what opens a nested PreferenceScreen as a dialog.
            if (adapter.getItem(i) == fragment.findPreference(key)) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        // Fails the test when no row of the list holds the key.
        throw new AssertionError("no preference " + key);
    }

    static CheckBoxPreference category(SettingsFragment fragment, String key) {
        return (CheckBoxPreference) fragment.findPreference(key);
    }

    @Test
    public void historySummaryFollowsTheEntryAndTheLastCategoryStaysChecked() throws Exception {
        SettingsFragment fragment = open();
        ListPreference history = (ListPreference) fragment.findPreference("alertsHistory");
        // The summary starts as "3 months" and follows the entry of the new value, so "7" shows "1
        // week".
        assertEquals("3 months", history.getSummary());
        history.setValue("7");
        assertEquals("1 week", history.getSummary());

        for (String key : CATEGORIES) {
            category(fragment, key).setChecked(false);
        }
        // Unchecking every box brings up the "Attention" dialog. The last box in the loop, Other,
        // ends up checked, while the earlier Weather box stays unchecked.
        waitFor(() -> "Attention".equals(dialogTitle()));
        assertTrue(category(fragment, "alertCategoryOther").isChecked());
        assertFalse(category(fragment, "alertCategoryWeather").isChecked());
    }

    @Test
    public void categoryMaskSetsOneBitPerCheckedBoxFromBitOne() {
        SettingsFragment fragment = open();
        // With all seven boxes checked, bits 1 through 7 are set: 2 + 4 + … + 128 = 254. Bit 0
        // stays clear.
        assertEquals(254, fragment.computeCategoryMask());
        for (String key : CATEGORIES) {
            category(fragment, key).setChecked(key.equals("alertCategoryAmber") || key.equals("alertCategoryEnvironmental"));
        }
        // Amber is first in CATEGORIES and sets bit 1 (2), and Environmental is third and sets bit
        // 3 (8), so the mask is 2 + 8 = 10.
        assertEquals(10, fragment.computeCategoryMask());
    }

    @Test
    public void aChangedCategorySetReloadsTheAlertsTabOnReturn() throws Exception {
        ActivityController<OCFLAlertTabsActivity> main = Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup();
        AlertsTabTest.loadedRows(main.get(), 4);
        // The main activity is paused so that resuming it later runs its resume path with the
        // changed settings.
        main.pause();

        SettingsFragment fragment = open();
        click(fragment, "alertCategoriesPreferenceScreen");
        PreferenceScreen screen = (PreferenceScreen) fragment.findPreference("alertCategoriesPreferenceScreen");
        assertTrue(screen.getDialog().isShowing());
        category(fragment, "alertCategoryTraffic").setChecked(false);
        screen.getDialog().dismiss();
        // Idling the main looper runs the work that dismissing the dialog posted, before the main
        // activity resumes.
        shadowOf(Looper.getMainLooper()).idle();

        main.resume();
        // After resume, the list reloads with one row fewer, and the unchecked Traffic row is
        // gone.
        List<String> rows = AlertsTabTest.loadedRows(main.get(), 3);
        assertFalse(rows.stream().anyMatch(r -> r.startsWith("I-4 Eastbound Closed")));
    }

    @Test
    public void registrationStatusAndTheDisclaimerAndRegistrationDialogs() throws Exception {
        OCFLAlertTabsActivity main = Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup().get();
        // Registration runs in the background, so the test waits until the server-side
        // registration id is stored before opening settings.
        waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(main).getString("gcm_registration_id_server", "").isEmpty());
        String token = GcmRegistrationStore.getRegistrationId(main);

        SettingsFragment fragment = open();
        Preference registration = fragment.findPreference("regID");
        assertEquals("Successfully registered with Civic Notify", registration.getSummary());

        click(fragment, "prefAboutDisclaimer");
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Disclaimer", shadowOf(disclaimer).getTitle().toString());
        assertEquals(main.getString(R.string.about_disclaimer), shadowOf(disclaimer).getMessage().toString());
        // The positive button closes the disclaimer before the next click.
        disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        click(fragment, "regID");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Registration", shadowOf(dialog).getTitle().toString());
        // The registration dialog shows only the last 20 characters of the token. substring throws
        // if the token is shorter than 20.
        assertEquals(token.substring(token.length() - 20), shadowOf(dialog).getMessage().toString());
    }
}
