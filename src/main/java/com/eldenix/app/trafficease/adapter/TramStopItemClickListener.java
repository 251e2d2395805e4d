/*
 * Callback the tram stop adapter's rows use to report a tap with its position.
 */
package com.eldenix.app.trafficease.adapter;

import android.view.View;

public interface TramStopItemClickListener {
    void onItemClick(View view, int position, int no, String eid, String type);
}
