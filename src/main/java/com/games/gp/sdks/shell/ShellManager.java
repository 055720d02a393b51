package com.games.gp.sdks.shell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.games.gp.sdks.account.Tools;
import com.games.gp.sdks.ad.biz.AdController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The shell items that AdController saved. They stay in memory while the saved data is the same,
 * so that their ignore counts last.
 */
public class ShellManager {
	private static String loadedData = "";
	private static final List<ShellItem> bigShells = new ArrayList<>();
	private static final List<ShellItem> smallShells = new ArrayList<>();

	/** The saved server data; the icons are saved beside it under their names. */
	public static File GetShellFile(Context context) {
		return new File(context.getFilesDir(), "shell/shell.json");
	}

	public static void entryGame(Activity act) {
		Intent intent = new Intent();
		intent.setClassName(act, "com.unity3d.player.UnityPlayerActivity");
		act.startActivity(intent);
		act.finish();
	}

	/**
	 * True when both lists have items and every icon is saved. Otherwise the data is loaded in the
	 * background for a later launch.
	 */
	public static boolean checkShellData(Context context) {
		List<ShellItem> items = GetAllBigShells(context);
		List<ShellItem> small = GetAllSmallShells(context);
		boolean complete = !items.isEmpty() && !small.isEmpty();
		items.addAll(small);
		for (ShellItem item : items) {
			complete &= GetIconFile(context, item).isFile();
		}
		if (!complete) {
			new Thread(new Runnable() {
				public void run() {
					AdController.getInstance().loadNetData();
				}
			}).start();
		}
		return complete;
	}

	public static List<ShellItem> GetAllBigShells(Context context) {
		return GetShells(context, bigShells);
	}

	/** The least ignored items come first. */
	public static List<ShellItem> GetAllSmallShells(Context context) {
		List<ShellItem> items = GetShells(context, smallShells);
		Collections.sort(items, new Comparator<ShellItem>() {
			public int compare(ShellItem a, ShellItem b) {
				return a.getIgnoreTime() - b.getIgnoreTime();
			}
		});
		return items;
	}

	public static Bitmap GetDrawable(Context context, ShellItem item) {
		return BitmapFactory.decodeFile(GetIconFile(context, item).getPath());
	}

	private static File GetIconFile(Context context, ShellItem item) {
		return new File(GetShellFile(context).getParentFile(), item.getIcon());
	}

	/** The items of that list whose apps are not installed. */
	private static List<ShellItem> GetShells(Context context, List<ShellItem> shells) {
		Load(context);
		List<ShellItem> items = new ArrayList<>();
		for (ShellItem item : shells) {
			if (!Tools.isInstall(context, item.getPgName())) {
				items.add(item);
			}
		}
		return items;
	}

	/** The "big" or "small" items of the server data. */
	public static List<ShellItem> ParseItems(JSONObject json, String key) throws JSONException {
		List<ShellItem> items = new ArrayList<>();
		JSONArray array = json.getJSONArray(key);
		for (int i = 0; i < array.length(); i++) {
			ShellItem item = ShellItem.ParseData(array.getJSONObject(i));
			item.setBigImg(key.equals("big"));
			items.add(item);
		}
		return items;
	}

	private static synchronized void Load(Context context) {
		String data = "";
		try {
			data = new String(Files.readAllBytes(GetShellFile(context).toPath()), "UTF-8");
		} catch (Exception e) {
			// Nothing saved yet.
		}
		if (data.equals(loadedData)) {
			return;
		}
		loadedData = data;
		bigShells.clear();
		smallShells.clear();
		try {
			JSONObject json = new JSONObject(data);
			bigShells.addAll(ParseItems(json, "big"));
			smallShells.addAll(ParseItems(json, "small"));
		} catch (Exception e) {
			bigShells.clear(); // data that does not parse has no items
		}
	}
}
