// Stand-in for Twitter Kit, which no registry serves: only what TwitterShareManager calls.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
	public TwitterException(String message) {
		super(message);
	}
}
