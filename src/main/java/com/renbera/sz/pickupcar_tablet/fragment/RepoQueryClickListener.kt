/*
 * Stateless singleton that handles taps by navigating through ARouter to the repository query
 * route, with no extras.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the repository query page.
 */
object RepoQueryClickListener : View.OnClickListener {
	override fun onClick(p0: View?) {
		ARouter.getInstance().build("/Query/Repository").navigation()
	}
}
