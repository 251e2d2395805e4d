// Stand-in for the map library's CameraPosition: the camera target and zoom that the
// stand-in GoogleMap keeps for tests to read. Nothing is sent off this machine.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    /**
     * Only target and zoom; the library's CameraPosition also has tilt and bearing.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
