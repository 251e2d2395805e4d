/*
 * ActiveAndroid table TmRegion; order is saved in the regionOrder column, next to a key and
 * Chinese and English region names.
 */
package com.eldenix.app.trafficease.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="TmRegion")
public class TmRegion extends Model {

    @Column(name = "key")
    public int key;

    @Column(name = "regionOrder")
    public int order;

    @Column(name = "chineseRegion")
    public String chineseRegion;

    @Column(name = "englishRegion")
    public String englishRegion;

}
