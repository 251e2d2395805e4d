/*
 * Sets up process-wide services once per process. MultiDex is installed while the base context is
 * attached. onCreate then sends Glide URL loads through an OkHttp client, initializes
 * ActiveAndroid, and starts Flurry. It also obtains a GCM registration id: a saved id is reused
 * only if it was stored under the current versionCode, and otherwise a background task registers
 * and saves a new one. Analytics trackers are created lazily and cached per TrackerType.
 */
package com.eldenix.app.trafficease.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.eldenix.app.trafficease.events.HttpClientFactory;
import com.eldenix.app.trafficease.util.ApiUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 *	Global point
 */
public class AppController extends Application {

	/**
	 * Assigned to the running application in onCreate.
	 */
	private static AppController instance;

	GoogleCloudMessaging gcm;
	/**
	 * Holds the id read from preferences in onCreate; the background registration overwrites it
	 * from a worker thread.
	 */
	String registrationId;

	public static int requestCount = 0;

	public static final String TAG = AppController.class
			.getSimpleName();

    Context appContext;

    String senderId = "YOUR_GCM_SENDER_ID";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that classes in secondary dex files can be loaded by
        // everything that follows.
        MultiDex.install(this);
    }

    @Override
	public void onCreate() {
		super.onCreate();

        appContext =  getApplicationContext();

        instance = this;

        // Every GlideUrl loaded as an InputStream goes through the client from HttpClientFactory,
        // so this must be registered before any image load starts.
        Glide.get(this).register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(HttpClientFactory.create()));

        // Must come before any model is saved or queried, such as the TmVersion save in
        // VersionCallback.
        ActiveAndroid.initialize(this);

        gcm = GoogleCloudMessaging.getInstance(this);

        registrationId = getRegistrationId(appContext);
        // An empty result means no id was stored or it was stored under another versionCode; both
        // cases register again.
        if (registrationId.isEmpty()) {
            registerInBackground();
        }

        // Disable Flurry logcat
        FlurryAgent.setLogEnabled(false);
        // Initialize Flurry
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");

	}

    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getAppPreferences(context);
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // A registration stored by another app version is discarded.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        // Throws a RuntimeException if the package cannot be found, so a failure here aborts
        // startup rather than returning a stale id.
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i("ADS", "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Writes the id and the current versionCode together so that getRegistrationId can check them
     * as a pair; commit writes synchronously, which suits its caller on the background thread.
     */
    final void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getAppPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        editor.commit();
    }


    /**
     * Points ApiUtil at the API endpoint, but only if a network is available at the moment
     * registration succeeds.
     */
    private void initApi(String regId) {
        if(ApiUtil.isNetworkAvailable(this)) {
            ApiUtil.setEndpointUrl("http://api.example");
        }
    }

    /**
     * Every caller shares the private "app" preferences file, whatever context is passed in.
     */
    private SharedPreferences getAppPreferences(Context context) {
        return getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    /**
     * gcm.register blocks on the network, so it runs in an AsyncTask. If it throws an IOException,
     * nothing is stored, and the next launch finds no id and tries again.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {

                    // Re-fetches the GCM instance with the application context if the field is
                    // null.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(appContext);
                    }
                    registrationId = gcm.register(senderId);
                    msg = "Device registered, registration ID=" + registrationId;

                    // The endpoint is set before the id is persisted, and only when registration
                    // succeeded.
                    initApi(registrationId);

                    // Persist the regID - no need to register again.
                    storeRegistrationId(appContext, registrationId);

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                onRegistered(msg);
            }

            // Empty hook that receives the result message on the main thread.
            protected void onRegistered(String msg) {
            }
        }.execute(null, null, null);
    }

    /**
     * Returns the installed versionCode; a NameNotFoundException for the app's own package is
     * rethrown unchecked.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Forwards every uncaught exception to defaultExceptionHandler unchanged.
     */
    private Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable exception) {

            // pass the exception to the default uncaught exception handler
            defaultExceptionHandler
                    .uncaughtException(thread, exception);

        }
    };

	Thread.UncaughtExceptionHandler defaultExceptionHandler;

	/**
	 * Caches trackers by type; getAppTracker fills only the APP_TRACKER entry.
	 */
	HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

	/**
	 * Synchronized so that two first calls racing each other still create and cache only one
	 * tracker; later calls return the cached one.
	 */
	public synchronized Tracker getAppTracker() {
		if (!trackers.containsKey(TrackerType.APP_TRACKER)) {

			Tracker t = GoogleAnalytics.getInstance(this).newTracker("YOUR_GA_PROPERTY_ID");

			trackers.put(TrackerType.APP_TRACKER, t);

		}

		return trackers.get(TrackerType.APP_TRACKER);
	}

}
