package com.eldenix.app.trafficease.adapter;

/**
 * Combines a single pick with a span pick given by two positions.
 */
public interface MultiSelectListener {
    void onSelect(int position);
    void onRangeSelected(int position1, int position2);
}
