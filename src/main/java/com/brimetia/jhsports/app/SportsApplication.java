/*
 * Initialises the process-wide image loader with its default configuration and starts JPush when
 * the application is created, before any activity's onCreate runs.
 */
package com.brimetia.jhsports.app;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SportsApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// BaseActivity and StadiumPhotoActivity display images through the shared loader.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
		JPushInterface.init(this);
	}
}
