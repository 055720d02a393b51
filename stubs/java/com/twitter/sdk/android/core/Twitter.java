// Stand-in for Twitter Kit, which no registry serves: only what TwitterShareManager calls.
package com.twitter.sdk.android.core;

public class Twitter {
	private static TwitterConfig config;

	public static void initialize(TwitterConfig twitterConfig) {
		config = twitterConfig;
	}

	/** Null until Twitter is initialised with a consumer key. */
	public static TwitterAuthConfig getAuthConfig() {
		return config == null ? null : config.authConfig;
	}
}
