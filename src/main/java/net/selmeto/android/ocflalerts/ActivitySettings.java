/*
 * Hosts the settings screen: it sets up a toolbar with an up arrow, places a SettingsFragment in
 * its container and finishes when up is tapped.
 */
package net.selmeto.android.ocflalerts;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public class ActivitySettings extends androidx.appcompat.app.AppCompatActivity {
	
    @Override
    public synchronized void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        this.setTheme(R.style.PreferenceTheme);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        // Added only on first creation; after a recreation the fragment manager restores the
        // earlier fragment, and adding another would stack a second copy.
        if(savedInstanceState==null) {
            SettingsFragment preferenceView = new SettingsFragment();
            this.getFragmentManager().beginTransaction().replace(R.id.settings_fragment_container, preferenceView).commit();        	
        }
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {
    	if(item.getItemId() == android.R.id.home) {
    		finish();
    		return true;
    	} else {
    		return super.onOptionsItemSelected(item);
    	}
    }
}
