/*
 * Shows a bottom-anchored date and time picker sheet as soon as it is constructed, and reports the
 * chosen values through SelectDateListener. Changes to the time picker are copied into hour and
 * min. The date is read straight from the DatePicker each time a value is reported. Callers
 * construct the dialog, which displays it, and then register a listener with setSelectDateListener
 * before the user touches the date picker or presses confirm.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.utils.DateHelper
import org.jetbrains.anko.dimen
import java.util.Calendar

class DateDialog(context: Activity) : Dialog(context, R.style.DialogTheme) {
    private var contentView: View? = null
    private var listener: SelectDateListener? = null
    private var hour = 0
    private var min = 0

    init {
        init(context)
    }

    private fun init(context: Activity) {
        val calendar = Calendar.getInstance()

        contentView = View.inflate(context, R.layout.base_dialog_date, null)
        setContentView(contentView!!)
        setCanceledOnTouchOutside(true)

        window!!.let { window ->
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.DialogAnimationTheme)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, context.dimen(R.dimen.qb_px_589))
        }

        findViewById<TimePicker>(R.id.timePicker).setIs24HourView(true)

        DateHelper.resizePicker(findViewById<DatePicker>(R.id.datePicker))
        DateHelper.resizePicker(findViewById<TimePicker>(R.id.timePicker))
        show()

        // These start at the current time because the time-changed callback fires only when the
        // user moves the picker; if the user never touches it, the time the dialog opened is what
        // gets reported.
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        min = calendar.get(Calendar.MINUTE)

        findViewById<TimePicker>(R.id.timePicker).setOnTimeChangedListener { _, hourOfDay, minute ->
            hour = hourOfDay
            min = minute
        }

        // Each touch event on the date picker reports the current selection without dismissing the
        // dialog; returning true marks the event as consumed.
        findViewById<DatePicker>(R.id.datePicker).setOnTouchListener { _, _ ->
            listener!!.onSelectDateListener(findViewById<DatePicker>(R.id.datePicker).year,
                    findViewById<DatePicker>(R.id.datePicker).month,
                    findViewById<DatePicker>(R.id.datePicker).dayOfMonth,
                    hour,
                    min)
            true
        }

        findViewById<TextView>(R.id.dialogYes).setOnClickListener {
            try {
                // DatePicker.month is zero-based, so choosing March 5th at 14:30 passes (year, 2,
                // 5, 14, 30).
                listener!!.onSelectDateListener(findViewById<DatePicker>(R.id.datePicker).year,
                        findViewById<DatePicker>(R.id.datePicker).month,
                        findViewById<DatePicker>(R.id.datePicker).dayOfMonth,
                        hour,
                        min)
                dismiss()
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        findViewById<TextView>(R.id.dialogNo).setOnClickListener {
            try {
                dismiss()
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        setOnCancelListener { }
    }

    /**
     * Call this right after construction: the touch and confirm handlers both dereference listener
     * with !!, so it must be set before the user interacts.
     */
    fun setSelectDateListener(listener: SelectDateListener) {
        this.listener = listener
    }

    interface SelectDateListener {
        fun onSelectDateListener(year: Int, month: Int, day: Int, hour: Int, minute: Int)
    }

}
