/*
 * ActiveAndroid table TmRoute. There is one row per route with its eid, Chinese and English names,
 * type, ser_mode, com_code, a float fare, district, start and end names in both languages, and an
 * updated string.
 */
package com.eldenix.app.trafficease.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="TmRoute")
public class TmRoute extends Model {

    @Column(name = "eid")
    public int eid;

    @Column(name = "namec")
    public String namec;

    @Column(name = "namee")
    public String namee;

    @Column(name = "type")
    public String type;

    @Column(name = "ser_mode")
    public String ser_mode;

    @Column(name = "com_code")
    public String com_code;

    @Column(name = "fare")
    public float fare;

    @Column(name = "district")
    public String district;

    @Column(name = "start_namee")
    public String start_namee;

    @Column(name = "start_namec")
    public String start_namec;

    @Column(name = "end_namee")
    public String end_namee;

    @Column(name = "end_namec")
    public String end_namec;

    /**
     * Kept as text; nothing here parses it as a date.
     */
    @Column(name = "updated")
    public String updated;
}
