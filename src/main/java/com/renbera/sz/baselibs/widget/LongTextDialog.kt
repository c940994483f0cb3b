/*
 * Bottom-anchored picker dialog that shows the given strings on a three-row wheel and reports the
 * one chosen. Construction inflates long_text_dialog, styles and fills the wheel, preselects
 * selectItem and shows the dialog at once. The confirm button passes the wheel's current item to
 * the listener set through setSelectItemListener, then dismisses. The cancel button only
 * dismisses. The dialog is already showing when the constructor returns, so the listener is set
 * afterwards and must be in place before confirm is tapped.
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

/**
 * 长文本
 */
class LongTextDialog(context: Activity, items: List<String>,selectItem: String) : Dialog(context, R.style.DialogTheme) {

    private var v: View? = null
    private var listener: SelectSingleWheelItemListener? = null

    private var wheelView: WheelView<String>? = null

    /**
     * Index of selectItem in items, computed by getInitSelection; it is 0 when the item is absent.
     */
    private var initPos = 0

    init {
        init(context,items,selectItem)
    }

    private fun init(context: Activity, items: List<String>,selectItem: String) {
        v = View.inflate(context, R.layout.long_text_dialog, null)
        setContentView(v!!)
        wheelView = v!!.findViewById(R.id.wheelView)


        initView(context, items,selectItem)

        setCanceledOnTouchOutside(true)

        val window = window
        window!!.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.DialogAnimationTheme)
        // Full screen width, with the height fitted to the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        show()

    }

    private fun initView(context: Activity, items: List<String>,selectItem: String) {
        val style = WheelView.WheelViewStyle()
        style.backgroundColor = Color.WHITE
        style.textColor = Color.parseColor("#B2B2B2")
        style.selectedTextColor = Color.BLACK
        style.holoBorderColor = Color.parseColor("#1678FF")
        style.holoBorderWidth = 2
        wheelView!!.setStyle(style)
        wheelView!!.setWheelAdapter(SingleWheelAdapter(context)) // 文本数据源
        // Three rows are visible at a time, with the selected row in the middle.
        wheelView!!.setWheelSize(3)
        wheelView!!.setSkin(WheelView.Skin.Holo)
        wheelView!!.setWheelData(items) // 数据集合
        initPos = getInitSelection(items, selectItem)
        wheelView!!.setSelection(initPos) // 默认选中项位置
        wheelView!!.setClickToPosition(true)

        findViewById<TextView>(R.id.dialogYes).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                // Reads the item under the selection at tap time, which may differ from the
                // preselected one.
                var selectItem: String = wheelView!!.selectionItem
                listener!!.onSelectSingleWheelItem(selectItem)
                this@LongTextDialog.dismiss()
            }
        })

        findViewById<TextView>(R.id.dialogNo).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                this@LongTextDialog.dismiss()
            }
        })

        // The wheel's selection-change callback is left empty, so the choice is read only when
        // confirm is tapped.
        wheelView!!.setOnWheelItemSelectedListener(object : WheelView.OnWheelItemSelectedListener<String> {
            override fun onItemSelected(position: Int, s: String?) {
            }
        })
    }


    fun setSelectItemListener(listener: SelectSingleWheelItemListener) {
        this.listener = listener
    }

    /**
     * Linear scan that returns the first index whose item equals selectItem. It returns 0 when
     * nothing matches or the list is empty. For items ["a","b","b"] and "b" it returns 1.
     */
    private fun getInitSelection(items: List<String>,selectItem: String): Int {
        var initPos = 0
        for(i in 0 until items.size){
            val item = items[i]
            if(selectItem == item){
                initPos = i
                break
            }
        }
        return initPos
    }

    interface SelectSingleWheelItemListener {
        fun onSelectSingleWheelItem(item: String)
    }
}
