/*
 * Shows bookable time slots (AvailableStadiumYard) with their name, a begin--end time and a state
 * image that switches between two drawables on the reserved flag. The slot list is a static field,
 * so all instances share one list, and each new adapter replaces it. The order overload of
 * setDataChange recomputes every slot's reserved flag from StadiumYardOrder records and redraws.
 */
package com.brimetia.jhsports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.entity.AvailableStadiumYard;
import com.brimetia.jhsports.entity.StadiumYardOrder;

import java.util.ArrayList;
import java.util.List;

public class YardReserveAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Static, so each constructor call overwrites it for all instances; a null constructor
	 * argument leaves an empty list here rather than null.
	 */
	public static List<AvailableStadiumYard> availableList;
	private List<StadiumYardOrder> orderlist;
	private String yardId ;
	private String yardName;

	public YardReserveAdapter(Context context, List<AvailableStadiumYard> availableList, String yardName, String yardId) {
		if(availableList == null){
			YardReserveAdapter.availableList = new ArrayList<AvailableStadiumYard>();
		}else{
			// Although written through this, the assignment goes to the static field.
			this.availableList = availableList;
			
		}
		this.context=context;
		this.yardName = yardName;
		this.yardId = yardId;
	}

	/**
	 * Swaps the data without redrawing. An ArrayList of slots selects this overload, not the order
	 * one below.
	 */
	public void setDataChange(ArrayList<AvailableStadiumYard> list){
		availableList = list;
	}

	/**
	 * Marks each slot reserved when an order with a matching slot id has is_reserved above 0.
	 * The other slots' flags are cleared, and a null list changes nothing.
	 */
	public void setDataChange(List<StadiumYardOrder> orderlist){
		if(orderlist != null){
			this.orderlist = orderlist;
			// For example, a slot with id 7 and orders {slot 7, is_reserved 0} and {slot 7,
			// is_reserved 2} ends up reserved, because one matching order above 0 sets the flag
			// and nothing later in the loop clears it.
			for (AvailableStadiumYard available : availableList) {
				// Cleared first so that a slot marked in an earlier call becomes free when no
				// current order reserves it.
				available.setReserved(false);
				for (StadiumYardOrder order : orderlist) {
					if(order.getAvailable_stadium_yard_id() == available.getId()){
						if(order.getIs_reserved()>0){
							available.setReserved(true);
						}
					}
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return availableList.size();
	}

	@Override
	public AvailableStadiumYard getItem(int position) {
		return availableList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		AvailableStadiumYard bean = availableList.get(position);
		if(convertView == null){
			vh = new ViewHolder();
			// Inflated with a null parent, so the layout params on the item's root element are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_stadium_reserve_item, null);
			vh.tv_stadium_reserve_title = (TextView) convertView.findViewById(R.id.tv_stadium_reserve_title);
			vh.tv_stadium_reserve_time = (TextView) convertView.findViewById(R.id.tv_stadium_reserve_time);
			vh.img_stadium_reserve_state = (ImageView) convertView.findViewById(R.id.img_stadium_reserve_state);
			convertView.setTag(vh);
		}else{
			vh =(ViewHolder) convertView.getTag();
		}
		vh.tv_stadium_reserve_title.setText(bean.getName());
		vh.tv_stadium_reserve_time.setText(bean.getBegin_at()+"--"+bean.getEnd_at());
		if(bean.isReserved()){//已订
			vh.img_stadium_reserve_state.setBackgroundResource(R.drawable.button_14);
		}else{
			// Slots that are not reserved get the button_19 background.
			vh.img_stadium_reserve_state.setBackgroundResource(R.drawable.button_19);
		}

		return convertView;
	}

	class ViewHolder{
		TextView tv_stadium_reserve_title;
		TextView tv_stadium_reserve_time;
		ImageView img_stadium_reserve_state;

	}
}
