// Stand-in for Twitter Kit (no registry serves it): what TwitterShareManager calls.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
	public final String consumerKey;

	public TwitterAuthConfig(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
	}
}
