package com.games.gp.sdks.account;

import android.content.Context;

public class Global {
	// The launcher activity, set in its onCreate.
	public static Context gameContext;
}
