/*
 * Shared base for the app's screens. Subclasses create bannerAd and nativeAd in their own
 * onCreateView; the Flurry callbacks here do nothing, except that a native ad which fails to load
 * is destroyed. Navigation through replaceFragment works only when the host activity is an
 * ImportActivity.
 */
package com.eldenix.app.trafficease.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.eldenix.app.trafficease.activity.ImportActivity;
import com.eldenix.app.trafficease.util.AppHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * Common parts of the screens: the banner and native ads, the language choice and fragment
 * navigation.
 */
public class BaseFragment extends Fragment implements FlurryAdBannerListener, FlurryAdNativeListener {

    protected FlurryAdBanner bannerAd;
    protected ViewGroup bannerHolder;
    /**
     * The ad space name passed to both the banner and the native ad constructors in subclasses.
     */
    protected String nativeAdSpaceName = "TrafficEaseNative";
    protected FlurryAdNative nativeAd;
    protected CardView nativeAdCard;

    /**
     * The LANG preference is "CHI" (the default) for Chinese; any other value means English.
     */
    protected boolean isChinese() {
        // A missing preference counts as Chinese; StringUtils.equals does not throw on null, so a
        // stored null reads as English.
        return StringUtils.equals(AppHelper.getPref(getActivity(), "LANG", "CHI"), "CHI");
    }

    /**
     * Casts the host activity to ImportActivity; any other host throws ClassCastException.
     */
    protected void replaceFragment(Fragment fragment, boolean addToBackStack, boolean includeAnimation) {
        ((ImportActivity) getActivity()).showFragment(fragment, addToBackStack, includeAnimation);
    }

    @Override
    public void onFetched(FlurryAdBanner flurryAdBanner) {
    }

    @Override
    public void onError(FlurryAdBanner flurryAdBanner, FlurryAdErrorType flurryAdErrorType, int i) {
    }

    @Override
    public void onFetched(FlurryAdNative flurryAdNative) {
    }

    @Override
    public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, int i) {
        // Only the native error path acts: the failed ad is released, while banner errors are
        // ignored.
        flurryAdNative.destroy();
    }

    @Override
    public void onShowFullscreen(FlurryAdNative flurryAdNative) {
    }

    @Override
    public void onCloseFullscreen(FlurryAdNative flurryAdNative) {
    }

    @Override
    public void onAppExit(FlurryAdNative flurryAdNative) {
    }

    @Override
    public void onClicked(FlurryAdNative flurryAdNative) {
    }

    @Override
    public void onImpressionLogged(FlurryAdNative flurryAdNative) {
    }
}
