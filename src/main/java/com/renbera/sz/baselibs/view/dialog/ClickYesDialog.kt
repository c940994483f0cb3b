/*
 * Shows a bottom-anchored wheel picker dialog for one string from a list as soon as it is
 * constructed. The wheel starts at the position of selectItem, or at 0 when selectItem is not in
 * the list. Confirm reports the wheel's current item to the listener. Cancel reports the item at
 * the starting position, so the caller receives a value either way. Because show() runs inside the
 * constructor, the caller must register the listener with setSelectItemListener after construction
 * and before either button is tapped, since both handlers dereference it with !!.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.adapter.SingleWheelAdapter
import com.renbera.sz.baselibs.view.wheelview.widget.WheelView
import kotlinx.android.synthetic.main.car_single_dialog.*

class ClickYesDialog(context: Activity, items: List<String>, selectItem: String) : Dialog(context, R.style.DialogTheme) {

    interface  SelectSingleWheelItemListener{
        fun onSelectSingleWheelItem(item: String)
    }


    private var v: View? = null
    private var  wheelView: WheelView<String>? = null
    private var listener: SelectSingleWheelItemListener? =null
    // The starting index is kept so the cancel handler can hand back the item that was selected
    // when the dialog opened.
    private var initPos = 0

    init {
        init(context, items, selectItem)
    }

    private fun init(context: Activity, items: List<String>, selectItem: String): Unit {
        v = View.inflate(context, R.layout.car_single_dialog, null)
        setContentView(v!!)
        wheelView = v!!.findViewById(R.id.wheelView) as WheelView<String>
        initView(context, items, selectItem)
        setCanceledOnTouchOutside(true)

        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.DialogAnimationTheme)
        window.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT
            , LinearLayout.LayoutParams.WRAP_CONTENT)
        show()
    }

    private fun initView(context: Activity, items: List<String>, selectItem: String): Unit {
        var style1 = WheelView.WheelViewStyle()
        style1.backgroundColor = Color.WHITE
        style1.textColor = Color.parseColor("#B2B2B2")
        style1.selectedTextColor = Color.BLACK
        style1.holoBorderColor = Color.parseColor("#1678FF")
        style1.holoBorderWidth = 2
        wheelView!!.setStyle(style1)
        wheelView!!.setWheelAdapter(SingleWheelAdapter(context))
        wheelView!!.setWheelSize(3)
        wheelView!!.setSkin(WheelView.Skin.Holo)
        wheelView!!.setWheelData(items)

        // For example, items ["A","B","C"] with selectItem "B" gives 1, while selectItem "Z" falls
        // back to 0.
        initPos =  getInitSelection(items, selectItem)
        wheelView!!.setSelection(initPos)
        wheelView!!.setClickToPosition(true)
        // Click handlers are throttled and guarded by the ClickFilterHook aspect
        dialogYes.setOnClickListener {
            listener!!.onSelectSingleWheelItem(wheelView!!.selectionItem)
            dismiss()
        }

        dialogNo.setOnClickListener {
            listener!!.onSelectSingleWheelItem(items[initPos])
            dismiss()
        }

        wheelView!!.setOnWheelItemSelectedListener(object  : WheelView.OnWheelItemSelectedListener<String> {
            override fun onItemSelected(position: Int, item: String) {            }
        })
    }

    fun setSelectItemListener(listener: SelectSingleWheelItemListener){
        this.listener = listener
    }

    // The comparison uses string equality and stops at the first match, so duplicate entries
    // resolve to their lowest index.
    private fun getInitSelection(items: List<String>, select: String): Int {
        var rPosition = 0
        val size = items.size
        for (s in 0..size - 1) {
            if (select == items[s]) {
                rPosition = s
                break
            }
        }
        return rPosition
    }
}
