/*
 * Shows the yards of stadium 1 for today's date as a list, and opens YardReserveActivity for the
 * one the user taps. init is called from onCreate after ViewUtils.inject, so the injected ListView
 * and back layout exist before the request starts and before the click listener is attached. The
 * request goes through YardManager. Its onStart shows a waiting dialog, and both outcomes dismiss
 * it.
 */
package com.brimetia.jhsports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.adapter.YardSelectAdapter;
import com.brimetia.jhsports.entity.StadiumYard;
import com.brimetia.jhsports.entity.Stadiums;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.YardManager;
import com.brimetia.jhsports.utils.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class YardSelectActivity extends BaseActivity {
	private ArrayList<String> yardName ;
	private ArrayList<Integer> yardId ;
	@ViewInject(R.id.lv_yard_select)
	private ListView lv_yard_select;
	@ViewInject(R.id.yard_select_back)
	private LinearLayout yard_select_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yard_select);
		ViewUtils.inject(this);
		init();
	}
	@OnClick(R.id.yard_select_back)
	public void onClick(View v){
		finish();
	}

	public void init() {
		// Today's date, as formatted by DateUtil, is sent with stadium id 1, so the list holds
		// that day's yards.
		String toDay = DateUtil.getDateWithYear(System.currentTimeMillis());
		YardManager.getInstance().getStadiumsYardsInfo(
				1, toDay,new CommonCallBack<Stadiums>() {
			@Override
			public void onStart() {
				showWaitingDialog(R.string.waiting_loading);
			}

			@Override
			public void onSuccess(Stadiums data) {
				dismissWaitingDialog();
				// A null result leaves the list without an adapter, and no message is shown.
				if (data != null) {
					ArrayList<StadiumYard> yards = data
							.getStadium_yards();
					YardSelectAdapter adapter = new YardSelectAdapter(YardSelectActivity.this, yards);
					lv_yard_select.setAdapter(adapter);
				}
			}

			@Override
			public void onFailed(Throwable throwable, String reason) {
				dismissWaitingDialog();
				Toast.makeText(YardSelectActivity.this, "数据获取失败！", Toast.LENGTH_LONG).show();
			}

		});
	

		// The listener can be attached before the response arrives, because it only acts on rows
		// the adapter has already drawn.
		lv_yard_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
				public void onItemClick(AdapterView<?> parent,
						View v, int position, long rowId) {
					// The yard id and name are read back from the tapped row's own TextViews
					// rather than from the adapter's data. Both therefore reach
					// YardReserveActivity as strings, under the keys id and name.
					TextView tv_id=(TextView)v.findViewById(R.id.tv_yard_select_id);
					String id=tv_id.getText().toString();
					TextView tv_name=(TextView)v.findViewById(R.id.tv_yard_select_name);
					String name=tv_name.getText().toString();
					Intent intent = new Intent(YardSelectActivity.this,YardReserveActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("name", name);
					startActivity(intent);					
				}
			});
		}

	@Override
	public boolean mHandlerMessage(Message msg) {
		return false;
	}

}
