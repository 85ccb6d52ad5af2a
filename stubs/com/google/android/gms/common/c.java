// Stand-in for Google Play services (a host program on the device): availability check used before maps load.
package com.google.android.gms.common;

import android.content.Context;

public class c {
    private static final c instance = new c();

    public static c a() {
        return instance;
    }

    public int a(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
