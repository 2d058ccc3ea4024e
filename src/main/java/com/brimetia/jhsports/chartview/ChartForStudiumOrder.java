package com.brimetia.jhsports.chartview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * Revenue chart of the order overview: one bar per day of the picked range.
 */
public class ChartForStudiumOrder extends BarChartView {

	public ChartForStudiumOrder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDataChange(float[] data, ArrayList<String> days) {
		setData(data, days);
	}
}
