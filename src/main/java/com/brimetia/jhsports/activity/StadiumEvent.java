/*
 * Lists stadium events through StadiumEventAdapter and closes when either back control is tapped;
 * the views and the click handler are bound by xUtils annotations.
 */
package com.brimetia.jhsports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.adapter.StadiumEventAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class StadiumEvent extends Activity{
	
	@ViewInject(R.id.lv_stadium_event)
	private ListView lv_stadium_event;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stadium_event);
		// Must follow setContentView() so lv_stadium_event can be found; before this call the
		// field is null.
		ViewUtils.inject(this);
		StadiumEventAdapter adapter = new StadiumEventAdapter(this);
		lv_stadium_event.setAdapter(adapter);
	}
	
	/**
	 * ViewUtils sends clicks from both listed ids here, and both close the screen.
	 */
	@OnClick({R.id.img_stadium_event_back,R.id.tv_stadium_event_back})
	public void onClick(View v){
		switch(v.getId()){
		case R.id.img_stadium_event_back:
		case R.id.tv_stadium_event_back:
			finish();
			break;
		}
	}

}
