/*
 * Turns server JSON into app entities with one shared Gson instance. The server wraps most
 * entities in an object keyed by type, for example an array element shaped {"stadium_yard":
 * {...}}, so most methods first unwrap that key with org.json and then hand the inner text to
 * Gson. Failures from org.json are caught and printed, so callers get null or a partial list
 * rather than an exception. Gson mapping errors are not caught, except in jsonStadiums.
 * jsonStadiums combines the others: it maps a whole stadium, then rebuilds its photo and yard
 * lists from their wrapped entries and attaches each yard's orders through jsonList.
 */
package com.brimetia.jhsports.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.brimetia.jhsports.entity.AvailableStadiumYard;
import com.brimetia.jhsports.entity.AvailableYard;
import com.brimetia.jhsports.entity.StadiumPhoto;
import com.brimetia.jhsports.entity.StadiumYard;
import com.brimetia.jhsports.entity.StadiumYardCatelogs;
import com.brimetia.jhsports.entity.StadiumYardOrder;
import com.brimetia.jhsports.entity.Stadiums;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonParser :
 * Json数据解析
 */
public class JsonParser {

    /**
     * Wrapper keys used by the server for each entity kind; JSON_ERROR names the message field in
     * error bodies.
     */
    public static final String JSON_USER = "user";
    public static final String JSON_STADIUM = "stadium";
    public static final String JSON_STADIUM_YARDS = "stadium_yards";
    public static final String JSON_STADIUM_YARD = "stadium_yard";
    public static final String JSON_STADIUM_YARDS_ORDER = "stadium_yard_order";
    public static final String JSON_STADIUM_YARD_ORDER_USER = "user_order";
    public static final String JSON_AVAILABLE_STADIUM_YARD = "available_stadium_yard";
    public static final String STADIUM_PHOTOS = "stadium_photos";
    public static final String STADIUM_PHOTO = "stadium_photo";
    public static final String JSON_ERROR = "error";
    private static JsonParser instance = null;

    /**
     * Created on first use and kept, so the same Gson serves every parse.
     */
    public static JsonParser getInstance() {
        if (instance == null) {
            instance = new JsonParser();
        }
        return instance;
    }

    private Gson gson = null;

    private JsonParser() {
        gson = new Gson();
    }

    /**
     * 根据对象和对象的类来实体化对象
     *
     * @param object
     * @param c
     * @return
     */
    public <T> T jsonObject(JSONObject object, Class<T> c) {
        // Round-trips through the JSON text so Gson can map fields onto c. Syntax or type
        // mismatches surface as Gson exceptions that reach the caller.
        return gson.fromJson(object.toString(), c);
    }

    /**
     * 获取JsonArray的一个对象，并实体化自定义对象
     *
     * @param jsonArray JsonArray
     * @param jsonKey   可为null
     * @param c
     * @return
     */
    public <T> ArrayList<T> jsonList(JSONArray jsonArray, String jsonKey, Class<T> c) {
        ArrayList<T> list = new ArrayList<T>();
        try {
            // A JSONException ends the loop and keeps the earlier items. If the second of three
            // elements lacks jsonKey, the result holds one item.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // A null or empty key means each element is mapped directly, without unwrapping.
                if (jsonKey != null && !TextUtils.isEmpty(jsonKey)) {
                    object = object.getJSONObject(jsonKey);
                }
                T s = gson.fromJson(object.toString(), c);
                list.add(s);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 把场地js串解析为一个stadiumYard对象
     *
     * @param response 全部的json
     * @return
     */
    public StadiumYard jsonStadiumYard(JSONObject response) {
        // Returns null when the "stadium_yard" member is missing.
        StadiumYard stadiumYard = null;
        try {
            JSONObject yardObject = response.getJSONObject(JSON_STADIUM_YARD);
            String yardString = yardObject.toString();
            stadiumYard = gson.fromJson(yardString, StadiumYard.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stadiumYard;
    }

    /**
     * 把json array 解析为一个catelogs对象
     *
     * @param response
     * @return
     */
    public ArrayList<StadiumYardCatelogs> catelogs(JSONArray response) {
        StadiumYardCatelogs yardCatelogs = new StadiumYardCatelogs();
        ArrayList<StadiumYardCatelogs> arrayList = new ArrayList<StadiumYardCatelogs>();
        for (int i = 0; i < response.length(); i++) {
            // The try sits inside the loop, so a bad element is skipped and later ones are still
            // read. Three elements with a bad second one give two items.
            try {
                JSONObject jsonObject = response.getJSONObject(i);
                String StrjsonObject = jsonObject.toString();
                yardCatelogs = gson.fromJson(StrjsonObject,
                        StadiumYardCatelogs.class);
                arrayList.add(yardCatelogs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return arrayList;
    }

    /**
     * 把一个可供出租的场地js串解析为一个可供出租的场地对象
     *
     * @param response 全部的json
     * @return
     */
    public AvailableStadiumYard jsonAvailableStadiumYard(JSONObject response) {
        // Returns null when the "available_stadium_yard" member is missing.
        AvailableStadiumYard availableStadiumYard = null;
        try {
            JSONObject jsonObject = response
                    .getJSONObject(JSON_AVAILABLE_STADIUM_YARD);
            String yardString = jsonObject.toString();
            availableStadiumYard = gson.fromJson(yardString,
                    AvailableStadiumYard.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return availableStadiumYard;
    }

    /**
     * 把可供出租的一组jsonArray解析为一组可供出租的场地对象
     *
     * @param response
     * @return
     */
    public ArrayList<AvailableStadiumYard> jsonAvailableStadiumYard(
            JSONArray response) {
        AvailableStadiumYard availableStadiumYard = new AvailableStadiumYard();
        ArrayList<AvailableStadiumYard> availableStadiumYards = new ArrayList<AvailableStadiumYard>();
        // Unlike catelogs, the first failing element ends the loop, keeping only earlier items.
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject jsonObject = response.getJSONObject(i);
                JSONObject availableObject = jsonObject
                        .getJSONObject(JSON_AVAILABLE_STADIUM_YARD);
                String availableString = availableObject.toString();
                availableStadiumYard = gson.fromJson(availableString,
                        AvailableStadiumYard.class);
                availableStadiumYards.add(availableStadiumYard);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return availableStadiumYards;
    }

    /**
     * 把单场馆js串解析为一个场馆对象
     *
     * @param response 全部的json
     * @return
     */
    public Stadiums jsonStadiums(JSONObject response) {
        Stadiums stadiums = null;
        try {
            JSONObject stadiumsObject = response.getJSONObject(JSON_STADIUM);
            String stadiumString = stadiumsObject.toString();
            // Escaped slashes ("\/") in URLs are turned back into plain "/" before Gson reads the
            // text.
            stadiumString = stadiumString.replace("\\/", "/");
            stadiums = gson.fromJson(stadiumString, Stadiums.class);
            // 解析场馆图片
            ArrayList<StadiumPhoto> photos = stadiums.getStadiumPhotos();
            if (photos != null && !photos.isEmpty()) {
                for (int x = 0; x < photos.size(); x++) {
                    StadiumPhoto photo = photos.get(x);
                    JSONObject stadiumPhotoJson = stadiumsObject
                            .getJSONArray(STADIUM_PHOTOS).getJSONObject(x)
                            .getJSONObject(STADIUM_PHOTO);
                    photo = gson.fromJson(stadiumPhotoJson.toString(), StadiumPhoto.class);
                    // Appending the fresh photo and removing the head rotates the list, so after
                    // the loop it holds only the re-read photos in their original order. For
                    // [a,b,c]: [b,c,A], then [c,A,B], then [A,B,C].
                    photos.add(photo);
                    photos.remove(0);
                }
                stadiums.setStadiumPhotos(photos);
            }
            // 得到每个场地的订单
            ArrayList<StadiumYard> yards = stadiums.getStadium_yards();
            if (yards != null && !yards.isEmpty()) {
                for (int i = 0; i < yards.size(); i++) {
                    StadiumYard yard = yards.get(i);
                    // 把每项运动取出来
                    JSONObject stadiumYardJson = stadiumsObject
                            .getJSONArray(JSON_STADIUM_YARDS).getJSONObject(i)
                            .getJSONObject(JSON_STADIUM_YARD);
                    yard = gson.fromJson(stadiumYardJson.toString(), StadiumYard.class);
                    JSONArray yardOrdersJson = stadiumYardJson
                            .getJSONArray("stadium_yard_orders");
                    List<StadiumYardOrder> orders = jsonList(yardOrdersJson,
                            JSON_STADIUM_YARDS_ORDER, StadiumYardOrder.class);
                    yard.setStadium_yard_order(orders);
                    yards.set(i, yard);
                }
                stadiums.setStadium_yards(yards);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stadiums;
    }

    /**
     * 把一组stadiumYardOrder的jsonArray解析为一组stadiumYardOrder
     *
     * @param response
     * @return
     */
    public ArrayList<StadiumYardOrder> jsonStadiumYardOrder(JSONArray response) {
        StadiumYardOrder stadiumYardOrder = new StadiumYardOrder();
        ArrayList<StadiumYardOrder> stadiumYardOrders = new ArrayList<StadiumYardOrder>();

        try {
            for (int i = 0; i < response.length(); i++) {
                // Each element must wrap its order under "stadium_yard_order". The first element
                // that does not ends the loop, keeping the earlier orders.
                JSONObject jsonObject = response.getJSONObject(i).getJSONObject(
                        JSON_STADIUM_YARDS_ORDER);
                String StrstadiumYardOrder = jsonObject.toString();
                stadiumYardOrder = gson.fromJson(StrstadiumYardOrder,
                        StadiumYardOrder.class);
                stadiumYardOrders.add(stadiumYardOrder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stadiumYardOrders;
    }

    /**
     * 把一个jsonObject解析为StadiumPhoto对象
     *
     * @param response
     * @return
     */
    public StadiumPhoto json2Photo(JSONObject response) {
        StadiumPhoto photo = null;
        try {
            // Returns null when the "stadium_photo" member is missing.
            JSONObject photoObject = response.getJSONObject(STADIUM_PHOTO);
            String photoString = photoObject.toString();
            photo = gson.fromJson(photoString, StadiumPhoto.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return photo;
    }

    /**
     * 把一组JSONArray解析为StadiumPhoto对象数组
     *
     * @param response
     * @return
     */
    public ArrayList<StadiumPhoto> json2Photos(JSONArray response) {
        ArrayList<StadiumPhoto> list = new ArrayList<StadiumPhoto>();
        StadiumPhoto photo = new StadiumPhoto();
        try {
            // Stops at the first element without a "stadium_photo" object and returns the photos
            // read so far.
            for (int i = 0; i < response.length(); i++) {
                JSONObject jsonObject = response.getJSONObject(i);
                jsonObject = jsonObject.getJSONObject(STADIUM_PHOTO);
                String photoString = jsonObject.toString();
                photo = gson.fromJson(photoString, StadiumPhoto.class);
                list.add(photo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public Map<Integer, AvailableYard> jsonMap(JSONObject object) {
        // The TypeToken keeps the generic map type for Gson, which converts each JSON key string
        // such as "3" into the Integer 3.
        return gson.fromJson(object.toString(),
                new TypeToken<Map<Integer, AvailableYard>>() {
                }.getType());
    }
}
