/*
 * Static helpers used across screens: formatting timestamps in a fixed GMT+8 zone, wiping the
 * locally cached ActiveAndroid tables, sending analytics screen views, and reading or writing
 * string values in the default shared preferences.
 */
package com.eldenix.app.trafficease.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.activeandroid.query.Delete;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.eldenix.app.trafficease.activity.AppController;
import com.eldenix.app.trafficease.model.TmArea;
import com.eldenix.app.trafficease.model.TmGas;
import com.eldenix.app.trafficease.model.TmImage;
import com.eldenix.app.trafficease.model.TmLgp;
import com.eldenix.app.trafficease.model.TmMtrline;
import com.eldenix.app.trafficease.model.TmMtrstop;
import com.eldenix.app.trafficease.model.TmPos;
import com.eldenix.app.trafficease.model.TmRegion;
import com.eldenix.app.trafficease.model.TmRoad;
import com.eldenix.app.trafficease.model.TmRoute;
import com.eldenix.app.trafficease.model.TmStop;
import com.eldenix.app.trafficease.model.TmTaxi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AppHelper {

	public static String formatDate(long timestamp) {
		Date date = new Date(timestamp);
		// KK is the hour from 0 to 11 followed by the AM/PM marker, so 12:30 local time renders as
		// 00:30:00 with the PM marker.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd, KK:mm:ss a");
		// A fixed offset makes the output independent of the device's time zone, and a new
		// formatter per call avoids sharing one across threads.
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return simpleDateFormat.format(date);
	}

	/**
	 * Empties twelve model tables one after another, each with its own delete statement, and then
	 * returns null.
	 */
	public static List<String> clearDatabase() {
		new Delete().from(TmRoute.class).execute();
		new Delete().from(TmStop.class).execute();
		new Delete().from(TmTaxi.class).execute();
		new Delete().from(TmMtrline.class).execute();
		new Delete().from(TmMtrstop.class).execute();
		new Delete().from(TmRoad.class).execute();
		new Delete().from(TmRegion.class).execute();
		new Delete().from(TmImage.class).execute();
		new Delete().from(TmArea.class).execute();
		new Delete().from(TmPos.class).execute();
		new Delete().from(TmGas.class).execute();
		new Delete().from(TmLgp.class).execute();
		return null;
	}

	public static void trackScreen(Activity activity, String name) {
		// The activity's Application must be an AppController, otherwise this cast throws
		// ClassCastException.
		Tracker tracker = ((AppController) activity.getApplication())
				.getAppTracker();
		tracker.setScreenName(name);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public static void putPref(Context context, String key, String value) {
		android.content.SharedPreferences.Editor edit = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		edit.putString(key, value);
		// commit writes synchronously before returning, so a read straight afterwards sees the new
		// value.
		edit.commit();
	}

	/**
	 * The value argument is the default returned when the key has never been stored.
	 */
	public static String getPref(Context context, String key, String value) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(key, value);
	}
}
