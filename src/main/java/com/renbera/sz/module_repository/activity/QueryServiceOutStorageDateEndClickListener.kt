/*
 * Handles a tap on the end-date field. It copies both date labels into the activity's startTime
 * and endTime, then calls setSelectTime on the end label. onClick wraps the tap in a join point
 * and passes a closure to ClickFilterHook, which calls onClick_aroundBody0 when it proceeds.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * The ObjectRef cells are untyped; each element must be a TextView at click time or the casts
 * below throw ClassCastException.
 */
internal class QueryServiceOutStorageDateEndClickListener(
  private val activity: QueryServiceOutStorageActivity,
  private val textDateStart: Ref.ObjectRef<*>,
  private val textDateEnd: Ref.ObjectRef<*>
) : View.OnClickListener {
  // Routes the click through the ClickFilterHook aspect.
  override fun onClick(v: View?) {
    val joinPoint: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
    val hook: ClickFilterHook = ClickFilterHook.aspectOf()
    val args = arrayOf<Any?>(this, v, joinPoint)
    hook.clickFilterHook(QueryServiceOutStorageDateEndClickListenerAjcClosure1(args)
        .linkClosureAndJoinPoint(69648))
  }

  companion object {
    private var clickJoinPoint: JoinPoint.StaticPart? = null

    init {
      preClinit()
    }

    private fun preClinit() {
      val factory: Factory = Factory("QueryServiceOutStorageActivity.kt",
          QueryServiceOutStorageDateEndClickListener::class.java)
      clickJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("11", "onClick",
              "com.renbera.sz.module_repository.activity.QueryServiceOutStorageDateEndClickListener",
              "android.view.View", "it", "", "void"), 423)
    }

    @JvmStatic
    fun onClick_aroundBody0(
      listener: QueryServiceOutStorageDateEndClickListener,
      `it`: View?,
      joinPoint: JoinPoint?
    ) {
      // Both times are synced from the labels before setSelectTime runs, so the activity's values
      // match the text on screen when that call starts.
      listener.activity.startTime = (listener.textDateStart.element as TextView).getText().toString().trim()
      listener.activity.endTime = (listener.textDateEnd.element as TextView).getText().toString().trim()
      // Passes the end label with false; the start-date listener passes its label with true.
      listener.activity.setSelectTime(listener.textDateEnd.element as TextView, false)
    }
  }
}
