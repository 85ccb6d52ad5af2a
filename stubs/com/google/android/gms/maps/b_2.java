// Stand-in for Google Maps (a renderer): camera moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class b_2 {
    public static CameraMove a(LatLng target) {
        return new CameraMove(target, Float.NaN);
    }

    public static CameraMove a(LatLng target, float zoom) {
        return new CameraMove(target, zoom);
    }
}
