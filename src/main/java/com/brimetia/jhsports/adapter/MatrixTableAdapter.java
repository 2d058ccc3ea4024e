/*
 * Draws a scrollable grid of bookable yard slots: each StadiumYard is a column and each hour slot
 * is a row, with header cells at row -1 and column -1. The grid calls getRowCount and
 * getColumnCount for its size, getWidth and getHeight for cell sizes, and getItemViewType to
 * decide which branch of getView fills a cell. Cell views are built once and then restyled on each
 * reuse. Content cells show a slot's status and price, and they carry the slot's AvailableYard as
 * the tag of the clickable text view. The click listener must be set before cells are drawn,
 * because it is attached inside getView.
 */
package com.brimetia.jhsports.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.constant.GlobalConstant;
import com.brimetia.jhsports.entity.AvailableYard;
import com.brimetia.jhsports.entity.StadiumYard;
import com.brimetia.jhsports.widgets.tableFixHeaders.BaseTableAdapter;

import java.util.List;

public class MatrixTableAdapter extends BaseTableAdapter {

	/**
	 * Density-independent cell size, turned into pixels in the constructor.
	 */
	private final static int WIDTH_DIP = 110;
	private final static int HEIGHT_DIP = 32;

	/**
	 * Cell kinds returned by getItemViewType; getViewTypeCount returns 4 to match these four
	 * values.
	 */
	private static final int ITEM_TYPE_START = 0;
	private static final int ITEM_TYPE_TOP_HEADER = 1;
	private static final int ITEM_TYPE_LEFT_HEADER = 2;
	private static final int ITEM_TYPE_CONTENT = 3;

	private final Context context;

	/**
	 * One entry per column; the row count comes from the hour list of entry 0.
	 */
	private List<StadiumYard> table;

	private final int width;
	private final int height;
	private android.content.res.Resources resources;
	private OnClickListener mListener;

	public MatrixTableAdapter(Context context) {
		this(context, null);
	}

	public MatrixTableAdapter(Context context, List<StadiumYard> table) {
		this.context = context;

		final Resources resources = context.getResources();
		// Converts the dp size to whole pixels for the current screen, e.g. 110 dp at a density of
		// 2.0 gives 220 px and 32 dp gives 64 px.
		width = Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, WIDTH_DIP, resources
						.getDisplayMetrics()));
		height = Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DIP, resources
						.getDisplayMetrics()));

		this.resources = context.getResources();
		setInformation(table);
	}

	private void setInformation(final List<StadiumYard> table) {
		this.table = table;
	}

	/**
	 * A null list is ignored, so the grid keeps its previous data rather than clearing.
	 */
	public void setDataChanged(List<StadiumYard> table) {
		if (table != null) {
			this.table = table;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getRowCount() {
		// Rows come from the first yard only, so each other yard's hour list needs at least that
		// many entries, or get(row) in getView fails for that column.
		return table.isEmpty() ? 0 : table.get(0).getAvailable_hours().size();
	}

	@Override
	public int getColumnCount() {
		return table.size();
	}

	/**
	 * Passing null leaves the current listener in place, so a listener cannot be removed this way.
	 */
	public void setOnItemClickListener(OnClickListener listener) {
		if (listener != null) {
			mListener = listener;
		}
	}

	@Override
	public View getView(int row, int column, View convertView, ViewGroup parent) {
		// Every cell is a RelativeLayout holding a single TextView at child 0; each branch below
		// reaches the text through getChildAt(0), so this structure must not change.
		if (convertView == null) {
			convertView = new RelativeLayout(context);
			TextView textView = new TextView(context);
			android.widget.RelativeLayout.LayoutParams relaParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);

			convertView.setLayoutParams(relaParams);
			textView.setLayoutParams(new ViewGroup.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			((RelativeLayout) convertView).addView(textView);
		}

		final int itemViewType = getItemViewType(row, column);

		switch (itemViewType) {
		// The top-left corner cell is left blank.
		case ITEM_TYPE_START:
			convertView.setBackgroundColor(Color.TRANSPARENT);
			((RelativeLayout) convertView).setGravity(Gravity.CENTER);
			((TextView) ((RelativeLayout) convertView).getChildAt(0))
					.setGravity(Gravity.CENTER);
			((TextView) ((RelativeLayout) convertView).getChildAt(0))
					.setText("");
			((TextView) ((RelativeLayout) convertView).getChildAt(0))
					.setTextColor(Color.BLACK);
			break;
		// Column headers show the yard name of that column.
		case ITEM_TYPE_TOP_HEADER:
			convertView.setBackgroundColor(Color.TRANSPARENT);

			((RelativeLayout) convertView).setGravity(Gravity.RIGHT
					| Gravity.TOP);

			((TextView) ((RelativeLayout) convertView).getChildAt(0))
					.setGravity(Gravity.CENTER);
			((TextView) ((RelativeLayout) convertView).getChildAt(0))
					.setText(table.get(column).getName());
			((TextView) ((RelativeLayout) convertView).getChildAt(0))
					.setTextSize(11);
			((TextView) ((RelativeLayout) convertView).getChildAt(0))
					.setTextColor(Color.BLACK);

			break;
		case ITEM_TYPE_LEFT_HEADER:
			convertView.setBackgroundColor(Color.TRANSPARENT);
			((RelativeLayout) convertView).setGravity(Gravity.CENTER);
			// The dimension resource is in pixels as a float, so it is rounded to whole pixels for
			// the padding.
			final int padding_left = Math.round(resources
					.getDimension(R.dimen.table_padding));
			convertView.setPadding(-1, 0,
					padding_left, 0);
			((TextView) ((RelativeLayout) convertView).getChildAt(0))
					.setGravity(Gravity.RIGHT | Gravity.TOP);
			((TextView) ((RelativeLayout) convertView).getChildAt(0))
					.setTextColor(Color.BLACK);
			((TextView) ((RelativeLayout) convertView).getChildAt(0))
					.setText(table.get(0).getAvailable_hours().get(row)
							.getHour() + ":00-");
			((TextView) ((RelativeLayout) convertView).getChildAt(0))
					.setTextSize(11);
			break;
		case ITEM_TYPE_CONTENT:
			((RelativeLayout) convertView).setGravity(Gravity.CENTER);
			final int padding = Math.round(resources
					.getDimension(R.dimen.table_padding));
			convertView.setPadding(padding, padding, 0, 0);
			((TextView) ((RelativeLayout) convertView).getChildAt(0))
					.setGravity(Gravity.CENTER);
			((TextView) ((RelativeLayout) convertView).getChildAt(0))
					.setTextSize(11);

			// An empty status matches none of the known constants, so a yard with no hour list
			// falls to the final else branch and shows "--".
			String status = "";
			if (table.get(column).getAvailable_hours() != null
					&& !table.get(column).getAvailable_hours().isEmpty()) {
				status = table.get(column).getAvailable_hours().get(row)
						.getStatus();
				// The slot object is put on the text view's tag so the shared listener can tell
				// which cell was tapped.
				if (mListener != null) {
					AvailableYard ya = table.get(column).getAvailable_hours()
							.get(row);
					((RelativeLayout) convertView).getChildAt(0)
							.setTag(ya);
					((RelativeLayout) convertView).getChildAt(0)
							.setOnClickListener(mListener);
				}
			}
			// Each status picks its own rounded background; available and selected cells also show
			// the price followed by the currency sign.
			if (GlobalConstant.YARD_AVAILABLE.equals(status)) {
				((RelativeLayout) convertView).getChildAt(0)
						.setBackgroundResource(R.drawable.coner_red);
				((TextView) ((RelativeLayout) convertView).getChildAt(0))
						.setText(table.get(column).getAvailable_hours()
								.get(row).getPrice()
								+ "元");
				((TextView) ((RelativeLayout) convertView).getChildAt(0))
						.setTextColor(Color.WHITE);
			} else if (GlobalConstant.YARD_RESERVED.equals(status)) {
				((RelativeLayout) convertView).getChildAt(0)
						.setBackgroundResource(R.drawable.coner_gray);
				((TextView) ((RelativeLayout) convertView).getChildAt(0))
						.setText("");
			} else if (GlobalConstant.YARD_SELECTED.equals(status)) {
				((RelativeLayout) convertView).getChildAt(0)
						.setBackgroundResource(R.drawable.coner_blue);
				((TextView) ((RelativeLayout) convertView).getChildAt(0))
						.setText("");
				((TextView) ((RelativeLayout) convertView).getChildAt(0))
						.setText(table.get(column).getAvailable_hours()
								.get(row).getPrice()
								+ "元");
			} else {
				((RelativeLayout) convertView).getChildAt(0)
						.setBackgroundColor(Color.WHITE);
				((TextView) ((RelativeLayout) convertView).getChildAt(0))
						.setText("--");
				((TextView) ((RelativeLayout) convertView).getChildAt(0))
						.setTextColor(Color.BLACK);
				((RelativeLayout) convertView).getChildAt(0).setTag(null);
			}
			convertView.setBackgroundColor(Color.TRANSPARENT); // 背景更改为透明
			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public int getHeight(int row) {
		// Negative row means the header row, which uses its own height resource; every hour row
		// shares one height.
		return row < 0 ? Math.round(resources
				.getDimension(R.dimen.yard_top_height)) : Math
				.round(resources.getDimension(R.dimen.yard_height));
	}

	@Override
	public int getWidth(int column) {
		// Negative column is the left header; the last yard column uses a separate width resource,
		// e.g. with 4 yards column 3 gets the right width and columns 0 to 2 get the normal width.
		return column < 0 ? Math.round(resources
				.getDimension(R.dimen.yard_left_width)) : column == table
				.size() - 1 ? Math.round(resources
				.getDimension(R.dimen.yard_right_width)) : Math.round(resources
				.getDimension(R.dimen.yard_width));
	}

	@Override
	public int getItemViewType(int row, int column) {
		// The grid marks header cells with an index of -1, so the signs of row and column alone
		// choose the cell kind.
		if (row < 0 && column < 0) {
			return ITEM_TYPE_START;
		} else if (row < 0 && column >= 0) {
			return ITEM_TYPE_TOP_HEADER;
		} else if (row >= 0 && column < 0) {
			return ITEM_TYPE_LEFT_HEADER;
		} else {
			return ITEM_TYPE_CONTENT;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

}
