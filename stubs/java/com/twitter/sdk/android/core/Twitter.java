// Stand-in for Twitter Kit (no registry serves it): what TwitterShareManager calls.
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
