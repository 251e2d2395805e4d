/*
 * Looks up TmRoad, TmRegion and TmImage rows, and each method runs a single ActiveAndroid query.
 */
package com.eldenix.app.trafficease.query;

import com.activeandroid.query.Select;
import com.eldenix.app.trafficease.model.TmImage;
import com.eldenix.app.trafficease.model.TmRegion;
import com.eldenix.app.trafficease.model.TmRoad;

import java.util.List;

public class RegionQuery {

	/**
	 * When several roads share a key, the Roadorder sort makes the lowest-ordered one the row
	 * returned, and no match yields null.
	 */
	public static TmRoad findRoadByKey(int key) {
		return new Select().from(TmRoad.class).where("key = ?", key)
				.orderBy("Roadorder ASC").executeSingle();
	}

	public static List<TmRoad> findAllRoads() {
		return new Select().from(TmRoad.class).orderBy("Roadorder ASC")
				.execute();
	}

	public static List<TmImage> findImagesByRegion(String region) {
		return new Select().from(TmImage.class)
				.where("englishRegion = ?", region)
				.orderBy("road1order ASC, road2order ASC").execute();
	}

	public static TmRegion findRegionByKey(int key) {
		return new Select().from(TmRegion.class).where("key = ?", key)
				.executeSingle();
	}

	public static List<TmRegion> findAllRegions() {
		return new Select().from(TmRegion.class).orderBy("regionOrder ASC")
				.execute();
	}

	/**
	 * Both placeholders take the same key, so key 5 matches images with road1 = 5 or with road2 =
	 * 5.
	 */
	public static List<TmImage> findImagesByRoad(int key) {
		return new Select().from(TmImage.class)
				.where("road1 = ? or road2 = ?", key, key)
				.orderBy("road1order ASC, road2order ASC").execute();
	}
}
