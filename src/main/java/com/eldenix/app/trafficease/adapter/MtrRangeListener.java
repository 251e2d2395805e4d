package com.eldenix.app.trafficease.adapter;

/**
 * Reports a chosen span by its start and end positions.
 */
public interface MtrRangeListener {
    void onRangeSelected(int start, int end);
}
