/*
 * Keeps the activity's isDocumentsSelect in step with the documents checkbox of the in-storage
 * filter. onClick wraps the listener, the view and a join point built from tjp0 into a closure for
 * ClickFilterHook. The closure's run calls onClick_aroundBody0, which copies the checkbox state.
 * tjp0 is set once by preClinit when the class initializes.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.CheckBox

import com.renbera.sz.baselibs.base.ClickFilterHook

import kotlin.jvm.internal.Ref

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class QueryInStorageDocumentsClickListener(private val activity: QueryInStorageActivity,
                                          private val documentsSelect: Ref.ObjectRef<CheckBox>) : View.OnClickListener {

    // The click body runs through ClickFilterHook
    override fun onClick(it: View) {
        val point = Factory.makeJP(tjp0, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(QueryInStorageDocumentsClickListenerAjcClosure1(arrayOf<Any?>(this, it, point))
                .linkClosureAndJoinPoint(69648))
    }

    companion object {

        private var tjp0: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("QueryInStorageActivity.kt",
                    QueryInStorageDocumentsClickListener::class.java)
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.QueryInStorageDocumentsClickListener", "android.view.View",
                    "it", "", "void"), 377)
        }

        @JvmStatic
        internal fun onClick_aroundBody0(o: QueryInStorageDocumentsClickListener?, view: View?, point: JoinPoint?) {
            // The flag is copied only when this body runs. The reset listener clears box and flag
            // together, so the two stay aligned.
            o!!.activity.isDocumentsSelect = o.documentsSelect.element.isChecked
        }
    }
}
