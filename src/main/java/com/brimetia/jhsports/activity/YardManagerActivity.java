/*
 * Lists the yards of one stadium and opens the add screen. onCreate binds the views, then loads
 * the data. initData asks YardManager for the stadium's yards, turns each StadiumYard into a Yard
 * whose picture is looked up by yard id in map, and installs a new YardManagerAdapter on the list.
 * onStart loads the list again whenever DATA_KEY is above 1.
 */
package com.brimetia.jhsports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.adapter.YardManagerAdapter;
import com.brimetia.jhsports.entity.StadiumYard;
import com.brimetia.jhsports.entity.Stadiums;
import com.brimetia.jhsports.entity.Yard;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.YardManager;
import com.brimetia.jhsports.utils.PictureUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YardManagerActivity extends BaseActivity implements View.OnClickListener {

	private Context mcontext;
	private RelativeLayout relative_back;
	private TextView text_add;
	private ListView listView;
	private YardManagerAdapter adapter;
	private Button btn_back;
	private ArrayList<Yard> arrayList;
	private String yardName;
	private String name;
	private String date;
	/**
	 * Starts at 1, and onCreate raises it to 2. So onStart's check passes on the first start after
	 * creation and on every later start, and each pass reloads the list and raises the value
	 * again.
	 */
	private int DATA_KEY = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yard);
		DATA_KEY++;
		initevent();
		// Uses a fixed stadium id of 1 and a fixed date string, not values taken from the intent.
		initData(1, "2015-03-01");
		// The success callback reads map when results arrive. A yard id with no entry gets null
		// from map.get.
		map=PictureUtil.Pictures();
	}
	@Override
	protected void onStart() {
		super.onStart();
		if(DATA_KEY>1)
		{
			initData(1, "2015-03-01");
			DATA_KEY++;
		}
	}
	// 初始化资源
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();

	private void initData(int stadiumsid, String date) {
		YardManager.getInstance().getStadiumsYardsInfo(stadiumsid, date,
				new CommonCallBack<Stadiums>() {

					@Override
					public void onSuccess(Stadiums data) {
						dismissWaitingDialog();
						Yard yard;
						if (data != null) {

							// Each success builds a new list and a new adapter, so a reload shows
							// only the latest rows and does not add to the old ones.
							arrayList = new ArrayList<Yard>();
							ArrayList<StadiumYard> stadiumYards = data
									.getStadium_yards();
							for (int i = 0; i < stadiumYards.size(); i++) {
								yard = new Yard();
								// Note the crossed mapping: the description fills place, and the
								// yard name fills time.
								yard.setPlace(stadiumYards.get(i)
										.getDescription());
								yard.setTime(stadiumYards.get(i).getName());
								yard.setId(stadiumYards.get(i).getId());
								int yardId = stadiumYards.get(i).getYard_id();
								yard.setYard_id(yardId);
								yard.setPicture(map.get(yardId));
								arrayList.add(yard);
							}
							adapter = new YardManagerAdapter(
									YardManagerActivity.this, arrayList);
							listView.setAdapter(adapter);
						}
					}

					@Override
					public void onStart() {
						showWaitingDialog(R.string.waiting_loading);
					}

					@Override
					public void onFailed(Throwable throwable, String reason) {
						dismissWaitingDialog();

						Toast.makeText(YardManagerActivity.this, "获取信息失败", Toast.LENGTH_SHORT)
								.show();

					}
				});

	}

	private void initevent() {

		listView = (ListView) findViewById(R.id.listView_yard);
		text_add = (TextView) findViewById(R.id.text_add);
		relative_back = (RelativeLayout) findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);
		text_add.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The add screen is started without asking for a result. The list refreshes through
		// onStart when this screen is shown again.
		case R.id.text_add:
			Intent intent = new Intent(this, YardAddActivity.class);
			startActivity(intent);
			break;
		case R.id.relative_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean mHandlerMessage(Message msg) {
		return false;
	}
}
