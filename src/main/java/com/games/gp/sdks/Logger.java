package com.games.gp.sdks;

import android.content.Context;
import android.util.Log;

import com.games.gp.sdks.ad.AdSDKApi;

/**
 * Logs under the app's package name, only in debug mode.
 */
public class Logger {
	private static String tag = "GPSDK";

	public static void initLog(Context context) {
		tag = context.getPackageName();
	}

	public static void i(String msg) {
		if (AdSDKApi.isDebugMode) {
			Log.i(tag, msg);
		}
	}
}
