package com.eldenix.app.trafficease.adapter;

/**
 * Reports a picked row by its direction and its index.
 */
public interface PositionRangeListener {
    void onRangeSelected(int direction, int index);
}
