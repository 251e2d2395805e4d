package com.eldenix.app.trafficease.fragment;

import android.os.Bundle;

public class BusFragment extends BaseFragment {

    public static BusFragment newInstance() {
        BusFragment fragment = new BusFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
