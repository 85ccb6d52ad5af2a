package net.selmeto.android.ocflalerts;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

public class ActivityVehiclesLocation extends androidx.appcompat.app.u {
	private String callId;
	
	   @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_vehicles_location);
	        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
	        this.a(toolbar);
	        this.m().c(true);
	        ProgressBar progressBar= (ProgressBar)this.findViewById(R.id.toolbar_progress_bar);

	        Bundle extras = getIntent().getExtras(); 
	        // The launching intent must carry extras; "TheCallID" is passed on unchanged to the
	        // fragment under the same key.
	        callId = extras.getString("TheCallID");
	        // Skipped on recreation, when the fragment manager restores the fragment already
	        // added.
	        if(savedInstanceState==null) {
	        	String CallID=this.callId;
	          	androidx.fragment.app.k fragment=new VehiclesLocationFragment();
	      		Bundle fragmentArguments=new Bundle();
	      		fragmentArguments.putString("TheCallID", CallID);
	      		fragment.m(fragmentArguments);
	      		androidx.fragment.app.T fragmentTransaction = this.h().a();
	      		fragmentTransaction.a(R.id.fragment_container, fragment);
	      		fragmentTransaction.a();
	        }
	   }
 }
