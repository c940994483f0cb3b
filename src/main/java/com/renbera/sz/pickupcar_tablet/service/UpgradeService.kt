/*
 * Downloads an APK named in the start intent on the IntentService worker thread, shows its
 * progress in an UpgradeDialog, then opens the package installer and calls KwApp.closeAll.
 * onHandleIntent resolves the target file under Constant.ROOT_PATH/RenbeRa and compares the byte
 * count saved in SPDownloadUtil with the file length. If the two match, it skips the network.
 * Otherwise RetrofitHttp resumes from the saved offset and reports back through DownloadCallBack.
 * Every dialog call is posted to a main-looper Handler because the rest of the work runs off the
 * UI thread.
 */
package com.renbera.sz.pickupcar_tablet.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.content.FileProvider

import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.pickupcar_tablet.app.KwApp
import com.renbera.sz.pickupcar_tablet.download.DownloadCallBack
import com.renbera.sz.pickupcar_tablet.download.RetrofitHttp
import com.renbera.sz.pickupcar_tablet.download.SPDownloadUtil
import com.renbera.sz.pickupcar_tablet.view.UpgradeDialog

import java.io.File

class UpgradeService : IntentService("UpgradeService") {
    private val TAG = this.javaClass.simpleName

    private var mDownloadFileName: String? = null
    var dialog: UpgradeDialog? = null

    var handler: Handler? = null

    override fun onHandleIntent(intent: Intent?) {
        // A new main-looper handler is made for each intent, so the dialog is created and updated
        // on the UI thread.
        handler = Handler(Looper.getMainLooper())

        // Both extras are required: the `!!` calls throw if the intent or its extras are null.
        val mDownloadUrl = intent!!.extras!!.getString("download_url")
        mDownloadFileName = intent.extras!!.getString("download_file")
        Log.d(TAG, "download_url --$mDownloadUrl")
        Log.d(TAG, "download_file --$mDownloadFileName")
        val file = File(Constant.ROOT_PATH + "/RenbeRa/" + mDownloadFileName)
        var mProgress = 0
        // This lambda reads mProgress when it runs on the main thread, so it may show the resumed
        // value computed below rather than 0.
        handler!!.post {
            dialog = UpgradeDialog(this)
            dialog!!.setProgress(mProgress)
        }
        var downloadStatus = 0L
        if (file.exists() && file.length() > 0) {
            // The saved value is the number of bytes already downloaded for this URL, or 0 if none
            // was saved. Example: 5,000,000 saved of a 10,000,000-byte file gives mProgress 50.
            downloadStatus = SPDownloadUtil.getInstance().get(mDownloadUrl, 0L)
            mProgress = (downloadStatus * 100 / file.length()).toInt()
            // Equal lengths mean the earlier download finished, so the file is installed straight
            // away.
            if (downloadStatus == file.length()) {
                handler!!.post {
                    dialog!!.setProgress(mProgress)
                    dialog!!.dismiss()
                }
                openFile(applicationContext, file)
                return
            }
        }
        // downloadStatus stays 0 when the file is missing or empty, so the download starts from
        // the beginning.
        RetrofitHttp.getInstance()
            .downloadFile(downloadStatus, mDownloadUrl, mDownloadFileName, object : DownloadCallBack {
                override fun onProgress(progress: Int) {
                    handler!!.post {
                        dialog!!.setProgress(progress)
                    }
                }

                override fun onCompleted() {
                    handler!!.post {
                        dialog!!.setProgress(100)
                        dialog!!.dismiss()
                    }
                    openFile(applicationContext, file)
                }

                // On error the dialog closes and a toast is shown, and no install is attempted.
                override fun onError(msg: String) {
                    handler!!.post {
                        dialog!!.dismiss()
                        showToast("下载错误！")
                    }
                }
            })
    }



    private fun installApp(file: File) {
        val intent = Intent (Intent.ACTION_VIEW)
        // 通过Intent.FLAG_ACTIVITY_NEW_TASK隐式开启一个新的activity，避免自己角没有开启新的activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // 设置intent的data和Type属性。
        intent.setDataAndType (Uri.fromFile(file), "application/vnd.android.package-archive")
        startActivity(intent)
    }

    /**
     * From Android N on, a content URI from FileProvider is used; getUriForFile throws if
     * "com.kw.sz" does not match a configured provider.
     */
    fun openFile(context: Context, file: File?){
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or 1
            val uriForFile = FileProvider.getUriForFile(context, "com.kw.sz", file!!)
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val uri = Uri.fromFile(file)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        }
        // NEW_TASK is set in both branches because the context is not an Activity.
        context.startActivity(intent)
        KwApp.closeAll()
    }

}
