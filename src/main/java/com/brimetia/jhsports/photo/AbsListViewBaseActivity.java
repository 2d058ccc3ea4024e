package com.brimetia.jhsports.photo;

import android.os.Message;
import android.widget.AbsListView;

import com.brimetia.jhsports.activity.BaseActivity;

/**
 * Base for screens built around one list or grid of images; the subclass assigns listView.
 */
public abstract class AbsListViewBaseActivity extends BaseActivity {

	protected AbsListView listView;

	@Override
	public boolean mHandlerMessage(Message message) {
		return false;
	}
}
