/*
 * Wraps android.util.Log behind one static isDebug switch that starts as true. Each method
 * forwards to the Log call of the same level and returns its result, or returns -1 without logging
 * while the switch is off. Overloads without a tag argument log under LOG_TAG.
 */
package com.brimetia.jhsports.utils;

import android.util.Log;

/**
 * 日志工具类。可通过setDebug关闭日志打印
 * 
 */
public class LogUtil {

	/**
	 * 通用标签
	 */
	public static final String LOG_TAG = "---SportsDebug---";

	/**
	 * 是否打印日志
	 */
	private static boolean isDebug = true;

	public static void setDebug(boolean debug) {
		// Because isDebug is static, the change applies to every later call from anywhere in the
		// process.
		isDebug = debug;
	}

	/**
	 * Info 等级日志。
	 */
	public static int i(String msg) {
		// -1 marks a suppressed call, as distinct from the value returned by Log when it actually
		// writes.
		return isDebug ? Log.i(LOG_TAG, msg) : -1;
	}

	/**
	 * Info 等级日志。
	 */
	public static int i(String tag, String msg) {
		return isDebug ? Log.i(tag, msg) : -1;
	}

	public static int w(String msg) {
		return isDebug ? Log.w(LOG_TAG, msg) : -1;
	}

	public static int w(String tag, String msg) {
		return isDebug ? Log.w(tag, msg) : -1;
	}

	public static int w(Throwable tr) {
		return isDebug ? Log.w(LOG_TAG, tr) : -1;
	}

	public static int w(String tag, Throwable tr) {
		return isDebug ? Log.w(tag, tr) : -1;
	}

	/**
	 * The uppercase W overloads take a message and a Throwable, while w(String, Throwable) takes a
	 * tag and a Throwable. Callers must pick the name that matches the meaning of the first
	 * argument.
	 */
	public static int W(String msg, Throwable tr) {
		return isDebug ? Log.w(LOG_TAG, msg, tr) : -1;
	}

	public static int W(String tag, String msg, Throwable tr) {
		return isDebug ? Log.w(tag, msg, tr) : -1;
	}

	/**
	 * Debug 等级日志。
	 */
	public static int d(String msg) {
		return isDebug ? Log.d(LOG_TAG, msg) : -1;
	}

	/**
	 * Debug 等级日志。
	 */
	public static int d(String tag, String msg) {
		return isDebug ? Log.d(tag, msg) : -1;
	}

	/**
	 * Debug 等级日志。
	 */
	public static int d(String msg, Throwable tr) {
		// d(String, Throwable) logs under LOG_TAG, whereas d(String, String) treats its first
		// argument as the tag.
		return isDebug ? Log.d(LOG_TAG, msg, tr) : -1;
	}

	/**
	 * Debug 等级日志。
	 */
	public static int d(String tag, String msg, Throwable tr) {
		return isDebug ? Log.d(tag, msg, tr) : -1;
	}

	/**
	 * Error 等级日志。
	 */
	public static int e(String msg) {
		return isDebug ? Log.e(LOG_TAG, msg) : -1;
	}

	/**
	 * Error 等级日志。
	 */
	public static int e(String tag, String msg) {
		return isDebug ? Log.e(tag, msg) : -1;
	}

	/**
	 * Error 等级日志。
	 */
	public static int e(String msg, Throwable tr) {
		return isDebug ? Log.e(LOG_TAG, msg, tr) : -1;
	}

	/**
	 * Error 等级日志。
	 */
	public static int e(String tag, String msg, Throwable tr) {
		return isDebug ? Log.e(tag, msg, tr) : -1;
	}

	/**
	 * Verbose level, following the same isDebug gate and -1 return as the other levels.
	 */
	public static int v(String msg) {
		return isDebug ? Log.v(LOG_TAG, msg) : -1;
	}

	public static int v(String tag, String msg) {
		return isDebug ? Log.v(tag, msg) : -1;
	}

	public static int v(String msg, Throwable tr) {
		return isDebug ? Log.v(LOG_TAG, msg, tr) : -1;
	}

	public static int v(String tag, String msg, Throwable tr) {
		return isDebug ? Log.v(tag, msg, tr) : -1;
	}

}
