/*
 * Times how long an activity stays in front. StartActivity stamps the monotonic clock and
 * StopActivity logs the milliseconds since then. There is only one stamp, so a second start
 * overwrites the first.
 */
package com.games.gp.sdks.analysis;

import android.app.Activity;
import android.os.SystemClock;

import com.games.gp.sdks.Logger;

/**
 * Logs how long each activity stays in the foreground.
 */
public class Analystics {
	private static long startTime;

	public static void Init(Activity activity) {
		Logger.initLog(activity);
	}

	public static void StartActivity(Activity activity) {
		startTime = SystemClock.elapsedRealtime();
	}

	public static void StopActivity(Activity activity) {
		Logger.i(activity.getLocalClassName() + " shown for " + (SystemClock.elapsedRealtime() - startTime) + " ms");
	}
}
