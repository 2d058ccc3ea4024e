/*
 * Shows a fixed five-entry ranking list of stadium names, numbered from 1. The third entry is
 * drawn with a highlighted background and white text, and rows are reused through a ViewHolder
 * kept in each view's tag.
 */
package com.brimetia.jhsports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimetia.jhsports.R;

public class RankingAdapter extends BaseAdapter {
	String[] ranking = { "西南财大足球馆", "西南财大足球馆", "西南财大足球馆", "西南财大足球馆",
			"西南财大足球馆",
	};
	private Context context;

	public RankingAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count follows the array, so adding or removing names changes the number of rows.
		return ranking.length;
	}

	@Override
	public Object getItem(int position) {
		return ranking[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_ranking, null);

			viewHolder.stadium_ranking_number = (TextView) convertView
					.findViewById(R.id.stadium_ranking_number);
			viewHolder.stadium_ranking_name = (TextView) convertView
					.findViewById(R.id.stadium_ranking_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Evaluated left to right as (position + 1) + "", so position 2 shows "3" and not "21".
		viewHolder.stadium_ranking_number.setText(position + 1 + "");
		viewHolder.stadium_ranking_name.setText(ranking[position]);
		// Only the third row is highlighted.
		if (position == 2) {
			viewHolder.stadium_ranking_name
					.setBackgroundColor(Color.parseColor("#df5e49"));
			viewHolder.stadium_ranking_name.setTextColor(Color
					.parseColor("#ffffff"));
		} else {
			// Recycled views may come from the highlighted row, so other rows reset the background
			// and borrow the number view's colours to undo the highlight.
			viewHolder.stadium_ranking_name.setBackgroundColor(Color.TRANSPARENT);
			viewHolder.stadium_ranking_name.setTextColor(viewHolder.stadium_ranking_number
					.getTextColors());
		}

		return convertView;
	}

	class ViewHolder {
		TextView stadium_ranking_number;
		TextView stadium_ranking_name;
	}
}
