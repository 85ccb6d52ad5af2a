/*
 * Opens the FAQ details screen for a tapped row and passes that row's fields as intent extras.
 */
package net.selmeto.android.ocflalerts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.selmeto.android.ocflalerts.dataobjects.Data;

class FaqItemClickListener implements AdapterView.OnItemClickListener {

	final ActivityFAQList activity;
	
	FaqItemClickListener(ActivityFAQList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows whose type is category or empty are skipped, so tapping them opens nothing.
		if (!((Data) activity.items.get(position)).getType().equals("category") && !((Data) activity.items.get(position)).getType().equals("empty")) {
			Intent intent = new Intent(activity, ActivityFAQDetails.class);
			intent.putExtra("type", ((Data) activity.items.get(position)).getType());
			// Extra keys are not named after their getters: subtype takes getDatetime, title takes
			// getDetails, description takes getSummary and date takes getTitle.
			intent.putExtra("subtype", ((Data) activity.items.get(position)).getDatetime());
			intent.putExtra("title", ((Data) activity.items.get(position)).getDetails());
			intent.putExtra("description", ((Data) activity.items.get(position)).getSummary());
			intent.putExtra("date", ((Data) activity.items.get(position)).getTitle());
			activity.startActivity(intent);
		}
	}

}
