package com.abc.abc.getui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.igexin.sdk.GTIntentService;

/**
 * Gets the pushed messages from the push SDK and sends each to MyReceiver as a local broadcast.
 */
public class IntentService extends GTIntentService {
	public static final String EXTRA_MESSAGE = "message";

	@Override
	public void onReceiveMessageData(Context context, String message) {
		Intent intent = new Intent("com.abc.abc.getui.BROADCAST");
		intent.putExtra(EXTRA_MESSAGE, message);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
