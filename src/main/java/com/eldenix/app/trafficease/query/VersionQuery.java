/*
 * Reads one TmVersion row or deletes every TmVersion row, so after clearVersion, findVersion
 * returns null.
 */
package com.eldenix.app.trafficease.query;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.eldenix.app.trafficease.model.TmVersion;

public class VersionQuery {

	public static TmVersion findVersion() {
		return new Select().from(TmVersion.class).executeSingle();
	}

	public static void clearVersion() {
		new Delete().from(TmVersion.class).execute();
	}
}
