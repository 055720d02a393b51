// Stand-in for Twitter Kit (no registry serves it): what TwitterShareManager calls.
// Sign-in opens SignInActivity for a result; the result, handed back through
// onActivityResult, sets the active session.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
	public static final int REQUEST_CODE = 140;
	private Callback<TwitterSession> callback;

	public void authorize(Activity activity, Callback<TwitterSession> callback) {
		if (Twitter.getAuthConfig() == null) {
			callback.failure(new TwitterException("Twitter is not initialised"));
			return;
		}
		this.callback = callback;
		// Twitter Kit signs in through Twitter's app or web authorisation; this stub's screen just
		// makes up a token, with no server reached.
		activity.startActivityForResult(new Intent(activity, SignInActivity.class)
				.putExtra(SignInActivity.EXTRA_CONSUMER_KEY, Twitter.getAuthConfig().consumerKey), REQUEST_CODE);
	}

	public int getRequestCode() {
		return REQUEST_CODE;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || callback == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(SignInActivity.EXTRA_TOKEN)) {
			TwitterSession session = new TwitterSession(data.getStringExtra(SignInActivity.EXTRA_TOKEN));
			TwitterCore.getInstance().getSessionManager().setActiveSession(session);
			callback.success(new Result<>(session));
		} else {
			callback.failure(new TwitterException("Sign-in was cancelled"));
		}
		callback = null;
	}
}
