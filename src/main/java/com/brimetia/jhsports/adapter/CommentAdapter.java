package com.brimetia.jhsports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimetia.jhsports.R;

/**
 * Sample comments: row i shows username[i] and content[i]. CommentReply reads both back from the
 * tapped row's views, so they are set as plain strings.
 */
public class CommentAdapter extends BaseAdapter {
	String[] username = { "运动达人", "小李", "篮球爱好者", "王先生", "周末球友", };
	String[] content = { "场地很干净，灯光也不错，下次还来。", "服务态度好，就是停车有点难。",
			"篮球架很新，地板防滑。", "价格实惠，预订方便。", "更衣室可以再大一点。", };
	private Context context;

	public CommentAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return username.length;
	}

	@Override
	public Object getItem(int position) {
		return content[position];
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
					R.layout.item_listview_comment, null);

			viewHolder.stadium_comment_username = (TextView) convertView
					.findViewById(R.id.stadium_comment_username);
			viewHolder.stadium_comment_content = (TextView) convertView
					.findViewById(R.id.stadium_comment_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.stadium_comment_username.setText(username[position]);
		viewHolder.stadium_comment_content.setText(content[position]);

		return convertView;
	}

	class ViewHolder {
		TextView stadium_comment_username;
		TextView stadium_comment_content;
	}
}
