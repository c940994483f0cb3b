/*
 * Stateless singleton listener whose taps navigate through ARouter to the in-storage route,
 * attaching no extras.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the in-storage query page.
 **/
object RepoInStorageClickListener : View.OnClickListener {
	override fun onClick(p0: View?) {
		ARouter.getInstance().build("/Repository/QueryInStorage").navigation()
	}
}
