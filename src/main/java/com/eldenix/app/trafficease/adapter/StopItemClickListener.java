/*
 * Single-method click callback that shares its shape with the ferry and minibus stop listeners,
 * declared as its own type.
 */
package com.eldenix.app.trafficease.adapter;

import android.view.View;

/**
 * Cell click callback with the view, its position, then no, eid and type.
 */
public interface StopItemClickListener {
    void onItemClick(View view, int position, int no, String eid, String type);
}
