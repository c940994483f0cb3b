/*
 * Shows a fixed message through the activity's showMsg when clicked. The companion sets its static
 * join-point part once, at class initialization. onClick combines that part with this listener and
 * the view into a fresh join point. ClickFilterHook receives the closure that wraps them and
 * decides whether the advice body runs.
 */
package com.renbera.sz.module_construction.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_construction.bean.WorkShopRepairDispatchDetailResultDto

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MaintainEmployeeClickListener(val dto: WorkShopRepairDispatchDetailResultDto, val activity: SendWorkDetailActivity) : View.OnClickListener {
    companion object {
        @JvmStatic
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        @JvmStatic
        private fun `ajc$preClinit`() {
            var factory: Factory = Factory("SendWorkDetailActivity.kt", MaintainEmployeeClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_construction.activity.SendWorkDetailActivity\$queryMaintainDetail\$\$inlined\$apply\$lambda\$1", "android.view.View", "it", "", "void"), 237)
        }

        @JvmStatic
        fun `onClickAroundBody$advice`(listener: MaintainEmployeeClickListener, it: View?, point: JoinPoint) {
            listener.activity.showMsg("更换员工")
        }
    }

    override fun onClick(it: View?) {
        // A new join point and closure are made for each click, while the static part is shared by
        // every instance of this listener.
        var point = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        // ClickFilterHook runs the click body through the closure
        ClickFilterHook.aspectOf().clickFilterHook(MaintainEmployeeClickClosure(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }
}
