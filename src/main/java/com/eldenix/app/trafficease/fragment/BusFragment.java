/*
 * Fills in the hooks RouteListFragment calls: the bus route type, the adapters for a given route
 * list, the toolbar title and the screen name.
 */
package com.eldenix.app.trafficease.fragment;

import android.os.Bundle;

import com.eldenix.app.trafficease.adapter.StopSelectListener;
import com.eldenix.app.trafficease.adapter.BusAdapter;
import com.eldenix.app.trafficease.adapter.BusSelectListener;
import com.eldenix.app.trafficease.adapter.StopAdapter;
import com.eldenix.app.trafficease.model.ApiResponse;
import com.eldenix.app.trafficease.util.AppConstants;

import java.util.List;

/**
 * Bus routes and the stop search.
 */
public class BusFragment extends RouteListFragment implements BusSelectListener, StopSelectListener {

    public static BusFragment newInstance() {
        BusFragment fragment = new BusFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    int routeType() {
        return AppConstants.TYPE_BUS;
    }

    @Override
    void createAdapters(List<ApiResponse> routes) {
        // This fragment is passed as the listener to both adapters, so both route picks and stop
        // picks come back to it; the route adapter gets whatever nativeAdCard holds when
        // createAdapters runs.
        BusAdapter adapter = new BusAdapter(getActivity(), imageRequest, this);
        adapter.setAdCard(nativeAdCard);
        adapter.addRoutes(routes);
        routeAdapter = adapter;
        stopAdapter = new StopAdapter(getActivity(), imageRequest, this);
    }

    @Override
    String title() {
        // Recomputed on each call, so the title follows the LANG preference at that moment.
        return isChinese() ? "巴士" : "Bus";
    }

    @Override
    String screenName() {
        return "Bus";
    }
}
