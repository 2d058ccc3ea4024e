package com.brimetia.jhsports.manager;

import android.content.Context;

import com.brimetia.jhsports.entity.StadiumPhoto;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.http.HttpHelper;
import com.brimetia.jhsports.http.JsonParser;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton for a stadium's photos under "/api/v1/seller/stadiums/{stadiumsid}/stadium_photos":
 * list, upload and delete.
 */
public class PhotoManager {

	private static PhotoManager instance = null;

	private String SERVICE_GET_ALL_STADIUMS = "/api/v1/seller/stadiums";

	private String SERVICE_PHOTOS = "/stadium_photos";

	private PhotoManager() {
	}

	public static PhotoManager getInstance() {
		if (instance == null) {
			instance = new PhotoManager();
		}
		return instance;
	}

	public void getPhotosInfo(int stadiumsid,
			CommonCallBack<ArrayList<StadiumPhoto>> callBack) {
		if (callBack != null) {
			String url = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid
					+ SERVICE_PHOTOS;
			url = HttpHelper.getAbsolutelyUrl(url);
			HttpHelper.get(url, new PhotosResponseHandler(callBack));
		}
	}

	/**
	 * The server answers a delete with an empty body, which reaches onFailed with the reason ""
	 * (StadiumPhotoActivity takes that as success).
	 */
	public void DeletePhoto(int stadiumsid, int photoId,
			CommonCallBack<StadiumPhoto> callBack) {
		if (callBack != null) {
			String url = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid
					+ SERVICE_PHOTOS + "/" + photoId;
			url = HttpHelper.getAbsolutelyUrl(url);
			HttpHelper.delete(null, url, new PhotoResponseHandler(callBack));
		}
	}

	/**
	 * Uploads a photo as multipart form data. map holds "image" (the local file path), "title",
	 * "description" and "ordinal", each sent as stadium_photo[key].
	 *
	 * @throws FileNotFoundException
	 *             when the image file does not exist; nothing is sent then
	 */
	public void UpPhoto(Context context, int stadiumsid,
			Map<String, String> map, CommonCallBack<StadiumPhoto> callBack)
			throws FileNotFoundException {
		if (callBack != null) {
			String url = SERVICE_GET_ALL_STADIUMS + "/" + stadiumsid
					+ SERVICE_PHOTOS;
			RequestParams params = new RequestParams();
			params.put("stadium_photo[image]", new File(map.get("image")));
			params.put("stadium_photo[title]", map.get("title"));
			params.put("stadium_photo[description]", map.get("description"));
			params.put("stadium_photo[ordinal]", map.get("ordinal"));
			url = HttpHelper.getAbsolutelyUrl(url);
			HttpHelper.post(url, params, new PhotoResponseHandler(callBack));
		}
	}

	private class PhotosResponseHandler extends CallBackResponseHandler<ArrayList<StadiumPhoto>> {

		private PhotosResponseHandler(CommonCallBack<ArrayList<StadiumPhoto>> callBack) {
			super(callBack);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONArray response) {
			super.onSuccess(statusCode, headers, response);
			ArrayList<StadiumPhoto> photos = JsonParser.getInstance()
					.json2Photos(response);
			callBack.onSuccess(photos);
		}
	}

	/**
	 * One photo, {"stadium_photo": {...}}, for upload and delete. A body that is not JSON (the
	 * empty body of a delete) goes to onFailed as it is.
	 */
	private class PhotoResponseHandler extends CallBackResponseHandler<StadiumPhoto> {

		private PhotoResponseHandler(CommonCallBack<StadiumPhoto> callBack) {
			super(callBack);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			StadiumPhoto photo = JsonParser.getInstance().json2Photo(response);
			callBack.onSuccess(photo);
		}
	}
}
