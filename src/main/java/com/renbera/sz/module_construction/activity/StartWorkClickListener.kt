/*
 * Handles the start-work button through an AspectJ around-advice. onClick builds a join point and
 * hands a StartWorkClickClosure to ClickFilterHook, which decides whether the body runs. The body
 * is onClickAroundBody$advice: it marks the click, then requests action 1 with the project id and
 * status id if permission 487 is granted, or shows the no-permission message. The static
 * join-point part is built once, when the companion initializes.
 */
package com.renbera.sz.module_construction.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_construction.bean.WorkShopRepairDispatchDetailResultDto
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

// onClick runs its body through StartWorkClickClosure and the ClickFilterHook aspect
class StartWorkClickListener(
    private val dto: WorkShopRepairDispatchDetailResultDto?,
    private val activity: SendWorkDetailActivity
) : View.OnClickListener {
    companion object {
        @JvmStatic
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        /**
         * Runs ajc$preClinit so ajc$tjp_0 is set before any onClick passes it to makeJP.
         */
        init {
            `ajc$preClinit`()
        }

        @JvmStatic
        private fun `ajc$preClinit`() {
            val factory = Factory("SendWorkDetailActivity.kt", StartWorkClickListener::class.java)
            // Describes a method-execution join point for onClick taking one View named it and
            // returning void. Every join point built from it carries this description to the
            // advice.
            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_construction.activity.SendWorkDetailActivity\$queryMaintainDetail\$\$inlined\$apply\$lambda\$5", "android.view.View", "it", "", "void"), 285)
        }

        @JvmStatic
        fun `onClickAroundBody$advice`(listener: StartWorkClickListener, it: View?, point: JoinPoint) {
            val activity = listener.activity
            val dto = listener.dto
            activity.ifClickBtn = true
            if (activity.workPermissions[487]!!)
                activity.requestHandleWork(dto?.projectId!!, dto?.statusId, 1)
            else
                activity.showMsg("您无权操作!")
        }
    }

    override fun onClick(it: View?) {
        // A fresh join point for each click binds this listener as both this and target, with the
        // clicked view as its argument.
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        // ClickFilterHook runs the click body through the closure
        ClickFilterHook.aspectOf().clickFilterHook(StartWorkClickClosure(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }
}
