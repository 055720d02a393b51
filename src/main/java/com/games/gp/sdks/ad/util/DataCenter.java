/*
 * Holds two static stores. The first is a private preferences file, which InitSp must open before
 * any get or set. The second is a set of properties read once from the class loader's resources on
 * the first config lookup.
 */
package com.games.gp.sdks.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.util.Properties;

/**
 * The saved settings, and the config shipped with the code at assets/config.properties.
 */
public class DataCenter {
	private static SharedPreferences sp;
	private static Properties config;

	public static void InitSp(Context context) {
		sp = context.getSharedPreferences("gp_sdk", Context.MODE_PRIVATE);
	}

	public static int GetIntFromSp(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public static void SetIntToSp(String key, int value) {
		// commit writes synchronously, so the value is on disk when this call returns.
		sp.edit().putInt(key, value).commit();
	}

	public static synchronized String GetStringFromConfig(String key, String defValue) {
		// The config is loaded under the class lock. A failed load leaves an empty Properties that
		// is not retried, so every key gets its default.
		if (config == null) {
			config = new Properties();
			try (InputStream in = DataCenter.class.getClassLoader().getResourceAsStream("assets/config.properties")) {
				config.load(in);
			} catch (Exception e) {
				// No config: every key takes its default.
			}
		}
		return config.getProperty(key, defValue);
	}
}
