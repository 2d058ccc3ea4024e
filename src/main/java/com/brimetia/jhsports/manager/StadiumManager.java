/*
 * Builds stadium requests against the seller stadiums endpoint and hands each JSON reply to a
 * callback typed on Stadiums. getStadiumsYardsInfo sends a GET, optionally for one stadium and
 * day, and UpStadiumData sends a PUT whose fields are nested under stadium[...]. Both pass the
 * reply to the inner handler, which parses success bodies through JsonParser and turns failures
 * into a message string. Callers share one instance obtained from getInstance.
 */
package com.brimetia.jhsports.manager;

import com.brimetia.jhsports.entity.Stadiums;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.http.HttpHelper;
import com.brimetia.jhsports.http.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class StadiumManager {

	private static StadiumManager instance;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static StadiumManager getInstance() {
		if (instance == null) {
			instance = new StadiumManager();
		}
		return instance;
	}

	/**
	 * 场馆获取服务
	 * */
	private String SERVICE_GET_ALL_STADIUMS = "/api/v1/seller/stadiums";

	/**
	 * 场地获取服务
	 * */
	private String SERVICE_NAME_YARD = "/api/v1/seller/yards";

	/**
	 * 
	 * <p>
	 * 获取场馆场地信息
	 * </p>
	 * 
	 * @param callback
	 */
	public void getStadiumsYardsInfo(int stadiumsid, String date,
			CommonCallBack<Stadiums> callback) {
		// Without a callback no request is sent at all.
		if (callback != null) {
			String url_1 = null;
			RequestParams params = null;
			// A positive id targets one stadium, so 12 gives "/api/v1/seller/stadiums/12"; zero or
			// a negative id falls back to the collection path and ignores the date.
			if (stadiumsid > 0) {
				url_1 = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid;
				// The day filter is added only for a non-empty date, so params stays null
				// otherwise.
				if (date!=null&&!date.equals("")) {
					params = new RequestParams();
					params.put("day", date);
				}
				url_1 = HttpHelper.getAbsolutelyUrl(url_1);
			} else {
				url_1 = HttpHelper.getAbsolutelyUrl(SERVICE_GET_ALL_STADIUMS);
			}
			// With no day filter, the GET overload that takes no params is chosen.
			if (params == null) {
				HttpHelper.get(url_1, new StadiumJsonResponseHandler(callback));
			} else {
				HttpHelper.get(url_1, params, new StadiumJsonResponseHandler(
						callback));
			}
		}
	}

	/**
	 * 
	 * <p>
	 * 更新场馆数据(一个一个更新)
	 * </p>
	 * 
	 * @param stadiumsid
	 * @param data
	 * @param callback
	 * @return void
	 */
	public void UpStadiumData(int stadiumsid, Map<String, String> data,
			CommonCallBack<Stadiums> callback) {
		if (callback != null) {
			RequestParams params = null;
			String url_1 = null;
			// Only these six keys are read from data, and any other map entries are ignored.
			String[] ServerField = new String[] { "name", "address", "phone",
					"business_time", "traffic", "description" };
			if (stadiumsid > 0) {
				url_1 = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid;
				params = new RequestParams();
				for (int i = 0; i < ServerField.length; i++) {
					if (data.get(ServerField[i]) != null
							|| "".equals(data.get(ServerField[i]))) {
						// Each field is sent as a nested form key, so "name" becomes
						// "stadium[name]".
						params.put("stadium[" + ServerField[i] + "]",
								data.get(ServerField[i]));
					}
				}
				url_1 = HttpHelper.getAbsolutelyUrl(url_1);
			} else {
				url_1 = HttpHelper.getAbsolutelyUrl(SERVICE_GET_ALL_STADIUMS);
			}
			HttpHelper.put(url_1, params, new StadiumJsonResponseHandler(
					callback));
		}
	}

	/**
	 * 
	 * <p>
	 * 接口回调
	 * </p>
	 */
	private class StadiumJsonResponseHandler extends
			JsonHttpResponseHandler {
		/**
		 * The caller's callback, which each override checks for null before use.
		 */
		CommonCallBack<Stadiums> callback;

		private StadiumJsonResponseHandler(CommonCallBack<Stadiums> callback) {
			this.callback = callback;
		}

		public void onStart() {
			if (callback != null) {
				callback.onStart();
				// The caller's onStart runs before the library's own start handling.
				super.onStart();
			}
		}

		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (callback != null) {
				super.onSuccess(statusCode, headers, response);
				// The JSON object is parsed into a Stadiums and passed to the caller.
				Stadiums stadium = JsonParser.getInstance().jsonStadiums(
						response);
				callback.onSuccess(stadium);
			}
		}

		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			if (callback != null) {
				// When no error body arrived, a fixed failure message is passed in place of the
				// body text.
				callback.onFailed(throwable,
						errorResponse == null ? "联网失败！" : errorResponse
								.toString());
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		}

		/**
		 * Handles an error body that is a JSON array in the same way as the object overload.
		 */
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONArray errorResponse) {
			if (callback != null) {
				callback.onFailed(throwable,
						errorResponse == null ? "联网失败！" : errorResponse
								.toString());
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		}

		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			if (callback != null) {
				super.onFailure(statusCode, headers, responseString, throwable);
				// Plain-text failures forward the raw response string as the message.
				callback.onFailed(throwable, responseString);
			}
		}

	}

}
