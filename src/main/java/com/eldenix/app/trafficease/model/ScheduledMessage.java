/*
 * Gson model mapping schedule_ts and msg_tc onto scheduleTs and messageTc.
 */
package com.eldenix.app.trafficease.model;

import com.google.gson.annotations.SerializedName;

public class ScheduledMessage {
    @SerializedName("schedule_ts")
    public Long scheduleTs;

    @SerializedName("msg_tc")
    public String messageTc;

}
