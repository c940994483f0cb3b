/*
 * Shows a bottom-anchored date picker dialog and reports the chosen year, month and day through
 * SelectDateListener. The constructor inflates the layout and calls show() itself, so
 * setSelectDateListener must be called straight after construction, because both the picker's
 * touch handler and the confirm button call the listener with !!.
 */
package com.renbera.sz.module_car.view

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import com.renbera.sz.module_car.R
import kotlinx.android.synthetic.main.car_dialog_date.*
import org.jetbrains.anko.dimen

/**
 *  选择日期
 */
class DateDialog(context: Activity) : Dialog(context, com.renbera.sz.baselibs.R.style.DialogTheme) {

    internal var listener: SelectDateListener? = null

    private var contentView: View? = null

    init {
        init(context)
    }

    fun interface SelectDateListener {
        fun onSelectDateListener(year: Int, month: Int, day: Int)
    }


    private fun init(context: Activity) {
        contentView = View.inflate(context, R.layout.car_dialog_date, null)

        setContentView(contentView!!)
        setCanceledOnTouchOutside(true)

        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.DialogAnimationTheme)
        // A width of -1 is MATCH_PARENT, and the height comes from a dimension resource.
        window!!.setLayout(-1, context.dimen(R.dimen.qb_px_589))
        show()

        // Each touch event reports the date the picker shows at that moment, not only the final
        // choice.
        datePicker.setOnTouchListener { _, _ ->
            listener!!.onSelectDateListener(datePicker.year, datePicker.month, datePicker.dayOfMonth)
            true
        }

        dialogYes.setOnClickListener {
            // DatePicker months are zero-based, so March arrives as 2.
            listener!!.onSelectDateListener(datePicker.year, datePicker.month, datePicker.dayOfMonth)
            dismiss()
        }

        dialogNo.setOnClickListener { dismiss() }

        setOnCancelListener { }
    }


    fun setSelectDateListener(listener: SelectDateListener) {
        this.listener = listener
    }
}
