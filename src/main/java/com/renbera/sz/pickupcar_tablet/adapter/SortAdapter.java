/*
 * Shows SortModel employees as rows with a name, a group and a check mark, where the check state
 * comes from a list of CheckEmp entries matched to each row by name. Each bind looks up the row's
 * name in ifChecks, sets the check image, keeps the selectPeo name list in step with it and
 * reports that list through OnEmployeeSelectListener. A row click goes to the registered
 * OnItemClickListener if there is one; otherwise it goes to SortCheckToggleClickListener, which
 * flips the matching CheckEmp and redraws the list. updateList replaces the rows and setSelectPeo
 * replaces the check states, and both redraw every row. getSectionForPosition and
 * getPositionForSection map rows to and from first letters for a letter index.
 */
package com.renbera.sz.pickupcar_tablet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.sz.baselibs.view.sortlist.bean.SortModel;
import com.renbera.sz.pickupcar_tablet.R;
import com.renbera.sz.pickupcar_tablet.bean.CheckEmp;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 快速索引列表adapter
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    OnItemClickListener mOnItemClickListener;
    /**
     * Rows currently shown. The field is package-visible so the click listener classes can read a
     * row's name by position.
     */
    List<SortModel> mData;
    private Context mContext;
    private  OnEmployeeSelectListener listener;
    /**
     * Names that are currently checked, with no duplicates. It is filled in as rows are bound, so
     * it only holds names from rows bound so far.
     */
    private ArrayList<String> selectPeo = new ArrayList<>();
    /**
     * Check state per employee name. SortCheckToggleClickListener reads this list and flips its
     * entries.
     */
    List<CheckEmp> ifChecks;
    private  List<SortModel> allData;


    public SortAdapter(Context context, List<SortModel> data,  List<CheckEmp> ifChecks) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mContext = context;
        this.ifChecks = ifChecks;
        allData = data;
    }

    @Override
    public SortAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_multiple_emp, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        //employee name
        viewHolder.tvName = (TextView) view.findViewById(R.id.empName);
        //employee group
        viewHolder.tvGroup = (TextView) view.findViewById(R.id.empGroup);
        //if checked
        viewHolder.ivCheck = (ImageView) view.findViewById(R.id.empCheck);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SortAdapter.ViewHolder holder, final int position) {
        // The listener captures the position at bind time. A later redraw binds the row again and
        // replaces it.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new SortItemClickListener(this, holder, position));
        }

        holder.tvName.setText(this.mData.get(position).getName());
        holder.tvGroup.setText(this.mData.get(position).getGroup());

        //回显
        for (CheckEmp emp : ifChecks) {
            if (emp.getName().equals(mData.get(position).getName())) {
                if (emp.getIfCheck()) {
                    // The contains check keeps each name in the list only once, even though the
                    // same row is bound many times.
                    if(!selectPeo.contains(mData.get(position).getName())) {
                        selectPeo.add(mData.get(position).getName());
                    }
                    holder.ivCheck.setImageResource(R.drawable.checked_bg);
                    // This is called with no null check on every bind that finds a match, so
                    // setOnEmployeeSelectListener must be called before such rows are bound.
                    listener.selectEmployeeListener(selectPeo);
                } else {
                    if(selectPeo.contains(mData.get(position).getName())) {
                        selectPeo.remove(mData.get(position).getName());
                    }
                    holder.ivCheck.setImageResource(R.drawable.unchecked_bg);
                    listener.selectEmployeeListener(selectPeo);
                }
                break;
            }
        }

        // toggles the check state of this employee, unless a registered item click listener takes the click
        if (mOnItemClickListener == null) {
            holder.itemView.setOnClickListener(new SortCheckToggleClickListener(this, position));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvGroup;
        ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Only the rows change. ifChecks is kept, and since it is matched by name, check states carry
     * over to the new list.
     */
    public void updateList(List<SortModel> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * Returns the character code of the first letter, not uppercased. For example, letters "B..."
     * gives 66.
     */
    public int getSectionForPosition(int position) {
        return mData.get(position).getLetters().charAt(0);
    }

    /**
     * Scans the rows in order and returns the first one whose uppercased first letter equals
     * section, or -1 if none does. For example, section 66 matches a row whose letters start with
     * "b".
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

    public void setOnEmployeeSelectListener(OnEmployeeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnEmployeeSelectListener {
        void selectEmployeeListener(ArrayList<String> selectPeopleList);
    };

    /**
     * Replaces the check states and rebinds every row, so the images and selectPeo follow the new
     * list.
     */
    public void setSelectPeo(List<CheckEmp> ifChecks) {
        this.ifChecks = ifChecks;
        notifyDataSetChanged();
    }
}
