package com.renbera.sz.module_query.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.view.treelist.TreeListDao
import com.renbera.sz.module_query.R

/**
 * The stock filter's groups, each a title row (view type 0) followed by its option rows (view type
 * 1). A group that may expand shows its first three options until its title is tapped. Checking
 * "不限" (id 0) clears the group's other options; checking another option clears "不限", and in a
 * group without multiCheck also the option checked before; a group left with nothing checked falls
 * back to "不限".
 */
class FilterAdapter(private val list: MutableList<TreeListDao<FilterDao, OptionDao>>, private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Rows as (group index, option index), option index -1 for the group's title. */
    private val rows = mutableListOf<Pair<Int, Int>>()

    fun setData(data: List<TreeListDao<FilterDao, OptionDao>>) {
        list.clear()
        list.addAll(data)
        buildRows()
    }

    private fun buildRows() {
        rows.clear()
        list.forEachIndexed { g, group ->
            rows.add(g to -1)
            val shown = if (group.enableExpand && group.groupDao.expand != true) minOf(3, group.subList.size) else group.subList.size
            for (o in 0 until shown) rows.add(g to o)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (rows[position].second < 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) R.layout.item_filter_group else R.layout.item_filter_option
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (g, o) = rows[position]
        val group = list[g]
        if (o < 0) {
            holder.itemView.findViewById<TextView>(R.id.filterGroupName).text = group.groupDao.name
            val expand = holder.itemView.findViewById<TextView>(R.id.filterGroupExpand)
            expand.visibility = if (group.enableExpand) View.VISIBLE else View.GONE
            expand.text = if (group.groupDao.expand == true) "收起" else "展开"
            holder.itemView.setOnClickListener {
                if (group.enableExpand) {
                    group.groupDao.expand = group.groupDao.expand != true
                    buildRows()
                }
            }
            return
        }
        val option = group.subList[o]
        val box = holder.itemView.findViewById<CheckBox>(R.id.filterOption)
        box.text = option.name
        box.isChecked = option.isCheck
        box.setOnClickListener {
            check(group, option)
            notifyDataSetChanged()
        }
    }

    private fun check(group: TreeListDao<FilterDao, OptionDao>, option: OptionDao) {
        if (option.id == 0) {
            group.subList.forEach { it.isCheck = it.id == 0 }
            return
        }
        if (!group.groupDao.multiCheck) group.subList.forEach { if (it !== option) it.isCheck = false }
        option.isCheck = !option.isCheck
        group.subList.forEach { if (it.id == 0) it.isCheck = false }
        if (group.subList.none { it.isCheck }) group.subList.forEach { it.isCheck = it.id == 0 }
    }
}
