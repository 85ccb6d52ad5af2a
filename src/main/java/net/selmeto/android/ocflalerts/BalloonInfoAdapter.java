package net.selmeto.android.ocflalerts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import net.selmeto.android.ocflalerts.dataobjects.PublicSafety;

/**
 * Fills the balloon layout for map info windows from marker data and from the fragment's
 * safetyByMarkerId.
 */
class BalloonInfoAdapter implements GoogleMap.InfoWindowAdapter {

    private final View contentsView;
    private final View windowView;
    final MapListFragment fragment;

    BalloonInfoAdapter(MapListFragment f, Activity activity) {
        fragment = f;
        final LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Two separate inflations of one layout give two distinct views. Each is rebound and
        // returned again on every call rather than rebuilt.
        contentsView = inflater.inflate(R.layout.balloon_view, null);
        windowView = inflater.inflate(R.layout.balloon_view, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        bindView(marker, windowView);

        return windowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        bindView(marker, contentsView);

        return contentsView;
    }

    /**
     * We use the same layout for both InfoWindow views, and simply rebind
     * to whichever one the API is looking to show us. These are the only
     * properties we care about in the wee window Views here.
     *
     * @param marker Map marker
     * @param view Which one to bind data to
     */
    private void bindView(Marker marker, View view) {
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.balloon_item_title));
        // A null or empty title shows the "other" string.
        if (title != null && title.length() > 0) {
            titleUi.setText(title);
        } else {
            titleUi.setText(R.string.other);
        }

        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.balloon_item_snippet));
        // A null snippet is set to empty text, because the reused view may still hold a previous
        // marker's snippet.
        if (snippet != null) {
            snippetUi.setText(snippet);
        } else {
            snippetUi.setText("");
        }

        // Timestamp and unit are set only when safetyByMarkerId has an entry for the marker's key.
        // Otherwise they are emptied, as the snippet is, so a previous marker's values don't stay.
        if (fragment.safetyByMarkerId != null && fragment.safetyByMarkerId.get(marker.getId()) != null) {
            PublicSafety object = (PublicSafety) fragment.safetyByMarkerId.get(marker.getId());

            TextView timestampUi = ((TextView) view.findViewById(R.id.balloon_item_timestamp));
            // The PublicSafety title holds the date that formatDisplayDate renders.
            timestampUi.setText(AlertUtils.formatDisplayDate(object.getTitle()));

            TextView idUi = ((TextView) view.findViewById(R.id.balloon_item_id));
            idUi.setText("Dispatched unit - " + object.getUnit());
        } else {
            ((TextView) view.findViewById(R.id.balloon_item_timestamp)).setText("");
            ((TextView) view.findViewById(R.id.balloon_item_id)).setText("");
        }
    }
}
