/*
 * Builds each route list screen once and reuses it. The first onCreateView loads the routes of the
 * subclass's type from RouteQuery, wraps them and a native ad card as rows, and lets the subclass
 * build its two adapters. Every call rebinds the views and sets the title, spinner and search
 * watcher again. The spinner's selection picks which adapter the list shows, and both spinner
 * changes and typing push the search text into that adapter's filter. Ads are fetched on start;
 * the banner is destroyed with the view and the native ad with the fragment.
 */
package com.eldenix.app.trafficease.fragment;

import com.bumptech.glide.DrawableRequestBuilder;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filterable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdNative;
import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.model.ApiResponse;
import com.eldenix.app.trafficease.model.TmRoute;
import com.eldenix.app.trafficease.query.RouteQuery;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of routes of one type with one native ad card among the rows. The spinner shows either
 * the routes or the stop search, and the search box filters whichever list is shown. Both lists
 * report a route id, which opens that route's detail. Each screen gives its route type, its two
 * adapters and its names.
 */
public abstract class RouteListFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, TextWatcher {

    private View rootView;

    /**
     * Glide request set up on the first inflate and shared by both adapters; Glide.with(this) ties
     * it to this fragment.
     */
    DrawableRequestBuilder<String> imageRequest;
    /**
     * Set by createAdapters; onItemSelected and onTextChanged cast the shown adapter to
     * Filterable, so both adapters must implement it.
     */
    RecyclerView.Adapter routeAdapter;
    RecyclerView.Adapter stopAdapter;

    @BindView(R.id.listView)
    RecyclerView listView;

    @BindView(R.id.searchBox)
    EditText searchBox;

    @BindView(R.id.spinner)
    AppCompatSpinner spinner;

    /**
     * Passed to RouteQuery.findByType on the first inflate to pick the rows.
     */
    abstract int routeType();

    /**
     * Sets routeAdapter, holding the given rows and the ad card, and stopAdapter.
     */
    abstract void createAdapters(List<ApiResponse> routes);

    abstract String title();

    /**
     * The name under which the screen is tracked.
     */
    abstract String screenName();

    String routesLabel() {
        return isChinese() ? "路線" : "Routes";
    }

    String stopsLabel() {
        return isChinese() ? "車站" : "Stops";
    }

    /**
     * Opens the detail screen for route rid in place of this list.
     */
    public void onSelect(int rid) {
        replaceFragment(RouteDetailFragment.newInstance(rid), true, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, the ad card and the adapters are made once; a reused view leaves its old
        // parent first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                // Only made on the first inflate, like the rows, so a returning screen keeps its
                // adapters, filters and ad.
                imageRequest = Glide.with(this).from(String.class).centerCrop();
                rootView = inflater.inflate(R.layout.fragment_route_list, container, false);
                // Inflated with no parent, so it is attached nowhere until an adapter shows it as
                // a row.
                nativeAdCard = (CardView) inflater.inflate(R.layout.ad_cell, null);
                nativeAd = new FlurryAdNative(getActivity(), nativeAdSpaceName);
                nativeAd.setListener(this);
                nativeAd.setTrackingView(nativeAdCard);

                List<ApiResponse> routes = new ArrayList<ApiResponse>();
                // Each route becomes a row with code 5431 and the TmRoute as its data; the ad row
                // below has code 5432 and the card as its data.
                for (TmRoute route : RouteQuery.findByType(routeType())) {
                    ApiResponse item = new ApiResponse();
                    item.code = 5431;
                    item.data = route;
                    routes.add(item);
                }
                // Example: routes A, B, C give min(2, 3) = 2 and the rows A, B, ad, C; route A
                // alone gives min(2, 1) = 1 and the rows A, ad; with no routes the ad is the only
                // row.
                ApiResponse adItem = new ApiResponse();
                adItem.code = 5432;
                adItem.data = nativeAdCard;
                // The ad card goes in as the third row, or last if the list is shorter
                routes.add(Math.min(2, routes.size()), adItem);
                createAdapters(routes);
            } catch (InflateException e) {
                e.printStackTrace();
            }
        }
        // Runs on every call, so a reused view's fields point at the same views again.
        ButterKnife.bind(this, rootView);
        MainActivity.getInstance().toolbarTitle.setText(title());
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The list starts on the routes whenever the view is made, matching spinner position 0.
        listView.setAdapter(routeAdapter);

        // Position 0 shows the routes, position 1 the stop search.
        List<String> categories = new ArrayList<String>();
        categories.add(routesLabel());
        categories.add(stopsLabel());
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, categories);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_view);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(this);
        // Removed in onDestroyView, since a reused view keeps its watchers.
        searchBox.addTextChangedListener(this);

        bannerAd = new FlurryAdBanner(getActivity(), bannerHolder, nativeAdSpaceName);
        bannerAd.setListener(this);
        return rootView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Switching lists filters the new one with the box's current text, so a search for "12"
        // typed on the routes still applies after choosing position 1, the stops.
        listView.setAdapter(position == 0 ? routeAdapter : stopAdapter);
        ((Filterable) listView.getAdapter()).getFilter().filter(searchBox.getText());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ((Filterable) listView.getAdapter()).getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bannerAd.destroy();
        searchBox.removeTextChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // nativeAd is null if onCreateView never ran.
        if (null != nativeAd) {
            nativeAd.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subclass's screenName is used for both the tracker and the Flurry event.
        AppHelper.trackScreen(getActivity(), screenName());
        FlurryAgent.onPageView();
        FlurryAgent.logEvent(screenName());
    }

    @Override
    public void onStart() {
        super.onStart();
        nativeAd.fetchAd();
        bannerAd.fetchAd();
    }
}
