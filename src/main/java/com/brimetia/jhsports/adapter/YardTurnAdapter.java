/*
 * Lists yard sessions (Yard entries) with a picture, the place and the time, each row carrying
 * change and delete buttons. getView binds a new or recycled row through a ViewHolder and then
 * wires the buttons for that position. Change opens YardTurnSingleActivity with every session
 * field passed as a string extra. Delete asks for confirmation in a DeleteDialog, then calls
 * DeleteYardTurn through YardManager, removes the entry from the list right away and redraws. The
 * server's answer only produces a toast.
 */
package com.brimetia.jhsports.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.activity.YardTurnSingleActivity;
import com.brimetia.jhsports.entity.Yard;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.YardManager;
import com.brimetia.jhsports.widgets.DeleteDialog;

import java.util.ArrayList;

public class YardTurnAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Held by reference, so confirmed deletes also remove entries from the caller's list.
	 */
	private ArrayList<Yard> list;
	/**
	 * Shared by all rows; after each bind they point at the last bound row's buttons.
	 */
	private Button btn_change;
	private Button btn_delete;
	private TextView textView_certain , textView_miss ;

	public YardTurnAdapter(Context context, ArrayList<Yard> list) {
		this.context  = context;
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_yard_turn, parent, false);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview_turn);
			viewHolder.textView_name = (TextView) convertView.findViewById(R.id.textview_name);
			viewHolder.textView_time = (TextView) convertView.findViewById(R.id.textview_time);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Yard yard = list.get(position);
		viewHolder.imageView.setImageResource(yard.getPicture());
		viewHolder.textView_name.setText(yard.getPlace());
		viewHolder.textView_time.setText(yard.getTime());
		// Rewired on every bind, so a recycled row's buttons act on the position it now shows.
		addListener(position, convertView);
		return convertView;
	}
	
	private void addListener (final int position, View v){
		btn_change = (Button) v.findViewById(R.id.btn_change);
		btn_delete = (Button) v.findViewById(R.id.btn_delete);
		btn_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,YardTurnSingleActivity.class);
				// Each value is prefixed with an empty string so every extra is a String; for
				// example, an id of 12 travels as "12".
				intent.putExtra("name", ""+list.get(position).getName());
				intent.putExtra("begintime", ""+list.get(position).getBegin_time());
				intent.putExtra("endtime", ""+list.get(position).getEnd_time());
				intent.putExtra("weekday", ""+list.get(position).getWeekday());
				intent.putExtra("price", ""+list.get(position).getPrice());
				intent.putExtra("discount", ""+list.get(position).getDiscount());
				intent.putExtra("date", ""+list.get(position).getDate());
				intent.putExtra("yard_id", ""+list.get(position).getYard_id());
				intent.putExtra("id", ""+list.get(position).getId());
				context.startActivity(intent);
				
			}
		});
		
		btn_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only redraws; the list is untouched until the user confirms in the dialog.
				notifyDataSetChanged();
				final Dialog dialog = new DeleteDialog(context, R.style.MyDialog);
				dialog.setContentView(R.layout.dialog_delete);
				dialog.show();
				textView_certain = (TextView) dialog.findViewById(R.id.textView_delete);
				textView_miss = (TextView) dialog.findViewById(R.id.textView_dimiss);
				textView_certain.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						int id = list.get(position).getId();
						// Yard id and id are read before the removal below, since removal shifts
						// later entries into this index.
						deleteYardTurn(1, list.get(position).getYard_id(), list.get(position).getId());
						// The entry is removed without waiting for the server callback, so a
						// failed delete is reported only by the toast.
						list.remove(position);
						notifyDataSetChanged();
					}
				});
				textView_miss.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				
			}
		});
		
	}
	
	//场次删除
	private void deleteYardTurn(int stadiumsid, int stadiumYardId, int avaliableId ){
		// onStart does nothing; success and failure each show a long toast, and the failure toast
		// adds the error message.
		YardManager.getInstance().DeleteYardTurn(stadiumsid, stadiumYardId, avaliableId, new CommonCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String data) {
				Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFailed(Throwable error, String errorMsg) {
				Toast.makeText(context, "删除失败"+errorMsg, Toast.LENGTH_LONG).show();
			}
		});
	}

	class ViewHolder{
		ImageView imageView;
		TextView textView_name,textView_time;
	}

}
