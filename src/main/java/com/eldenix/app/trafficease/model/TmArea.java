/*
 * ActiveAndroid table TmArea; each row holds an integer key with Chinese and English area names.
 */
package com.eldenix.app.trafficease.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="TmArea")
public class TmArea extends Model {

    @Column(name = "key")
    public int key;

    @Column(name = "areaCh")
    public String areaCh;

    @Column(name = "areaEn")
    public String areaEn;

}
