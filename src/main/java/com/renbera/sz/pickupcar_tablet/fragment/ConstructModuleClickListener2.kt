package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View

class ConstructModuleClickListener2(private val fragment: MainFragment) : View.OnClickListener {
	override fun onClick(p0: View?) {
		// Same steps as ConstructModuleClickListener1, so whichPop is 1 before requestDynamicRoles
		// runs.
		fragment.whichPop = 1
		fragment.requestDynamicRoles()
	}
}
