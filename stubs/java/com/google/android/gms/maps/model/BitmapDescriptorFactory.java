// Stand-in for the map library's BitmapDescriptorFactory: fromResource keeps the resource id
// and loads nothing. Nothing is sent off this machine.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
