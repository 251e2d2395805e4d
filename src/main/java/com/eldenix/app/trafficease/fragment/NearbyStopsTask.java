/*
 * Looks up stops near a location on a background thread, then hands the list to an overridable
 * hook on the main thread. Creating the object starts the task, and the fragment's isLoading flag
 * is set before the query runs.
 */
package com.eldenix.app.trafficease.fragment;

import android.location.Location;
import android.os.AsyncTask;

import com.eldenix.app.trafficease.query.StopQuery;
import com.eldenix.app.trafficease.model.TmStop;

import java.util.List;

class NearbyStopsTask extends AsyncTask<Void, Void, List<TmStop>> {
    public Location location;
    final NearByBusStopFragment nearbyFragment;

    public NearbyStopsTask(NearByBusStopFragment nearbyBusStopFragment, Location location) {
        nearbyFragment = nearbyBusStopFragment;
        this.location = location;
        // Because the task starts here, each new instance does exactly one lookup; an AsyncTask
        // cannot be executed twice.
        execute();
    }

    @Override
    protected List<TmStop> doInBackground(Void... params) {
        nearbyFragment.isLoading = true;
        return loadStops();
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Void... params) {
        reportProgress();
    }

    @Override
    protected void onPostExecute(final List<TmStop> result) {
        deliverStops(result);
    }

    protected List<TmStop> loadStops() {
        return StopQuery.findNearby(location);
    }

    protected void deliverStops(final List<TmStop> result){
    }
    protected void reportProgress() {
    }
}
