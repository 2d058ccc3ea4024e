/*
 * Lets the stadium side hold or release the time slots of one yard over seven days, starting
 * today. init builds a row of seven date cells and wires list taps to confirm dialogs. initData
 * loads the yard's slots once through YardManager into availableTemp, then filters them by the
 * selected day into availableList. getOrder likewise loads all of the stadium's orders once into
 * orderTemp and filters them by yard and day into orderlist. Both filtered lists reach the same
 * YardReserveAdapter through setDataChange. reserve and cancel change orders on the server, update
 * the order cache and then run getOrder again.
 */
package com.brimetia.jhsports.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.adapter.YardReserveAdapter;
import com.brimetia.jhsports.entity.AvailableStadiumYard;
import com.brimetia.jhsports.entity.StadiumYardOrder;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.OrderManager;
import com.brimetia.jhsports.manager.YardManager;
import com.brimetia.jhsports.utils.DateUtil;
import com.brimetia.jhsports.widgets.DeleteDialog;

import java.util.ArrayList;

public class YardReserveActivity extends BaseActivity {

	private LinearLayout img_stadium_reserve_back;
	private ListView lv_stadium_reserve;
	private LinearLayout ll_stadium_reserve;
	private LinearLayout ll_stadium_reserve_itemview;

	private View stadium_reserve_headtime, stadium_reserve_frame;
	private TextView stadium_reserve_week, stadium_reserve_day;
	private String dateWithWeek, mSelectedDate;
	/**
	 * Fixed at 1 and shared by every request on this screen.
	 */
	private int stadiumsId = 1;
	/**
	 * yardId arrives as a string extra and is parsed with Integer.parseInt in each request and
	 * filter. A missing or non-numeric id therefore throws NumberFormatException at those points.
	 */
	private String yardId, yardName;

	// 弹出对话框
	private TextView tv_yes, tv_no, tv_message;

	// 数据存储容器
	private ArrayList<StadiumYardOrder> orderlist = new ArrayList<StadiumYardOrder>();
	/**
	 * The Temp lists cache the full server results. While a cache is non-empty no further request
	 * is made for it, and the other two lists hold only the entries for the selected day.
	 */
	private ArrayList<StadiumYardOrder> orderTemp = new ArrayList<StadiumYardOrder>();
	private ArrayList<AvailableStadiumYard> availableList = new ArrayList<AvailableStadiumYard>();
	private ArrayList<AvailableStadiumYard> availableTemp = new ArrayList<AvailableStadiumYard>();

	public YardReserveAdapter reserveAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stadium_reserve);
		Intent intent = getIntent();
		yardId = intent.getStringExtra("id");
		yardName = intent.getStringExtra("name");
		init();
		// init must run first, because it sets mSelectedDate and initData calls equals on the date
		// it receives.
		initData(stadiumsId, mSelectedDate);
	}

	public void init() {

		img_stadium_reserve_back = (LinearLayout) findViewById(R.id.img_stadium_reserve_back);

		img_stadium_reserve_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lv_stadium_reserve = (ListView) findViewById(R.id.lv_stadium_reserve);
		ll_stadium_reserve = (LinearLayout) findViewById(R.id.ll_stadium_reserve);
		stadium_reserve_headtime = LayoutInflater.from(this).inflate(
				R.layout.activity_stadium_reserve_headtime, null);
		ll_stadium_reserve_itemview = (LinearLayout) stadium_reserve_headtime
				.findViewById(R.id.ll_stadium_reserve_itemview);
		// 初始化时间选择内容
		mSelectedDate = DateUtil.getDateWithYear(System.currentTimeMillis());
		// mSelectedDate starts as today, and cell i shows the date i days later. So the first cell
		// is highlighted and matches the first selection.
		dateWithWeek = DateUtil.getWeek(System.currentTimeMillis());
		// Seven cells: today plus the six following days.
		for (int i = 0; i < 7; i++) {
			stadium_reserve_frame = LayoutInflater.from(this).inflate(
					R.layout.activity_stadium_reserve_time_item, null);

			stadium_reserve_week = (TextView) stadium_reserve_frame
					.findViewById(R.id.stadium_reserve_week);
			stadium_reserve_day = (TextView) stadium_reserve_frame
					.findViewById(R.id.stadium_reserve_day);

			if (i == 0) {
				stadium_reserve_week.setText(dateWithWeek);
				stadium_reserve_day.setText(mSelectedDate);
				stadium_reserve_frame.setBackgroundColor(Color
						.parseColor("#db754b"));
				stadium_reserve_week.setTextColor(Color.parseColor("#ffffff"));
				stadium_reserve_day.setTextColor(Color.parseColor("#ffffff"));
			} else {
				stadium_reserve_week.setText(DateUtil.getAddDay(i));
				stadium_reserve_day
						.setText(DateUtil.getDateWithYearAfterDay(i));
			}
			stadium_reserve_frame.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					/**
					 * 获取点击控件对应的日期，并且更改布局颜色
					 */
					mSelectedDate = view.getTag().toString();
					// The data is filtered for the new date first. The loop below then recolours
					// the cells by comparing each cell's tag with that date.
					initData(stadiumsId, mSelectedDate);
					/**
					 * 遍历当前界面内的所有日期控件内容，更改背景及颜色
					 */
					for (int x = 0; x < ll_stadium_reserve_itemview
							.getChildCount(); x++) {

						TextView stadium_reserve_week = (TextView) ll_stadium_reserve_itemview
								.getChildAt(x).findViewById(
										R.id.stadium_reserve_week);
						TextView stadium_reserve_day = (TextView) ll_stadium_reserve_itemview
								.getChildAt(x).findViewById(
										R.id.stadium_reserve_day);
						// Example: after a tap on the third cell, only the child whose tag equals
						// that date gets the accent background and white text. Every other cell
						// goes back to a white background with grey text.
						if (ll_stadium_reserve_itemview.getChildAt(x).getTag()
								.toString().equals(mSelectedDate)) {
							ll_stadium_reserve_itemview.getChildAt(x)
									.setBackgroundColor(
											Color.parseColor("#db754b"));
							stadium_reserve_week.setTextColor(Color
									.parseColor("#ffffff"));
							stadium_reserve_day.setTextColor(Color
									.parseColor("#ffffff"));

						} else {
							ll_stadium_reserve_itemview.getChildAt(x)
									.setBackgroundColor(
											Color.parseColor("#ffffff"));
							stadium_reserve_week.setTextColor(Color
									.parseColor("#666666"));
							stadium_reserve_day.setTextColor(Color
									.parseColor("#666666"));
						}
					}
				}
			});

			// The tag is the day text shown in the cell. onClick reads it back as the selected
			// date, and the filters compare it by equals with the server's day values, so a slot
			// or order matches only when the two formats agree.
			stadium_reserve_frame.setTag(stadium_reserve_day.getText());
			ll_stadium_reserve_itemview.addView(stadium_reserve_frame);

		}
		// Each call to init adds another header row of date cells, so init runs only from onCreate
		// here.
		ll_stadium_reserve.addView(stadium_reserve_headtime);

		lv_stadium_reserve
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (availableList != null) {
							// The position indexes availableList, which is the list the adapter
							// was built on. Reserved slots get the cancel prompt, and the others
							// get the reserve prompt. "Yes" cancels or reserves; "no" closes.
							if (availableList.get(position).isReserved()) {
								// tv_yes, tv_no and tv_message are reassigned for each dialog. The
								// listeners capture position and the dialog itself, not those
								// fields.
								final Dialog dialog = new DeleteDialog(
										YardReserveActivity.this,
										R.style.MyDialog);
								dialog.setContentView(R.layout.dialog_delete_photo);
								dialog.show();
								tv_message = (TextView) dialog
										.findViewById(R.id.tv_message);
								tv_message
										.setText("确定要取消预留场地吗？\n取消预留后用户可再次对该场地进行操作！");
								tv_yes = (TextView) dialog
										.findViewById(R.id.tv_yes);
								tv_no = (TextView) dialog.findViewById(R.id.tv_no);
								tv_yes.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
										// cancel searches orderlist, so it can only find a hold
										// among the orders filtered for the selected day.
										cancel(availableList.get(position));
									}
								});
								tv_no.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();

									}
								});
							} else {

								final Dialog dialog = new DeleteDialog(
										YardReserveActivity.this,
										R.style.MyDialog);
								dialog.setContentView(R.layout.dialog_delete_photo);
								dialog.show();
								tv_message = (TextView) dialog
										.findViewById(R.id.tv_message);
								tv_message.setText("确定要预留场地吗？\n预留后用户无法再对该场地进行操作！");
								tv_yes = (TextView) dialog
										.findViewById(R.id.tv_yes);
								tv_no = (TextView) dialog.findViewById(R.id.tv_no);
								tv_yes.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
										reserve(availableList.get(position));

									}
								});
								tv_no.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
							}

						}

					}
				});
	}

	public void initData(int stadiumsId, String date) {
		// With a cached slot list, the day is filtered locally and no request is made. An empty
		// cache, whether never filled or filled with an empty server result, triggers a fetch.
		if (availableTemp.size() != 0) {
			// 有数据
			availableList.clear();
			for (int i = 0; i < availableTemp.size(); i++) {
				// A slot whose day is null applies to every date, and any other slot applies only
				// to the date equal to its day. Example: for date D, a slot with day D and a slot
				// with a null day are kept, and a slot for another day is dropped.
				if (date.equals(availableTemp.get(i).getDay())
						|| availableTemp.get(i).getDay() == null) {
					availableList.add(availableTemp.get(i));
				}
			}
			// This branch relies on reserveAdapter already existing. The fetch branch creates it
			// on the first non-null result.
			reserveAdapter.setDataChange(availableList);
			getOrder(stadiumsId, date);
		} else {
			// 没数据
			YardManager.getInstance().GetYardTurn(stadiumsId,
					Integer.parseInt(yardId),
					new CommonCallBack<ArrayList<AvailableStadiumYard>>() {

						@Override
						public void onStart() {
							showWaitingDialog(R.string.waiting_loading);

						}

						@Override
						public void onSuccess(ArrayList<AvailableStadiumYard> data) {
							dismissWaitingDialog();
							if (data != null) {
								// availableList is not cleared here. It can only hold entries
								// after a fetch that returned slots, and that fetch makes the
								// cache non-empty, so this branch is not reached again.
								availableTemp = data;
								for (int i = 0; i < data.size(); i++) {
									if (date.equals(data.get(i).getDay())
											|| data.get(i).getDay() == null) {
										availableList.add(data.get(i));
									}
								}
								reserveAdapter = new YardReserveAdapter(
										YardReserveActivity.this, availableList,
										yardName, yardId);
								lv_stadium_reserve.setAdapter(reserveAdapter);
								// Orders are requested only after the slots arrive, so on this
								// path getOrder always finds an adapter.
								getOrder(stadiumsId, date);
							}
						}

						@Override
						public void onFailed(Throwable throwable, String reason) {
							dismissWaitingDialog();
							Toast.makeText(YardReserveActivity.this, "数据请求失败！",
									Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	/**
	 * 获取该场馆所有订单数据
	 * 
	 * @param stadiumsId
	 * @param date
	 */
	public void getOrder(int stadiumsId, String date) {
		// Same caching as initData: once orderTemp holds the stadium's orders, other days and
		// later changes are filtered locally.
		if (orderTemp.size() != 0) {
			orderlist.clear();
			// 有数据
			for (int i = 0; i < orderTemp.size(); i++) {
				StadiumYardOrder order = orderTemp.get(i);
				// Keeps the orders of this yard on the selected day. Orders for the stadium's
				// other yards stay only in orderTemp.
				if (order.getStadium_yard_id() == Integer.parseInt(yardId)
						&& date.equals(order.getDay())) {
					orderlist.add(order);
				}
			}
			// The null check covers orders that arrive before a slot list has built the adapter.
			if (reserveAdapter != null) {
				reserveAdapter.setDataChange(orderlist);
			}

		} else {
			// 没数据

			OrderManager.getInstance().GetAllStadiumOrder(stadiumsId,
					new CommonCallBack<ArrayList<StadiumYardOrder>>() {

						@Override
						public void onStart() {
							showWaitingDialog(R.string.waiting_loading);

						}

						@Override
						public void onSuccess(ArrayList<StadiumYardOrder> data) {
							dismissWaitingDialog();
							if (data != null) {
								orderTemp = data;
								for (int i = 0; i < data.size(); i++) {
									StadiumYardOrder order = data.get(i);
									if (order.getStadium_yard_id() == Integer
											.parseInt(yardId)
											&& date.equals(order.getDay())) {
										orderlist.add(order);
									}
								}
								if (reserveAdapter != null) {
									reserveAdapter.setDataChange(orderlist);
								}
							}
						}

						@Override
						public void onFailed(Throwable throwable, String reason) {
							dismissWaitingDialog();
							Toast.makeText(YardReserveActivity.this, "数据请求失败！",
									Toast.LENGTH_SHORT).show();
						}
					});
		}

	}

	/**
	 * Holds the slot for the selected day; the new order joins the cached ones, which mark it.
	 */
	private void reserve(AvailableStadiumYard available) {
		// Places an order for the tapped slot on mSelectedDate, under the fixed stadium id and
		// this yard.
		YardManager.getInstance().AddStadiumYardOrder(stadiumsId,
				Integer.parseInt(yardId), available.getId(), mSelectedDate,
				new CommonCallBack<StadiumYardOrder>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(StadiumYardOrder data) {
						// Adding the new order to the cache makes getOrder take its local branch,
						// so the hold appears without reloading every order.
						orderTemp.add(data);
						getOrder(stadiumsId, mSelectedDate);
					}

					@Override
					public void onFailed(Throwable throwable, String reason) {
						Toast.makeText(YardReserveActivity.this, "预留失败！",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Deletes the seller's hold on the slot for the selected day, then drops it from the cache.
	 */
	private void cancel(AvailableStadiumYard available) {
		// Only the first order for this slot with is_reserved above 0 is deleted. If no order
		// matches, the tap does nothing.
		for (final StadiumYardOrder order : orderlist) {
			if (order.getAvailable_stadium_yard_id() == available.getId()
					&& order.getIs_reserved() > 0) {
				YardManager.getInstance().DeleteStadiumYardOrder(stadiumsId,
						Integer.parseInt(yardId), order.getId(),
						new CommonCallBack<String>() {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(String data) {
								// Removing the order from both lists keeps the cache and the day
								// list in step, and getOrder then rebuilds orderlist from
								// orderTemp. If orderTemp becomes empty, getOrder fetches from the
								// server instead.
								orderTemp.remove(order);
								orderlist.remove(order);
								getOrder(stadiumsId, mSelectedDate);
							}

							@Override
							public void onFailed(Throwable throwable, String reason) {
								Toast.makeText(YardReserveActivity.this, "取消失败！",
										Toast.LENGTH_SHORT).show();
							}
						});
				// Returning right after the request means the loop never advances again. So the
				// callback's removal from orderlist cannot break this iteration.
				return;
			}
		}
	}

	@Override
	public boolean mHandlerMessage(Message msg) {
		return false;
	}

}
