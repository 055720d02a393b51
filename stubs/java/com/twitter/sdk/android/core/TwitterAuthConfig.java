// Stand-in for Twitter Kit, which no registry serves: only what TwitterShareManager calls.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
	public final String consumerKey;

	public TwitterAuthConfig(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
	}
}
