/*
 * Supplies three fixed notice texts and their times to TwoTextAdapter, which shows text i beside
 * time i. The times array must be at least as long as the texts array.
 */
package com.brimetia.jhsports.adapter;

import android.content.Context;

import com.brimetia.jhsports.R;

/**
 * Sample notices, each with its time.
 */
public class StadiumNoticeAdapter extends TwoTextAdapter {

	public StadiumNoticeAdapter(Context context) {
		super(context, R.layout.item_listview_stadium_notice, R.id.tv_stadium_notice_content,
				R.id.tv_stadium_notice_time, new String[] { "五一期间场馆正常营业，欢迎预订。",
						"本周六上午场地维护，暂停预订。", "新增两片羽毛球场地，即日起开放。", },
				new String[] { "2015-04-28 10:00", "2015-04-20 09:30", "2015-04-12 15:00", });
	}
}
