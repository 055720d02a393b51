// Stand-in for Twitter Kit (no registry serves it): what TwitterShareManager calls.
package com.twitter.sdk.android.core;

/** A signed-in user's token, good for a day. */
public class TwitterSession {
	private final AuthToken authToken;

	public TwitterSession(String token) {
		authToken = new AuthToken(token, System.currentTimeMillis() + 24 * 3600 * 1000L);
	}

	public AuthToken getAuthToken() {
		return authToken;
	}

	public static class AuthToken {
		public final String token;
		private final long expiresAt;

		AuthToken(String token, long expiresAt) {
			this.token = token;
			this.expiresAt = expiresAt;
		}

		public boolean isExpired() {
			return System.currentTimeMillis() > expiresAt;
		}
	}
}
