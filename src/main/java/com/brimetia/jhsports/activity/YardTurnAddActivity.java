/*
 * A form for adding a turn to a yard. The user picks a yard from a spinner, sets begin and end
 * times, a date, a name, a price and a discount, then submits with the confirm text. onStart
 * fetches the yards of stadium 1 and builds the spinner, whose selection sets stadium_yard_id. The
 * pickers write their results into the form's TextViews, and AddTurn reads every value back as
 * text from those views, so the views themselves hold the form state. The outcome of the add
 * request is reported only by toast.
 */
package com.brimetia.jhsports.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.entity.AvailableStadiumYard;
import com.brimetia.jhsports.entity.StadiumYard;
import com.brimetia.jhsports.entity.Stadiums;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.YardManager;
import com.brimetia.jhsports.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class YardTurnAddActivity extends Activity implements
		android.view.View.OnClickListener {
	private TextView textView_begintime;
	private TextView textView_endtime;
	private TextView textView_date;
	private TextView textView_weekday;
	private EditText edittext_discount;
	private EditText edittext_name;
	private EditText edittext_price;
	private ImageView imageView_back;
	/**
	 * Holds the date string last built by the date picker, which is passed to DateUtil.getWeekDay.
	 */
	private String time;
	private Spinner spinner;
	private TextView textView_certain;
	private RelativeLayout relative_back;
	private ArrayList<String> yardName;
	/**
	 * yardId and yardName are filled in the same loop, so a spinner position indexes both lists.
	 */
	private ArrayList<Integer> yardId;
	private int stadium_yard_id;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_turn_add);
		initevent();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the spinner is rebuilt whenever the screen comes back into view.
		initYardData(1, "2015-05-11");
	}

	/* 装配下拉菜单 */
	private void spinnerMessage() {
		ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(this,
				R.layout.spinner_normal, yardName);
		adapter_state.setDropDownViewResource(R.layout.item_normal_spinner);
		spinner.setAdapter(adapter_state);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// stadium_yard_id stays 0 until the spinner reports a selection. It is the yard id that
				// AddTurn sends.
				stadium_yard_id = yardId.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
	}

	/* 获取场地信息 */
	private void initYardData(int stadiumsid, String date) {
		yardId = new ArrayList<Integer>();
		yardName = new ArrayList<String>();
		YardManager.getInstance().getStadiumsYardsInfo(stadiumsid, date,
				new CommonCallBack<Stadiums>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(Stadiums data) {
						// A null result leaves the spinner without an adapter and shows no
						// message.
						if (data != null) {
							ArrayList<StadiumYard> stadiumYards = data
									.getStadium_yards();
							for (int i = 0; i < stadiumYards.size(); i++) {
								String name = stadiumYards.get(i).getName();
								Integer stadium_yard_id = stadiumYards.get(i)
										.getId();
								yardId.add(stadium_yard_id);
								yardName.add(name);
							}
							System.out.println(yardId + "111111111111");
							System.out.println(yardName + "222222222222");
							spinnerMessage();
						}
					}

					// A failed request leaves the spinner unfilled and says so.
					@Override
					public void onFailed(Throwable throwable, String reason) {
						Toast.makeText(YardTurnAddActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void initevent() {
		textView_certain = (TextView) findViewById(R.id.textView_certain);
		textView_certain.setOnClickListener(this);
		relative_back = (RelativeLayout) findViewById(R.id.relative_backturnadd);
		relative_back.setOnClickListener(this);
		textView_begintime = (TextView) findViewById(R.id.edittext_begintime);
		textView_endtime = (TextView) findViewById(R.id.edittext_endtime);
		edittext_discount = (EditText) findViewById(R.id.edittext_discount);
		textView_date = (TextView) findViewById(R.id.edittext_date);
		textView_weekday = (TextView) findViewById(R.id.edittext_weekday);
		edittext_name = (EditText) findViewById(R.id.edittext_name);
		edittext_price = (EditText) findViewById(R.id.edittext_price);
		// The begin time, end time and date fields are filled through the picker dialogs opened in
		// onClick rather than by typing.
		textView_begintime.setOnClickListener(this);
		textView_endtime.setOnClickListener(this);
		textView_date.setOnClickListener(this);
		textView_weekday.setOnClickListener(this);
		spinner = (Spinner) findViewById(R.id.turnadd_spinner);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_backturnadd:
			finish();
			break;
		case R.id.edittext_begintime:
			// 获取当前时间
			Calendar c = Calendar.getInstance();
			// Opens a 24-hour picker set to the current time. The chosen hour and minute are each
			// shown with two digits, e.g. 7 and 5 give 07:05, 9 and 45 give 09:45, and 14 and 30
			// give 14:30.
			new TimePickerDialog(this, 0, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					// Branches on whether the minute, and then the hour, is below 10 to decide
					// where a leading zero goes.
					if (minute < 10) {
						if (hourOfDay < 10) {
							textView_begintime.setText("0" + hourOfDay + ":0"
									+ minute);
						} else {
							textView_begintime.setText(hourOfDay + ":" + "0"
									+ minute);
						}
					} else {
						if (hourOfDay < 10) {
							if (minute < 10) {
								textView_begintime.setText("0" + hourOfDay
										+ ":0" + minute);
							} else {
								textView_begintime
										.setText("0" + hourOfDay + ":" + minute);

							}
						} else {
							textView_begintime
									.setText("" + hourOfDay + ":" + minute);
						}
					}
				}
			},

			c.get(Calendar.HOUR_OF_DAY),

			c.get(Calendar.MINUTE),

			// 这个传入是否是24小时制
					true).show();
			break;
		case R.id.edittext_endtime:
			Calendar c_end = Calendar.getInstance();

			// Same formatting as the begin time, written into the end field.
			new TimePickerDialog(this, 0, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					if (minute < 10) {
						if (hourOfDay < 10) {
							textView_endtime.setText("0" + hourOfDay + ":0"
									+ minute);
						} else {
							textView_endtime.setText(hourOfDay + ":" + "0"
									+ minute);
						}
					} else {
						if (hourOfDay < 10) {
							if (minute < 10) {
								textView_endtime.setText("0" + hourOfDay
										+ ":0" + minute);
							} else {
								textView_endtime
										.setText("0" + hourOfDay + ":" + minute);

							}
						} else {
							textView_endtime.setText("" + hourOfDay + ":"
									+ minute);
						}
					}
				}
			},

			c_end.get(Calendar.HOUR_OF_DAY),

			c_end.get(Calendar.MINUTE),

			// 这个传入是否是24小时制
					true).show();
			break;
		case R.id.edittext_date:
			Calendar c_date = Calendar.getInstance();
			// Opens a date picker set to today's date. The result is written as year-month-day,
			// and the weekday field is filled from DateUtil.getWeekDay on the same string.
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// monthOfYear is zero-based; pad the displayed month when it is a single digit
					if (monthOfYear + 1 < 10) {
						// Example: monthOfYear 2 and dayOfMonth 5 give month 03 and day 05, while
						// dayOfMonth 15 gives 03-15.
						if (dayOfMonth < 10) {
							textView_date.setText(year + "-" + "0"
									+ (monthOfYear + 1) + "-" + "0" + dayOfMonth);
							time = year + "-" + "0" + (monthOfYear + 1) + "-"
									+ "0" + dayOfMonth;
						} else {
							textView_date.setText(year + "-" + "0"
									+ (monthOfYear + 1) + "-" + dayOfMonth);
							time = year + "-" + "0" + (monthOfYear + 1) + "-"
									+ dayOfMonth;
						}
						textView_weekday.setText(DateUtil.getWeekDay(time));
					} else {
						// Months 10 to 12 already have two digits, so only the displayed day is
						// padded, e.g. monthOfYear 10 and dayOfMonth 5 show as 11-05.
						if (monthOfYear + 1 >= 10) {
							if (dayOfMonth < 10) {
								textView_date.setText(year + "-"
										+ (monthOfYear + 1) + "-" + "0"
										+ dayOfMonth);
								time = year + "-" + ((monthOfYear + 1)) + "-"
										+ dayOfMonth;
							} else {
								textView_date.setText(year + "-"
										+ (monthOfYear + 1) + "-" + dayOfMonth);
								time = year + "-" + (monthOfYear + 1) + "-"
										+ dayOfMonth;
							}
							textView_weekday.setText(DateUtil.getWeekDay(time));
						}
					}
				}

			}, c_date.get(Calendar.YEAR), c_date.get(Calendar.MONTH),

			c_date.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.textView_certain:
			// Submits for stadium 1 and for the yard the spinner last reported.
			AddTurn(1, stadium_yard_id);
			break;
		}
	}

	private void AddTurn(int stadiumsid, int stadiumYardId) {
		// Name, begin time, end time, day and weekday are sent as the raw text of their views,
		// even when empty; only price and discount are checked.
		String name = edittext_name.getText().toString();
		String price = edittext_price.getText().toString();
		String discount = edittext_discount.getText().toString();
		String begin_time = textView_begintime.getText().toString();
		String end_time = textView_endtime.getText().toString();
		String day = textView_date.getText().toString();
		String weekday = textView_weekday.getText().toString();
		// Discount must parse as an int and price as a float. Empty or non-numeric text gets a
		// toast asking to complete the form, and no request is made.
		int newdiscount;
		float newprice;
		try {
			newdiscount = Integer.parseInt(discount);
			newprice = Float.parseFloat(price);
		} catch (NumberFormatException e) {
			Toast.makeText(this, "请将数据补充完整再提交！", Toast.LENGTH_SHORT).show();
			return;
		}
		YardManager.getInstance().AddYardTurn(stadiumsid, stadiumYardId, name,
				newprice, newdiscount, begin_time, end_time, day, weekday,
				new CommonCallBack<AvailableStadiumYard>() {
					@Override
					public void onStart() {

                        }

					@Override
					public void onSuccess(AvailableStadiumYard data) {
						// The form stays open and keeps its values after a successful add, so
						// another turn can be submitted from the same screen.
						Toast.makeText(YardTurnAddActivity.this, "添加成功",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFailed(Throwable throwable, String reason) {
						Toast.makeText(YardTurnAddActivity.this, "添加失败",
								Toast.LENGTH_LONG).show();
					}

				});

	}

}
