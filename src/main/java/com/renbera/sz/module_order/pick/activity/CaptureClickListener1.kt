/*
 * Runs the first capture click through ClickFilterHook's around advice. onClick builds a join
 * point from a static part prepared once in the companion and wraps listener, view and join point
 * in CaptureClickAroundClosure1. If the advice proceeds, onClick_aroundBody0 requests camera and
 * storage permissions as one combined result and passes it to CaptureClickPermissionConsumer1.
 */
package com.renbera.sz.module_order.pick.activity

import android.Manifest
import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CaptureClickListener1(val activity: OutCheckActivity) : View.OnClickListener {
    companion object{
        private lateinit var onClickStaticPart: JoinPoint.StaticPart
        init {
            preClinit()
        }


        private fun preClinit(){

            val fc = Factory("OutCheckActivity.kt",CaptureClickListener1::class.java)
            onClickStaticPart = fc.makeSJP("method-execution",fc.makeMethodSig("11","onClick","com.renbera.sz.module_order.pick.activity.OutCheckActivity\$initCapture\$1","android.view.View","it","","void"),359)
        }
        fun onClick_aroundBody0(o: CaptureClickListener1, view: View?, point: JoinPoint){
            o.activity.rxPermissions.requestEachCombined(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe( CaptureClickPermissionConsumer1 (o) )
        }
    }

    override fun onClick(view: View?) {
        val jp:JoinPoint = Factory.makeJP(onClickStaticPart,this,this,view)
        // The array order must match the indexes CaptureClickAroundClosure1.run reads: listener,
        // view, then join point.
        ClickFilterHook.aspectOf().clickFilterHook(CaptureClickAroundClosure1(arrayOf<Any?>(this,view,jp)).linkClosureAndJoinPoint(69648))
    }
}
