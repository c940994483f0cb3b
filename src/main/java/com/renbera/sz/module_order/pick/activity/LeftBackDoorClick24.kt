/*
 * Toggles the left back door selection in OutCheckActivity and syncs its title, open or close
 * buttons, area background and damage record. onClick turns the click into a join point and hands
 * ClickFilterHook a closure. When the hook proceeds, onClickAroundBody0 works on the activity's
 * left_back_door_isEnabled flag, its left_back_door_Check record and the shared outChecks list. An
 * open always leaves a record passed to setState. A close keeps the record in outChecks only if
 * resaons holds at least one entry.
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

internal class LeftBackDoorClick24(private val activity: OutCheckActivity) : View.OnClickListener {
    // The click goes through ClickFilterHook, which decides whether the body runs
    override fun onClick(it: View?) {
        // this and target are both the listener; the clicked view is passed as the sole argument
        // of the described onClick.
        val point = Factory.makeJP(ajcTjp0, this, this, it)
        ClickFilterHook.aspectOf()
            .clickFilterHook(LeftBackDoorClick24Closure(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once in the companion init and shared across clicks, since it describes the
         * onClick signature and not a single call.
         */
        private val ajcTjp0: JoinPoint.StaticPart

        init {
            val factory = Factory("OutCheckActivity.kt", LeftBackDoorClick24::class.java)
            ajcTjp0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.OutCheckActivity\$initCheckCarCore\$24", "android.view.View",
                    "it", "", "void"), 1690)
        }

        /**
         * Neither point nor it is read; flipping the flag on every run makes clicks alternate
         * between opening and closing the part.
         */
        @JvmStatic
        fun onClickAroundBody0(o: LeftBackDoorClick24, it: View?, point: JoinPoint) {
            o.activity.apply {
                // resetAll is passed the flag's name together with its value before the toggle.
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
                                // Only a record with a non-empty resaons list reaches
                                // setCheckState; null, empty or missing reasons all just show the
                                // press background.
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

                    // A missing record is created here and given the part name, which keeps the !!
                    // on setState's argument from throwing.
                    if (left_back_door_Check == null){
                        left_back_door_Check = OutCheck()
                        left_back_door_Check?.parts = "左后门"
                    }
                    setState(left_back_door_Check!!)
                }else{
                    // On the close path, outChecks is dereferenced with !!, so it must be non-null
                    // whenever a record exists.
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
                                // Because apply is inline, this return leaves onClickAroundBody0
                                // rather than only the lambda.
                                return
                            }
                            // Example: a record with three reasons is added to outChecks at most
                            // once, because repeated closes fail the contains check, and the area
                            // shows the bad background; an empty list removes it and restores the
                            // plain background.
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
