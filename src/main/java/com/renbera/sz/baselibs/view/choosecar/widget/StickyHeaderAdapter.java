package com.renbera.sz.baselibs.view.choosecar.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a list adapter tells {@link StickyHeaderDecoration} about its section headers.
 */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {

    /** Rows with the same id share one header; a negative id means the row has none. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}
