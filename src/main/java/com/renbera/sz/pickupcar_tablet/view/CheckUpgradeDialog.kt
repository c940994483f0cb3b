/*
 * Shows a modal, non-cancelable update prompt as an overlay window, displayed as soon as it is
 * constructed. It sets the version and release text with a font loaded from assets. "Yes" starts
 * UpgradeService with the APK URL and the file name taken from it, unless the service is already
 * running. "No" dismisses the prompt and closes the app through KwApp.closeAll.
 */
package com.renbera.sz.pickupcar_tablet.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.app.KwApp
import com.renbera.sz.baselibs.utils.CheckServiceUtil
import com.renbera.sz.pickupcar_tablet.service.UpgradeService

import org.jetbrains.anko.dimen

/**
 * 检查更新后，弹出更新提示框
 */
class CheckUpgradeDialog(context: Context, apkUrl: String, version: String, content: String) : Dialog(context, R.style.DialogTheme) {
    private val v: View?

    init {
        //嵌入外部的view，动态加载 style不能少
        v = View.inflate(context, R.layout.dialog_check_upgrade, null)
        setContentView(v!!)
        //不能通过点击空白区域关闭窗口
        setCanceledOnTouchOutside(false)
        //不能通过Back键关闭窗口
        setCancelable(false)
        //设置Dialog窗口类型
        val window = window
        // Android O and later require TYPE_APPLICATION_OVERLAY for overlay windows; older versions
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window!!.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        } else {
            window!!.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
        }
        //设置Dialog位置和大小
        window.setGravity(Gravity.CENTER)
        // Width and height come from dimension resources, converted to pixels by anko's dimen.
        window.setLayout(context.dimen(R.dimen.qb_px_812), context.dimen(R.dimen.qb_px_1080))
        // show() is called inside the constructor, so creating the dialog also displays it.
        show()

        val typeface = Typeface.createFromAsset(KwApp.globalApp?.assets, "fonts/SourceHanSansCN-Regular.otf")
        findViewById<TextView>(R.id.updateTitle).setTypeface(typeface, Typeface.BOLD)
        // Only this fixed short message is enlarged and centred; other content keeps the layout's
        // styling.
        if (content == "有新版本更新啦") {
            findViewById<TextView>(R.id.updateContent).setTextSize(18f)
            findViewById<TextView>(R.id.updateContent).setGravity(Gravity.CENTER)
        }
        findViewById<TextView>(R.id.updateVersion).text = version
        findViewById<TextView>(R.id.updateContent).text = content
        findViewById<TextView>(R.id.updateVersion).typeface = typeface
        findViewById<TextView>(R.id.updateContent).typeface = typeface
        // ScrollingMovementMethod lets long release notes scroll inside the fixed-size window.
        findViewById<TextView>(R.id.updateContent).movementMethod = ScrollingMovementMethod.getInstance()
        findViewById<Button>(R.id.yes).typeface = typeface
        findViewById<Button>(R.id.no).typeface = typeface
        findViewById<Button>(R.id.yes).setOnClickListener {
            // This check stops a second download service from starting while one is already
            // running.
            if (!CheckServiceUtil.isServiceRunning(context, UpgradeService::class.java.name)) {
                val downloadIntnet = Intent(context, UpgradeService::class.java)
                val bundle = Bundle()
                bundle.putString("download_url", apkUrl)
                // The file name is the text after the last '/'. For example, ".../app/v2.apk"
                // gives "v2.apk", and a URL with no slash gives index 0, which is the whole
                // string.
                val beforeFile = apkUrl.lastIndexOf('/') + 1
                bundle.putString("download_file", apkUrl.substring(beforeFile))
                downloadIntnet.putExtras(bundle)
                context.startService(downloadIntnet)
            }

            // The prompt is dismissed whether or not the service was started.
            this@CheckUpgradeDialog.dismiss()
        }
        findViewById<Button>(R.id.no).setOnClickListener {
            // Declining the update closes the whole app, not only the dialog.
            this@CheckUpgradeDialog.dismiss()
            KwApp.closeAll()
        }
    }

}
