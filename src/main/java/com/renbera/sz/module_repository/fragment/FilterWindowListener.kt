/*
 * Opens the fragment's filter window on a click, passing the click through an AspectJ aspect
 * first. On first use, the companion creates one static join-point part. onClick builds a join
 * point, wraps it with the listener and view in a FilterWindowClosure, and hands that closure to
 * the aspect, which may call onClickBody.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class FilterWindowListener(private val fragment: KuaizhunGoodsFragment) : View.OnClickListener {

    companion object {
        /**
         * Set once in the companion init, before any onClick can read it.
         */
        private lateinit var staticPart: JoinPoint.StaticPart

        @JvmStatic
        private fun initStaticPart() {
            val factory = Factory("KuaizhunGoodsFragment.kt", FilterWindowListener::class.java)
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.fragment.KuaizhunGoodsFragment\$setFilter\$3",
                    "android.view.View", "it", "", "void"), 891)
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        internal fun onClickBody(o: FilterWindowListener, it: View?, point: JoinPoint) {
            // Rebuilds the filter data from the fragment's current localCategory on every click,
            // so the window reflects the category at click time.
            o.fragment.initFilterWindow(o.fragment.getFilterData(o.fragment.localCategory))
        }

        init {
            initStaticPart()
        }
    }

    // Routes the click through the click filter aspect, which decides whether the body runs.
    override fun onClick(view: View) {
        val point = Factory.makeJP(staticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(FilterWindowClosure(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }
}
