package com.games.gp.sdks.account;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Tools {

	public static boolean isInstall(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Opens the link in the browser; a link without a scheme, e.g. "www.x.com", opens as http. */
	public static void callWebBrowser(Context context, String url) {
		if (!url.startsWith("http")) {
			url = "http://" + url;
		}
		startIntent(context, Uri.parse(url), null);
	}

	/** Views the uri in the app of that package, or in any app when it is null. */
	public static void startIntent(Context context, Uri uri, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(packageName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
