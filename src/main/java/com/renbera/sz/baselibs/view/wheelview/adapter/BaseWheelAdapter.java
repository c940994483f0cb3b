package com.renbera.sz.baselibs.view.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a {@link com.renbera.sz.baselibs.view.wheelview.widget.WheelView}. Subclasses bind one
 * item of {@link #mList} in {@link #bindView}; this class adds wheelSize / 2 empty rows before and
 * after the items, so that the first and the last item can also reach the middle of the wheel.
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_BLANK = 1;

    protected List<T> mList = new ArrayList<>();

    private int mWheelSize = 3;
    private int mBlankHeight;

    /**
     * The view of item {@code position} of {@link #mList}.
     */
    protected abstract View bindView(int position, View convertView, ViewGroup parent);

    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        notifyDataSetChanged();
    }

    /** Height of the empty rows: one item's height. */
    public void setBlankHeight(int height) {
        if (mBlankHeight != height) {
            mBlankHeight = height;
            notifyDataSetChanged();
        }
    }

    private int blankCount() {
        return mWheelSize / 2;
    }

    @Override
    public int getCount() {
        return mList.size() + blankCount() * 2;
    }

    @Override
    public T getItem(int position) {
        int index = position - blankCount();
        return index >= 0 && index < mList.size() ? mList.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - blankCount();
        return index >= 0 && index < mList.size() ? TYPE_ITEM : TYPE_BLANK;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_BLANK) {
            View blank = convertView != null ? convertView : new View(parent.getContext());
            blank.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mBlankHeight));
            return blank;
        }
        return bindView(position - blankCount(), convertView, parent);
    }
}
