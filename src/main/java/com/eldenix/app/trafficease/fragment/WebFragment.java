/*
 * Shows a web page, named by the fragment arguments, in a WebView with a Flurry banner ad.
 * onCreateView builds or reuses the view, configures the WebView, loads the URL and creates the
 * banner. onStart then fetches the ad, onResume logs the screen view, and onDestroyView destroys
 * the banner.
 */
package com.eldenix.app.trafficease.fragment;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.util.AppHelper;

public class WebFragment extends BaseFragment {

    /**
     * Kept across view recreation, so the same inflated layout and loaded page are reused instead
     * of being built again.
     */
    private View rootView;

    @BindView(R.id.webView)
    WebView webView;
    private String url;
    private String name;

    public static WebFragment newInstance(String url, String name) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A reused view may still be attached to its previous container; a View can have only one
        // parent, so it is detached before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.fragment_web, container, false);
                // These are read only on first inflation; on reuse the fields keep their earlier
                // values.
                url = getArguments().getString("url");
                name = getArguments().getString("name");
            } catch (InflateException e) {
            }
        }
        ButterKnife.bind(this, rootView);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        webView.loadUrl(url);


        // A new banner is made on every view creation, even when rootView is reused, to match the
        // destroy in onDestroyView.
        bannerAd = new FlurryAdBanner(getActivity(), bannerHolder, nativeAdSpaceName);
        bannerAd.setListener(this);

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner is released with the view it was built for.
        bannerAd.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is the name argument prefixed with WEB; for example, the name Weather
        // gives WEBWeather.
        AppHelper.trackScreen(getActivity(), "WEB"+name);
        FlurryAgent.onPageView();
        FlurryAgent.logEvent("Web");
    }

    @Override
    public void onStart() {
        super.onStart();
        bannerAd.fetchAd();
    }
}
