/*
 * Switches MainFragment to month mode by setting chooseDayOrMonth to 1 and showing the month panel
 * instead of the day panel.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import com.renbera.sz.pickupcar_tablet.R

class ConstructMonthClickListener(private val fragment: MainFragment) : View.OnClickListener {
	override fun onClick(p0: View?) {
		// Only a change from day mode (0) sends a new calculation request; repeat taps just reset
		// the panels.
		if (fragment.chooseDayOrMonth == 0) {
			fragment.chooseDayOrMonth = 1

			fragment.requestConstructCalculate(fragment.chooseDayOrMonth)
		}
		fragment.view!!.findViewById<View>(R.id.conDayDiv).visibility = View.GONE
		fragment.view!!.findViewById<View>(R.id.conMonthDiv).visibility = View.VISIBLE
	}
}
