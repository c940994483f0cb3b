/*
 * Click listener that finishes the activity, but only by way of ClickFilterHook rather than
 * directly. onClick packs itself, the view and a join point into an InitViewBackClosure and hands
 * the linked closure to the hook. The real body, onClick_aroundBody0, is reached through that
 * closure's run.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class InitViewBackListener(val activity: PartsRelevanceActivity) : View.OnClickListener {
  companion object {
    /**
     * Static join-point description built once in the companion initializer; onClick needs it to
     * be set before the first click.
     */
    private lateinit var tjp0: JoinPoint.StaticPart

    init {
      preClinit()
    }

    private fun preClinit() {
        val factory: Factory = Factory("PartsRelevanceActivity.kt", InitViewBackListener::class.java)
        tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.PartsRelevanceActivity\$initView\$2", "android.view.View", "it", "", "void"), 188)
    }

    @JvmStatic() internal fun onClick_aroundBody0(listener: InitViewBackListener, it: View, p2: JoinPoint) {
      listener.activity.finish()
    }
  }

  override fun onClick(view: android.view.View?) {
        val linkClosureAndJoinPoint = InitViewBackClosure(arrayOf(this, view, Factory.makeJP(tjp0, this, this, view))).linkClosureAndJoinPoint(69648)
        val aspectOf = ClickFilterHook.aspectOf()
        aspectOf.clickFilterHook(linkClosureAndJoinPoint)

  }
}
