/*
 * FerryFragment implements this and passes itself to FerryStopAdapter as the listener.
 */
package com.eldenix.app.trafficease.adapter;

/**
 * Notified with the id of the route the user picked.
 */
public interface FerryStopSelectListener {
    void onSelect(int rid);
}
