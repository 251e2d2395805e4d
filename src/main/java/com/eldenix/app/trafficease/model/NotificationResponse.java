/*
 * Gson model that reads the JSON notifications array into a list of Notification.
 */
package com.eldenix.app.trafficease.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse {

    @SerializedName("notifications")
    public List<Notification> notifications;

}
