// Stand-in for the map library's GoogleMap. It renders nothing; it keeps what the app hands
// it (the markers added, the camera position, the listeners and settings) where a test can
// read it, and performMarkerClick / performInfoWindowClick let a test act as a user's tap.
// Nothing is sent off this machine.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getPosition();
    }

    /** The move takes no time here: the camera is set and the callback finishes at once. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cameraPosition = update.getPosition();
        if (callback != null) {
            callback.onFinish();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Ignored in this stub, while the library's map turns on its my-location layer and throws
     * SecurityException when location permission is missing.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    // Read by tests.

    /** The markers added since the last clear(), in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<Marker>(markers));
    }

    /** The last camera position moved or animated to, or null if the camera never moved. */
    public CameraPosition getCameraPosition() {
        // The library's map always has a camera position, so it never returns null from this
        // getter.
        return cameraPosition;
    }

    // Used by tests to act as a user's tap.

    /**
     * A tap on a marker: the marker click listener is called; unless it returns true, the map's
     * own handling follows, centring the camera on the marker (zoom kept) and showing its info
     * window. Returns what the listener returned (false when none is set).
     */
    public boolean performMarkerClick(Marker marker) {
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) {
            float zoom = cameraPosition != null ? cameraPosition.zoom : 0f;
            cameraPosition = new CameraPosition(marker.getPosition(), zoom);
            marker.showInfoWindow();
        }
        return consumed;
    }

    /** A tap on a marker's info window: the info window click listener is called, if set. */
    public void performInfoWindowClick(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }
}
