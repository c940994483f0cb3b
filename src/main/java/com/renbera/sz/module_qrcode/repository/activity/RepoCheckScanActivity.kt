/*
 * Runs a camera scan screen for stock checking: CameraManager drives the preview on a SurfaceView,
 * and RepoCheckScanActivityHandler reports decoded codes back through handleDecode. Each non-empty
 * code is sent as JSON, together with the warehouse id from the intent, to the repository query
 * API, and the preview stops while the request runs. The reply then either opens the parts-check
 * route through ARouter, shows a toast, or launches login. Both the success and the error consumer
 * restart the preview after a short delay. Camera objects are built in onResume and released in
 * onPause, and hasSurface decides whether the camera opens at once or waits for surfaceCreated.
 */
package com.renbera.sz.module_qrcode.repository.activity

import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.zxing.Result
import com.renbera.sz.baselibs.bean.CheckStockPartInfoDto
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.baselibs.rx.SchedulerUtils
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_qrcode.R
import com.renbera.sz.module_qrcode.android.BeepManager
import com.renbera.sz.module_qrcode.android.FinishListener
import com.renbera.sz.module_qrcode.android.InactivityTimer
import com.renbera.sz.module_qrcode.bean.ZxingConfig
import com.renbera.sz.module_qrcode.camera.CameraManager
import com.renbera.sz.module_qrcode.repository.bean.CheckStockPartDto
import com.renbera.sz.module_qrcode.repository.bean.HttpResult
import com.renbera.sz.module_qrcode.repository.config.RepoCheckScanActivityHandler
import com.renbera.sz.module_qrcode.repository.net.RepositoryApi
import com.renbera.sz.module_qrcode.repository.net.RepositoryRetrofit
import com.renbera.sz.module_qrcode.repository.view.RepoCheckScanView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.http.Body

/**
 * Implements SurfaceHolder.Callback so that the camera is opened only once the preview surface
 * exists.
 */
class RepoCheckScanActivity : AppCompatActivity(), SurfaceHolder.Callback {
    /**
     * Loading dialog that handleDecode shows and both request consumers dismiss.
     */
    private var dialog: LoadingDialog? = null
    /**
     * Read from the intent in setQRCode, with 0 when the extra is missing, and sent with every
     * scanned code.
     */
    private var warehouseId: Int = 0
    /**
     * Holds only the latest request subscription, because each decode overwrites it; onDestroy
     * disposes whichever one is current.
     */
    private var queryDisposable: Disposable? = null
    /**
     * Counter read and written through the Preference delegate (default 0) that gates 100501
     * handling; Success and Fail both set it back to 0.
     */
    private var KEY_COUNT_ERROR_TIMES by Preference("KEY_COUNT_ERROR_TIMES", 0)

    companion object {
        private val TAG = RepoCheckScanActivity::class.java.simpleName

        // Runs once, when the companion object is initialised, before any instance uses vector
        // resources.
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    /**
     * Recreated on every onResume; the public getter lets the handler and the viewfinder reach it.
     */
    var cameraManager: CameraManager? = null
    private set
    /**
     * Null until initCamera creates it; onPause quits it and clears it.
     */
    private var handler: RepoCheckScanActivityHandler? = null
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera now and waiting for the callback.
     */
    private var hasSurface: Boolean = false
    private var inactivityTimer: InactivityTimer? = null
    private var beepManager: BeepManager? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var viewfinderView1: RepoCheckScanView? = null
    var config: ZxingConfig? = null
    /**
     * Assigned at the end of initZxingConfig, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var outConfig: ZxingConfig

    /**
     * Looks the view up on every call instead of returning viewfinderView1.
     */
    fun getViewfinderView(): RepoCheckScanView? {
        return findViewById(R.id.viewfinderView)
    }

    fun getHandler(): Handler? {
        return handler
    }

    fun drawViewfinder() {
        val viewfinderView = findViewById(R.id.viewfinderView) as RepoCheckScanView?
        viewfinderView?.drawViewfinder()
    }

    /**
     * Order matters: initZxingConfig must run before setQRCode, which dereferences config with !!,
     * and setContentView must run before any findViewById.
     */
    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = Color.BLACK
        }
        // Registering here also delivers an already-posted sticky MessageEvent straight to
        // onMessageEvent.
        EventBus.getDefault().register(this)
        initZxingConfig()
        setContentView(R.layout.activity_scan_repo_check)
        dialog = LoadingDialog.showDialog(this, "查询中...", false)
        setQRCode()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Every other message is ignored, including the "ScanRepoParts" event that this activity
        // posts itself in onDestroy.
        if (messageEvent.message == "ConfirmQuitOrder") {
            finish()
        }
    }
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Guard against opening the camera twice if the callback fires again while the surface is
        // already known.
        if (!hasSurface) {
            hasSurface = true
            initCamera(holder)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // With the flag cleared, the next onResume registers the callback and waits instead of
        // opening the camera.
        hasSurface = false
    }

    /**
     * Beep and activity tracking happen for every result; an empty text sends nothing and leaves
     * the preview running. Example: text "A1" with warehouseId 5 becomes Gson JSON of
     * CheckStockPartDto(barCode "A1", warehouseId 5) in a body typed application/json.
     */
    fun handleDecode(rawResult: Result) {
        inactivityTimer!!.onActivity()
        beepManager!!.playBeepSoundAndVibrate()

        if (!rawResult.text.isNullOrEmpty()) {
            testResult = rawResult.text

            val checkQrCode = CheckStockPartDto(barCode = rawResult.text, warehouseId = warehouseId)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(checkQrCode))

            dialog?.show()
            searchPartInfoByQRCode(body)
            // Stopping the preview keeps further codes from being decoded while the query is
            // pending; resetCamera restarts it afterwards.
            cameraManager?.stopPreview()
        }
    }
    /**
     * Last non-empty decoded text.
     */
    var testResult = ""

    /**
     * 初始化intent传递的Zxing配置信息
     */
    private fun initZxingConfig() {
        // When the extra is missing, casting null to the non-null ZxingConfig throws; the
        // exception is logged and config stays null.
        try {
            config = intent.extras?.get("zxingConfig") as ZxingConfig
        } catch (e: Exception) {
            Log.i("config", e.toString())
        }

        if (null == config) {
            config = ZxingConfig()
        }


        // These values override whatever the intent supplied: bar codes are always decoded, the
        // scan is full-screen, and the frame uses the app blue colour.
        config?.apply {
            // 识别线性码
            isDecodeBarCode = true
            // 是否全屏扫描
            isFullScreenScan = true
            // 定制码框效果
            reactColor = R.color.app_blue
        }

        // outConfig and config refer to the same instance.
        outConfig = config!!
    }


    /**
     * 判断是否有闪光灯功能
     */
    fun isSupportCameraLedFlash(pm: PackageManager?): Boolean {
        // Returns true as soon as a system feature named FEATURE_CAMERA_FLASH is found; a null
        // manager or a null feature list gives false.
        if (pm != null) {
            val features = pm.systemAvailableFeatures
            if (features != null) {
                for (f in features) {
                    if (null != f && PackageManager.FEATURE_CAMERA_FLASH == f.name) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 配置二维码界面
     */
    private fun setQRCode() {
        val scanTitle = findViewById(R.id.repoScanTitle) as TextView
        scanTitle.text = "扫码盘点"
        viewfinderView1 = findViewById(R.id.viewfinderView) as RepoCheckScanView?
        viewfinderView1?.setZxingConfig(config)
        //是否有预览
        hasSurface = false

        // These are created only here; onResume, onPause and onDestroy dereference them with !!,
        // so this method must run in onCreate first.
        inactivityTimer = InactivityTimer(this)
        beepManager = BeepManager(this)
        beepManager!!.setPlayBeep(config!!.isPlayBeep)
        beepManager!!.setVibrate(config!!.isShake)

        // The flash icon and its label are always shown or hidden together.
        if (isSupportCameraLedFlash(packageManager)) {
            val ivFlash = findViewById(R.id.repoFlash) as ImageView
            val tvFlash = findViewById(R.id.repoFlashTxt) as TextView
            ivFlash.visibility = View.VISIBLE
            tvFlash.visibility = View.VISIBLE
        } else {
            val ivFlash = findViewById(R.id.repoFlash) as ImageView
            val tvFlash = findViewById(R.id.repoFlashTxt) as TextView
            ivFlash.visibility = View.GONE
            tvFlash.visibility = View.GONE
        }
        findViewById<ImageView>(R.id.repoFlash).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                cameraManager!!.switchRepoCheckFlashLight(handler)
            }
        })
        // Only ACTION_DOWN triggers the same restart sequence that resetCamera uses, and only
        // while the camera is open; returning true consumes every touch on the viewfinder.
        viewfinderView1?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEven: MotionEvent?): Boolean {
                if (motionEven?.action == MotionEvent.ACTION_DOWN) {

                    if (cameraManager?.isOpen()!!) {
                        cameraManager?.startPreview()
                        handler?.restartPreviewAndDecode()
                        cameraManager?.camera!!.autoFocus(null)
                    }
                }
                return true
            }
        })
        findViewById<FrameLayout>(R.id.repoScanReturn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // Missing extra yields 0.
        warehouseId = intent.getIntExtra("warehouseId", 0)
    }

    override fun onBackPressed() {
        // Finishes directly instead of using the default back handling.
        finish()
    }

    override fun onResume() {
        super.onResume()
        // A fresh manager each time, because onPause closes the driver of the previous one.
        cameraManager = CameraManager(application, config)
        viewfinderView1?.setCameraManager(cameraManager)
        // Cleared so that initCamera builds a new handler for the new manager.
        handler = null
        val surfaceView = findViewById(R.id.previewView) as SurfaceView
        surfaceHolder = surfaceView.holder
        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在；
            // surfaceCreated()不会调用，因此在这里初始化camera
            initCamera(surfaceHolder)
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder!!.addCallback(this)
        }
        beepManager!!.updatePrefs()
        inactivityTimer!!.onResume()
    }

    override fun onPause() {
        // The handler is quit and dropped before the camera driver is closed, the reverse of
        // initCamera, where the driver is opened before the handler is created.
        if (handler != null) {
            handler!!.quitSynchronously()
            handler = null
        }
        inactivityTimer!!.onPause()
        beepManager!!.close()
        cameraManager!!.closeDriver()
        // When no surface arrived, the callback added in onResume is removed so that a late
        // surfaceCreated cannot open the camera while paused.
        if (!hasSurface) {
            surfaceHolder!!.removeCallback(this)
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Posted while this activity is still registered, but onMessageEvent ignores it here.
        EventBus.getDefault().post(MessageEvent("ScanRepoParts"))
        EventBus.getDefault().unregister(this)
        inactivityTimer!!.shutdown()
        // Disposing keeps a pending reply from dismissing dialogs or restarting the camera after
        // destruction.
        queryDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Both the OK button and cancelling the dialog go through FinishListener.
     */
    private fun displayFrameworkBugMessageAndExit() {
        // camera error
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.scan_title))
        builder.setMessage(getString(R.string.msg_camera_framework_bug))
        builder.setPositiveButton(R.string.button_ok, FinishListener(this))
        builder.setOnCancelListener(FinishListener(this))
        builder.show()
    }

    /**
     * A null holder throws; an already open camera returns early. IOException and RuntimeException
     * from openDriver or from creating the handler both lead to the error dialog.
     */
    private fun initCamera(surfaceHolder: SurfaceHolder?) {
        if (surfaceHolder == null) {
            throw IllegalStateException("No SurfaceHolder provided")
        }
        if (cameraManager!!.isOpen()) {
            return
        }
        try {
            cameraManager!!.openDriver(surfaceHolder)
            // Creating the handler starts the preview, which can also throw a
            // RuntimeException.
            if (handler == null) {
                handler = RepoCheckScanActivityHandler(this, cameraManager)
            }
        } catch (ioe: IOException) {
            Log.w(TAG, ioe)
            displayFrameworkBugMessageAndExit()
        } catch (e: RuntimeException) {
            Log.w(TAG, "Unexpected error initializing camera", e)
            displayFrameworkBugMessageAndExit()
        }
    }

    private fun searchPartInfoByQRCode(@Body body: RequestBody) {
        // The connectivity check only shows a toast; the request is made either way.
        if (!NetWorkUtil.isConnected()) {
            showToast("当前网络不可用，请检查网络设置")
        }
        val api = RepositoryRetrofit.getService().queryCheckPartInfo(body)
        queryDisposable = api.compose(SchedulerUtils.ioToMain())
                .subscribe(object : Consumer<HttpResult<CheckStockPartInfoDto>> {
                    override fun accept(result: HttpResult<CheckStockPartInfoDto>) {
                        this@RepoCheckScanActivity.dialog?.dismiss()
                        // Scheduled before the result is inspected, so the preview restarts 777 ms
                        // later in every outcome, even after navigating away.
                        resetCamera()

                        result?.let {
                            when (it.code) {
                                //查询成功
                                HttpStatus.Success ->{
                                    KEY_COUNT_ERROR_TIMES = 0
                                    // Navigation needs biz together with its name and id; if any
                                    // of them is null, a toast is shown instead.
                                    if (result.biz != null && result.biz.name != null && result.biz.id != null) {
                                        val result: CheckStockPartInfoDto = result.biz
                                        jumpCheckParts(result)
                                        // Leaves accept, skipping the rest of the when.
                                        return
                                    }else{
                                        showTips(result)
                                    }
                                }

                                HttpStatus.Fail -> {
                                    showTips(result)
                                    KEY_COUNT_ERROR_TIMES = 0
                                }

                                // 仅首次提示并跳转登录
                                100501 ->{
                                    // Trace: with the counter at 0, the first 100501 sets it to 1
                                    // and launches login with the server msg, or with the default
                                    // text when msg is null or empty. A second 100501 sees 1 and
                                    // does nothing until a Success or Fail resets it. Codes that
                                    // match no branch only dismiss the dialog and reset the
                                    // camera.
                                    if (KEY_COUNT_ERROR_TIMES == 0) {
                                        val msg = if ((result?.msg?.length ?: 0) > 0) result?.msg else "PC端设置有变，请重新登录"
                                        KEY_COUNT_ERROR_TIMES++
                                        ExceptionHandle.launchLogin(msg)
                                    }
                                }


                            }
                        }
                    }
        }, object : Consumer<Throwable> {
                // Request or transport failures also dismiss the dialog and restart the preview
                // before ExceptionHandle processes the throwable.
                override fun accept(e: Throwable) {
                    this@RepoCheckScanActivity.dialog?.dismiss()

                    resetCamera()

                    ExceptionHandle.handleException(e)
                }
            })
            }

    private fun jumpCheckParts(result: CheckStockPartInfoDto) {
        // The cast throws ClassCastException unless CheckStockPartInfoDto implements Serializable.
        ARouter.getInstance()
            .build("/Repository/ScanCheckParts")
            .withSerializable("CheckStockPartInfoDto", result as java.io.Serializable)
            .navigation()
    }

    private fun showTips(result: HttpResult<CheckStockPartInfoDto>) {
        // Uses the server msg when it is non-empty; otherwise falls back to a fixed text.
        val tips = if ((result?.msg?.length ?: 0) > 0) result?.msg else "配件信息不存在，请重试"
        KwToast(this , tips).show()
    }

    private fun resetCamera() {
        // One-shot 777 ms timer delivered on the main thread; the restart runs only if the camera
        // is still open at that moment.
        Observable.timer(777, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long>{
                override fun accept(aLong: Long) {
                    if (cameraManager?.isOpen()!!) {
                        cameraManager?.startPreview()
                        handler?.restartPreviewAndDecode()
                        cameraManager?.camera!!.autoFocus(null)
                    }
                }
            })
    }


}
