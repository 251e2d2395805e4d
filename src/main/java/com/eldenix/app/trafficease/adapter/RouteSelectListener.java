/*
 * Receives the route id of a row the user picked in a list.
 */
package com.eldenix.app.trafficease.adapter;

public interface RouteSelectListener {
    void onSelect(int rid);
}
