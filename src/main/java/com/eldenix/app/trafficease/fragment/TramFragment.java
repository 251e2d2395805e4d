package com.eldenix.app.trafficease.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

public class TramFragment extends BaseFragment {

    RecyclerView mBusList;
    EditText searchBox;
    AppCompatSpinner spinner;

    public static TramFragment newInstance() {
        TramFragment fragment = new TramFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
