/*
 * Applies the choices in the fragment's filter layout when the filter popup is confirmed. After
 * ClickFilterHook and FilterConfirmClickListenerAjcClosure1, onClick_aroundBody0 copies each
 * checked FilterBean into a fragment field picked by its typeId. It then shows the dialog,
 * searches and closes the popup.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.filter.bean.FilterBean
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class FilterConfirmClickListener(private val fragment: KuaizhunGoodsFragment):View.OnClickListener{
    override fun onClick(it: View) {
        // the click is handed to the click filter aspect, which decides whether the body runs
        val point = Factory.makeJP(ajcTjp0, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(
                FilterConfirmClickListenerAjcClosure1(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val ajcTjp0: JoinPoint.StaticPart = Factory("KuaizhunGoodsFragment.kt", FilterConfirmClickListener::class.java).let { factory ->
            factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_repository.fragment.KuaizhunGoodsFragment\$initFilterWindow\$3",
                            "android.view.View", "it", "", "void"), 1171)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: FilterConfirmClickListener, view: View, point: JoinPoint) {
            val fragment = listener.fragment
            // The cast needs result() to give a non-null list; a null layout or result throws
            // before any field changes.
            fragment.checkedFilters = fragment.mFilterLayout?.result() as MutableList<FilterBean>
            fragment.checkedFilters?.forEach {
                // Ids 1, 2 and 7 store the bean id, and 3 to 6 store its name. Other typeIds are
                // ignored, and a later bean of the same typeId overwrites an earlier one.
                when (it.typeId) {
                    1 -> fragment.categoryId  = it.id
                    2 -> fragment.brandId = it.id
                    // The 不限 entry is stored as an empty string, so a bean with typeId 3 and name
                    // 不限 sets filterCarModel to "".
                    3 -> fragment.filterCarModel = if(it.name=="不限") "" else it.name
                    4 -> fragment.filterCarSize = if(it.name=="不限") "" else it.name
                    5 -> fragment.filterModelYear = if(it.name=="不限") "" else it.name
                    6 -> fragment.filterDisplacement = if(it.name=="不限") "" else it.name
                    7 -> fragment.activityId = it.id
                }
            }
            fragment.dialog?.show()
            fragment.doSearch()
            fragment.popupWindow?.dismiss()
        }
    }
}
