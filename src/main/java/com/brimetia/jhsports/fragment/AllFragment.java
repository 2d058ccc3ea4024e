/*
 * Shows booking totals and a per-day revenue chart for a date range of stadium orders.
 * onCreateView fetches all orders for stadium id 1. When they arrive, the range defaults to the
 * DateUtil week start through today, and getAllDate, getSize and getFinance run in that order
 * before the chart is fed. Choosing a begin date only stores time_begin. Choosing an end date
 * clears the derived lists and repeats the same three steps. getAllDate and getSize append to
 * shared lists, so those lists must be cleared before each recomputation.
 */
package com.brimetia.jhsports.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.chartview.ChartForStudiumOrder;
import com.brimetia.jhsports.entity.StadiumYardOrder;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.OrderManager;
import com.brimetia.jhsports.utils.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class AllFragment extends Fragment implements View.OnClickListener {
	/**
	 * The picker strings are parsed and each dateList entry is formatted with this one pattern, so
	 * days can be compared with order days by string equality.
	 */
	private static final DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
	private TextView textView_begindate;
	private TextView textView_enddate;
	private TextView textView_all_order;
	private TextView textView_all_used;
	private ChartForStudiumOrder chartForStudiumFinance;
	/**
	 * Days of the selected range in order; finance is index-aligned with it, and both are passed
	 * to the chart together.
	 */
	private ArrayList<String> dateList = new ArrayList<String>();
	private ArrayList<StadiumYardOrder> order_data = new ArrayList<StadiumYardOrder>();
	/**
	 * Orders whose day falls in dateList; used_data below is the subset whose user order state is
	 * completed or used.
	 */
	private ArrayList<StadiumYardOrder> check_order = new ArrayList<StadiumYardOrder>();
	private ArrayList<StadiumYardOrder> used_data = new ArrayList<StadiumYardOrder>();
	private String time_begin;
	private String time_end;
	private float[] finance = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_all, null);
		textView_begindate = (TextView)view.findViewById(R.id.textview_datebegin);
		textView_enddate = (TextView)view.findViewById(R.id.textview_dateend);
		textView_all_order = (TextView)view.findViewById(R.id.textView_all_order);
		textView_all_used = (TextView)view.findViewById(R.id.textView_all_used);
		
		textView_begindate.setOnClickListener(this);
		textView_enddate.setOnClickListener(this);
		chartForStudiumFinance = (ChartForStudiumOrder)view.findViewById(R.id.order_chartview);
		// The views must be bound before this call, because its success callback writes to them
		// and to the chart.
		getAllOrder(1);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	private void getSize(){
		// Each order is matched against each day, and dateList holds distinct days, so an order is
		// added at most once per recomputation.
		for(int i=0;i<dateList.size();i++){
			for(int j=0;j<order_data.size();j++){
				if(dateList.get(i).equals(order_data.get(j).getDay())){
					check_order.add(order_data.get(j));
				}
			}
		}
		textView_all_order.setText(check_order.size()+"笔");
		for(int i=0;i<check_order.size();i++){
			if(check_order.get(i).getUser_order().getState().equals("completed")||check_order.get(i).getUser_order().getState().equals("used")){
				used_data.add(check_order.get(i));
			}
		}
		System.out.println(used_data.size()+"getsize---user_data");
		textView_all_used.setText(used_data.size()+"笔");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_datebegin:
			getBeginDate();
			break;
		case R.id.textview_dateend:
			// These lists are cleared here, before the picker opens, because the recomputation
			// that runs after the end date is set only appends to them.
			dateList.clear();
			check_order.clear();
			used_data.clear();
			System.out.println(dateList+"datelist点击");
			getEndDate();
			break;
		default:
			break;
		}
	}
	private void getFinance(){
		// There is one slot per day, zero by default, and each order's final price is added to the
		// slot of its day, so orders of 30 and 50 on the first day give finance[0] = 80.
		finance=new float[dateList.size()];
		for(int i=0;i<dateList.size();i++){
			for(int j=0;j<order_data.size();j++){
				if(dateList.get(i).equals(order_data.get(j).getDay())){
					finance[i]+=order_data.get(j).getFinal_price();
				}
			}
		}
	}
	private void getBeginDate(){
		Calendar c_date = Calendar.getInstance();
		new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener(){
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// monthOfYear is zero-based, so indexes 0 to 8 (months 1 to 9) and days below 10
				// get a leading zero; month index 2 and day 5 give year-03-05, which FORMATTER can
				// parse.
				if(monthOfYear<9){
					if(dayOfMonth<10){
						time_begin = year+"-"+0+(monthOfYear+1)+"-"+0+dayOfMonth;
						textView_begindate.setText(time_begin);
					}else{
						time_begin = year+"-"+0+(monthOfYear+1)+"-"+dayOfMonth;
						textView_begindate.setText(time_begin);
					}
				}else if(monthOfYear>=9){
					if(dayOfMonth<10){
						time_begin = year+"-"+(monthOfYear+1)+"-"+0+dayOfMonth;
						textView_begindate.setText(time_begin);
					}else{
						time_begin = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
						textView_begindate.setText(time_begin);
					}
				}
			}
		},c_date.get(Calendar.YEAR), c_date.get(Calendar.MONTH),
		c_date.get(Calendar.DAY_OF_MONTH)).show();
	}
	private void getEndDate(){
		Calendar c_date = Calendar.getInstance();
		new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener(){
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				if(monthOfYear<9){
					if(dayOfMonth<10){
						time_end = year+"-"+0+(monthOfYear+1)+"-"+0+dayOfMonth;
						textView_enddate.setText(time_end);
					}else{
						time_end = year+"-"+0+(monthOfYear+1)+"-"+dayOfMonth;
						textView_enddate.setText(time_end);
					}
				}else if(monthOfYear>=9){
					if(dayOfMonth<10){
						time_end = year+"-"+(monthOfYear+1)+"-"+0+dayOfMonth;
						textView_enddate.setText(time_end);
					}else{
						time_end = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
						textView_enddate.setText(time_end);
					}
				}
		     	// dateList must be rebuilt before getSize and getFinance read it, and finance must
		     	// be computed before the chart receives it.
		     	getAllDate();
				getSize();
				getFinance();
				chartForStudiumFinance.setDataChange(finance, dateList);
			}
		},c_date.get(Calendar.YEAR), c_date.get(Calendar.MONTH),
		c_date.get(Calendar.DAY_OF_MONTH)).show();
	}
	/**
	 * Builds every day from time_begin to time_end, both included. A range of day 1 to day 3 gives
	 * three entries, and a single-day range gives that day. If begin is later than end, nothing is
	 * added.
	 */
	private void getAllDate(){
		Calendar startDay = Calendar.getInstance();
		Calendar endDay = Calendar.getInstance();
		 try {
			 // If parsing fails, the calendar keeps the current instant from getInstance, and the
			 // range is built from that.
			 startDay.setTime(FORMATTER.parse(time_begin));
			 endDay.setTime(FORMATTER.parse(time_end));
		 } catch (ParseException e) {
		 	e.printStackTrace();
		 }
		//判断起始时间是否早于结束时间
		if(startDay.compareTo(endDay) <= 0 ){
		 	// This is the same object as startDay, so adding days moves startDay as well.
		 	Calendar currentPrintDay = startDay;
		 	dateList.add(FORMATTER.format(currentPrintDay.getTime()));
		 		// The loop stops when currentPrintDay reaches endDay; both are the midnight values
		 		// parsed by FORMATTER.
		 		while (currentPrintDay.compareTo(endDay) < 0) {
		 			//逐次增加1天添加进集合
		 			currentPrintDay.add(Calendar.DATE,1);
		 			//如果增加到跟结束时间相同，则直接退出
		 			if (currentPrintDay.compareTo(endDay) == 0) {
		 				dateList.add(FORMATTER.format(currentPrintDay.getTime()));
		 				break;
		 			}
		 			dateList.add(FORMATTER.format(currentPrintDay.getTime()));
		 		}
		 	}
	}
	//获取对应场馆id的数据
	private void getAllOrder(int stadiumsid){
		// Until the callback replaces it, order_data is empty, so any recomputation in the
		// meantime counts nothing.
		order_data=new ArrayList<StadiumYardOrder>();
		OrderManager.getInstance().GetAllStadiumOrder(stadiumsid, new CommonCallBack<ArrayList<StadiumYardOrder>>() {
			
			@Override
			public void onSuccess(ArrayList<StadiumYardOrder> data) {
				order_data=data;
				//默认开始时间是当前星期的周一
				time_begin=DateUtil.weekDay();
				//默认结束时间是当天
				time_end=DateUtil.getDay();
				textView_begindate.setText(DateUtil.weekDay());
				textView_enddate.setText(DateUtil.getDay());
				// Cleared because getAllDate and getSize append to these lists rather than
				// replacing them.
				dateList.clear();
				check_order.clear();
				used_data.clear();
				getAllDate();
				//获取预订的场次
				getSize();
				//获取营收状况
				getFinance();
				chartForStudiumFinance.setDataChange(finance, dateList);
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFailed(Throwable throwable, String reason) {

			}
		});
	}
}
