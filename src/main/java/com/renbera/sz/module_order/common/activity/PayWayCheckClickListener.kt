/*
 * Handles a tap on a pay-way row's check box in PayAdapter. The click goes through ClickFilterHook
 * as a closure that calls onClick_aroundBody0. That method flips the row's entry in ifChecks and
 * swaps the check image. When the row becomes checked and getCheckStaue returns true, it fills
 * payPrice with the amount still unpaid. When the row is unchecked, payPrice is set to "0". Every
 * toggle ends by calling setAccountInfo for the row.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.common.viewholder.PayViewHolder

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import java.util.Locale

/**
 * The position indexes both adapter.data and ifChecks, so it must be valid in both.
 */
class PayWayCheckClickListener(private val adapter: PayActivity.PayAdapter, private val position: Int, private val holder: PayViewHolder) : View.OnClickListener {
  companion object {
    private var onClickPart: JoinPoint.StaticPart? = null

    init {
      preClinit()
    }

    private fun preClinit() {
      val factory = Factory("PayActivity.kt", PayWayCheckClickListener::class.java)
      onClickPart = factory.makeSJP("method-execution",
              factory.makeMethodSig("11", "onClick",
                      "com.renbera.sz.module_order.common.activity.PayWayCheckClickListener",
                      "android.view.View", "it", "", "void"), 1496)
    }

    @JvmStatic
    fun onClick_aroundBody0(o: PayWayCheckClickListener, view: View, point: JoinPoint) {
      // Rows whose name is "挂账" take the else branch, which runs the same sequence of steps.
      if (o.adapter.data[o.position].name != "挂账") {
        // This flips the stored flag. It throws if ifChecks or its entry at this position is null.
        o.adapter.ifChecks!![o.position] = !(o.adapter.ifChecks!![o.position]!!)
        if ((o.adapter.ifChecks!![o.position]!!)) {
          o.holder.ifCheck!!.setImageResource(R.drawable.checked_bg)
          // The unpaid amount is filled in only when getCheckStaue returns true. Otherwise
          // payPrice keeps its current text.
          if (o.adapter.getCheckStaue()) {
            // totalPayPrice is the sum of the deduction price and the account, mail, deduct,
            // balance and combo amounts.
            o.adapter.payActivity.totalPayPrice = o.adapter.payActivity.getDeductionPrice() + o.adapter.payActivity.payAccountPrice +
                    o.adapter.payActivity.payMailPrice + o.adapter.payActivity.payDeductPrice +
                    o.adapter.payActivity.payBalancePrice +
                    o.adapter.payActivity.payComboPrice
            // Locale.US keeps a dot as the decimal separator. For example, totalPrice 100 and
            // totalPayPrice 30.5 give "69.50".
            o.holder.payPrice!!.setText(String.format(Locale.US, "%.2f", (o.adapter.payActivity.totalPrice - o.adapter.payActivity.totalPayPrice)))
          }
          // This is called after payPrice has been set, in both the checked and unchecked paths.
          o.adapter.setAccountInfo(o.position, o.holder)
        } else {
          o.holder.ifCheck!!.setImageResource(R.drawable.unchecked_bg)
          // Unchecking writes "0", not an empty string.
          o.holder.payPrice!!.setText("0")
          o.adapter.setAccountInfo(o.position, o.holder)
        }
      } else if (o.adapter.data[o.position].name == "挂账") {
        o.adapter.ifChecks!![o.position] = !(o.adapter.ifChecks!![o.position]!!)
        if ((o.adapter.ifChecks!![o.position]!!)) {
          o.holder.ifCheck!!.setImageResource(R.drawable.checked_bg)
          if (o.adapter.getCheckStaue()) {
            o.adapter.payActivity.totalPayPrice = o.adapter.payActivity.getDeductionPrice() + o.adapter.payActivity.payAccountPrice +
                    o.adapter.payActivity.payMailPrice + o.adapter.payActivity.payDeductPrice +
                    o.adapter.payActivity.payBalancePrice +
                    o.adapter.payActivity.payComboPrice
            o.holder.payPrice!!.setText(String.format(Locale.US, "%.2f", (o.adapter.payActivity.totalPrice - o.adapter.payActivity.totalPayPrice)))
          }
          o.adapter.setAccountInfo(o.position, o.holder)
        } else {
          o.holder.ifCheck!!.setImageResource(R.drawable.unchecked_bg)
          o.holder.payPrice!!.setText("0")
          o.adapter.setAccountInfo(o.position, o.holder)
        }
      }
    }
  }

  // Routes the click through ClickFilterHook with the body wrapped in an around closure
  override fun onClick(it: View) {
    val point = Factory.makeJP(onClickPart, this, this, it)
    val hook = ClickFilterHook.aspectOf()
    val os = arrayOf<Any>(this, it, point)
    hook.clickFilterHook(PayWayCheckClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
  }
}
