/*
 * Loads the images of a road or region from RegionQuery once, shows them in a TrafficCamAdapter
 * list and mirrors them as markers on a Google map. The view is built once and reused; each
 * onCreateView makes a new MapFragment, which onResume places into mapHolder and requests
 * asynchronously, and onMapReady then rebuilds every marker. Picking a row through onRangeSelected
 * moves the map to that row's marker. A toggle button springs the map holder between a short
 * height and a full-screen height.
 */
package com.eldenix.app.trafficease.fragment;

import com.bumptech.glide.DrawableRequestBuilder;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.adapter.PositionRangeListener;
import com.eldenix.app.trafficease.adapter.TrafficCamAdapter;
import com.eldenix.app.trafficease.model.TmImage;
import com.eldenix.app.trafficease.model.TmRegion;
import com.eldenix.app.trafficease.model.TmRoad;
import com.eldenix.app.trafficease.query.RegionQuery;
import com.eldenix.app.trafficease.util.AppConstants;
import com.eldenix.app.trafficease.util.AppHelper;
import com.eldenix.app.trafficease.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The cameras of one road, or of one region, as thumbnails and as map markers. The key is a road
 * key, or a region key when "region" is true.
 */
public class CamDetailFragment extends BaseFragment implements OnMapReadyCallback, PositionRangeListener {

    /**
     * The container the MapFragment is placed into, and also the view whose height toggleMap
     * animates.
     */
    @BindView(R.id.mapHolder)
    View mapHolder;
    @BindView(R.id.startName)
    TextView startName;
    @BindView(R.id.endName)
    TextView endName;
    @BindView(R.id.stopListView)
    RecyclerView stopListView;

    /**
     * Glide request for String URLs with center crop, built once with the view and shared with the
     * adapter.
     */
    private DrawableRequestBuilder<String> stringRequest;
    /**
     * Loaded once, when the view is first built; the same list drives both the adapter rows and
     * the markers, which keeps their indexes aligned.
     */
    private List<TmImage> images;
    private String startText;
    private String endText;
    private TrafficCamAdapter camAdapter;
    private View rootView;
    /**
     * Flipped on every click as soon as the spring is set up, not when the animation ends, so
     * quick clicks alternate the direction.
     */
    private boolean mapExpanded = false;
    private MapFragment mapFragment;
    /**
     * Replaced on every spring frame, so it holds the last height that was set.
     */
    RelativeLayout.LayoutParams mapLayoutParams;
    /**
     * Re-read on every onCreateView; onMapReady uses it to choose the marker titles.
     */
    private String language;
    /**
     * onMapReady adds one marker per image in list order, so markers.get(i) belongs to row i.
     */
    List<Marker> markers = new ArrayList<>();

    /**
     * The key goes to RegionQuery: findRegionByKey when region is true, otherwise findRoadByKey
     * and findImagesByRoad.
     */
    public static CamDetailFragment newInstance(int key, boolean region) {
        CamDetailFragment fragment = new CamDetailFragment();
        Bundle args = new Bundle();
        args.putInt("key", key);
        args.putBoolean("region", region);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRangeSelected(int direction, final int position) {
        // The direction is ignored. The position indexes markers, so it must be below
        // markers.size(), which onMapReady fills. The camera moves to zoom 15 over 200 ms, and the
        // info window opens only in onFinish; a cancelled move leaves the window closed.
        mapFragment.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(
                markers.get(position).getPosition(), 15), 200, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        markers.get(position).showInfoWindow();
                    }

                    @Override
                    public void onCancel() {

                    }
                }
        );
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Removes the items already in the menu, so this screen adds none of its own; the home
        // button is handled in onOptionsItemSelected.
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Read before the reuse check, so it is refreshed even when the cached view is returned.
        language = AppHelper.getPref(getActivity(), "LANG", "CHI");
        // On reuse the view is detached from its old parent, and images, texts and the adapter
        // keep the values from the first build.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                // Glide.with(this) ties image loading to this fragment's lifecycle.
                stringRequest = Glide.with(this).from(String.class).centerCrop();
                rootView = inflater.inflate(R.layout.fragment_cam_detail, container, false);
                int key = getArguments().getInt("key");
                // A road shows its name and description; a region shows its name only. Images of
                // a region are matched on its English name.
                if (getArguments().getBoolean("region")) {
                    TmRegion region = RegionQuery.findRegionByKey(key);
                    images = RegionQuery.findImagesByRegion(region.englishRegion);
                    startText = language.equals("CHI") ? region.chineseRegion : region.englishRegion;
                    // An empty end text clears the second label for regions.
                    endText = "";
                } else {
                    TmRoad road = RegionQuery.findRoadByKey(key);
                    images = RegionQuery.findImagesByRoad(key);
                    startText = language.equals("CHI") ? road.chineseRoad : road.englishRoad;
                    endText = language.equals("CHI") ? road.chineseDescription : road.englishDescription;
                }
                camAdapter = new TrafficCamAdapter(getActivity(), stringRequest, this);
                camAdapter.setImages(images);
            } catch (InflateException e) {
                e.printStackTrace();
            }
        }
        // Binding runs on every call, so the fields point at the view being returned.
        ButterKnife.bind(this, rootView);
        // A fresh map fragment comes with every view, as on the station map screens; it is put
        // in the map holder in onResume.
        mapFragment = MapFragment.newInstance();
        // A new banner is made for each view and destroyed in onDestroyView.
        bannerAd = new FlurryAdBanner(getActivity(), bannerHolder, nativeAdSpaceName);
        bannerAd.setListener(this);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        startName.setText(startText);
        endName.setText(endText);
        // The toolbar shows the road or region name, the same text as the first label.
        MainActivity.getInstance().toolbarTitle.setText(startText);

        stopListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        stopListView.setAdapter(camAdapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bannerAd.destroy();
        if (mapFragment != null) {
            // commitAllowingStateLoss lets the removal go through even when the activity state has
            // already been saved by the time the view is destroyed.
            getActivity().getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is ready again on each resume, so the markers of the last time go first.
        googleMap.clear();
        markers.clear();
        for (TmImage image : images) {
            // Titles follow the language read in the last onCreateView.
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(image.lat, image.lon))
                    .title(language.equals("CHI") ? image.chineseDescription : image.englishFescription);
            markers.add(googleMap.addMarker(markerOptions));
        }
        // The camera starts on the first image at zoom 15, so the list needs at least one.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(images.get(0).lat, images.get(0).lon), 15));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back through the activity; any other item is left unhandled so that others can
        // take it.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the drawer indicator that onResume turned off, so the screen below gets it
        // back.
        MainActivity.getInstance().drawerToggle.setDrawerIndicatorEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppHelper.trackScreen(getActivity(), "CAM_DETAIL");
        FlurryAgent.onPageView();
        FlurryAgent.logEvent("Cam_Details");
        // The drawer indicator is turned off while this screen is showing, so that
        // onOptionsItemSelected receives the home item.
        MainActivity.getInstance().drawerToggle.setDrawerIndicatorEnabled(false);
        MainActivity.getInstance().expandAppBar();
        // replace keeps at most one map fragment in mapHolder, and executePendingTransactions runs
        // it at once, so the fragment is attached before getMapAsync.
        getActivity().getFragmentManager().beginTransaction().replace(R.id.mapHolder, mapFragment).commit();
        getActivity().getFragmentManager().executePendingTransactions();
        // The callback arrives later on onMapReady; until then markers is empty and
        // onRangeSelected has nothing to index.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onCreateView, so bannerAd already exists here.
        bannerAd.fetchAd();
    }

    // Animates the map holder height between 300 and the full screen height, as on the route
    // screen.
    @OnClick(R.id.toggleSize)
    public void toggleMap() {
        // A new spring is made on each click; every frame builds fresh layout params from the
        // current value rounded to whole pixels.
        Spring spring = SpringSystem.create().createSpring();
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float height = (float) spring.getCurrentValue();
                mapLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(height));
                mapHolder.setLayoutParams(mapLayoutParams);
            }
        });
        if (mapExpanded) {
            // The current value is set before the end value, so the animation starts from the
            // present end: expanded goes from screen height down to 300, collapsed goes from 300
            // up.
            spring.setCurrentValue(DisplayUtil.dpToPx(getActivity(), DisplayUtil.getScreenSize(getActivity()).y));
            spring.setEndValue(DisplayUtil.dpToPx(getActivity(), 300));
        } else {
            spring.setCurrentValue(DisplayUtil.dpToPx(getActivity(), 300));
            spring.setEndValue(DisplayUtil.dpToPx(getActivity(), DisplayUtil.getScreenSize(getActivity()).y));
        }
        mapExpanded = !mapExpanded;
    }
}
