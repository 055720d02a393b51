// Stand-in for the Getui push SDK's base of the app's message service: the SDK starts the
// registered service with the message text in the extra "payload".
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GTIntentService extends Service {
	public static final String EXTRA_PAYLOAD = "payload";

	public abstract void onReceiveMessageData(Context context, String message);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (getClass() == PushManager.getInstance().intentService) {
			onReceiveMessageData(this, intent.getStringExtra(EXTRA_PAYLOAD));
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
