package com.eldenix.app.trafficease.fragment;

import android.os.Bundle;

public class NewsDetailFragment extends BaseFragment {

    public static NewsDetailFragment newInstance(String id) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
