/*
 * Shows a refreshable list of traffic news with one native ad card mixed in, and opens a detail
 * screen when an item is selected. onCreateView builds the layout, adapter and ad card. onStart
 * fetches the ad. onResume registers with the event bus and calls loadNews, which pull-to-refresh
 * also calls. loadNews reads a JSONP text body, strips the wrapper, parses it with Gson and
 * replaces the adapter's items with the kept notifications plus the ad item built from that card.
 */
package com.eldenix.app.trafficease.fragment;

import com.bumptech.glide.DrawableRequestBuilder;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdNative;
import com.google.gson.Gson;
import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.adapter.NewsAdapter;
import com.eldenix.app.trafficease.adapter.NewsSelectListener;
import com.eldenix.app.trafficease.events.EventBus;
import com.eldenix.app.trafficease.model.ApiResponse;
import com.eldenix.app.trafficease.model.Notification;
import com.eldenix.app.trafficease.model.NotificationResponse;
import com.eldenix.app.trafficease.util.ApiUtil;
import com.eldenix.app.trafficease.util.AppHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsFragment extends BaseFragment implements NewsSelectListener {

    /**
     * Kept across view recreation, so onCreateView reuses the inflated layout, Glide request and
     * adapter instead of building them again.
     */
    private View rootView;

    private LinearLayoutManager layoutManager;
    private DrawableRequestBuilder<String> imageRequest;

    NewsAdapter newsAdapter;

    @BindView(R.id.newslist)
    RecyclerView newsList;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing when ApiUtil reports no network. Otherwise the indicator goes on here and
     * either callback turns it off, and the list changes only on success.
     */
    void loadNews() {
        if (ApiUtil.isNetworkAvailable(getActivity())) {
            swipeLayout.setRefreshing(true);
            // The endpoint is set through a static call on ApiUtil, so it is set again before
            // every request from this screen.
            ApiUtil.setEndpointUrl("http://ogcmn.one.gov.hk/ogcmn/service/list/catwc/");
            ApiUtil.getTextAdapter().create(ApiUtil.IGetTrafficNews.class).getTrafficNews(new Callback() {
                @Override
                public void failure(RetrofitError error) {
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void success(Object result, Response response) {
                    // The callback is untyped, so the result is cast to Response and its body is
                    // read as plain text in parseNews.
                    parseNews((Response) result, response);
                }

                public void parseNews(Response result, Response raw) {
                    BufferedReader reader = null;
                    StringBuilder sb = new StringBuilder();
                    try {
                        // A read error is printed, and parsing goes on with whatever lines were
                        // already collected.
                        reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
                        String line;
                        try {
                            // readLine drops line breaks, so the lines join into one string, and
                            // the substring below cuts the last two characters of the last line.
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    swipeLayout.setRefreshing(false);
                    // Strip the JSONP callback wrapper around the JSON payload
                    String jsonResult = sb.toString().replace("NotiList(", "");
                    // For a body NotiList({...}); the replace leaves {...}); and dropping two
                    // characters leaves {...}. A string shorter than two characters makes
                    // substring throw.
                    jsonResult = jsonResult.substring(0, jsonResult.length() - 2);
                    NotificationResponse notificationResponse = new Gson().fromJson(jsonResult, NotificationResponse.class);
                    // Clearing first makes each load replace the list instead of appending to it.
                    newsAdapter.clear();
                    List<ApiResponse> newsUpdates = new ArrayList<ApiResponse>();
                    ApiResponse adItem = new ApiResponse();
                    // The ad item carries code 5432 and each kept notification carries 5430. The
                    // adapter is also given the card directly through setAdsCard.
                    adItem.code = 5432;
                    adItem.data = nativeAdCard;
                    newsAdapter.setAdsCard(nativeAdCard);
                    for (Notification notification : notificationResponse.notifications) {
                        // Only notifications with sourceId TD0001 are listed, and the rest are
                        // dropped.
                        if (notification.sourceId.equals("TD0001")) {
                            ApiResponse apiResponse = new ApiResponse();
                            apiResponse.code = 5430;
                            apiResponse.data = notification;
                            newsUpdates.add(apiResponse);
                        }
                    }
                    // Native ad goes in as the third item, or last if the list is shorter
                    newsUpdates.add(Math.min(2, newsUpdates.size()), adItem);
                    newsAdapter.addItems(newsUpdates);

                }
            });
        }
    }

    @Override
    public void onSelect(String id) {
        // Opens the detail screen for the selected item's id in place of this list.
        replaceFragment(NewsDetailFragment.newInstance(id), true, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On reuse, the cached layout is detached from its old parent, since a view can't join a
        // new container while it still has one.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                imageRequest = Glide.with(this).from(String.class).centerCrop();
                rootView = inflater.inflate(R.layout.fragment_news, container, false);
                newsAdapter = new NewsAdapter(getActivity(), imageRequest, this);
            } catch (InflateException e) {

            }
        }
        // Binding runs on every call, cached layout or not, so newsList and swipeLayout point at
        // the views being returned.
        ButterKnife.bind(this, rootView);
        MainActivity.getInstance().toolbarTitle.setText(isChinese() ? "即時訊息" : "Instant News");
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        newsList.setLayoutManager(layoutManager);
        newsList.setAdapter(newsAdapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNews();
            }
        });
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark),
                ContextCompat.getColor(getActivity(), R.color.colorAccent));
        setHasOptionsMenu(true);

        // Inflated with no parent, the card reaches the screen only through the list item that
        // loadNews builds around it.
        nativeAdCard = (CardView) LayoutInflater.from(getActivity()).inflate(R.layout.ad_cell, null);
        nativeAd = new FlurryAdNative(getActivity(), nativeAdSpaceName);
        nativeAd.setListener(this);
        nativeAd.setTrackingView(nativeAdCard);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The native ad is made with each view, so it goes with the view.
        if (null != nativeAd) {
            nativeAd.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events arrive only while the screen is
        // resumed.
        EventBus.getInstance().register(this);
        AppHelper.trackScreen(getActivity(), "News");
        FlurryAgent.onPageView();
        FlurryAgent.logEvent("News");
        // Reloading on each resume means that coming back from the detail screen fetches the list
        // again.
        loadNews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // nativeAd is created in onCreateView, which runs before onStart for each new view.
        nativeAd.fetchAd();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
