/*
 * Opens ActivityAlertDetails for the tapped event, copying fields of the item at the tapped
 * position in the activity's items list into intent extras.
 */
package net.selmeto.android.ocflalerts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

//======================================================================================================================
class EventItemClickListener implements AdapterView.OnItemClickListener
{
	final EventsActivity activity;


	//------------------------------------------------------------------------------------------------------------------
	EventItemClickListener(EventsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id)
	{
        Intent eventDetails = new Intent(activity, ActivityAlertDetails.class);
        eventDetails.putExtra("type", activity.items.get(pos).getType());
        // The extra keys differ from the getters: subtype carries getDatetime, title carries
        // getDetails, description carries getSummary and date carries getTitle. The receiving
        // screen sees only the keys.
        eventDetails.putExtra("subtype", activity.items.get(pos).getDatetime());
        eventDetails.putExtra("title", activity.items.get(pos).getDetails());
        eventDetails.putExtra("description", activity.items.get(pos).getSummary());
        eventDetails.putExtra("date", activity.items.get(pos).getTitle());
        activity.startActivity(eventDetails);
	}
}
