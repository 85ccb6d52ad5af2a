// Stand-in for Google Maps (a renderer): library initialisation; nothing to load here.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}
