/*
 * Gathers app-wide constants in one place: intent extra keys, SharedPreferences keys, a cache file
 * name, Message.what codes, a broadcast action string, yard status strings and the bookable hour
 * range.
 */
package com.brimetia.jhsports.constant;

/**
 * 常量集合
 */

public class GlobalConstant {

    //HTTP请求错误
    public static final String HTTP_ERROR_BASICAUTH = "HTTP Basic: Access denied.";

    /**
     * Keys for extras put into an Intent; the sender and the receiver must use the same string.
     */
    public static final String INTENT_EXTRA_PUSH = "push";
    public static final String INTENT_EXTRA_STARTMODE = "extra_start_mode";

    //====================================================
    //  SharedPreference
    //====================================================

    // 共享参数的键
    public static final String SHARE_PREFERENCE_EXTRA_id = "id";
    public static final String SHARE_PREFERENCE_CHECKED = "checked";
    public static final String SHARE_PREFERENCE_EXTRA_PASSWORD = "password";
    public static final String SHARE_PREFERENCE_EXTRA_EMAIL = "email";

    // 缓存文件名
    public static final String CACHE_FILE_NAME = "/user";

    //Message.what消息常量
    public static final int SHOW_WAITING_DIALOG = 1001;
    /**
     * Codes 1001 to 1005 are distinct, so a Handler switching on Message.what can tell them apart;
     * a new code needs an unused value.
     */
    public static final int DISMISS_WAITING_DIALOG = 1002;
    public static final int SHOW_RESULT_DIALOG = 1003;
    public static final int DISMISS_RESULT_DIALOG = 1004;
    public static final int EXIT = 1005;

    public static final String ACTION_NEW_RECORD = "com.brimetia.jhSports.action.newrecord";

    //场地状态
    public static final String YARD_AVAILABLE = "available";
    public static final String YARD_SELECTED = "selected";
    public static final String YARD_RESERVED = "reserved";

    //球馆可用时间段，开始、结束时间（9点到23点）
    public static final int HOUR_EARLIEST = 9;
    public static final int HOUR_LATEST = 23;
}
