/*
 * Hosts the tabbed main screen: a pager of fragments with sliding tabs, a toolbar progress bar the
 * fragments drive through Loadable and ProgressListener, and a menu opening the info, FAQ and
 * settings screens. onCreate builds the views and registers an update receiver that onDestroy
 * unregisters. Incoming intents, except relaunches from history, start a badge-clearing thread.
 * Each resume checks Google Play services and, with a network, either re-sends a stored push
 * registration that differs from the saved one or requests a new token.
 */
package net.selmeto.android.ocflalerts;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import net.selmeto.android.ocflalerts.gcm.GcmRegistrationStore;
import net.selmeto.android.ocflalerts.adapters.MainPagerAdapter;

public class OCFLAlertTabsActivity extends AppCompatActivity implements Loadable, ProgressListener {

    private ProgressBar progressBar;

    /**
     * Two flags share one bar: showingProgress for showProgress/hideProgress and loadingData for
     * loadStarted/loadFinished. The bar hides only when both are false. Example: loadStarted, then
     * showProgress, then loadFinished leaves it visible until hideProgress.
     */
    private boolean showingProgress = false;
    private boolean loadingData = false;

    private ViewPagerMapBevelScroll pager;
    MainPagerAdapter pagerAdapter;

    /**
     * Any non-null intent starts a ClearBadgeTask thread, with or without extras; a null intent
     * does nothing.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                (new Thread(new ClearBadgeTask(this))).start();
            } else {
                (new Thread(new ClearBadgeTask(this))).start();
            }
        }
    }

    @Override
    public void loadFinished() {
        loadingData = false;
        if (!showingProgress) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress() {
        showingProgress = false;
        if (!loadingData) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadStarted() {
        loadingData = true;
        // Shows the bar whatever showingProgress is; only the hide paths consult the other flag.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
                // Back finishes the activity only when isActivityReady is false for the current
                // page; otherwise the press has no effect, as super is not called.
                if (!pagerAdapter.isActivityReady(pager.getCurrentItem())) {
                    finish();
                }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        progressBar = (ProgressBar) findViewById(R.id.toolbar_progress_bar);

        // updateReceiver is set by a field initializer, so it already exists here; onDestroy
        // unregisters it.
        registerReceiver(updateReceiver, new IntentFilter("net.selmeto.android.ocflalerts.UPDATE_UI"));

        pager = (ViewPagerMapBevelScroll) findViewById(R.id.pager);
        FragmentManager fm = getSupportFragmentManager();
        this.pagerAdapter = new MainPagerAdapter(fm);
        pager.setAdapter(this.pagerAdapter);

        TabLayout slidingTabsLayout = ((TabLayout) findViewById(R.id.sliding_tabs));
        slidingTabsLayout.setupWithViewPager(pager);

        // A relaunch from recent tasks carries the old intent, so it is not handled again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            handleIntent(getIntent());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so later getIntent calls see this intent rather than the launching
        // one.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Each item id is tested separately and super always runs, so its result is what is
        // returned.
        if (item.getItemId() == R.id.menu_info) {
            Intent intent = new Intent(this, ActivityInfoList.class);
            this.startActivity(intent);
        }

        if (item.getItemId() == R.id.menu_faq) {
            Intent intent = new Intent(this, ActivityFAQList.class);
            this.startActivity(intent);
        }

        if (item.getItemId() == R.id.menu_settings) {
            Intent intent = new Intent(this, ActivitySettings.class);
            this.startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean hasGCM = true;
        //check if the device supports GCM
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        // If Play services are missing or unusable, push setup is skipped for this resume; a
        // dialog appears only for user-resolvable errors.
        int hasGPlay = googleApi.isGooglePlayServicesAvailable(this, 12451000);
        if (hasGPlay != ConnectionResult.SUCCESS) {
            if (googleApi.isUserResolvableError(hasGPlay)) {
                googleApi.getErrorDialog(this, hasGPlay, 9666, null).show();
            }
            hasGCM = false;
        }

        if (hasGCM && AlertUtils.isNetworkAvailable(getApplicationContext())) {
            String regId = GcmRegistrationStore.getRegistrationId(this);
            // An id of 15 characters or fewer is treated as absent, and a new token is requested
            // instead.
            if (regId.length() > 15) {
                //check if the registration id has changed
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String savedRegId = prefs.getString("gcm_registration_id_server", "");
                // Re-registers only when the current id differs from the value stored under
                // gcm_registration_id_server, so an unchanged id sends nothing.
                if (!GcmRegistrationStore.getRegistrationId(this).equals(savedRegId)) {
                    GcmRegistrationStore.registerWithServer(this, GcmRegistrationStore.getRegistrationId(this));
                }
            } else {
                //otherwise request a new token
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new TokenSuccessListener(this));
            }
        }
    }

    @Override
    public void showProgress() {
        showingProgress = true;
        progressBar.setVisibility(View.VISIBLE);
    }

    private final BroadcastReceiver updateReceiver = new StatusReceiver(this);
}
