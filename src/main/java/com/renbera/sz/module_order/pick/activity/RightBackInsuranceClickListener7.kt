/*
 * Toggles the right rear bumper's selection when its area is tapped, and reads and writes
 * everything through the activity it holds. The order on each tap is fixed: resetAll with the old
 * value of right_back_insurance_isEnabled, then the flip, then one of two paths. Opening shows the
 * pressed drawable and the part title, and it creates rb_insurance_Check on first use before
 * calling setState. Closing looks at resaons to either keep the record in outChecks with the
 * damaged drawable or drop it and draw the part plain.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView

import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

class RightBackInsuranceClickListener7(private val activity: OutCheckActivity) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        // Called before the flip, so resetAll sees whether this part was open prior to the tap.
        activity.resetAll("right_back_insurance_isEnabled", activity.right_back_insurance_isEnabled);
        activity.right_back_insurance_isEnabled = !activity.right_back_insurance_isEnabled
        // For example, a flag of false becomes true here and takes the opening path, while a flag
        // of true becomes false and takes the closing path.
        if (activity.right_back_insurance_isEnabled)
        {
            activity.openBtn()
            //点亮右后保险杠状态
            (activity.findViewById<TextView>(R.id.checkTitle)).setText("右后保险杠受损程度（可多选）")
            // The record is consulted only after initState. setCheckState then runs just for a
            // record with at least one entry in resaons.
            activity.initState()
            if (activity.rb_insurance_Check == null)
            {
                (activity.findViewById<ClickAreaView>(R.id.right_back_insurance)).setBackgroundResource(
                        R.drawable.right_back_surance_press)
            } else
            {
                if (activity.rb_insurance_Check!!.resaons != null)
                {
                    if (activity.rb_insurance_Check!!.resaons!!.size > 0)
                    {
                        activity.setCheckState(activity.rb_insurance_Check!!)
                        (activity.findViewById<ClickAreaView>(R.id.right_back_insurance)).setBackgroundResource(
                                R.drawable.right_back_surance_press)

                    } else
                    {
                        (activity.findViewById<ClickAreaView>(R.id.right_back_insurance)).setBackgroundResource(
                                R.drawable.right_back_surance_press)
                    }

                } else
                {
                    (activity.findViewById<ClickAreaView>(R.id.right_back_insurance)).setBackgroundResource(
                            R.drawable.right_back_surance_press)
                }
            }
            // A missing record is created once with its parts label. After that the same object
            // stays on the activity and is what setState receives.
            if (activity.rb_insurance_Check == null)
            {
                activity.rb_insurance_Check = OutCheck()
                activity.rb_insurance_Check!!.parts = "右后保险杠"
            }
            activity.setState(activity.rb_insurance_Check!!)
        } else
        {
            activity.closeBtn()
            (activity.findViewById<TextView>(R.id.checkTitle)).setText("受损程度（可多选）")
            if (activity.rb_insurance_Check == null)
            {
                (activity.findViewById<ClickAreaView>(R.id.right_back_insurance)).setBackgroundResource(
                        R.drawable.right_back_insurance)
            } else
            {
                if (activity.rb_insurance_Check!!.resaons != null)
                {
                    // When, say, three reasons exist, the record is added to outChecks unless it
                    // is already there, initState runs, and the damaged drawable is shown. Zero
                    // entries or null resaons remove the record instead.
                    if (activity.rb_insurance_Check!!.resaons!!.size > 0)
                    {
                        // outChecks is used with !!, so it must already be set whenever
                        // rb_insurance_Check is non-null, or the tap throws.
                        if (!activity.outChecks!!.contains(activity.rb_insurance_Check!!))
                        {
                            activity.outChecks!!.add(activity.rb_insurance_Check!!)
                        }
                        activity.initState()
                        (activity.findViewById<ClickAreaView>(R.id.right_back_insurance)).setBackgroundResource(
                                R.drawable.right_back_surance_bad)
                    } else
                    {
                        (activity.findViewById<ClickAreaView>(R.id.right_back_insurance)).setBackgroundResource(
                                R.drawable.right_back_insurance)
                        if (activity.outChecks!!.contains(activity.rb_insurance_Check!!))
                        {
                            activity.outChecks!!.remove(activity.rb_insurance_Check!!)
                        }
                    }


                } else
                {
                    (activity.findViewById<ClickAreaView>(R.id.right_back_insurance)).setBackgroundResource(
                            R.drawable.right_back_insurance)
                    if (activity.outChecks!!.contains(activity.rb_insurance_Check!!))
                    {
                        activity.outChecks!!.remove(activity.rb_insurance_Check!!)
                    }
                }
            }
        }
    }
}
