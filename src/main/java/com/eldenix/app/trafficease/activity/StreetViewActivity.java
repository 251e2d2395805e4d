/*
 * Shows a Street View panorama at the coordinates passed in the intent extras "lat" and "lng".
 * onCreate stores the coordinates in fields, and onStreetViewPanoramaReady reads them when the
 * panorama becomes available.
 */
package com.eldenix.app.trafficease.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.eldenix.app.trafficease.R;

public class StreetViewActivity extends FragmentActivity implements OnStreetViewPanoramaReadyCallback {

    private double latitude;

    private double longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view);

        // Obtain the panorama fragment and get notified when the panorama is ready to be used.
        StreetViewPanoramaFragment streetViewPanoramaFragment =
                (StreetViewPanoramaFragment) this.getFragmentManager()
                        .findFragmentById(R.id.streetviewpanorama);
        // The position is applied only in the ready callback, which reads the fields filled from
        // the extras below.
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(this);

        Bundle data = getIntent().getExtras();
        // Without extras, or with a key missing, the coordinates remain 0.0 and the panorama is
        // placed at 0,0.
        if(data != null) {
            latitude = data.getDouble("lat");
            longitude = data.getDouble("lng");
        }
    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
        panorama.setPosition(new LatLng(latitude, longitude));
    }
}
