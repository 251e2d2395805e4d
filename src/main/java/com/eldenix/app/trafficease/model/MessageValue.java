/*
 * Gson model mapping a JSON val string onto the value field.
 */
package com.eldenix.app.trafficease.model;

import com.google.gson.annotations.SerializedName;

public class MessageValue {
    @SerializedName("val")
    public String value;
}
