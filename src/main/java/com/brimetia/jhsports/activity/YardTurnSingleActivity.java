package com.brimetia.jhsports.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.entity.AvailableStadiumYard;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.YardManager;
import com.brimetia.jhsports.utils.DateUtil;

import java.util.Calendar;

/**
 * Form for changing one turn of stadium 1, filled from the String extras YardTurnAdapter puts.
 * "yard_id" is the turn's stadium yard and "id" the turn itself; both go into the request path.
 */
public class YardTurnSingleActivity extends Activity implements
		android.view.View.OnClickListener {
	private TextView textView_begintime;
	private TextView textView_endtime;
	private TextView textView_date;
	private TextView textView_weekday;
	private EditText edittext_discount;
	private EditText edittext_name;
	private EditText edittext_price;
	private TextView textView_certain;
	private RelativeLayout relative_back;
	private int stadium_yard_id;
	private int turn_id;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_turn_single);
		initevent();
		stadium_yard_id = Integer.parseInt(getIntent().getStringExtra("yard_id"));
		turn_id = Integer.parseInt(getIntent().getStringExtra("id"));
		edittext_name.setText(extra("name"));
		edittext_price.setText(extra("price"));
		edittext_discount.setText(extra("discount"));
		textView_begintime.setText(extra("begintime"));
		textView_endtime.setText(extra("endtime"));
		textView_date.setText(extra("date"));
		textView_weekday.setText(extra("weekday"));
	}

	/**
	 * The adapter turns a null field into the text "null"; such a field is shown empty.
	 */
	private String extra(String key) {
		String value = getIntent().getStringExtra(key);
		return "null".equals(value) ? "" : value;
	}

	private void initevent() {
		textView_certain = (TextView) findViewById(R.id.yardturn_certain);
		textView_certain.setOnClickListener(this);
		relative_back = (RelativeLayout) findViewById(R.id.relative_backsingle);
		relative_back.setOnClickListener(this);
		textView_begintime = (TextView) findViewById(R.id.yardturn_begintime);
		textView_endtime = (TextView) findViewById(R.id.yardturn_endtime);
		edittext_discount = (EditText) findViewById(R.id.editText_discount);
		textView_date = (TextView) findViewById(R.id.textView_day);
		textView_weekday = (TextView) findViewById(R.id.textView_weekday);
		edittext_name = (EditText) findViewById(R.id.editText_name);
		edittext_price = (EditText) findViewById(R.id.editText_price);
		textView_begintime.setOnClickListener(this);
		textView_endtime.setOnClickListener(this);
		textView_date.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_backsingle:
			finish();
			break;
		case R.id.yardturn_begintime:
			pickTime(textView_begintime);
			break;
		case R.id.yardturn_endtime:
			pickTime(textView_endtime);
			break;
		case R.id.textView_day:
			// Opens at today's date; the day is written as yyyy-MM-dd and its weekday follows.
			Calendar c_date = Calendar.getInstance();
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// monthOfYear is zero-based
					String time = year + "-" + twoDigits(monthOfYear + 1) + "-"
							+ twoDigits(dayOfMonth);
					textView_date.setText(time);
					textView_weekday.setText(DateUtil.getWeekDay(time));
				}
			}, c_date.get(Calendar.YEAR), c_date.get(Calendar.MONTH),
					c_date.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.yardturn_certain:
			// The stadium argument is fixed at 1, as when the turn was added.
			ChangeTurn(1, stadium_yard_id, turn_id);
			break;
		}
	}

	/**
	 * Opens at the current time and writes the choice as zero-padded 24-hour HH:mm, e.g. "09:05".
	 */
	private void pickTime(final TextView target) {
		Calendar c = Calendar.getInstance();
		new TimePickerDialog(this, 0, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				target.setText(twoDigits(hourOfDay) + ":" + twoDigits(minute));
			}
		}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
	}

	private String twoDigits(int number) {
		return number < 10 ? "0" + number : "" + number;
	}

	/**
	 * Every value is read from the form as text, as in YardTurnAddActivity: discount must parse as
	 * an int and price as a float, or a toast asks to complete the form and no request is made.
	 */
	private void ChangeTurn(int stadiumsid, int stadiumYardId, int avaliableId) {
		String name = edittext_name.getText().toString();
		String begin_time = textView_begintime.getText().toString();
		String end_time = textView_endtime.getText().toString();
		String day = textView_date.getText().toString();
		String weekday = textView_weekday.getText().toString();
		int newdiscount;
		float newprice;
		try {
			newdiscount = Integer.parseInt(edittext_discount.getText().toString());
			newprice = Float.parseFloat(edittext_price.getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(this, "请将数据补充完整再提交！", Toast.LENGTH_SHORT).show();
			return;
		}
		YardManager.getInstance().ChangeAvailableYard(stadiumsid, stadiumYardId,
				avaliableId, name, begin_time, end_time, newprice, newdiscount,
				weekday, day, new CommonCallBack<AvailableStadiumYard>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(AvailableStadiumYard data) {
						Toast.makeText(YardTurnSingleActivity.this, "修改成功",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFailed(Throwable throwable, String reason) {
						Toast.makeText(YardTurnSingleActivity.this, "修改失败",
								Toast.LENGTH_LONG).show();
					}
				});
	}

}
