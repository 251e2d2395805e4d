/*
 * Loads every TmTaxi row as one list, sorted ascending by the nameEn column.
 */
package com.eldenix.app.trafficease.query;

import com.activeandroid.query.Select;
import com.eldenix.app.trafficease.model.TmTaxi;

import java.util.List;

public class TaxiQuery {

	public static List<TmTaxi> findAll() {
		return new Select().from(TmTaxi.class).orderBy("nameEn ASC").execute();
	}
}
