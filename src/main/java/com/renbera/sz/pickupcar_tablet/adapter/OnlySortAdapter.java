/*
 * Lists SortModel people by name and group in a RecyclerView and lets one be marked checked, using
 * a separate list of CheckEmp flags matched to rows by name. Binding a row finds its CheckEmp,
 * sets the checked or unchecked image and reports the current selection, held in selectPeo, to the
 * OnEmployeeSelectListener, so that listener must be set before rows are bound. A tap flips flags
 * in the CheckEmp list, then posts a full refresh so rebinding repaints images and reports again.
 * getSectionForPosition and getPositionForSection map rows to and from the first letter of
 * getLetters for an alphabetic index.
 */
package com.renbera.sz.pickupcar_tablet.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.sz.baselibs.view.sortlist.bean.SortModel;
import com.renbera.sz.pickupcar_tablet.R;
import com.renbera.sz.pickupcar_tablet.bean.CheckEmp;

import java.util.List;

public class OnlySortAdapter extends RecyclerView.Adapter<OnlySortAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    List<SortModel> mData;
    List<CheckEmp> ifChecks;
    OnItemClickListener mOnItemClickListener;
    private OnEmployeeSelectListener listener;
    /**
     * Starts as an empty SortModel, not null; it becomes the row bound as checked and returns to
     * null when that row is bound unchecked.
     */
    private SortModel selectPeo = new SortModel();
    private Context mContext;
    private List<SortModel> allData;

    public OnlySortAdapter(Context context, List<SortModel> list, List<CheckEmp> checks) {
        mInflater = LayoutInflater.from(context);
        mData = list;
        mContext = context;
        ifChecks = checks;
        allData = list;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        holder.tvName.setText(mData.get(position).getName());
        holder.tvGroup.setText(mData.get(position).getGroup());
        // Only the first CheckEmp whose name equals the row's name is used; if none matches, the
        // image keeps what it showed for this holder's previous row and the listener is not
        // called.
        for (CheckEmp emp : ifChecks) {
            if (emp.getName().equals(mData.get(position).getName())) {
                if (emp.getIfCheck()) {
                    // Replaced only when the name differs, so rebinding the same checked row keeps
                    // the same object.
                    if (selectPeo == null || !TextUtils.equals(selectPeo.getName(), mData.get(position).getName())) {
                        selectPeo = mData.get(position);
                    }
                    holder.ivCheck.setImageResource(R.drawable.checked_bg);
                    listener.selectEmployeeListener(selectPeo);
                } else {
                    // Only the row holding the selection drops it when it is bound unchecked.
                    if (selectPeo != null && TextUtils.equals(selectPeo.getName(), mData.get(position).getName())) {
                        selectPeo = null;
                    }
                    holder.ivCheck.setImageResource(R.drawable.unchecked_bg);
                    listener.selectEmployeeListener(selectPeo);
                }
                break;
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only the first checked flag is examined: if any flag is set, nothing new gets
                // checked, and that flag is cleared only when its index in ifChecks equals the
                // tapped row position.
                boolean isRepeat = false;

                for (int i = 0; i < ifChecks.size(); i++) {
                    if (ifChecks.get(i).getIfCheck()) {
                        isRepeat = true;
                        if (i == position) {
                            ifChecks.get(i).setIfCheck(false);
                            ifChecks.set(position, ifChecks.get(position));
                        }
                        break;
                    }
                }
                // With nothing checked, every CheckEmp named like the tapped row is toggled, so a
                // tap on an unchecked list checks that person.
                if (!isRepeat) {
                    for (int i = 0; i < ifChecks.size(); i++) {
                        if (ifChecks.get(i).getName().equals(mData.get(position).getName())) {
                            if (ifChecks.get(i).getIfCheck()) {
                                ifChecks.get(i).setIfCheck(false);
                            } else {
                                ifChecks.get(i).setIfCheck(true);
                            }
                            ifChecks.set(position, ifChecks.get(position));
                        }
                    }
                }
                // Posted to the main looper so the refresh runs after this handler returns;
                // rebinding then updates images and calls the select listener.
                new Handler(Looper.getMainLooper()).post(() -> notifyDataSetChanged());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = mInflater.inflate(R.layout.item_multiple_emp, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.tvName = (TextView) view.findViewById(R.id.empName);
        holder.tvGroup = (TextView) view.findViewById(R.id.empGroup);
        holder.ivCheck = (ImageView) view.findViewById(R.id.empCheck);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }



    /**
     * Swaps the displayed list, for example a filtered one; ifChecks is kept, and binding finds
     * flags by name rather than by index.
     */
    public void updateList(List<SortModel> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvGroup;
        ImageView ivCheck;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public Object getItem(int position) {
        return mData.get(position);
    }


    /**
     * Returns the first letter's char code unchanged, for example 65 when the letters start with
     * A; an empty letters string would throw.
     */
    public int getSectionForPosition(int position) {
        return mData.get(position).getLetters().charAt(0);
    }

    /**
     * Upper-cases each row's letters before comparing, so section 65 finds the first row starting
     * with a or A; -1 means no row matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public interface OnEmployeeSelectListener {
        void selectEmployeeListener(SortModel desc);
    }

    public void setOnEmployeeSelectListener(OnEmployeeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the flag list and redraws; each bind then reports the new selection to the
     * listener.
     */
    public void setSelectPeo(List<CheckEmp> list) {
        this.ifChecks = list;
        notifyDataSetChanged();
    }
}
