/*
 * Maps TmPos rows through ActiveAndroid, each field kept in the column its annotation names; akey
 * is stored as a plain int column rather than as a reference to another model.
 */
package com.eldenix.app.trafficease.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid row for one car park, with the key of the area (TmArea) it lies in.
 */
@Table(name="TmPos")
public class TmPos extends Model {

    @Column(name = "akey")
    public int akey;

    @Column(name = "nameEn")
    public String nameEn;

    @Column(name = "nameCh")
    public String nameCh;

    @Column(name = "lat")
    public double lat;

    @Column(name = "lon")
    public double lon;

}
