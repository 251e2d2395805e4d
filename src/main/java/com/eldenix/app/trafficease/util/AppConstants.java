/*
 * Shared numeric constants for paging, the app id, transport types, a level and route directions.
 */
package com.eldenix.app.trafficease.util;

public class AppConstants {
	public static int DEFAULT_PAGE_SIZE = 100;
	public static int APP_ID = 42100;

	public static int TYPE_BUS = 1;
	public static int TYPE_MINIBUS = 2;

	public static int TYPE_TRAM = 4;
	public static int LEVEL_MEDIUM = 5;
	public static int TYPE_FERRY = 7;

	public static int DIRECTION_FORWARD = 1;
	public static int DIRECTION_BACKWARD = 2;
}
