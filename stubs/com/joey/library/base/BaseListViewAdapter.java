// Stands in for the joey helper library's list adapter base: a BaseAdapter over an ArrayList.
package com.joey.library.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected ArrayList<T> dataList;

    public BaseListViewAdapter(Context mContext, ArrayList<T> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
