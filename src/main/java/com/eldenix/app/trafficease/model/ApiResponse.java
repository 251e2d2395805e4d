/*
 * Generic wrapper pairing a numeric code with a typed data payload.
 */
package com.eldenix.app.trafficease.model;

public class ApiResponse<T> {
    public int code;
    public T data;
}
