// Stand-in for Twitter Kit, which no registry serves: only what TwitterShareManager calls.
package com.twitter.sdk.android.core;

public class Result<T> {
	public final T data;

	public Result(T data) {
		this.data = data;
	}
}
