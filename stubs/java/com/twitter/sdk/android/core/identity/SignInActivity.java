// Stand-in for Twitter Kit (no registry serves it): what TwitterShareManager calls.
// The sign-in screen: "Sign in" returns a new token, Back cancels.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.UUID;

public class SignInActivity extends Activity {
	public static final String EXTRA_CONSUMER_KEY = "consumer_key";
	public static final String EXTRA_TOKEN = "token";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button signIn = new Button(this);
		signIn.setText("Sign in to " + getIntent().getStringExtra(EXTRA_CONSUMER_KEY));
		signIn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, UUID.randomUUID().toString()));
				finish();
			}
		});
		setContentView(signIn);
	}
}
