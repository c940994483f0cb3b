/*
 * Builds and immediately shows a bottom-anchored dialog holding a three-row Holo wheel of strings,
 * with selectItem preselected. Construction runs init, which inflates the layout, sets up the
 * wheel in initView and calls show, so setSelectItemListener must be called before the user
 * scrolls or taps. Scrolling, the confirm button and the cancel button all report a string through
 * the same listener, and both buttons also dismiss the dialog.
 */
package com.renbera.sz.baselibs.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.adapter.SingleWheelAdapter
import com.renbera.sz.baselibs.view.wheelview.widget.WheelView

class MiddleTextDialog(context: Activity, items: List<String>, selectItem: String) : Dialog(context, R.style.DialogTheme) {

    private lateinit var v: View

    private lateinit var wheelView : WheelView<String>

    /**
     * Index picked at construction; the cancel button reports the item at this index, so the
     * listener gets back the original choice.
     */
    private var initPos = 0

    private var listener: SelectSingleWheelItemListener? = null

    init {
        this.init(context,items,selectItem)
    }

    private fun init(context: Activity, items: List<String>, selectItem: String){
        v = View.inflate(context, R.layout.middle_text_dialog, null)
        setContentView(v)
        wheelView = v.findViewById(R.id.wheelView)
        initView(context,items,selectItem)

        setCanceledOnTouchOutside(true)
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.DialogAnimationTheme)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        show()
    }

    private fun initView(context: Activity, items: List<String>, selectItem: String){
        val wheelViewStyle = WheelView.WheelViewStyle()
        wheelViewStyle.backgroundColor = Color.WHITE
        wheelViewStyle.textColor = Color.parseColor("#B2B2B2")
        wheelViewStyle.selectedTextColor = Color.BLACK
        wheelViewStyle.holoBorderColor = Color.parseColor("#1678FF")
        wheelViewStyle.holoBorderWidth = 2
        wheelView.setStyle(wheelViewStyle)
        wheelView.setWheelAdapter(SingleWheelAdapter(context))
        wheelView.setWheelSize(3)
        wheelView.setSkin(WheelView.Skin.Holo)
        wheelView.setWheelData(items)
        initPos = getInitSelection(items,selectItem)
        wheelView.setSelection(initPos)
        wheelView.setClickToPosition(true)

        // Confirm reports the wheel's current item, cast to String, then closes.
        findViewById<TextView>(R.id.dialogYes).setOnClickListener { listener!!.onSelectSingleWheelItem(wheelView.selectionItem as String) ; dismiss() }
        findViewById<TextView>(R.id.dialogNo).setOnClickListener { listener!!.onSelectSingleWheelItem(items[initPos]);dismiss() }

        // Fires on every wheel change, so the listener may get several values before confirm or
        // cancel; these are trimmed, while the button values are not.
        wheelView.setOnWheelItemSelectedListener { _, item -> listener!!.onSelectSingleWheelItem(item.toString().trim()) }
    }

    fun setSelectItemListener(listener: SelectSingleWheelItemListener){
        this.listener = listener
    }

    interface SelectSingleWheelItemListener{
        fun onSelectSingleWheelItem(item: String)
    }

    /**
     * Returns the index of the first item equal to selectItem, or 0 when none matches: for
     * ["a","b","b"] and "b" it gives 1, and for "z" it gives 0.
     */
    private fun getInitSelection(items: List<String>, selectItem: String) : Int{
        var first = 0
        for ((i, item) in items.withIndex()){
            if (selectItem == item) {
                first = i
                break
            }
        }
        return first
    }

}
