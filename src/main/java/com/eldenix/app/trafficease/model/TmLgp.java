/*
 * Maps TmLgp rows through ActiveAndroid: each public field is read and written through the column
 * named in its annotation, and Model supplies the row id and saving.
 */
package com.eldenix.app.trafficease.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid row for one LPG filling station: English and Chinese names and descriptions and its position.
 */
@Table(name="TmLgp")
public class TmLgp extends Model {

    @Column(name = "nameEn")
    public String nameEn;

    @Column(name = "nameCh")
    public String nameCh;

    @Column(name = "descEn")
    public String descEn;

    @Column(name = "descCh")
    public String descCh;

    /**
     * Primitive, so a new row saved without a position stores 0.0 rather than null.
     */
    @Column(name = "lat")
    public double lat;

    @Column(name = "lon")
    public double lon;

}
