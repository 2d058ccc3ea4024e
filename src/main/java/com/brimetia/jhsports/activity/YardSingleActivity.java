/*
 * Shows a single-yard screen whose back button finishes the activity and whose change text opens
 * YardPlaceChangeActivity. Both views share one click handler that switches on the view id.
 */
package com.brimetia.jhsports.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brimetia.jhsports.R;

public class YardSingleActivity extends Activity implements View.OnClickListener {
	// /头部
	private Button btn_back;
	private TextView text_change;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yard_single);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		text_change = (TextView) findViewById(R.id.textView_change);
		text_change.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.textView_change:
			Intent intent = new Intent(YardSingleActivity.this,
					YardPlaceChangeActivity.class);
			// Copies every extra this activity was started with into the new intent, so the change
			// screen receives the same data.
			intent.putExtras(getIntent());
			startActivity(intent);
		}
	}
}
