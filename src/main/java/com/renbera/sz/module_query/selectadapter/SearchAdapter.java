/*
 * Shows CNPinyinIndex-wrapped CarInfo entries in a RecyclerView, one main_item row each with the
 * car image and Chinese name, where the characters from the entry's start to end index are drawn
 * blue. setNewDatas swaps the content by refilling the same list in place and redrawing every row.
 */
package com.renbera.sz.module_query.selectadapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.sz.baselibs.view.choosecar.bean.CarInfo;
import com.renbera.sz.baselibs.view.choosecar.cn.CNPinyinIndex;
import com.renbera.sz.module_query.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<ContactHolder> {


    /**
     * Same list object the constructor received; setNewDatas clears and refills it, so the caller
     * sees those changes.
     */
    private final List<CNPinyinIndex<CarInfo>> contactList;

    public SearchAdapter(List<CNPinyinIndex<CarInfo>> list) {
        this.contactList = list;
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        CNPinyinIndex<CarInfo> contact = contactList.get(position);
        CarInfo data= contact.cnPinyin.data;
        holder.iv_header.setImageResource(data.CarImage);
        SpannableStringBuilder sb = new SpannableStringBuilder(data.chinese());
        // Indices count chars in data.chinese(); with start 1 and end 3 the second and third
        // characters turn blue, so both must fit that string's length.
        sb.setSpan(new ForegroundColorSpan(Color.BLUE), contact.start, contact.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_name.setText(sb);
    }

    public void setNewDatas(List<CNPinyinIndex<CarInfo>> filterList) {
        contactList.clear();
        if (filterList != null && !filterList.isEmpty()) {
            contactList.addAll(filterList);
        }
        notifyDataSetChanged();
    }
}
