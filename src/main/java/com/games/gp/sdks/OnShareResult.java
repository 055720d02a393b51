package com.games.gp.sdks;

/**
 * The outcome of a share.
 */
public interface OnShareResult {
	void OnSuccess();

	void OnFailed();
}
