package com.eldenix.app.trafficease.adapter;

/**
 * Receives the current search text after it changes.
 */
public interface SearchListener {
    void onQueryChanged(String query);
}
