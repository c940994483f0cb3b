/*
 * Copies the documents checkbox state into the activity's isDocumentsSelect flag on each tap that
 * ClickFilterHook lets through. onClick packs listener, view and join point into a closure in that
 * order, and the closure calls onClick_aroundBody0.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.CheckBox
import com.renbera.sz.baselibs.base.ClickFilterHook
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * The element of documentsSelect must be a CheckBox at click time, or the cast in
 * onClick_aroundBody0 throws.
 */
internal class QueryServiceOutStorageDocumentsClickListener(
  private val activity: QueryServiceOutStorageActivity,
  private val documentsSelect: Ref.ObjectRef<*>
) : View.OnClickListener {
  // Routes the click through the ClickFilterHook aspect.
  override fun onClick(v: View?) {
    val joinPoint: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
    val hook: ClickFilterHook = ClickFilterHook.aspectOf()
    val args = arrayOf<Any?>(this, v, joinPoint)
    hook.clickFilterHook(QueryServiceOutStorageDocumentsClickListenerAjcClosure1(args)
        .linkClosureAndJoinPoint(69648))
  }

  companion object {
    private var clickJoinPoint: JoinPoint.StaticPart? = null

    init {
      preClinit()
    }

    private fun preClinit() {
      val factory: Factory = Factory("QueryServiceOutStorageActivity.kt",
          QueryServiceOutStorageDocumentsClickListener::class.java)
      clickJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("11", "onClick",
              "com.renbera.sz.module_repository.activity.QueryServiceOutStorageDocumentsClickListener",
              "android.view.View", "it", "", "void"), 428)
    }

    @JvmStatic
    fun onClick_aroundBody0(
      listener: QueryServiceOutStorageDocumentsClickListener,
      `it`: View?,
      joinPoint: JoinPoint?
    ) {
      // Only the flag changes here; this handler starts no search.
      listener.activity.isDocumentsSelect = (listener.documentsSelect.element as CheckBox).isChecked()
    }
  }
}
