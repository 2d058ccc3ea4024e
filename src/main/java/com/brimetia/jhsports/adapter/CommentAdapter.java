package com.brimetia.jhsports.adapter;

import android.content.Context;

import com.brimetia.jhsports.R;

/**
 * Sample comments: each user's name and comment. CommentReply reads both back from the tapped
 * row's views.
 */
public class CommentAdapter extends TwoTextAdapter {

	public CommentAdapter(Context context) {
		super(context, R.layout.item_listview_comment, R.id.stadium_comment_username,
				R.id.stadium_comment_content, new String[] { "运动达人", "小李", "篮球爱好者", "王先生",
						"周末球友", }, new String[] { "场地很干净，灯光也不错，下次还来。",
						"服务态度好，就是停车有点难。", "篮球架很新，地板防滑。", "价格实惠，预订方便。",
						"更衣室可以再大一点。", });
	}
}
