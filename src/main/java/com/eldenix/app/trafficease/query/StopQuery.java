/*
 * Finds TmStop rows by route, by location or by a substring search, each limited to one rid range:
 * 1000–1999 together with 8000 and up, 2000–2999, 4000–4999 or 7000–7999. Each query that applies
 * limit(1000) returns at most 1000 rows sorted by namee. SQL sorts before it applies the limit, so
 * the rows kept are the first 1000 by name.
 */
package com.eldenix.app.trafficease.query;

import android.location.Location;

import com.activeandroid.query.Select;
import com.eldenix.app.trafficease.model.TmStop;

import java.util.List;

public class StopQuery {

	public static List<TmStop> findByRouteAndSeq(int rid, int rseq) {
		return new Select().from(TmStop.class).where("rid = ?", rid)
				.where("rseq = ?", rseq).orderBy("sseq ASC").execute();

	}

	/**
	 * Keeps stops whose lat and lon each lie within 0.01349 of the location, which gives a square
	 * box rather than a radius. For example, latitude 22.30 admits lat values from 22.28651 to
	 * 22.31349. The loc argument must not be null.
	 */
	public static List<TmStop> findNearby(Location loc) {
		return new Select()
				.from(TmStop.class)
				.where("(rid >= 1000 AND rid < 2000 or rid >= 8000) AND ( abs(lat-?)<=0.01349 ) AND ( abs(lon-?)<=0.01349 )",
						loc.getLatitude(), loc.getLongitude()).limit(1000)
				.orderBy("namee ASC").execute();
	}

	/**
	 * The eight name columns are OR-ed inside parentheses, so the rid range applies to every
	 * match. The term is wrapped in %, and any % or _ it contains also act as wildcards.
	 */
	public static List<TmStop> searchBusStops(String query) {
		query = "%" + query + "%";

		return new Select()
				.from(TmStop.class)
				.where("(namee like ? OR namec like ? OR "
						+ "start_namee like ? OR start_namec like ? OR "
						+ "end_namee like ? OR end_namec like ? OR rnamec like ? or rnamee like ?)"
						+ " AND (rid >= 1000 AND rid < 2000 OR rid >= 8000)",
						query, query, query, query, query, query, query, query)
				.limit(1000).orderBy("namee ASC").execute();
	}

	/**
	 * Lists stops in the same rid range that searchMiniBusStops searches, with no name filter.
	 */
	public static List<TmStop> findMiniBusStops() {
		return new Select().from(TmStop.class)
				.where("rid >= 2000 AND rid < 3000").limit(1000)
				.orderBy("namee ASC").execute();
	}

	public static List<TmStop> findTramStops() {
		return new Select().from(TmStop.class)
				.where("rid >= 4000 AND rid < 5000").limit(1000)
				.orderBy("namee ASC").execute();
	}

	public static List<TmStop> findFerryStops() {
		return new Select().from(TmStop.class)
				.where("rid >= 7000 AND rid < 8000").limit(1000)
				.orderBy("namee ASC").execute();
	}

	/**
	 * Like searchBusStops, but only rid 2000–2999.
	 */
	public static List<TmStop> searchMiniBusStops(String query) {
		// Uses the same wrapping as searchBusStops, so a null query becomes "%null%" rather than
		// matching every row.
		query = "%" + query + "%";

		return new Select()
				.from(TmStop.class)
				.where("(namee like ? OR namec like ? OR "
						+ "start_namee like ? OR start_namec like ? OR "
						+ "end_namee like ? OR end_namec like ? OR rnamec like ? or rnamee like ?)"
						+ " AND (rid >= 2000 AND rid < 3000)", query, query,
						query, query, query, query, query, query).limit(1000)
				.orderBy("namee ASC").execute();
	}

	public static List<TmStop> searchTramStops(String query) {
		query = "%" + query + "%";

		return new Select()
				.from(TmStop.class)
				.where("(namee like ? OR namec like ? OR "
						+ "start_namee like ? OR start_namec like ? OR "
						+ "end_namee like ? OR end_namec like ? OR rnamec like ? or rnamee like ?)"
						+ " AND (rid >= 4000 AND rid < 5000)", query, query,
						query, query, query, query, query, query).limit(1000)
				.orderBy("namee ASC").execute();
	}

	public static List<TmStop> searchFerryStops(String query) {
		query = "%" + query + "%";

		return new Select()
				.from(TmStop.class)
				.where("(namee like ? OR namec like ? OR "
						+ "start_namee like ? OR start_namec like ? OR "
						+ "end_namee like ? OR end_namec like ? OR rnamec like ? or rnamee like ?)"
						+ " AND (rid >= 7000 AND rid < 8000)", query, query,
						query, query, query, query, query, query).limit(1000)
				.orderBy("namee ASC").execute();
	}
}
