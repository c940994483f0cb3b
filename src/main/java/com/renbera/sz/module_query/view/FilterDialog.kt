/*
 * Builds a filter dialog anchored to the top of the screen, with a three-column grid of filter
 * groups and their options. Construction alone shows it: it inflates the layout, looks up the
 * controls, sizes the window, calls show(), and only then sets up the grid and passes in the data.
 */
package com.renbera.sz.module_query.view

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.view.treelist.TreeListDao
import com.renbera.sz.module_query.filter.FilterAdapter
import com.renbera.sz.module_query.filter.FilterDao
import com.renbera.sz.module_query.filter.OptionDao

/**
 * The activity provides the inflation context, and the style supplies the top animation.
 */
class FilterDialog(context: Activity, data: MutableList<TreeListDao<FilterDao, OptionDao>>) :
    Dialog(context, R.style.top_animation_dialog_style) {
    private var v: View? = null
    private var checkZero: AppCompatCheckBox? = null
    private var selectCarModel: LinearLayout? = null
    private var carModelDetail: TextView? = null
    private var resetAll: Button? = null
    private var confirmBtn: Button? = null
    private var recycler: RecyclerView? = null
    private val mData: MutableList<TreeListDao<FilterDao, OptionDao>> = mutableListOf()
    private lateinit var mAdapter: FilterAdapter

    init {
        init(context, data)
    }

    private fun init(context: Activity, data: MutableList<TreeListDao<FilterDao, OptionDao>>) {
        v = View.inflate(context, com.renbera.sz.module_query.R.layout.dialog_filter, null)
        setContentView(v!!)
        // Taps outside are ignored, but back still cancels because setCancelable keeps its
        // default.
        setCanceledOnTouchOutside(false)

        checkZero = v!!.findViewById(com.renbera.sz.module_query.R.id.checkZero)
        selectCarModel = v!!.findViewById(com.renbera.sz.module_query.R.id.selectCarModel)
        carModelDetail = v!!.findViewById(com.renbera.sz.module_query.R.id.carModelDetail)
        resetAll = v!!.findViewById(com.renbera.sz.module_query.R.id.resetAll)
        confirmBtn = v!!.findViewById(com.renbera.sz.module_query.R.id.confirmBtn)

        val dialogWindow = window
        dialogWindow!!.setGravity(Gravity.TOP)

        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val lp = dialogWindow.attributes
        // verticalMargin is a fraction of the container height, so 0.11 on a 2000-pixel screen is
        // about 220 pixels below the top edge.
        lp.verticalMargin = 0.11f
        // The dialog is already visible when the grid below is set up, so rows appear in a window
        // that is already showing.
        show()

        recycler = v!!.findViewById(com.renbera.sz.module_query.R.id.filterRecycler)
        initRecycler(context, data)
    }

    private fun initRecycler(context: Activity, data: MutableList<TreeListDao<FilterDao, OptionDao>>) {
        // The adapter starts on the empty mData. It must be assigned before the layout manager,
        // because the span lookup reads the adapter's view types.
        mAdapter = FilterAdapter(mData, context)
        recycler!!.apply {
            layoutManager = GridLayoutManager(context, 3).apply {
                // Option items take one column; every other row spans the full width
                spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                    // For example, a header row takes all 3 columns, and the options under it
                    // share later rows three to a row.
                    override fun getSpanSize(position: Int): Int =
                        if (mAdapter.getItemViewType(position) == 1) 1 else 3
                }
            }
            adapter = mAdapter
            isNestedScrollingEnabled = true
        }
        // Data is passed in only after the adapter and layout manager are attached.
        mAdapter.setData(data)
    }
}
