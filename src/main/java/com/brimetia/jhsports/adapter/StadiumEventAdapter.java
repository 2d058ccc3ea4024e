package com.brimetia.jhsports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimetia.jhsports.R;

/**
 * Sample events: row i shows event[i] and its time[i], in the notice row layout.
 */
public class StadiumEventAdapter extends BaseAdapter {
	String[] event = { "周末羽毛球友谊赛，报名从速。", "会员日：全天场地八折。", "青少年篮球训练营开始招生。", };
	String[] time = { "2015-05-09 14:00", "2015-05-01 08:00", "2015-04-25 09:00", };
	private Context context;

	public StadiumEventAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return event.length;
	}

	@Override
	public Object getItem(int position) {
		return event[position];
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
					R.layout.item_listview_stadium_notice, null);

			viewHolder.tv_stadium_notice_content = (TextView) convertView
					.findViewById(R.id.tv_stadium_notice_content);
			viewHolder.tv_stadium_notice_time = (TextView) convertView
					.findViewById(R.id.tv_stadium_notice_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_stadium_notice_content.setText(event[position]);
		viewHolder.tv_stadium_notice_time.setText(time[position]);

		return convertView;
	}

	class ViewHolder {
		TextView tv_stadium_notice_content;
		TextView tv_stadium_notice_time;
	}
}
