/*
 * Toggles selection of the left front bumper area on the out-check screen. onClick builds a join
 * point and routes the body through ClickFilterHook's around advice via
 * CheckCarCoreClickAroundClosure. The body flips left_front_insurance_isEnabled on the activity.
 * Enabling opens the buttons, titles the panel for this part, restores saved reasons and makes
 * sure lf_insurance_Check exists. Disabling closes the buttons and either keeps the check in
 * outChecks with the damaged drawable, when reasons were chosen, or drops it and shows the plain
 * drawable.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CheckCarCoreClickListener(private val activity: OutCheckActivity) : View.OnClickListener{

    companion object{
        /**
         * The static part is created once, when the companion initializes, so it is set before
         * onClick reads it; because it is lateinit, reading it earlier would throw.
         */
        private lateinit var onClickStaticPart: JoinPoint.StaticPart
        init {
            preClinit()
        }
        private fun preClinit(){
            val fc = Factory("OutCheckActivity.kt",CheckCarCoreClickListener::class.java)
            onClickStaticPart = fc.makeSJP("method-execution",fc.makeMethodSig("11","onClick","com.renbera.sz.module_order.pick.activity.OutCheckActivity\$initCheckCarCore\$1","android.view.View","it","","void"),687)
        }

        fun onClick_aroundBody0(o: CheckCarCoreClickListener, view: View?, point: JoinPoint){
            //[0]重置
            o.activity.resetAll( "left_front_insurance_isEnabled", o.activity.left_front_insurance_isEnabled)
            o.activity.left_front_insurance_isEnabled = !o.activity.left_front_insurance_isEnabled
            // Every branch below shows the pressed drawable; only a check with at least one reason
            // also gets setCheckState to restore its selections.
            if ( o.activity.left_front_insurance_isEnabled){
                o.activity.openBtn()
                o.activity.findViewById<TextView>(R.id.checkTitle)!!.text = "左前保险杠受损程度（可多选）"
                o.activity.initState()

                if ( o.activity.lf_insurance_Check == null ) {
                    o.activity.findViewById<ClickAreaView>(R.id.left_front_insurance)!!.setBackgroundResource ( R.drawable.left_front_surance_press )
                }else {
                    if (o.activity.lf_insurance_Check?.resaons != null ) {
                        if ( o.activity.lf_insurance_Check?.resaons?.size!! > 0 ) {
                            o.activity.setCheckState(o.activity.lf_insurance_Check!!)
                            o.activity.findViewById<ClickAreaView>(R.id.left_front_insurance)!!.setBackgroundResource ( R.drawable.left_front_surance_press )
                        } else {
                            o.activity.findViewById<ClickAreaView>(R.id.left_front_insurance)!!.setBackgroundResource ( R.drawable.left_front_surance_press )
                        }
                    }else {
                        o.activity.findViewById<ClickAreaView>(R.id.left_front_insurance)!!.setBackgroundResource ( R.drawable.left_front_surance_press )
                    }

                }

                // A first selection creates the check and names it after this part, so setState
                // receives a non-null check.
                if ( o.activity.lf_insurance_Check == null ) {
                    o.activity.lf_insurance_Check = OutCheck()
                    o.activity.lf_insurance_Check?.parts = "左前保险杠"
                }
                o.activity.setState( o.activity.lf_insurance_Check!!)
            }else{
                o.activity.closeBtn()
                o.activity.findViewById<TextView>(R.id.checkTitle)!!.text = "受损程度（可多选）"

                // A null check, or one whose reasons are null or empty, reverts to the plain
                // drawable; a non-null check without reasons is also removed from outChecks.
                if ( o.activity.lf_insurance_Check == null ) {
                    o.activity.findViewById<ClickAreaView>(R.id.left_front_insurance)!!.setBackgroundResource ( R.drawable.left_front_insurance )
                } else {
                    if ( o.activity.lf_insurance_Check?.resaons != null ) {
                        if ( o.activity.lf_insurance_Check?.resaons?.size!! > 0 ) {
                            // The contains test stops the same check from being added twice when
                            // the part is toggled off repeatedly.
                            if ( o.activity.outChecks!!.contains( o.activity.lf_insurance_Check!! ) == false ) o.activity.outChecks!!.add(o.activity.lf_insurance_Check!!)
                            o.activity.initState()
                            o.activity.findViewById<ClickAreaView>(R.id.left_front_insurance)!!.setBackgroundResource ( R.drawable.left_front_surance_bad )
                        }else {
                            o.activity.findViewById<ClickAreaView>(R.id.left_front_insurance)!!.setBackgroundResource ( R.drawable.left_front_insurance )
                            if ( o.activity.outChecks!!.contains( o.activity.lf_insurance_Check!! ) ) o.activity.outChecks!!.remove(o.activity.lf_insurance_Check!!)
                        }
                    } else {
                        o.activity.findViewById<ClickAreaView>(R.id.left_front_insurance)!!.setBackgroundResource ( R.drawable.left_front_insurance )
                        if ( o.activity.outChecks!!.contains( o.activity.lf_insurance_Check!! ) ) o.activity.outChecks!!.remove(o.activity.lf_insurance_Check!!)
                    }
                }
            }

        }
    }

    override fun onClick(view: View?) {
        val jp:JoinPoint = Factory.makeJP(onClickStaticPart,this,this,view)
        // The array order must match the indexes CheckCarCoreClickAroundClosure.run reads:
        // listener, view, then join point.
        ClickFilterHook.aspectOf().clickFilterHook(CheckCarCoreClickAroundClosure(arrayOf<Any?>(this,view,jp)).linkClosureAndJoinPoint(69648))
    }
}
