/*
 * Responds to taps on the left rear bumper area by toggling left_back_insurance_isEnabled on the
 * activity it wraps, which holds all of the state involved. Before the toggle, resetAll gets the
 * flag name and its current value. The on path sets the pressed drawable and the part title, then
 * makes sure lb_insurance_Check exists before passing it to setState. The off path restores the
 * generic title and, based on the size of resaons, either records the part in outChecks as damaged
 * or removes it.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView

import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.view.ClickAreaView

class LeftBackInsuranceClickListener6(private val activity: OutCheckActivity) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        // The pre-toggle value goes to resetAll; swapping these two lines would pass it the new
        // state instead.
        activity.resetAll("left_back_insurance_isEnabled", activity.left_back_insurance_isEnabled);
        activity.left_back_insurance_isEnabled = !activity.left_back_insurance_isEnabled
        if (activity.left_back_insurance_isEnabled)
        {
            activity.openBtn()
            //点亮左后保险杠状态
            (activity.findViewById<TextView>(R.id.checkTitle)).setText("左后保险杠受损程度（可多选）")
            // initState comes first, so any setCheckState call below follows it. That call happens
            // only for a record whose resaons is non-empty.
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
            // Lazy creation here means the first open gives setState a fresh OutCheck labelled
            // with the part name, and every later open reuses it.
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
                // Example: closing with one reason selected adds the record to outChecks and shows
                // the damaged drawable. Closing with an empty or null resaons shows the plain
                // drawable and removes the record if present.
                if (activity.lb_insurance_Check!!.resaons != null)
                {
                    if (activity.lb_insurance_Check!!.resaons!!.size > 0)
                    {
                        // The contains check keeps a record that is closed repeatedly from
                        // appearing in outChecks more than once. The !! requires outChecks to be
                        // non-null.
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
