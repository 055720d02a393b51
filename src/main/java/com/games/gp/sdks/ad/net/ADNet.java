package com.games.gp.sdks.ad.net;

import android.content.Context;

import com.games.gp.sdks.ad.util.DataCenter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the ad server whose address is adServer in the config.
 */
public class ADNet {
	private final Context context;

	public ADNet(Context context) {
		this.context = context;
	}

	/** Sends one log of this app; true when the server took it. */
	public boolean SendAdResult(String type, int value, String name) {
		try {
			Get("log?app=" + context.getPackageName() + "&type=" + type + "&value=" + value + "&name="
					+ URLEncoder.encode(name, "UTF-8"));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The body of a path on the ad server; an error status throws. */
	public byte[] Get(String path) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(DataCenter.GetStringFromConfig("adServer", "") + path)
				.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
