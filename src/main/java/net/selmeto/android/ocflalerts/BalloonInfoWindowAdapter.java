package net.selmeto.android.ocflalerts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

//======================================================================================================================
class BalloonInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
{
	private final View firstBalloonView;
	private final View secondBalloonView;


	//------------------------------------------------------------------------------------------------------------------
	BalloonInfoWindowAdapter(MapFragment mapFragment, Activity activity)
	{
		// Two separate views are inflated so that getInfoWindow and getInfoContents never fill and return the same view
		// instance.
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		firstBalloonView = layoutInflater.inflate(R.layout.balloon_view, null);
		secondBalloonView = layoutInflater.inflate(R.layout.balloon_view, null);
	}

	@Override
	public View getInfoWindow(Marker marker)
	{
		// getInfoWindow fills and returns the second view, and getInfoContents the first.
		fillBalloon(marker, secondBalloonView);
		return secondBalloonView;
	}

	@Override
	public View getInfoContents(Marker marker)
	{
		fillBalloon(marker, firstBalloonView);
		return firstBalloonView;
	}

	private void fillBalloon(Marker marker, View balloonView)
	{
		String title = marker.getTitle();
		TextView tvTitle = (TextView) balloonView.findViewById(R.id.balloon_item_title);
		// A null or empty title falls back to R.string.other for the title.
		if (title != null && title.length() > 0)
		{
			tvTitle.setText(title);
		}
		else
		{
			tvTitle.setText(R.string.other);
		}

		String snippet = marker.getSnippet();
		TextView tvSnippet = (TextView) balloonView.findViewById(R.id.balloon_item_snippet);
		// A null snippet shows an empty snippet instead of keeping text from a previous marker,
		// since the views are reused.
		if (snippet != null)
		{
			tvSnippet.setText(snippet);
		}
		else
		{
			tvSnippet.setText("");
		}
	}
}
