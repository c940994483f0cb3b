/*
 * Keeps the activity's isDocumentsSelect in step with the documents checkbox of the out-storage
 * filter. onClick, which accepts a null view, builds a join point from tjp0 and passes
 * ClickFilterHook a closure holding listener, view and join point. The closure leads to
 * onClickBody, which copies the checkbox state. tjp0 is set once from the companion init as the
 * class initializes.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.CheckBox
import com.renbera.sz.baselibs.base.ClickFilterHook
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class QueryOutStorageDocumentsClickListener(private val activity: QueryOutStorageActivity,
                                                               private val documentsSelect: Ref.ObjectRef<CheckBox>)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(tjp0, this, this, view)
        // The click body runs through the ClickFilterHook aspect
        ClickFilterHook.aspectOf().clickFilterHook(
            QueryOutStorageDocumentsClickListenerAjcClosure1(
                arrayOf(this, view, point)
            ).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var tjp0: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        @JvmStatic
        fun onClickBody(listener: QueryOutStorageDocumentsClickListener, it: View?, joinPoint: JoinPoint) {
            // The flag follows the box only at the moment this body runs; between clicks a change
            // to the box is not reflected here.
            listener.activity.isDocumentsSelect = listener.documentsSelect.element.isChecked
        }

        @JvmStatic
        private fun `ajc$preClinit`() {
            val factory = Factory("QueryOutStorageActivity.kt", QueryOutStorageDocumentsClickListener::class.java)
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.QueryOutStorageDocumentsClickListener", "android.view.View", "it", "", "void"), 369)
        }
    }
}
