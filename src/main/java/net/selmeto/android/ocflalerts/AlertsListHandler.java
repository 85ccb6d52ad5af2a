/*
 * Applies the results of the alert loader threads to AlertsListFragment on the main thread. The
 * message's what code picks a branch: 1 merges a bundle of received alerts into the list or offers
 * a network error dialog, 3 and 4 rebuild the list from allAlerts, and 2 does nothing. Every
 * branch works through the fragment's package fields and its adapter, so those must be set before
 * messages arrive.
 */
package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.selmeto.android.ocflalerts.dataobjects.Data;
import net.selmeto.android.ocflalerts.dataobjects.Empty;

class AlertsListHandler extends Handler {

    /**
     * Weak, so a queued message does not keep a destroyed fragment alive; once it is collected,
     * handleMessage returns without acting.
     */
    private final WeakReference owner;

    AlertsListHandler(AlertsListFragment f) {
        owner = new WeakReference(f);
    }

    @Override
    public void handleMessage(Message msg) {
        AlertsListFragment f = (AlertsListFragment) owner.get();
        if (f == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                // Progress and the spinner are stopped before the activity check, so they end even
                // when the activity is gone or finishing.
                f.host.loadFinished();
                f.swipeRefresh.setRefreshing(false);
                if (f.getActivity() == null || f.getActivity().isFinishing()) {
                    return;
                }
                if (f.hasData) {
                    Bundle data = msg.getData();
                    if (data != null) {
                      ArrayList theAlerts = data.getParcelableArrayList("TheAlerts");
                        if (theAlerts != null && theAlerts.size() > 0) {
                            long window = AlertUtils.getAlertsCutoff(f.getActivity().getApplicationContext());

                            for (int i = theAlerts.size() - 1; i >= 0; i--) {

                                // An item is kept only if the date parsed from its title is later
                                // than the cutoff and isCategoryEnabled accepts its datetime.
                                if (AlertUtils.parseDate(((Data) theAlerts.get(i)).getTitle()) > window
                                        && AlertUtils.isCategoryEnabled(((Data) theAlerts.get(i)).getDatetime(), f.getActivity().getApplicationContext())) {
                                    try {
                                        // Walking from the end and inserting at 0 keeps the
                                        // received order ahead of older entries: with alerts [X]
                                        // and kept items A, B, C, the list becomes [A, B, C, X].
                                        f.alerts.add(0, theAlerts.get(i));
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                }
                            }
                            (new Thread(new AlertsSaver(f, theAlerts))).start();
                            f.adapter.notifyDataSetChanged();
                        }

                        // A placeholder row stands in when nothing passed the filter and the list
                        // held nothing before.
                        if (f.alerts.size() == 0) {
                            f.alerts.add(new Empty(f.getString(R.string.msg_ttl_no_alerts),
                                    f.getString(R.string.msg_bdy_no_alerts)));
                            f.adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                } else if (f.resumed) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(f.getActivity());
                    builder.setTitle("Network error");
                    builder.setMessage("A network error has occurred.\nRetry, or cancel and return to the previous screen.");
                    // Retry and Cancel listeners receive this handler; the dialog is shown through
                    // a DialogHolderFragment on the platform fragment manager.
                    builder.setPositiveButton("Retry", new RetryClickListener(this, f));
                    builder.setNegativeButton("Cancel", new CancelClickListener(this));
                    AlertDialog dialog = builder.create();
                    DialogHolderFragment dialogFragment = new DialogHolderFragment();
                    dialogFragment.setDialog(dialog);
                    dialogFragment.show(f.getActivity().getFragmentManager(), "Network Error");
                }

                break;
            case 2:
                    break;
            case 3:
                f.swipeRefresh.setRefreshing(false);
                // A fragment detached while its load ran has no activity to go on with, as in 1.
                if (f.getActivity() == null) {
                    break;
                }
                // When loaded is false the list is left as it is, but refreshAlerts below still
                // runs, so a network fetch follows either way.
                if (f.loaded) {
                    // Cache clearing runs on its own thread, alongside the list swap below.
                    f.clearOldAlerts();

                    f.alerts.clear();
                    if (f.allAlerts.size() > 0)
                        f.alerts.addAll(f.allAlerts);
                    f.adapter.notifyDataSetChanged();
                }

                f.refreshAlerts();
                break;
            case 4:
                f.swipeRefresh.setRefreshing(false);
                if (f.getActivity() == null) {
                    break;
                }
                if (f.loaded) {
                    f.alerts.clear();

                    // Unlike message 3, an empty result gets the placeholder row here.
                    if (f.allAlerts.size() > 0) {
                        f.alerts.addAll(f.allAlerts);
                    } else {
                        f.alerts.add(new Empty(f.getString(R.string.msg_ttl_no_alerts),
                                f.getString(R.string.msg_bdy_no_alerts)));
                    }

                    f.adapter.notifyDataSetChanged();
                }

                break;
        }
    }
}
