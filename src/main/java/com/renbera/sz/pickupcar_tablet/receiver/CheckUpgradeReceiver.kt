/*
 * Restarts the upgrade check when its alarm broadcast arrives. It starts CheckUpgradeService only
 * if no service with that class name is already running, so a live check cycle is not started
 * twice.
 */
package com.renbera.sz.pickupcar_tablet.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.renbera.sz.baselibs.utils.CheckServiceUtil
import com.renbera.sz.pickupcar_tablet.service.CheckUpgradeService

class CheckUpgradeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (!CheckServiceUtil.isServiceRunning(context, CheckUpgradeService::class.java.name)) {
            val intentService = Intent(context, CheckUpgradeService::class.java)
            // Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND
            intentService.addFlags(0x01000000)
            // Throws if the broadcast delivers a null context.
            context!!.startService(intentService)
        }
    }
}
