/*
 * Single-method callback; in CamFragment its onSelect opens CamDetailFragment for the region.
 */
package com.eldenix.app.trafficease.adapter;

/**
 * Notified with the key of the region the user picked.
 */
public interface CamRegionSelectListener {
    void onSelect(int key);
}
