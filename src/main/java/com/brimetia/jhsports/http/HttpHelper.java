package com.brimetia.jhsports.http;

import android.content.Context;

import com.brimetia.jhsports.entity.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * One shared AsyncHttpClient for every request of the app. The server root is the system
 * property jhsports.server, or http://127.0.0.1:3000 when it is not set.
 */
public class HttpHelper {

	public static final String SERVER_PROPERTY = "jhsports.server";

	private static final String DEFAULT_SERVER = "http://127.0.0.1:3000";

	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Answers every later request's Basic challenge with the user's email and password.
	 */
	public static void init(User user) {
		client.setBasicAuth(user.getEmail(), user.getPasswrod());
	}

	public static void clearBasicAuth() {
		client.clearBasicAuth();
	}

	/**
	 * "/api/v1/seller/user" gives the server root followed by that path.
	 */
	public static String getAbsolutelyUrl(String path) {
		return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + path;
	}

	public static void get(String url, ResponseHandlerInterface handler) {
		client.get(url, handler);
	}

	public static void get(String url, RequestParams params,
			ResponseHandlerInterface handler) {
		client.get(url, params, handler);
	}

	public static void post(String url, RequestParams params,
			ResponseHandlerInterface handler) {
		client.post(url, params, handler);
	}

	public static void put(String url, RequestParams params,
			ResponseHandlerInterface handler) {
		client.put(url, params, handler);
	}

	public static void delete(Context context, String url,
			ResponseHandlerInterface handler) {
		client.delete(context, url, handler);
	}

	/**
	 * Cancels the requests started with this context; of the calls above only delete takes one.
	 */
	public static void cancelRequest(Context context, boolean mayInterruptIfRunning) {
		client.cancelRequests(context, mayInterruptIfRunning);
	}
}
