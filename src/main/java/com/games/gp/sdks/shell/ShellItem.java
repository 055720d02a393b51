/*
 * Holds one promo entry: a package name or link, its icon, whether it belongs to the large banner,
 * and how many times it has been clicked. ParseData builds one from a JSON object whose first key
 * is the package name and whose value is the icon.
 */
package com.games.gp.sdks.shell;

import java.util.Iterator;

import org.json.JSONObject;

public class ShellItem {

	private String pgName = "", icon = "";
	private boolean isBigImg=false;
	private boolean hasClicked = false;
	private int ignoreTime = 0;

	public static ShellItem ParseData(JSONObject filedata) {
        ShellItem item = null;
        // Exceptions are swallowed. A null object yields null, while a getString failure still
        // returns the item with its name set and an empty icon.
        try {
				Iterator<String> iter = filedata.keys(); // 第一个键为包名，其值为图标
				if (iter.hasNext()) {
					item = new ShellItem();
					item.setPgName(iter.next());
					item.setIcon(filedata.getString(item.getPgName()));
				}

		} catch (Exception e) {
		}

		return item;
	}

	public void addIgnoreTime() {
		ignoreTime++;
	}

	public String getIcon() {
		return icon;
	}

	public int getIgnoreTime() {
		return ignoreTime;
	}

	public String getPgName() {
		return pgName;
	}

	public boolean isBigImg() {
		return isBigImg;
	}

	public void setBigImg(boolean isBigImg) {
		this.isBigImg = isBigImg;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIgnoreTime(int ignoreTime) {
		this.ignoreTime = ignoreTime;
	}

	public void setPgName(String pgName) {
		this.pgName = pgName;
	}
}
