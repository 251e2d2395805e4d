// Stand-in for the map library's StreetViewPanorama: it shows no imagery and only keeps the
// position the app sets, for tests to read. Nothing is sent off this machine.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class StreetViewPanorama {

    private LatLng position;

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /**
     * Not in the library, whose panorama reports its place through getLocation.
     */
    public LatLng getPosition() {
        return position;
    }
}
