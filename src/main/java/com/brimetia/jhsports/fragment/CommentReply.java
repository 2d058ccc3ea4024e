/*
 * Lists stadium comments through CommentAdapter. When a row is tapped, it opens
 * StadiumCommentReply with that row's username and comment text, passed as the "username" and
 * "content" extras.
 */
package com.brimetia.jhsports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.activity.StadiumCommentReply;
import com.brimetia.jhsports.adapter.CommentAdapter;

/**
 * 场馆评论界面
 */
public class CommentReply extends Fragment {
	private ListView lv_stadium_praise_reply;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_comment_reply, null);
		lv_stadium_praise_reply = (ListView) view
				.findViewById(R.id.lv_stadium_praise_reply);

		CommentAdapter adapter = new CommentAdapter(getActivity());
		lv_stadium_praise_reply.setAdapter(adapter);

		lv_stadium_praise_reply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Reads the values straight from the tapped row's views, not from the adapter, so
				// the extras carry whatever text the row displays.
				TextView name = (TextView) arg1
						.findViewById(R.id.stadium_comment_username);
				TextView content = (TextView) arg1
						.findViewById(R.id.stadium_comment_content);

				Intent intent = new Intent(getActivity(),
						StadiumCommentReply.class);
				intent.putExtra("username", name.getText());
				intent.putExtra("content", content.getText());
				startActivity(intent);

			}
		});
		return view;
	}
}
