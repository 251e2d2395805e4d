/*
 * ActiveAndroid table TmMtrstop. Each row is one stop, with the integer line it belongs to, its
 * stop_order on that line, Chinese and English names, and coordinates.
 */
package com.eldenix.app.trafficease.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="TmMtrstop")
public class TmMtrstop extends Model {

    @Column(name = "line")
    public int line;

    @Column(name = "stop_order")
    public int order;

    @Column(name = "stop_cn")
    public String stop_cn;

    @Column(name = "stop_en")
    public String stop_en;

    @Column(name = "lat")
    public double lat;

    @Column(name = "lon")
    public double lon;

}
