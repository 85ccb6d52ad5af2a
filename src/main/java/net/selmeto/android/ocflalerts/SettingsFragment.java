/*
 * Shows the app's settings screen and keeps preference summaries in step with the stored values.
 * It listens to shared-preference changes only between onResume and onPause. When an
 * alert-category checkbox changes, it recomputes a bitmask of the checked categories; if none
 * remain checked, it re-checks the one just changed and shows a dialog saying at least one is
 * required. onResume also shows whether the stored registration token matches the one recorded
 * under the server key.
 */
package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;

import net.selmeto.android.ocflalerts.gcm.GcmRegistrationStore;

public class SettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
	private ListPreference  alertsHistoryPreference;
	private Preference      regIdPreference;
	private PreferenceScreen alertCategoriesScreen;
	/**
	 * Set once in onCreate. The change handler computes a fresh mask rather than updating this
	 * field.
	 */
	int categoryMask = 0;

	boolean active = true;

	ProgressDialog progressDialog = null;


    public SettingsFragment()
    {
    	new CacheClearedHandler(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.fragment_settings);

        alertsHistoryPreference = (ListPreference) findPreference("alertsHistory");
        // The summary shows the display entry for the selected value, not the stored value.
        alertsHistoryPreference.setSummary(alertsHistoryPreference.getEntry());

        alertCategoriesScreen = (PreferenceScreen) findPreference("alertCategoriesPreferenceScreen");
        // This needs alertCategoriesScreen, so it has to follow the findPreference call above.
        categoryMask = computeCategoryMask();

        findPreference("prefAbout").setSummary("v.5.4.1");

        Preference pref = findPreference("prefAboutDisclaimer");
        pref.setOnPreferenceClickListener(new DisclaimerClickListener(this, pref));

        regIdPreference = findPreference("regID");
        // Tapping the registration entry is handled by RegistrationClickListener.
        regIdPreference.setOnPreferenceClickListener(new RegistrationClickListener(this));
    }


    @Override
    public void onPause()
    {
        super.onPause();
        // This pairs with the registration in onResume, so changes made while the fragment is
        // paused are not handled here.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference)
	{
        if (preference == alertCategoriesScreen)
        {
        	// The nested screen's dialog may be null, so the dismiss listener is attached only
        	// when it exists.
        	Dialog dialog = alertCategoriesScreen.getDialog();
        	if (dialog != null)
        	{
        		dialog.setOnDismissListener(new DialogDismissListener(this));
        	}
        }

        // Every click is reported as handled.
        return true;
	}


    @Override
    public void onResume()
    {
        super.onResume();
        SharedPreferences sharedPreferences = getPreferenceScreen().getSharedPreferences();
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        String regId = GcmRegistrationStore.getRegistrationId(getActivity());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        String regServerId = prefs.getString("gcm_registration_id_server", "");

        String regSummary;
        // The summary reads "registered" only when the local token equals the value stored under
        // gcm_registration_id_server.
        if (regId.equals(regServerId))
        {
        	regSummary = "Successfully registered with Civic Notify";
        }
        else
        {
        	regSummary = "Not registered with Civic Notify";
        }
        regIdPreference.setSummary(regSummary);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // For a key with no preference on this screen, findPreference gives null, and instanceof
        // is false for null, so the block is skipped.
        Preference pref = findPreference(key);
        if (pref instanceof EditTextPreference)
        {
            EditTextPreference etp = (EditTextPreference) pref;
            pref.setSummary(etp.getText());
        }

        if (key.equals("alertsHistory"))
        {
            // The stored value is mapped to its display entry through its position in the entry
            // values.
            int index = alertsHistoryPreference.findIndexOfValue(alertsHistoryPreference.getValue());
            alertsHistoryPreference.setSummary(alertsHistoryPreference.getEntries()[index]);
        }
        else if (key.equals("alertCategoryAmber") || key.equals("alertCategoryBoilWater") ||
			     key.equals("alertCategoryEnvironmental") || key.equals("alertCategoryEvacuation") ||
			     key.equals("alertCategoryTraffic") || key.equals("alertCategoryWeather") ||
			     key.equals("alertCategoryOther"))
        {
        	int checkedMask = computeCategoryMask();

        	// A zero mask means no category checkbox is checked.
        	if (checkedMask == 0)
        	{
				if (pref instanceof CheckBoxPreference)
				{
					CheckBoxPreference cbp = (CheckBoxPreference) pref;
					// Checking the box again stores true and calls this listener once more. That
					// second call sees a non-zero mask and does nothing further.
					cbp.setChecked(true);
				}

				// display error dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Attention");
				builder.setMessage("At least one alert category is required.");
				builder.setPositiveButton(R.string.ok, new SettingsCancelListener(this));

				DialogHolderFragment dialogFragment = new DialogHolderFragment();
				dialogFragment.setDialog(builder.create());
				dialogFragment.show(getActivity().getFragmentManager(), getString(R.string.no_data_connection));
        	}
        }
    }


    final int computeCategoryMask()
    {
    	// The root adapter lists the preferences inside the nested categories screen.
    	ListAdapter listAdapter = alertCategoriesScreen.getRootAdapter();

    	int count = 0;
    	int checkedMask = 0;
    	for (int i = 0; i < listAdapter.getCount(); i ++)
		{
			Object item = listAdapter.getItem(i);
			if (item instanceof CheckBoxPreference)
			{
				// count is incremented before it is used, so the first checkbox sets bit 1, not
				// bit 0. For example, checking the first and third checkboxes gives 2 + 8 = 10.
				count ++;
				CheckBoxPreference cbp = (CheckBoxPreference) item;
				if (cbp.isChecked())
				{
					checkedMask += (1 << count);
				}
			}
		}

    	// The result is zero only when no checkbox is checked. Items that are not checkboxes are
    	// skipped and add no bit.
    	return checkedMask;
    }
}
