/*
 * Shows a static about page: the back control closes the activity, and the service control starts
 * a phone call to a fixed number, with both click handlers bound through xUtils after the layout
 * is set.
 */
package com.brimetia.jhsports.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.brimetia.jhsports.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 运动场馆-更多-关于我们
 *
 */
public class StadiumMenuAboutUs extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stadium_menu_aboutus);
		ViewUtils.inject(this);
	}

	@OnClick({R.id.stadium_About_Us_back,R.id.call_kefu})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stadium_About_Us_back:
			finish();
			break;
		case R.id.call_kefu:
			// ACTION_CALL dials straight away instead of opening the dialer, so Android requires
			// the CALL_PHONE permission for it.
			Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000123456"));
			startActivity(call);
			break;
		}
	}

}
