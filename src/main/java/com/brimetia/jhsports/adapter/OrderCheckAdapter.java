/*
 * Binds OrderMessage rows to the order check list. Each new row is inflated from
 * item_listview_ordercheck, and its five child views are cached in a ViewHolder stored as the
 * row's tag. getCount and getView both read the shared static list, through getItem for the row
 * data.
 */
package com.brimetia.jhsports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.entity.OrderMessage;

import java.util.ArrayList;

/**
 * Rows of the order check list. The list is static, so the most recent constructor call sets the
 * data for every instance, and CheckFragment clears it through the class.
 */
public class OrderCheckAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this reference rather than copying the list, so later changes to
	 * the caller's list are what the adapter reads.
	 */
	public static ArrayList<OrderMessage> list = new ArrayList<OrderMessage>();

	public OrderCheckAdapter(Context context, ArrayList<OrderMessage> list) {
		super();
		this.context = context;
		// Written through the class name because the field is static; a parameter with the same
		// name shadows it.
		OrderCheckAdapter.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row's place, not its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Children are looked up only for a newly inflated row; a recycled row brings its holder
		// back through getTag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_ordercheck, parent, false);

			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView_message);
			viewHolder.textView_name = (TextView) convertView
					.findViewById(R.id.textView_name);
			viewHolder.textView_message = (TextView) convertView
					.findViewById(R.id.textView_message);
			viewHolder.textView_time = (TextView) convertView
					.findViewById(R.id.textView_hour);
			viewHolder.textView_certain = (TextView) convertView
					.findViewById(R.id.textView_certain);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OrderMessage orderMessage = (OrderMessage) getItem(position);
		// getImage holds a drawable resource id.
		viewHolder.imageView.setImageResource(orderMessage.getImage());
		viewHolder.textView_message.setText(orderMessage.getMessage());
		viewHolder.textView_time.setText(orderMessage.getMessage_time());
		viewHolder.textView_certain.setText(orderMessage.getCertain());
		viewHolder.textView_name.setText(orderMessage.getName());
		return convertView;
	}

	/**
	 * Lets findViewById run once per inflated row instead of on every bind.
	 */
	class ViewHolder {
		ImageView imageView;
		TextView textView_name;
		TextView textView_message;
		TextView textView_time;
		TextView textView_certain;
	}
}
