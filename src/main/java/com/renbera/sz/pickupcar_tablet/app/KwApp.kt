/*
 * Sets up the app process at startup. On creation it separates WebView data for non-main processes
 * and registers a lifecycle callback. It then initialises routing, crash reporting, push, the
 * photo folder, the database tables and the global context. The callback keeps a shared list of
 * live activities, which closeAll finishes, and triggers an upgrade check on resume. Two persisted
 * preferences hold the push registration ID and the time of the last resume.
 */
package com.renbera.sz.pickupcar_tablet.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDex
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.app.BaseApp
import com.renbera.sz.baselibs.db.SQLFunction
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.pickupcar_tablet.service.CheckUpgradeService
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher
import com.tencent.bugly.crashreport.CrashReport
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

class KwApp : BaseApp() {

    private val TAG = "KwApp"
    /**
     * Backed by Preference, so assigning these writes them to stored preferences and the values
     * outlive the process.
     */
    private var REGISTRATION_ID by Preference("REGISTRATION_ID", "")
    private var LAST_CHECK_UPDATE_TIMESTAMP by Preference("LAST_CHECK_UPDATE_TIMESTAMP", 0L)

    /**
     * Method:检查App是否支持多进程，如果支持则设置数据目录后缀做分割。
     * @param context
     */
    fun webviewSetPath(context: Context?) {
        // From API 28, WebView cannot share one data directory between processes. Every process
        // whose name differs from the package name therefore gets its own suffix. This must run
        // before any WebView is created, which is why it comes first in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            var process: String? = getProcessName(context)
            val packageName: String = applicationContext.getPackageName()
            if (packageName != process) {
                WebView.setDataDirectorySuffix(process);
            }
        }
    }

    /**
     * Method:获取进程名。
     * @param context
     */
    fun getProcessName(context: Context?): String? {
        // Returns null for a null context or when no running process entry matches this pid.
        if (context == null) return null
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName
            }
        }

        return null
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            webviewSetPath(this);
        }
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)

        initRouter()
        initBugly()
        initJPush()
        createDir()
        SQLFunction.initTable(this)
        globalApp = getApplicationContext()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
            builder.detectFileUriExposure()
        }
    }

    private fun createDir() {
        val path = Constant.ROOT_PATH + "/RenbeRa/Photos"
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    private fun initLeakCanary() {
        // This process is dedicated to LeakCanary for heap analysis.
        // You should not init your app in this process.
        refWatcher = if (LeakCanary.isInAnalyzerProcess(this)) RefWatcher.DISABLED else LeakCanary.install(this)
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
    }

    private var refWatcher: RefWatcher? = null

    companion object {
        /**
         * Casts the application context to KwApp, so it throws if the process's application is a
         * different class.
         */
        fun getRefWatcher(context: Context): RefWatcher? {
            val application =
                context.applicationContext as KwApp
            return application.refWatcher
        }

        var globalApp: Context? = null
        var activityList: MutableList<Activity> = ArrayList<Activity>()
        /**
         * Finishes every tracked activity. Removing an entry shifts later ones left, so the i--
         * followed by i++ keeps the index in place. With [A, B], it removes A at index 0, then B
         * at index 0, leaving the list empty. Exceptions are only printed.
         */
        fun closeAll() {
            try {
                var i = 0
                while (i < activityList.size) {
                    val activity: Activity? = activityList[i]
                    if (activity != null) {
                        activityList.remove(activity)
                        activity.finish()
                        i--
                    }
                    i++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initRouter() {
        ARouter.init(this)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this) // 初始化 MultiDex 支持
    }

    private fun initJPush() {
        JPushInterface.init(this) // 初始化 JPush
        // Overwrites the stored ID on every app start with whatever JPush reports immediately
        // after init.
        REGISTRATION_ID = JPushInterface.getRegistrationID(this)
    }

    private fun initBugly() {
        /*
         * 获取当前包名
         */
        val packageName: String = applicationContext.packageName
        /*
         * 获取当前进程名
         */
        val processName = getProcessName(android.os.Process.myPid())
        /*
         * 设置是否为上报进程
         */
        val strategy =
            CrashReport.UserStrategy(applicationContext)
        // Crash reports are uploaded from the main process, or from any process whose name cannot
        // be read.
        strategy.setUploadProcess(
            processName == null || processName == packageName
        )
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", true /* debug */, strategy)
    }

    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        return try {
            // /proc/<pid>/cmdline holds the process name followed by NUL characters; trimming
            // every character up to ' ' strips them. Open or read errors return null.
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim { it <= ' ' }
            }
            processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        } finally {
            // The reader is closed whether or not reading succeeded; close errors are only
            // printed.
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
    }

    private val mActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                // Every created activity joins the shared activityList that closeAll walks;
                // onActivityDestroyed takes it back out.
                activityList.add(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                // Starts CheckUpgradeService only when a previous resume was recorded and at least
                // 7,200,000 ms (two hours) have passed since it. Example: a last resume at 10:00
                // and this one at 12:30 gives 9,000,000 ms, so the service starts. The very first
                // resume, with the stored 0, only records the time.
                if (LAST_CHECK_UPDATE_TIMESTAMP != 0L && System.currentTimeMillis() - LAST_CHECK_UPDATE_TIMESTAMP >= 7200000) {
                    val intent = Intent(
                        activity,
                        CheckUpgradeService::class.java
                    )
                    // 为Intent设置Flag
                    intent.addFlags(0x01000000)
                    activity.startService(intent)
                }
                // Updated on every resume, so the two-hour gap is measured from the latest resume,
                // not from the last check.
                LAST_CHECK_UPDATE_TIMESTAMP = System.currentTimeMillis()
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(
                activity: Activity,
                bundle: Bundle
            ) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Activities that closeAll already removed are simply not found here, and remove
                // leaves the list unchanged.
                activityList.remove(activity)
            }
        }
}
