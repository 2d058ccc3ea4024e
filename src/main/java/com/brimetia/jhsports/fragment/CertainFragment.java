/*
 * Lists stadium orders split into verified and unverified, chosen with two radio buttons, and
 * opens a detail screen for a tapped row. initData fetches all orders for stadium id 1 and keeps
 * them in userData. It then requests the yard info, and checkData splits the orders by is_arrived.
 * The yard callback collects yard ids and names, shows the unverified list and only then attaches
 * the button listeners. Each list rebuilds orderMessages, which the adapter wraps, and finds a row
 * image through map by the yard_id of the order's yard. onStart fetches again after OrderSingle
 * sets isOk.
 */
package com.brimetia.jhsports.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.activity.OrderSingle;
import com.brimetia.jhsports.adapter.OrderMessageAdapter;
import com.brimetia.jhsports.entity.OrderMessage;
import com.brimetia.jhsports.entity.StadiumYard;
import com.brimetia.jhsports.entity.StadiumYardOrder;
import com.brimetia.jhsports.entity.Stadiums;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.OrderManager;
import com.brimetia.jhsports.manager.YardManager;
import com.brimetia.jhsports.utils.PictureUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// 本fragment主要包含两个逻辑:订单已验证和未验证状态和实现点进去显示订单详细信息的相关内容
public class CertainFragment extends Fragment {
	private RadioButton button_certain;
	private RadioButton button_notcertain;
	private TextView textView_empty;
	private OrderMessage orderMessage;
	// 列表展示订单信息
	private ListView listView_message;
	// 订单信息适配器
	private OrderMessageAdapter orderMessageAdapter;
	// 订单信息集合
	private ArrayList<OrderMessage> orderMessages = new ArrayList<OrderMessage>();
	// 存场馆用户订单信息;
	private ArrayList<StadiumYardOrder> userData;
	// 存未验证的所有订单信息
	private ArrayList<StadiumYardOrder> checkOrders;
	// 存验证的所有订单信息
	private ArrayList<StadiumYardOrder> certainOrders;
	// 场馆预定信息
	private ArrayList<StadiumYard> stadiumYards;
	private int stadiumYardId;
	private ArrayList<Integer> yardId;
	private ArrayList<String> yardName;
	private ArrayList<Integer> yard_ids;
	private Context context;
	private String name = null;
	// 记录位置
	private int myposition;
	private int orderYardStadiumId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_certain, null);
		initevent(view);
		initData(1);
		// This replaces the empty map declared further down; lookups use a yard's yard_id as the
		// key.
		map = PictureUtil.Pictures();
		// The adapter holds orderMessages, so certain and nonCertain refresh it by refilling that
		// list and notifying.
		orderMessageAdapter = new OrderMessageAdapter(getActivity(),
				orderMessages);
		return view;
	}

	// 控件初始化及绑定跳页
	private void initevent(View view) {
		textView_empty = (TextView) view.findViewById(R.id.empty);
		button_certain = (RadioButton) view.findViewById(R.id.radBtn_certain);
		button_notcertain = (RadioButton) view
				.findViewById(R.id.radBtn_notcertain);
		listView_message = (ListView) view.findViewById(R.id.listview_certain);
		listView_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				myposition = position;
				// The row's order, from the orders shown (verified or unverified), not from all.
				ArrayList<StadiumYardOrder> userData = button_certain.isChecked() ? certainOrders : checkOrders;
				Intent intent = new Intent(getActivity(), OrderSingle.class);
				// Each extra is read from the same order, so the detail screen describes one
				// booking; the image is taken from the row message at the same position in
				// orderMessages.
				intent.putExtra("id", userData.get(position).getUser_order_id());
				intent.putExtra("time", userData.get(position).getDay());
				intent.putExtra("stadiumYardName",
						userData.get(position).getUser_name());
				intent.putExtra("creatTime", userData.get(position).getCreated_at());
				intent.putExtra("price", userData.get(position).getUser_order()
						.getPrice());
				intent.putExtra("orderCode", userData.get(position).getUser_order()
						.getConsumer_code());
				intent.putExtra("image", orderMessages.get(position).getImage());
				startActivity(intent);
			}
		});
	}

	// 设置两个按钮的逻辑
	private void checkOnclick() {
		button_certain.setOnClickListener(new View.OnClickListener() {
			// 已验证的按钮点击事件
			@Override
			public void onClick(View v) {
				certain();
			}
		});
		button_notcertain.setOnClickListener(new View.OnClickListener() {
			// 未验证的按钮点击事件
			@Override
			public void onClick(View v) {
				nonCertain();
			}
		});

	}

	// 初始化进入显示未验证的数据数据,界面布局默认显示未验证的布局
	private void normalData() {
		button_notcertain.setChecked(true);
		nonCertain();
	}

	// 把订单分为已验证和未验证的订单
	private void checkData() {
		// New lists are made on each call, so a refetch from onStart replaces the split instead of
		// adding to it.
		checkOrders = new ArrayList<StadiumYardOrder>();
		certainOrders = new ArrayList<StadiumYardOrder>();
		for (int i = 0; i < userData.size(); i++) {
			// is_arrived true means verified, and every other order counts as unverified.
			if (userData.get(i).getIs_arrived()) {
				certainOrders.add(userData.get(i));
			} else {
				checkOrders.add(userData.get(i));
			}
		}
	}

	// 设置未验证按钮的点击事件
	private void nonCertain() {
		// With no unverified orders, the adapter's static list is cleared and the empty text view
		// is shown in place of rows.
		if (checkOrders.size() > 0) {
			// 如果orderMessages有数据,先清除
			orderMessages.clear();
			// 显示所有的订单数据
			for (int i = 0; i < checkOrders.size(); i++) {
				// Orders with id 0 get no row.
				if (checkOrders.get(i).getId() != 0) {
					orderMessage = new OrderMessage();
					orderMessage.setCertain("未验证");
					orderMessage.setMessage("xx预定了xx时间xx场馆");
					orderMessage.setMessage_time(checkOrders.get(i).getDay());
					orderMessage.setName(checkOrders.get(i).getUser_name());
					// hash表获取照片
					if (stadiumYards != null) {
						for (int j = 0; j < stadiumYards.size(); j++) {
							// The order's stadium_yard_id is matched to a yard's id, but the image
							// key is that yard's yard_id; if several yards match, the last one
							// wins.
							if (checkOrders.get(i).getStadium_yard_id() == stadiumYards
									.get(j).getId()) {
								orderMessage.setImage(map.get(stadiumYards
										.get(j).getYard_id()));
							}
						}
					}
					orderMessages.add(orderMessage);
				}
				// The adapter is attached and notified after each order, so the list shows the
				// rows built so far.
				listView_message.setAdapter(orderMessageAdapter);
				orderMessageAdapter.notifyDataSetChanged();
			}
		} else {
			OrderMessageAdapter.list.clear();
			textView_empty.setText("暂无订单信息");
			listView_message.setEmptyView(textView_empty);
		}
	}

	// 已验证按钮的点击事件
	private void certain() {
		// Same steps as nonCertain, over the verified orders and with the verified label.
		if (certainOrders.size() > 0) {
			// 如果orderMessages有数据,先清除
			orderMessages.clear();
			for (int i = 0; i < certainOrders.size(); i++) {
				if (certainOrders.get(i).getId() != 0) {
					orderMessage = new OrderMessage();
					orderMessage.setCertain("已验证");
					orderMessage.setMessage("xx预定了xx时间xx场馆");
					orderMessage.setMessage_time(certainOrders.get(i).getDay());
					orderMessage.setName(certainOrders.get(i).getUser_name());
					// hash表获取照片
					if (stadiumYards != null) {
						for (int j = 0; j < stadiumYards.size(); j++) {
							if (certainOrders.get(i).getStadium_yard_id() == stadiumYards
									.get(j).getId()) {
								orderMessage.setImage(map.get(stadiumYards
										.get(j).getYard_id()));
							}
						}
					}
					orderMessages.add(orderMessage);
				}
				listView_message.setAdapter(orderMessageAdapter);
				orderMessageAdapter.notifyDataSetChanged();
			}
		} else {
			OrderMessageAdapter.list.clear();
			textView_empty.setText("暂无订单信息");
			listView_message.setEmptyView(textView_empty);
		}
	}

	private void initData(final int stadiumsid) {
		OrderManager.getInstance().GetAllStadiumOrder(stadiumsid,
				new CommonCallBack<ArrayList<StadiumYardOrder>>() {

					@Override
					public void onSuccess(ArrayList<StadiumYardOrder> data) {
						// A null result keeps the previous userData and the previous split.
						if (data != null) {
							userData = data;
							// Yard info is requested with a fixed stadium id and date, and
							// checkData then splits the new orders.
							initYardData(1, "2015-05-11");
							checkData();
						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailed(Throwable throwable, String reason) {
						System.err.println("000000");
					}

				});
	}

	/**
	 * Maps a yard_id to an image value from PictureUtil; it is filled in onCreateView.
	 */
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();

	// 获取对应场馆id的数据
	private void initYardData(final int stadiumsid, String time) {
		// Fresh lists are made per request, and the three are parallel, so index i holds the id,
		// name and yard_id of the same yard.
		yardId = new ArrayList<Integer>();
		yardName = new ArrayList<String>();
		yard_ids = new ArrayList<Integer>();
		YardManager.getInstance().getStadiumsYardsInfo(stadiumsid, time,
				new CommonCallBack<Stadiums>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(Stadiums data) {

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
							// Listeners are attached only here, so before the yard data arrives
							// the buttons rebuild no list.
							normalData();
							checkOnclick();
						}

					}

					@Override
					public void onFailed(Throwable throwable, String reason) {
					}

				});
	}

	// 更新订单信息列表的方法，删除已消费的订单
	@Override
	public void onStart() {
		// When OrderSingle.isOk is set, it is reset and the orders are fetched again on return,
		// so the verified order leaves the unverified rows.
		if (OrderSingle.isOk) {
			// Reset first, so later returns do not fetch again unless OrderSingle sets it anew.
			OrderSingle.isOk = false;
			initData(1);
		}
		super.onStart();
	}
}
