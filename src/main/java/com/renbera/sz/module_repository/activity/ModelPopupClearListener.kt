/*
 * Closes an overlay without applying anything: the body hides one child of layout_content and, if
 * present, the activity's maskView. onClick routes the call through ClickFilterHook by packing
 * itself, the view and a join point into a ModelPopupClearClosure, whose run calls
 * onClick_aroundBody0.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ModelPopupClearListener(val activity: PartsRelevanceActivity) : View.OnClickListener {
  companion object {
    private lateinit var tjp0: JoinPoint.StaticPart

    init {
      preClinit()
    }

    private fun preClinit() {
        val factory: Factory = Factory("PartsRelevanceActivity.kt", ModelPopupClearListener::class.java)
        tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.PartsRelevanceActivity\$initModelPopupWindow\$1", "android.view.View", "it", "", "void"), 672)
    }

    @JvmStatic() internal fun onClick_aroundBody0(listener: ModelPopupClearListener, it: View, p2: JoinPoint) {
      // The overlay is found by position, at child index 4 of layout_content, so reordering that
      // layout's children changes which view this hides.
      val childAt = listener.activity.findViewById<FrameLayout>(R.id.layout_content).getChildAt(4)
      childAt.visibility = View.GONE
      (listener.activity).maskView?.visibility = View.GONE
    }
  }

  override fun onClick(view: View?) {
    val linkClosureAndJoinPoint = ModelPopupClearClosure(arrayOf(this, view, Factory.makeJP(tjp0, this, this, view))).linkClosureAndJoinPoint(69648)
    val aspectOf = ClickFilterHook.aspectOf()
    aspectOf.clickFilterHook(linkClosureAndJoinPoint)
  }
}
