/*
 * Shows stops near the device on a map and in a list, fed by location updates. onResume places a
 * new MapFragment in the nearByMap container and asks for the map. onMapReady then starts
 * LocationProvider, and each update moves the camera there. Unless a search is loading, the update
 * also runs a NearbyStopsTask, whose deliverStops computes distances, fills the adapter and
 * redraws one marker per stop. onRangeSelected in the forward direction flies to a stop's marker,
 * and tapping a marker's info window opens street view at its position; onPause stops location
 * updates until the next resume.
 */
package com.eldenix.app.trafficease.fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.activity.StreetViewActivity;
import com.eldenix.app.trafficease.adapter.MultiSelectListener;
import com.eldenix.app.trafficease.adapter.NearByBusStopAdapter;
import com.eldenix.app.trafficease.events.LocationCallback;
import com.eldenix.app.trafficease.events.LocationProvider;
import com.eldenix.app.trafficease.model.TmStop;
import com.eldenix.app.trafficease.util.AppConstants;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Bus stops around the device location, as a list with their distances and as map markers. A new
 * search runs on a location update only when no search is loading.
 */
public class NearByBusStopFragment extends BaseFragment implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback, MultiSelectListener {

    @BindView(R.id.stopListView)
    RecyclerView stopListView;
    @BindView(R.id.loadingPanel)
    RelativeLayout loadingPanel;

    /**
     * Checked on each location update; deliverStops sets it back to false, and while it is true an
     * update only moves the camera.
     */
    boolean isLoading;
    private View rootView;
    /**
     * A new MapFragment is made in each onCreateView, placed in onResume and removed in
     * onDestroyView.
     */
    MapFragment mapFragment;
    /**
     * Created only with the first inflate, so it and its stops outlive view recreation.
     */
    private NearByBusStopAdapter adapter;
    /**
     * Read from the LANG preference, "CHI" by default; "CHI" gives markers the namec title,
     * anything else namee.
     */
    private String language;
    /**
     * Added in the order of the adapter's stops, so markers.get(i) is the marker of row i.
     */
    List<Marker> markers = new ArrayList<>();

    public static NearByBusStopFragment newInstance() {
        NearByBusStopFragment fragment = new NearByBusStopFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onSelect(int rid) {
        // Opens the detail screen of route rid in place of this one.
        replaceFragment(RouteDetailFragment.newInstance(rid), true, true);
    }

    @Override
    public void onRangeSelected(int direction, final int position) {
        // Acts only for DIRECTION_FORWARD, and position indexes markers, so it must be below
        // markers.size(). Example: position 2 animates over 200 ms to the third marker at zoom 15,
        // then opens its info window; a cancelled animation leaves the window closed.
        if (direction == AppConstants.DIRECTION_FORWARD)
            mapFragment.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(markers.get(position).getPosition(), 15), 200, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    markers.get(position).showInfoWindow();
                }

                @Override
                public void onCancel() {

                }
            });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu before the base class sees it, so no item of
        // another screen stays on this one.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and the adapter are made once and reused, like the other map screens.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.fragment_near_by_bus_stop, container, false);
                adapter = new NearByBusStopAdapter(getActivity(), this);
            } catch (InflateException e) {
                e.printStackTrace();
            }
        }
        // Runs on every call, so a reused view's fields are bound again.
        ButterKnife.bind(this, rootView);
        // A fresh map fragment each time; the previous one was removed in onDestroyView.
        mapFragment = MapFragment.newInstance();
        setHasOptionsMenu(true);
        // Read on every view creation, so a language change shows in marker titles made
        // afterwards.
        language = AppHelper.getPref(getActivity(), "LANG", "CHI");
        stopListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        stopListView.setAdapter(adapter);
        // Made per view and destroyed in onDestroyView; onStart fetches its ad.
        bannerAd = new FlurryAdBanner(getActivity(), bannerHolder, nativeAdSpaceName);
        bannerAd.setListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bannerAd.destroy();
        if (mapFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state, where commit would throw.
            getActivity().getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The marker's position goes to StreetViewActivity as the doubles "lat" and "lng".
        Intent intent = new Intent(getActivity(), StreetViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", marker.getPosition().latitude);
        bundle.putDouble("lng", marker.getPosition().longitude);
        intent.putExtras(bundle);
        startActivityForResult(intent, AppConstants.APP_ID);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Every resume reaches here through getMapAsync, which starts updates again and registers
        // a new callback.
        LocationProvider.getInstance(getActivity()).start();
        LocationProvider.getInstance(getActivity()).requestLocation(new LocationCallback() {
            @Override
            public void onLocationChanged(final Location location) {
                // The camera follows every update at zoom 15, even while a search is loading.
                mapFragment.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
                if (isLoading)
                    return;
                new NearbyStopsTask(NearByBusStopFragment.this, location) {
                    @Override
                    protected void deliverStops(List<TmStop> result) {
                        // distanceBetween writes the distance in metres into metres[0]; a
                        // one-element array gets no bearings, so one array serves every stop.
                        float[] metres = new float[1];
                        for (TmStop stop : result) {
                            Location.distanceBetween(location.getLatitude(), location.getLongitude(), stop.lat, stop.lon, metres);
                            // Each stop keeps its distance from this update's location for the
                            // list to show.
                            stop.distance = metres[0];
                        }
                        adapter.setStops(result);
                        // Markers are rebuilt in the adapter's order so a row position is its
                        // marker's index.
                        mapFragment.getMap().clear();
                        markers.clear();
                        for (TmStop stop : result) {
                            // Each marker's snippet says a tap opens street view, which
                            // onInfoWindowClick does, and its title is in the preferred language.
                            MarkerOptions options = new MarkerOptions()
                                    .snippet(getResources().getString(R.string.click_for_street_view))
                                    .position(new LatLng(stop.lat, stop.lon))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_marker_blue))
                                    .title(language.equals("CHI") ? stop.namec : stop.namee);
                            markers.add(mapFragment.getMap().addMarker(options));
                        }
                        // Hides the panel that reportProgress showed and lets the next update
                        // start a new search.
                        loadingPanel.setVisibility(View.GONE);
                        isLoading = false;
                    }

                    @Override
                    protected void reportProgress() {
                        loadingPanel.setVisibility(View.VISIBLE);
                    }
                };
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default centre-and-info-window behaviour.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapFragment.onPause();
        // Updates stop while the screen is away; onMapReady starts them again on resume.
        LocationProvider.getInstance(getActivity()).stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppHelper.trackScreen(getActivity(), "NEARBY_BUS_STOP");
        FlurryAgent.onPageView();
        FlurryAgent.logEvent("Nearby_Bus_Stop");
        // executePendingTransactions attaches the map fragment at once, so it is in place when
        // getMap is called below instead of still pending.
        getActivity().getFragmentManager().beginTransaction().replace(R.id.nearByMap, mapFragment).commit();
        getActivity().getFragmentManager().executePendingTransactions();
        // onMapReady follows once the map is ready and starts location updates.
        mapFragment.getMapAsync(this);
        mapFragment.getMap().getUiSettings().setCompassEnabled(true);
        mapFragment.getMap().getUiSettings().setZoomControlsEnabled(true);
        mapFragment.getMap().getUiSettings().setMapToolbarEnabled(true);
        mapFragment.getMap().getUiSettings().setMyLocationButtonEnabled(true);
        // Shows the device position and the my-location button; this needs the location permission
        // to have been granted.
        mapFragment.getMap().setMyLocationEnabled(true);
        mapFragment.getMap().setOnInfoWindowClickListener(this);
        mapFragment.getMap().setOnMarkerClickListener(this);
        // The title is set on every resume, since other screens write the same toolbar title.
        MainActivity.getInstance().toolbarTitle.setText(isChinese() ? "附近巴士站" : "Nearby Bus Stops");
    }

    @Override
    public void onStart() {
        super.onStart();
        bannerAd.fetchAd();
    }
}
