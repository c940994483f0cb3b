/*
 * Toggles the 划痕 reason for one OutCheck on OutCheckActivity. Each click the hook lets through
 * flips activity.huaHenState, restyles the huaHen button as checked or unchecked, and adds or
 * removes 划痕 in check.resaons. It then passes the check to addOrRemoveCheck. The flag lives on the
 * activity, so anything else there that reads huaHenState sees the same value.
 */
package com.renbera.sz.module_order.pick.activity

import android.graphics.Color
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.jetbrains.anko.textColor

class HuaHenClickListener(private val activity:OutCheckActivity,private val check: OutCheck):View.OnClickListener {

    companion object {
        /**
         * Built once per class load and reused for every click.
         */
        private val onClickJoinPoint: JoinPoint.StaticPart

        init {
            val factory = Factory("OutCheckActivity.kt", HuaHenClickListener::class.java)
            onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.HuaHenClickListener", "android.view.View",
                    "it", "", "void"), 609)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: HuaHenClickListener, it: View, point: JoinPoint) {
            val activity = listener.activity
            val check = listener.check
            // Flipping first means the branch below sees the new state. For example, if the flag
            // was false, the button turns checked and 划痕 is added.
            activity.huaHenState = !activity.huaHenState
            if(activity.huaHenState){
                activity.findViewById<Button>(R.id.huaHen).setBackgroundResource(R.drawable.btn_bg_check)
                activity.findViewById<Button>(R.id.huaHen).textColor = Color.parseColor("#03A9F4")
                // resaons must be non-null here, or the !! throws.
                check.resaons!!.add("划痕")
            }else{
                activity.findViewById<Button>(R.id.huaHen).setBackgroundResource(R.drawable.btn_bg_uncheck)
                activity.findViewById<Button>(R.id.huaHen).textColor = Color.parseColor("#666666")
                if(check.resaons!!.contains("划痕")) check.resaons!!.remove("划痕")
            }
            // Runs on both branches after resaons is updated, so the activity receives the check
            // with its current reasons.
            activity.addOrRemoveCheck(check)
        }
    }

    // The click body only runs if ClickFilterHook lets the join point proceed.
    override fun onClick(it: View) {
        val point = Factory.makeJP(onClickJoinPoint, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        hook.clickFilterHook(HuaHenClickListenerAjcClosure1(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }
}
