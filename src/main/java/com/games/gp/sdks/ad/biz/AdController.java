package com.games.gp.sdks.ad.biz;

import android.content.Context;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.net.ADNet;
import com.games.gp.sdks.ad.util.DataCenter;
import com.games.gp.sdks.shell.ShellItem;
import com.games.gp.sdks.shell.ShellManager;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

public class AdController {
	private static final AdController instance = new AdController();

	public static AdController getInstance() {
		return instance;
	}

	/**
	 * Fetches the shell settings and items from the ad server and saves them, with each item's
	 * icon, for later launches. The items are saved last, so saved items always have their icons.
	 */
	public synchronized void loadNetData() {
		Context context = AdSDKApi.GetContext();
		ADNet net = new ADNet(context);
		try {
			byte[] data = net.Get("shell");
			JSONObject json = new JSONObject(new String(data, "UTF-8"));
			for (String key : new String[] { "isShow", "show_times", "autoCloseTime" }) {
				DataCenter.SetIntToSp(key, json.getInt(key));
			}
			File file = ShellManager.GetShellFile(context);
			File dir = file.getParentFile();
			dir.mkdirs();
			for (String key : new String[] { "big", "small" }) {
				for (ShellItem item : ShellManager.ParseItems(json, key)) {
					Files.write(new File(dir, item.getIcon()).toPath(), net.Get("icon/" + item.getIcon()));
				}
			}
			File temp = new File(dir, "shell.tmp");
			Files.write(temp.toPath(), data);
			temp.renameTo(file);
		} catch (Exception e) {
			Logger.i("loadNetData failed: " + e);
		}
		if (AdSDKApi.needSendShellShowLog && net.SendAdResult("shell_show", 0, "")) {
			AdSDKApi.needSendShellShowLog = false;
		}
	}
}
