// Stand-in for the push SDK's cn.jpush.android.api.BasicPushNotificationBuilder (not served):
// the look of the notifications shown for pushes, kept by JPushInterface.setPushNotificationBuilder.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

	/** Small icon of the notification. */
	public int statusBarDrawable;
	/** Notification.flags, e.g. Notification.FLAG_AUTO_CANCEL. */
	public int notificationFlags;
	/** Notification.defaults, e.g. Notification.DEFAULT_VIBRATE. */
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
