/*
 * Lists stadium messages, each row showing content, an operation label, a day, a time and a mid
 * value. Rows are reused through a ViewHolder in the view's tag. The operation label is orange
 * when it equals the fixed literal checked in getView and grey in every other case.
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
import com.brimetia.jhsports.entity.Message;

import java.util.ArrayList;

public class StadiumMessageAdapter extends BaseAdapter {
	private ArrayList<Message> list;
	private Context context;

	public StadiumMessageAdapter(Context context, ArrayList<Message> list) {
		super();
		this.context = context;
		// The list reference is kept as given, so changes the caller makes to it appear after the
		// adapter is notified.
		this.list = list;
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
	public long getItemId(int id) {
		// Item ids are positions.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder vh=null;
		 // A new row looks up its five text views once and stores them in the tag; recycled rows
		 // read them back.
		 if (convertView==null) {
			 vh=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_listview_stadimu_message, null);
			vh.tv_stadium_menu_message=(TextView) convertView.findViewById(R.id.tv_stadium_menu_message); 
			vh.tv_stadium_menu_operation=(TextView) convertView.findViewById(R.id.tv_stadium_menu_operation); 
			vh.tv_stadium_menu_day=(TextView) convertView.findViewById(R.id.tv_stadium_menu_day); 
			vh.tv_stadium_menu_time=(TextView) convertView.findViewById(R.id.tv_stadium_menu_time); 
			vh.tv_stadium_menu_mid=(TextView) convertView.findViewById(R.id.tv_stadium_menu_mid); 
			convertView.setTag(vh);
		}else {
			vh=(ViewHolder) convertView.getTag();
		}
		 // With a null list the row keeps whatever text a recycled view already had.
		 if (list!=null) { 
			 vh.tv_stadium_menu_message.setText(list.get(position).getContent());
			 vh.tv_stadium_menu_operation.setText(list.get(position).getOperation());
			 // Both branches set a colour, so a recycled row never keeps the colour of its
			 // previous message.
			 if ("未读".equals(list.get(position).getOperation())) {
				vh.tv_stadium_menu_operation.setTextColor(Color.parseColor("#f57809"));
			}else {
				vh.tv_stadium_menu_operation.setTextColor(Color.parseColor("#999999"));
			}
			 vh.tv_stadium_menu_day.setText(list.get(position).getDay());
			 vh.tv_stadium_menu_time.setText(list.get(position).getTime());
			 // Appending an empty string makes the mid value text before it is shown.
			 vh.tv_stadium_menu_mid.setText(list.get(position).getMid()+"");
		}
		return convertView;
	}
	
	

	class ViewHolder{
		TextView tv_stadium_menu_message;
		TextView tv_stadium_menu_operation;
		TextView tv_stadium_menu_day;
		TextView tv_stadium_menu_time;
		TextView tv_stadium_menu_mid;
		
	}
}
