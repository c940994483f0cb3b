/*
 * Handles taps on the left rear bumper area of the activity's damage check screen, and keeps all
 * of its state on the activity it holds. Each tap passes the flag name and its old value to
 * resetAll, then flips left_back_insurance_isEnabled. Turning the part on shows the pressed
 * drawable, creates lb_insurance_Check with its parts label if needed, and hands it to setState.
 * Turning it off uses resaons to decide whether the record joins outChecks with the damaged
 * drawable or leaves it with the plain one.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView

import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

class LeftBackInsuranceClickListener5(private val activity: OutCheckActivity) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        // resetAll receives the value from before the flip below, so it is given this part's old
        // state.
        activity.resetAll("left_back_insurance_isEnabled", activity.left_back_insurance_isEnabled);
        activity.left_back_insurance_isEnabled = !activity.left_back_insurance_isEnabled
        // For example, a first tap on a fresh screen turns the flag from false to true and arrives
        // here while lb_insurance_Check is still null.
        if (activity.left_back_insurance_isEnabled)
        {
            activity.openBtn()
            //点亮左后保险杠状态
            (activity.findViewById<TextView>(R.id.checkTitle)).setText("左后保险杠受损程度（可多选）")
            // initState runs before the record is read, so setCheckState is applied after it, and
            // only when resaons already has at least one entry.
            activity.initState()
            if (activity.lb_insurance_Check == null)
            {
                (activity.findViewById<ClickAreaView>(R.id.left_back_insurance)).setBackgroundResource(
                        R.drawable.left_back_surance_press)
            } else
            {
                if (activity.lb_insurance_Check!!.resaons != null)
                {
                    if (activity.lb_insurance_Check!!.resaons!!.size > 0)
                    {
                        activity.setCheckState(activity.lb_insurance_Check!!)
                        (activity.findViewById<ClickAreaView>(R.id.left_back_insurance)).setBackgroundResource(
                                R.drawable.left_back_surance_press)

                    } else
                    {
                        (activity.findViewById<ClickAreaView>(R.id.left_back_insurance)).setBackgroundResource(
                                R.drawable.left_back_surance_press)
                    }

                } else
                {
                    (activity.findViewById<ClickAreaView>(R.id.left_back_insurance)).setBackgroundResource(
                            R.drawable.left_back_surance_press)
                }
            }
            // The record is created only on the first opening and kept on the activity, so later
            // taps pass the same object to setState.
            if (activity.lb_insurance_Check == null)
            {
                activity.lb_insurance_Check = OutCheck()
                activity.lb_insurance_Check!!.parts = "左后保险杠"
            }
            activity.setState(activity.lb_insurance_Check!!)
        } else
        {
            activity.closeBtn()
            (activity.findViewById<TextView>(R.id.checkTitle)).setText("受损程度（可多选）")
            if (activity.lb_insurance_Check == null)
            {
                (activity.findViewById<ClickAreaView>(R.id.left_back_insurance)).setBackgroundResource(
                        R.drawable.left_back_insurance)
            } else
            {
                if (activity.lb_insurance_Check!!.resaons != null)
                {
                    // With entries, say two reasons, the part counts as damaged: it is added to
                    // outChecks at most once because of the contains check, and it is drawn with
                    // the bad drawable. With zero entries or null resaons, it is removed and drawn
                    // plain.
                    if (activity.lb_insurance_Check!!.resaons!!.size > 0)
                    {
                        // outChecks is dereferenced with !!, so it must be non-null whenever a
                        // record exists, or this throws.
                        if (!activity.outChecks!!.contains(activity.lb_insurance_Check!!))
                        {
                            activity.outChecks!!.add(activity.lb_insurance_Check!!)
                        }
                        activity.initState()
                        (activity.findViewById<ClickAreaView>(R.id.left_back_insurance)).setBackgroundResource(
                                R.drawable.left_back_surance_bad)
                    } else
                    {
                        (activity.findViewById<ClickAreaView>(R.id.left_back_insurance)).setBackgroundResource(
                                R.drawable.left_back_insurance)
                        if (activity.outChecks!!.contains(activity.lb_insurance_Check!!))
                        {
                            activity.outChecks!!.remove(activity.lb_insurance_Check!!)
                        }
                    }


                } else
                {
                    (activity.findViewById<ClickAreaView>(R.id.left_back_insurance)).setBackgroundResource(
                            R.drawable.left_back_insurance)
                    if (activity.outChecks!!.contains(activity.lb_insurance_Check!!))
                    {
                        activity.outChecks!!.remove(activity.lb_insurance_Check!!)
                    }
                }
            }
        }
    }
}
