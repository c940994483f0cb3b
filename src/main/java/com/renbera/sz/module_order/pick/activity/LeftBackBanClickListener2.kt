/*
 * Handles taps on the left rear fender area of the exterior check screen by flipping the
 * activity's left_back_ban_isEnabled flag and keeping the area's drawable, the check title and the
 * outChecks list in step with it. Opening the part restores its earlier damage reasons and creates
 * its OutCheck on first use. Closing files that OutCheck into outChecks when it holds any reason,
 * or takes it out when it holds none. All state lives on OutCheckActivity, so this listener only
 * reads and writes its fields.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

class LeftBackBanClickListener2(private val activity: OutCheckActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // resetAll receives the flag's value from before the toggle, so it must run before the
        // next line flips it.
        activity.resetAll("left_back_ban_isEnabled", activity.left_back_ban_isEnabled)
        activity.left_back_ban_isEnabled = !activity.left_back_ban_isEnabled
        if (activity.left_back_ban_isEnabled) {
            activity.openBtn()
            activity.findViewById<TextView>(R.id.checkTitle).text = "左后翼子板受损程度（可多选）"
            //状态初始化
            activity.initState()
            //回显设置
            if (activity.left_back_ban_Check == null) {
                //未点击过
                activity.findViewById<ClickAreaView>(R.id.left_back_ban)!!.setBackgroundResource(R.drawable.left_back_newban_press)
            } else {
                // Earlier reasons are restored into the check controls only when the list is
                // non-empty; every branch shows the same pressed drawable.
                if (activity.left_back_ban_Check!!.resaons != null && activity.left_back_ban_Check!!.resaons!!.size > 0) {
                    activity.setCheckState(activity.left_back_ban_Check!!)
                    activity.findViewById<ClickAreaView>(R.id.left_back_ban)!!.setBackgroundResource(R.drawable.left_back_newban_press)
                } else {
                    //未选择任何状态
                    activity.findViewById<ClickAreaView>(R.id.left_back_ban)!!.setBackgroundResource(R.drawable.left_back_newban_press)
                }
            }
            // The OutCheck is created on the first open and then kept, so later opens see the
            // reasons chosen before.
            if (activity.left_back_ban_Check == null) {
                activity.left_back_ban_Check = OutCheck()
                activity.left_back_ban_Check!!.parts = "左后翼子板"
            }
            activity.setState(activity.left_back_ban_Check!!)
        } else {
            activity.closeBtn()
            //title复原
            activity.findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"
            if (activity.left_back_ban_Check == null) {
                //从未选择过状态
                activity.findViewById<ClickAreaView>(R.id.left_back_ban)!!.setBackgroundResource(R.drawable.left_back_new_ban)
            } else {
                // Example: a part closed with two reasons is added once to outChecks and drawn as
                // damaged; a part closed with none is drawn plain and removed.
                if (activity.left_back_ban_Check!!.resaons != null && activity.left_back_ban_Check!!.resaons!!.size > 0) {
                    //从前选择过划痕的状态,复原显示为选中的状态
                    if (!activity.outChecks!!.contains(activity.left_back_ban_Check)) {
                        activity.outChecks!!.add(activity.left_back_ban_Check!!)
                    }
                    //初始化状态,便于其他选择
                    activity.initState()
                    activity.findViewById<ClickAreaView>(R.id.left_back_ban)!!.setBackgroundResource(R.drawable.left_back_newban_bad)
                    return
                }
                //从前选择过但是未选择任何状态的变化
                activity.findViewById<ClickAreaView>(R.id.left_back_ban)!!.setBackgroundResource(R.drawable.left_back_new_ban)
                if (activity.outChecks!!.contains(activity.left_back_ban_Check!!)) {
                    activity.outChecks!!.remove(activity.left_back_ban_Check!!)
                }
            }
        }
    }


}
