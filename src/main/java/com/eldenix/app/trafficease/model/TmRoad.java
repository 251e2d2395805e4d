/*
 * ActiveAndroid table TmRoad, holding a key, a sort order in the Roadorder column, and English and
 * Chinese road names with descriptions.
 */
package com.eldenix.app.trafficease.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="TmRoad")
public class TmRoad extends Model {

    @Column(name = "key")
    public int key;

    @Column(name = "Roadorder")
    public int order;

    @Column(name = "englishRoad")
    public String englishRoad;

    @Column(name = "chineseRoad")
    public String chineseRoad;

    @Column(name = "englishDescription")
    public String englishDescription;

    @Column(name = "chineseDescription")
    public String chineseDescription;

}
