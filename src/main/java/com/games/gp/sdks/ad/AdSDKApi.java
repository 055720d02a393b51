package com.games.gp.sdks.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.games.gp.sdks.account.Global;

public class AdSDKApi {
	// Set when the shell is shown; the next data load sends the shell_show log and clears it.
	public static volatile boolean needSendShellShowLog = false;
	public static boolean isDebugMode = false;

	public static Context GetContext() {
		return Global.gameContext;
	}

	/** Debug mode is on in a debuggable build. */
	public static void checkIsDebugMode() {
		isDebugMode = (GetContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
