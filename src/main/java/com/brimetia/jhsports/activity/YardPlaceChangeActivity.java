/*
 * Edits one stadium yard's name and description. initevent binds the views, fills the two fields
 * from the launching intent's extras and keeps yard_id and id. Tapping submit sends the edited
 * text with those ids and a fixed stadium id of 1 through YardManager.ChangeStadiumYard. The
 * callback reports the outcome in a long toast, and the screen stays open after success. Either
 * back control closes it.
 */
package com.brimetia.jhsports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.entity.StadiumYard;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.YardManager;

public class YardPlaceChangeActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView imageView_back;
	private EditText editText_discrt;
	private EditText editText_name;
	private TextView textView_submit;
	private RelativeLayout relative_back;
	/**
	 * yard_id and id come from the intent and go back unchanged on submit, so the server knows
	 * which yard record to change.
	 */
	private int yard_id;
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yard_change);
		initevent();

	}

	private void initevent() {
		imageView_back = (ImageView) findViewById(R.id.image_back);
		editText_discrt = (EditText) findViewById(R.id.edittext_discrt);
		editText_name = (EditText) findViewById(R.id.edittext_name);
		textView_submit = (TextView) findViewById(R.id.textView_submit);
		relative_back = (RelativeLayout) findViewById(R.id.relative_backchange);
		relative_back.setOnClickListener(this);
		textView_submit.setOnClickListener(this);
		imageView_back.setOnClickListener(this);

		Intent intent = getIntent();
		// getExtras returns null when the intent carries no extras, so this screen expects to be
		// started with name, time, yard_id and id set. A missing int key reads as 0.
		String name = intent.getExtras().getString("name");
		String time = intent.getExtras().getString("time");
		yard_id = intent.getExtras().getInt("yard_id");
		id = intent.getExtras().getInt("id");
		// The extra named time fills the description field.
		editText_discrt.setText(time);
		editText_name.setText(name);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.image_back:
		case R.id.relative_backchange:
			finish();
			break;
		case R.id.textView_submit:
			// Both texts are sent as typed, and empty fields are not checked here.
			String name_data = editText_name.getText().toString();
			String descrt_data = editText_discrt.getText().toString();
			dataSubmit(1, yard_id, id, name_data, descrt_data);
			break;
		default:
			break;
		}
	}

	// 提交数据
	private void dataSubmit(int stadiumsid, int yard_id, int id, String name,
			String description) {
		YardManager.getInstance().ChangeStadiumYard(
				stadiumsid,
				yard_id,
				id,
				name,
				description,
				new CommonCallBack<StadiumYard>() {

					@Override
					public void onSuccess(StadiumYard data) {
						// The waiting dialog opened in onStart is closed on both outcomes.
						dismissWaitingDialog();
						Toast.makeText(YardPlaceChangeActivity.this, "修改成功",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onStart() {

						showWaitingDialog(R.string.waiting_loading);
					}

					@Override
					public void onFailed(Throwable throwable, String reason) {
						dismissWaitingDialog();
						// The failure reason is printed to standard output before and after it is
						// shown in the toast.
						System.out.println(reason);
						Toast.makeText(YardPlaceChangeActivity.this,
								"修改失败" + reason, Toast.LENGTH_LONG).show();
						System.out.println(reason);

					}
				});
	}

	@Override
	public boolean mHandlerMessage(Message msg) {
		return false;
	}

}
