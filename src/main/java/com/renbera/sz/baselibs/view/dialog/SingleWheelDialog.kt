/*
 * Shows a bottom-anchored picker that displays a list of strings on a three-row wheel and passes
 * the chosen string to a listener. The init block does all the work: it inflates the layout,
 * styles and fills the wheel, preselects the entry equal to selectItem, and shows the dialog.
 * Confirm passes the wheel's current item to the listener and dismisses, while cancel only
 * dismisses.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.adapter.SingleWheelAdapter
import com.renbera.sz.baselibs.view.wheelview.adapter.BaseWheelAdapter
import com.renbera.sz.baselibs.view.wheelview.widget.WheelView

class SingleWheelDialog(context: Activity,items: List<String>, selectItem: String) : Dialog(context, R.style.DialogTheme) {

    private var v: View? = null
    private var wheelView: WheelView<String>? = null

    /**
     * Index preselected on the wheel, computed from selectItem by getInitSelection; it stays 0
     * when nothing matches.
     */
    private var initPos = 0 //初始位置
    private var listener: SelectSingleWheelItemListener? = null

    init {
        initDialog(context,items, selectItem)
    }

    private fun initDialog(context: Activity, items: List<String>, selectItem: String) {
        v = View.inflate(context, R.layout.car_single_dialog, null)
        // The content view is set before initView because its findViewById calls on the dialog
        // need the inflated layout attached.
        setContentView(v!!)
        wheelView = v!!.findViewById(R.id.wheelView)
        initView(context,items, selectItem)
        setCanceledOnTouchOutside(true)
        val window = window!!
        window.setGravity(Gravity.BOTTOM) //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.DialogAnimationTheme) //添加动画
        // Full width and content height, so the wheel sheet spans the bottom edge of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        show()
    }

    private fun initView(context: Activity, items: List<String>, selectItem: String) {
        val wvs = WheelView.WheelViewStyle()
        wvs.backgroundColor = Color.WHITE
        wvs.textColor = Color.parseColor("#B2B2B2")
        wvs.selectedTextColor = Color.BLACK
        wvs.holoBorderColor = Color.parseColor("#1678FF")
        wvs.holoBorderWidth = 2
        wheelView!!.setStyle(wvs)
        wheelView!!.setWheelAdapter(SingleWheelAdapter(context) as BaseWheelAdapter<String>)
        wheelView!!.wheelSize = 3
        wheelView!!.skin = WheelView.Skin.Holo

        // The data is set before the selection so that initPos indexes into these items.
        wheelView!!.wheelData = items
        initPos = getInitSelection(items,selectItem)
        wheelView!!.selection = initPos
        wheelView!!.setClickToPosition(true)


        findViewById<TextView>(R.id.dialogYes).setOnClickListener {
            // setSelectItemListener must have been called before the user taps confirm, since the
            // listener is dereferenced with !! here.
            listener!!.onSelectSingleWheelItem(wheelView!!.selectionItem)
            dismiss()
        }

        findViewById<TextView>(R.id.dialogNo).setOnClickListener {
            dismiss()
        }

        wheelView!!.setOnWheelItemSelectedListener { position, t ->
        }

    }

    /**
     * 选择条目的监听
     */
    interface SelectSingleWheelItemListener {
        fun onSelectSingleWheelItem(item: String)
    }

    /**
     * 设置选择条目的监听
     */
    fun setSelectItemListener(listener: SelectSingleWheelItemListener) {
        this.listener = listener
    }

    /**
     * Returns the index of the first entry equal to minSec, or 0 when none matches, items is empty
     * or minSec is null; e.g. items [A, B, B] with minSec B gives 1, and with Z gives 0.
     */
    private fun getInitSelection(items: List<String>, minSec: String?): Int {
        var result = 0
        for (i in 0 until items.size) {
            if (minSec == items[i]) {
                result = i
                break
            }
        }
        return result
    }
}
