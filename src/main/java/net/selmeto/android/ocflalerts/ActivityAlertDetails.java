/*
 * Shows one alert's details under a toolbar whose title comes from the launching intent's
 * "subtype" extra, and closes itself when the toolbar's up arrow is tapped.
 */
package net.selmeto.android.ocflalerts;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public class ActivityAlertDetails extends androidx.appcompat.app.AppCompatActivity {

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        // Reads the int extra "subtype", maps it through AlertUtils.getCategoryName and appends "
        // Alert"; an intent without extras makes getExtras() return null and this line throw.
        this.getSupportActionBar().setTitle(AlertUtils.getCategoryName(getIntent().getExtras().getInt("subtype")) + " Alert");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	if(item.getItemId() == android.R.id.home) {
    		finish();
    		return true;
    	} else {
        	return super.onOptionsItemSelected(item);
    	}
    }
}
