/*
 * Finds TmRoute rows by type, by eid, or by a substring search over the route and end-point name
 * columns.
 */
package com.eldenix.app.trafficease.query;

import com.activeandroid.query.Select;
import com.eldenix.app.trafficease.model.TmRoute;

import java.util.List;

public class RouteQuery {

	public static List<TmRoute> findByType(int type) {
		return new Select().from(TmRoute.class).where("type = ?", type)
				.orderBy("namec ASC, com_code DESC").execute();
	}

	public static List<TmRoute> searchByType(int type, String query) {
		// Wrapping the term in % lets LIKE match it anywhere, so "Tower" becomes "%Tower%". Any %
		// or _ in the input also act as wildcards.
		query = "%" + query + "%";

		return new Select()
				.from(TmRoute.class)
				.where("type = ? AND ("
						+ "namee LIKE ? OR namec LIKE  ? OR "
						+ "end_namec LIKE ? OR end_namee LIKE ? OR "
						+ "start_namee LIKE ? OR start_namec LIKE ?)", type,
						query, query, query, query, query, query)
				.orderBy("namec ASC, com_code DESC").execute();
	}

	public static TmRoute findByEid(int eid) {
		return new Select().from(TmRoute.class).where("eid = ?", eid)
				.executeSingle();
	}
}
