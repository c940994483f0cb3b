/*
 * Stateless singleton that navigates through ARouter to the repository scan route and passes
 * originalFrom as 0 on every tap.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the repository scan page.
 **/
object RepoScanClickListener : View.OnClickListener {
	override fun onClick(p0: View?) {
		ARouter.getInstance().build("/ORCode/RepositoryScan")
			.withInt("originalFrom", 0)
			.navigation()
	}
}
