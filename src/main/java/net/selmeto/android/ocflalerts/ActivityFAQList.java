/*
 * Shows the FAQ list: onCreate binds an adapter over the items list and starts a background load
 * through fetchFaqs, refresh fetches again on a worker thread when the network is up or shows a
 * no-connection dialog otherwise, and saveItems hands data to a saving thread. The worker classes
 * receive this activity and reach its fields (loader, items, pendingItems, handler, loaded)
 * directly, so those fields are shared across threads.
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

import java.util.ArrayList;

public class ActivityFAQList extends androidx.appcompat.app.AppCompatActivity {
	ProgressBar progressBar;
	boolean loaded;
	ArrayList items = new ArrayList();
	ArrayList pendingItems = new ArrayList();
	AlertListAdapter adapter;
	AlertFeed loader;
	/**
	 * Built with this activity when the instance is constructed, so it exists before onCreate and
	 * before any worker thread posts to it.
	 */
	FaqHandler handler = new FaqHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_list);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = (ProgressBar)this.findViewById(R.id.toolbar_progress_bar);
    	
        loader = new AlertFeed();
        this.loaded = false;
        
        ListView listView = (ListView)this.findViewById(R.id.myListView);
        
        adapter = new AlertListAdapter(this, R.layout.row_faq, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FaqItemClickListener(this));
        this.fetchFaqs();
    }
    

    /**
     * Runs on the calling thread; loaded ends true only if one of the fetches succeeded.
     */
    final void loadFaqs() {
    	String url = new StringBuilder().append("https://apps.county-alerts.example/services/Alert_Feed/default.asp?screen=faq&platform=android&model=").append(AlertUtils.deviceName).append("&v=").append("5.4.1").append("&osversion=").append(AlertUtils.osVersion).toString();
    	
		loader.setUrl(url);
    	loader.clear();
    	
    	// With maxRetryCount at 0 the loop makes at most two attempts: a first failure raises
    	// numRetryCount to 1, and a second failure finds 1 > 0 and breaks.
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



	//Retrieve Faq list
    public void  fetchFaqs()
    {
    	Thread dataThread=new Thread(new LoadFaqCursorRunnable(this));
 		dataThread.start();
    }
    
    
	public void refresh() {
		// Checks connectivity through the application context; only then is the progress bar shown
		// and a FaqLoader thread started.
		if(AlertUtils.isNetworkAvailable(this.getApplicationContext())) {
			progressBar.setVisibility(View.VISIBLE);
			Thread dataThread=new Thread(new FaqLoader(this));
			dataThread.start();
 		} else {
 			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
 			dialog.setTitle(R.string.no_data_connection);
 			dialog.setMessage(R.string.no_data_connection_msg);
 			dialog.setPositiveButton(R.string.ok, new FaqNoOpClickListener(this));
 			// The dialog is wrapped in DialogHolderFragment and shown through the framework
 			// FragmentManager, tagged with the no-connection string.
 			DialogHolderFragment fragment = new DialogHolderFragment();
 			AlertDialog nDialog = dialog.create();
 			fragment.setDialog(nDialog);
 			FragmentManager manager = this.getFragmentManager(); 
 			fragment.show(manager, this.getString(R.string.no_data_connection));
		}    	
	}
    
    public void saveItems(ArrayList data) {
    	Thread dataThread=new Thread(new SaveFaqDataRunnable(this, data));
 		dataThread.start();
    }    
}
