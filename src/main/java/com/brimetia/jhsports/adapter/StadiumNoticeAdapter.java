package com.brimetia.jhsports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimetia.jhsports.R;

/**
 * Sample notices: row i shows notice[i] and its time[i].
 */
public class StadiumNoticeAdapter extends BaseAdapter {
	String[] notice = { "五一期间场馆正常营业，欢迎预订。", "本周六上午场地维护，暂停预订。",
			"新增两片羽毛球场地，即日起开放。", };
	String[] time = { "2015-04-28 10:00", "2015-04-20 09:30", "2015-04-12 15:00", };
	private Context context;

	public StadiumNoticeAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return notice.length;
	}

	@Override
	public Object getItem(int position) {
		return notice[position];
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
		viewHolder.tv_stadium_notice_content.setText(notice[position]);
		viewHolder.tv_stadium_notice_time.setText(time[position]);

		return convertView;
	}

	class ViewHolder {
		TextView tv_stadium_notice_content;
		TextView tv_stadium_notice_time;
	}
}
