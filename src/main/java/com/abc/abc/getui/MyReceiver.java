package com.abc.abc.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Shows each pushed message as a toast on the activity it was made with.
 */
public class MyReceiver extends BroadcastReceiver {
	private final Context context;

	public MyReceiver(Context context) {
		this.context = context;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		Toast.makeText(context, intent.getStringExtra(IntentService.EXTRA_MESSAGE), Toast.LENGTH_LONG).show();
	}
}
