/*
 * Shows a bottom-anchored dialog with two linked wheels, where the second wheel's choices come
 * from the map entry for the first wheel's selected item. The constructor inflates the layout,
 * styles and fills both wheels, sizes the window and shows the dialog at once. A shared
 * two-element list holds the current main and sub choice and is kept in step by both wheels'
 * selection listeners. Tapping Yes hands that list to the registered listener and dismisses the
 * dialog.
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
import com.renbera.sz.module_car.adapter.DoubleWheelAdapter
import org.jetbrains.anko.dimen

class DoubleWheelDialog(context: Activity, mainItem: List<String>, subItem: HashMap<String, List<String>>) :
    Dialog(context, R.style.DialogTheme) {
    /**
     * The Yes handler dereferences this with !!, so setSelectItemListener must be called before
     * the user taps Yes.
     */
    private var listener: SelectDoubleWheelItemListener? = null
    private var v: View? = null
    private var strs: MutableList<String>? = null
    private var mainWheel: WheelView<String>? = null
    private var subWheel: WheelView<String>? = null

    public fun setSelectItemListener(listener: SelectDoubleWheelItemListener) {
        this.listener = listener
    }


    interface SelectDoubleWheelItemListener {
        fun onSelectDoubleWheelItem(item: List<String>)
    }

    init {
        init(context, mainItem, subItem)
    }

    private fun init(context: Activity, mainItem: List<String>, subItem: HashMap<String, List<String>>) {
        // Seeds the result with the first main item and its first sub item; mainItem must be
        // non-empty and map to a non-empty list. Example: ["A","B"] with {"A":["a1"]} gives
        // ["A","a1"].
        strs = mutableListOf(mainItem.get(0), subItem.get(mainItem[0])!![0])
        v = View.inflate(context, com.renbera.sz.module_car.R.layout.car_double_dialog, null)
        setContentView(v!!)
        mainWheel = v!!.findViewById<WheelView<String>>(com.renbera.sz.module_car.R.id.mainWheel)
        subWheel = v!!.findViewById<WheelView<String>>(com.renbera.sz.module_car.R.id.subWheel)
        initView(context, mainItem, subItem)
        setCanceledOnTouchOutside(true)
        val dialogWindow = window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(com.renbera.sz.module_car.R.style.DialogAnimationTheme)
        dialogWindow.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.dimen(com.renbera.sz.module_car.R.dimen.qb_px_589)
        )
        // Calling show here means constructing the dialog displays it.
        show()
    }

    private fun initView(context: Activity, mainItem: List<String>, subItem: HashMap<String, List<String>>) {
        // 设置控件样式
        val style = WheelView.WheelViewStyle()
        style.backgroundColor = Color.WHITE
        style.textColor = Color.parseColor("#B2B2B2")
        style.selectedTextColor = Color.BLACK
        style.holoBorderColor = Color.parseColor("#1678FF")
        style.holoBorderWidth = 2

        mainWheel!!.setStyle(style)
        mainWheel!!.setWheelAdapter(DoubleWheelAdapter(context))
        mainWheel!!.setWheelSize(3)
        mainWheel!!.setSkin(WheelView.Skin.Holo)
        mainWheel!!.setWheelData(mainItem)
        mainWheel!!.setSelection(0)

        subWheel!!.setStyle(style)
        subWheel!!.setWheelAdapter(DoubleWheelAdapter(context))
        subWheel!!.setWheelSize(3)
        subWheel!!.setSkin(WheelView.Skin.Holo)
        // The main wheel was just set to index 0, so this loads the sub list for the first main
        // item.
        subWheel!!.setWheelData(subItem.get(mainItem.get(mainWheel!!.getSelection())))

        // 联动
        mainWheel!!.join(subWheel)
        // 绑定数据源
        mainWheel!!.joinDatas(subItem)

        (findViewById<TextView>(com.renbera.sz.module_car.R.id.dialogYes)).setOnClickListener { listener!!.onSelectDoubleWheelItem(strs!!);dismiss() }
        (findViewById<TextView>(com.renbera.sz.module_car.R.id.dialogNo)).setOnClickListener { dismiss() }
        // On a main change, the sub wheel reloads and resets to its first entry. Example: picking
        // "B" with {"B":["b1","b2"]} gives ["B","b1"].
        mainWheel!!.setOnWheelItemSelectedListener { _, t ->
            subWheel!!.setWheelData(subItem.get(mainItem[mainWheel!!.getSelection()]))
            subWheel!!.setSelection(0)
            strs!!.set(0, t)
            strs!!.set(1, subItem.get(t)!![0])
        }
        // A sub-wheel change updates only slot 1 and leaves the main choice as it is.
        subWheel!!.setOnWheelItemSelectedListener { _, t ->
            strs!!.set(1, t)
        }
    }

}
