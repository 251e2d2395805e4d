/*
 * ActiveAndroid table TmStop. There is one row per stop on a route, with route id rid, sequence
 * numbers sseq and rseq, the stop's names and coordinates, and route and terminus names in both
 * languages.
 */
package com.eldenix.app.trafficease.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="TmStop")
public class TmStop extends Model {

    @Column(name = "rid")
    public int rid;

    @Column(name = "sseq")
    public int sseq;

    @Column(name = "rseq")
    public int rseq;

    @Column(name = "namee")
    public String namee;

    @Column(name = "namec")
    public String namec;

    @Column(name = "lat")
    public double lat;

    @Column(name = "lon")
    public double lon;

    @Column(name = "rnamee")
    public String rnamee;

    @Column(name = "rnamec")
    public String rnamec;

    @Column(name = "start_namee")
    public String start_namee;

    @Column(name = "start_namec")
    public String start_namec;

    @Column(name = "end_namee")
    public String end_namee;

    @Column(name = "end_namec")
    public String end_namec;

    @Column(name = "updated")
    public String updated;

    public double distance;
}
