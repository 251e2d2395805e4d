/*
 * Gives the shared route list screen its minibus parts: the minibus route type that selects the
 * rows, a route adapter that also holds the ad card, a stop adapter, and the bilingual title and
 * tracked name. RouteListFragment asks for these while it builds and resumes the screen.
 */
package com.eldenix.app.trafficease.fragment;

import android.os.Bundle;

import com.eldenix.app.trafficease.adapter.MiniBusStopSelectListener;
import com.eldenix.app.trafficease.adapter.MiniBusAdapter;
import com.eldenix.app.trafficease.adapter.MiniBusStopAdapter;
import com.eldenix.app.trafficease.adapter.MiniBusSelectListener;
import com.eldenix.app.trafficease.model.ApiResponse;
import com.eldenix.app.trafficease.util.AppConstants;

import java.util.List;

/**
 * Minibus routes and the stop search.
 */
public class MiniBusFragment extends RouteListFragment implements MiniBusSelectListener, MiniBusStopSelectListener {

    public static MiniBusFragment newInstance() {
        MiniBusFragment fragment = new MiniBusFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    int routeType() {
        return AppConstants.TYPE_MINIBUS;
    }

    @Override
    void createAdapters(List<ApiResponse> routes) {
        // The ad card is handed over before the rows are added, and the rows passed in already
        // contain the ad row.
        MiniBusAdapter adapter = new MiniBusAdapter(getActivity(), imageRequest, this);
        adapter.setAdsCard(nativeAdCard);
        adapter.addItems(routes);
        routeAdapter = adapter;
        stopAdapter = new MiniBusStopAdapter(getActivity(), imageRequest, this);
    }

    @Override
    String title() {
        return isChinese() ? "小巴" : "Minibus";
    }

    @Override
    String screenName() {
        return "MiniBus";
    }
}
