/*
 * Converts between dp and pixels using the current display metrics, and reports the screen size in
 * dp through whichever API the running platform version offers.
 */
package com.eldenix.app.trafficease.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class DisplayUtil {
	public static int dpToPx(Context c, int dp) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				c.getResources().getDisplayMetrics());
		// The cast truncates: 10 dp at density 1.5 gives 15, but 3 dp at density 1.5 (4.5) gives
		// 4.
		return (int) px;
	}

	public static float pxToDp(Context c, int px) {
		DisplayMetrics metrics = c.getResources().getDisplayMetrics();
		// densityDpi / 160 is the scale factor, so 300 px at 480 dpi is 300 / 3 = 100 dp.
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	public static Point getScreenSize(Context c) {
		// Both branches return dp, and the newer branch reads the configuration's current screen
		// size directly.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Configuration config = c.getResources().getConfiguration();
			return new Point(config.screenWidthDp, config.screenHeightDp);
		} else {
			WindowManager windowManager = (WindowManager) c
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics displayMetrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);
			int widthPx = displayMetrics.widthPixels;
			int heightPx = displayMetrics.heightPixels;
			return new Point((int) pxToDp(c, widthPx),
					(int) pxToDp(c, heightPx));
		}
	}
}
