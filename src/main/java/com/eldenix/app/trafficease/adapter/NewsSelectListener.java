package com.eldenix.app.trafficease.adapter;

/**
 * Notified with the id of the news item the user picked.
 */
public interface NewsSelectListener {
    void onSelect(String id);
}
