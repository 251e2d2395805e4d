/*
 * Loads every TmPos row as one list, sorted ascending by the nameEn column.
 */
package com.eldenix.app.trafficease.query;

import com.activeandroid.query.Select;
import com.eldenix.app.trafficease.model.TmPos;

import java.util.List;

public class PosQuery {

	public static List<TmPos> findAll() {
		return new Select().from(TmPos.class).orderBy("nameEn ASC").execute();
	}
}
