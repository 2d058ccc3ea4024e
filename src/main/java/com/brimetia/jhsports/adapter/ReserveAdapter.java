/*
 * Lists hour slots of yards for booking, showing each slot's yard name, its hour and a state icon
 * picked from its status. A null list starts as an empty one, and setDataChange swaps in a new
 * list and refreshes. itemid holds a selected index that callers set and read; getView does not
 * use it.
 */
package com.brimetia.jhsports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.constant.GlobalConstant;
import com.brimetia.jhsports.entity.AvailableYard;

import java.util.ArrayList;
import java.util.List;

public class ReserveAdapter extends BaseAdapter {
	private List<AvailableYard> mlist;
	/**
	 * -1 means no item has been set.
	 */
	private int itemid = -1;
	private Context context;

	public ReserveAdapter(Context context, List<AvailableYard> list) {
		if (list == null) {
			mlist = new ArrayList<AvailableYard>();
		} else {
			mlist = list;
		}
		this.context = context;
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	/**
	 * A null list is ignored, so the list shown does not change.
	 */
	public void setDataChange(List<AvailableYard> list) {
		if (list != null) {
			mlist = list;
			this.notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public AvailableYard getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read before the view is bound; the position must be within the current list.
		AvailableYard mAvailableYard = mlist.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_stadium_reserve_item, null);
			viewHolder.tv_stadium_reserve_title = (TextView) convertView
					.findViewById(R.id.tv_stadium_reserve_title);
			viewHolder.tv_stadium_reserve_time = (TextView) convertView
					.findViewById(R.id.tv_stadium_reserve_time);
			viewHolder.img_stadium_reserve_state = (ImageView) convertView
					.findViewById(R.id.img_stadium_reserve_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// A recycled row may have been grey from a seller-reserved slot, so its background is
			// reset to white before the status is applied.
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		viewHolder.tv_stadium_reserve_title.setText(mAvailableYard
				.getStadiumYardName());
		// Appending an empty string turns the hour into text for setText.
		viewHolder.tv_stadium_reserve_time.setText(mAvailableYard.getHour()
				+ "");
		// A null status, or one that matches none of the three cases, leaves the icon as it was on
		// this view.
		if (mAvailableYard.getStatus() != null) {
			if (mAvailableYard.getStatus().equals(
					GlobalConstant.YARD_AVAILABLE)) {
				viewHolder.img_stadium_reserve_state
						.setBackgroundResource(R.drawable.button_19);
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			} else if (mAvailableYard.getStatus().equals(
					GlobalConstant.YARD_RESERVED)) {
				viewHolder.img_stadium_reserve_state
						.setBackgroundResource(R.drawable.button_17);
			} else if (mAvailableYard.getStatus().equals(
					"seller_reserved")) {
				viewHolder.img_stadium_reserve_state
						.setBackgroundResource(R.drawable.button_14);

				convertView.setBackgroundColor(Color.parseColor("#e6e6e6"));
			}
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_stadium_reserve_title;
		ImageView img_stadium_reserve_state;
		TextView tv_stadium_reserve_time;
	}

}
