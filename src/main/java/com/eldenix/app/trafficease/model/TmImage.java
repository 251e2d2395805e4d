/*
 * ActiveAndroid table TmImage. Each row has a string key, two road numbers with an order for each,
 * a latitude and longitude, and Chinese and English descriptions and regions.
 */
package com.eldenix.app.trafficease.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="TmImage")
public class TmImage extends Model {

    @Column(name = "key")
    public String key;

    @Column(name = "road1")
    public int road1;

    @Column(name = "road1order")
    public int road1order;

    @Column(name = "road2")
    public int road2;

    @Column(name = "road2order")
    public int road2order;

    @Column(name = "lat")
    public double lat;

    @Column(name = "lon")
    public double lon;

    @Column(name = "chineseDescription")
    public String chineseDescription;

    @Column(name = "englishFescription")
    public String englishFescription;

    @Column(name = "chineseRegion")
    public String chineseRegion;

    @Column(name = "englishRegion")
    public String englishRegion;

    /**
     * Static, so it is shared by all instances and is not stored as a column.
     */
    public static int requestCode = 43216;
}
