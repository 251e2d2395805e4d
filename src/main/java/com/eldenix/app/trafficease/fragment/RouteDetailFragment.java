/*
 * Builds a route detail screen that lists each direction's stops and marks them on a map, keeping
 * the list and the map in step. onCreateView loads the stops and the route once, keeps the
 * inflated view for reuse, and fills the header, the stop list and the company logo. onResume then
 * attaches a new map fragment, whose onMapReady adds one marker per stop to forwardMarkers and
 * backwardMarkers in stop order. Because a marker's index equals its stop's index, onRangeSelected
 * moves the camera to a chosen stop and onMarkerClick moves the list selection to a tapped marker.
 * onDestroyView removes the map fragment and the banner.
 */
package com.eldenix.app.trafficease.fragment;

import com.bumptech.glide.DrawableRequestBuilder;
import org.apache.commons.lang3.StringUtils;
import android.content.Intent;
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
import android.widget.ImageView;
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
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.query.RouteQuery;
import com.eldenix.app.trafficease.query.StopQuery;
import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.activity.StreetViewActivity;
import com.eldenix.app.trafficease.adapter.BusRangeListener;
import com.eldenix.app.trafficease.adapter.BusStopAdapter;
import com.eldenix.app.trafficease.model.TmRoute;
import com.eldenix.app.trafficease.model.TmStop;
import com.eldenix.app.trafficease.util.AppConstants;
import com.eldenix.app.trafficease.util.AppHelper;
import com.eldenix.app.trafficease.util.DisplayUtil;
import android.support.v7.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one route's two directions as a stop list and as map markers. Forward data is keyed by
 * AppConstants.DIRECTION_FORWARD and backward data by DIRECTION_BACKWARD.
 */
public class RouteDetailFragment extends BaseFragment implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback, BusRangeListener {
    @BindView(R.id.startName)
    TextView startName;
    @BindView(R.id.endName)
    TextView endName;
    @BindView(R.id.priceText)
    TextView priceText;

    @BindView(R.id.lastUpdate)
    TextView lastUpdate;

    @BindView(R.id.stopListView)
    RecyclerView stopListView;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.mapHolder)
    View mapHolder;

    @BindView(R.id.bus_no)
    TextView bus_no;
    private DrawableRequestBuilder<String> stringRequest;
    /**
     * Read from the "rid" argument only on the first onCreateView, then used for all three
     * queries.
     */
    private int routeId;
    private List<TmStop> forwardStops;
    private List<TmStop> backwardStops;
    private TmRoute route;
    private LinearLayoutManager layoutManager;
    private BusStopAdapter stopAdapter;
    private View rootView;
    /**
     * Starts false and flips on each toggleMap call, so it tells the next toggle which end of the
     * height animation to start from. As a field it outlives a reused view.
     */
    private boolean mapExpanded = false;
    private MapFragment mapFragment;
    /**
     * Replaced with new params on every spring update in toggleMap.
     */
    RelativeLayout.LayoutParams mapLayoutParams;
    private String language;
    /**
     * Holds markers in the same order as forwardStops, so list position i and marker i are the
     * same stop; onMapReady fills it, and until then it is empty.
     */
    List<Marker> forwardMarkers = new ArrayList<>();
    List<Marker> backwardMarkers = new ArrayList<>();

    /**
     * Stores the route id under "rid", the key onCreateView reads back.
     */
    public static RouteDetailFragment newInstance(int rid) {
        RouteDetailFragment fragment = new RouteDetailFragment();
        Bundle args = new Bundle();
        args.putInt("rid", rid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The index check keeps lookups inside the marker list. The camera animates over 200 ms to
     * zoom 15 on the marker. The info window opens only if the animation finishes, not if it is
     * cancelled. A direction that is neither constant does nothing.
     */
    @Override
    public void onRangeSelected(int direction, final int index) {
        // Before the map is ready there are no markers to move to.
        if (direction == AppConstants.DIRECTION_FORWARD && index < forwardMarkers.size()) {
            mapFragment.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(
                    forwardMarkers.get(index).getPosition(), 15), 200, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            forwardMarkers.get(index).showInfoWindow();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }
            );
        } else if (direction == AppConstants.DIRECTION_BACKWARD && index < backwardMarkers.size()) {
            mapFragment.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(
                    backwardMarkers.get(index).getPosition(), 15), 200, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            backwardMarkers.get(index).showInfoWindow();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }
            );
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Empties whatever items the menu already holds before the base class handles it.
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A reused rootView may still hang on its old parent, and a view can have only one parent,
        // so it is detached before it is returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            // Runs only for the first view of this fragment instance, so the queries run once and
            // the stops and route stay as loaded. Only an InflateException is caught and printed.
            try {
                stringRequest = Glide.with(this).from(String.class).centerCrop();
                routeId = getArguments().getInt("rid");
                rootView = inflater.inflate(R.layout.fragment_route_detail, container, false);
                // The stop order of each query sets both the list positions and the marker indices
                // for that direction.
                forwardStops = StopQuery.findByRouteAndSeq(routeId, AppConstants.DIRECTION_FORWARD);
                backwardStops = StopQuery.findByRouteAndSeq(routeId, AppConstants.DIRECTION_BACKWARD);
                route = RouteQuery.findByEid(routeId);
                stopAdapter = new BusStopAdapter(getActivity(), this);
                // The adapter gets both directions and this fragment as its range listener, which
                // links it to onRangeSelected.
                stopAdapter.setStops(forwardStops, backwardStops);
            } catch (InflateException e) {
                e.printStackTrace();
            }

        }
        // Binding, the banner and the map setup below run on every onCreateView, including when
        // rootView is reused; onDestroyView releases the banner.
        ButterKnife.bind(this, rootView);
        // bannerAd, bannerHolder and nativeAdSpaceName are not declared here, so they come from
        // the base class. setListener(this) sends the banner's events to this fragment.
        bannerAd = new FlurryAdBanner(getActivity(), bannerHolder, nativeAdSpaceName);
        bannerAd.setListener(this);

        // A fresh map fragment comes with every view, since onDestroyView removes the last one;
        // onResume puts it in the map holder.
        mapFragment = MapFragment.newInstance();

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        // "LANG" defaults to "CHI". Any other stored value picks the e-suffixed English fields:
        // for example, "EN" shows start_namee.
        language = AppHelper.getPref(getActivity(), "LANG", "CHI");
        startName.setText(language.equals("CHI") ? route.start_namec : route.start_namee);
        endName.setText(language.equals("CHI") ? route.end_namec : route.end_namee);
        // Joins the start and end names with a hyphen, choosing the language through the inherited
        // isChinese() rather than the language field read above.
        MainActivity.getInstance().toolbarTitle.setText(isChinese() ? route.start_namec + "-" + route.end_namec : route.start_namee + "-" + route.end_namee);
        // The fare is appended as it is after a dollar sign.
        priceText.setText("$" + route.fare);
        // route.updated fills the placeholder of the last_update format string.
        lastUpdate.setText(getResources().getString(R.string.last_update, route.updated));

        // A new vertical, non-reversed layout manager is made and set on every call, including for
        // a reused list.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // A reused view keeps its divider.
        if (stopListView.getItemDecorationCount() == 0)
            stopListView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        stopListView.setLayoutManager(layoutManager);
        stopListView.setAdapter(stopAdapter);
        bus_no.setText(language.equals("CHI") ? route.namec : route.namee);
        // The company code picks the logo by exact, case-sensitive match. StringUtils.equals
        // accepts null, so a null code reaches the else branch.
        if (StringUtils.equals(route.com_code, "KMB")) {
            logo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.kmb));
        } else if (StringUtils.equals(route.com_code, "CTB")) {
            logo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ctb));
        } else if (StringUtils.equals(route.com_code, "NWFB")) {
            logo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.nwfb));
        } else if (StringUtils.equals(route.com_code, "LWB")) {
            logo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.lwb));
        } else if (StringUtils.equals(route.com_code, "NLB")) {
            logo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.nlb));
        } else if (StringUtils.equals(route.com_code, "KMB+CTB")) {
            logo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.kmb_ctb));
        } else if (StringUtils.equals(route.com_code, "KMB+NWFB")) {
            logo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.kmb_nwfb));
        } else if (StringUtils.equals(route.com_code, "LWB+CTB")) {
            logo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.lwb_ctb));
        } else if (StringUtils.equals(route.com_code, "PI")) {
            logo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pi));
        } else if (StringUtils.equals(route.com_code, "DB")) {
            logo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.db));
        } else if (StringUtils.equals(route.com_code, "XB")) {
            logo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.xb));
        } else if (StringUtils.equals(route.com_code, "LRTFeeder")) {
            logo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.lrtfeeder));
        } else {
            // Any code not listed above, or null, hides the logo instead of leaving an image in
            // place.
            logo.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner is made with each view, so it goes with the view.
        bannerAd.destroy();
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where commit would throw. This clears the way for the next view's new map
        // fragment.
        if (mapFragment != null) {
            getActivity().getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Sends the marker's position as doubles under "lat" and "lng", with AppConstants.APP_ID
        // as the request code.
        Intent intent = new Intent(getActivity(), StreetViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", marker.getPosition().latitude);
        bundle.putDouble("lng", marker.getPosition().longitude);
        intent.putExtras(bundle);
        startActivityForResult(intent, AppConstants.APP_ID);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Forward stops get blue markers and backward stops red. The map and each list are filled
        // anew in stop order to keep the index match with the stop lists.
        googleMap.clear();
        forwardMarkers.clear();
        backwardMarkers.clear();
        for (TmStop stop : forwardStops) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .snippet(getResources().getString(R.string.click_for_street_view))
                    .position(new LatLng(stop.lat, stop.lon))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_marker_blue))
                    .title(language.equals("CHI") ? stop.namec : stop.namee);
            forwardMarkers.add(googleMap.addMarker(markerOptions));
        }
        for (TmStop stop : backwardStops) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .snippet(getResources().getString(R.string.click_for_street_view))
                    .position(new LatLng(stop.lat, stop.lon))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_marker_red))
                    .title(language.equals("CHI") ? stop.namec : stop.namee);
            backwardMarkers.add(googleMap.addMarker(markerOptions));
        }
        // Opens on the first forward stop at zoom 15, so this step needs at least one forward
        // stop.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(forwardStops.get(0).lat, forwardStops.get(0).lon), 15));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Both lists are searched, and the index found is the stop's position, so the adapter
        // selection and the list scroll follow the tapped marker. Returning false keeps the map's
        // default behaviour of centring on the marker and showing its info window.
        if (forwardMarkers.contains(marker)) {
            stopAdapter.setSelection(forwardMarkers.indexOf(marker), AppConstants.DIRECTION_FORWARD);
            stopListView.smoothScrollToPosition(forwardMarkers.indexOf(marker));
        } else if (backwardMarkers.contains(marker)) {
            stopAdapter.setSelection(backwardMarkers.indexOf(marker), AppConstants.DIRECTION_BACKWARD);
            stopListView.smoothScrollToPosition(backwardMarkers.indexOf(marker));
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts as back and is reported as handled. Other items return false so
        // that other handlers can take them.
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
        // Passes the pause on to the map fragment and turns back on the drawer indicator that
        // onResume switched off.
        mapFragment.onPause();
        MainActivity.getInstance().drawerToggle.setDrawerIndicatorEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppHelper.trackScreen(getActivity(), "BUS_ROUTE_DETAIL");
        FlurryAgent.onPageView();
        FlurryAgent.logEvent("Bus_Route_Details");
        // The drawer indicator stays off while this screen is shown.
        MainActivity.getInstance().drawerToggle.setDrawerIndicatorEnabled(false);
        MainActivity.getInstance().expandAppBar();
        // getMapAsync later calls onMapReady to add the markers, while the UI settings below are
        // applied through getMap straight away.
        getActivity().getFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        // Runs the replace now, so the map fragment is attached before getMapAsync and getMap are
        // called on it.
        getActivity().getFragmentManager().executePendingTransactions();
        mapFragment.getMapAsync(this);
        mapFragment.getMap().getUiSettings().setCompassEnabled(true);
        mapFragment.getMap().getUiSettings().setZoomControlsEnabled(true);
        mapFragment.getMap().getUiSettings().setIndoorLevelPickerEnabled(true);
        mapFragment.getMap().getUiSettings().setMapToolbarEnabled(true);
        mapFragment.getMap().getUiSettings().setMyLocationButtonEnabled(true);
        mapFragment.getMap().getUiSettings().setIndoorLevelPickerEnabled(true);
        mapFragment.getMap().setMyLocationEnabled(true);
        // Marker taps and info-window taps come back to onMarkerClick and onInfoWindowClick.
        mapFragment.getMap().setOnInfoWindowClickListener(this);
        mapFragment.getMap().setOnMarkerClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // bannerAd is made in onCreateView, which runs before onStart, so a banner is fetched on
        // every start.
        bannerAd.fetchAd();
    }

    // Animates the map holder height between 300 and the full screen height.
    @OnClick(R.id.toggleSize)
    public void toggleMap() {
        // Each toggle makes its own spring, and every update sets the holder to the spring's
        // current value, rounded to whole pixels. Setting the current value before the end value
        // makes the motion start from one size instead of from the spring's zero.
        Spring spring = SpringSystem.create().createSpring();
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float height = (float) spring.getCurrentValue();
                // The width fills the parent, and the height is the rounded value: for example,
                // 812.6 becomes 813.
                mapLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(height));
                mapHolder.setLayoutParams(mapLayoutParams);
            }
        });
        if (mapExpanded) {
            // The screen height from getScreenSize(...).y goes through dpToPx just as the 300
            // does. When collapsed, a tap runs from dpToPx(300) up to that height and sets
            // mapExpanded to true; the next tap runs the reverse.
            spring.setCurrentValue(DisplayUtil.dpToPx(getActivity(), DisplayUtil.getScreenSize(getActivity()).y));
            spring.setEndValue(DisplayUtil.dpToPx(getActivity(), 300));
        } else {
            spring.setCurrentValue(DisplayUtil.dpToPx(getActivity(), 300));
            spring.setEndValue(DisplayUtil.dpToPx(getActivity(), DisplayUtil.getScreenSize(getActivity()).y));
        }
        mapExpanded = !mapExpanded;
    }
}
