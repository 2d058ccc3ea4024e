/*
 * Lists order messages, one inflated row per OrderMessage, with an image and four text fields.
 * Rows are reused through a ViewHolder stored in each view's tag, and getView reads each item
 * through getItem.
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
 * The list is static, so the most recent constructor or setDataChange call sets the data for every
 * instance.
 */
public class OrderMessageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * A shared static field, so every instance reads the same list.
	 */
	public static ArrayList<OrderMessage> list = new ArrayList<OrderMessage>();

	public OrderMessageAdapter(Context context, ArrayList<OrderMessage> list) {
		super();
		this.context = context;
		OrderMessageAdapter.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * This clears the caller's own list, because the constructor and setDataChange keep the
	 * reference they were given.
	 */
	public void removeAll() {
		if (list.size() != 0) {
			list.clear();
		}
		// Notifies even when the list was already empty.
		OrderMessageAdapter.this.notifyDataSetChanged();
	}

	public void setDataChange(ArrayList<OrderMessage> changelist) {
		// A null list here would make getCount throw on the next layout pass.
		list = changelist;
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are positions, so they change when items are removed or reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with the parent but attachToRoot false gives the row the parent's layout
			// params without adding it to the parent.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_ordermessage, parent, false);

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
			// A recycled row already holds its looked-up views in the tag, which avoids calling
			// findViewById again.
			viewHolder = (ViewHolder) convertView.getTag();

		}
		OrderMessage orderMessage = (OrderMessage) getItem(position);
		viewHolder.imageView.setImageResource(orderMessage.getImage());
		viewHolder.textView_message.setText(orderMessage.getMessage());
		viewHolder.textView_time.setText(orderMessage.getMessage_time());
		viewHolder.textView_certain.setText(orderMessage.getCertain());
		viewHolder.textView_name.setText(orderMessage.getName());
		return convertView;

	}

	/**
	 * Caches a row's child views so that they are found only once, when the row is created.
	 */
	class ViewHolder {

		ImageView imageView;
		TextView textView_name;
		TextView textView_message;
		TextView textView_time;
		TextView textView_certain;
	}
}
