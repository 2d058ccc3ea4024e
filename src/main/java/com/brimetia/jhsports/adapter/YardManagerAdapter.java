/*
 * Lists Yard entries as rows showing a picture, the place and the time, each row with a change
 * button and a delete button. getView inflates a row or reuses a recycled one through a
 * ViewHolder, fills it, then calls addListener to wire both buttons for that position. Change
 * starts YardPlaceChangeActivity with the yard's fields as extras. Delete opens a DeleteDialog
 * whose confirm label asks YardManager to delete, removes the entry from the list and redraws. The
 * constructor keeps the caller's list reference, so removals here also change the caller's list.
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

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.activity.YardPlaceChangeActivity;
import com.brimetia.jhsports.entity.StadiumYard;
import com.brimetia.jhsports.entity.Yard;
import com.brimetia.jhsports.manager.YardManager;
import com.brimetia.jhsports.widgets.DeleteDialog;

import java.util.ArrayList;

public class YardManagerAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<Yard> list; 
	/**
	 * These fields are shared by every row and point at the buttons of whichever row was bound
	 * last; each listener is still set on its own row's buttons.
	 */
	private Button btn_change, btn_delete;
	private TextView textView_certain , textView_miss ;
	private StadiumYard stadiumYard;
	public YardManagerAdapter(Context context ,ArrayList<Yard> list) {
		this.context = context;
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
	
	/**
	 * Removes the entry without calling notifyDataSetChanged, so the caller must redraw the list
	 * itself.
	 */
	public void deletelist(int position){
		list.remove(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no recycled row is available, so the layout is inflated once
		// and its child views are cached in the tag; recycled rows then skip the findViewById
		// calls.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_yard, parent, false);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			viewHolder.textview_name = (TextView) convertView.findViewById(R.id.textView_name);
			viewHolder.textView_message = (TextView) convertView.findViewById(R.id.textView_message);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Yard yard = (Yard) getItem(position);
		viewHolder.imageView.setImageResource(yard.getPicture());
		viewHolder.textView_message.setText(yard.getPlace());
		viewHolder.textview_name.setText(yard.getTime());
		// Listeners are reattached on every bind, because a recycled row still holds listeners
		// that capture the position it was first bound to.
		addListener(position, convertView);
		return convertView;
	}
	
	public void addListener(final int position,View convertView){
		btn_change = (Button) convertView.findViewById(R.id.btn_change);
		btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
		btn_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,YardPlaceChangeActivity.class);
				// The keys are paired with values exactly as written here: "time" carries getPlace
				// and "name" carries getTime.
				intent.putExtra("time", list.get(position).getPlace());
				intent.putExtra("name", list.get(position).getTime());
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("yard_id", list.get(position).getYard_id());
				context.startActivity(intent);

			}
		});
		
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
						// The id is read before removal, since list.remove shifts later entries
						// down into this index.
						int id = list.get(position).getId();
						// No callback is passed, so nothing here reports whether the server-side
						// delete worked.
						deleteYard(1, id);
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
	
	
	public void deleteYard(int stadiumsid, int id){
		YardManager.getInstance().DeleteStadiumYard(stadiumsid, id, null);
	}

	class ViewHolder{
		ImageView imageView;
		TextView textview_name,textView_message;
	}

}
