/*
 * Static helpers for app-wide tasks. They cover exiting and logging out, counting launches per
 * version code and storing a checkbox flag in default SharedPreferences, and caching the logged-in
 * User by Java serialization. They also query process state through the system ActivityManager and
 * build push notifications with JPushInterface. saveUser, readUser and deleteUser each build the
 * same path from getCacheDir() plus GlobalConstant.CACHE_FILE_NAME, so all three act on one file.
 * logOut calls deleteUser, and setStyleBasic calls readUser to choose the push alias.
 */
package com.brimetia.jhsports.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.activity.LoginActivity;
import com.brimetia.jhsports.activity.SplashActivity;
import com.brimetia.jhsports.app.ActivityManager;
import com.brimetia.jhsports.constant.GlobalConstant;
import com.brimetia.jhsports.entity.User;
import com.brimetia.jhsports.http.HttpHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Application管理类
 * 
 */
public class AppManager {

	/**
	 * 退出应用程序
	 */
	public static void exitApp() {
		// 关闭所有的Activity，清空Activity管理器
		ActivityManager.getActivityManager().clearActivityTask();
		// 关闭进程，清空内存
		android.os.Process.killProcess(android.os.Process.myPid());
		// Exit status 1 is only reached if killProcess has not already ended the process; the
		// activity stack is cleared before either call.
		System.exit(1);
	}

	/**
	 * 注销
	 * @param context
	 */
	public static void logOut(Context context) {
		// 清空用户信息
		deleteUser(context);
		// Order matters: the cached user file is removed and HttpHelper.clearBasicAuth runs before
		// the activity stack is cleared and LoginActivity is started.
		HttpHelper.clearBasicAuth();
		// 关闭所有的Activity，清空Activity管理器
		ActivityManager.getActivityManager().clearActivityTask();
		// 重新进入登陆界面
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 是否第一次启动应用程序
	 */
	@SuppressLint("CommitPrefEdits")
	public static boolean isFirstStart(Context context) {
		// Counts are kept per version code under the key String.valueOf(versionCode). For example,
		// version 12 with no stored key reads 0, saves 1 and returns true; the next call reads 1,
		// saves 2 and returns false.
		boolean isFirstStart = false;
		try {
			int currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			int lastVersionCount = readLastStartCount(context, currentVersionCode);
			if (lastVersionCount <= 0) {
				// 如果是第一次启动，记录当前版本的启动次数
				saveStartCount(context, currentVersionCode, 1);
				isFirstStart = true;
			} else {
				saveStartCount(context, currentVersionCode, lastVersionCount + 1);
				isFirstStart = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, nothing is saved and the method reports
			// not-first-start.
			LogUtil.e("", e);
			isFirstStart = false;
		}
		return isFirstStart;
	}

	/** 缓存用户对象 */
	public static void saveUser(Context context, User user) {
		// The path here must stay identical to the one built in readUser and deleteUser, or the
		// three methods stop sharing one cache file.
		File saveFile = new File(context.getCacheDir().getPath() + GlobalConstant.CACHE_FILE_NAME);
		if (!saveFile.exists()) {
			try {
				// A creation failure is only printed; opening the FileOutputStream below then
				// attempts to create the file itself.
				saveFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// User must be Serializable for writeObject. Every exception is printed and swallowed, so
		// the caller gets no signal that the save failed.
		try (FileOutputStream fos = new FileOutputStream(saveFile)) {
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(user);
			oos.flush();
			oos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 读取用户信息
	 */
	public static User readUser(Context context) {
		// Returns null both when the file is absent and when opening, reading or casting fails,
		// because every exception is caught and user keeps its null value.
		User user = null;
		try {
			File saveFile = new File(context.getCacheDir().getPath() + GlobalConstant.CACHE_FILE_NAME);
			if (!saveFile.exists()) {
				return null;
			} else {
				try (FileInputStream fis = new FileInputStream(saveFile)) {
					ObjectInputStream ois = new ObjectInputStream(fis);
					user = (User) ois.readObject();
					ois.close();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return user;
	}

	/**
	 *删除用户信息
	 */
	public static boolean deleteUser(Context context) {
		File saveFile = new File(context.getCacheDir().getPath() + GlobalConstant.CACHE_FILE_NAME);
		if (saveFile.exists()) {
			// Returns true whenever the file existed, without checking the boolean result of
			// delete().
			saveFile.delete();
			return true;
		}
		return false;
	}

	/** 保存勾选状态 */
	@SuppressLint("CommitPrefEdits")
	public static void saveLastChecked(Context context, boolean lastChecked) {
		// commit() writes synchronously on the calling thread; readLastChecked returns false until
		// this has been saved once.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(GlobalConstant.SHARE_PREFERENCE_CHECKED, lastChecked).commit();
	}

	/** 读取勾选状态 */
	public static boolean readLastChecked(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(GlobalConstant.SHARE_PREFERENCE_CHECKED, false);
	}

	/** 读取当前版本号启动次数 */
	private static int readLastStartCount(Context context, int currentVersionCode) {
		// A missing key yields 0, which isFirstStart treats as the first launch of this version.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(String.valueOf(currentVersionCode), 0);
	}

	/** 保存当前版本号启动次数 */
	@SuppressLint("CommitPrefEdits")
	private static void saveStartCount(Context context, int currentVersionCode, int currentStartCount) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt(String.valueOf(currentVersionCode), currentStartCount).commit();
	}

	/**
	 * 获取版本号
	 */
	public static int getCurrentVersionCode(Context context) {
		int versionCode;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// -1 signals that the lookup failed, so callers must not treat it as a real version
			// code.
			versionCode = -1;
		}
		return versionCode;
	}

	/**
	 * 是否正在运行
	 *
	 * @param context
	 * @return
	 */
	public static boolean isRunningApp(Context context) {
		try {
			// Fully qualified because the imported ActivityManager is the app's own activity-stack
			// class, not the system service.
			android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the top task is requested. The method returns true when this package owns that
			// task's top activity, and any exception is logged and yields false.
			List<RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
			if (tasksInfo.size() > 0) {
				// 应用程序位于堆栈的顶层
				if (context.getPackageName().equals(tasksInfo.get(0).topActivity.getPackageName()))
					return true;
			}
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return false;
	}

	/**
	 * 程序在内存中的状态
	 *
	 * @param context
	 * @return
	 */
	public static int getProcessesStatus(Context context) {
		// Returns the importance value of the process whose name equals the package name, or -1
		// when no process name matches exactly.
		int myStatus = -1;
		android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					LogUtil.i("程序在后台运行 , processName = " + appProcess.processName);
				} else {
					LogUtil.i("程序不在后台运行 ,processName = " + appProcess.processName);
				}
				myStatus = appProcess.importance;
				break;
			}
		}
		return myStatus;
	}

	/**
	 * 设置状态栏的消息通知
	 */
	public static void setNotificationManger(Context context, Bundle bundle) {
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder myBuilder = new NotificationCompat.Builder(context);
		String title = context.getString(R.string.app_name);
		// The title starts as the app name and is replaced by the JPush title extra unless that
		// extra is empty or the literal text "null". The content stays empty when no bundle is
		// passed.
		String content = "";
		if (bundle != null) {
			title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			if (TextUtils.isEmpty(title) || "null".equals(title)) {
				title = context.getString(R.string.app_name);
			}
			content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		}
		myBuilder.setContentTitle(title)
				.setContentText(content).setTicker(context.getString(R.string.app_name) + ":有新的通知")
				.setPriority(NotificationCompat.PRIORITY_DEFAULT).setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE)
				.setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true);
		// Tapping the notification opens SplashActivity through a launcher-style MAIN intent,
		// started in a new task.
		Intent resultIntent = new Intent(Intent.ACTION_MAIN);
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resultIntent.setClass(context, SplashActivity.class);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
		myBuilder.setContentIntent(resultPendingIntent);
		Notification notification = myBuilder.build();
		// The fixed notification id 0, together with request code 0 above, makes each new
		// notification replace the previous one instead of stacking.
		mNotificationManager.notify(0, notification);
	}

	/**
	 * 自定义基本通知形式
	 */
	public static void setStyleBasic(Context context) {
		//通过保存的用户id作为极光推送的别名
		User user = readUser(context);
		if (user != null) {
			// The alias is the cached user's id as a string; with no cached user, no alias call is
			// made.
			JPushInterface.setAliasAndTags(context, user.getId() + "", null, null);
		}
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
		builder.statusBarDrawable = R.drawable.ic_launcher;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; // 设置为自动消失
		builder.notificationDefaults = Notification.DEFAULT_VIBRATE; // 设置为震动
		// The builder is registered under builder id 1, with the launcher icon, auto-cancel and
		// vibration.
		JPushInterface.setPushNotificationBuilder(1, builder);
	}
}
