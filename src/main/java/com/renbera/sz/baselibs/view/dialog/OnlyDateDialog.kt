/*
 * Shows a bottom-anchored date picker dialog as soon as it is built and passes the year, month and
 * day to a caller-set listener. Picker touches and the confirm button both report the date.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import com.renbera.sz.baselibs.R
import kotlinx.android.synthetic.main.layout_only_date.*
import org.jetbrains.anko.dimen

class OnlyDateDialog(context: Activity) : Dialog(context, R.style.DialogTheme) {

    private val contentView: View? = View.inflate(context, R.layout.layout_only_date, null)
    private var listener: SelectDateListener? = null

    fun interface SelectDateListener {
        fun onSelectDateListener(year: Int, month: Int, day: Int)
    }

    init {
        // Runs before the window setup and the synthetic lookups below, which find datePicker,
        // dialogYes and dialogNo inside this content view.
        setContentView(contentView!!)
        setCanceledOnTouchOutside(true)
        window!!.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.DialogAnimationTheme)
            // -1 is MATCH_PARENT, so the dialog spans the full screen width.
            setLayout(-1, context.dimen(R.dimen.qb_px_589))
        }

        show()

        // Every touch on the picker reports the current date and consumes the event
        datePicker.setOnTouchListener { _, _ ->
            listener!!.onSelectDateListener(
                datePicker.year,
                datePicker.month,
                datePicker.dayOfMonth
            )
            true
        }

        dialogYes.setOnClickListener {
            listener!!.onSelectDateListener(
                datePicker.year,
                datePicker.month,
                datePicker.dayOfMonth
            )
            dismiss()
        }

        dialogNo.setOnClickListener {
            dismiss()
        }

        setOnCancelListener() {

        }
    }

    /**
     * Set this before the user touches the picker or confirms, since both handlers use the
     * listener with !!; month is zero-based, e.g. 0 for January.
     */
    fun setSelectDateListener(listener: SelectDateListener) {
        this.listener = listener
    }

}
