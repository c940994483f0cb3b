/*
 * Toggles the back-roof region of the check screen between selected and deselected, and keeps that
 * region's OutCheck record and the activity's outChecks list in step. Each click calls resetAll,
 * flips back_top_isEnabled, and lets the new value pick the branch. Selecting shows the region's
 * title, restores saved reasons through setCheckState, creates the record on first use and passes
 * it to setState. Deselecting keeps the record in outChecks only while it has reasons.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

 /**
 * 后车顶
 */
internal class BackTopClickListener(private val activity: OutCheckActivity) : View.OnClickListener {
     override fun onClick(v: View) {
         // resetAll receives the flag's name and its value before the flip, so it sees the state
         // this click is leaving.
         activity.resetAll("back_top_isEnabled", activity.back_top_isEnabled)
         activity.back_top_isEnabled = !activity.back_top_isEnabled

         if (activity.back_top_isEnabled) {
             activity.openBtn()
             activity.findViewById<TextView>(R.id.checkTitle).text = "后车顶受损程度（可多选）"
             activity.initState()
             if (activity.back_top_Check == null) {
                 activity.findViewById<ClickAreaView>(R.id.back_top).setBackgroundResource(R.drawable.back_top_press)
             } else {
                 // Saved reasons are restored only when the list exists and has at least one
                 // entry; with null or empty reasons the region is only highlighted.
                 if (activity.back_top_Check!!.resaons != null && activity.back_top_Check!!.resaons!!.size > 0) {
                     //用数据去设置状态
                     activity.setCheckState(activity.back_top_Check!!)
                     activity.findViewById<ClickAreaView>(R.id.back_top).setBackgroundResource(R.drawable.back_top_press)
                 } else {
                     activity.findViewById<ClickAreaView>(R.id.back_top).setBackgroundResource(R.drawable.back_top_press)
                 }
             }
             // The record is created after the restore step, so a new record never goes through
             // setCheckState, and it stays on the activity for later clicks to reuse.
             if (activity.back_top_Check == null) {
                 activity.back_top_Check = OutCheck()
                 activity.back_top_Check!!.parts = "后车顶"
             }
             activity.setState(activity.back_top_Check!!)
         } else {
             activity.closeBtn()
             activity.findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"
             if (activity.back_top_Check == null) {
                 activity.findViewById<ClickAreaView>(R.id.back_top).setBackgroundResource(R.drawable.back_top)
             } else {
                 if (activity.back_top_Check!!.resaons != null && activity.back_top_Check!!.resaons!!.size > 0) {
                     //如果 集合中没有他
                     if (!activity.outChecks!!.contains(activity.back_top_Check!!)) {
                         activity.outChecks!!.add(activity.back_top_Check!!)
                     }
                     activity.initState()
                     activity.findViewById<ClickAreaView>(R.id.back_top).setBackgroundResource(R.drawable.back_top_bad)
                     // Returning skips the plain drawable and the removal below, so the region
                     // stays marked as damaged.
                     return
                 }
                 activity.findViewById<ClickAreaView>(R.id.back_top).setBackgroundResource(R.drawable.back_top)
                 if (activity.outChecks!!.contains(activity.back_top_Check!!)) {
                     activity.outChecks!!.remove(activity.back_top_Check!!)
                 }
             }
         }
    }
}
