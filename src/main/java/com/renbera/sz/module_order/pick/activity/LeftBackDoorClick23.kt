/*
 * Toggles the left back door selection in OutCheckActivity and keeps its title, buttons, area
 * background and damage record in step. onClick wraps each click in a join point and a closure.
 * When the hook proceeds, onClickAroundBody0 reads and writes the activity's
 * left_back_door_isEnabled flag, its left_back_door_Check record and the shared outChecks list.
 * Opening makes sure a record exists before setState runs. Closing keeps the record in outChecks
 * only while its resaons list is non-empty.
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

internal class LeftBackDoorClick23(private val activity: OutCheckActivity) : View.OnClickListener {
    // The click goes through ClickFilterHook, which decides whether the body runs
    override fun onClick(it: View?) {
        // The listener fills both the this and the target slot, and the clicked view is the single
        // argument.
        val point = Factory.makeJP(ajcTjp0, this, this, it)
        ClickFilterHook.aspectOf()
            .clickFilterHook(LeftBackDoorClick23Closure(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Describes the onClick method rather than one call, so it is built once in the companion
         * init and reused by every click.
         */
        private val ajcTjp0: JoinPoint.StaticPart

        init {
            val factory = Factory("OutCheckActivity.kt", LeftBackDoorClick23::class.java)
            ajcTjp0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.OutCheckActivity\$initCheckCarCore\$23", "android.view.View",
                    "it", "", "void"), 1647)
        }

        /**
         * point and it are unused here; each run flips the flag, so successive clicks alternate
         * between the open path and the close path.
         */
        @JvmStatic
        fun onClickAroundBody0(o: LeftBackDoorClick23, it: View?, point: JoinPoint) {
            o.activity.apply {
                // resetAll receives the flag's name and its value from before the toggle below.
                resetAll("left_back_door_isEnabled",left_back_door_isEnabled)
                left_back_door_isEnabled = !left_back_door_isEnabled
                if (left_back_door_isEnabled){
                    openBtn()
                    findViewById<TextView>(R.id.checkTitle).text = "左后门受损程度（可多选）"
                    initState()
                    if (left_back_door_Check == null){
                        findViewById<ClickAreaView>(R.id.left_back_door)
                            .setBackgroundResource(R.drawable.left_back_door_press)
                    }else{

                        left_back_door_Check?.apply {
                            if (resaons == null){
                                findViewById<ClickAreaView>(R.id.left_back_door)
                                    .setBackgroundResource(R.drawable.left_back_door_press)
                            }else{
                                // setCheckState is given the record only when it holds at least
                                // one reason; every open branch still ends on the press
                                // background.
                                if (resaons!!.size > 0){
                                    setCheckState(left_back_door_Check!!)

                                    findViewById<ClickAreaView>(R.id.left_back_door)
                                        .setBackgroundResource(R.drawable.left_back_door_press)
                                }else{
                                    findViewById<ClickAreaView>(R.id.left_back_door)
                                        .setBackgroundResource(R.drawable.left_back_door_press)
                                }
                            }

                        }

                    }

                    // The record is created on the first open and labelled with the part name, so
                    // setState never receives null.
                    if (left_back_door_Check == null){
                        left_back_door_Check = OutCheck()
                        left_back_door_Check?.parts = "左后门"
                    }
                    setState(left_back_door_Check!!)
                }else{
                    // On close, outChecks must be non-null whenever a record exists, because every
                    // access to it here uses !!.
                    closeBtn()
                    findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"

                    if (left_back_door_Check == null){
                        findViewById<ClickAreaView>(R.id.left_back_door)
                            .setBackgroundResource(R.drawable.left_back_door)
                    }else{
                        left_back_door_Check?.apply {
                            if (resaons == null){
                                findViewById<ClickAreaView>(R.id.left_back_door)
                                    .setBackgroundResource(R.drawable.left_back_door)
                                if (outChecks!!.contains(left_back_door_Check))
                                    outChecks!!.remove(left_back_door_Check)
                                // apply is inline, so this return exits onClickAroundBody0 itself,
                                // not just the lambda.
                                return
                            }
                            // Example: closing with two reasons adds the record to outChecks once,
                            // since the contains check blocks a second add on later closes, then
                            // shows the bad background; with zero reasons the record is removed
                            // and the plain background returns.
                            if (resaons!!.size > 0){
                                if (!outChecks!!.contains(left_back_door_Check)){
                                    outChecks!!.add(left_back_door_Check!!)
                                }
                                initState()
                                findViewById<ClickAreaView>(R.id.left_back_door)
                                    .setBackgroundResource(R.drawable.left_back_door_bad)
                            }else{
                                findViewById<ClickAreaView>(R.id.left_back_door)
                                    .setBackgroundResource(R.drawable.left_back_door)
                                if (outChecks!!.contains(left_back_door_Check))
                                    outChecks!!.remove(left_back_door_Check)
                            }
                        }
                    }
                }
            }
        }
    }
}
