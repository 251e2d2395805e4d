/*
 * Builds the settings view once and reuses it when the view is created again, turning a radio
 * choice into a saved preference followed by an activity recreate. A banner ad is made with each
 * view, fetched on start and destroyed with the view. Each resume is tracked as a screen view.
 */
package com.eldenix.app.trafficease.fragment;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.util.AppHelper;

/**
 * The language setting: the LANG preference is saved as "CHI" for Chinese or "ENG" for English.
 * Screens read it when they open, so the screens opened afterwards use the new language. The
 * activity is re-created so that its resources take the chosen locale too.
 */
public class AppSettingFragment extends BaseFragment {

    private View rootView;

    @BindView(R.id.langGroup)
    RadioGroup langGroup;

    public static AppSettingFragment newInstance() {
        AppSettingFragment fragment = new AppSettingFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The same view object is reused across onCreateView calls; it is first detached from its
        // old parent, because a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.fragment_setting, container, false);
            } catch (InflateException e) {
            }
        }
        // Binding runs on every call, reused view or not, so langGroup always points at the view
        // being returned.
        ButterKnife.bind(this, rootView);
        // Relies on MainActivity.getInstance() already holding the running activity.
        MainActivity.getInstance().toolbarTitle.setText(isChinese() ? "設定" : "Settings");
        // The current choice is checked before the listener is set, so showing it saves nothing.
        langGroup.check(isChinese() ? R.id.chineseButton : R.id.englishButton);
        langGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than chineseButton saves ENG.
                AppHelper.putPref(getActivity(), "LANG", checkedId == R.id.chineseButton ? "CHI" : "ENG");
                // The preference is written before recreate, so the rebuilt screens read the new
                // value when they open.
                getActivity().recreate();
            }
        });

        // A new banner is made for each view and destroyed in onDestroyView, so every banner
        // belongs to exactly one view.
        bannerAd = new FlurryAdBanner(getActivity(), bannerHolder, nativeAdSpaceName);
        bannerAd.setListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bannerAd.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen is counted again.
        AppHelper.trackScreen(getActivity(), "Setting");
        FlurryAgent.onPageView();
        FlurryAgent.logEvent("Setting");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment lifecycle runs onCreateView before onStart, so bannerAd is already set when
        // it is fetched here.
        bannerAd.fetchAd();
    }
}
