// Stand-in for the push SDK's cn.jpush.android.api.JPushInterface (not served). There is no
// push service here: a pushed message arrives as a broadcast of ACTION_MESSAGE_RECEIVED to the
// app's package, with the text under EXTRA_MESSAGE and an optional EXTRA_NOTIFICATION_TITLE.
// This class keeps the state the app sets (stopped, alias and tags, notification builders).
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

	private static boolean pushStopped;
	private static String alias;
	private static Set<String> tags;
	private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();

	private JPushInterface() {
	}

	/** The SDK starts its push service here; the stand-in has none to start. */
	public static void init(Context context) {
	}

	/** The SDK reports an activity's resume for its usage statistics; the stand-in keeps none. */
	public static void onResume(Context context) {
	}

	/** The SDK reports an activity's pause for its usage statistics; the stand-in keeps none. */
	public static void onPause(Context context) {
	}

	/** Records that the user turned pushes off (StadiumMenuSet). */
	public static void stopPush(Context context) {
		pushStopped = true;
	}

	public static void resumePush(Context context) {
		pushStopped = false;
	}

	/** Whether pushes are off: stopPush was called after the last resumePush. */
	public static boolean isPushStopped(Context context) {
		return pushStopped;
	}

	/** The alias last given to setAliasAndTags. */
	public static String getAlias() {
		return alias;
	}

	/**
	 * Keeps the alias and tags this device receives pushes under, then tells the callback, if one
	 * is given, with code 0.
	 */
	public static void setAliasAndTags(Context context, String alias,
			Set<String> tags, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}

	/** Keeps the builder under its id, for pushes that name that builder. */
	public static void setPushNotificationBuilder(Integer builderId,
			BasicPushNotificationBuilder builder) {
		builders.put(builderId, builder);
	}
}
