package net.selmeto.android.ocflalerts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

//======================================================================================================================
class BalloonInfoWindowAdapter implements com.google.android.gms.maps.d
{
	private final View firstBalloonView;
	private final View secondBalloonView;


	//------------------------------------------------------------------------------------------------------------------
	BalloonInfoWindowAdapter(MapFragment mapFragment, Activity activity)
	{
		// Two separate views are inflated so that a() and b() never fill and return the same view
		// instance.
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		firstBalloonView = layoutInflater.inflate(R.layout.balloon_view, null);
		secondBalloonView = layoutInflater.inflate(R.layout.balloon_view, null);
	}

	@Override
	public View a(com.google.android.gms.maps.model.d marker)
	{
		// a() fills and returns the second view, and b() fills and returns the first.
		fillBalloon(marker, secondBalloonView);
		return secondBalloonView;
	}

	@Override
	public View b(com.google.android.gms.maps.model.d marker)
	{
		fillBalloon(marker, firstBalloonView);
		return firstBalloonView;
	}

	private void fillBalloon(com.google.android.gms.maps.model.d marker, View balloonView)
	{
		String snippet = marker.d();
		TextView tvTitle = (TextView) balloonView.findViewById(R.id.balloon_item_title);
		// A null or empty d() value falls back to R.string.other for the title.
		if (snippet != null && snippet.length() > 0)
		{
			tvTitle.setText(snippet);
		}
		else
		{
			tvTitle.setText(R.string.other);
		}

		snippet = marker.c();
		TextView tvSnippet = (TextView) balloonView.findViewById(R.id.balloon_item_snippet);
		// A null c() value shows an empty snippet instead of keeping text from a previous marker,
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
