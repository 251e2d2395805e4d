// Stand-in for the analytics tracking library's entry point. It makes stand-in Trackers
// that keep what they are given in memory; nothing is sent off this machine.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        // Gives a new object on each call, while the library's getInstance returns one shared
        // instance.
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
