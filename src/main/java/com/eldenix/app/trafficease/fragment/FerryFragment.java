/*
 * Fills the same RouteListFragment hooks as BusFragment, but with ferry values, and additionally
 * overrides the two labels for routes and piers.
 */
package com.eldenix.app.trafficease.fragment;

import android.os.Bundle;

import com.eldenix.app.trafficease.adapter.FerryAdapter;
import com.eldenix.app.trafficease.adapter.FerryStopAdapter;
import com.eldenix.app.trafficease.adapter.FerrySelectListener;
import com.eldenix.app.trafficease.adapter.FerryStopSelectListener;
import com.eldenix.app.trafficease.model.ApiResponse;
import com.eldenix.app.trafficease.util.AppConstants;

import java.util.List;

/**
 * Ferry routes and the stop search.
 */
public class FerryFragment extends RouteListFragment implements FerrySelectListener, FerryStopSelectListener {

    public static FerryFragment newInstance() {
        FerryFragment fragment = new FerryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    int routeType() {
        return AppConstants.TYPE_FERRY;
    }

    @Override
    void createAdapters(List<ApiResponse> routes) {
        // FerryAdapter takes its rows through addItems, where BusAdapter uses addRoutes; this
        // fragment is the listener for both adapters.
        FerryAdapter adapter = new FerryAdapter(getActivity(), imageRequest, this);
        adapter.setAdCard(nativeAdCard);
        adapter.addItems(routes);
        routeAdapter = adapter;
        stopAdapter = new FerryStopAdapter(getActivity(), imageRequest, this);
    }

    @Override
    String title() {
        // Recomputed on each call, so the title follows the LANG preference at that moment.
        return isChinese() ? "渡輪" : "Ferry";
    }

    @Override
    String screenName() {
        return "Ferry";
    }

    @Override
    String routesLabel() {
        // Like the title, both labels are worked out again on each call from the current
        // preference.
        return isChinese() ? "航線" : "Routes";
    }

    @Override
    String stopsLabel() {
        return isChinese() ? "碼頭" : "Piers";
    }
}
