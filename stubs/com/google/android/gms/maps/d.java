// Stand-in for Google Maps (a renderer): the info window adapter (a: whole window, b: its contents).
package com.google.android.gms.maps;

import android.view.View;

public interface d {
    View a(com.google.android.gms.maps.model.d marker);

    View b(com.google.android.gms.maps.model.d marker);
}
