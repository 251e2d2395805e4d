/*
 * Shows one news item's detail text. onCreateView reads the id once, then on every call rebinds
 * the view and calls loadDetail. loadDetail points ApiUtil at the detail page for that id and asks
 * for the raw response. On success the JSON body's entries are joined, one per line, into
 * detailText; a failure leaves the screen unchanged.
 */
package com.eldenix.app.trafficease.fragment;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.google.gson.Gson;
import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.model.MessageBodyResponse;
import com.eldenix.app.trafficease.model.MessageValue;
import com.eldenix.app.trafficease.util.ApiUtil;
import com.eldenix.app.trafficease.util.AppHelper;

import java.io.IOException;
import java.io.InputStreamReader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The text of one traffic news notification, fetched from its detail page on the news feed's host.
 */
public class NewsDetailFragment extends BaseFragment {

    private View rootView;
    /**
     * Taken from the "id" argument with the first inflate and kept for reused views.
     */
    private String id;

    @BindView(R.id.detailText)
    TextView detailText;

    public static NewsDetailFragment newInstance(String id) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    void loadDetail() {
        // The endpoint is set before getTextAdapter is called, and the id is appended to the path
        // exactly as given.
        ApiUtil.setEndpointUrl("http://ogcmn.one.gov.hk/ogcmn/service/detail/" + id);
        // A Callback<Response> gets the raw response; the text converter is not used for it.
        ApiUtil.getTextAdapter().create(ApiUtil.IGetTrafficNewsDetail.class).getTrafficNewsDetail(new Callback<Response>() {
            @Override
            public void failure(RetrofitError error) {
            }

            @Override
            public void success(Response result, Response response) {
                try {
                    // The body stream is read as UTF-8 JSON straight into MessageBodyResponse.
                    MessageBodyResponse message = new Gson().fromJson(new InputStreamReader(result.getBody().in(), "UTF-8"), MessageBodyResponse.class);
                    StringBuilder sb = new StringBuilder();
                    for (MessageValue value : message.body) {
                        // A newline goes only between values: entries A and B give A and B on two
                        // lines, a single entry gives just itself, and an empty body gives empty
                        // text.
                        if (sb.length() > 0)
                            sb.append("\n");
                        sb.append(value.value);
                    }
                    // Retrofit runs this callback on the main thread, so the view can be set
                    // directly.
                    detailText.setText(sb.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.fragment_news_detail, container, false);
                id = getArguments().getString("id");
            } catch (InflateException e) {
            }
        }
        ButterKnife.bind(this, rootView);
        // Runs on every onCreateView, so a reused view fetches the text again.
        loadDetail();

        // A new banner per view, destroyed in onDestroyView and fetched in onStart.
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
        AppHelper.trackScreen(getActivity(), "NewsDetail");
        FlurryAgent.onPageView();
        FlurryAgent.logEvent("NewsDetail");
    }

    @Override
    public void onStart() {
        super.onStart();
        bannerAd.fetchAd();
    }
}
