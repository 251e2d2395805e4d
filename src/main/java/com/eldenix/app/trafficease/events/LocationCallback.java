/*
 * Receives each fix that LocationProvider delivers, including the cached fix replayed when the
 * callback is registered.
 */
package com.eldenix.app.trafficease.events;

import android.location.Location;

public interface LocationCallback {
    void onLocationChanged(Location location);
}
