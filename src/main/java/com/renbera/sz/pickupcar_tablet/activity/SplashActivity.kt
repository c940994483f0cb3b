/*
 * Gates app launch behind a privacy dialog, then walks a fixed chain of checks: notifications,
 * overlay drawing on API 23+, and unknown-source installs on API 26+ only when isAppStore is
 * false. Each missing grant records its kind in whichPermission and shows a PermissionDialog. The
 * dialog's answer comes back as an EventBus MessageEvent. Allow opens the matching settings screen
 * under a request code, and onActivityResult resumes the chain from the next step. Every
 * successful path ends in goWhere, which requests runtime permissions, waits two seconds, starts
 * CheckUpgradeService and routes to the gesture, home, push or login screen.
 */
package com.renbera.sz.pickupcar_tablet.activity

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.global.Global
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.utils.StatusBarUtil
import com.renbera.sz.baselibs.view.dialog.PermissionDialog
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.service.CheckUpgradeService
import com.renbera.sz.pickupcar_tablet.view.PrivacyDialog
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The EventBus registration made in onCreate must stay paired with the unregister in onDestroy,
 * because onMessageEvent is the only way dialog answers reach this screen.
 */
class SplashActivity : AppCompatActivity() {
    /**
     * Persisted through the Preference delegate, so once true the privacy dialog is skipped on
     * later launches; set by the EnsurePrivacy event or whenever Global.TOKEN is non-empty.
     */
    private var KEY_ALLOW_PRIVACY by Preference("KEY_ALLOW_PRIVACY",false)
    /**
     * When true, goWhere takes the gesture, home or push branch; when false it always opens the
     * login screen.
     */
    var Flag_SetGesture by Preference("IF_SET_GESTURE",false)
    /**
     * Which settings screen the next AllowGrandPermission event opens: 1 overlay, 2 unknown-source
     * installs, 3 notifications. It must be set before each PermissionDialog is shown, since the
     * event carries no kind of its own.
     */
    private var whichPermission:Int = 1
    /**
     * Milliseconds value compared against the current time in goWhere; the default 0 makes the
     * elapsed time huge, so the gesture screen is chosen.
     */
    private var LAST_EXIT_TIMESTAMP by Preference("LAST_EXIT_TIMESTAMP", 0L)
    /**
     * Read and cleared only in goWhere, where it decides whether a push launch skips the gesture
     * screen.
     */
    private var Key_SkipGesture by Preference("Key_SkipGesture",false)
    /**
     * Reset to 0 on every onCreate below; nothing else in this class reads it.
     */
    private var LAST_CHECK_UPDATE_TIMESTAMP by Preference("LAST_CHECK_UPDATE_TIMESTAMP",0L)
    /**
     * Starts true. While true, the install-permission step is skipped and refusing a dialog
     * continues to goWhere instead of finishing the activity.
     */
    private var isAppStore : Boolean = true
    /**
     * Held so onDestroy can dispose the two-second delay and no navigation fires after the
     * activity is gone.
     */
    private var splashTimer: Disposable? = null

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun onCreate(savedInstanceState: Bundle?) {
        //弹出键盘时平移窗口，布局不被压缩
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        StatusBarUtil.setColorNoTranslucent(this@SplashActivity, Color.WHITE)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.app_activity_splash)
        // Registered before any dialog is created, so answers posted from the dialogs reach
        // onMessageEvent. As a sticky subscriber it also receives a matching sticky event already
        // posted.
        EventBus.getDefault().register(this@SplashActivity)
        LAST_CHECK_UPDATE_TIMESTAMP = 0L


        findViewById<TextView>(R.id.appName).text = "智修云"
        // A stored token is treated as proof of earlier acceptance, so a logged-in user never sees
        // the privacy dialog again.
        if(Global.TOKEN.isNotEmpty()){
            KEY_ALLOW_PRIVACY = true
        }

        // Each branch below either shows exactly one dialog and stops, leaving the chain to resume
        // through events and activity results, or reaches goWhere.
        if(!KEY_ALLOW_PRIVACY){
            //用户未签署隐私政策
            PrivacyDialog(this@SplashActivity)
        }else{
            //用户已签署隐私政策
            //检查通知权限
            if(isNotificationOpen(this@SplashActivity)){
                //有通知权限
                //再检查其他权限
                //检测是否有悬浮窗权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23+ overlay permission is checked before the install permission. For
                    // example, overlay granted, isAppStore true, leads straight to goWhere.
                    if(!Settings.canDrawOverlays(this@SplashActivity)){
                        whichPermission = 1
                        PermissionDialog(this@SplashActivity,"智修云App需要您打开悬浮窗权限","允许","拒绝")
                    }else{
                        if(!isAppStore){
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                if(isHavePermission()){
                                    goWhere()
                                }else{
                                    whichPermission = 2
                                    PermissionDialog(this@SplashActivity,"智修云App自动更新需要您打开安装未知应用权限","允许","拒绝")
                                }
                            }else{
                                goWhere()
                            }
                        }else{
                            goWhere()
                        }
                    }
                }else{
                    if(!isAppStore){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            if(isHavePermission()){
                                goWhere()
                            }else{
                                whichPermission = 2
                                PermissionDialog(this@SplashActivity,"智修云App自动更新需要您打开安装未知应用权限","允许","拒绝")
                            }
                        }else{
                            goWhere()
                        }
                    }else{
                        goWhere()
                    }
                }
            }else{
                //申请开启通知权限
                whichPermission = 3
                PermissionDialog(this@SplashActivity,"智修云App接收通知需要您开启通知","允许","拒绝")
            }
        }
    }

    /**
     * Runs the same chain as onCreate's accepted-privacy branch; called only after the
     * EnsurePrivacy event, once the privacy dialog has been accepted.
     */
    private fun goNext(){
        if(isNotificationOpen(this@SplashActivity)){
            //有通知权限
            //再检查其他权限
            //检测是否有悬浮窗权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(!Settings.canDrawOverlays(this@SplashActivity)){
                    //开启悬浮窗权限
                    whichPermission = 1
                    PermissionDialog(this@SplashActivity,"智修云App需要您打开悬浮窗权限","允许","拒绝")
                }else{
                    if(!isAppStore){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            if(isHavePermission()){
                                goWhere()
                            }else{
                                whichPermission = 2
                                PermissionDialog(this@SplashActivity,"智修云App自动更新需要您打开安装未知应用权限","允许","拒绝")
                            }
                        }else{
                            goWhere()
                        }
                    }else{
                        goWhere()
                    }
                }
            }else{
                if(!isAppStore){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        if(isHavePermission()){
                            goWhere()
                        }else{
                            whichPermission = 2
                            PermissionDialog(this@SplashActivity,"智修云App自动更新需要您打开安装未知应用权限","允许","拒绝")
                        }
                    }else{
                        goWhere()
                    }
                }else{
                    goWhere()
                }
            }
        }else{
            whichPermission = 3
            PermissionDialog(this@SplashActivity,"智修云App接收通知需要您开启通知","允许","拒绝")
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the pending timer stops the delayed service start and navigation from running
        // against a destroyed activity.
        splashTimer?.dispose()
        EventBus.getDefault().unregister(this@SplashActivity)
    }

    /**
     * Resumes the chain after a settings screen returns. 7777 (overlay) rechecks the grant. 8888
     * (install sources) proceeds only on RESULT_OK, and any other result code takes no branch, so
     * the splash stays up. 6666 (notifications) does not recheck notifications and moves on to the
     * overlay step.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7777){
            //悬浮窗权限
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if(Settings.canDrawOverlays(this@SplashActivity)){
                    if(!isAppStore){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            if(isHavePermission()){
                                goWhere()
                            }else{
                                whichPermission = 2
                                PermissionDialog(this@SplashActivity,"智修云App自动更新需要您打开安装未知应用权限","允许","拒绝")
                            }
                        }else{
                            goWhere()
                        }
                    }else{
                        goWhere()
                    }
                }else{
                    // The user returned from overlay settings without granting; with isAppStore
                    // false the activity ends, otherwise launch continues without the overlay.
                    if(!isAppStore){
                        showToast("未授予相关权限，智修云自动更新服务不可正常使用。如需使用，请前往设置自行打开。")
                        finish()
                    }else{
                        goWhere()
                    }
                }
            }
        }else if (resultCode == Activity.RESULT_OK && requestCode == 8888) {
            //设置未知应用安装权限
            goWhere()
        }else if(requestCode == 6666){
            //允许应用发送通知
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // Same overlay-then-install sequence as goNext, entered without re-testing
                // notifications.
                if(!Settings.canDrawOverlays(this@SplashActivity)){
                    whichPermission = 1
                    PermissionDialog(this@SplashActivity,"智修云App需要您打开悬浮窗权限","允许","拒绝")
                }else{
                    if(!isAppStore){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            if(isHavePermission()){
                                goWhere()
                            }else{
                                whichPermission = 2
                                PermissionDialog(this@SplashActivity,"智修云App自动更新需要您打开安装未知应用权限","允许","拒绝")
                            }
                        }else{
                            goWhere()
                        }
                    }else{
                        goWhere()
                    }
                }
            }else{
                if(!isAppStore){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        if(isHavePermission()){
                            goWhere()
                        }else{
                            whichPermission = 2
                            PermissionDialog(this@SplashActivity,"智修云App自动更新需要您打开安装未知应用权限","允许","拒绝")
                        }
                    }else{
                        goWhere()
                    }
                }else{
                    goWhere()
                }
            }
        }
    }

    /**
     * Main-thread sticky handler for the three message strings below; any other message is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: MessageEvent) {
        when (event.message) {
            "EnsurePrivacy" ->{
                KEY_ALLOW_PRIVACY = true
                goNext()
            }
            "AllowGrandPermission" ->{
                // Uses whichPermission as last set next to the dialog that produced this event, so
                // the settings screen matches the dialog shown.
                requestWhichPermission(whichPermission)
            }
            "RefuseGrandPermission" ->{
                // Refusal is handled identically for every permission kind, whichever value
                // whichPermission holds.
                if(!isAppStore){
                    showToast("未授予相关权限，智修云自动更新服务不可正常使用。如需使用，请前往设置自行打开。")
                    finish()
                }else{
                    goWhere()
                }

            }
        }
    }

    /**
     * Each branch launches a settings screen for a result, with request codes 7777, 8888 and 6666
     * that onActivityResult matches. A value other than 1, 2 or 3 does nothing, and kind 2 below
     * API 26 also does nothing.
     */
    private fun requestWhichPermission(which:Int){
        when(which){
            1 ->  {
                //开启悬浮窗权限
                startActivityForResult(Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:$packageName")),7777)
            }
            2 ->{
                //开启安装未知应用权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startInstallPermissionSettingActivity()
                }
            }
            3 ->{
                openNotificationSetting(this@SplashActivity)
            }
        }
    }

    /**
     * 申请权限后跳转到 手势页/首页/登陆页
     */
    private fun goWhere(){
        // requestEachCombined emits a single Permission whose granted is true only if all four
        // runtime permissions are granted; one denial shows the toast and finishes the activity.
        RxPermissions(this)
            .requestEachCombined(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .subscribe { permission -> // will emit 1 Permission object
                if (permission.granted) {
                        //延时2秒后跳转
                        splashTimer = Observable.timer(2, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // The upgrade service starts on every successful launch, before
                                // the destination is chosen.
                                val intent = Intent(this@SplashActivity, CheckUpgradeService::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
                                startService(intent)
                                if(Flag_SetGesture){
                                    // A tapped push that started the app brings its typeId.
                                    val pushTypeId = this@SplashActivity.intent.getIntExtra("typeId", 0)
                                    // The normal path runs unless both the skip flag is set and
                                    // the launching intent carries a non-zero typeId. With the
                                    // skip flag set but typeId 0 it still runs, and
                                    // Key_SkipGesture stays true for a later launch.
                                    if(!Key_SkipGesture || pushTypeId == 0){
                                        // 1800000 ms is 30 minutes. For example, an exit 1,200,000
                                        // ms ago opens home directly, while 2,000,000 ms ago opens
                                        // the gesture screen.
                                        if(System.currentTimeMillis() - LAST_EXIT_TIMESTAMP >= 1800000L){
                                            ARouter.getInstance().build("/Global/Gesture").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation()
                                        }else{
                                            ARouter.getInstance().build("/Home/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation()
                                        }
                                        // After the reset, the next launch computes a huge elapsed
                                        // time and asks for the gesture again unless another part
                                        // of the app stores a new exit time first.
                                        LAST_EXIT_TIMESTAMP = 0L
                                    }else{
                                        // One-shot flag set by the push receiver. It is cleared
                                        // here, and the screen the push names opens without the
                                        // gesture.
                                        Key_SkipGesture = false
                                        openPush(pushTypeId)
                                    }
                                }else{
                                    ARouter.getInstance().build("/Login/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation()
                                }
                                // Finishing after navigation keeps the splash off the back stack,
                                // alongside CLEAR_TOP on the target.
                                finish()
                            }
                } else {
                    // Also reached when the user denies any single runtime permission, since the
                    // combined result is not granted.
                    showToast("未授予权限，app不可用")
                    finish()
                }
            }
    }

    /**
     * Opens the screen a tapped push names, as JPushRegisterReceiver does while the app runs; the
     * receiver hands typeId, orderId and url to this screen when the app was not running.
     */
    private fun openPush(typeId: Int) {
        // Reads extras from this activity's launch intent; a missing orderId becomes 0 and a
        // missing url becomes an empty string.
        val orderId = intent.getIntExtra("orderId", 0)
        val url = intent.getStringExtra("url") ?: ""
        // typeId 1 opens a web view with url, 2 and 3 a reservation by id, 7 and 8 order detail
        // screens; any other value opens home carrying pushUrl. Every route except the fallback
        // passes msgState 1.
        when (typeId) {
            1 -> ARouter.getInstance().build("/Push/WebView").withString("url", url).withInt("msgState", 1).navigation()
            2, 3 -> ARouter.getInstance().build("/Todo/TodoReservation").withInt("id", orderId).withInt("msgState", 1).navigation()
            7 -> ARouter.getInstance().build("/Order/SynthesizeOrder").withInt("orderId", orderId).withInt("msgState", 1).navigation()
            8 -> ARouter.getInstance().build("/Order/WashDetail").withInt("washOrderId", orderId).withInt("msgState", 1)
                .withBoolean("finPay", false).navigation()
            else -> ARouter.getInstance().build("/Home/main").withString("pushUrl", url).navigation()
        }
    }

    /**
     * Answers whether the app may post notifications; used to decide whether the notification
     * dialog (kind 3) is shown.
     */
    fun isNotificationOpen(context:Context):Boolean{
        val isOpened: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = NotificationManagerCompat.from(context)
            // On API 26+ the compat importance is compared with IMPORTANCE_NONE, so any importance
            // above none counts as open.
            isOpened = manager.importance != NotificationManager.IMPORTANCE_NONE
        } else {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        return isOpened
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun startInstallPermissionSettingActivity() {
        val packageURI = Uri.parse("package:$packageName")
        // Request code 8888 is matched in onActivityResult, which continues only on RESULT_OK.
        startActivityForResult(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI),8888)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun isHavePermission():Boolean{
        // canRequestPackageInstalls exists only from API 26, hence the RequiresApi and the version
        // checks at every call site.
        return packageManager.canRequestPackageInstalls()
    }

    /**
     * Picks the notification settings intent by API level: API 26+ passes the package under the
     * platform extra; 21–25 use the app_package and app_uid extras; 19 and 9–18 fall back to the
     * app details screen. Each started screen reports back under 6666.
     */
    fun openNotificationSetting(context: Context){
        try {
            val mIntent = Intent()
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                mIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                mIntent.putExtra("android.provider.extra.APP_PACKAGE",context.packageName)
                startActivityForResult(mIntent,6666)
            }else{
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    mIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    mIntent.putExtra("app_package",context.packageName)
                    mIntent.putExtra("app_uid",context.applicationInfo.uid)
                    startActivityForResult(mIntent,6666)
                }else{
                    // Only API levels below 21 reach here, so the equality picks out API 19 alone;
                    // it adds the default category and a package URI.
                    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
                        mIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        mIntent.addCategory(Intent.CATEGORY_DEFAULT)
                        mIntent.data = Uri.parse("package:${context.packageName}")
                        startActivityForResult(mIntent,6666)
                    }else{
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
                            mIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            mIntent.data = Uri.fromParts("package",context.packageName,null)
                            startActivityForResult(mIntent,6666)
                        }else{
                            mIntent.setAction(Intent.ACTION_VIEW)
                            mIntent.setClassName("com.android.settings","com.android.setting.InstalledAppDetails")
                            mIntent.putExtra("com.android.settings.ApplicationPkgName",context.packageName)
                        }
                    }
                }
            }

        }catch (e:Exception){
            // A failure to start a settings screen, for example when no activity handles the
            // intent, is logged here, and no dialog or result follows, so the splash stays where
            // it is.
            e.printStackTrace()
            println("智修云允许通知权限有问题")
        }
    }

}
