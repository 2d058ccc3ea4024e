package com.brimetia.jhsports.chartview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * Revenue chart of the finance screen: one bar per day of the chosen week or month.
 */
public class ChartForStudiumFinance extends BarChartView {

	public ChartForStudiumFinance(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDataChange(float[] data, ArrayList<String> days) {
		setData(data, days);
	}
}
