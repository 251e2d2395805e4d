// Stand-in for the map library's OnMapReadyCallback. Nothing is sent off this machine.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
