/*
 * Decides what an exit click on the customer edit screen does. onClick wraps itself, the view and
 * a new join point in an EditCustomerExitClickClosure for ClickFilterHook, and onClickBody runs
 * only via that closure's run. The body blocks exit until data has loaded, then either builds a
 * confirm dialog or finishes the activity.
 */
package com.renbera.sz.module_car.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.dialog.TipsDialog

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class EditCustomerExitClickListener(private val activity: CarEditCustomerActivity) : View.OnClickListener {
    companion object {
        /**
         * Set once by preClinit during companion initialization.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        private fun preClinit() {
            val factory = Factory("CarEditCustomerActivity.kt", EditCustomerExitClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.activity.CarEditCustomerActivity\$initView\$1", "android.view.View", "it", "", "void"), 80)
        }

        init {
            preClinit()
        }

        @JvmStatic
        fun onClickBody(target: EditCustomerExitClickListener, it: View?, joinPoint: JoinPoint?) {
            target.activity.let {
                // Blocks only when both lists are null. For example, with froms loaded and
                // employees still null, the check passes and exit goes on.
                if (it.froms == null && it.employees == null) {
                    it.showMsg("请等数据加载完再操作")
                    return@let
                }

                // If checkIfModify reports unsaved changes, a TipsDialog is built with the prompt
                // and yes/no labels. Otherwise the activity finishes at once.
                if (it.checkIfModify())
                    TipsDialog(it, "客户详情内容未保存，是否继续退出？", "是", "否")
                else
                    it.finish()
            }
        }

    }

    // The click body runs through ClickFilterHook
    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        // The array order must match the casts in EditCustomerExitClickClosure.run.
        ClickFilterHook.aspectOf().clickFilterHook(EditCustomerExitClickClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

}
