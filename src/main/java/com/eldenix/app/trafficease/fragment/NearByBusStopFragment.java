package com.eldenix.app.trafficease.fragment;

import android.os.Bundle;

public class NearByBusStopFragment extends BaseFragment {

    boolean isLoading;

    public static NearByBusStopFragment newInstance() {
        NearByBusStopFragment fragment = new NearByBusStopFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
