package com.games.gp.sdks;

import android.content.Intent;

/**
 * An activity result that the game hands on to the SDK.
 */
public class ActivityResultData {
	public int requestCode;
	public int resultCode;
	public Intent intent;
}
