/*
 * Builds two list adapters once, one over all roads with a native ad row inserted and one over all
 * regions, and shows one at a time in the same RecyclerView. The spinner decides which adapter is
 * attached, and the search box filters whichever is attached at that moment. A selection from
 * either adapter replaces this screen with CamDetailFragment on the back stack, flagged as road or
 * region. The native ad card and the Flurry native ad are rebuilt with each view and fetched on
 * start.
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
import com.flurry.android.ads.FlurryAdNative;
import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.adapter.CamAdapter;
import com.eldenix.app.trafficease.adapter.CamRegionAdapter;
import com.eldenix.app.trafficease.adapter.CamRegionSelectListener;
import com.eldenix.app.trafficease.adapter.CamSelectListener;
import com.eldenix.app.trafficease.model.ApiResponse;
import com.eldenix.app.trafficease.model.TmRoad;
import com.eldenix.app.trafficease.query.RegionQuery;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Traffic cameras by road or by region, as the spinner chooses. Picking a row opens its cameras.
 */
public class CamFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.searchBox)
    EditText searchBox;
    @BindView(R.id.spinner)
    AppCompatSpinner spinner;

    private View rootView;
    /**
     * Shared by both adapters, so road and region thumbnails load through the same request.
     */
    private DrawableRequestBuilder<String> imageRequest;
    private CamAdapter roadAdapter;
    private CamRegionAdapter regionAdapter;

    public static CamFragment newInstance() {
        CamFragment fragment = new CamFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On reuse the view is detached from its old parent, and the adapters keep the rows they
        // got on the first build.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                imageRequest = Glide.with(this).from(String.class).centerCrop();
                rootView = inflater.inflate(R.layout.fragment_cam, container, false);
                // Road rows pass false, so CamDetailFragment treats the key as a road key.
                roadAdapter = new CamAdapter(getActivity(), imageRequest, new CamSelectListener() {
                    @Override
                    public void onSelect(int key) {
                        replaceFragment(CamDetailFragment.newInstance(key, false), true, true);
                    }
                });
                regionAdapter = new CamRegionAdapter(getActivity(), imageRequest, new CamRegionSelectListener() {
                    @Override
                    public void onSelect(int key) {
                        replaceFragment(CamDetailFragment.newInstance(key, true), true, true);
                    }
                });
                // Road rows carry code 5431; the ad row (5432) goes in third, or last if the list
                // is shorter, as in the news list.
                List<ApiResponse> roads = new ArrayList<ApiResponse>();
                for (TmRoad road : RegionQuery.findAllRoads()) {
                    ApiResponse apiResponse = new ApiResponse();
                    apiResponse.code = 5431;
                    apiResponse.data = road;
                    roads.add(apiResponse);
                }
                ApiResponse adItem = new ApiResponse();
                adItem.code = 5432;
                // Math.min keeps the index valid: with 5 roads the ad goes to index 2, the third
                // row; with 1 road it goes to index 1, the last; with none, to index 0.
                roads.add(Math.min(2, roads.size()), adItem);
                roadAdapter.addItems(roads);
                // Regions are added in the order RegionQuery returns them, with no ad row.
                regionAdapter.addItems(RegionQuery.findAllRegions());
            } catch (InflateException e) {
                e.printStackTrace();
            }
        }
        ButterKnife.bind(this, rootView);
        MainActivity.getInstance().toolbarTitle.setText(isChinese() ? "交通攝影機" : "Traffic Cameras");
        // Set on every view, because binding may hand over a view that has just been detached.
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Position 0 lists the roads and position 1 the regions; onItemSelected swaps the list's
        // adapter.
        List<String> categories = new ArrayList<String>();
        categories.add(isChinese() ? "道路" : "Roads");
        categories.add(isChinese() ? "地區" : "Regions");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, categories);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_view);
        spinner.setAdapter(dataAdapter);
        // Setting the listener makes the spinner report its current selection, normally position
        // 0, which attaches roadAdapter; before that the list has no adapter.
        spinner.setOnItemSelectedListener(this);

        // The search filters whichever adapter the list shows.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The cast requires both adapters to be Filterable; each keystroke filters with the
            // whole current text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((Filterable) listView.getAdapter()).getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The ad card and native ad are rebuilt with every view, as in the news list.
        nativeAdCard = (CardView) LayoutInflater.from(getActivity()).inflate(R.layout.ad_cell, null);
        // Only the road adapter gets the card, because only the road list has the 5432 row.
        roadAdapter.setAdCard(nativeAdCard);
        nativeAd = new FlurryAdNative(getActivity(), nativeAdSpaceName);
        nativeAd.setListener(this);
        // The card is registered as the view Flurry tracks for this native ad.
        nativeAd.setTrackingView(nativeAdCard);

        return rootView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any position other than 0 shows the regions.
        if (position == 0) {
            listView.setAdapter(roadAdapter);
        } else {
            listView.setAdapter(regionAdapter);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // nativeAd is null only when onCreateView has never run.
        if (null != nativeAd) {
            nativeAd.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen is tracked again.
        AppHelper.trackScreen(getActivity(), "CAM");
        FlurryAgent.onPageView();
        FlurryAgent.logEvent("Cam");
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreateView runs before onStart, so nativeAd is already set here.
        nativeAd.fetchAd();
    }
}
