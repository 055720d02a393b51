/*
 * Drives TwitterShareManager under Robolectric. Init returns a listener that the game feeds
 * activity results through. When no session is active, ShareTwitter starts sign-in for a result
 * and opens the composer afterwards; every composer outcome reaches the OnShareResult. The helpers
 * click through the Twitter SDK's screens and pass their results back through that listener.
 */
package com.games.gp.sdks.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.games.gp.sdks.ActivityResultData;
import com.games.gp.sdks.OnShareResult;
import com.games.gp.sdks.ad.util.DataCenter;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.identity.SignInActivity;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest {
	/**
	 * Records each callback in order, so one string checks both how many outcomes there were and
	 * their sequence.
	 */
	private final StringBuilder outcomes = new StringBuilder();
	private final OnShareResult result = new OnShareResult() {
		public void OnSuccess() {
			outcomes.append("success ");
		}

		public void OnFailed() {
			outcomes.append("failed ");
		}
	};
	private Activity game;
	private OnResultListener listener;

	@Before
	public void init() {
		// Clearing the session makes every test start signed out, so the first share always goes
		// through sign-in.
		TwitterCore.getInstance().getSessionManager().setActiveSession(null);
		game = Robolectric.setupActivity(Activity.class);
		listener = TwitterShareManager.Init(game);
	}

	/** Signs in on the stand-in's screen, or cancels it, and hands on its result as the game does. */
	private void signIn(boolean confirm) {
		// The request code of this sign-in request is copied into the result handed back below.
		IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
		Activity signIn = Robolectric.buildActivity(SignInActivity.class, request.intent).setup().get();
		// If the screen's first view is left unclicked, the result code stays at its default,
		// RESULT_CANCELED, which is how a cancelled sign-in is made.
		if (confirm) {
			((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0).performClick();
		}
		ActivityResultData data = new ActivityResultData();
		data.requestCode = request.requestCode;
		data.resultCode = shadowOf(signIn).getResultCode();
		data.intent = shadowOf(signIn).getResultIntent();
		listener.OnResult(true, data);
	}

	/** Taps Tweet on the composer, or leaves it with Back. */
	private void compose(Intent intent, boolean tweet) {
		ComposerActivity composer = Robolectric.buildActivity(ComposerActivity.class, intent).setup().get();
		// Clicks the second child of the composer's root layout, which is the Tweet button.
		if (tweet) {
			((ViewGroup) ((ViewGroup) composer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		} else {
			composer.onBackPressed();
		}
		// Idles the main looper so the composer's outcome reaches the callback before the next
		// step.
		shadowOf(composer.getMainLooper()).idle();
	}

	@Test
	public void initNeedsBothKeys() throws Exception {
		assertNotNull(listener);
		Field field = DataCenter.class.getDeclaredField("config");
		field.setAccessible(true);
		// Reads the cached config by reflection; Init has already loaded it, since this cast and
		// the setProperty below need a non-null value.
		Properties config = (Properties) field.get(null);
		// A blank twitterKey makes Init return null. setProperty returns the old value, which is
		// put back so later tests keep the key.
		Object key = config.setProperty("twitterKey", " ");
		assertNull(TwitterShareManager.Init(game));
		config.put("twitterKey", key);
	}

	@Test
	public void shareSignsInThenComposesAndReportsTheOutcome() throws Exception {
		// Uses a real temp file because deleting it below must make the share fail.
		File image = File.createTempFile("shot", ".png");
		TwitterShareManager.ShareTwitter(image.getPath(), "My score! ", result);
		signIn(true);
		Intent intent = shadowOf(game).getNextStartedActivity();
		// The Play link for the app's package is appended to the shared text.
		assertEquals("My score! https://play.google.com/store/apps/details?id=com.abc.abc",
				intent.getStringExtra(ComposerActivity.EXTRA_TEXT));
		assertEquals(Uri.parse("file://" + image.getPath()), intent.getParcelableExtra(ComposerActivity.EXTRA_IMAGE));
		// The outcomes come in order: the tapped Tweet succeeds, Back fails, and after the delete
		// a tapped Tweet fails, giving "success failed failed ".
		compose(intent, true);
		compose(intent, false);
		image.delete();
		compose(intent, true);
		assertEquals("success failed failed ", outcomes.toString());

		// Signed in now, the composer opens at once.
		TwitterShareManager.ShareTwitter("", "Again", result);
		// Only the first five characters are checked, since the store link follows the text.
		assertEquals("Again", shadowOf(game).getNextStartedActivity().getStringExtra(ComposerActivity.EXTRA_TEXT).substring(0, 5));
	}

	@Test
	public void cancelledSignInFailsTheShare() {
		TwitterShareManager.ShareTwitter("/sdcard/shot.png", "My score! ", result);
		signIn(false);
		// A cancelled sign-in reports exactly one failure and no success.
		assertEquals("failed ", outcomes.toString());
		// No composer opened after the sign-in screen.
		assertEquals(SignInActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}
}
