package com.renbera.sz.baselibs.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.telephony.TelephonyManager

class AppUtil {
    companion object {

        /**
         * The app's version name, or an empty string when the package can't be read.
         */
        fun getVerName(context: Context): String {
            return try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Whether a SIM card is present and usable.
         */
        fun hasSimCard(context: Context): Boolean {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            return when (telephonyManager?.simState) {
                null, TelephonyManager.SIM_STATE_ABSENT, TelephonyManager.SIM_STATE_UNKNOWN -> false
                else -> true
            }
        }

        /**
         * Whether a running process of this device has the given pid.
         */
        fun isProcessExist(context: Context, pid: Int): Boolean {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = activityManager.runningAppProcesses ?: return false
            return processes.any { it.pid == pid }
        }

        /**
         * Whether the device is a tablet (a large or extra-large screen).
         */
        fun isPad(context: Context): Boolean {
            return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                    Configuration.SCREENLAYOUT_SIZE_LARGE
        }
    }
}
