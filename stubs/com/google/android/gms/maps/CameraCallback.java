// Stand-in for Google Maps (a renderer): the callback of a camera animation (the app passes none).
package com.google.android.gms.maps;

public interface CameraCallback {
}
