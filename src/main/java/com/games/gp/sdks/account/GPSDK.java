package com.games.gp.sdks.account;

public class GPSDK {
	// True when the screen is wider than high.
	public static boolean staIshorizontal = false;
}
