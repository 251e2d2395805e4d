/*
 * ActiveAndroid table TmMtrline with a key, an order, and Chinese and English line names.
 */
package com.eldenix.app.trafficease.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="TmMtrline")
public class TmMtrline extends Model {

    @Column(name = "key")
    public int key;

    /**
     * The column is line_order, not order, so raw queries must use that name.
     */
    @Column(name = "line_order")
    public int order;

    @Column(name = "line_cn")
    public String line_cn;

    @Column(name = "line_en")
    public String line_en;
}
