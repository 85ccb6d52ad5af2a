/*
 * Hosts a details screen: onCreate inflates the details layout and installs its toolbar as the
 * action bar with an up arrow. Tapping that arrow finishes the activity rather than navigating to
 * a parent.
 */
package net.selmeto.android.ocflalerts;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/**
 * Shows one FAQ or info item in FragmentDetails, titled by the manifest label.
 */
public class ActivityFAQDetails extends androidx.appcompat.app.AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	if(item.getItemId() == android.R.id.home) {
    		// Finishing returns to whichever screen started this one, since no parent intent is
    		// built.
    		finish();
    		return true;
    	} else {
        	return super.onOptionsItemSelected(item);
    	}
    }
}
