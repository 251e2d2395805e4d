package com.eldenix.app.trafficease.fragment;

import android.os.Bundle;

public class AppSettingFragment extends BaseFragment {

    public static AppSettingFragment newInstance() {
        AppSettingFragment fragment = new AppSettingFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
