/*
 * Same two-int callback shape as the onRangeSelected that CamDetailFragment implements, but a
 * separate type.
 */
package com.eldenix.app.trafficease.adapter;

/**
 * Reports a picked row by its direction and its index.
 */
public interface MtrRangeListener {
    void onRangeSelected(int direction, int index);
}
