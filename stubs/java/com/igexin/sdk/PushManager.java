// Stand-in for the Getui push SDK, which no registry serves: it starts the app's push service
// and names the service that gets the messages. No push server is reached.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class PushManager {
	private static final PushManager instance = new PushManager();
	Class<? extends Service> intentService;

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context, Class<? extends Service> pushService) {
		context.startService(new Intent(context, pushService));
	}

	public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
		intentService = service;
	}
}
