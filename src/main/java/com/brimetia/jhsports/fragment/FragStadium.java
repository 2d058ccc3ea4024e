/*
 * Shows a stadium dashboard: buttons that open stadium screens or switch the main tab, and a chart
 * of order income per day. init starts two requests, both passed the argument 1. One request sums
 * the final prices of orders that are not canceled, per day, into the static dayIncome and hands
 * the totals to the chart. The other stores the stadium data in the static myStadiums. Both fields
 * are public and static, so every instance and other classes share them. onFailed is empty in both
 * requests, so a failure leaves the chart and myStadiums as they were.
 */
package com.brimetia.jhsports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.activity.MainActivity;
import com.brimetia.jhsports.activity.StadiumData;
import com.brimetia.jhsports.activity.StadiumMenu;
import com.brimetia.jhsports.activity.StadiumPhotoActivity;
import com.brimetia.jhsports.chartview.ChartForStudium;
import com.brimetia.jhsports.entity.StadiumYardOrder;
import com.brimetia.jhsports.entity.Stadiums;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.OrderManager;
import com.brimetia.jhsports.manager.StadiumManager;
import com.brimetia.jhsports.utils.DateUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FragStadium extends BaseIndexFragment implements View.OnClickListener{

	 ChartForStudium chartView;
	 private LinearLayout img_stadium_memu;
	 private Button btn_stadium_Photo, btn_stadium_data, btn_stadium_notice,
	     btn_stadium_Event;
	 
		/**
		 * Replaced only by a non-null response, so it stays null until the first such response and
		 * then keeps its last value.
		 */
		public static Stadiums myStadiums;
	 /**
	  * Holds one total per day from DateUtil.getDays. Index i matches myDay[i] in the order
	  * callback, so getDaysForOrder must not return more days than getDays.
	  */
	 public static double[] dayIncome ;
	 

	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        View view = inflater.inflate(R.layout.fragment_main_stadium, null);
	        init(view);
	        // A new zero-filled array for each view, so totals from an earlier view are not
	        // carried over. It is created after init has started the requests, and the order
	        // callback adds into whatever array the field holds when the callback runs.
	        dayIncome = new double[DateUtil.getDays(System.currentTimeMillis()).length];
	        return view;
	    }
	 
  public void init(View view) {

	 img_stadium_memu   =  (LinearLayout) view.findViewById(R.id.img_stadium_memu);
	 btn_stadium_Photo  =  (Button) view.findViewById(R.id.btn_stadium_Photo);
	 btn_stadium_data   =  (Button) view.findViewById(R.id.btn_stadium_data);
	 btn_stadium_notice =  (Button) view.findViewById(R.id.btn_stadium_notice);
	 btn_stadium_Event  =  (Button) view.findViewById(R.id.btn_stadium_Event);
	 
 img_stadium_memu  .setOnClickListener(this);
 btn_stadium_Photo .setOnClickListener(this);
 btn_stadium_data  .setOnClickListener(this);
 btn_stadium_notice.setOnClickListener(this);
 btn_stadium_Event .setOnClickListener(this);

 chartView = (ChartForStudium) view.findViewById(R.id.stadium_chart_income);

 
 OrderManager.getInstance().GetAllStadiumOrder(1, new CommonCallBack<ArrayList<StadiumYardOrder>>() {

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(ArrayList<StadiumYardOrder> data) {

			// Each order's day string is compared with every entry of myDay, and an order whose
			// day is not in myDay adds nothing. The chart is redrawn even when data is null,
			// showing whatever dayIncome then holds.
			String[] myDay=DateUtil.getDaysForOrder(System.currentTimeMillis());
			if (data!=null)
			{
				for (StadiumYardOrder order:data)
				{
					for (int i = 0; i < myDay.length; i++) {
						if (myDay[i].equals(order.getDay()))
						{
							// Orders with no user order, an empty state or state "canceled" add
							// nothing. For example, orders of 50 and 30 on myDay[2], with the 30
							// canceled, give dayIncome[2] = 50.
							if (order.getUser_order()!=null && !"".equals(order.getUser_order().getState()))
							{
								if (!order.getUser_order().getState().equals("canceled"))
								{
									dayIncome[i] += order.getFinal_price();
								}
							}
						}
						
					}
				}
			}
			chartView.setDataChange(dayIncome,DateUtil.getDays(System.currentTimeMillis()));
		}

		@Override
		public void onFailed(Throwable error, String message) {
				
		}
	});
 
 StadiumManager.getInstance().getStadiumsYardsInfo(1, DateUtil.getDateWithYear(System.currentTimeMillis()), new CommonCallBack<Stadiums>() {

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(Stadiums data) {

			if (data!=null)
			{
				myStadiums=data;
			}
		}

		@Override
		public void onFailed(Throwable error, String message) {
				
		}
	});
   }

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_stadium_memu://菜单
			 Intent intent = new Intent(getActivity(),
					StadiumMenu.class);
			startActivity(intent);
			break;

		case R.id.btn_stadium_Photo:
			Intent intent2 = new Intent(getActivity(),
					StadiumPhotoActivity.class);
			startActivity(intent2);
			break;

		case R.id.btn_stadium_data://球场管理
			Intent intent3 = new Intent(getActivity(),
					StadiumData.class);
			startActivity(intent3);
			break;

		// This case and the next check a radio button in MainActivity's static group, switching
		// the main screen's selection instead of starting an activity.
		case R.id.btn_stadium_notice://预约
			MainActivity.radGrp_main_select.check(R.id.radBtn_main_order);
			break;

		case R.id.btn_stadium_Event://财务统计
			MainActivity.radGrp_main_select.check(R.id.radBtn_main_finance);
			break;

		default:
			break;
		}
	}
	
	public void onDetach() {
        // Nulls the private mChildFragmentManager field by reflection after the base detach, as
        // FragOrder does; a missing or unwritable field ends detach with a RuntimeException.
        super.onDetach();

        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

}
