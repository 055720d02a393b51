// Stand-in for Twitter Kit (no registry serves it): what TwitterShareManager calls.
// The composer shows the text and the image's uri; "Tweet" broadcasts UPLOAD_SUCCESS to this app, or
// UPLOAD_FAILURE when the image can't be read; Back broadcasts TWEET_COMPOSE_CANCEL.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.TwitterSession;

import java.io.File;

public class ComposerActivity extends Activity {
	public static final String EXTRA_TEXT = "text";
	public static final String EXTRA_IMAGE = "image";
	private static final String ACTIONS = "com.twitter.sdk.android.tweetcomposer.";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final Uri image = getIntent().getParcelableExtra(EXTRA_IMAGE);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra(EXTRA_TEXT) + (image == null ? "" : "\n" + image));
		layout.addView(text);
		Button tweet = new Button(this);
		tweet.setText("Tweet");
		tweet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// No tweet is posted: success only means the image file is readable, unlike
				// Twitter Kit, which uploads and reports the server's answer.
				boolean uploaded = image == null || new File(image.getPath()).canRead();
				finish(uploaded ? "UPLOAD_SUCCESS" : "UPLOAD_FAILURE");
			}
		});
		layout.addView(tweet);
		setContentView(layout);
	}

	@Override
	public void onBackPressed() {
		finish("TWEET_COMPOSE_CANCEL");
	}

	private void finish(String outcome) {
		sendBroadcast(new Intent(ACTIONS + outcome).setPackage(getPackageName()));
		finish();
	}

	public static class Builder {
		private final Intent intent;

		public Builder(Context context) {
			intent = new Intent(context, ComposerActivity.class);
		}

		/**
		 * Ignores the session, which Twitter Kit needs to post as that user.
		 */
		public Builder session(TwitterSession session) {
			return this;
		}

		public Builder image(Uri image) {
			intent.putExtra(EXTRA_IMAGE, image);
			return this;
		}

		public Builder text(String text) {
			intent.putExtra(EXTRA_TEXT, text);
			return this;
		}

		public Intent createIntent() {
			return intent;
		}
	}
}
