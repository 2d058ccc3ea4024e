/*
 * Shows revenue for stadium 1, computed from its full order list: an all-time total, today's and
 * yesterday's totals, last-week and last-month totals, and a line chart of daily sums. Each
 * onStart fetches the orders again; a non-null response replaces order_data, writes the all-time
 * total and calls setNormal, which selects the week panel. The period methods share dateList.
 * getAllDate appends the days of a range to it, so every caller clears it first. The week and
 * month curve methods fill the finance and month arrays that are handed to the chart.
 */
package com.brimetia.jhsports.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.chartview.ChartForStudiumFinance;
import com.brimetia.jhsports.entity.StadiumYardOrder;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.OrderManager;
import com.brimetia.jhsports.utils.DateUtil;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 场馆的财务
 */
public class FragFinance extends BaseIndexFragment implements View.OnClickListener {
	private TextView textView_all, textView_month, textView_title_week,
			textView_title_month, textView_today, textView_yesterday,
			textView_all_money, textView_week;
	private ChartForStudiumFinance chartForStudiumFinance;
	private RelativeLayout layout_month, layout_week;
	/**
	 * Starts empty, so clicks before the first response sum to zero.
	 */
	private ArrayList<StadiumYardOrder> order_data=new ArrayList<StadiumYardOrder>();
	private float all_finance = 0, today_finance = 0, yesterday_finance = 0,
			week_finance = 0,month_finance=0;
	/**
	 * Parses and formats the day strings that getAllDate puts in dateList; those strings are
	 * compared with order days by equality.
	 */
	private static final DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Day strings of the range last built by getAllDate; getAllDate only appends to it, and each
	 * caller clears it first.
	 */
	private ArrayList<String>dateList=new ArrayList<String>();
	/**
	 * Daily sums for the week range, each index matching the same index in dateList when built.
	 */
	private float[] finance = null;
	private float[] month = null;
	// Fragment 一次设置VIew 的值
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_finance, null);
		textView_all = (TextView) view.findViewById(R.id.textview_all);
		textView_month = (TextView) view.findViewById(R.id.TextView_month);
		textView_title_week = (TextView) view.findViewById(R.id.textView_title_week);
		textView_title_month = (TextView) view
				.findViewById(R.id.TextView_title_month);
		textView_today = (TextView) view.findViewById(R.id.TextView_today);
		textView_yesterday = (TextView) view
				.findViewById(R.id.textView_yesterday);
		textView_all_money = (TextView) view
				.findViewById(R.id.TextView_all_money);
		textView_week=(TextView)view.findViewById(R.id.textView_week);
		layout_month = (RelativeLayout) view.findViewById(R.id.relative_month);
		layout_week=(RelativeLayout) view.findViewById(R.id.relativeLayout_week);
		chartForStudiumFinance = (ChartForStudiumFinance) view
				.findViewById(R.id.finance_chartview);
		initevent();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the figures are rebuilt from a fresh response each time the
		// fragment starts.
		getAllOrder(1);
	}

	// 显示页面
	public void setNormal() {
		// 默认为周
		layout_week.setBackgroundResource(R.drawable.ic_current_background);
		layout_month.setBackgroundResource(R.drawable.ic_background);
		textView_week.setTextColor(Color.rgb(229, 229, 229));
		textView_title_week.setTextColor(Color.rgb(229, 229, 229));
		//显示日期
		dateList.clear();
		//TextView
		getWeek();
		// Cleared again because getWeek left the week dates in the list and getWeekFinance appends
		// the same range once more.
		dateList.clear();
		//Linechar
		getWeekFinance();
		// The chart shows the week curve by default; the month curve is computed below but only
		// charted when the month panel is clicked.
		chartForStudiumFinance.setDataChange(finance, dateList);
		//显示日期
		dateList.clear();
		//TextVIewMonth
		getMonth();
		//LineCHarMonth
		dateList.clear();
		getMonthFinance();
		// The month panel is drawn unselected while the week panel keeps the highlight.
		textView_month.setTextColor(Color.rgb(102, 102, 102));
		textView_title_month.setTextColor(Color.rgb(102, 102, 102));
	}

	// 总收益
	private void getfinance() {
		// Reset before summing so that a refetch does not add to the old total.
		all_finance = 0;
		for (int i = 0; i < order_data.size(); i++) {
			all_finance = order_data.get(i).getFinal_price() + all_finance;
		}
		// With the pattern "###.00", the result always has two decimals and no leading zero below
		// one: 1234.5 shows "1234.50" and 0 shows ".00".
		DecimalFormat df = new DecimalFormat("###.00");
		textView_all_money.setText(String.valueOf(df.format(all_finance)));
	}

	// 今日总收益
	private void today() {
		String time_today = DateUtil.getDay();
		today_finance = 0;
		for (int i = 0; i < order_data.size(); i++) {
			if (time_today.equals(order_data.get(i).getDay())) {
				today_finance = order_data.get(i).getFinal_price()
						+ today_finance;
			}
		}
		DecimalFormat df = new DecimalFormat("###.00");
		// Writes into the same view as the all-time total, replacing it.
		textView_all_money.setText(String.valueOf(df.format(today_finance)));
	}

	// 昨日总收益
	private void yesterDay() {
		String time_yesterday = DateUtil.yesterDay();
		yesterday_finance = 0;
		for (int i = 0; i < order_data.size(); i++) {
			if (time_yesterday.equals(order_data.get(i).getDay())) {
				yesterday_finance = order_data.get(i).getFinal_price()
						+ yesterday_finance;
			}
		}
		DecimalFormat df = new DecimalFormat("###.00");
		textView_all_money.setText(String.valueOf(df.format(yesterday_finance)));
	}

	// 设置点击事件
	private void initevent() {
		layout_month.setOnClickListener(this);
		layout_week.setOnClickListener(this);
		textView_yesterday.setOnClickListener(this);
		textView_today.setOnClickListener(this);
		// The week and month totals show a single space until the orders arrive.
		textView_week.setText(" ");
		textView_month.setText(" ");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textView_yesterday:
			// Today and yesterday share textView_all_money, so the click resets all four text
			// colours before highlighting the chosen label.
			resettext();
			textView_yesterday.setTextColor(Color.rgb(229, 229, 229));
			yesterDay();
			break;
		case R.id.TextView_today:
			resettext();
			textView_today.setTextColor(Color.rgb(229, 229, 229));
			today();
			break;
		case R.id.relativeLayout_week:
			resetbackground();
			layout_week.setBackgroundResource(R.drawable.ic_current_background);
			textView_week.setTextColor(Color.rgb(229, 229, 229));
			textView_title_week.setTextColor(Color.rgb(229, 229, 229));
			//显示日期
			dateList.clear();
			//TextView
			getWeek();
			//Linechar
			dateList.clear();
			getWeekFinance();
			// Hands the chart the week sums and the dates they line up with.
			chartForStudiumFinance.setDataChange(finance, dateList);
			break;
		case R.id.relative_month:
			resetbackground();
			layout_month
					.setBackgroundResource(R.drawable.ic_current_background);
			textView_month.setTextColor(Color.rgb(229, 229, 229));
			textView_title_month.setTextColor(Color.rgb(229, 229, 229));
			//显示日期
			dateList.clear();
			//TextVIewMonth
			getMonth();
			//LineCHarMonth
			dateList.clear();
			getMonthFinance();
			//linechar
			chartForStudiumFinance.setDataChange(month, dateList);
			break;
		}

	}

	// 恢复
	private void resettext() {
		textView_today.setTextColor(Color.rgb(178, 178, 178));
		textView_yesterday.setTextColor(Color.rgb(178, 178, 178));
		textView_all.setTextColor(Color.rgb(178, 178, 178));
		textView_all_money.setTextColor(Color.rgb(178, 178, 178));
	}

	private void resetbackground() {
		layout_month.setBackgroundResource(R.drawable.ic_background);
		layout_week.setBackgroundResource(R.drawable.ic_background);
		textView_month.setTextColor(Color.rgb(102, 102, 102));
		textView_title_month.setTextColor(Color.rgb(102, 102, 102));
		textView_week.setTextColor(Color.rgb(102, 102, 102));
		textView_title_week.setTextColor(Color.rgb(102, 102, 102));
	}

	/**
	 * 使用反射清空 mChildFragmentManager
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Looks the field up on the support Fragment class; if that class has no such field,
			// or it cannot be set, detaching throws a RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	//获取最近一周收益
	private void getWeek() {
		String week_today = DateUtil.getDay();
		String week_last = DateUtil.weekDay();
		// The range runs from DateUtil.weekDay() to today, with both ends included by getAllDate.
		getAllDate(week_last, week_today);
		week_finance = 0;
		// Each day appears once in dateList after the clear, so every order whose day falls in the
		// range is added exactly once.
		for (int i = 0; i < order_data.size(); i++) {
			for (int j = 0; j < dateList.size(); j++) {
				if (dateList.get(j).equals(order_data.get(i).getDay())) {
					week_finance = week_finance
							+ order_data.get(i).getFinal_price();
				}
			}
		}
		DecimalFormat df = new DecimalFormat("###.00");
		textView_week.setText(String.valueOf(df.format(week_finance)));
	}
	//每天的收益曲线
	private void getWeekFinance() {
		String week_today = DateUtil.getDay();
		String week_last = DateUtil.weekDay();
		getAllDate(week_last, week_today);
		// Java zero-fills the new array, so days without orders plot as zero; for example, a
		// three-day range with one order of 20 on the middle day gives {0, 20, 0}.
		finance=new float[dateList.size()];
		for (int i = 0; i < dateList.size(); i++) {
			for (int j = 0; j < order_data.size(); j++) {
				if (dateList.get(i).equals(order_data.get(j).getDay())) {
					finance[i]=finance[i]+order_data.get(j).getFinal_price();
				}
			}
		}
	}
	
	//月曲线
	private	void getMonthFinance(){
		String month_today = DateUtil.getDay();
		String month_last=DateUtil.monthDay();
		getAllDate(month_last, month_today);
		// Built like the week curve, one zero-filled slot per day from DateUtil.monthDay() to
		// today.
		month=new float[dateList.size()];
		for (int i = 0; i < dateList.size(); i++) {
			for (int j = 0; j < order_data.size(); j++) {
				if (dateList.get(i).equals(order_data.get(j).getDay())) {
					month[i]=month[i]+order_data.get(j).getFinal_price();
				}
			}
		}
		
	}
	//最近一月收益
	private void getMonth()
	{
		String month_today = DateUtil.getDay();
		String month_last=DateUtil.monthDay();
		getAllDate(month_last, month_today);
		// Reset before summing, as with the other totals.
		month_finance=0;
		for (int i = 0; i < order_data.size(); i++) {
			for (int j = 0; j < dateList.size(); j++) {
				if (dateList.get(j).equals(order_data.get(i).getDay())) {
					month_finance = month_finance
							+ order_data.get(i).getFinal_price();
				}
			}
		}
		DecimalFormat df = new DecimalFormat("###.00");
		textView_month.setText(String.valueOf(df.format(month_finance)));
	}
	//输入场馆id获取场馆所有订单
	private void getAllOrder(int stadiumsid) {
		  OrderManager.getInstance().GetAllStadiumOrder(stadiumsid,
		  new CommonCallBack<ArrayList<StadiumYardOrder>>() {
		
		  @Override public void onSuccess(ArrayList<StadiumYardOrder> data)
		  {
		  // Orders and totals are only replaced when the response is non-null.
		  if(data!=null){
			  order_data = data;
			  // The all-time total is written before setNormal, which then fills the week and
			  // month views and the chart.
			  getfinance();
			  setNormal();
		  }
		  }
		  
		  @Override public void onStart() {
		  
		  }
		  
		  // A failed request leaves the previous orders and figures unchanged.
		  @Override public void onFailed(Throwable throwable, String reason) {
		  
		  } });
	}
	//获取所有的日期
	private void getAllDate(String time_begin,String time_end){
		// If a string fails to parse, its Calendar keeps the current time.
		Calendar startDay = Calendar.getInstance();
        Calendar endDay =  Calendar.getInstance();
        
		try {    
			startDay.setTime(FORMATTER.parse(time_begin));
			endDay.setTime(FORMATTER.parse(time_end));
			
		} catch (ParseException e) {    
		   		e.printStackTrace();
		 }
        // Only a start strictly before the end adds days; equal or reversed ranges leave dateList
        // unchanged.
        if (startDay.compareTo(endDay)<0) {
            // Steps the start Calendar itself one day at a time, adding each day up to and
            // including the end; for example, "2015-05-09" to "2015-05-11" appends 05-09, 05-10
            // and 05-11.
            Calendar currentPrintDay = startDay;
            dateList.add(FORMATTER.format(currentPrintDay.getTime()));
            while (currentPrintDay.compareTo(endDay) != 0) {
                currentPrintDay.add(Calendar.DAY_OF_MONTH, 1);
                if(currentPrintDay.compareTo(endDay) != 0){
                    dateList.add(FORMATTER.format(currentPrintDay.getTime()));
                }else{
                    dateList.add(FORMATTER.format(currentPrintDay.getTime()));
                    break;
                }
            }
        }
	}
}
