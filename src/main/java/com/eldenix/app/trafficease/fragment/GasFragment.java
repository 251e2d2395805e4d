/*
 * Shows the stations returned by GasQuery as markers on a Google map and centres the map on the
 * user's position. The layout and station list are loaded once per fragment instance and reused
 * when the view is recreated. A new MapFragment is made in onCreateView, placed into the nearByMap
 * container on each resume and removed in onDestroyView. onResume asks for the map; onMapReady
 * then draws markers and starts location updates, which onPause stops. Tapping an info window
 * opens StreetViewActivity at that marker, and a Flurry banner is built with the view and fetched
 * on start.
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
import com.eldenix.app.trafficease.model.TmGas;
import com.eldenix.app.trafficease.query.GasQuery;
import com.eldenix.app.trafficease.events.EventBus;
import com.eldenix.app.trafficease.events.LocationCallback;
import com.eldenix.app.trafficease.events.LocationProvider;
import com.eldenix.app.trafficease.util.AppConstants;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.List;

public class GasFragment extends BaseFragment implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback, BusRangeListener {
    @BindView(R.id.loadingPanel)
    RelativeLayout loadingPanel;
    /**
     * Kept across onCreateView calls, so inflation and the station query each run only once per
     * fragment instance.
     */
    private View rootView;

    /**
     * Replaced on every onCreateView; onResume attaches it to the activity's fragment manager and
     * onDestroyView removes it there.
     */
    MapFragment mapFragment;
   /**
    * Loaded together with the first inflation; onMapReady iterates it, so it must be set before
    * the map is ready.
    */
   private List<TmGas> gasStations;
    /**
     * Read again in each onCreateView; "CHI" selects Chinese marker titles and any other value
     * selects English ones.
     */
    private String language;

    /**
     * Creates the fragment with an empty, non-null arguments bundle.
     */
    public static GasFragment newInstance() {
        GasFragment fragment = new GasFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onRangeSelected(int direction, int index) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Empties the menu before the base class receives it, so items placed there by an earlier
        // screen are not shown here.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the already inflated view, detaching it from its previous parent
        if (rootView != null) {
            // A view can have only one parent, so adding the reused view to the new container
            // would fail while the old parent still holds it.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {

                rootView  = inflater.inflate(R.layout.fragment_gas, container, false);
                // The stations are read only here, so any change to the stored data shows only in
                // a new fragment instance.
                gasStations= GasQuery.findAll();

            } catch (InflateException e) {
                e.printStackTrace();
            }
        }
        // Runs for both a new and a reused view, so the annotated fields always point into the
        // current rootView.
        ButterKnife.bind(this, rootView);

        // A new map fragment is created even when rootView is reused; onDestroyView has already
        // removed the previous one.
        mapFragment=MapFragment.newInstance();

        setHasOptionsMenu(true);
        // Falls back to "CHI" when no LANG preference is stored.
        language = AppHelper.getPref(getActivity(),"LANG","CHI");
        // The banner fills bannerHolder and reports to this fragment; onStart fetches it and
        // onDestroyView destroys it.
        bannerAd = new FlurryAdBanner(getActivity(), bannerHolder, nativeAdSpaceName);
        bannerAd.setListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bannerAd.destroy();
        // commitAllowingStateLoss still removes the map after the activity has saved its state,
        // where a plain commit would throw.
        if (mapFragment != null)
            getActivity().getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Street view opens at the tapped marker's coordinates, passed as the doubles "lat" and
        // "lng".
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

        // Each station becomes one marker with the street-view hint as its snippet; an empty list
        // leaves no markers, but the camera still follows the user.
        for (TmGas gas : gasStations) {
            MarkerOptions marker = new MarkerOptions()
                    .snippet(getResources().getString(R.string.click_for_street_view))
                    .position(new LatLng(gas.lat, gas.lon))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gas))
                    .title(language.equals("CHI") ? gas.nameCh : gas.nameEn);
            mapFragment.getMap().addMarker(marker);
        }

        LocationProvider.getInstance(getActivity()).start();
        // Every reported location centres the map on it at zoom 15 and hides the loading panel,
        // which stays visible until the first fix arrives.
        LocationProvider.getInstance(getActivity()).requestLocation(new LocationCallback() {
            @Override
            public void onLocationChanged(Location location) {
                LatLng yourCurrentLocation = new LatLng(location.getLatitude(), location.getLongitude());
                mapFragment.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(yourCurrentLocation, 15f));
                loadingPanel.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default handling, so a tap still centres the marker and
        // opens its info window.
        return false;
    }

    @Override
    public void onPause() {
        // This pairs with the register call in onResume, so the fragment receives bus events only
        // while it is resumed.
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
        AppHelper.trackScreen(getActivity(), "GAS");
        FlurryAgent.onPageView();
        FlurryAgent.logEvent("Gas");

        // replace puts this fragment's map into nearByMap, and executePendingTransactions runs
        // that commit at once so the map fragment is attached before getMap is used below.
        getActivity().getFragmentManager().beginTransaction().replace(R.id.nearByMap, mapFragment).commit();
        getActivity().getFragmentManager().executePendingTransactions();
        // onMapReady runs later with the map, while the UI settings below are applied at once
        // through getMap.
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
        // The toolbar title follows isChinese(), not the language field used for marker titles.
        MainActivity.getInstance().toolbarTitle.setText(isChinese()?"油站":"Petrol Station");


    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; the banner already exists because onCreateView comes before
        // onStart.
        bannerAd.fetchAd();
    }

}
