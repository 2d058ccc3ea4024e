/*
 * Turns server JSON into UpdateInfo objects by reading the version, url and description string
 * fields of each object. The array overload calls the object overload once per element. Parse
 * failures are returned as null rather than thrown.
 */
package com.brimetia.jhsports.utils;

import com.brimetia.jhsports.entity.UpdateInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoJson  {

    private static final String DES = "description";
    private static final String VERSION = "version";
    private static final String URL = "url";

    static final String DEVICE = "type";
    static final String getUpdateInfo = "other_findUpgrade";
    static final String UPGRADE = "upgrade";

    /**
     * A missing field makes getString throw, and that error is logged and returned as null, so
     * callers must check for null.
     */
    public static final UpdateInfo parse(JSONObject jsonObject) {
        UpdateInfo info = null;
        try {
            String rVersion = jsonObject.getString(VERSION);
            String rURL = jsonObject.getString(URL);
            String rDes = jsonObject.getString(DES);

            info = new UpdateInfo(rVersion, rURL, rDes);
        } catch (JSONException e) {
            LogUtil.e("", e);
            return null;
        }

        return info;
    }

    public static final UpdateInfo[] parse(JSONArray jsonArray) {
        int len = jsonArray.length();
        UpdateInfo infos[] = new UpdateInfo[len];
        // An empty array gives a zero-length array, not null. Null is returned only when an
        // element cannot be read as an object. An element whose fields fail to parse is stored as
        // a null entry and does not fail the whole array.
        if (len == 0) {
            return infos;
        }
        try {
            for (int i = 0; i < len; i++) {
                infos[i] = parse(jsonArray.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return infos;
    }
}
