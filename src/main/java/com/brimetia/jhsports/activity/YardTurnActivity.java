/*
 * Lists the turns of one yard and lets the user switch yards with a spinner. Each onStart calls
 * initYardData, which fetches the stadium's yards and fills three parallel lists. It then loads
 * the first yard's turns through initData and builds the spinner. Picking a spinner entry reloads
 * the turns for that position. initData turns each returned entry into a Yard row and shows the
 * rows with YardTurnAdapter. Coming back from the add screen runs onStart again, so the spinner
 * and the list are rebuilt.
 */
package com.brimetia.jhsports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.adapter.YardTurnAdapter;
import com.brimetia.jhsports.entity.AvailableStadiumYard;
import com.brimetia.jhsports.entity.StadiumYard;
import com.brimetia.jhsports.entity.Stadiums;
import com.brimetia.jhsports.entity.Yard;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.YardManager;
import com.brimetia.jhsports.utils.PictureUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YardTurnActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	private TextView textView_add;
	private ImageView imageView_back;
	private RelativeLayout relative_back;
	private ArrayList<StadiumYard> stadiumYards;
	private YardTurnAdapter adapter;
	private ArrayList<Yard> list;
	private Spinner spinner;
	/**
	 * yardName, yardId and yard_ids are filled in the same loop in initYardData. One index
	 * therefore names the same stadium yard in all three lists and matches a spinner position.
	 */
	private ArrayList<String> yardName;
	private ArrayList<Integer> yardId;
	private ArrayList<Integer> yard_ids;
	private int stadium_yard_id;
	private Integer yard_id;
	/**
	 * Passed to initData as the stadium id of every turn request.
	 */
	private int YARD_KEY = 1;
	/**
	 * Holds values for Yard.setPicture, keyed by yard id. onCreate replaces this empty map with
	 * PictureUtil.Pictures(), and initData looks values up by yard_id.
	 */
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yard_turn);
		initevent();
		map = PictureUtil.Pictures();

	}

	/* 装配下拉菜单 */
	private void spinnerMessage() {
		ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(this,
				R.layout.spinner_normal, yardName);
		adapter_state.setDropDownViewResource(R.layout.item_normal_spinner);
		spinner.setAdapter(adapter_state);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// stadium_yard_id chooses which turns to fetch and yard_id chooses the picture, so
				// both must come from the same position.
				stadium_yard_id = yardId.get(position);
				yard_id = yard_ids.get(position);
				initData(YARD_KEY, stadium_yard_id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
	}

	@Override
	protected void onStart() {
		initYardData(1, "2015-04-19");
		System.out.println(yardId + "onstart");
		super.onStart();
	}

	private void initData(int stadiumsid, int stadiumYardId) {
		YardManager.getInstance().GetYardTurn(stadiumsid, stadiumYardId,
				new CommonCallBack<ArrayList<AvailableStadiumYard>>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ArrayList<AvailableStadiumYard> data) {
						if (data != null) {

							list = new ArrayList<Yard>();
							for (int i = 0; i < data.size(); i++) {
								// Entries whose id is 0 are skipped and get no row.
								if (data.get(i).getId() != 0) {
									String begin_time = data.get(i)
											.getBegin_at();
									String end_time = data.get(i).getEnd_at();
									Yard yard = new Yard();
									// yard_id comes from the last spinner selection, or for the
									// first load from initYardData, which runs before any selection.
									yard.setPicture(map.get(yard_id));
									System.out.println(map.get(yard_id));
									yard.setPlace(data.get(i).getName());
									// The displayed time joins begin_at and end_at with a double
									// dash, e.g. 08:00 and 10:00 show as 08:00--10:00.
									yard.setTime(begin_time + "--" + end_time);
									yard.setBegin_time(data.get(i)
											.getBegin_at());
									yard.setDiscount(data.get(i).getDiscount());
									yard.setEnd_time(data.get(i).getEnd_at());
									yard.setName(data.get(i).getName());
									yard.setPrice(data.get(i).getPrice());
									yard.setWeekday(data.get(i).getWeekday());
									yard.setDate(data.get(i).getDay());
									yard.setId(data.get(i).getId());
									yard.setYard_id(data.get(i)
											.getStadium_yard_id());
									list.add(yard);

								}
								adapter = new YardTurnAdapter(
										YardTurnActivity.this, list);
								listView.setAdapter(adapter);
							}
						}

					}

					@Override
					public void onFailed(Throwable throwable, String reason) {
						// No message is shown when the turn request fails; this only closes any
						// waiting dialog that is still up.
						dismissWaitingDialog();
					}

				});
	}

	private void initYardData(int stadiumsid, String date) {
		// The three lists are replaced, not cleared, before each request, so a reload never
		// appends to the previous yards.
		yardId = new ArrayList<Integer>();
		yardName = new ArrayList<String>();
		yard_ids = new ArrayList<Integer>();
		YardManager.getInstance().getStadiumsYardsInfo(stadiumsid, date,
				new CommonCallBack<Stadiums>() {
					@Override
					public void onStart() {
						showWaitingDialog(R.string.waiting_loading);
					}

					@Override
					public void onSuccess(Stadiums data) {
						System.out.println(data + "initYardData");
						dismissWaitingDialog();
						if (data != null) {
							stadiumYards = data.getStadium_yards();
							for (int i = 0; i < stadiumYards.size(); i++) {
								String name = stadiumYards.get(i).getName();
								Integer stadium_yard_id = stadiumYards.get(i)
										.getId();
								Integer yard_Id = stadiumYards.get(i)
										.getYard_id();
								yardId.add(stadium_yard_id);
								yardName.add(name);
								yard_ids.add(yard_Id);
							}
							// The first yard is loaded before spinnerMessage wires the listener.
							// yard_id is set first so that initData can find its picture.
							yard_id = yard_ids.get(0);
							initData(YARD_KEY, yardId.get(0));
							spinnerMessage();
						}
					}

					@Override
					public void onFailed(Throwable throwable, String reason) {
						dismissWaitingDialog();
						System.out.println(reason);
					}
				});
	}

	Integer intToInteger(int i) {
		return Integer.valueOf(i);
	}

	private void initevent() {
		listView = (ListView) findViewById(R.id.listview_turn);
		textView_add = (TextView) findViewById(R.id.textView_add);
		textView_add.setOnClickListener(this);
		relative_back = (RelativeLayout) findViewById(R.id.relative_backturn);
		relative_back.setOnClickListener(this);
		spinner = (Spinner) findViewById(R.id.yardturn_spinner);
	}

	@Override
	public void onClick(View v) {
		// The add screen is opened without extras.
		switch (v.getId()) {
		case R.id.textView_add:
			Intent intent = new Intent(YardTurnActivity.this,
					YardTurnAddActivity.class);
			startActivity(intent);
			break;
		case R.id.relative_backturn:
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
