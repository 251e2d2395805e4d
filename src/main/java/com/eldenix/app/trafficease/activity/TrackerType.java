/*
 * Keys for AppController's tracker cache; only APP_TRACKER is created there.
 */
package com.eldenix.app.trafficease.activity;

public enum TrackerType {
	APP_TRACKER, 
	GLOBAL_TRACKER, 
	ECOMMERCE_TRACKER, 
}
