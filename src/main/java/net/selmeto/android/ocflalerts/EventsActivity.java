/*
 * Shows the events list: onCreate binds the adapter over items and starts a cache load through
 * loadCachedEvents, refresh starts an EventListLoader thread when the network is available, and
 * saveItems and purgeOldEvents run their tasks on new threads. loadEvents is the blocking feed
 * fetch, asking for events after the highest stored event id. The task classes receive this
 * activity and share its fields, such as loaded, cacheLoaded, items and handler.
 */
package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.database.SQLException;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import net.selmeto.android.ocflalerts.database.AlertDatabase;
import net.selmeto.android.ocflalerts.dataobjects.Data;
import net.selmeto.android.ocflalerts.feed.AlertFeed;
import net.selmeto.android.ocflalerts.adapters.AlertListAdapter;

import java.util.ArrayList;

public class EventsActivity extends androidx.appcompat.app.AppCompatActivity {
	boolean cacheLoaded;
	
	ProgressDialog progressDialog = null;
	ArrayList<Data> items = new ArrayList<Data>();
	ArrayList<Data> cachedItems = new ArrayList<Data>();
	AlertListAdapter adapter;
	AlertFeed loader;
	/**
	 * True between onResume and onPause.
	 */
	boolean resumed = false;
	boolean loaded;
    /**
     * Days of event history the last cache load was started with; onResume compares it with the
     * current setting to spot a change.
     */
    private int daysWindow = 182;

    EventsHandler handler = new EventsHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_events);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        loader = new AlertFeed();
        this.loaded = false;

        this.cacheLoaded = false;
        
        ListView listView = (ListView)this.findViewById(R.id.myListView);
        
        adapter = new AlertListAdapter(this, R.layout.row_event, items);
     	listView.setAdapter(adapter);
     	listView.setOnItemClickListener(new EventItemClickListener(this));
     	
        // The 182-day default is replaced by the setting here, and loadCachedEvents reads the
        // setting again before starting its thread.
        daysWindow = AlertUtils.getEventsHistoryDays(this.getApplicationContext());
        this.loadCachedEvents(false);
    }
    
    
    /**
     * Runs on the calling thread and opens the database only to build the URL; loaded ends false
     * after two failed fetches or any database error.
     */
    final void loadEvents() {
		AlertDatabase dataSource = new AlertDatabase(getApplicationContext());

	   	try {
	   		dataSource.open();
	   		String url = new StringBuilder().append("https://apps.county-alerts.example/services/Alert_Feed/default.asp?screen=events&id=").append(dataSource.getMaxEventDataId()).append("&platform=android&model=").append(AlertUtils.deviceName).append("&v=").append("5.4.1").append("&osversion=").append(AlertUtils.osVersion).toString();
	    	loader.setUrl(url);
	    	loader.clear();
	    	
	    	int numRetryCount = 0;
	    	// With maxRetryCount 0 the loop stops after at most two fetches, so there is one retry
	    	// after a first failure.
	    	int maxRetryCount = 0;
	    	
	    	while(true) {
	            loaded = loader.fetch();
	            if(loaded || numRetryCount > maxRetryCount) {
	            	break;
	            } else {
	            	numRetryCount += 1;
	            }
	    	}

	   	} catch(IllegalStateException ex) {
	   		loaded = false;
	   	} catch(SQLException ex) {
	   		loaded = false;
	   	} finally {
	   		if(dataSource.isOpen()) dataSource.close();
	   	} 
    }
    
    final void  purgeOldEvents() {
    	Thread dataThread=new Thread(new PurgeEventsTask(this));
 		dataThread.start();
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		this.resumed = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		this.resumed = true;
        // Only a changed history setting forces a reload, for example 182 days becoming 30; that
        // reload passes forceUpdate true.
        if(daysWindow != AlertUtils.getEventsHistoryDays(this.getApplicationContext())) {
            loadCachedEvents(true);
        }
		super.onResume();
	}

	public void refresh() {
		if(AlertUtils.isNetworkAvailable(this.getApplicationContext())) {
			Thread dataThread=new Thread(new EventListLoader(this));
			dataThread.start();
 		} else {
 			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
 			dialog.setTitle(R.string.no_data_connection);
 			dialog.setMessage(R.string.no_data_connection_msg);
 			dialog.setPositiveButton(R.string.ok, new EventsEmptyClickListener(this));
 			DialogHolderFragment fragment = new DialogHolderFragment();
 			AlertDialog nDialog =dialog.create();
 			fragment.setDialog(nDialog);
 			FragmentManager manager = this.getFragmentManager();
 			fragment.show(manager, this.getString(R.string.no_data_connection));
		}    	
	}

    public void saveItems(ArrayList data) {
    	Thread dataThread = new Thread(new SaveEventsTask(this, data));
 		dataThread.start();
    }    
    
    public void loadCachedEvents(boolean forceUpdate) {
        daysWindow = AlertUtils.getEventsHistoryDays(this.getApplicationContext());
 		// Reset before the LoadEventsTask thread starts, so cacheLoaded stays false until
 		// something sets it during or after that load.
 		this.cacheLoaded = false;
    	Thread dataThread = new Thread(new LoadEventsTask(this, forceUpdate));
 		dataThread.start();    	
    }    
}
