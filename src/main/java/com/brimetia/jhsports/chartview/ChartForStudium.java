package com.brimetia.jhsports.chartview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * Income chart of the stadium home screen: one bar per day.
 */
public class ChartForStudium extends BarChartView {

	public ChartForStudium(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDataChange(double[] data, String[] days) {
		float[] values = new float[data.length];
		for (int i = 0; i < data.length; i++) {
			values[i] = (float) data[i];
		}
		setData(values, Arrays.asList(days));
	}
}
