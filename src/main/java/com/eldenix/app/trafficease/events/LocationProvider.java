/*
 * Registers itself with every enabled platform provider, keeps the newest fix in lastLocation and
 * forwards fixes to a single callback. Updates flow only after start has run; requestLocation just
 * installs the callback and replays the cached fix. All callers share one instance, so a later
 * requestLocation replaces the callback an earlier caller set.
 */
package com.eldenix.app.trafficease.events;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

/**
 * One process-wide source of the device location, read from the platform LocationManager. The
 * callback set last gets the last known location at once, when there is one, and every update.
 */
public class LocationProvider implements LocationListener {
    private static LocationProvider instance;

    private final Context context;
    private final LocationManager locationManager;
    private LocationCallback callback;
    private Location lastLocation;

    private LocationProvider(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationProvider getInstance(Context context) {
        // Compared by identity with the application context, so any context of the same app gets
        // the existing instance back.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocationProvider(context);
        }
        return instance;
    }

    public void start() {
        try {
            for (String provider : locationManager.getProviders(true)) {
                // A zero minimum time and zero distance ask for every fix, and the main looper
                // makes onLocationChanged run on the UI thread.
                locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                Location known = locationManager.getLastKnownLocation(provider);
                // Keeps the newest cached fix across all providers by fix time; for example, a fix
                // with time 2000 replaces one with time 1500, and a null fix is skipped.
                if (known != null && (lastLocation == null || known.getTime() > lastLocation.getTime())) {
                    lastLocation = known;
                }
            }
        } catch (SecurityException e) {
            // Without permission the loop stops at the first failing call, and start returns
            // quietly, leaving lastLocation as it was.
            Log.i("LocationProvider", "location permission not granted");
        }
    }

    /**
     * Ends the updates and drops the callback; start and requestLocation begin them again.
     */
    public void stop() {
        locationManager.removeUpdates(this);
        callback = null;
    }

    public void requestLocation(LocationCallback callback) {
        // Only one callback is held; the replayed fix can be old, since it is whatever was cached
        // last.
        this.callback = callback;
        if (lastLocation != null) {
            callback.onLocationChanged(lastLocation);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Cached even when no callback is set, so the next requestLocation can replay it at once.
        lastLocation = location;
        if (callback != null) {
            callback.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
