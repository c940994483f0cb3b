package com.renbera.sz.baselibs.filter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.renbera.sz.baselibs.filter.bean.FilterBean
import com.renbera.sz.baselibs.filter.bean.FilterGroup

/**
 * A scrolling panel of filter groups: each group's name over its options, three to a row. A tap
 * on an option checks it (in a group of filterType 1 it replaces the group's checked option,
 * otherwise it toggles) and reports the new choice to the OnFilterChangeListener.
 */
class FilterLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ScrollView(context, attrs, defStyleAttr) {

    interface OnFilterChangeListener {
        /** The checked options of every group, by the group's typeId. */
        fun result(data: MutableMap<Int, MutableList<FilterBean>>?)
    }

    private val content = LinearLayout(context)
    private val groups = mutableListOf<FilterGroup>()
    private val checked = mutableListOf<MutableSet<Int>>()
    private val optionViews = mutableListOf<List<TextView>>()
    private var listener: OnFilterChangeListener? = null

    init {
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(dp(12), dp(4), dp(12), dp(12))
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Shows these groups. Entry i of [checkedFilters] names the option to check in group i of a
     * single-choice group; in other groups every entry of the group's typeId is checked by name.
     * A group where none of them is offered starts on its first option. The groups are copied, so
     * the caller may refill its lists afterwards.
     */
    fun setFilterData(data: List<FilterGroup>, checkedFilters: List<FilterBean>) {
        groups.clear()
        checked.clear()
        for ((index, group) in data.withIndex()) {
            val copy = FilterGroup()
            copy.typeId = group.typeId
            copy.filterType = group.filterType
            copy.groupName = group.groupName
            copy.filters = ArrayList(group.filters)
            groups.add(copy)

            val wanted = if (copy.filterType == 1) listOfNotNull(checkedFilters.getOrNull(index))
            else checkedFilters.filter { it.typeId == copy.typeId }
            val set = mutableSetOf<Int>()
            for (bean in wanted) {
                val at = copy.filters.indexOfFirst { it.name == bean.name }
                if (at >= 0) set.add(at)
            }
            if (set.isEmpty() && copy.filters.isNotEmpty()) set.add(0)
            checked.add(set)
        }
        build()
    }

    /** The checked options of all groups, group by group. */
    fun result(): MutableList<FilterBean> {
        val list = mutableListOf<FilterBean>()
        for ((index, group) in groups.withIndex()) {
            checked[index].sorted().forEach { list.add(group.filters[it]) }
        }
        return list
    }

    /** Checks the first option of every group again; the listener is not told. */
    fun reset() {
        for ((index, group) in groups.withIndex()) {
            checked[index].clear()
            if (group.filters.isNotEmpty()) checked[index].add(0)
            paint(index)
        }
    }

    fun setOnFilterChangeListener(listener: OnFilterChangeListener) {
        this.listener = listener
    }

    private fun resultMap(): MutableMap<Int, MutableList<FilterBean>> {
        val map = LinkedHashMap<Int, MutableList<FilterBean>>()
        for ((index, group) in groups.withIndex()) {
            val list = map.getOrPut(group.typeId) { mutableListOf() }
            checked[index].sorted().forEach { list.add(group.filters[it]) }
        }
        return map
    }

    private fun onOptionClick(groupIndex: Int, optionIndex: Int) {
        val set = checked[groupIndex]
        if (groups[groupIndex].filterType == 1) {
            if (set.size == 1 && set.contains(optionIndex)) return
            set.clear()
            set.add(optionIndex)
        } else if (!set.remove(optionIndex)) {
            set.add(optionIndex)
        }
        paint(groupIndex)
        listener?.result(resultMap())
    }

    private fun build() {
        content.removeAllViews()
        optionViews.clear()
        for ((groupIndex, group) in groups.withIndex()) {
            val title = TextView(context)
            title.text = group.groupName
            title.setTextColor(Color.parseColor("#333333"))
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            title.typeface = Typeface.DEFAULT_BOLD
            title.setPadding(0, dp(12), 0, dp(8))
            content.addView(title)

            val views = mutableListOf<TextView>()
            var row: LinearLayout? = null
            for ((optionIndex, option) in group.filters.withIndex()) {
                if (optionIndex % COLUMNS == 0) {
                    row = LinearLayout(context)
                    row.orientation = LinearLayout.HORIZONTAL
                    content.addView(row, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                }
                val view = TextView(context)
                view.text = option.name
                view.gravity = Gravity.CENTER
                view.setSingleLine()
                view.ellipsize = TextUtils.TruncateAt.END
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                view.setPadding(dp(4), dp(8), dp(4), dp(8))
                view.setOnClickListener { onOptionClick(groupIndex, optionIndex) }
                val params = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                params.setMargins(dp(4), dp(4), dp(4), dp(4))
                row!!.addView(view, params)
                views.add(view)
            }
            // keeps the last row's options as wide as the others
            val rest = group.filters.size % COLUMNS
            if (rest != 0) {
                for (i in rest until COLUMNS) {
                    val params = LinearLayout.LayoutParams(0, 0, 1f)
                    params.setMargins(dp(4), dp(4), dp(4), dp(4))
                    row!!.addView(TextView(context), params)
                }
            }
            optionViews.add(views)
            paint(groupIndex)
        }
    }

    private fun paint(groupIndex: Int) {
        val views = optionViews.getOrNull(groupIndex) ?: return
        for ((optionIndex, view) in views.withIndex()) {
            val on = checked[groupIndex].contains(optionIndex)
            view.isSelected = on
            view.setTextColor(if (on) SELECTED_TEXT else NORMAL_TEXT)
            val background = GradientDrawable()
            background.cornerRadius = dp(4).toFloat()
            background.setColor(if (on) SELECTED_BACKGROUND else NORMAL_BACKGROUND)
            if (on) background.setStroke(dp(1), SELECTED_TEXT)
            view.background = background
        }
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    companion object {
        private const val COLUMNS = 3
        private val NORMAL_TEXT = Color.parseColor("#333333")
        private val NORMAL_BACKGROUND = Color.parseColor("#F5F5F5")
        private val SELECTED_TEXT = Color.parseColor("#1678FF")
        private val SELECTED_BACKGROUND = Color.parseColor("#E8F1FF")
    }
}
