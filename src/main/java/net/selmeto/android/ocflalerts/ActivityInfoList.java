/*
 * Shows the info list the same way: onCreate binds the adapter over items and calls fetchInfo,
 * which starts a DataLoadTask thread; refresh starts an InfoListLoader thread when the network is
 * available and otherwise shows a no-connection dialog; saveItems passes data to a DataSaveTask
 * thread. loadInfo is the blocking fetch of the info feed into loader. The task classes get this
 * activity and share its fields, including loaded, cacheLoaded, items and handler, across threads.
 */
package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import net.selmeto.android.ocflalerts.feed.AlertFeed;
import net.selmeto.android.ocflalerts.adapters.AlertListAdapter;
import net.selmeto.android.ocflalerts.dataobjects.Data;

import java.util.ArrayList;

/**
 * Info list screen, built like the FAQ list plus a cacheLoaded flag.
 */
public class ActivityInfoList extends androidx.appcompat.app.AppCompatActivity {
	private ListView listView;
	
	ProgressBar progressBar;
	boolean loaded;
	boolean cacheLoaded;
	ArrayList<Data> items = new ArrayList<Data>();
	ArrayList pendingItems = new ArrayList();
	AlertListAdapter adapter;
	AlertFeed loader;
	/**
	 * Created with this activity when the instance is built, so it is ready before onCreate runs.
	 */
	InfoListHandler handler = new InfoListHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = (ProgressBar)this.findViewById(R.id.toolbar_progress_bar);
    	
        loader = new AlertFeed();
        this.loaded = false;
        this.cacheLoaded = false;
        
        listView = (ListView)this.findViewById(R.id.myListView);
        
        adapter = new AlertListAdapter(this, R.layout.row_info, items);
     	listView.setAdapter(adapter);
     	listView.setOnItemClickListener(new InfoListItemClickListener(this));
     	
     	this.fetchInfo();
    }

    final void loadInfo() {
    	// The request names the info screen plus the device model, the fixed app version 5.4.1 and
    	// the OS version from AlertUtils.
    	String url = new StringBuilder().append("https://apps.county-alerts.example/services/Alert_Feed/default.asp?screen=info&platform=android&model=").append(AlertUtils.deviceName).append("&v=").append("5.4.1").append("&osversion=").append(AlertUtils.osVersion).toString();
    	
		loader.setUrl(url);
    	loader.clear();
    	
    	// maxRetryCount 0 allows at most two fetches: after one failure numRetryCount is 1, and
    	// after a second failure 1 > 0 ends the loop with loaded false.
    	int numRetryCount = 0;
    	int maxRetryCount = 0;
    	
    	while(true) {
            loaded = loader.fetch();
            if(loaded || numRetryCount > maxRetryCount) {
            	break;
            } else {
            	numRetryCount += 1;
            }
    	}

		return;
	 }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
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
    
    
	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();
	}

    //Retrieve Info list
    public void  fetchInfo()
    {
    	// Reset before the thread starts, so code checking cacheLoaded sees false until something
    	// on another thread sets it again.
    	this.cacheLoaded = false;
    	Thread dataThread = new Thread(new DataLoadTask(this));
 		dataThread.start();
    }
   
	public void refresh() {
		// Without a connection no progress bar or thread is started; the user gets a dialog whose
		// OK button uses ListNoOpClickListener instead.
		if(AlertUtils.isNetworkAvailable(this.getApplicationContext())) {
			progressBar.setVisibility(View.VISIBLE);
			Thread dataThread=new Thread(new InfoListLoader(this));
			dataThread.start();
 		} else {
 			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
 			dialog.setTitle(R.string.no_data_connection);
 			dialog.setMessage(R.string.no_data_connection_msg);
 			dialog.setPositiveButton(R.string.ok, new ListNoOpClickListener(this));
 			DialogHolderFragment fragment = new DialogHolderFragment();
 			AlertDialog nDialog = dialog.create();
 			fragment.setDialog(nDialog);
 			FragmentManager manager = this.getFragmentManager(); 
 			fragment.show(manager, this.getString(R.string.no_data_connection));
		}    	
	}
   
    /**
     * Saving runs on a new DataSaveTask thread, so this returns before anything is stored.
     */
    public void saveItems(ArrayList data) {
    	Thread dataThread = new Thread(new DataSaveTask(this, data));
 		dataThread.start();
    }   
}
