/*
 * Runs a periodic upgrade check. Each start sends the installed version name as JSON to
 * checkUpgrade, then sets a wakeup alarm that broadcasts to CheckUpgradeReceiver two hours later.
 * That receiver starts this service again if it is not running, which makes the cycle repeat. A
 * reply with a package URL replaces any existing dialog with a new CheckUpgradeDialog held in
 * dialog.
 */
package com.renbera.sz.pickupcar_tablet.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.SystemClock
import com.google.gson.Gson
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.baselibs.rx.SchedulerUtils
import com.renbera.sz.baselibs.utils.AppUtil
import com.renbera.sz.pickupcar_tablet.bean.AppUpdatePackageDto
import com.renbera.sz.pickupcar_tablet.http.AppRetrofit
import com.renbera.sz.pickupcar_tablet.receiver.CheckUpgradeReceiver
import com.renbera.sz.pickupcar_tablet.view.CheckUpgradeDialog
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.http.Body

class CheckUpgradeService : Service() {
    /**
     * 弹窗
     */
    private var dialog: CheckUpgradeDialog? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val updatePackageDto = AppUpdatePackageDto(AppUtil.getVerName(this))
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(updatePackageDto))
        checkUpgrade(body)
        val mAlarmManager = this.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours and fits in Int before the toLong
        // widening below.
        val delayTime = 2 * 60 * 60 * 1000
        val triggerAt = SystemClock.elapsedRealtime() + delayTime.toLong()
        val i = Intent(this, CheckUpgradeReceiver::class.java)
        // Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND
        i.addFlags(0x01000000)
        // Using the same request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each
        // start re-arms a single alarm instead of stacking new ones.
        val pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
        mAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pi)
        return super.onStartCommand(intent, flags, startId)
    }

    private fun checkUpgrade(@Body body: RequestBody) {
        // Request errors go only to ExceptionHandle.handleException and change nothing else, so
        // any dialog already created stays.
        AppRetrofit.service
                .checkUpgrade(body)
                .compose(SchedulerUtils.ioToMain())
                .subscribe({ result ->
                    if (result != null) {
                        if (!result.biz.packageUrl.isNullOrEmpty()) {
                            // Dismissing the old dialog before creating the new one keeps only one
                            // dialog alive when successive checks each report an update.
                            if (null != dialog) {
                                //在回调之前，如果发现弹窗已经存在，或先进行销毁弹窗对象
                                dialog?.dismiss()
                                dialog = null
                            }
                            // A null or empty versionNumber falls back to the installed version
                            // name, so on app 1.2.0 the label is V1.2.0.
                            val versionNumber = if (result.biz.versionNumber != null && result.biz.versionNumber.isNotEmpty()) {
                                "V" + result.biz.versionNumber
                            } else {
                                "V" + AppUtil.getVerName(this@CheckUpgradeService)
                            }
                            // Null or empty content falls back to a fixed default update message.
                            val updateInfo = if (result.biz.content != null && result.biz.content.isNotEmpty()) {
                                result.biz.content
                            } else {
                                "有新版本更新啦"
                            }
                            dialog = CheckUpgradeDialog(applicationContext, result.biz.packageUrl, versionNumber, updateInfo)
                        }
                    }
                }, { throwable ->
                    ExceptionHandle.handleException(throwable)
                })
    }

}
