/*
 * Loads every TmLgp row as one list, sorted ascending by the nameEn column.
 */
package com.eldenix.app.trafficease.query;

import com.activeandroid.query.Select;
import com.eldenix.app.trafficease.model.TmLgp;

import java.util.List;

public class LgpQuery {

	public static List<TmLgp> findAll() {
		return new Select().from(TmLgp.class).orderBy("nameEn ASC").execute();
	}
}
