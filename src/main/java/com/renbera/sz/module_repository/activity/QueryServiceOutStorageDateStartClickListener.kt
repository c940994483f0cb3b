/*
 * Handles a tap on the start-date field. It syncs the activity's startTime and endTime from the
 * two date labels, then calls setSelectTime on the start label. The tap goes through
 * ClickFilterHook as a closure, and the closure calls onClick_aroundBody0 only when the aspect
 * proceeds.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Both cells are read at click time and cast to TextView, so each must hold a TextView by then or
 * a ClassCastException follows.
 */
internal class QueryServiceOutStorageDateStartClickListener(
  private val activity: QueryServiceOutStorageActivity,
  private val textDateStart: Ref.ObjectRef<*>,
  private val textDateEnd: Ref.ObjectRef<*>
) : View.OnClickListener {
  // Routes the click through the ClickFilterHook aspect.
  override fun onClick(v: View?) {
    val joinPoint: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
    val hook: ClickFilterHook = ClickFilterHook.aspectOf()
    val args = arrayOf<Any?>(this, v, joinPoint)
    hook.clickFilterHook(QueryServiceOutStorageDateStartClickListenerAjcClosure1(args)
        .linkClosureAndJoinPoint(69648))
  }

  companion object {
    private var clickJoinPoint: JoinPoint.StaticPart? = null

    init {
      preClinit()
    }

    private fun preClinit() {
      val factory: Factory = Factory("QueryServiceOutStorageActivity.kt",
          QueryServiceOutStorageDateStartClickListener::class.java)
      clickJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("11", "onClick",
              "com.renbera.sz.module_repository.activity.QueryServiceOutStorageDateStartClickListener",
              "android.view.View", "it", "", "void"), 418)
    }

    @JvmStatic
    fun onClick_aroundBody0(
      listener: QueryServiceOutStorageDateStartClickListener,
      `it`: View?,
      joinPoint: JoinPoint?
    ) {
      // startTime and endTime are copied from the labels first, so setSelectTime starts from
      // values that match what is displayed.
      listener.activity.startTime = (listener.textDateStart.element as TextView).getText().toString().trim()
      listener.activity.endTime = (listener.textDateEnd.element as TextView).getText().toString().trim()
      // true marks the start field; the end-date listener passes false with its own label.
      listener.activity.setSelectTime(listener.textDateStart.element as TextView, true)
    }
  }
}
