package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View

class ConstructRoleNameClickListener(private val fragment: MainFragment) : View.OnClickListener {
	override fun onClick(p0: View?) {
		// Same steps as ConstructRoleLayoutClickListener, so whichPop is 1 before requestDynamicRoles
		// runs.
		fragment.whichPop = 1
		fragment.requestDynamicRoles()
	}
}
