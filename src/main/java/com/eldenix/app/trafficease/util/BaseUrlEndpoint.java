/*
 * Holds a changeable base URL for Retrofit, and getUrl throws IllegalStateException until setUrl
 * has stored a non-null value.
 */
package com.eldenix.app.trafficease.util;

import retrofit.Endpoint;

public final class BaseUrlEndpoint implements Endpoint {
	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String getName() {
		return "default";
	}

	@Override
	public String getUrl() {
		if (url == null) {
			throw new IllegalStateException("url not set.");
		}
		return url;
	}
}
