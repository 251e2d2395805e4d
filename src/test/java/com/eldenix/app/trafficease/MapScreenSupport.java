/*
 * Shared helpers for the map screen tests. startWithData must run first in each test because it
 * sets the static controller that pauseAndResume uses. open and shown idle the main looper before
 * looking up the support fragment in the container. map reads a map fragment by view id from the
 * platform fragment manager.
 */
package com.eldenix.app.trafficease;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;

import com.activeandroid.query.Select;
import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.model.TmLgp;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app with the location permission granted and the sample data imported, opens screens
 * as the drawer does, and reads the map stand-in that a screen placed in the activity.
 */
class MapScreenSupport {

    /** The controller of the activity that startWithData started last. */
    static ActivityController<MainActivity> controller;

    static MainActivity startWithData() throws Exception {
        TestSupport.feedServer();
        // Granted before the activity is built, so the location permission is already in place at
        // its first create.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Three TmLgp rows mark the sample import as done.
        TestSupport.waitFor(() -> new Select().from(TmLgp.class).execute().size() == 3);
        return activity;
    }

    /** The activity goes to the background and comes back, its views kept. */
    static void pauseAndResume() {
        controller.pause().resume();
        // Runs the work posted during resume, so callers see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment open(MainActivity activity, int navId) {
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(navId));
        return shown(activity);
    }

    static Fragment shown(MainActivity activity) {
        // Runs pending fragment transactions first; without it the container may still hold the
        // previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static GoogleMap map(MainActivity activity, int id) {
        // Map fragments are looked up on the platform fragment manager, not the support one that
        // holds the screens.
        return ((MapFragment) activity.getFragmentManager().findFragmentById(id)).getMap();
    }

    static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        // Titles come in the map's marker order, because the tests compare whole ordered lists.
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }
}
