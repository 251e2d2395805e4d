/*
 * Robolectric tests of the taxi, parking, gas and LPG map screens, with MainActivity built through
 * the MapScreenSupport helpers. They check marker titles in order, camera moves on simulated
 * location fixes, and the hiding of the loading panel. They also check that an info-window click
 * starts StreetViewActivity with that marker's coordinates. Further tests check that pause and
 * resume leave the markers unchanged, and that a screen which has been left no longer moves its
 * camera. One test runs the pause, stop, save-state, destroy sequence on every map screen and on a
 * route detail; another checks English titles when LANG is "ENG".
 */
package com.eldenix.app.trafficease;

import static com.eldenix.app.trafficease.MapScreenSupport.controller;
import static com.eldenix.app.trafficease.MapScreenSupport.map;
import static com.eldenix.app.trafficease.MapScreenSupport.open;
import static com.eldenix.app.trafficease.MapScreenSupport.pauseAndResume;
import static com.eldenix.app.trafficease.MapScreenSupport.shown;
import static com.eldenix.app.trafficease.MapScreenSupport.startWithData;
import static com.eldenix.app.trafficease.MapScreenSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.activity.StreetViewActivity;
import com.eldenix.app.trafficease.fragment.RouteDetailFragment;
import com.eldenix.app.trafficease.util.AppHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StationMapsTest {

    @Test
    public void eachStationScreenMarksItsStationsFollowsTheDeviceAndOpensStreetView() throws Exception {
        MainActivity activity = startWithData();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // screens[i] and stations[i] are paired by index, and each stations row is the expected
        // marker titles in map order.
        int[] screens = {R.id.nav_taxi, R.id.nav_parking, R.id.nav_gas, R.id.nav_lpg};
        String[][] stations = {
                {"旺角東站的士站", "百德新街的士站", "天星碼頭的士站"},
                {"大會堂停車場", "港灣道停車場", "中間道停車場", "林士街停車場"},
                {"觀塘油站", "大角咀油站", "灣仔油站"},
                {"香港仔石油氣加氣站", "沙田石油氣加氣站", "油麻地石油氣加氣站"}};
        for (int i = 0; i < screens.length; i++) {
            View loadingPanel = open(activity, screens[i]).getView().findViewById(R.id.loadingPanel);
            GoogleMap map = map(activity, R.id.nearByMap);
            assertEquals(Arrays.asList(stations[i]), titles(map));
            // The first screen waits for a fix; later ones get the last known location at once.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, loadingPanel.getVisibility());

            // Each screen gets its own latitude: 22.30, 22.31, 22.32, then 22.33. A camera left at
            // an earlier screen's position therefore cannot pass the check below.
            here.setLatitude(22.30 + i / 100.0);
            here.setLongitude(114.17);
            shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            // Idling the main looper delivers the simulated fix before the camera is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(22.30 + i / 100.0, map.getCameraPosition().target.latitude, 1e-9);
            // The delta is 0, so the zoom must be exactly 15.
            assertEquals(15f, map.getCameraPosition().zoom, 0f);
            assertEquals(View.GONE, loadingPanel.getVisibility());

            // Index 1 is the second station, for example 百德新街的士站 on the taxi screen.
            Marker marker = map.getMarkers().get(1);
            map.performInfoWindowClick(marker);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(StreetViewActivity.class.getName(), intent.getComponent().getClassName());
            // The extras are compared exactly with the marker's position; a missing extra reads as
            // 0 and fails.
            assertEquals(marker.getPosition().latitude, intent.getDoubleExtra("lat", 0), 0);
            assertEquals(marker.getPosition().longitude, intent.getDoubleExtra("lng", 0), 0);
        }
    }

    @Test
    public void aStationScreenComingBackKeepsOneMarkerEachAndLeavingItStopsFollowingTheDevice() throws Exception {
        MainActivity activity = startWithData();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(114.17);
        int[] screens = {R.id.nav_taxi, R.id.nav_parking, R.id.nav_gas, R.id.nav_lpg};
        for (int i = 0; i < screens.length; i++) {
            open(activity, screens[i]);
            GoogleMap map = map(activity, R.id.nearByMap);
            List<String> stations = titles(map);
            // Equal titles after pause and resume mean that resuming added no second set of
            // markers.
            pauseAndResume();
            assertEquals(stations, titles(map));

            // Opening the news screen leaves the station screen while the old map object is still
            // held here for checking.
            open(activity, R.id.nav_news);
            // Only the latitude changes inside the loop; the longitude stays at the 114.17 set
            // above. The values 22.40 to 22.43 differ from every latitude used in the first test.
            here.setLatitude(22.40 + i / 100.0);
            shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            shadowOf(Looper.getMainLooper()).idle();
            // Passes when the camera was never positioned or did not move to the new fix.
            assertTrue(map.getCameraPosition() == null || map.getCameraPosition().target.latitude != here.getLatitude());
        }
    }

    @Test
    public void theActivityGoesAfterSavingItsStateOnEachMapScreen() throws Exception {
        // 0 is not a menu id here. It selects the branch that shows the route detail for 8001
        // directly instead of opening a drawer screen.
        int[] screens = {R.id.nav_taxi, R.id.nav_parking, R.id.nav_gas, R.id.nav_lpg, R.id.nav_mtr, R.id.nav_near_by_bus, 0};
        for (int screen : screens) {
            // Each case needs a fresh activity, because the previous one is destroyed at the end
            // of its loop.
            MainActivity activity = startWithData();
            if (screen != 0) {
                open(activity, screen);
            } else {
                activity.showFragment(RouteDetailFragment.newInstance(8001), true, true);
                shown(activity);
            }
            // There are no asserts; the case fails only if a step in the pause, stop, save-state,
            // destroy order throws.
            controller.pause().stop().saveInstanceState(new Bundle()).destroy();
        }
    }

    @Test
    public void englishTitlesWhenTheLanguageIsNotChinese() throws Exception {
        // The preference is written before the activity starts, so the screen already sees "ENG"
        // when it is created.
        AppHelper.putPref(RuntimeEnvironment.getApplication(), "LANG", "ENG");
        MainActivity activity = startWithData();
        open(activity, R.id.nav_taxi);

        assertEquals(Arrays.asList("Mong Kok East Station Taxi Stand", "Paterson Street Taxi Stand", "Star Ferry Pier Taxi Stand"),
                titles(map(activity, R.id.nearByMap)));
        // The toolbar title is read through the activity's toolbarTitle field directly.
        assertEquals("Cross Harbour Taxi Stations", activity.toolbarTitle.getText().toString());
    }
}
