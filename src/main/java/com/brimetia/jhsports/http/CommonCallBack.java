/*
 * Callback contract for a request: onStart, then one typed onSuccess or onFailed.
 */
package com.brimetia.jhsports.http;

public interface CommonCallBack<T> {

	public void onStart();

	public void onSuccess(T t);

	public void onFailed(Throwable throwable, String message);
}
