package com.eldenix.app.trafficease.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class CamDetailFragment extends BaseFragment {

    View mapHolder;
    TextView startName;
    TextView endName;
    RecyclerView stopListView;

    void toggleMap() {
    }
}
