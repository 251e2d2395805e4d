/*
 * Gson model that turns the JSON body array into a list of MessageValue entries.
 */
package com.eldenix.app.trafficease.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageBodyResponse {

    @SerializedName("body")
    public List<MessageValue> body;

}
