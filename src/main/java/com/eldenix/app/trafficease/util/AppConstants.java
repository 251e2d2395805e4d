package com.eldenix.app.trafficease.util;

/**
 * These are not final, so they are not compile-time constants and cannot be switch case labels.
 */
public class AppConstants {
	public static int DEFAULT_PAGE_SIZE = 100;
	public static int APP_ID = 42100;

	public static int MODE_PRIMARY = 1;
	public static int MODE_SECONDARY = 2;

	public static int LEVEL_HIGH = 4;
	public static int LEVEL_MEDIUM = 5;
	public static int LEVEL_LOW = 7;

	public static int STATE_ON = 1;
	public static int STATE_OFF = 2;
}
