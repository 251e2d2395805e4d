package com.eldenix.app.trafficease.adapter;

/**
 * Combines a single pick with a row pick given by its direction and index.
 */
public interface MultiSelectListener {
    void onSelect(int rid);
    void onRangeSelected(int direction, int index);
}
