// Stand-in for the analytics tracking library's Tracker: it takes the screen name and the hits and
// sends nothing off this machine.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    /**
     * The name is dropped here, while the library's Tracker keeps it for later hits.
     */
    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
