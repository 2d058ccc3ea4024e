/*
 * Serves a fixed list of already-built views as ViewPager pages. instantiateItem adds the view at
 * that position to the container and returns the same view as the page key, and destroyItem
 * removes it. A view that already has a parent cannot be added again.
 */
package com.brimetia.jhsports.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages the given views in list order; each page is the view itself.
 */
public class SplashAdapter<T extends View> extends PagerAdapter {
	private ArrayList<T> views;

	public SplashAdapter(ArrayList<T> views) {
		super();
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
