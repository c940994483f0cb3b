/*
 * Clears all filters on the owning KuaizhunGoodsFragment and reruns its search for a clicked view,
 * passing the click through an AspectJ aspect first. On first use, the companion builds a single
 * static join-point part. onClick turns each click into a join point and wraps the listener, view
 * and point into a closure for the aspect, which may then invoke onClickBody.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ClearFilterListener(private val fragment: KuaizhunGoodsFragment) : View.OnClickListener {

    companion object {
        /**
         * Only the companion init assigns this lateinit field; reading it sooner would throw.
         */
        private lateinit var staticPart: JoinPoint.StaticPart

        @JvmStatic
        private fun initStaticPart() {
            val factory = Factory("KuaizhunGoodsFragment.kt", ClearFilterListener::class.java)
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.fragment.KuaizhunGoodsFragment\$setFilter\$1",
                    "android.view.View", "it", "", "void"), 859)
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        internal fun onClickBody(o: ClearFilterListener, it: View?, point: JoinPoint) {
            o.fragment.showMsg("没有可筛选的分类信息")

            // Every filter field goes back to 0 or an empty string, and the checked set is
            // emptied, before doSearch is called, so the new search sees no filters.
            o.fragment.categoryId = 0
            o.fragment.brandId = 0
            o.fragment.filterCarModel = ""
            o.fragment.filterCarSize = ""
            o.fragment.filterModelYear = ""
            o.fragment.filterDisplacement = ""
            o.fragment.activityId = 0
            o.fragment.checkedFilters.clear()
            o.fragment.doSearch()
        }

        init {
            initStaticPart()
        }
    }

    // Routes the click through the click filter aspect, which decides whether the body runs.
    override fun onClick(view: View) {
        val point = Factory.makeJP(staticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(ClearFilterClosure(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }
}
