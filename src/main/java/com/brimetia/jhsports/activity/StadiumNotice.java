/*
 * Shows a list of notices through StadiumNoticeAdapter, which is given only this activity as
 * context. The back control closes the activity.
 */
package com.brimetia.jhsports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.adapter.StadiumNoticeAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 运动场馆-消息通知
 *
 */
public class StadiumNotice extends Activity{
	
	
	@ViewInject(R.id.lv_stadium_notice)
	private ListView lv_stadium_notice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stadium_notice);
		ViewUtils.inject(this);
		// The adapter is built from the context alone, so the rows it shows come from the adapter
		// itself, not from this activity.
		StadiumNoticeAdapter adapter = new StadiumNoticeAdapter(this);
		lv_stadium_notice.setAdapter(adapter);
	}
	
	//按钮点击事件
	@OnClick({R.id.img_stadium_notice_back,R.id.tv_stadium_notice_deleteAll})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_stadium_notice_back:	//返回
			finish();
			break;
		}
	}

}
