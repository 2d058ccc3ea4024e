package com.brimetia.jhsports.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The drawing shared by the stadium charts: one bar per value, its label under it and the value
 * above it. Labels that would overlap are thinned out (every second, third, ... is drawn), and a
 * value is written only where it fits its bar's slot.
 */
public abstract class BarChartView extends View {

	private float[] values = new float[0];
	private String[] labels = new String[0];
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final DecimalFormat valueFormat = new DecimalFormat("0.##");
	private final float gap;

	public BarChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		barPaint.setColor(Color.parseColor("#ed9210"));
		axisPaint.setColor(Color.parseColor("#999999"));
		axisPaint.setStrokeWidth(dp(1));
		textPaint.setColor(Color.parseColor("#4c4c4c"));
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
				getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		gap = dp(6);
	}

	/**
	 * Copies both, since callers go on to reuse their arrays and lists. Value i belongs to label
	 * i; extra entries on either side are not drawn.
	 */
	protected void setData(float[] newValues, List<String> newLabels) {
		int count = Math.min(newValues.length, newLabels.size());
		values = new float[count];
		labels = new String[count];
		for (int i = 0; i < count; i++) {
			values[i] = newValues[i];
			labels[i] = newLabels.get(i);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float textHeight = textPaint.descent() - textPaint.ascent();
		float left = getPaddingLeft() + gap;
		float right = getWidth() - getPaddingRight() - gap;
		float top = getPaddingTop() + textHeight + gap;
		float baseline = getHeight() - getPaddingBottom() - textHeight - gap;
		canvas.drawLine(left, baseline, right, baseline, axisPaint);
		int count = values.length;
		if (count == 0 || right <= left || baseline <= top) {
			return;
		}
		float max = 0;
		float widestLabel = 0;
		for (int i = 0; i < count; i++) {
			max = Math.max(max, values[i]);
			widestLabel = Math.max(widestLabel, textPaint.measureText(String.valueOf(labels[i])));
		}
		float slot = (right - left) / count;
		int step = (int) Math.ceil((widestLabel + gap) / slot);
		float labelEnd = 0;
		for (int i = 0; i < count; i++) {
			float center = left + slot * (i + 0.5f);
			if (max > 0 && values[i] > 0) {
				float barTop = baseline - (baseline - top) * values[i] / max;
				canvas.drawRect(center - slot * 0.3f, barTop, center + slot * 0.3f, baseline,
						barPaint);
				String value = valueFormat.format(values[i]);
				if (textPaint.measureText(value) <= slot) {
					canvas.drawText(value, center, barTop - gap / 2 - textPaint.descent(), textPaint);
				}
			}
			if (i % step == 0) {
				// Kept inside the view, since the first and last labels may be wider than their
				// slots; a label pushed onto the one before it is left out.
				String label = String.valueOf(labels[i]);
				float half = textPaint.measureText(label) / 2;
				float x = Math.min(Math.max(center, half), getWidth() - half);
				if (x - half >= labelEnd) {
					canvas.drawText(label, x, baseline + gap / 2 - textPaint.ascent(), textPaint);
					labelEnd = x + half + gap;
				}
			}
		}
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
