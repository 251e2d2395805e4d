/*
 * Main screen. onCreate binds views through ButterKnife, takes the app bar's scroll behavior and
 * publishes the activity in a static field. It then wires the drawer toggle and NavigationView,
 * runs checkForUpdate, asks for coarse location and shows NewsFragment. Each drawer item swaps in
 * a new fragment through showFragment. The activity also listens for Flurry native ads: onFetched
 * fills the ad card through bindNativeAd, and onError destroys the ad. Location permission goes
 * through addMissingPermission, an optional explanatory dialog, request code 8 and
 * onRequestPermissionsResult.
 */
package com.eldenix.app.trafficease.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.query.VersionQuery;
import com.eldenix.app.trafficease.fragment.AppSettingFragment;
import com.eldenix.app.trafficease.fragment.BusFragment;
import com.eldenix.app.trafficease.fragment.CamFragment;
import com.eldenix.app.trafficease.fragment.FerryFragment;
import com.eldenix.app.trafficease.fragment.GasFragment;
import com.eldenix.app.trafficease.fragment.LpgFragment;
import com.eldenix.app.trafficease.fragment.MiniBusFragment;
import com.eldenix.app.trafficease.fragment.MtrFragment;
import com.eldenix.app.trafficease.fragment.NearByBusStopFragment;
import com.eldenix.app.trafficease.fragment.NewsFragment;
import com.eldenix.app.trafficease.fragment.ParkingFragment;
import com.eldenix.app.trafficease.fragment.TaxiFragment;
import com.eldenix.app.trafficease.fragment.TramFragment;
import com.eldenix.app.trafficease.fragment.WebFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main screen with the navigation drawer, the fragment content and a native ad card.
 */
public class MainActivity extends ImportActivity implements NavigationView.OnNavigationItemSelectedListener,FlurryAdNativeListener {

    /**
     * Public so that other screens can change the title; assigned in MainActivity_ViewBinding.
     */
    @BindView(R.id.toolbar_title) public TextView toolbarTitle;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    /**
     * Read from the app bar's layout params in onCreate, and null before that.
     */
    public AppBarLayout.Behavior appBarBehavior;

    public ActionBarDrawerToggle drawerToggle;

    /**
     * Holds the secHqImage value of the most recently bound ad.
     */
    protected String thumbnailUrl;
    /**
     * Must be assigned before onFetched reaches bindNativeAd, because every branch there
     * dereferences it.
     */
    protected CardView nativeAdView;

    /**
     * Shows a dialog with a fixed explanation and a single OK button that runs the listener. If
     * the dialog is dismissed any other way, the permission request is never made.
     */
    private void showLocationRationale(final DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage("在首次使用本功能前，你必須授權本應用程式來檢測您的位置。否則，部份地圖功能將無法正常運作。\n\n在下個畫面，請按《允許》以授予本應用程式所需的權限。")
                .setPositiveButton("OK", listener)
                .create()
                .show();
    }

    /**
     * Adds the permission to the list when it is not granted. It returns false only when the
     * permission is missing and shouldShowRequestPermissionRationale is false. On a first request,
     * for example, the permission is missing and the rationale flag is false, so it returns false.
     * A granted permission returns true and adds nothing.
     */
    private boolean addMissingPermission(List<String> permissions, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return false;
            }
        }

        return true;
    }

    private static MainActivity instance = null;

    /**
     * May return null before any MainActivity is created or after the current one is destroyed.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * For each asset, loads it into its view if the ad provides it, or hides that view if not. The
     * source asset is shown as text prefixed with "Sponsored ".
     */
    public void bindNativeAd(final FlurryAdNative nativeAd) {
        // Locate and fill the various assets in the view
        if (nativeAd.getAsset("headline") != null) {
            nativeAd.getAsset("headline").loadAssetIntoView
                    (nativeAdView.findViewById(R.id.titleText));
        } else {
            nativeAdView.findViewById(R.id.title).setVisibility(View.GONE);
        }
        if (nativeAd.getAsset("summary") != null) {
            nativeAd.getAsset("summary").loadAssetIntoView
                    (nativeAdView.findViewById(R.id.summaryText));
        } else {
            nativeAdView.findViewById(R.id.summaryText).setVisibility(View.GONE);
        }
        if (nativeAd.getAsset("source") != null) {
            ((TextView) nativeAdView.findViewById(R.id.sponsorText)).setText("Sponsored " + nativeAd.getAsset("source").getValue());
        } else {
            nativeAdView.findViewById(R.id.sponsorText).setVisibility(View.GONE);
        }
        if (nativeAd.getAsset("secHqImage") != null) {
            thumbnailUrl = nativeAd.getAsset("secHqImage").getValue();
            nativeAd.getAsset("secHqImage").loadAssetIntoView(nativeAdView.findViewById(R.id.thumbnailIv));
        } else {
            nativeAdView.findViewById(R.id.thumbnailIv).setVisibility(View.GONE);
        }
        if (nativeAd.getAsset("secBrandingLogo") != null) {
            nativeAd.getAsset("secBrandingLogo").loadAssetIntoView(nativeAdView.findViewById(R.id.sponsorImage));
        } else {
            nativeAdView.findViewById(R.id.sponsorImage).setVisibility(View.GONE);
        }
        // The card is made visible only after every asset view has been filled or hidden.
        nativeAdView.setVisibility(View.VISIBLE);
    }

    /**
     * Public so that fragments can bring the collapsed app bar back into view.
     */
    public void expandAppBar() {
        appbar.setExpanded(true);
    }

    /**
     * Only coarse location is checked. If it is already granted, the list stays empty and nothing
     * happens. If addMissingPermission returns false, a rationale entry is added and the request
     * waits for OK in the dialog; otherwise the request is sent at once. Both paths use request
     * code 8, which onRequestPermissionsResult matches.
     */
    public void requestLocationPermission() {
        List<String> rationales = new ArrayList<String>();
        final List<String> permissions = new ArrayList<String>();

        if (!addMissingPermission(permissions, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            rationales.add("Detect Your Location");
        }

        if (permissions.size() > 0) {
            if (rationales.size() > 0) {
                // Need Rationale
                showLocationRationale(new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses MainActivity.this because plain this here is the anonymous click
                        // listener.
                        ActivityCompat.requestPermissions(MainActivity.this,
                                permissions.toArray(new String[permissions.size()]),
                                8);
                    }

                });
            } else {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[permissions.size()]),
                        8);
            }
        }
    }

    @Override
    public void onAppExit(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only with the drawer closed does it fall through
        // to the default back behavior; the toolbar navigation click and the home item both route
        // here too.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClicked(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onCloseFullscreen(FlurryAdNative flurryAdNative) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // The cast assumes the layout gives the app bar an AppBarLayout.Behavior, and it needs
        // appbar already bound by ButterKnife.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        appBarBehavior = (AppBarLayout.Behavior) params.getBehavior();


        // Cleared in onDestroy only if it still points here, so a newer MainActivity's
        // registration is not wiped by an older one being destroyed.
        instance = this;

        // initToolbar must run before the toggle below, which uses the toolbar field.
        initToolbar();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        drawerToggle = new ActionBarDrawerToggle( this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(this.drawerToggle);
        // Matches the drawer icon to the drawer's current open or closed state.
        this.drawerToggle.syncState();

        // Handles the toolbar navigation click when the drawer indicator is off: it restores the
        // indicator and then goes back.
        this.drawerToggle.setToolbarNavigationClickListener (
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawerToggle.setDrawerIndicatorEnabled(true);
                        onBackPressed();
                    }
                }
        );

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The update check and permission request run before the first fragment, which is the only
        // showFragment call here that passes false for both flags.
        checkForUpdate();
        requestLocationPermission();

        showFragment(NewsFragment.newInstance(), false, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu stays empty.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onError(FlurryAdNative flurryAdNative, final FlurryAdErrorType flurryAdErrorType, int i) {
        // A failed ad is released and bindNativeAd is never called for it.
        flurryAdNative.destroy();
    }

    @Override
    public void onFetched(FlurryAdNative flurryAdNative) {
        bindNativeAd(flurryAdNative);
    }

    @Override
    public void onImpressionLogged(FlurryAdNative flurryAdNative) {

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each item builds a new fragment instance. Only the about item passes false as the last
        // flag; it also sets the title and reads advurl from the saved TmVersion, so that version
        // must already be stored. Ids with no match change nothing but still close the drawer.
        if (id == R.id.nav_bus) {
            showFragment( BusFragment.newInstance(), true, true);
        } else if (id == R.id.nav_news) {
            showFragment( NewsFragment.newInstance(), true,  true);
        } else if (id == R.id.nav_near_by_bus) {
            showFragment(NearByBusStopFragment.newInstance(), true, true);
        } else if (id == R.id.nav_minbus) {
            showFragment(MiniBusFragment.newInstance(), true, true);
        } else if (id == R.id.nav_taxi) {
            showFragment(TaxiFragment.newInstance(), true, true);
        } else if (id == R.id.nav_mtr) {
            showFragment( MtrFragment.newInstance(), true , true);
        } else if (id == R.id.nav_tram) {
            showFragment(TramFragment.newInstance(), true, true);
        } else if (id == R.id.nav_ferry) {
            showFragment(FerryFragment.newInstance(), true,  true);
        } else if (id == R.id.nav_parking) {
            showFragment(ParkingFragment.newInstance(), true,  true);
        } else if (id == R.id.nav_gas) {
            showFragment(GasFragment.newInstance(), true,  true);
        } else if (id == R.id.nav_lpg) {
            showFragment(LpgFragment.newInstance(), true,  true);
        } else if (id == R.id.nav_about) {
            toolbarTitle.setText("Example Studio");
            showFragment(WebFragment.newInstance( VersionQuery.findVersion().advurl, "HK_APP"), true,  false);
        } else if (id == R.id.nav_setting) {
            showFragment(AppSettingFragment.newInstance(), true, true);
        } else if (id == R.id.nav_cam) {
            showFragment(CamFragment.newInstance(), true, true);
        }

        // The drawer is closed for every item, and returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The home button goes through onBackPressed, so an open drawer is closed first.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 8: {
                // The map is seeded with coarse location as granted so that the lookup below never
                // returns null. The actual results, for example DENIED at index 0, then overwrite
                // the seed. If the request was interrupted and the arrays are empty, the seed
                // remains.
                Map<String,Integer> permResult = new HashMap<String, Integer>();
                permResult.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                int i = 0;
                for (String permission : permissions) {
                    permResult.put(permission, grantResults[i]);
                    i++;
                }

                if (permResult.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                }
            } break;
            default:
                // Any other request code is passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onShowFullscreen(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Ends the Flurry session each time the activity stops.
        FlurryAgent.onEndSession(this);
    }
}
