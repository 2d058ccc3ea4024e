package com.brimetia.jhsports.manager;

import com.brimetia.jhsports.http.CommonCallBack;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hands a request's start and every failure on to the caller's CommonCallBack; subclasses parse
 * the answer. A failure without a JSON body says "联网失败！"; a body that is not JSON (the empty
 * body of a delete) reaches onFailed as it is.
 */
abstract class CallBackResponseHandler<T> extends JsonHttpResponseHandler {
	CommonCallBack<T> callBack;

	CallBackResponseHandler(CommonCallBack<T> callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onStart() {
		callBack.onStart();
		super.onStart();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		callBack.onFailed(throwable, errorResponse == null ? "联网失败！"
				: errorResponse.toString());
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		callBack.onFailed(throwable, errorResponse == null ? "联网失败！"
				: errorResponse.toString());
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		callBack.onFailed(throwable, responseString);
		super.onFailure(statusCode, headers, responseString, throwable);
	}
}
