/*
 * Supplies row views for a string wheel picker from the single-wheel item layout, writing the
 * entry at each position into the item_name text view. A recycled row brings back its holder
 * through the view tag.
 */
package com.renbera.sz.module_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbera.sz.baselibs.R;
import com.renbera.sz.baselibs.view.wheelview.adapter.BaseWheelAdapter;

public class SingleWheelAdapter extends BaseWheelAdapter<String> {
    private Context context;

    public SingleWheelAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if(null == convertView){
            holder = new ViewHolder();
            // With a null root, the item layout's own root layout parameters are not applied to
            // the returned view.
            view = LayoutInflater.from(context).inflate(R.layout.item_single_wheel,null);
            holder.textView = (TextView)view.findViewById(R.id.item_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
            view = convertView;
        }
        holder.textView.setText(mList.get(position));
        return view;
    }

    static class ViewHolder {
        TextView textView;
    }

}
