/*
 * Supplies the string rows of a wheel picker: each position's text from mList is shown in an
 * item_double_wheel view, and recycled views are reused through a holder stored in the view's tag.
 */
package com.renbera.sz.baselibs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbera.sz.baselibs.R;
import com.renbera.sz.baselibs.view.wheelview.adapter.BaseWheelAdapter;

public class DoubleWheelAdapter extends BaseWheelAdapter<String> {

    private Context context;

    public DoubleWheelAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // The holder type is SingleWheelAdapter's, so tags set here are of that class, and a
        // recycled view must carry that same holder type for the cast below to succeed.
        SingleWheelAdapter.ViewHolder holder = null;
        if (convertView == null) {
            holder = new SingleWheelAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_double_wheel, null);
            holder.textView = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (SingleWheelAdapter.ViewHolder) convertView.getTag();
        }

        holder.textView.setText(mList.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
