/*
 * Creates one Otto Bus when the class loads and returns that same object to every caller, so
 * posters and subscribers always meet on it.
 */
package com.eldenix.app.trafficease.events;

import com.squareup.otto.Bus;

/**
 * The one process-wide event bus.
 */
public class EventBus {
    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}
