/*
 * Sends the seller's stadium, yard, time-slot, reservation and catalog requests to a REST service
 * through one shared instance. Each public method appends ids and sub-resource segments to the
 * stadiums base path, resolves the result with HttpHelper.getAbsolutelyUrl, and issues a GET,
 * POST, PUT or DELETE with form fields named in resource[field] style. Replies arrive
 * asynchronously in a JsonHttpResponseHandler, either a named inner class or an anonymous one. The
 * handler turns the JSON into typed objects with JsonParser and passes them to the caller's
 * CommonCallBack, or passes the failure text to onFailed. Each handler overrides the onSuccess
 * overload for the reply shape it expects, a JSON object or a JSON array. Apart from the singleton
 * and the path constants, no state is kept between calls.
 */
package com.brimetia.jhsports.manager;

import com.brimetia.jhsports.entity.AvailableStadiumYard;
import com.brimetia.jhsports.entity.StadiumYard;
import com.brimetia.jhsports.entity.StadiumYardCatelogs;
import com.brimetia.jhsports.entity.StadiumYardOrder;
import com.brimetia.jhsports.entity.Stadiums;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.http.HttpHelper;
import com.brimetia.jhsports.http.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class YardManager {

	/**
	 * Holds the single shared instance, which getInstance creates on its first call.
	 */
	private static YardManager instance = null;

	/**
	 * Every URL built here starts with this base path, except the catalog request.
	 */
	private String SERVICE_GET_ALL_STADIUMS = "/api/v1/seller/stadiums";

	/**
	 * Yard segment, appended after a stadium id. getAllYardsByStadium writes the same text as a
	 * literal instead of using this field.
	 */
	private String SERVICE_ADD_YARD = "/stadium_yards";

	/**
	 * Time-slot segment, appended after a yard id.
	 */
	private String SERVICE_AVALIABLE_YARD = "/available_stadium_yards";
	
	/**
	 * Reservation segment, appended after a yard id.
	 */
	private String SERVICE_YARD_ORDER = "/stadium_yard_orders";

	/**
	 * Catalog path, resolved on its own without any stadium id.
	 */
	private String SERVICE_CATLOGS = "/api/v1/seller/catelogs";

	private YardManager() {
	}

	/**
	 * Creates the instance lazily on first use, and later calls return that same object.
	 */
	public static YardManager getInstance() {
		if (instance == null) {
			instance = new YardManager();
		}
		return instance;
	}

	/**
	 * Creates a time slot with a POST to
	 * ".../stadiums/{stadiumsid}/stadium_yards/{stadiumYardId}/available_stadium_yards", so
	 * stadiumsid 3 and yard 7 give ".../stadiums/3/stadium_yards/7/available_stadium_yards". Only
	 * stadiumsid is checked, and stadiumYardId goes into the path as given.
	 * YardAddJsonResponseHandler parses the reply into an AvailableStadiumYard.
	 */
	public void AddYardTurn(int stadiumsid, int stadiumYardId, String name,
			float price, int newdiscount, String begin_at, String end_at,
			String day, String weekday,
			CommonCallBack<AvailableStadiumYard> callBack) {
		// Nothing is sent when callBack is null; the same rule holds for every method here except
		// the deletes.
		if (callBack != null) {
			String url = null;
			RequestParams params = null;
			if (stadiumsid > 0) {
				url = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid
						+ SERVICE_ADD_YARD + "/" + stadiumYardId
						+ SERVICE_AVALIABLE_YARD;
				params = new RequestParams();
				params.put("available_stadium_yard[name]", name);
				params.put("available_stadium_yard[begin_at]", begin_at);
				params.put("available_stadium_yard[end_at]", end_at);
				params.put("available_stadium_yard[price]", price);
				params.put("available_stadium_yard[discount]", newdiscount);
				params.put("available_stadium_yard[day]", day);
				params.put("available_stadium_yard[weekday]", weekday);
				url = HttpHelper.getAbsolutelyUrl(url);
			}
			HttpHelper.post(url, params, new YardAddJsonResponseHandler(
					callBack));
		}
	}

	/**
	 * Creates a yard with a POST to ".../stadiums/{stadiumsid}/stadium_yards". Here yard_id
	 * travels as a form field rather than as a path segment. YardResponseHandler turns the reply
	 * into a StadiumYard, and ChangeStadiumYard shares those fields and that handler.
	 */
	public void AddStadiumYard(int stadiumsid, int yard_id, String name,
			String description, CommonCallBack<StadiumYard> callBack) {
		if (callBack != null) {
			String url = null;
			RequestParams params = null;
			if (stadiumsid > 0) {
				url = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid
						+ SERVICE_ADD_YARD;
				params = new RequestParams();
				params.put("stadium_yard[yard_id]", yard_id);
				params.put("stadium_yard[name]", name);
				params.put("stadium_yard[description]", description);
				url = HttpHelper.getAbsolutelyUrl(url);
			}
			HttpHelper.post(url, params, new YardResponseHandler(callBack));
		}
	}

	/**
	 * Lists a yard's time slots with a GET on the same path that AddYardTurn posts to. Unlike
	 * AddYardTurn, it does not check stadiumsid. The reply is handled as a JSON array, which
	 * AvailableListResponseHandler turns into a list.
	 */
	public void GetYardTurn(int stadiumsid, int stadiumYardId,
			CommonCallBack<ArrayList<AvailableStadiumYard>> callBack) {
		if (callBack != null) {
			String url = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid
					+ SERVICE_ADD_YARD + "/" + stadiumYardId
					+ SERVICE_AVALIABLE_YARD;
			url = HttpHelper.getAbsolutelyUrl(url);
			HttpHelper.get(url, new AvailableListResponseHandler(callBack));

		}
	}

	/**
	 * 
	 * @param stadiumsid
	 *            场馆ID
	 * @param stadium_yard_id
	 *            场地ID
	 * @param avaliable_id
	 *            场所占用时段ID
	 * @param name
	 *            活动名称
	 * @param begin_at
	 *            开始时间
	 * @param end_at
	 *            结束时间
	 * @param price
	 *            价格
	 * @param discount
	 *            折扣
	 * @param weekday
	 *            周天
	 * @param day
	 *            每日
	 * @param callBack
	 *            回调回执
	 */
	public void ChangeAvailableYard(int stadiumsid, int stadium_yard_id,
			int avaliable_id, String name, String begin_at, String end_at,
			float price, int discount, String weekday, String day,
			CommonCallBack<AvailableStadiumYard> callBack) {
		if (callBack != null) {
			String url = null;
			RequestParams params = null;
			if (stadiumsid > 0) {
				// The update path adds the slot id, so ids 3, 7 and 12 give
				// ".../stadiums/3/stadium_yards/7/available_stadium_yards/12". The form fields
				// match AddYardTurn; only this trailing id and the PUT method differ.
				url = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid
						+ SERVICE_ADD_YARD + "/" + stadium_yard_id
						+ SERVICE_AVALIABLE_YARD + "/" + avaliable_id;
				params = new RequestParams();
				params.put("available_stadium_yard[name]", name);
				params.put("available_stadium_yard[begin_at]", begin_at);
				params.put("available_stadium_yard[end_at]", end_at);
				params.put("available_stadium_yard[price]", price);
				params.put("available_stadium_yard[discount]", discount);
				params.put("available_stadium_yard[weekday]", weekday);
				params.put("available_stadium_yard[day]", day);
				url = HttpHelper.getAbsolutelyUrl(url);
			}
			HttpHelper
					.put(url, params, new AvailableResponseHandler(callBack));
		}
	}

	/**
	 * Adapts library callbacks to a CommonCallBack<StadiumYard> for yard create and update. When
	 * callBack is null, each override does nothing, not even its super call. The caller's onStart
	 * is forwarded, and a success JSON object is parsed into a StadiumYard before it reaches the
	 * caller.
	 */
	private class YardResponseHandler extends JsonHttpResponseHandler {
		CommonCallBack<StadiumYard> callBack;

		private YardResponseHandler(CommonCallBack<StadiumYard> callBack) {
			this.callBack = callBack;
		}

		@Override
		public void onStart() {
			if (callBack != null) {
				callBack.onStart();
				super.onStart();
			}
		}

		/**
		 * This overload receives failures whose body is plain text rather than JSON, and it passes
		 * that raw text to the caller as the message.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			if (callBack != null) {
				callBack.onFailed(throwable, responseString);
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			if (callBack != null) {
				// When the failure has no JSON body, the caller gets a fixed fallback message
				// instead of the body's JSON text.
				callBack.onFailed(throwable,
						errorResponse == null ? "联网失败！" : errorResponse
								.toString());
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (callBack != null) {
				super.onSuccess(statusCode, headers, response);
				StadiumYard stadiumYard = JsonParser.getInstance()
						.jsonStadiumYard(response);
				callBack.onSuccess(stadiumYard);
			}
		}
	}

	/**
	 * Used only by AddYardTurn. Unlike AvailableResponseHandler, it does not forward onStart to
	 * the caller and has no plain-text failure overload, so such a failure never reaches callBack.
	 */
	private class YardAddJsonResponseHandler extends JsonHttpResponseHandler {
		CommonCallBack<AvailableStadiumYard> callBack;

		private YardAddJsonResponseHandler(
				CommonCallBack<AvailableStadiumYard> callBack) {
			this.callBack = callBack;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			if (callBack != null) {
				callBack.onFailed(throwable,
						errorResponse == null ? "联网失败！" : errorResponse
								.toString());
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (callBack != null) {
				AvailableStadiumYard availableStadiumYard = JsonParser
						.getInstance().jsonAvailableStadiumYard(response);
				super.onSuccess(statusCode, headers, response);
				callBack.onSuccess(availableStadiumYard);
			}
		}

		@Override
		public void onStart() {
			if (callBack != null) {
				super.onStart();
			}

		}

	}

	/**
	 * Serves GetYardTurn. Success is handled only for a JSON array, which the array overload of
	 * jsonAvailableStadiumYard parses into a list. Failures with either an array or an object body
	 * reach onFailed, but callBack.onStart is never called.
	 */
	private class AvailableListResponseHandler extends JsonHttpResponseHandler {
		CommonCallBack<ArrayList<AvailableStadiumYard>> callBack;

		private AvailableListResponseHandler(
				CommonCallBack<ArrayList<AvailableStadiumYard>> callBack) {
			// The guard only skips storing a null that the field already holds, so the field ends
			// up equal to the argument in every case.
			if (callBack != null) {
				this.callBack = callBack;
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONArray errorResponse) {
			if (callBack != null) {
				callBack.onFailed(throwable,
						errorResponse == null ? "联网失败！" : errorResponse
								.toString());
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			if (callBack != null) {
				callBack.onFailed(throwable,
						errorResponse == null ? "联网失败！" : errorResponse
								.toString());
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONArray response) {
			if (callBack != null) {
				ArrayList<AvailableStadiumYard> availableStadiumYards = JsonParser
						.getInstance().jsonAvailableStadiumYard(response);
				callBack.onSuccess(availableStadiumYards);
				super.onSuccess(statusCode, headers, response);
			}
		}

		@Override
		public void onStart() {
			if (callBack != null) {
				super.onStart();
			}
		}

	}

	/**
	 * Handles create and update of a single time slot. It expects a JSON object, unlike
	 * AvailableListResponseHandler, which parses a JSON array into a list.
	 */
	private class AvailableResponseHandler extends JsonHttpResponseHandler {
		CommonCallBack<AvailableStadiumYard> callBack;

		private AvailableResponseHandler(
				CommonCallBack<AvailableStadiumYard> callBack) {
			this.callBack = callBack;
		}

		@Override
		public void onStart() {
			if (callBack != null) {
				callBack.onStart();
				super.onStart();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			if (callBack != null) {
				callBack.onFailed(throwable, responseString);
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			if (callBack != null) {
				callBack.onFailed(throwable,
						errorResponse == null ? "联网失败！" : errorResponse
								.toString());
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (callBack != null) {
				super.onSuccess(statusCode, headers, response);
				AvailableStadiumYard availableStadiumYard = JsonParser
						.getInstance().jsonAvailableStadiumYard(response);
				callBack.onSuccess(availableStadiumYard);
			}
		}
	}

	/**
	 * Updates a yard with a PUT to ".../stadiums/{stadiumsid}/stadium_yards/{id}". The record id
	 * goes in the path and yard_id in the form. For stadium 3, record 5 and yard_id 2, the path
	 * ends "/stadiums/3/stadium_yards/5" while 2 travels as stadium_yard[yard_id].
	 */
	public void ChangeStadiumYard(int stadiumsid, int yard_id, int id,
			String name, String description,
			CommonCallBack<StadiumYard> callBack) {
		if (callBack != null) {
			String url = null;
			RequestParams params = null;
			if (stadiumsid > 0) {
				url = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid
						+ SERVICE_ADD_YARD + "/" + id;
				params = new RequestParams();
				params.put("stadium_yard[yard_id]", yard_id);
				params.put("stadium_yard[name]", name);
				params.put("stadium_yard[description]", description);
				url = HttpHelper.getAbsolutelyUrl(url);
			}
			HttpHelper.put(url, params, new YardResponseHandler(callBack));
		}
	}

	/**
	 * Deletes a yard at ".../stadiums/{stadiumsid}/stadium_yards/{id}". Unlike the create and
	 * update methods, it sends the request even when callBack is null, and the handler then
	 * ignores every outcome. The first argument to HttpHelper.delete is passed as null.
	 */
	public void DeleteStadiumYard(int stadiumsid, int id,
			CommonCallBack<String> callBack) {
		String url = null;
		if (stadiumsid > 0) {
			url = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid + SERVICE_ADD_YARD
					+ "/" + id;
			url = HttpHelper.getAbsolutelyUrl(url);
		}
		HttpHelper.delete(null, url, new DeleteYardResponseHandler(callBack));
	}

	/**
	 * Deletes one time slot at the path ChangeAvailableYard updates, so ids 3, 7 and 12 give
	 * ".../stadiums/3/stadium_yards/7/available_stadium_yards/12".
	 */
	public void DeleteYardTurn(int stadiumsid, int stadiumYardId,
			int avaliableId, CommonCallBack<String> callBack) {
		String url = null;
		if (stadiumsid > 0) {
			url = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid + SERVICE_ADD_YARD
					+ "/" + stadiumYardId + SERVICE_AVALIABLE_YARD + "/"
					+ avaliableId;
			url = HttpHelper.getAbsolutelyUrl(url);
		}
		HttpHelper.delete(null, url, new DeleteYardResponseHandler(callBack));
	}

	/**
	 * Shared by all three delete methods, each of which passes a CommonCallBack<String>. Only the
	 * String overloads are overridden, so a reply parsed as JSON on success calls neither
	 * callBack.onSuccess nor callBack.onFailed.
	 */
	private class DeleteYardResponseHandler extends JsonHttpResponseHandler {
		CommonCallBack<String> callBack;

		private DeleteYardResponseHandler(CommonCallBack<String> callBack) {
			if (callBack != null) {
				this.callBack = callBack;
			}
		}

		// An empty body cannot be parsed as JSON, so a successful delete ends up here
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			if (callBack != null) {
				// Only an exactly empty body counts as success. A null responseString makes
				// "".equals false, so it goes to onFailed, as does a whitespace-only body.
				if ("".equals(responseString)) {
					callBack.onSuccess(responseString);
				} else {
					callBack.onFailed(throwable, responseString);
					super.onFailure(statusCode, headers, responseString,
							throwable);
				}
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			// This overload forwards nothing to callBack, so the empty-body branch in onFailure is
			// the only path to callBack.onSuccess.
			if (callBack != null) {
				super.onSuccess(statusCode, headers, responseString);
			}
		}

		@Override
		public void onStart() {
			super.onStart();
		}

	}

	/**
	 * Creates a reservation. yardId is the stadium_yards path segment and availableId the
	 * available_stadium_yard_id in the body. is_reserved is always sent as true. For stadiumsid 3
	 * and yardId 7 the path is "/api/v1/seller/stadiums/3/stadium_yards/7/stadium_yard_orders".
	 */
	public void AddStadiumYardOrder(int stadiumsid, int yardId, int availableId, String day,
			final CommonCallBack<StadiumYardOrder> callBack) {
		if (null != callBack) {
			String url = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid
					+ SERVICE_ADD_YARD + "/" + yardId + SERVICE_YARD_ORDER;
			RequestParams params = new RequestParams();
			params.put("stadium_yard_reservation[available_stadium_yard_id]",
					availableId);
			params.put("stadium_yard_reservation[is_reserved]", true);
			params.put("stadium_yard_reservation[day]", day);
			url = HttpHelper.getAbsolutelyUrl(url);
			// The anonymous handler is built for each call and captures callBack, which is why the
			// parameter is final. Because the null check above is its only guard, none of the
			// overrides check callBack again.
			HttpHelper.post(url, params, new JsonHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					// The generic jsonObject call maps the whole reply object onto
					// StadiumYardOrder.
					StadiumYardOrder yardOrder = JsonParser.getInstance()
							.jsonObject(response, StadiumYardOrder.class);
					callBack.onSuccess(yardOrder);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONArray errorResponse) {
					callBack.onFailed(throwable, errorResponse == null ? "联网失败！"
							: errorResponse.toString());
					super.onFailure(statusCode, headers, throwable,
							errorResponse);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					callBack.onFailed(throwable, errorResponse == null ? "联网失败！"
							: errorResponse.toString());
					super.onFailure(statusCode, headers, throwable,
							errorResponse);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					callBack.onFailed(throwable, responseString);
					super.onFailure(statusCode, headers, responseString,
							throwable);
				}

			});
		}
	}

	/**
	 * Cancels a reservation. For ids 3, 7 and 12 the path is
	 * "/api/v1/seller/stadiums/3/stadium_yards/7/stadium_yard_orders/12".
	 */
	public void DeleteStadiumYardOrder(int stadiumsid, int yardId, int orderId,
			CommonCallBack<String> callBack) {
		// This method has no callBack check and no stadiumsid check, so the ids go into the path
		// unchanged, and a null callBack leaves every outcome ignored by the handler.
		String url = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid + SERVICE_ADD_YARD
				+ "/" + yardId + SERVICE_YARD_ORDER + "/" + orderId;
		url = HttpHelper.getAbsolutelyUrl(url);
		HttpHelper.delete(null, url, new DeleteYardResponseHandler(callBack));
	}

	/**
	 * Lists a stadium's yards with a GET on ".../stadiums/{stadiumsId}/stadium_yards". It returns
	 * without sending when callback is null or stadiumsId is negative. Zero passes this check,
	 * unlike the "> 0" checks in the other methods.
	 */
	public void getAllYardsByStadium(int stadiumsId,
			final CommonCallBack<List<StadiumYard>> callback) {
		if (stadiumsId < 0||callback==null) {
			return;
		}
		String url = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsId
				+ "/stadium_yards";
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
				// JsonParser.jsonList receives the array, the "stadium_yard" key and the target
				// class, and it decides how each element is read.
				List<StadiumYard> list = JsonParser.getInstance().jsonList(
						response, "stadium_yard", StadiumYard.class);
				callback.onSuccess(list);
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONArray errorResponse) {
				callback.onFailed(throwable, errorResponse == null ? "联网失败！"
						: errorResponse.toString());
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				callback.onFailed(throwable, errorResponse == null ? "联网失败！"
						: errorResponse.toString());
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				callback.onFailed(throwable, responseString);
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}

	/**
	 * Fetches the catalog list, which does not depend on any stadium. CatelogsResponseHandler
	 * parses the JSON array reply into StadiumYardCatelogs.
	 */
	public void getYardCatlog(CommonCallBack<ArrayList<StadiumYardCatelogs>> callBack) {
		if (callBack != null) {
			String url = SERVICE_CATLOGS;
			url = HttpHelper.getAbsolutelyUrl(url);
			HttpHelper.get(url, new CatelogsResponseHandler(callBack));

		}		
	}
	/**
	 * Works like AvailableListResponseHandler: it handles array success, fails on array or object
	 * bodies, does not forward onStart to callBack, and has no plain-text failure overload.
	 */
	private class CatelogsResponseHandler extends JsonHttpResponseHandler {
		CommonCallBack<ArrayList<StadiumYardCatelogs>> callBack;

		private CatelogsResponseHandler(
				CommonCallBack<ArrayList<StadiumYardCatelogs>> callBack) {
			if (callBack != null) {
				this.callBack = callBack;
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONArray errorResponse) {
			if (callBack != null) {
				callBack.onFailed(throwable,
						errorResponse == null ? "联网失败！" : errorResponse
								.toString());
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			if (callBack != null) {
				callBack.onFailed(throwable,
						errorResponse == null ? "联网失败！" : errorResponse
								.toString());
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONArray response) {
			if (callBack != null) {
				super.onSuccess(statusCode, headers, response);
				ArrayList<StadiumYardCatelogs> arrayList = JsonParser
						.getInstance().catelogs(response);
				callBack.onSuccess(arrayList);
			}
		}

		@Override
		public void onStart() {
			if (callBack != null) {
				super.onStart();
			}
		}

	}
	
	/**
	 * Loads stadium detail as a Stadiums object. With stadiumsid 3 and date "2015-06-01" it GETs
	 * ".../stadiums/3" with a day parameter, and a null or empty date drops that parameter. A
	 * non-positive stadiumsid uses the bare stadiums path and ignores any date, because params
	 * stays null. MyJsonResponseHandler handles the reply as one JSON object.
	 */
	public void getStadiumsYardsInfo(int stadiumsid,String date,CommonCallBack<Stadiums> callback){
		if (callback==null) {
			return;
		}
		String url = null;
		RequestParams params = null;
		if (stadiumsid>0) {
			url = SERVICE_GET_ALL_STADIUMS+"/"+stadiumsid;
			if (date!=null&&!date.equals("")) {
				params = new RequestParams();
				params.put("day", date);
			}
			url = HttpHelper.getAbsolutelyUrl(url);
		}else {
			url = HttpHelper.getAbsolutelyUrl(SERVICE_GET_ALL_STADIUMS);
		}
		// The two get overloads let a request without a date go out with no params object at all.
		if (params==null) {
			HttpHelper.get(url, new MyJsonResponseHandler(callback));
		}else {
			HttpHelper.get(url, params,new MyJsonResponseHandler(callback));
		}
	}
	
	/**
	 * Turns a JSON object reply into a Stadiums through JsonParser.jsonStadiums. None of its
	 * overrides check callback, so it relies on getStadiumsYardsInfo returning early when the
	 * callback is null.
	 */
	private class MyJsonResponseHandler extends JsonHttpResponseHandler {
		CommonCallBack<Stadiums> callback;
		
		private MyJsonResponseHandler(CommonCallBack<Stadiums> callback) {
			this.callback = callback;
		}

		@Override
		public void onStart() {
			callback.onStart();
			super.onStart();
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			Stadiums stadium = JsonParser.getInstance().jsonStadiums(response);
			callback.onSuccess(stadium);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			callback.onFailed(throwable,
					errorResponse == null ? "联网失败！" : errorResponse
							.toString());
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONArray errorResponse) {
			callback.onFailed(throwable,
					errorResponse == null ? "联网失败！" : errorResponse
							.toString());
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Unlike the other failure overrides, this one runs super before calling onFailed.
			super.onFailure(statusCode, headers, responseString, throwable);
			callback.onFailed(throwable, responseString);
		}
	}

}
