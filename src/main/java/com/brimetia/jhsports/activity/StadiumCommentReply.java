/*
 * Shows one comment, with its author name and text taken from the "username" and "content" extras,
 * and a box for typing a reply. Views are bound by xUtils annotations. The send button only checks
 * the box and shows a toast, and back closes the screen.
 */
package com.brimetia.jhsports.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class StadiumCommentReply extends Activity implements View.OnClickListener{
	/**
	 * Filled by ViewUtils.inject() in onCreate; each annotated field stays null until then.
	 */
	@ViewInject(R.id.stadium_reply_back)
	private LinearLayout stadium_reply_back;
	@ViewInject(R.id.reply_button)
	private TextView reply_button;
	@ViewInject(R.id.reply_comment_usericon)
	private ImageView reply_comment_usericon;
	@ViewInject(R.id.reply_comment_username)
	private TextView reply_comment_username;
	@ViewInject(R.id.tv_comment_date)
	private TextView tv_comment_date;
	@ViewInject(R.id.tv_comment_yard_time)
	private TextView tv_comment_yard_time;
	@ViewInject(R.id.comment_date) 
	private TextView comment_date;
	@ViewInject(R.id.comment_content)
	private TextView comment_content;
	@ViewInject(R.id.reply_content)
	private EditText reply_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_reply);
		// Must follow setContentView() so the annotated ids can be found, and precede init(),
		// which registers listeners on the injected views.
		ViewUtils.inject(this);
		init();
		Intent intent = getIntent();
		reply_comment_username.setText(intent.getStringExtra("username"));
		comment_content.setText(intent.getStringExtra("content"));
		
	}
	public void  init(){
		stadium_reply_back.setOnClickListener(this);
		reply_button.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the two views registered in init() reach here; any other id falls through with no
		// action.
		switch(v.getId()){
			case R.id.stadium_reply_back:
				finish();
				break;
			case R.id.reply_button:
				// Only an exactly empty string counts as no input, so whitespace passes. The text
				// is only echoed in a short toast.
				if(!"".equals(reply_content.getText().toString())){
					Toast.makeText(this, reply_content.getText().toString(), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(this, "你还什么都没有输入哟！", Toast.LENGTH_SHORT).show();
				}
				break;
		}
		
	}
	
}
