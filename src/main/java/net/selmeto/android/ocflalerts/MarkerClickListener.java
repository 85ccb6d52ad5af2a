package net.selmeto.android.ocflalerts;

/**
 * The fragment passed to the constructor is not stored.
 */
class MarkerClickListener implements com.google.android.gms.maps.e {

    MarkerClickListener(MapListFragment f) {
    }

    @Override
    public void a(com.google.android.gms.maps.model.d marker) {
        marker.e();
    }
}
