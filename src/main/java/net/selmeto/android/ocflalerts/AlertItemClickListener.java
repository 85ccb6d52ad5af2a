/*
 * Turns a tap on an alert row into a launch of ActivityAlertDetails, carrying the row's fields as
 * intent extras.
 */
package net.selmeto.android.ocflalerts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.selmeto.android.ocflalerts.dataobjects.Data;

/**
 * Opens the details screen for a tapped row; position indexes fragment.alerts directly, so that
 * list must keep the row order.
 */
class AlertItemClickListener implements AdapterView.OnItemClickListener {
	final AlertsListFragment fragment;

	AlertItemClickListener(AlertsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Rows whose Data type equals "empty" start nothing; equals() is called on getType(), so
		// that must not return null.
		if(!((Data) fragment.alerts.get(position)).getType().equals("empty")) {
			Intent intent = new Intent(fragment.getActivity(), ActivityAlertDetails.class);
			intent.putExtra("type", ((Data) fragment.alerts.get(position)).getType());
			intent.putExtra("dataID", ((Data) fragment.alerts.get(position)).getDataId());
			intent.putExtra("subtype", ((Data) fragment.alerts.get(position)).getDatetime());
			intent.putExtra("title", ((Data) fragment.alerts.get(position)).getDetails());
			intent.putExtra("description", ((Data) fragment.alerts.get(position)).getSummary());
			intent.putExtra("date", ((Data) fragment.alerts.get(position)).getTitle());
			// The fixed "screen" extra marks the launch as coming from the alerts list.
			intent.putExtra("screen", "alerts");
			// Started from the fragment's activity, so the fragment must still be attached when
			// the row is tapped, or getActivity() returns null.
			fragment.getActivity().startActivity(intent);
		}
	}
}
