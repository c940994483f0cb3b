/*
 * Supplies row views for a string wheel picker from the double-wheel item layout, writing the
 * entry at each position into its item_name text view. A reused row carries its holder in the view
 * tag, so the text view is looked up once per inflated row.
 */
package com.renbera.sz.module_car.adapter;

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
        SingleWheelAdapter.ViewHolder holder;
        View view;
        if(null == convertView){
            holder = new SingleWheelAdapter.ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_double_wheel,null);
            holder.textView = (TextView)view.findViewById(R.id.item_name);
            view.setTag(holder);
        } else {
            // The tag is cast to SingleWheelAdapter's holder type, which is the type this method
            // stores when it inflates a row.
            holder= ( SingleWheelAdapter.ViewHolder)convertView.getTag();
            view= convertView;
        }
        holder.textView.setText(mList.get(position));
        return view;
    }

    static class ViewHolder {
        TextView textView;
    }
}
