/*
 * Reads TmMtrline and TmMtrstop rows through ActiveAndroid select builders, and each method runs
 * one query and returns its rows directly. Lines come highest line_order first. Stops are grouped
 * by line in descending order and sorted by stop_order within each line.
 */
package com.eldenix.app.trafficease.query;

import com.activeandroid.query.Select;
import com.eldenix.app.trafficease.model.TmMtrline;
import com.eldenix.app.trafficease.model.TmMtrstop;

import java.util.List;

public class MtrQuery {

	public static TmMtrline findLine(int key) {
		return new Select().from(TmMtrline.class).where("key = ?", key)
				.executeSingle();
	}

	public static List<TmMtrline> findAllLines() {
		return new Select().from(TmMtrline.class)
				.orderBy("line_order DESC").execute();
	}

	public static List<TmMtrstop> findAllStops() {
		return new Select().from(TmMtrstop.class)
				.orderBy("line DESC, stop_order ASC").execute();
	}

	public static List<TmMtrstop> findStopsByLine(int line) {
		return new Select().from(TmMtrstop.class).where("line = ?", line)
				.orderBy("line DESC, stop_order ASC").execute();
	}
}
