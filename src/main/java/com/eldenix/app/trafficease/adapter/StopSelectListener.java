package com.eldenix.app.trafficease.adapter;

/**
 * Notified with the position of the item the user picked.
 */
public interface StopSelectListener {
    void onSelect(int position);
}
