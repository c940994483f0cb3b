/*
 * Shows a bottom-anchored dialog with a Holo-skinned wheel of string items, preselecting the entry
 * equal to selectItem. The constructor inflates the layout, styles and fills the wheel, and
 * attaches the confirm and cancel listeners. It then shows the dialog. Because of this, callers
 * can attach a selection listener only after the dialog is already visible. wheelView and listener
 * are internal so the confirm and cancel listeners in this package can reach them.
 */
package com.renbera.sz.module_car.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renbera.sz.baselibs.view.wheelview.widget.WheelView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.adapter.SingleWheelAdapter

/**
 * The dialog shows itself from its constructor. setSelectItemListener must be called before the
 * user taps confirm, or SingleWheelConfirmClickListener throws.
 */
class SingleWheelDialog(context: Activity, items: List<String>, selectItem: String) : Dialog(context, com.renbera.sz.baselibs.R.style.DialogTheme) {

    internal var wheelView: WheelView<String>? = null
    internal var listener: SelectSingleWheelItemListener? = null
    /**
     * Index of the first item equal to selectItem, or 0 when none matches.
     */
    private var initPos = 0
    private var v: View? = null

    init {
        init(context, items, selectItem)
    }

    private fun init(context: Activity, items: List<String>, selectItem: String) {
        v = View.inflate(context, R.layout.car_single_dialog, null)
        // findViewById calls below, including those in initView, depend on this content view being
        // set first.
        setContentView(v!!)


        wheelView = v!!.findViewById(R.id.wheelView)

        initView(context, items, selectItem)

        setCanceledOnTouchOutside(true)
        val window = window
        window!!.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.DialogAnimationTheme)
        // Full screen width, with the height sized to the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // show() runs last, so the wheel, listeners and window layout are all set before the
        // dialog appears.
        show()
    }


    private fun initView(context: Activity, items: List<String>, selectItem: String) {

        val style = WheelView.WheelViewStyle()
        style.backgroundColor = Color.WHITE
        style.textColor = Color.parseColor("#B2B2B2")
        style.selectedTextColor = Color.BLACK
        style.holoBorderColor = Color.parseColor("#1678FF")
        style.holoBorderWidth = 2

        wheelView!!.setStyle(style)
        wheelView!!.setWheelAdapter(SingleWheelAdapter(context))
        wheelView!!.setWheelSize(3)
        wheelView!!.setSkin(WheelView.Skin.Holo)
        wheelView!!.setWheelData(items)

        // Computed after setWheelData so the index refers to the items just loaded.
        initPos = getInitSelection(items, selectItem)
        wheelView!!.setSelection(initPos)
        wheelView!!.setClickToPosition(true)

        findViewById<TextView>(R.id.dialogYes).setOnClickListener(SingleWheelConfirmClickListener(this))

        findViewById<TextView>(R.id.dialogNo).setOnClickListener(SingleWheelCancelClickListener(this))

        // The confirm button reads the current item, so selection changes need no handling here
        wheelView!!.setOnWheelItemSelectedListener(object : WheelView.OnWheelItemSelectedListener<String> {
            override fun onItemSelected(position: Int, data: String) {
            }
        })

    }

    fun setSelectItemListener(listener: SelectSingleWheelItemListener) {
        this.listener = listener
    }

    interface SelectSingleWheelItemListener {
        fun onSelectSingleWheelItem(item: String)
    }

    /**
     * Scans the list in order and stops at the first equal string, so duplicates resolve to the
     * earliest one. An empty list or no match leaves 0. For example, items [A, B, C] with initItem
     * "B" returns 1.
     */
    private fun getInitSelection(items: List<String>, initItem: String): Int {
        var pos = 0
        for (i in items.indices) {
            if (initItem == items[i]) {
                pos = i
                break
            }
        }
        return pos
    }

}
