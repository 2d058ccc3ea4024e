/*
 * Shows a price screen whose spinner offers the billing periods listed in items. Only the back
 * area reacts to taps, and it closes the screen.
 */
package com.brimetia.jhsports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.brimetia.jhsports.R;

public class YardPriceActivity extends Activity implements View.OnClickListener{

	private RelativeLayout relative_back;
	private ImageView imageView_back;
	private Spinner spinner;
	/**
	 * Five period labels, shown in this order. The first one is selected by default.
	 */
	private String[] items={"年","月","周","日","次"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yard_price);
		relative_back=(RelativeLayout) findViewById(R.id.relative_price);
		relative_back.setOnClickListener(this);
		
		spinner=(Spinner) findViewById(R.id.price_spinner);
		spinnerMessage();
	}
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void spinnerMessage() {
		// Uses a raw ArrayAdapter, hence the suppressed warnings. spinner_normal draws the closed
		// spinner, and item_normal_spinner draws each drop-down row.
		ArrayAdapter adapter= new ArrayAdapter<String>(this, R.layout.spinner_normal, items);
		adapter.setDropDownViewResource(R.layout.item_normal_spinner);
		spinner.setAdapter(adapter);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.relative_price:
			finish();
			break;

		default:
			break;
		}
	}

}
