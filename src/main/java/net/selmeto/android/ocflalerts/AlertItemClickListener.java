package net.selmeto.android.ocflalerts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.selmeto.android.ocflalerts.dataobjects.Data;

/**
 * Opens the details screen for a tapped row; position indexes activity.alerts directly, so that
 * list must keep the row order.
 */
class AlertItemClickListener implements AdapterView.OnItemClickListener {
	final AlertsListFragment activity;

	AlertItemClickListener(AlertsListFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Rows typed "empty" open nothing when tapped.
		if(!((Data) activity.alerts.get(position)).getType().equals("empty")) {
			Intent intent = new Intent(activity.getActivity(), ActivityAlertDetails.class);
			intent.putExtra("type", ((Data) activity.alerts.get(position)).getType());
			intent.putExtra("dataID", ((Data) activity.alerts.get(position)).getDataId());
			intent.putExtra("subtype", ((Data) activity.alerts.get(position)).getDatetime());
			intent.putExtra("title", ((Data) activity.alerts.get(position)).getDetails());
			intent.putExtra("description", ((Data) activity.alerts.get(position)).getSummary());
			intent.putExtra("date", ((Data) activity.alerts.get(position)).getTitle());
			// Marks the launch as coming from the alerts list.
			intent.putExtra("screen", "alerts");
			activity.getActivity().startActivity(intent);
		}
	}
}
