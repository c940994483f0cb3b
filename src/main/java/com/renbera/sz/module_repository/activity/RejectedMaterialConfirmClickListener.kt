/*
 * Confirms a material return: it closes the confirmation dialog and starts ReturnMaterialActivity
 * with the order id, car number and item list. onClick sends the tap through ClickFilterHook as a
 * closure holding listener, view and join point, and the closure calls onClick_aroundBody0. The
 * companion init sets `ajc$tjp_0` when the class loads, before onClick uses it.
 */
package com.renbera.sz.module_repository.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.bean.RetreatOutFlowDto
import com.renbera.sz.module_repository.bean.RetreatOutFlowInfo
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import java.io.Serializable

/**
 * list becomes the item list of the RetreatOutFlowDto sent on confirm.
 */
internal class RejectedMaterialConfirmClickListener(internal val listener: RejectedMaterialListener, internal val list: MutableList<RetreatOutFlowInfo>) : View.OnClickListener {

    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(RejectedMaterialConfirmClickListenerAjcClosure1(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private lateinit var `ajc$tjp_0`: JoinPoint.StaticPart
        init {
            `ajc$preClinit`()
        }
        private fun `ajc$preClinit`() {
            val factory = Factory("ServiceOutStorageActivity.kt", RejectedMaterialConfirmClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.RejectedMaterialConfirmClickListener", "android.view.View", "it", "", "void"), 271)
        }

        /**
         * 退料确定
         */
        @JvmStatic
        internal fun onClick_aroundBody0(listener: RejectedMaterialConfirmClickListener, view: View?, joinPoint: JoinPoint) {
            // The dialog, if present, is dismissed before the next screen is started.
            if (listener.listener.activity.customProcess != null) {
                listener.listener.activity.customProcess!!.dismiss()
            }
            //点击确定  点击确定跳转退料页面
            val retreat = RetreatOutFlowDto(listener.listener.activity.orderId, listener.listener.activity.carNo, listener.list)
            val returnMaterialIntent = Intent(listener.listener.activity, ReturnMaterialActivity::class.java)
            // The Serializable cast picks that putExtra overload and stores the DTO under the key
            // "retreat".
            returnMaterialIntent.putExtra("retreat", retreat as Serializable)
            // The result returns to this same activity with ServiceOutStorageActivity.RETREAT as
            // the request code.
            listener.listener.activity.startActivityForResult(returnMaterialIntent, ServiceOutStorageActivity.Companion.RETREAT)
        }
    }
}
