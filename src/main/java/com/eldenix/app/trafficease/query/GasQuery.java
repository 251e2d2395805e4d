/*
 * Loads every TmGas row as one list, sorted ascending by the nameEn column.
 */
package com.eldenix.app.trafficease.query;

import com.activeandroid.query.Select;
import com.eldenix.app.trafficease.model.TmGas;

import java.util.List;

public class GasQuery {

	public static List<TmGas> findAll() {
		return new Select().from(TmGas.class).orderBy("nameEn ASC").execute();
	}
}
