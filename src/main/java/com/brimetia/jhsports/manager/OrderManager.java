/*
 * Builds seller-API URLs for one stadium's yard orders and for verifying a user order, sends them
 * through HttpHelper's shared client, and turns the JSON answer into StadiumYardOrder values for
 * the caller's CommonCallBack. Each request method sends nothing when its callBack is null. The
 * private handlers get start and failure reporting from CallBackResponseHandler and only parse
 * successes.
 */
package com.brimetia.jhsports.manager;

import com.brimetia.jhsports.entity.StadiumYardOrder;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.http.HttpHelper;
import com.brimetia.jhsports.http.JsonParser;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton for a stadium's orders: lists them and verifies a user's order on arrival.
 */
public class OrderManager {

	private static OrderManager instance = null;

	private String SERVICE_GET_ALL_STADIUMS = "/api/v1/seller/stadiums";

	private String SERVICE_YARD_ORDER = "/stadium_yard_orders";

	private String SERVICE_USER_ORDER = "/user_orders";

	private String SERVICE_VERIFY = "/verify";

	private OrderManager() {
	}

	/**
	 * The one instance is created on the first call and returned by every later call.
	 */
	public static OrderManager getInstance() {
		if (instance == null) {
			instance = new OrderManager();
		}
		return instance;
	}

	/**
	 * Every order of the stadium's yards, from "/api/v1/seller/stadiums/{stadiumsid}/stadium_yard_orders".
	 */
	public void GetAllStadiumOrder(int stadiumsid,
			CommonCallBack<ArrayList<StadiumYardOrder>> callBack) {
		// With no callBack no request is made, since nobody would hear the answer.
		if (callBack != null) {
			// For stadiumsid 5 the path is "/api/v1/seller/stadiums/5/stadium_yard_orders".
			String url = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid
					+ SERVICE_YARD_ORDER;
			url = HttpHelper.getAbsolutelyUrl(url);
			HttpHelper.get(url, new OrdersResponseHandler(callBack));
		}
	}

	/**
	 * Marks a user order as used with a PUT to
	 * "/api/v1/seller/stadiums/{stadiumsid}/user_orders/{userOrderId}/verify".
	 */
	public void VerifyStadiumOrder(int stadiumsid, int userOrderId,
			CommonCallBack<StadiumYardOrder> callBack) {
		if (callBack != null) {
			String url = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid
					+ SERVICE_USER_ORDER + "/" + userOrderId + SERVICE_VERIFY;
			url = HttpHelper.getAbsolutelyUrl(url);
			// The PUT carries no parameters; the ids in the path say which order is verified.
			HttpHelper.put(url, null, new VerifyResponseHandler(callBack));
		}
	}

	private class OrdersResponseHandler extends CallBackResponseHandler<ArrayList<StadiumYardOrder>> {

		private OrdersResponseHandler(CommonCallBack<ArrayList<StadiumYardOrder>> callBack) {
			super(callBack);
		}

		/**
		 * Only an array answer is parsed here; an object answer falls to JsonHttpResponseHandler's
		 * own onSuccess.
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONArray response) {
			super.onSuccess(statusCode, headers, response);
			ArrayList<StadiumYardOrder> orders = JsonParser.getInstance()
					.jsonStadiumYardOrder(response);
			callBack.onSuccess(orders);
		}
	}

	/**
	 * The answer is {"stadium_yard_order": {...}}, the verified order.
	 */
	private class VerifyResponseHandler extends CallBackResponseHandler<StadiumYardOrder> {

		private VerifyResponseHandler(CommonCallBack<StadiumYardOrder> callBack) {
			super(callBack);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			try {
				// getJSONObject throws JSONException when the key is absent or not an object,
				// which ends in onFailed below instead of onSuccess.
				StadiumYardOrder order = JsonParser.getInstance().jsonObject(
						response.getJSONObject(JsonParser.JSON_STADIUM_YARDS_ORDER),
						StadiumYardOrder.class);
				callBack.onSuccess(order);
			} catch (JSONException e) {
				callBack.onFailed(e, "解析异常");
			}
		}
	}
}
