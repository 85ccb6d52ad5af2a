// Stand-in for Google Maps (a renderer): the info window click listener.
package com.google.android.gms.maps;

public interface e {
    void a(com.google.android.gms.maps.model.d marker);
}
