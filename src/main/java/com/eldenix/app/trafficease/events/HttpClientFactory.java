/*
 * Returns a new OkHttpClient with default settings on every call; nothing is cached or shared
 * between calls.
 */
package com.eldenix.app.trafficease.events;

import com.squareup.okhttp.OkHttpClient;

/**
 * Builds the OkHttp client that Glide loads images through.
 */
public class HttpClientFactory {
    public static OkHttpClient create() {
        return new OkHttpClient();
    }
}
