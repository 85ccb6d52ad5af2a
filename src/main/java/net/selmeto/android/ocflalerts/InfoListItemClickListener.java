/*
 * Opens ActivityInfoDetails for a tapped info entry, copying fields of the item at the tapped
 * position in the activity's items list into intent extras.
 */
package net.selmeto.android.ocflalerts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

//======================================================================================================================
class InfoListItemClickListener implements AdapterView.OnItemClickListener
{
	final ActivityInfoList infoList;


	//------------------------------------------------------------------------------------------------------------------
	InfoListItemClickListener(ActivityInfoList infoList)
	{
		this.infoList = infoList;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id)
	{
        // Category header rows and the "empty" placeholder row ignore taps. Any other type opens
        // the details screen.
        if (!infoList.items.get(pos).getType().equals("category") &&
            !infoList.items.get(pos).getType().equals("empty"))
        {
            Intent infoDetails = new Intent(infoList, ActivityInfoDetails.class);
            infoDetails.putExtra("type", infoList.items.get(pos).getType());
            // The extra keys differ from the getters: subtype carries getDatetime, title carries
            // getDetails, description carries getSummary and date carries getTitle.
            infoDetails.putExtra("subtype", infoList.items.get(pos).getDatetime());
            infoDetails.putExtra("title", infoList.items.get(pos).getDetails());
            infoDetails.putExtra("description", infoList.items.get(pos).getSummary());
            infoDetails.putExtra("date", infoList.items.get(pos).getTitle());
            infoList.startActivity(infoDetails);
        }
	}
}
