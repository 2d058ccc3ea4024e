package com.brimetia.jhsports.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, so that logout and exit can finish all of them.
 */
public class ActivityManager {

	private static ActivityManager instance = null;

	private List<Activity> activities = new ArrayList<Activity>();

	private ActivityManager() {
	}

	public static ActivityManager getActivityManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void putActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes every kept activity and forgets them all.
	 */
	public void clearActivityTask() {
		List<Activity> finishing = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity activity : finishing) {
			activity.finish();
		}
	}
}
