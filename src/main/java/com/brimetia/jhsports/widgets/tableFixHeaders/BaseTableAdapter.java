package com.brimetia.jhsports.widgets.tableFixHeaders;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * TableAdapter that tells its registered observers when its data changes.
 */
public abstract class BaseTableAdapter implements TableAdapter {

	private final DataSetObservable mDataSetObservable = new DataSetObservable();

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mDataSetObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mDataSetObservable.unregisterObserver(observer);
	}

	/**
	 * Tells every registered observer that the data changed, so the table redraws.
	 */
	public void notifyDataSetChanged() {
		mDataSetObservable.notifyChanged();
	}
}
