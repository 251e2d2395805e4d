// Stand-in for the analytics tracking library's Tracker. It keeps the current screen name and
// the hits handed to send() in memory, for tests to read; nothing is sent off this machine.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** The hit field under which send() records the screen name current at the time. */
    public static final String SCREEN_NAME = "&cd";

    private String screenName;
    private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> copy = new HashMap<String, String>(hit);
        if (screenName != null) {
            copy.put(SCREEN_NAME, screenName);
        }
        sentHits.add(copy);
    }

    public String getScreenName() {
        return screenName;
    }

    /** Every hit handed to send(), oldest first, each with the screen name then current. */
    public List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(new ArrayList<Map<String, String>>(sentHits));
    }
}
