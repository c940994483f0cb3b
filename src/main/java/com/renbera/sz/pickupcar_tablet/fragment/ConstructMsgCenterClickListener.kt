/*
 * Each tap opens the /Push/MsgCenter route through ARouter; one shared stateless object serves
 * every view.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object ConstructMsgCenterClickListener : View.OnClickListener {
	override fun onClick(p0: View?) { ARouter.getInstance().build("/Push/MsgCenter").navigation() }
}
