// Stand-in for the map library's OnStreetViewPanoramaReadyCallback. Nothing is sent off this
// machine.
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {

    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
