/*
 * Callback contract for a binary download: onStart, progress percentages, then the bytes on
 * success or failure.
 */
package com.brimetia.jhsports.http;

public interface DownLoadCallBack {

	public void onStart();

	public void onProgress(int progress);

	public void onSuccess(byte[] binaryData);

	public void onFailure(byte[] binaryData, Throwable error);
}
