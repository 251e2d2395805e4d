package com.eldenix.app.trafficease.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

public class MiniBusFragment extends BaseFragment {

    RecyclerView mBusList;
    EditText searchBox;
    AppCompatSpinner spinner;

    public static MiniBusFragment newInstance() {
        MiniBusFragment fragment = new MiniBusFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
