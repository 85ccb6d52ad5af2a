/*
 * Renders one item's icon, title, date and description, with web addresses in the description
 * turned into links (and, for FAQ and info items, every link kind Linkify.ALL covers), and adds a
 * share action that sends the description as plain text through a chooser.
 */
package net.selmeto.android.ocflalerts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class FragmentDetails  extends androidx.fragment.app.Fragment {
	/**
	 * Kept as a field because the share action in onOptionsItemSelected sends it.
	 */
	private String description;
	
    /** Builds the details view from the saved state, falling back to the launching intent's extras. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		this.setHasOptionsMenu(true);
		View view=inflater.inflate(R.layout.fragment_details,container, false);

		String title = null;
		String date = null;
		// Extras are read unconditionally, so the host activity must be started with them; subtype
		// comes from them even when saved state exists.
		Bundle b = getActivity().getIntent().getExtras();
		
		int subtype = b.getInt("subtype");
		
        ImageView ImageView_Icon=(ImageView)view.findViewById(R.id.ImageView_Icon);
        ImageView_Icon.setImageResource(AlertUtils.getCategoryIcon(subtype));

        TextView TextView_Description=(TextView)view.findViewById(R.id.TextView_Description);
        String type = b.getString("type");

        // Linkify.ALL also turns email addresses, phone numbers and map addresses into links;
        // other types, including a missing one, get web URLs only.
        if(type != null && (type.equals("faq") || type.equals("info"))) {
        	TextView_Description.setAutoLinkMask(Linkify.ALL);
        } else {
        	TextView_Description.setAutoLinkMask(Linkify.WEB_URLS);
        }

        if(savedInstanceState != null) title = savedInstanceState.getString("title");
        if(title == null) title = b.getString("title");

        if(savedInstanceState != null) date = savedInstanceState.getString("date");
        if(date == null) date = b.getString("date");

        // The field is set to null when nothing was saved, so a value left from an earlier
        // onCreateView is not shown in place of the extra.
        if(savedInstanceState != null) description = savedInstanceState.getString("description");
        else description = null;
        if(description == null) description = b.getString("description");

        TextView TextView_TopText=(TextView)view.findViewById(R.id.TextView_TopText);
		TextView_TopText.setText(title);

	    TextView TextView_BottomText=(TextView)view.findViewById(R.id.TextView_BottomText);
		TextView_BottomText.setText(date);
		
		TextView_Description.setText(description);
		
		return view;
	}	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.menu_share:
			Intent intent= new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "County Alert");
			// The shared text is the description followed by a fixed signature; a null description
			// turns into the text "null".
			intent.putExtra(Intent.EXTRA_TEXT, description + "\n\nMessage sent form my County Alert app\nhttps://play.google.com/store/apps/details?id=com.example.countyalerts");
			try {
				startActivity(Intent.createChooser(intent, "Share County Alert"));
			} catch(ActivityNotFoundException ex) {
				Toast.makeText(getActivity(), "There are no clients installed.", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Returns false in every case, including after sharing, so the selection also goes on to
		// any other handlers.
		return false;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
	    inflater.inflate(R.menu.fragment_details, menu);
	}	
}
