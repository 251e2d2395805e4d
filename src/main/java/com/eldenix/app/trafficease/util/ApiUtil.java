/*
 * Sets up the app's network access: a shared base-URL endpoint, an Apache HTTP client that can
 * speak http and https, and two lazily built Retrofit adapters that differ only in how they turn
 * response bodies into objects (Gson for JSON, plain text otherwise). setEndpointUrl must run
 * before the first getJsonAdapter or getTextAdapter call, because each adapter captures the
 * endpoint object when it is built. Later URL changes go to that same object, so adapters that are
 * already cached pick them up. The three interfaces describe the GET calls that callers create
 * from these adapters.
 */
package com.eldenix.app.trafficease.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.GsonBuilder;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.ApacheClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.GET;

import com.eldenix.app.trafficease.net.SslSocketFactory;
import com.eldenix.app.trafficease.model.TmVersion;

public class ApiUtil {

	/**
	 * Created once and then only mutated, so every cached adapter keeps seeing the current URL.
	 */
	private static BaseUrlEndpoint endpoint;
	/**
	 * Built on first request and reused afterwards; each adapter has its own HTTP client and
	 * connection pool.
	 */
	private static RestAdapter jsonAdapter, textAdapter;

	/**
	 * Returns null if any SSL setup step throws, because the catch blocks only print the stack
	 * trace and fall through.
	 */
	public static DefaultHttpClient createHttpClient() {

		HttpParams params = new BasicHttpParams();

		DefaultHttpClient client = null;

		try {
			SSLContext ctx = SSLContext.getInstance("SSL");
			// null trust managers: the platform's default certificate checks apply
			ctx.init(null, null, new SecureRandom());
			SslSocketFactory factory = new SslSocketFactory(ctx);

			// https traffic goes through the custom socket factory on port 443, while plain http
			// on port 80 uses the stock factory.
			Scheme sslScheme = new Scheme("https", factory, 443);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(sslScheme);
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			// The thread-safe manager lets asynchronous Retrofit callbacks share one client across
			// threads.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			client = new DefaultHttpClient(ccm, params);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}

		return client;
	}

	public static void setEndpointUrl(String url) {
		// Lazily creates the endpoint so later calls only replace its URL, never the object the
		// adapters hold.
		if (endpoint == null) {
			endpoint = new BaseUrlEndpoint();
		}
		endpoint.setUrl(url);
	}

	/**
	 * Returns false when there is no active network at all, as well as when one exists but is not
	 * connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnected();
		return isConnected;
	}

	public interface IGetTrafficNews {
		/**
		 * The query is fixed in the annotation, and a raw Response callback hands back the
		 * unconverted body.
		 */
		@GET("/OGCMN*?max=15&lang=tc")
		void getTrafficNews(Callback<Response> response);
	}

	public interface IGetTrafficNewsDetail {
		/**
		 * Fetches the root of whatever URL the shared endpoint holds at call time.
		 */
		@GET("/")
		void getTrafficNewsDetail(Callback<Response> response);
	}

	public interface IGetVersion {
		@GET("/trafficease.json")
		void getLatestVersion(Callback<TmVersion> version);
	}

	public static RestAdapter getJsonAdapter() {
		if (jsonAdapter == null) {
			jsonAdapter = new RestAdapter.Builder()
					.setEndpoint(endpoint)
					.setConverter(
							new GsonConverter(new GsonBuilder()
									.excludeFieldsWithModifiers(
											java.lang.reflect.Modifier.FINAL,
											java.lang.reflect.Modifier.TRANSIENT,
											java.lang.reflect.Modifier.STATIC)
									.serializeNulls().create()))
					.setLogLevel(RestAdapter.LogLevel.FULL)
					.setLog(new AndroidLog("WS"))
					.setClient(new ApacheClient(createHttpClient())).build();

		}
		return jsonAdapter;
	}

	public static RestAdapter getTextAdapter() {
		if (textAdapter == null) {
			textAdapter = new RestAdapter.Builder()
					.setEndpoint(endpoint)
					.setConverter(new TextBodyConverter())
					.setLogLevel(RestAdapter.LogLevel.FULL)
					.setLog(new AndroidLog("WS"))
					.setClient(new ApacheClient(createHttpClient())).build();
		}

		return textAdapter;
	}

}
