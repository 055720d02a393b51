/*
 * Keeps one loader per process and decodes an image found by path on the class loader's resources
 * into a drawable. The drawable uses the resources of the first caller's application context. An
 * IOException while reading or closing the stream gives null instead of a drawable.
 */
package com.games.gp.sdks.account;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the images shipped with the code by their path in the package, e.g. "assets/ad/shell_close.png".
 */
public class SDKDrawableUtil {
	private static SDKDrawableUtil instance;
	private final Context context;

	private SDKDrawableUtil(Context context) {
		// The application context is kept, not the caller's, so the static instance never holds on
		// to an activity.
		this.context = context.getApplicationContext();
	}

	public static SDKDrawableUtil getInstance(Context context) {
		// This check is not synchronized, and only the first call's context is used; every later
		// context is ignored.
		if (instance == null) {
			instance = new SDKDrawableUtil(context);
		}
		return instance;
	}

	public Drawable getDrawable(String path) {
		try (InputStream in = SDKDrawableUtil.class.getClassLoader().getResourceAsStream(path)) {
			return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			return null;
		}
	}
}
