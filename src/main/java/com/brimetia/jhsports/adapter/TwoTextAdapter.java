package com.brimetia.jhsports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Sample rows of two texts: row i shows first[i] and second[i] in the two TextViews of the row
 * layout. The texts are set as plain strings, so a row's views give them back as they are.
 */
public class TwoTextAdapter extends BaseAdapter {
	private Context context;
	private int layout;
	private int firstId;
	private int secondId;
	private String[] first;
	private String[] second;

	public TwoTextAdapter(Context context, int layout, int firstId, int secondId,
			String[] first, String[] second) {
		super();
		this.context = context;
		this.layout = layout;
		this.firstId = firstId;
		this.secondId = secondId;
		this.first = first;
		this.second = second;
	}

	@Override
	public int getCount() {
		return first.length;
	}

	@Override
	public Object getItem(int position) {
		return first[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, null);
		}
		((TextView) convertView.findViewById(firstId)).setText(first[position]);
		((TextView) convertView.findViewById(secondId)).setText(second[position]);
		return convertView;
	}
}
