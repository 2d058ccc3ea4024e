/*
 * Wraps each server call the app makes as an asynchronous GET that reports through a
 * caller-supplied callback. Each public method builds a path, sends it through HttpHelper, and
 * answers with an anonymous response handler from the loopj library. That handler turns the JSON
 * body into entities with JsonParser or UpdateInfoJson and forwards onStart, onSuccess or onFailed
 * to the callback. The handler chooses which success or failure overload fires from the body's
 * shape: object, array or plain text. The single instance holds no request state, so calls may
 * overlap. download works the same way but receives raw bytes and forwards progress as a
 * percentage.
 */
package com.brimetia.jhsports.http;

import com.brimetia.jhsports.entity.StadiumYard;
import com.brimetia.jhsports.entity.StadiumYardOrder;
import com.brimetia.jhsports.entity.UpdateInfo;
import com.brimetia.jhsports.entity.User;
import com.brimetia.jhsports.utils.LogUtil;
import com.brimetia.jhsports.utils.UpdateInfoJson;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpRequest :
 * 网络请求类
 */
public class HttpRequest {

	/**
	 * Created on the first getInstance call and shared by every caller afterwards.
	 */
	private static HttpRequest instance = null;

	/**
	 * 获取Http请求类实例
	 * 
	 * @return
	 */
	public static HttpRequest getInstance() {
		if (instance == null) {
			instance = new HttpRequest();
		}
		return instance;
	}

	private HttpRequest() {

	}

	/***** 登入接口 ****/
	private String SERVICE_LOGIN = "/api/v1/seller/user";

	/**
	 * 登入接口
	 * 
	 **/
	public void login(final CommonCallBack<User> callback) {
		// With a null callback nothing is sent, since no one could receive the result.
		if (callback != null) {
			String url = SERVICE_LOGIN;
			url = HttpHelper.getAbsolutelyUrl(url);
			// Success is handled here only as a JSON object that holds a user entry.
			HttpHelper.get(url, new JsonHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					callback.onStart();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					try {
						// The user sits under the "user" member. A missing member or a Gson
						// mapping error both land in the catch, so the caller gets onFailed
						// instead of onSuccess.
						User user = JsonParser.getInstance().jsonObject(
								response.getJSONObject(JsonParser.JSON_USER),
								User.class);
						callback.onSuccess(user);
					} catch (Exception e) {
						callback.onFailed(e, "解析异常");
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONArray errorResponse) {
					super.onFailure(statusCode, headers, throwable,
							errorResponse);
					// An array-shaped error body yields only a fixed "connection failed" message,
					// and the body itself is dropped.
					callback.onFailed(throwable, "连接失败！");
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString,
							throwable);
					// This overload fires when the body is not JSON, so the raw text becomes the
					// message, and it may be null.
					callback.onFailed(throwable, responseString);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable,
							errorResponse);
					// The log shows "null" for a missing throwable and "SocketTimeOut" for a
					// timeout; otherwise it shows the throwable's own message.
					LogUtil.e("HttpRequest login() -- > onFailure, throwable message : "
							+ (throwable == null ? "null"
									: (throwable instanceof SocketTimeoutException ? "SocketTimeOut"
											: throwable.getMessage())));
					try {
						// The error object's "error" string becomes the message. If that key is
						// absent, getString throws, and the catch reports a parse failure with a
						// null throwable. With no body at all, a generic login-failed message is
						// sent, also with a null throwable.
						if (errorResponse != null) {
							String errorReason = errorResponse
									.getString(JsonParser.JSON_ERROR);
							callback.onFailed(throwable, errorReason);
							LogUtil.e("HttpRequest login() -- > onFailure, errorResponse : "
									+ errorResponse.toString());
						} else {
							callback.onFailed(null, "登录失败！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						callback.onFailed(null, "onFailure --> 数据解析异常！");
					}
				}
			});
		}
	}

	/**
	 * 场地大厅下属场地
	 * 
	 * @param stadiumsId
	 * @param callback
	 */
	public void getAllYards(int stadiumsId,
			final CommonCallBack<List<StadiumYard>> callback) {
		// Negative ids are ignored without any callback, while 0 is accepted. For example, id 12
		// requests "/api/v1/seller/stadiums/12/stadium_yards".
		if (stadiumsId >= 0 && callback != null) {
			String url = "/api/v1/seller/stadiums/" + stadiumsId + "/stadium_yards";
			url = HttpHelper.getAbsolutelyUrl(url);
			HttpHelper.get(url, new JsonHttpResponseHandler() {
				@Override
				public void onStart() {
					callback.onStart();
					super.onStart();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONArray response) {
					// Each array element is unwrapped from its "stadium_yard" member before
					// mapping. jsonList stops at the first malformed element and returns what it
					// has, so the callback may receive a shorter list.
					List<StadiumYard> list = JsonParser.getInstance().jsonList(
							response, JsonParser.JSON_STADIUM_YARD,
							StadiumYard.class);
					callback.onSuccess(list);
					super.onSuccess(statusCode, headers, response);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONArray errorResponse) {
					// A null error body is replaced with a fixed network-failure message;
					// otherwise the body's JSON text becomes the message.
					callback.onFailed(throwable, errorResponse == null ? "联网失败！"
							: errorResponse.toString());

					super.onFailure(statusCode, headers, throwable,
							errorResponse);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					callback.onFailed(throwable, errorResponse == null ? "联网失败！"
							: errorResponse.toString());

					super.onFailure(statusCode, headers, throwable,
							errorResponse);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					callback.onFailed(throwable, responseString);
					super.onFailure(statusCode, headers, responseString,
							throwable);
				}

			});
		}

	}

	/***** 场地大厅下属场地的所有订单 ****/
	public void getAllOrder(int stadiumId,
			final CommonCallBack<List<StadiumYardOrder>> callback) {
		if (callback != null) {
			String url = null;
			// A positive id such as 5 targets "/api/v1/seller/stadiums/5/stadium_yard_orders".
			if (stadiumId > 0) {
				url = HttpHelper.getAbsolutelyUrl("/api/v1/seller/stadiums/"
						+ stadiumId + "/stadium_yard_orders");

			}
			HttpHelper.get(url, new JsonHttpResponseHandler() {
				@Override
				public void onStart() {
					callback.onStart();
					super.onStart();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONArray response) {
					// Orders arrive wrapped under "stadium_yard_order" in each array element.
					List<StadiumYardOrder> list = JsonParser
							.getInstance()
							.jsonList(response,
									JsonParser.JSON_STADIUM_YARDS_ORDER,
									StadiumYardOrder.class);
					callback.onSuccess(list);
					super.onSuccess(statusCode, headers, response);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONArray errorResponse) {
					callback.onFailed(throwable, errorResponse == null ? "联网失败！"
							: errorResponse.toString());
					super.onFailure(statusCode, headers, throwable,
							errorResponse);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					callback.onFailed(throwable, errorResponse == null ? "联网失败！"
							: errorResponse.toString());
					super.onFailure(statusCode, headers, throwable,
							errorResponse);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString,
							throwable);
					callback.onFailed(throwable, responseString);
				}
			});
		}
	}

	/**
	 * 版本更新接口
	 * 
	 * @param callback
	 */
	public void checkUpdateInfo(final CommonCallBack<UpdateInfo> callback) {
		if (callback != null) {
			String url = "/wzr/android/update/newVersion.html";
			url = HttpHelper.getAbsolutelyUrl(url);
			HttpHelper.get(url, new JsonHttpResponseHandler() {
				@Override
				public void onStart() {
					callback.onStart();
					super.onStart();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					try {
						// The version data is read from the "content" member. A missing member
						// makes the callback receive a parse-failure message, and super.onSuccess
						// still runs after either outcome.
						UpdateInfo update = UpdateInfoJson.parse(response
								.getJSONObject("content"));
						callback.onSuccess(update);
					} catch (JSONException e) {
						e.printStackTrace();
						callback.onFailed(e, "解析失败!");
					}
					super.onSuccess(statusCode, headers, response);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					callback.onFailed(throwable, errorResponse == null ? "联网失败！"
							: errorResponse.toString());
					super.onFailure(statusCode, headers, throwable,
							errorResponse);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString,
							throwable);
					callback.onFailed(throwable, responseString);
				}
			});
		}
	}

	/****** 下载APK接口 ********/
	public void download(String url, final DownLoadCallBack callback) {
		// The url is used exactly as passed, without getAbsolutelyUrl, so callers must supply a
		// complete address. BinaryHttpResponseHandler reports any response whose Content-Type is
		// outside the listed types through onFailure.
		if (callback != null) {
			// Besides the generic binary type, servers send a package as its own type.
			HttpHelper.get(url, new BinaryHttpResponseHandler(new String[] {
					"application/octet-stream", "application/vnd.android.package-archive" }) {
				@Override
				public void onStart() {
					callback.onStart();
					super.onStart();
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					// The product is computed in long so it cannot overflow int on large files.
					// For example, 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000
					// = 50.
					callback.onProgress((int) (bytesWritten * 100L / totalSize));
					super.onProgress(bytesWritten, totalSize);
				}

				@Override
				public void onSuccess(int statusCode, Header[] header,
						byte[] binaryData) {
					// The whole file arrives as one byte array held in memory.
					callback.onSuccess(binaryData);
				}

				@Override
				public void onFailure(int statusCode, Header[] header,
						byte[] binaryData, Throwable error) {
					// binaryData is whatever body came back with the error, which may be null.
					callback.onFailure(binaryData, error);
				}
			});
		}
	}
}
