/*
 * Shows taxi stations as markers on a map centred on the user's position. onCreateView loads all
 * stations once along with the kept view and sets up the banner. onResume attaches a new map
 * fragment, sets its UI options and asks for onMapReady, which places one marker per station and
 * starts the location provider. Each location callback moves the camera to the user at zoom 15 and
 * hides the loading panel. onPause unregisters from the event bus and stops location updates, and
 * onDestroyView removes the map fragment and the banner.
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
import com.eldenix.app.trafficease.query.TaxiQuery;
import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.activity.StreetViewActivity;
import com.eldenix.app.trafficease.adapter.BusRangeListener;
import com.eldenix.app.trafficease.events.EventBus;
import com.eldenix.app.trafficease.events.LocationCallback;
import com.eldenix.app.trafficease.events.LocationProvider;
import com.eldenix.app.trafficease.model.TmTaxi;
import com.eldenix.app.trafficease.util.AppConstants;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.List;

public class TaxiFragment extends BaseFragment implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback, BusRangeListener {

    private List<TmTaxi> taxis;
    private View rootView;

    MapFragment mapFragment;
    @BindView(R.id.loadingPanel)
    RelativeLayout loadingPanel;
    private String language;

    public static TaxiFragment newInstance() {
        TaxiFragment fragment = new TaxiFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * There is no stop range on this screen, so a selected range changes nothing.
     */
    @Override
    public void onRangeSelected(int direction, final int index) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A reused rootView is detached from its old parent before it is returned again, since a
        // view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            // Runs only for the first view, so the station list is queried once and reused for
            // later views and every onMapReady.
            try {
                rootView = inflater.inflate(R.layout.fragment_taxi, container, false);
                taxis = TaxiQuery.findAll();
            } catch (InflateException e) {
                e.printStackTrace();
            }

        }
        ButterKnife.bind(this, rootView);
        // A new map fragment comes with every view, because onDestroyView removes the last one.
        mapFragment = MapFragment.newInstance();
        setHasOptionsMenu(true);
        // "LANG" defaults to "CHI"; any other value shows nameEn titles.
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
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state, where commit would throw.
            getActivity().getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Opens the street view screen at the marker's position, with "lat" and "lng" passed as
        // doubles.
        Intent intent = new Intent(getActivity(), StreetViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", marker.getPosition().latitude);
        bundle.putDouble("lng", marker.getPosition().longitude);
        intent.putExtras(bundle);
        startActivityForResult(intent, AppConstants.APP_ID);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is ready again on each resume, so the markers of the last time go first.
        googleMap.clear();

        // One marker per station, titled in the language chosen in onCreateView.
        for (TmTaxi taxi : taxis) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .snippet(getResources().getString(R.string.click_for_street_view))
                    .position(new LatLng(taxi.lat, taxi.lon))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_taxi))
                    .title(language.equals("CHI") ? taxi.nameCh : taxi.nameEn);
            mapFragment.getMap().addMarker(markerOptions);
        }

        // The loading panel stays visible until the first location arrives. Every later location
        // moves the camera again.
        LocationProvider.getInstance(getActivity()).start();
        LocationProvider.getInstance(getActivity()).requestLocation(new LocationCallback() {
            @Override
            public void onLocationChanged(Location location) {

                LatLng current = new LatLng(location.getLatitude(), location.getLongitude());
                mapFragment.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(current, 15));
                loadingPanel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default behaviour of centring on the marker and showing
        // its info window.
        return false;
    }

    @Override
    public void onPause() {
        // Pairs with the register call in onResume, so this fragment gets bus events only while it
        // is resumed.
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
        AppHelper.trackScreen(getActivity(), "TAXI");
        FlurryAgent.onPageView();
        FlurryAgent.logEvent("Taxi");
        // The map goes into R.id.nearByMap, and the pending transaction runs at once so that
        // getMap works on the lines below.
        getActivity().getFragmentManager().beginTransaction().replace(R.id.nearByMap, mapFragment).commit();
        getActivity().getFragmentManager().executePendingTransactions();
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
        // The toolbar title is chosen through the inherited isChinese() rather than the language
        // field.
        MainActivity.getInstance().toolbarTitle.setText(isChinese() ? "過海的士站" : "Cross Harbour Taxi Stations");
    }

    @Override
    public void onStart() {
        super.onStart();
        // bannerAd is made in onCreateView, which runs before onStart, so a banner is fetched on
        // every start.
        bannerAd.fetchAd();
    }
}
