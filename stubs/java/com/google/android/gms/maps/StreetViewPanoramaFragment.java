// Stand-in for the map library's StreetViewPanoramaFragment, a platform android.app.Fragment.
// Its view is an empty FrameLayout and it shows no imagery. Each fragment owns one stand-in
// StreetViewPanorama: getStreetViewPanoramaAsync posts its delivery to the main looper once
// the fragment has its view, and getStreetViewPanorama() returns it for tests to read.
// Nothing is sent off this machine.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StreetViewPanoramaFragment extends Fragment {

    private final StreetViewPanorama panorama = new StreetViewPanorama();
    private final List<OnStreetViewPanoramaReadyCallback> pending =
            new ArrayList<OnStreetViewPanoramaReadyCallback>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (getView() == null) {
                return;
            }
            List<OnStreetViewPanoramaReadyCallback> callbacks =
                    new ArrayList<OnStreetViewPanoramaReadyCallback>(pending);
            pending.clear();
            for (OnStreetViewPanoramaReadyCallback callback : callbacks) {
                callback.onStreetViewPanoramaReady(panorama);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!pending.isEmpty()) {
            handler.post(deliver);
        }
        return new FrameLayout(inflater.getContext());
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        pending.add(callback);
        if (getView() != null) {
            handler.post(deliver);
        }
    }

    public StreetViewPanorama getStreetViewPanorama() {
        return panorama;
    }
}
