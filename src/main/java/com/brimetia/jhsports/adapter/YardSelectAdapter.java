/*
 * Lists StadiumYard entries, showing name, description, id and an image chosen by the yard's
 * yard_id. For each row, getView first copies the item's ids into fields with checkImage, reloads
 * the picture map from PictureUtil.Pictures(), then binds a new or recycled row through a
 * ViewHolder. The image is looked up in that map with the yard_id just stored.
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
import com.brimetia.jhsports.entity.StadiumYard;
import com.brimetia.jhsports.utils.PictureUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YardSelectAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Replaced on every getView call by PictureUtil.Pictures(); its values are image resource ids
	 * keyed by yard_id.
	 */
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
	
	private ArrayList<StadiumYard> yards;
	/**
	 * Set by checkImage for the row being bound; yard_id is read when picking that row's image.
	 */
	private Integer stadium_yard_id,yard_id;
	public YardSelectAdapter(Context context,ArrayList<StadiumYard> yards){
		this.context=context;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if(yards!=null){
			this.yards=yards;
		}else{
			this.yards=new ArrayList<StadiumYard>();
		}
		
	}

	@Override
	public int getCount() {
		return yards.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh=null;
		// Has to run before the image lookup below, which reads the yard_id this stores.
		checkImage(yards.get(position));
		map=PictureUtil.Pictures();
		if(convertView ==null){
			vh = new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_yard_select, null);
			vh.tv_yard_select_name= (TextView) convertView.findViewById(R.id.tv_yard_select_name);
			vh.tv_yard_select_description= (TextView) convertView.findViewById(R.id.tv_yard_select_description);
			vh.tv_yard_select_id= (TextView) convertView.findViewById(R.id.tv_yard_select_id);
			vh.tv_yard_select_image=(ImageView) convertView.findViewById(R.id.imageView_state);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		if(yards!=null){
			vh.tv_yard_select_name.setText(yards.get(position).getName());
			vh.tv_yard_select_description.setText(yards.get(position).getDescription());
			// Prefixed with an empty string so setText receives a String and not an int, which it
			// would treat as a resource id.
			vh.tv_yard_select_id.setText(""+yards.get(position).getId());
			if(map==null){
				vh.tv_yard_select_image.setImageResource(map.get(1));
			}else{
				// For example, a yard with yard_id 3 shows whatever resource the map stores under
				// key 3.
				vh.tv_yard_select_image.setImageResource(map.get(yard_id));
			}
		}
		
		return convertView;
	}

	class ViewHolder{
		TextView tv_yard_select_name,tv_yard_select_description,tv_yard_select_id;
		ImageView tv_yard_select_image;
	}
	
	/**
	 * Stores both ids of the given yard in the adapter's fields; getView calls it once for each
	 * row it binds.
	 */
	public  void checkImage(StadiumYard yard) {
		this.stadium_yard_id = yard.getId();
		this.yard_id    = yard.getYard_id();
	}
}
