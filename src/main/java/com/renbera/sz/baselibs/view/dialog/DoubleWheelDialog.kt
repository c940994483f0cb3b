/*
 * A two-wheel picker dialog anchored to the bottom of the screen. The main wheel lists the
 * mainItem strings, and the sub wheel lists the subItem entries keyed by the selected main string.
 * Building the dialog inflates its layout, styles both wheels and shows it at once. Each wheel's
 * selection callback updates a two-element list, and the confirm button passes that list to the
 * registered listener before dismissing.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.adapter.DoubleWheelAdapter
import com.renbera.sz.baselibs.view.wheelview.widget.WheelView
import org.jetbrains.anko.dimen

class DoubleWheelDialog(context: Activity,mainItem: List<String>,subItem: java.util.HashMap<String,List<String>>) : Dialog(context, R.style.DialogTheme) {

    /**
     * Holds the current pair: index 0 is the main choice and index 1 is the sub choice. The same
     * list instance is handed to the listener.
     */
    private var strs:MutableList<String>?= null
    private var listener:SelectDoubleWheelItemListener?=null
    private var v: View?=null
    private var mainWheel: WheelView<String>? = null
    private var subWheel: WheelView<String>? = null

    init {
        init(context,mainItem,subItem)
    }

    private fun init(context: Activity,mainItem: List<String>,subItem: java.util.HashMap<String,List<String>>){
        // Seeds the pair from the first entries. This requires a non-empty mainItem and a
        // non-empty subItem[mainItem[0]], or it throws. For example, mainItem [A, B] with subItem
        // {A: [a1, a2], B: [b1]} starts as [A, a1].
        strs= mutableListOf(mainItem[0],subItem[mainItem[0]]!![0])
        v=View.inflate(context,R.layout.car_double_dialog,null)
        setContentView(v)
        mainWheel=v!!.findViewById(R.id.mainWheel)
        subWheel=v!!.findViewById(R.id.subWheel)
        initView(context,mainItem,subItem)

        setCanceledOnTouchOutside(true)
        val dialogWindow = window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(R.style.DialogAnimationTheme)
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, context.dimen(R.dimen.qb_px_564))

        // The dialog is visible as soon as it is constructed. The listener is only read when
        // confirm is tapped, so setting it right after construction is enough.
        show()
    }

    private fun initView(context: Activity,mainItem: List<String>,subItem: java.util.HashMap<String,List<String>>){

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
        // The main selection was just set to 0, so this loads the first main item's list.
        subWheel!!.setWheelData(subItem[mainItem[mainWheel!!.selection]])

        mainWheel!!.join(subWheel)
        mainWheel!!.joinDatas(subItem)

        findViewById<TextView>(R.id.dialogYes).setOnClickListener {
            listener!!.onSelectDoubleWheelItem(strs!!)
            this.dismiss()
        }
        findViewById<TextView>(R.id.dialogNo).setOnClickListener {
            this.dismiss()
        }

        mainWheel!!.setOnWheelItemSelectedListener(object : WheelView.OnWheelItemSelectedListener<String> {
            override fun onItemSelected(position: Int, o: String?) {
                // Reloads the sub wheel for the new main choice and resets it to the top, then
                // sets the pair to match. With the example data, picking B gives [B, b1].
                subWheel!!.setWheelData(subItem[mainItem[mainWheel!!.selection]])
                subWheel!!.setSelection(0)

                strs!![0]=o!!
                strs!![1]= subItem[o]!![0]

            }
        })
        subWheel!!.setOnWheelItemSelectedListener(object : WheelView.OnWheelItemSelectedListener<String> {
            override fun onItemSelected(position: Int, o: String?) {
                // Only the sub slot changes here; the main slot keeps the value set by the main
                // wheel's callback.
                strs!![1]=o!!
            }
        })
    }

    fun setSelectItemListener(listener:SelectDoubleWheelItemListener){
        this.listener=listener
    }

    fun interface SelectDoubleWheelItemListener{
        fun onSelectDoubleWheelItem(item:List<String>)
    }

}
