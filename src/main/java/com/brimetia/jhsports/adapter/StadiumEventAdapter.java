package com.brimetia.jhsports.adapter;

import android.content.Context;

import com.brimetia.jhsports.R;

/**
 * Sample events, each with its time, in the notice row layout.
 */
public class StadiumEventAdapter extends TwoTextAdapter {

	public StadiumEventAdapter(Context context) {
		super(context, R.layout.item_listview_stadium_notice, R.id.tv_stadium_notice_content,
				R.id.tv_stadium_notice_time, new String[] { "周末羽毛球友谊赛，报名从速。",
						"会员日：全天场地八折。", "青少年篮球训练营开始招生。", },
				new String[] { "2015-05-09 14:00", "2015-05-01 08:00", "2015-04-25 09:00", });
	}
}
