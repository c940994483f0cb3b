/*
 * Starts UpgradeService to download the fragment's update URL, passing the URL and a local file
 * name as extras. The service is started only when it is not already running, so a tap during a
 * download does nothing. The file name is the text after the URL's last slash.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.renbera.sz.baselibs.utils.CheckServiceUtil
import com.renbera.sz.pickupcar_tablet.service.UpgradeService

internal class CheckUpgradeClickListener(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!CheckServiceUtil.isServiceRunning(fragment.context, UpgradeService::class.java.name)
        ) {
            val intent: Intent = Intent(fragment.context, UpgradeService::class.java)
            val bundle = Bundle()
            bundle.putString(
                "download_url",
                fragment.updateUrl
            )
            // File name is the last path segment of the download URL
            val suffix: String = fragment.updateUrl.substring(
                fragment.updateUrl.lastIndexOf('/') + 1
            )
            bundle.putString("download_file", suffix)
            intent.putExtras(bundle)
            // The fragment's context must be attached here, or the !! throws.
            fragment.context!!.startService(intent)
        }
    }

}
