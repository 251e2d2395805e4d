package com.eldenix.app.trafficease.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

public class FerryFragment extends BaseFragment {

    RecyclerView mBusList;
    EditText searchBox;
    AppCompatSpinner spinner;

    public static FerryFragment newInstance() {
        FerryFragment fragment = new FerryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
