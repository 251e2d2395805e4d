/*
 * Gives the shared route list screen its tram parts: the tram route type that selects the rows, a
 * route adapter holding the ad card, a stop adapter, and the bilingual title and tracked name.
 * RouteListFragment asks for these while it builds and resumes the screen.
 */
package com.eldenix.app.trafficease.fragment;

import android.os.Bundle;

import com.eldenix.app.trafficease.adapter.RouteSelectListener;
import com.eldenix.app.trafficease.adapter.TramSelectListener;
import com.eldenix.app.trafficease.adapter.TramAdapter;
import com.eldenix.app.trafficease.adapter.TramStopAdapter;
import com.eldenix.app.trafficease.model.ApiResponse;
import com.eldenix.app.trafficease.util.AppConstants;

import java.util.List;

/**
 * Tram routes and the stop search.
 */
public class TramFragment extends RouteListFragment implements TramSelectListener, RouteSelectListener {

    public static TramFragment newInstance() {
        TramFragment fragment = new TramFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    int routeType() {
        return AppConstants.TYPE_TRAM;
    }

    @Override
    void createAdapters(List<ApiResponse> routes) {
        // This adapter takes the card through setAdView; the rows passed in already contain the ad
        // row.
        TramAdapter adapter = new TramAdapter(getActivity(), imageRequest, this);
        adapter.setAdView(nativeAdCard);
        adapter.addItems(routes);
        routeAdapter = adapter;
        stopAdapter = new TramStopAdapter(getActivity(), imageRequest, this);
    }

    @Override
    String title() {
        return isChinese() ? "電車" : "Tram";
    }

    @Override
    String screenName() {
        return "Tram";
    }
}
