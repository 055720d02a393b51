/*
 * Wires a share flow that posts a tweet with an optional image and a store link. Init reads the
 * key and secret from config, initializes the Twitter SDK and returns a listener that the caller
 * must feed activity results into, so the auth client can finish a login. ShareTwitter checks the
 * active session, logs in first when there is none or its token is missing or expired, then opens
 * the tweet composer. mActivity, authClient and the share callback are static, so the last Init
 * and the last ShareTwitter call win. Composer outcomes arrive later through TwitterShareReceiver.
 */
package com.games.gp.sdks.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.games.gp.sdks.ActivityResultData;
import com.games.gp.sdks.OnShareResult;
import com.games.gp.sdks.ad.util.DataCenter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

public class TwitterShareManager {

	// 分享回调
	private static OnShareResult mShareCallback;
	private static final int TWEET_COMPOSER_REQUEST_CODE = 9901;
	/**
	 * Each login creates a new client here, and Init's listener reads it to route activity
	 * results; it stays null until the first login.
	 */
	@SuppressWarnings("deprecation")
	static TwitterAuthClient authClient;
	/**
	 * Set by Init; doShareLogic and login both need it, and login reports failure while it is
	 * null.
	 */
	private static Activity mActivity;

	/**
	 * 必须先初始化twitter
	 */
	@SuppressWarnings("deprecation")
	public static OnResultListener Init(Activity act) {

		mActivity = act;
		// Missing keys default to empty strings, and trimming makes a value of only spaces count
		// as empty too.
		String twitterKey = DataCenter.GetStringFromConfig("twitterKey", "").trim();
		String twitterSecret = DataCenter.GetStringFromConfig("twitterSecret", "").trim();
		OnResultListener listener = null;
		// With either value empty the SDK is left uninitialized and null is returned, so callers
		// must handle a null listener.
		if (!TextUtils.isEmpty(twitterKey) && !TextUtils.isEmpty(twitterSecret)) {

			// The caller passes activity results here. Only the auth client's request code is
			// forwarded, and only once a login has created authClient.
			listener = new OnResultListener() {

				public void OnResult(boolean bSuccess, Object data) {
					if (data != null && data instanceof ActivityResultData) {
						ActivityResultData aData = (ActivityResultData) data;
						if (authClient != null && aData.requestCode == authClient.getRequestCode()) {
							authClient.onActivityResult(aData.requestCode, aData.resultCode, aData.intent);
						}
					}
				}
			};

			TwitterConfig config = new TwitterConfig.Builder(act)
					.logger(new DefaultLogger(Log.DEBUG))
					.twitterAuthConfig(new TwitterAuthConfig(twitterKey, twitterSecret)).build();

			Twitter.initialize(config);
		}

		return listener;
	}

	@SuppressWarnings("deprecation")
	public static void ShareTwitter(final String imagePath, final String description, OnShareResult listener) {

		// The callback is stored twice: here for the no-session failure path in doShareLogic, and
		// in the receiver for the composer's upload and cancel broadcasts.
		mShareCallback = listener;
		TwitterShareReceiver.mListener = listener;

		final TwitterSession activeSession = TwitterCore.getInstance().getSessionManager()
				.getActiveSession();
		// A session whose token has expired takes the login path just like having no session at
		// all.
		if (activeSession == null || activeSession.getAuthToken() == null
				|| activeSession.getAuthToken().isExpired()) { // 未登入，或 用户的token过期

            Log.e("Unity","login");
			login(new OnResultListener() {

				public void OnResult(boolean bSuccess, Object data) {

					// The session is read again whether login succeeded or failed; after a failure
					// it may be null, which doShareLogic turns into OnFailed.
					final TwitterSession activeSession = TwitterCore.getInstance()
							.getSessionManager().getActiveSession();
					doShareLogic(imagePath, description, activeSession);
				}
			});

		} else {
			doShareLogic(imagePath, description, activeSession);
		}
	}

	/**
	 * 分享逻辑
	 */
	private static void doShareLogic(final String imagePath, final String description,
			final TwitterSession activeSession) {

		// A null session fails the share at once and no composer is opened.
		if (activeSession == null) {
			if (mShareCallback != null) {
				mShareCallback.OnFailed();
			}
		} else {

			String sImgPath = imagePath;
			if (!TextUtils.isEmpty(sImgPath) && !sImgPath.startsWith("file:")) {
				sImgPath = "file://" + sImgPath;
			}

			String packageName = mActivity.getPackageName();
			ComposerActivity.Builder builder = new ComposerActivity.Builder(mActivity).session(activeSession);
			if (!TextUtils.isEmpty(sImgPath)) {
				builder.image(Uri.parse(sImgPath));
			}
			// The store link follows the description directly with no separator, so any space
			// between them must come from the caller's text.
			final Intent intent = builder.text(description + "https://play.google.com/store/apps/details?id="+packageName)
					.createIntent();
			// The composer starts without a request code, so its outcome comes back only as
			// broadcasts to TwitterShareReceiver.
			mActivity.startActivity(intent);
		}
	}

	@SuppressWarnings("deprecation")
	private static void login(final OnResultListener callback) {

		// Without Init there is no activity to authorize from, so the callback hears failure right
		// away.
		if (mActivity == null) {
			if (callback != null) {
				callback.OnResult(false, null);
			}
		} else {
			// Assigned before authorize so Init's listener can match this client's request code
			// when the login activity returns; authorize finishes through onActivityResult, which
			// reaches this client only through that listener.
			authClient = new TwitterAuthClient();
			authClient.authorize(mActivity, new Callback<TwitterSession>() {

				// Both outcomes pass null data; only the boolean separates success from failure.
				@Override
				public void success(Result result) {
					if (callback != null) {
						callback.OnResult(true, null);
					}
				}

				@Override
				public void failure(TwitterException exception) {
					if (callback != null) {
						callback.OnResult(false, null);
					}
				}
			});
		}
	}
}
