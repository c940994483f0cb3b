/*
 * A bottom-anchored dialog that lets the user pick a pair of strings from two linked wheels, where
 * the second wheel's items come from the map entry keyed by the first wheel's current item. The
 * constructor builds and shows the dialog at once. So setSelectItemListener must be called before
 * the user touches a wheel or button, since every handler dereferences the listener with !!. The
 * strs list holds the current [main, sub] pair, and that same instance is passed to every
 * callback.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.adapter.DoubleWheelAdapter
import com.renbera.sz.baselibs.view.wheelview.widget.WheelView
import org.jetbrains.anko.dimen

class MutilplyDoubleWheelDialog(context: Activity, mainItem: MutableList<String>, subItem: HashMap<String,MutableList<String>>) : Dialog(context, R.style.DialogTheme){

   private var v : View ?  = null
    private var mainWheel : WheelView<String>? = null
    private var subWheel : WheelView<String>? = null
    /**
     * Always two entries, index 0 the main item and index 1 the sub item; handlers overwrite them
     * in place rather than replacing the list.
     */
    private var strs : MutableList<String>? = null

    private var listener : SelectDoubleWheelItemListener? = null

    init {
        init(context,mainItem, subItem)
    }

    /**
     * surely is true only from the confirm button; wheel changes and the cancel button report
     * false.
     */
    interface SelectDoubleWheelItemListener{
        fun onSelectDoubleWheelItem(item : MutableList<String>, surely : Boolean)
    }

    private fun init(context: Activity, mainItem: MutableList<String>, subItem: HashMap<String,MutableList<String>>){
        // Requires mainItem to be non-empty and subItem to hold a non-empty list for mainItem[0];
        // with mainItem = [A, B] and subItem = {A: [a1, a2], B: [b1]} this starts as [A, a1].
        strs = mutableListOf(mainItem[0], subItem[mainItem[0]]!![0])
        v =  View.inflate(context, R.layout.car_double_dialog, null)
        setContentView(v!!)
        mainWheel = v!!.findViewById(R.id.mainWheel)
        subWheel = v!!.findViewById(R.id.subWheel)
        initView(context, mainItem, subItem)
        setCanceledOnTouchOutside(true)
        val window = this.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.DialogAnimationTheme)
        window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, context.dimen(R.dimen.qb_px_564))
        show()
    }
    private fun initView(context: Activity, mainItem: MutableList<String>, subItem: HashMap<String,MutableList<String>>){
        //滑轮空间设置
        val style = WheelView.WheelViewStyle()
        style.backgroundColor = Color.WHITE//滚轮中文字的背景颜色
        style.textColor = Color.parseColor("#B2B2B2")//滚轮的文字颜色
        style.selectedTextColor = Color.BLACK//选中滚轮的文字颜色
        style.holoBorderColor = Color.parseColor("#1678FF")//滚轮选中字体上下border的颜色
        style.holoBorderWidth = 2
        mainWheel!!.style = style
        mainWheel!!.wheelAdapter = DoubleWheelAdapter(context)
        mainWheel!!.wheelSize = 3//滚轮的显示条目数
        mainWheel!!.skin = WheelView.Skin.Holo
        mainWheel!!.wheelData = mainItem
        mainWheel!!.selection = 0



        subWheel!!.style = style
        subWheel!!.wheelAdapter = DoubleWheelAdapter(context)
        subWheel!!.wheelSize = 3//滚轮的显示条目数
        subWheel!!.skin = WheelView.Skin.Holo
        subWheel!!.wheelData = subItem[mainItem[mainWheel!!.selection]]
        //联动
        mainWheel!!.join(subWheel)
        mainWheel!!.joinDatas(subItem)


        (findViewById<TextView>(R.id.dialogYes)).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                listener!!.onSelectDoubleWheelItem(strs!!, true)
                dismiss()
            }
        })

        (findViewById<TextView>(R.id.dialogNo)).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Cancel resets the pair to the defaults from init before reporting, so the caller
                // sees [A, a1] in the example above.
                strs!![0] = mainItem[0]
                strs!![1] = subItem[mainItem[0]]!![0]
                listener!!.onSelectDoubleWheelItem(strs!!, false)
                dismiss()
            }
        })

        //条目切换
        mainWheel!!.setOnWheelItemSelectedListener(object : WheelView.OnWheelItemSelectedListener<String>{
            override fun onItemSelected(index: Int, item: String) {
                // The sub wheel is reloaded and reset to 0 so strs[1] matches the first visible
                // sub item; choosing B in the example gives [B, b1].
                subWheel!!.wheelData = subItem[mainItem[mainWheel!!.selection]]
                subWheel!!.selection = 0
                strs!![0] = item
                strs!![1] = subItem[item]!![0]
                listener!!.onSelectDoubleWheelItem(strs!!, false)
            }
        })
        subWheel!!.setOnWheelItemSelectedListener(object : WheelView.OnWheelItemSelectedListener<String>{
            override fun onItemSelected(index: Int, item: String) {
                // Only the sub half changes here; the main half keeps whatever the last main-wheel
                // selection wrote.
                strs!![1] = item
                listener!!.onSelectDoubleWheelItem(strs!!, false)
            }
        })

    }

    fun setSelectItemListener(listener: SelectDoubleWheelItemListener){
        this.listener = listener
    }



}
