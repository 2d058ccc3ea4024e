/*
 * Shows a stadium's yard orders in a list, filtered by one day and one order state. onCreateView
 * starts an asynchronous fetch of all orders for stadium 1. Its success callback then fetches the
 * stadium's yards, and that callback shows today's used orders. After that, picking a state in the
 * spinner or a date in the dialog filters the cached orders again: checkState rebuilds Orderlist
 * from order_data, and checkmessage turns Orderlist into OrderMessage rows. Both steps share those
 * fields, so checkState must run before each checkmessage.
 */
package com.brimetia.jhsports.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.adapter.OrderCheckAdapter;
import com.brimetia.jhsports.entity.OrderMessage;
import com.brimetia.jhsports.entity.StadiumYard;
import com.brimetia.jhsports.entity.StadiumYardOrder;
import com.brimetia.jhsports.entity.Stadiums;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.OrderManager;
import com.brimetia.jhsports.manager.YardManager;
import com.brimetia.jhsports.utils.DateUtil;
import com.brimetia.jhsports.utils.PictureUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CheckFragment extends Fragment {
	private OrderMessage orderMessage;
	/**
	 * This fragment's own list, released with it.
	 */
	private ListView listView_check;
	private TextView textView_date, textView_empty;
	private OrderCheckAdapter orderCheckAdapter;
	/**
	 * order_state is set only by the spinner listener, to the server's state string ("used",
	 * "completed" or "canceled"); dateInfo reads it back for a newly chosen date.
	 */
	private String time, date, order_state;
	private Context context;
	private ArrayList<StadiumYard> stadiumYards;// 场馆
	/**
	 * yard_ids, yardName and yardId are filled together by initYardData, so index i in all three
	 * refers to the same yard.
	 */
	private ArrayList<Integer> yard_ids;
	/**
	 * Orders matching the current date and state; checkState replaces it wholesale and
	 * checkmessage reads it, so it must already hold a list.
	 */
	private ArrayList<StadiumYardOrder> Orderlist;
	private ArrayList<OrderMessage> orderMessages;
	/**
	 * Every order fetched for the stadium. getAllOrder sets it to an empty list before the
	 * request, so filtering before the response arrives finds nothing instead of failing.
	 */
	private ArrayList<StadiumYardOrder> order_data;
	private ArrayList<String> yardName;// 场馆名字
	private ArrayList<Integer> yardId;
	/**
	 * Maps a yard's yard_id to the value passed to OrderMessage.setImage; onCreateView replaces
	 * this empty map with PictureUtil.Pictures().
	 */
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
	private Spinner spinner_state;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_check, null);
		listView_check = (ListView) view.findViewById(R.id.listview_check);
		textView_date = (TextView) view.findViewById(R.id.textview_date);
		spinner_state = (Spinner) view.findViewById(R.id.spinner_state);
		textView_empty = (TextView) view.findViewById(R.id.empty);
		// The fetch is started before the spinner listener is attached, so order_data is already
		// an empty list, not null, when a selection event filters it.
		getAllOrder(1);
		spinnermessage();
		map = PictureUtil.Pictures();
		return view;
	}

	// 显示今天
	private void getToday() {
		// The date view is set first because dateInfo and the spinner listener later read the
		// selected date back from its text.
		textView_date.setText(DateUtil.getDay());
		// Today's view starts with the "used" state, which matches the spinner's first entry.
		checkState(DateUtil.getDay(), "used");
		System.out.println(Orderlist + "gettoday");
		checkmessage();
	}

	// 按选择的日期和当前状态显示订单
	private void dateInfo() {
		// Reuses the state last chosen in the spinner, with the date that checkDate has just
		// written into the view.
		checkState(textView_date.getText().toString(), order_state);
		checkmessage();
	}

	// 加载spinnerUI
	private void spinnermessage() {
		final ArrayList<String> list_state = new ArrayList<String>();
		list_state.add("已使用");
		list_state.add("已付款");
		list_state.add("未付款");
		// 实例化一个适配器，将主数据传递进适配器，同时声明用什么样的布局显示spinner
		ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_normal_check, list_state);
		// 设置spinner布局格式
		adapter_state
				.setDropDownViewResource(R.layout.item_normal_spinner);
		// 绑定适配器到控件
		spinner_state.setAdapter(adapter_state);
		// 为spinner添加事件监听器
		spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Maps the spinner label to the server state string; for example, position 1,
				// "已付款", becomes "completed".
				String stateInfo = list_state.get(position);
				if (stateInfo.equals("已付款")) {
					order_state = "completed";
				} else if (stateInfo.equals("已使用")) {
					order_state = "used";
				} else if (stateInfo.equals("未付款")) {
					order_state = "canceled";
				}
				// Filters with the date currently shown, so changing the state keeps the chosen
				// day.
				date = textView_date.getText().toString();
				checkState(date, order_state);
				checkmessage();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// 选择日期
		textView_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				checkDate();
			}
		});

	}

	// 获取场馆所有的订单
	private void getAllOrder(int stadiumsid) {
		order_data = new ArrayList<StadiumYardOrder>();
		OrderManager.getInstance().GetAllStadiumOrder(stadiumsid,
				new CommonCallBack<ArrayList<StadiumYardOrder>>() {

					@Override
					public void onSuccess(ArrayList<StadiumYardOrder> data) {
						// Replaces the cached orders before yard data is requested, so getToday
						// runs with the orders already in place.
						order_data = data;
						// Yard info is requested for stadium 1 with the date string given here;
						// its success handler goes on to show today's orders.
						initYardData(1, "2015-05-11");
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailed(Throwable throwable, String reason) {
						Toast.makeText(getActivity(), "数据请求失败！", Toast.LENGTH_SHORT).show();
					}
				});
	}

	// 选择日期
	private void checkDate() {
		// The dialog opens on the current date.
		Calendar c_date = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// monthOfYear 从 0 开始，显示时加 1
						if (monthOfYear + 1 < 10) {
							if (dayOfMonth < 10) {
								textView_date.setText(year + "-" + "0"
										+ (monthOfYear + 1) + "-" + "0"
										+ dayOfMonth);
								time = year + "-" + "0" + (monthOfYear + 1)
										+ "-" + "0" + dayOfMonth;
							} else {
								textView_date.setText(year + "-" + "0"
										+ (monthOfYear + 1) + "-" + dayOfMonth);
								time = year + "-" + "0" + (monthOfYear + 1)
										+ "-" + dayOfMonth;
							}
						} else if (monthOfYear + 1 >= 10) {
							if (dayOfMonth < 10) {
								textView_date.setText(year + "-"
										+ (monthOfYear + 1) + "-" + "0"
										+ dayOfMonth);
								time = year + "-" + (monthOfYear + 1) + "-"
										+ dayOfMonth;
							} else {
								textView_date.setText(year + "-"
										+ (monthOfYear + 1) + "-" + dayOfMonth);
								time = year + "-" + (monthOfYear + 1) + "-"
										+ dayOfMonth;
							}
						}
						// dateInfo reads the text set just above, so it must run after setText.
						dateInfo();
					}

				}, c_date.get(Calendar.YEAR), c_date.get(Calendar.MONTH),
				c_date.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	// 显示符合条件的订单
	private void checkmessage() {

		// Orderlist comes from checkState, which every caller runs first.
		if (Orderlist.size() != 0) {
			orderMessages = new ArrayList<OrderMessage>();
			for (int i = 0; i < Orderlist.size(); i++) {
				orderMessage = new OrderMessage();
				// 获取yard_id
				for (int j = 0; stadiumYards != null && j < stadiumYards.size(); j++) {
					if (Orderlist.get(i).getStadium_yard_id() == stadiumYards
							.get(j).getId()) {
						orderMessage.setImage(map.get(stadiumYards.get(j)
								.getYard_id()));
					}

				}
				// 获取支付信息
				if (Orderlist.get(i).getUser_order().getState().equals("used"))
					orderMessage.setCertain("已使用");
				else if (Orderlist.get(i).getUser_order().getState()
						.equals("completed"))
					orderMessage.setCertain("已付款");
				else if (Orderlist.get(i).getUser_order().getState()
						.equals("canceled"))
					orderMessage.setCertain("未付款");
				orderMessage.setMessage(Orderlist.get(i).getCreated_at());
				// 订单日期
				orderMessage.setMessage_time(Orderlist.get(i).getDay());
				orderMessages.add(orderMessage);
			}
			// A new adapter is built on each call, so the list shows only the latest filter
			// result.
			orderCheckAdapter = new OrderCheckAdapter(getActivity(),
					orderMessages);
			listView_check.setAdapter(orderCheckAdapter);
		} else {
			// Empties the adapter's static list so rows from an earlier filter disappear, then
			// shows the empty text view instead.
			OrderCheckAdapter.list.clear();
			textView_empty.setText("今天暂无订单信息");
			listView_check.setEmptyView(textView_empty);
		}
	}

	// 选择状态
	private void checkState(String date, String state) {
		// Builds a fresh list on each call. An order is kept only when its state and day string
		// both equal the arguments exactly, so "2015-05-03" matches "2015-05-03" but not
		// "2015-5-3". Orders with no user order or no state are skipped.
		Orderlist = new ArrayList<StadiumYardOrder>();
		for (int i = 0; i < order_data.size(); i++) {
			if (order_data.get(i).getUser_order() != null&&order_data.get(i).getUser_order().getState() != null) {
				String data_state = order_data.get(i).getUser_order().getState();
				String data_date = order_data.get(i).getDay();
				if (state.equals(data_state) && date.equals(data_date)) {
					Orderlist.add(order_data.get(i));
				}
			}
		}
	}

	/* 获取今日场馆预定信息 */
	private void initYardData(int stadiumsid, String date) {
		// All three yard lists start empty on each call, so a repeated request does not append to
		// old entries.
		yardId = new ArrayList<Integer>();
		yardName = new ArrayList<String>();
		yard_ids = new ArrayList<Integer>();
		YardManager.getInstance().getStadiumsYardsInfo(stadiumsid, date,
				new CommonCallBack<Stadiums>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(Stadiums data) {
						// A null response leaves the lists empty and shows no orders.
						if (data != null) {
							stadiumYards = data.getStadium_yards();
							for (int i = 0; i < stadiumYards.size(); i++) {
								// 获取场馆名称和id
								String name = stadiumYards.get(i).getName();
								Integer stadium_yard_id = stadiumYards.get(i)
										.getId();
								Integer yard_Id = stadiumYards.get(i)
										.getYard_id();
								yardId.add(stadium_yard_id);
								yardName.add(name);
								yard_ids.add(yard_Id);
							}
							// Called only after stadiumYards is stored, because checkmessage looks
							// up row images through it.
							getToday();
						}
					}

					@Override
					public void onFailed(Throwable error, String msg) {
						Toast.makeText(getActivity(), "数据请求失败！", Toast.LENGTH_SHORT).show();
					}
				});
	}

}
