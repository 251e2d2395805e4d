package com.eldenix.app.trafficease.adapter;

/**
 * Notified with the key of the road the user picked.
 */
public interface CamSelectListener {
    void onSelect(int key);
}
