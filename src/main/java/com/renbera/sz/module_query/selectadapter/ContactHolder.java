/*
 * Finds the logo and name views of a main_item row once, so ContactAdapter and KzContactAdapter
 * bind through these fields instead of repeated lookups.
 */
package com.renbera.sz.module_query.selectadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.sz.module_query.R;

/**
 * One brand row (main_item): the logo and the name.
 */
public class ContactHolder extends RecyclerView.ViewHolder {

    public final ImageView iv_header;
    public final TextView tv_name;

    public ContactHolder(View itemView) {
        super(itemView);
        iv_header = itemView.findViewById(R.id.iv_header);
        tv_name = itemView.findViewById(R.id.tv_name);
    }
}
