/*
 * Opens a single-choice dialog for picking a payment account for one row of PayAdapter. The click
 * goes through ClickFilterHook. onClick packs the listener, the view and a join point into a
 * closure for the hook. When that closure runs, onClick_aroundBody0 shows ClickYesDialog.
 * PayAccountSelectListener receives the chosen name and updates the row using the adapter, holder
 * and position kept here.
 */
package com.renbera.sz.module_order.common.activity

import android.app.Activity
import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.dialog.ClickYesDialog
import com.renbera.sz.module_order.common.viewholder.PayViewHolder

import kotlin.jvm.internal.Ref

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * accounts is a Kotlin Ref box, so the list it wraps is read when a click happens, not when the
 * listener is built. Its element is cast to List<String> at click time.
 */
class PayAccountClickListener(val adapter: PayActivity.PayAdapter, private val accounts: Ref.ObjectRef<*>, val holder: PayViewHolder, val position: Int) : View.OnClickListener {
  companion object {
    /**
     * The companion init sets this once for the class. onClick passes it to makeJP on every click.
     */
    private var onClickPart: JoinPoint.StaticPart? = null

    init {
      preClinit()
    }

    private fun preClinit() {
      val factory = Factory("PayActivity.kt", PayAccountClickListener::class.java)
      onClickPart = factory.makeSJP("method-execution",
              factory.makeMethodSig("11", "onClick",
                      "com.renbera.sz.module_order.common.activity.PayAccountClickListener",
                      "android.view.View", "it", "", "void"), 1434)
    }

    @JvmStatic
    fun onClick_aroundBody0(o: PayAccountClickListener, view: View, point: JoinPoint) {
      // The dialog gets the account names from accounts and the trimmed text now shown in
      // accountName. It throws if accountName is null. The selected item goes back through
      // PayAccountSelectListener, which holds this listener to reach the same row.
      ClickYesDialog(
              o.adapter.payActivity as Activity,
              o.accounts.element as List<String>,
              o.holder.accountName!!.text.toString().trim()
      ).setSelectItemListener(PayAccountSelectListener(o))
    }
  }

  // Routes the click through ClickFilterHook with the body wrapped in an around closure
  override fun onClick(it: View) {
    val point = Factory.makeJP(onClickPart, this, this, it)
    val hook = ClickFilterHook.aspectOf()
    val os = arrayOf<Any>(this, it, point)
    hook.clickFilterHook(PayAccountClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
  }
}
