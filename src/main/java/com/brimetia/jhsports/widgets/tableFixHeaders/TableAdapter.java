/*
 * Supplies a fixed-header table with its size, per-column widths, per-row heights and cell views,
 * along with view types for reuse and observers for data changes, much like an Android list
 * Adapter.
 */
package com.brimetia.jhsports.widgets.tableFixHeaders;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface TableAdapter {

    public static final int IGNORE_ITEM_VIEW_TYPE = -1;

    public int getColumnCount();
    
    public int getRowCount();
    
    public int getWidth(int column);
    
    public int getHeight(int row);
    
    public View getView(int row, int column, View convertView, ViewGroup parent);
    
    public int getItemViewType(int row, int column);
    
    public int getViewTypeCount();
    
    public void registerDataSetObserver(DataSetObserver observer);
    
    public void unregisterDataSetObserver(DataSetObserver observer);
}
