/*
 * Shows a map for one call: the launching intent's "TheCallID" string is kept and handed to a
 * MapFragment through its arguments.
 */
package net.selmeto.android.ocflalerts;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

public class ActivityVehiclesLocation extends androidx.appcompat.app.AppCompatActivity {
	private String callId;
	
	   @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_vehicles_location);
	        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
	        this.setSupportActionBar(toolbar);
	        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	        Bundle extras = getIntent().getExtras(); 
	        callId = extras.getString("TheCallID");
	        // The MapFragment is added only on first creation, since the support fragment manager
	        // brings it back with its arguments after a recreation; adding it again would put two
	        // maps in the container.
	        if(savedInstanceState==null) {
	          	androidx.fragment.app.Fragment fragment=new MapFragment();
	      		Bundle fragmentArguments=new Bundle();
	      		fragmentArguments.putString("TheCallID", this.callId);
	      		fragment.setArguments(fragmentArguments);
	      		androidx.fragment.app.FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
	      		fragmentTransaction.add(R.id.fragment_container, fragment);
	      		fragmentTransaction.commit();
	        }
	   }
 }
