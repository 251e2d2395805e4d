// Stand-in for the map library's BitmapDescriptor: it only keeps the drawable resource id it
// was made from. Nothing is drawn and nothing is sent off this machine.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
