/*
 * Carries both Gson and ActiveAndroid annotations with matching names, so a parsed JSON object can
 * be saved straight to the TmVersion table. version and advversion are longs.
 */
package com.eldenix.app.trafficease.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name="TmVersion")
public class TmVersion extends Model {
    @SerializedName("cmd")
    @Column(name = "cmd")
    public String cmd;

    @SerializedName("version")
    @Column(name = "version")
    public long version;

    @SerializedName("zip")
    @Column(name = "zip")
    public String zip;

    @SerializedName("advurl")
    @Column(name = "advurl")
    public String advurl;

    @SerializedName("advversion")
    @Column(name = "advversion")
    public long advversion;
}
