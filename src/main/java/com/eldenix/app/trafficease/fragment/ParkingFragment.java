/*
 * Shows street parking spots on a Google map, centres it on the user's location and opens street
 * view for a tapped info window, with a banner ad on top. onCreateView loads the spot list once
 * and makes a new MapFragment and banner. onResume puts the MapFragment into the layout, sets its
 * controls and asks for the map. onMapReady then draws the markers and starts location updates,
 * which onPause stops. onDestroyView destroys the banner and removes the MapFragment.
 */
package com.eldenix.app.trafficease.fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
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
import com.eldenix.app.trafficease.adapter.BusRangeListener;
import com.eldenix.app.trafficease.events.EventBus;
import com.eldenix.app.trafficease.events.LocationCallback;
import com.eldenix.app.trafficease.events.LocationProvider;
import com.eldenix.app.trafficease.model.TmPos;
import com.eldenix.app.trafficease.query.PosQuery;
import com.eldenix.app.trafficease.util.AppConstants;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.List;

public class ParkingFragment extends BaseFragment implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback, BusRangeListener {

    /**
     * Kept across view recreation so the layout and spot list are built once. The MapFragment is
     * not kept and is made anew on each call.
     */
    private View rootView;
    MapFragment mapFragment;

    private List<TmPos> parkingList;
    private String language;

    @BindView(R.id.loadingPanel)
    RelativeLayout loadingPanel;

    public static ParkingFragment newInstance() {
        ParkingFragment fragment = new ParkingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onRangeSelected(int direction, int index) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before super drops items already in the menu, such as those from the activity
        // or earlier screens, and leaves only what super adds.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.fragment_parking, container, false);
                // The spots are read once, when the layout is first inflated, and the same list is
                // reused for every later map.
                parkingList = PosQuery.findAll();
            } catch (InflateException e) {
                e.printStackTrace();
            }
        }
        ButterKnife.bind(this, rootView);
        mapFragment = MapFragment.newInstance();
        setHasOptionsMenu(true);
        // Marker titles use the Chinese name only when this preference is CHI, which is also its
        // default.
        language = AppHelper.getPref(getActivity(), "LANG", "CHI");

        bannerAd = new FlurryAdBanner(getActivity(), bannerHolder, nativeAdSpaceName);
        bannerAd.setListener(this);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        bannerAd.destroy();

        if (mapFragment != null) {
            // The MapFragment sits in the activity's fragment manager, so it is removed
            // explicitly. Allowing state loss lets the removal go through even after state was
            // saved.
            getActivity().getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
        }

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Intent intent = new Intent(getActivity(), StreetViewActivity.class);
        Bundle bundle = new Bundle();
        // StreetViewActivity gets the marker's coordinates under the lat and lng keys.
        bundle.putDouble("lat", marker.getPosition().latitude);
        bundle.putDouble("lng", marker.getPosition().longitude);
        intent.putExtras(bundle);
        startActivityForResult(intent, AppConstants.APP_ID);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is ready again on each resume, so the markers of the last time go first.
        googleMap.clear();
        for (TmPos spot : parkingList) {
            MarkerOptions marker = new MarkerOptions().snippet(getResources().getString(R.string.click_for_street_view)).position(new LatLng(spot.lat, spot.lon)).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_parking)).title((language.equals("CHI") ? spot.nameCh : spot.nameEn));
            mapFragment.getMap().addMarker(marker);
        }
        // Each fix recentres the camera on the user at zoom 15, rather than fitting the markers,
        // and the loading panel stays up until the first fix.
        LocationProvider.getInstance(getActivity()).start();
        LocationProvider.getInstance(getActivity()).requestLocation(new LocationCallback() {
            @Override
            public void onLocationChanged(Location loc) {
                LatLng p = new LatLng(loc.getLatitude(), loc.getLongitude());
                mapFragment.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(p, 15));
                loadingPanel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker handling, which centres on the marker and
        // opens its info window. From there, onInfoWindowClick leads to street view.
        return false;
    }

    @Override
    public void onPause() {
        EventBus.getInstance().unregister(this);
        super.onPause();
        mapFragment.onPause();
        // Updates stop while the screen is away; onMapReady starts them again on resume.
        LocationProvider.getInstance(getActivity()).stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getInstance().register(this);
        AppHelper.trackScreen(getActivity(), "PARKING");
        FlurryAgent.onPageView();
        FlurryAgent.logEvent("Parking");
        // Pending transactions run at once, so the MapFragment is attached before getMap is called
        // on the lines below.
        getActivity().getFragmentManager().beginTransaction().replace(R.id.nearByMap, mapFragment).commit();
        getActivity().getFragmentManager().executePendingTransactions();
        // getMapAsync leads to onMapReady, which draws the markers, while the settings below are
        // applied directly through getMap.
        mapFragment.getMapAsync(this);
        mapFragment.getMap().getUiSettings().setCompassEnabled(true);
        mapFragment.getMap().getUiSettings().setZoomControlsEnabled(true);
        mapFragment.getMap().getUiSettings().setIndoorLevelPickerEnabled(true);
        mapFragment.getMap().getUiSettings().setMapToolbarEnabled(true);
        mapFragment.getMap().getUiSettings().setMyLocationButtonEnabled(true);
        mapFragment.getMap().getUiSettings().setIndoorLevelPickerEnabled(true);
        mapFragment.getMap().setMyLocationEnabled(true);
        mapFragment.getMap().setOnInfoWindowClickListener(this);
        mapFragment.getMap().setOnMarkerClickListener(this);
        MainActivity.getInstance().toolbarTitle.setText(isChinese() ? "路邊泊車處" : "Street Parking");
    }

    @Override
    public void onStart() {
        super.onStart();
        // bannerAd is created in onCreateView, which precedes onStart.
        bannerAd.fetchAd();
    }
}
