/*
 * Collects feedback text and an email address from two injected fields. Pressing the submit button
 * reads both fields and shows a toast. Which toast appears depends only on whether the feedback
 * text is empty.
 */
package com.brimetia.jhsports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 运动场馆-更多-意见反馈
 *
 */
public class StadiumMenuFeedback extends Activity {
	
	@ViewInject(R.id.feedback_content)
	private EditText feedback_content;
	@ViewInject(R.id.feedback_email)
	private EditText feedback_email;
	private String content;
	private String email;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stadium_menu_feedback);
		ViewUtils.inject(this);
	}

	@OnClick({R.id.img_stadium_message_back,R.id.btn_feedback})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_stadium_message_back:
			finish();
			break;
		case R.id.btn_feedback:
			// Both values are read again on every press, so the fields always hold the latest
			// input.
			content = feedback_content.getText().toString();
			email =feedback_email.getText().toString();
			// Only an exactly empty string counts as no feedback. A single space passes this check
			// and shows the thank-you toast.
			if (!"".equals(content)) {
				Toast.makeText(this, "您的反馈我们已收到，将尽快为您答复，请耐心等待！", 2).show();
			}else {
				Toast.makeText(this, "然而您并没有输入什么反馈信息哟？", 2).show();
			}
			break;
		}
	}

}
