/*
 * Supplies the string rows of a wheel picker, inflating item_single_wheel for each new row and
 * filling its item_name text from mList at the given position.
 */
package com.renbera.sz.baselibs.adapter;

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
        ViewHolder holder = null;
        // A null convertView means no recycled row exists, so the layout is inflated once and its
        // TextView is cached in the tag; later calls skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single_wheel, null);
            holder.textView = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(mList.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
