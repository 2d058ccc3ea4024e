package com.brimetia.jhsports.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.brimetia.jhsports.R;

/**
 * Banner images of the yard screen. The count is practically endless, so FragYard's timer can keep
 * advancing the selection; position p shows image p % 3, the same index FragYard lights the dot of.
 */
public class YardImageAdapter extends BaseAdapter {
	private int[] images = { R.drawable.banner_changdi_01, R.drawable.banner_changdi_02,
			R.drawable.banner_changdi_03 };
	private Context context;

	public YardImageAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return images[position % images.length];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(images[position % images.length]);
		return imageView;
	}
}
