/*
 * Toggles the left front door part of a damage-inspection screen on each click, flipping a flag on
 * OutCheckActivity and taking an open or close path from its new value. Opening calls the
 * activity's button, title and state helpers, echoes any recorded reasons, and makes sure a part
 * record exists before handing it to setState. Closing looks at that record's reason list: with
 * reasons, the record is kept in the activity's outChecks list and the damaged drawable is shown;
 * without reasons, it is taken out of that list and the plain drawable comes back. All shared
 * state lives on the activity, which this listener reads and writes directly.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

class LeftFrontDoorClickListener(private val activity: OutCheckActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // resetAll gets the flag as it was before the toggle on the next line, so it sees the
        // door's previous open or closed state.
        activity.resetAll("left_front_door_isEnabled", activity.left_front_door_isEnabled)
        activity.left_front_door_isEnabled = !activity.left_front_door_isEnabled
            // The branch follows the new flag value. For example, the first tap on a fresh screen
            // turns false into true, finds no record, shows the pressed drawable and creates the
            // record below.
            if (activity.left_front_door_isEnabled) {
                activity.openBtn()
                activity.findViewById<TextView>(R.id.checkTitle).text = "左前门受损程度（可多选）"
                //初始化状态
                activity.initState()
                //回显设置
                if (activity.left_front_door_Check == null) {
                    //从未选择过状态
                    activity.findViewById<ClickAreaView>(R.id.left_front_door)!!.setBackgroundResource(R.drawable.left_front_door_press)
                } else {
                    if (activity.left_front_door_Check!!.resaons != null && activity.left_front_door_Check!!.resaons!!.size > 0) {
                        //从前选择过状态,回显示选中状态
                        activity.setCheckState(activity.left_front_door_Check!!)
                        activity.findViewById<ClickAreaView>(R.id.left_front_door)!!.setBackgroundResource(R.drawable.left_front_door_press)
                    } else {
                        //从前选择过但是未选择任何状态
                        activity.findViewById<ClickAreaView>(R.id.left_front_door)!!.setBackgroundResource(R.drawable.left_front_door_press)
                    }
                }
                //确保所有部位当前都有一个实体来存放状态
                if (activity.left_front_door_Check == null) {
                    // The record is created only after the echo above, so on a first open the echo
                    // takes the null branch and setCheckState is not called.
                    activity.left_front_door_Check = OutCheck()
                    activity.left_front_door_Check!!.parts = "左前门"
                }
                activity.setState(activity.left_front_door_Check!!)
            }
        else{
                activity.closeBtn()
                activity.findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"
                if (activity.left_front_door_Check==null) {
                    //从未选择过状态
                    activity.findViewById<ClickAreaView>(R.id.left_front_door)!!.setBackgroundResource(R.drawable.left_front_door)
                } else {
                    // A non-empty reason list marks the part as damaged; a null or empty list
                    // counts as nothing selected.
                    if (activity.left_front_door_Check!!.resaons != null && activity.left_front_door_Check!!.resaons!!.size > 0) {
                        //确保表单中有该部位实体
                        if (!activity. outChecks!!.contains(activity.left_front_door_Check)) {
                            // The contains check keeps the same record from being added twice over
                            // repeated open and close cycles.
                            activity.outChecks!!.add(activity.left_front_door_Check!!)
                        }
                        //初始化状态
                        activity.initState()
                        //之前选择过状态的复原
                        activity.findViewById<ClickAreaView>(R.id.left_front_door)!!.setBackgroundResource(R.drawable.left_front_door_bad)
                        // Returning here skips the removal below, so a part that has reasons stays
                        // in outChecks.
                        return
                    }
                    //从前选择过但是未选择任何状态的变化
                    activity.findViewById<ClickAreaView>(R.id.left_front_door)!!.setBackgroundResource(R.drawable.left_front_door)
                    // A part closed with no reasons is dropped from outChecks, so only parts with
                    // selected reasons remain in the list.
                    if (activity.outChecks!!.contains(activity.left_front_door_Check!!)) {
                        activity.outChecks!!.remove(activity.left_front_door_Check!!)
                    }
                }
            }
        }
}
