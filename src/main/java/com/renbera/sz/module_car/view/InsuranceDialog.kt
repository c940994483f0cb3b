/*
 * Shows a bottom picker dialog whose wheel lists the given strings and starts at the entry equal
 * to selectItem. The constructor builds, styles and fills the wheel, sizes the window and shows
 * the dialog straight away, so callers attach a listener afterwards with setSelectItemListener.
 * That one listener hears every choice: each wheel move, confirm with the wheel's current item,
 * and cancel with the starting item.
 */
package com.renbera.sz.module_car.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.view.wheelview.widget.WheelView
import com.renbera.sz.module_car.adapter.SingleWheelAdapter

class InsuranceDialog(context: Activity, items: List<String>, selectItem: String) : Dialog(context, R.style.DialogTheme) {
    private var v: View? = null
    internal var wheelView: WheelView<String>? = null
    /**
     * Must be set before the user touches the wheel or a button, because every handler
     * dereferences it with !!.
     */
    internal var listener: SelectSingleWheelItemListener? = null
    /**
     * The starting index is kept so that cancel can still report it after the wheel has moved.
     */
    internal var initPos: Int = 0


    init {
        init(context, items, selectItem)
    }

    private fun init(context: Activity, items: List<String>, selectItem: String) {
        v = View.inflate(context, com.renbera.sz.module_car.R.layout.car_insurace_dialog, null)
        setContentView(v!!)
        wheelView = v!!.findViewById(com.renbera.sz.module_car.R.id.wheelView)
        initView(context, items, selectItem)
        setCanceledOnTouchOutside(true)
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(com.renbera.sz.module_car.R.style.DialogAnimationTheme)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Show runs last, after the content and window setup.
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
        initPos = getInitSelection(items, selectItem)
        wheelView!!.setSelection(initPos)
        wheelView!!.setClickToPosition(true)

        findViewById<TextView>(com.renbera.sz.module_car.R.id.dialogYes).setOnClickListener {
            // Reports the current item as it is, while the scroll listener below trims it.
            listener!!.onSelectSingleWheelItem(wheelView!!.selectionItem)
            dismiss()
        }
        // Cancel reports the item that was selected when the dialog opened
        findViewById<TextView>(com.renbera.sz.module_car.R.id.dialogNo).setOnClickListener {
            listener!!.onSelectSingleWheelItem(items[initPos])
            dismiss()
        }

        // Fires on each selection change, so the listener may receive several items before confirm
        // or cancel.
        wheelView!!.setOnWheelItemSelectedListener { _, item -> listener!!.onSelectSingleWheelItem(item.toString().trim()) }
    }

    fun setSelectItemListener(listener: SelectSingleWheelItemListener) {
        this.listener = listener
    }

    /**
     * Returns the first index whose item equals selectItem, or 0 if none does. For items A, B, C,
     * "B" gives 1 and "D" gives 0.
     */
    private fun getInitSelection(items: List<String>, selectItem: String): Int {
        with(items) {
            for (i in indices) {
                if (selectItem == get(i)) {
                    return i
                }
            }
            return 0
        }
    }

    interface SelectSingleWheelItemListener {
        fun onSelectSingleWheelItem(item: String)
    }
}
