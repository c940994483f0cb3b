/*
 * Switches the left front door part open or closed on each click, using a toggle flag that lives
 * on OutCheckActivity. The open path sets the button and title, echoes earlier selections, and
 * then creates the part's OutCheck record if needed before passing it to setState. The close path
 * keeps the record in the activity's outChecks list and shows the damaged drawable when reasons
 * exist; otherwise it removes the record and restores the plain drawable. The listener holds no
 * state of its own and works only through the activity's fields and helpers.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

class LeftFrontDoorClickListener2(private val activity: OutCheckActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The flag is passed before it is flipped, so resetAll receives the old value for this
        // door.
        activity.resetAll("left_front_door_isEnabled", activity.left_front_door_isEnabled)
        activity.left_front_door_isEnabled = !activity.left_front_door_isEnabled
            // For example, a second tap after opening turns true into false and runs the close
            // branch.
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
                    // Creating the record after the echo means a first open never reaches
                    // setCheckState; setState always receives a non-null record.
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
                    // Reasons that are null or empty are treated like a part with no damage
                    // selected.
                    if (activity.left_front_door_Check!!.resaons != null && activity.left_front_door_Check!!.resaons!!.size > 0) {
                        //从前选择过状态时表单中务必有该部位的实体
                        if (!activity. outChecks!!.contains(activity.left_front_door_Check)) {
                            // The contains check prevents a duplicate entry when the part is
                            // closed again with reasons.
                            activity.outChecks!!.add(activity.left_front_door_Check!!)
                        }
                        //初始化状态
                        activity.initState()
                        //之前选择过状态的复原
                        activity.findViewById<ClickAreaView>(R.id.left_front_door)!!.setBackgroundResource(R.drawable.left_front_door_bad)
                        // The early return keeps the record in outChecks and skips the
                        // plain-drawable reset and removal below.
                        return
                    }
                    //从前选择过但是未选择任何状态的变化
                    activity.findViewById<ClickAreaView>(R.id.left_front_door)!!.setBackgroundResource(R.drawable.left_front_door)
                    // The record is removed only when it is present, so closing a part that never
                    // had reasons leaves outChecks unchanged.
                    if (activity.outChecks!!.contains(activity.left_front_door_Check!!)) {
                        activity.outChecks!!.remove(activity.left_front_door_Check!!)
                    }
                }
            }
        }
}
