/*
 * Shows alerts in a swipe-to-refresh list and starts their loads on background threads, whose
 * results AlertsListHandler applies on the main thread. onCreateView finds the views and starts
 * the first load, and onActivityCreated binds the adapter to the alerts list. The threads and the
 * handler share the package fields: alerts backs the adapter, allAlerts holds loaded rows, and
 * loaded and hasData tell the handler whether a load worked. onResume reloads when the
 * history-days setting or the category flag has changed since the last load.
 */
package net.selmeto.android.ocflalerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import net.selmeto.android.ocflalerts.feed.AlertFeed;
import net.selmeto.android.ocflalerts.adapters.AlertListAdapter;

public class AlertsListFragment extends Fragment {

    /**
     * Cleared by loadAlerts; while it is false, handler messages 3 and 4 leave the list untouched.
     */
    boolean loaded;
    Loadable host;
    /**
     * Read by handler message 1: true merges the received alerts, false may raise a network error
     * dialog.
     */
    boolean hasData = false;
    /**
     * True only between onResume and onPause; the handler shows its error dialog only then.
     */
    boolean resumed = false;

    /**
     * Backs the adapter; changes appear only after adapter.notifyDataSetChanged().
     */
    ArrayList alerts = new ArrayList();
    ArrayList allAlerts = new ArrayList();

    AlertFeed store;
    AlertListAdapter adapter;
    /**
     * Built at field initialization, so it exists before any loader thread can post to it.
     */
    AlertsListHandler handler = new AlertsListHandler(this);

    SwipeRefreshLayout swipeRefresh;

    private ListView listView;
    /**
     * Overwritten with the history-days setting in onCreateView and loadAlerts; onResume compares
     * against it.
     */
    private int daysWindow = 7;

    public AlertsListFragment() {
    }

    final void clearOldAlerts() {
        (new Thread(new CacheClearer(this))).start();
    }

    /**
     * With no network, no loader starts and host.loadStarted() is not called, so the progress bar is
     * not raised. A dialog is shown instead.
     */
    final synchronized void refreshAlerts() {
        if (AlertUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            host.loadStarted();
            (new Thread(new AlertsLoader(this))).start();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.no_data_connection);
            builder.setMessage(R.string.no_data_connection_msg);
            builder.setPositiveButton(R.string.ok, new EmptyClickListener(this));
            AlertDialog dialog = builder.create();
            DialogHolderFragment dialogFragment = new DialogHolderFragment();
            dialogFragment.setDialog(dialog);
            dialogFragment.show(getActivity().getFragmentManager(), this.getString(R.string.no_data_connection));
        }
    }

    @Override
    public void onPause() {
        this.resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;

        // reload if the history setting changed or a reload is pending
        if (daysWindow != AlertUtils.getAlertsHistoryDays(getActivity().getApplicationContext())
                || AlertUtils.categoriesChanged) {
            loadAlerts(true);
        }
    }

    /**
     * Clears AlertUtils.categoriesChanged and loaded before the loader starts, so a resume in
     * between does not start a second load.
     */
    public void loadAlerts(boolean refresh) {
        swipeRefresh.setRefreshing(true);
        // Storing the setting here lets onResume spot a change: with 7 stored and the setting now
        // 14, the next resume reloads.
        daysWindow = AlertUtils.getAlertsHistoryDays(getActivity().getApplicationContext());
        AlertUtils.categoriesChanged = false;
        this.loaded = false;
        (new Thread(new AlertsCursorLoader(this, refresh))).start();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The activity must implement Loadable, because the handler calls host.loadFinished() and
        // refreshAlerts calls host.loadStarted().
        try {
            this.host = ((Loadable) activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Loadable");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter wraps the same alerts list the handler fills, so notifyDataSetChanged
        // redraws it.
        this.adapter = new AlertListAdapter(this.getActivity(), R.layout.row_alert, this.alerts);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AlertItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_alerts_list, container, false);
        this.listView = ((ListView) rootView.findViewById(R.id.myListView));
        this.store = new AlertFeed();
        this.loaded = false;
        this.daysWindow = AlertUtils.getAlertsHistoryDays(getActivity().getApplicationContext());

        // Must be found before loadAlerts, which calls setRefreshing on it.
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        this.loadAlerts(false);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            this.refreshAlerts();
        }

        // Returning false leaves the item unconsumed, even after a refresh was started.
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_alerts_list, menu);
    }
}
