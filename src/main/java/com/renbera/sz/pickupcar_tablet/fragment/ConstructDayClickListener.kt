/*
 * Switches MainFragment to day mode by setting chooseDayOrMonth to 0 and showing the day panel
 * instead of the month panel.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import com.renbera.sz.pickupcar_tablet.R

class ConstructDayClickListener(private val fragment: MainFragment) : View.OnClickListener {
	override fun onClick(p0: View?) {
		// Only a change from month mode (1) sends a new calculation request; repeat taps just
		// reset the panels.
		if (fragment.chooseDayOrMonth == 1) {
			fragment.chooseDayOrMonth = 0

			fragment.requestConstructCalculate(fragment.chooseDayOrMonth)
		}
		fragment.view!!.findViewById<View>(R.id.conDayDiv).visibility = View.VISIBLE
		fragment.view!!.findViewById<View>(R.id.conMonthDiv).visibility = View.GONE
	}
}
