/*
 * Gson model for one notification; the boxed types let absent JSON fields stay null rather than
 * default to zero.
 */
package com.eldenix.app.trafficease.model;

import com.google.gson.annotations.SerializedName;

public class Notification {
    @SerializedName("id")
    public Integer id;

    @SerializedName("source_id")
    public String sourceId;

    @SerializedName("schedule_ts")
    public Long scheduleTs;

    @SerializedName("subject")
    public String subject;

}
