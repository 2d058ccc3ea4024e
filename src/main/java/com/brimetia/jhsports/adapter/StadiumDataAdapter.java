/*
 * Shows six labelled, editable stadium fields in a list and records the user's edits. The text of
 * each field starts from the matching getter of the current Stadiums, and any edit for that row in
 * editDatas replaces it. Each call to getView inflates a fresh row and adds its own TextWatcher,
 * so rows are never reused.
 */
package com.brimetia.jhsports.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.entity.Stadiums;

import java.util.HashMap;

/**
 * Edits are kept by row index in the static editDatas map, so they outlive the row view. A new
 * adapter (the screen opened again) starts from the stadium's values, with no edits.
 */
public class StadiumDataAdapter extends BaseAdapter {

	/**
	 * Static, so all instances share the stadium being edited.
	 */
	public static Stadiums mStadiums;
	public static HashMap<Integer,String> editDatas = new HashMap<Integer, String>();

	String[] catalogue = { "场馆名称", "场馆地址", "联系电话", "营业时间", "交通描述", "场馆描述" };
	private Context context;

	public StadiumDataAdapter(Context context,Stadiums mStad) {
		super();
		this.context = context;
		// Clearing here drops the edits of any earlier adapter, so screens sharing these static
		// fields see only the latest adapter's edits.
		editDatas.clear();
		if (mStad == null) {
			// A null stadium is replaced by an empty one, so the getters in getView have an object
			// to read from.
			mStadiums = new Stadiums(); 
		}else {
			mStadiums=mStad;
		}
	}
	
	public void setDataChanged(Stadiums mStad) { 
	    mStadiums=mStad;
	    this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return catalogue.length;
	}

	@Override
	public Object getItem(int position) {
		return catalogue[position];
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {  
		// Field order must match the label order in catalogue, e.g. position 2 pairs the phone
		// label with getPhone().
		final String[] mStads={mStadiums.getName(),mStadiums.getAddress(),mStadiums.getPhone(),mStadiums.getBusiness_time(),mStadiums.getTraffic(),mStadiums.getDescription()};
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_listview_data, null);
		TextView tv_stadium_data_item = (TextView) view
				.findViewById(R.id.tv_stadium_data_item);
		EditText edt_stadium_data_item = (EditText) view
				.findViewById(R.id.edt_stadium_data_item);
		tv_stadium_data_item.setText(catalogue[position]);
		// Set before the watcher is added, so the stadium's own value is not recorded as an edit.
		edt_stadium_data_item.setText(mStads[position]);
		
		edt_stadium_data_item.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable edit) {
				// Keys by row position, so an edit outlives the row view and is restored when the
				// row is drawn again.
				editDatas.put(position, edit.toString());
			}
		});
		// This setText runs after the watcher is added, so it fires afterTextChanged and puts the
		// same value back into the map.
		if(editDatas.get(position)!=null){
			edt_stadium_data_item.setText(editDatas.get(position));
		}
		return view;

	}
}
