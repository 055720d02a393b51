// Stand-in for Twitter Kit (no registry serves it): what TwitterShareManager calls.
package com.twitter.sdk.android.core;

public class TwitterCore {
	private static final TwitterCore instance = new TwitterCore();
	private final SessionManager sessionManager = new SessionManager();

	public static TwitterCore getInstance() {
		return instance;
	}

	public SessionManager getSessionManager() {
		return sessionManager;
	}

	public static class SessionManager {
		/**
		 * Held only in memory here; Twitter Kit persists sessions across restarts.
		 */
		private TwitterSession activeSession;

		public TwitterSession getActiveSession() {
			return activeSession;
		}

		public void setActiveSession(TwitterSession session) {
			activeSession = session;
		}
	}
}
