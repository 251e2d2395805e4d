/*
 * Shows transit stops as a list, a map of markers and a spinner that filters them by line. Picking
 * a spinner entry loads stops from MtrQuery, hands them to the adapter and rebuilds the markers in
 * the same order, so marker index i always matches row i. Marker clicks select and scroll to the
 * matching row. Forward range callbacks from the adapter fly the map to the matching marker. The
 * view, stops and adapter are built once and reused on later onCreateView calls. The map fragment
 * is attached in onResume and removed in onDestroyView.
 */
package com.eldenix.app.trafficease.fragment;

import com.bumptech.glide.DrawableRequestBuilder;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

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
import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.activity.StreetViewActivity;
import com.eldenix.app.trafficease.adapter.MtrRangeListener;
import com.eldenix.app.trafficease.adapter.MtrAdapter;
import com.eldenix.app.trafficease.model.TmMtrline;
import com.eldenix.app.trafficease.model.TmMtrstop;
import com.eldenix.app.trafficease.query.MtrQuery;
import com.eldenix.app.trafficease.util.AppConstants;
import com.eldenix.app.trafficease.util.AppHelper;
import com.eldenix.app.trafficease.util.DisplayUtil;
import android.support.v7.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MtrFragment extends BaseFragment implements AdapterView.OnItemSelectedListener,
		GoogleMap.OnInfoWindowClickListener,
		GoogleMap.OnMarkerClickListener, OnMapReadyCallback, MtrRangeListener {

	@BindView(R.id.mapHolder)		View mapHolder;
	@BindView(R.id.spinner)			Spinner spinner;
	@BindView(R.id.stopListView)	RecyclerView stopListView;

	private List<TmMtrline> lines;
	private List<TmMtrstop> stops;
	private LinearLayoutManager layoutManager;
	private String language;
	RelativeLayout.LayoutParams mapLayoutParams;
	private boolean mapExpanded = false;
	private MtrAdapter adapter;
	private MapFragment mapFragment;
	private View rootView;
	private DrawableRequestBuilder<String> stringRequest;

	/**
	 * Attaches an empty argument Bundle; nothing in this fragment reads from it.
	 */
	public static MtrFragment newInstance() {
		MtrFragment mtrFragment = new MtrFragment();
		Bundle args = new Bundle();
		mtrFragment.setArguments(args);
		return mtrFragment;
	}

	/**
	 * Only DIRECTION_FORWARD moves the map, and other directions are ignored. position indexes
	 * markers directly, which holds because markers are built in adapter row order. The camera
	 * zooms to level 15 over 200 ms, and the info window opens only when the animation finishes; a
	 * cancelled animation leaves it closed.
	 */
	@Override
	public void onRangeSelected(int direction, final int position) {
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
		// Clearing before super drops items added by the host or earlier screens, so they don't
		// show while this fragment is visible.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * The first call builds the layout, loads every line and stop, and creates the adapter with
	 * all stops. Later calls reuse that view. Binding, the map fragment, the list setup, the
	 * spinner and the banner are redone on every call.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	Bundle savedInstanceState)
	{
		try
		{
			if (rootView != null)
			{
				// A view can have only one parent, so the cached root is detached from its old
				// container before it is returned again.
				ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
				if (parentViewGroup != null)
				{
					parentViewGroup.removeView(rootView);
				}
			}
			else
			{
                // Glide.with(this) ties this request builder to the fragment's lifecycle.
                stringRequest = Glide.with(this)
                        .from(String.class)
                        .centerCrop();

				rootView = inflater.inflate(R.layout.fragment_mtr, container, false);
                lines = MtrQuery.findAllLines();
                stops = MtrQuery.findAllStops();
                // Passing this as the MtrRangeListener routes row selections back into
                // onRangeSelected.
                adapter = new MtrAdapter(getActivity(), this);
                adapter.setStations(stops);
			}



		}
		catch (InflateException e)
		{
			// Inflate errors are only printed; execution continues to the binding below.
			e.printStackTrace();
		}
		ButterKnife.bind(this, rootView);
		// A fresh MapFragment is made on each call; onResume places it in R.id.nearByMap.
		mapFragment = MapFragment.newInstance();
		setHasOptionsMenu(true);
		// Defaults to "CHI"; only an exact "CHI" makes marker titles use stop_cn.
		language = AppHelper.getPref(getActivity(), "LANG", "CHI");
		layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // A reused view keeps its divider.
        if (stopListView.getItemDecorationCount() == 0)
            stopListView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL) );
		stopListView.setLayoutManager(layoutManager);
		stopListView.setAdapter(adapter);

		// This order must match the cases in onItemSelected: index 0 is all stops, and indexes 1
		// to 10 each select one line.
		List<String> categories = new ArrayList<String>();
		categories.add(getActivity().getString(R.string.mtr_allline));
		categories.add(getActivity().getString(R.string.mtr_airport));
		categories.add(getActivity().getString(R.string.mtr_west));
		categories.add(getActivity().getString(R.string.mtr_disney));
		categories.add(getActivity().getString(R.string.mtr_east));
		categories.add(getActivity().getString(R.string.mtr_island));
		categories.add(getActivity().getString(R.string.mtr_kt));
		categories.add(getActivity().getString(R.string.mtr_mos));
		categories.add(getActivity().getString(R.string.mtr_kto));
		categories.add(getActivity().getString(R.string.mtr_tw));
		categories.add(getActivity().getString(R.string.mtr_tc));

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, categories);

		// Drop down layout style
		dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_view);

		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
		// Each selection reloads stops and redraws markers through onItemSelected.
		spinner.setOnItemSelectedListener(this);

        // The banner is rebuilt with each view, fetched in onStart and destroyed in onDestroyView.
        bannerAd = new FlurryAdBanner(getActivity(), bannerHolder, nativeAdSpaceName);
        bannerAd.setListener(this);


		return rootView;
	}

    /**
     * commitAllowingStateLoss avoids the IllegalStateException a plain commit throws once the
     * activity's state has been saved.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bannerAd.destroy();
        if (mapFragment != null) {
            getActivity().getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
		// StreetViewActivity receives the marker position as the "lat" and "lng" extras.
		Intent intent = new Intent(getActivity(), StreetViewActivity.class);
		Bundle args = new Bundle();
		args.putDouble("lat", marker.getPosition().latitude);
		args.putDouble("lng", marker.getPosition().longitude);
		intent.putExtras(args);
		startActivityForResult(intent, AppConstants.APP_ID);
	}

	/**
	 * Each case logs an analytics event and replaces stops; an unknown position keeps the previous
	 * stops but still redraws them.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			FlurryAgent.logEvent("Mtr_all");
			stops = MtrQuery.findAllStops();
			adapter.setStations(stops);
			break;
		case 1:
			FlurryAgent.logEvent("Mtr_airport");
			stops = MtrQuery.findStopsByLine(1);
			adapter.setStations(stops);
			break;
		case 2:
			FlurryAgent.logEvent("Mtr_west_rail");
			stops = MtrQuery.findStopsByLine(10);
			adapter.setStations(stops);
			break;
		case 3:
			FlurryAgent.logEvent("Mtr_disney");
			stops = MtrQuery.findStopsByLine(2);
			adapter.setStations(stops);
			break;
		case 4:
			FlurryAgent.logEvent("Mtr_east_line");
			stops = MtrQuery.findStopsByLine(3);
			adapter.setStations(stops);
			break;
		case 5:
			FlurryAgent.logEvent("Mtr_island_line");
			stops = MtrQuery.findStopsByLine(4);
			adapter.setStations(stops);
			break;
		case 6:
			FlurryAgent.logEvent("Mtr_kwun_tong");
			stops = MtrQuery.findStopsByLine(5);
			adapter.setStations(stops);
			break;
		case 7:
			FlurryAgent.logEvent("Mtr_mos_line");
			stops = MtrQuery.findStopsByLine(6);
			adapter.setStations(stops);
			break;
		case 8:
			FlurryAgent.logEvent("Mtr_tko");
			stops = MtrQuery.findStopsByLine(7);
			adapter.setStations(stops);
			break;
		case 9:
			FlurryAgent.logEvent("Mtr_tsuen_wan_line");
			stops = MtrQuery.findStopsByLine(8);
			adapter.setStations(stops);
			break;
		case 10:
			FlurryAgent.logEvent("Mtr_tung_chung_line");
			stops = MtrQuery.findStopsByLine(9);
			adapter.setStations(stops);
			break;
		default:
			break;
		}

        // The map and the markers list are cleared together, so marker indexes restart at 0 in
        // step with the adapter rows.
        mapFragment.getMap().clear();
        markers.clear();
        for (TmMtrstop stop : stops) {
            MarkerOptions options = new MarkerOptions()
                    .snippet(getResources().getString(R.string.click_for_street_view))
                    .position(new LatLng(stop.lat, stop.lon))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_mtr))
                    .title(language.equals("CHI") ? stop.stop_cn : stop.stop_en);
            markers.add(mapFragment.getMap().addMarker(options));
        }

        // The camera jumps without animation to the first stop at zoom 15.
        LatLng latlng = new LatLng(stops.get(0).lat, stops.get(0).lon);
        mapFragment.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));

	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
        // The map is ready again on each resume, and the spinner may have drawn the markers
        // already; they are rebuilt in stop order, keeping marker and row indexes aligned.
        googleMap.clear();
        markers.clear();
        for (TmMtrstop stop : stops) {
            MarkerOptions options = new MarkerOptions()
                    .snippet(getResources().getString(R.string.click_for_street_view))
                    .position(new LatLng(stop.lat, stop.lon))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_mtr))
                    .title(language.equals("CHI") ? stop.stop_cn : stop.stop_en);
            markers.add(googleMap.addMarker(options));
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(stops.get(0).lat, stops.get(0).lon), 15));

	}

	/**
	 * Shared by onItemSelected, onMapReady, onMarkerClick and onRangeSelected; entry i is the
	 * marker for stops.get(i).
	 */
	List<Marker> markers = new ArrayList<>();

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Markers not in the list, for example from a map that was cleared before a rebuild, are
		// ignored.
		if (markers.contains(marker)) {
			adapter.setSelected(markers.indexOf(marker), AppConstants.DIRECTION_FORWARD);
			stopListView.smoothScrollToPosition(markers.indexOf(marker));
		}
		// Returning false keeps the map's default click behaviour, which centres on the marker and
		// opens its info window.
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onPause() {
		super.onPause();
        // Forwards the pause to the map fragment this fragment attached itself.
        mapFragment.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppHelper.trackScreen(getActivity(), "MTR");
		FlurryAgent.onPageView();
		FlurryAgent.logEvent("MTR");

        // executePendingTransactions runs the replace at once, so the map fragment is attached
        // before the getMap calls below.
        getActivity().getFragmentManager().beginTransaction().replace(R.id.nearByMap, mapFragment).commit();
        getActivity().getFragmentManager().executePendingTransactions();

        // onMapReady redraws the markers for the current stops once the map is available.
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

        // Sets the title on the host activity's shared toolbar, choosing the text by isChinese().
        MainActivity.getInstance().toolbarTitle.setText(isChinese() ? "港鐵MTR" : "MTR");

	}

    @Override
    public void onStart() {
        super.onStart();
        bannerAd.fetchAd();
    }

    /**
     * A new spring is made on each click. A collapsed map animates from dpToPx(300) to dpToPx of
     * the screen height's y value, and an expanded map animates back. mapExpanded flips at once,
     * before the animation ends.
     */
    @OnClick(R.id.toggleSize)
	public void toggleMap() {

		Spring spring = SpringSystem.create().createSpring();
		spring.addListener(new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring updatedSpring) {
				float value = (float) updatedSpring.getCurrentValue();
				// New params are built every frame with MATCH_PARENT width and the spring value
				// rounded to whole pixels; for example, 412.6 becomes a height of 413.
				mapLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(value));
				mapHolder.setLayoutParams(mapLayoutParams);
			}
		});

		if (mapExpanded) {
			spring.setCurrentValue(DisplayUtil.dpToPx(getActivity(), DisplayUtil.getScreenSize(getActivity()).y));
			spring.setEndValue(DisplayUtil.dpToPx(getActivity(), 300));
		} else {
			spring.setCurrentValue(DisplayUtil.dpToPx(getActivity(), 300));
			spring.setEndValue(DisplayUtil.dpToPx(getActivity(), DisplayUtil.getScreenSize(getActivity()).y));
		}

		mapExpanded = !mapExpanded;

	}

	@OnClick(R.id.view_detail)
	public void viewDetail() {
		// Swaps in a WebFragment that shows a fixed page titled "MTR".
		replaceFragment(WebFragment.newInstance("http://mtr.com.hk/en/customer/jp/index.php", "MTR"), true, true);
	}



}
