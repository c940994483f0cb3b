/*
 * Each tap sets whichPop to 1 on MainFragment before calling requestDynamicRoles.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View

class ConstructRoleLayoutClickListener(private val fragment: MainFragment) : View.OnClickListener {
	override fun onClick(p0: View?) {
		fragment.whichPop = 1
		fragment.requestDynamicRoles()
	}
}
