/*
 * Does the same select and deselect toggle for the left-mirror region, using
 * left_mirror_isEnabled, the left_mirror_Check record and the left_mirror drawables. On select it
 * resets the other regions through resetAll, titles the panel, restores any saved reasons, and
 * hands the record to setState, creating it with parts "左反光镜" the first time. On deselect a record
 * with at least one reason is added to outChecks and drawn as damaged; a record without reasons is
 * drawn plain and taken out of outChecks.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

 /**
 * 左反光镜
 */
internal class LeftMirrorClickListener(private val activity: OutCheckActivity) : View.OnClickListener {
     override fun onClick(v: View) {
         // The order matters: resetAll must get the pre-click value of the flag, because the next
         // line inverts it.
         activity.resetAll("left_mirror_isEnabled", activity.left_mirror_isEnabled)
         activity.left_mirror_isEnabled = !activity.left_mirror_isEnabled

         if (activity.left_mirror_isEnabled) {
             activity.openBtn()
             activity.findViewById<TextView>(R.id.checkTitle).text = "左反光镜受损程度（可多选）"
             activity.initState()
             if (activity.left_mirror_Check == null) {
                 activity.findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror_press)
             } else {
                 // A record can exist with null or empty reasons after an earlier open and close
                 // with nothing chosen; then no state is restored.
                 if (activity.left_mirror_Check!!.resaons != null && activity.left_mirror_Check!!.resaons!!.size > 0) {
                     //用数据去设置状态
                     activity.setCheckState(activity.left_mirror_Check!!)
                     activity.findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror_press)
                 } else {
                     activity.findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror_press)
                 }
             }
             // Once the record is created it is never set back to null here, so later clicks
             // always take the else branch above.
             if (activity.left_mirror_Check == null) {
                 activity.left_mirror_Check = OutCheck()
                 activity.left_mirror_Check!!.parts = "左反光镜"
             }
             activity.setState(activity.left_mirror_Check!!)
         } else {
             activity.closeBtn()
             activity.findViewById<TextView>(R.id.checkTitle).text = "受损程度（可多选）"
             if (activity.left_mirror_Check == null) {
                 activity.findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror)
             } else {
                 // outChecks is forced non-null on both paths below, so it must be set up before
                 // any deselect that has a record.
                 if (activity.left_mirror_Check!!.resaons != null && activity.left_mirror_Check!!.resaons!!.size > 0) {
                     //如果 集合中没有他
                     if (!activity.outChecks!!.contains(activity.left_mirror_Check!!)) {
                         activity.outChecks!!.add(activity.left_mirror_Check!!)
                     }
                     activity.initState()
                     activity.findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror_bad)
                     return
                 }
                 // If the user cleared every reason, the region reverts to the plain drawable and
                 // its record is dropped from the list.
                 activity.findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror)
                 if (activity.outChecks!!.contains(activity.left_mirror_Check!!)) {
                     activity.outChecks!!.remove(activity.left_mirror_Check!!)
                 }
             }
         }
    }
}
