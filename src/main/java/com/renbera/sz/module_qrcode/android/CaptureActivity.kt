/*
 * Scan screen: onCreate reads the config and builds the viewfinder, beep manager and inactivity
 * timer. Each onResume makes a new CameraManager and opens the camera once the preview surface
 * exists, either at once or from surfaceCreated. hasSurface is the state these two paths share.
 * The DecodeHandler then reads frames and calls handleDecode, which beeps, returns the text and
 * finishes. onPause undoes the resume work.
 */
package com.renbera.sz.module_qrcode.android

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.google.zxing.Result
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.module_qrcode.R
import com.renbera.sz.module_qrcode.bean.ZxingConfig
import com.renbera.sz.module_qrcode.camera.CameraManager
import com.renbera.sz.module_qrcode.repository.view.RepoScanView

import java.io.IOException

/**
 * 扫一扫 (/ORCode/ScanQRCode): reads one QR code or barcode and hands its text back to the caller as
 * "codedContent". The extra "zxingConfig" may set beep, vibration and barcodes.
 */
class CaptureActivity : AppCompatActivity(), SurfaceHolder.Callback {
    private var config = ZxingConfig()
    private var cameraManager: CameraManager? = null
    private var handler: DecodeHandler? = null
    private var hasSurface = false
    private var surfaceHolder: SurfaceHolder? = null
    private lateinit var viewfinderView: RepoScanView
    private lateinit var beepManager: BeepManager
    private lateinit var inactivityTimer: InactivityTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.qr_activity_capture)
        (intent.getSerializableExtra("zxingConfig") as? ZxingConfig)?.let { config = it }
        viewfinderView = findViewById(R.id.viewfinderView)
        viewfinderView.setZxingConfig(config)
        inactivityTimer = InactivityTimer(this)
        beepManager = BeepManager(this)
        beepManager.setPlayBeep(config.isPlayBeep)
        beepManager.setVibrate(config.isShake)
        findViewById<FrameLayout>(R.id.repoScanReturn).setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // A new manager is made on each resume because onPause closes the driver.
        cameraManager = CameraManager(application, config)
        viewfinderView.setCameraManager(cameraManager)
        handler = null
        surfaceHolder = findViewById<SurfaceView>(R.id.previewView).holder
        // A surface that outlived the pause fires no new surfaceCreated, so the camera opens here.
        // Otherwise opening waits for that callback.
        if (hasSurface) {
            initCamera(surfaceHolder!!)
        } else {
            surfaceHolder!!.addCallback(this)
        }
        // Relies on setPlayBeep from onCreate, and rebuilds the tone that onPause released.
        beepManager.updatePrefs()
        inactivityTimer.onResume()
    }

    override fun onPause() {
        // Decoding stops before the driver closes below, so no frame is asked of a closed camera.
        handler?.quitSynchronously()
        handler = null
        inactivityTimer.onPause()
        beepManager.close()
        cameraManager?.closeDriver()
        // Without a surface, the callback from onResume is still registered. Removing it keeps
        // surfaceCreated from opening the camera while paused.
        if (!hasSurface) {
            surfaceHolder?.removeCallback(this)
        }
        super.onPause()
    }

    override fun onDestroy() {
        inactivityTimer.shutdown()
        super.onDestroy()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The flag keeps a repeated surfaceCreated from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true
            initCamera(holder)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
    }

    private fun initCamera(holder: SurfaceHolder) {
        // An already open camera means no second DecodeHandler is made.
        if (cameraManager!!.isOpen()) {
            return
        }
        try {
            cameraManager!!.openDriver(holder)
            // The handler's constructor starts the preview and the first frame request, so reading
            // begins here.
            handler = DecodeHandler(cameraManager, config.isDecodeBarCode) { handleDecode(it) }
        } catch (e: IOException) {
            Log.w("CaptureActivity", e)
            showCameraError()
        } catch (e: RuntimeException) {
            Log.w("CaptureActivity", "Unexpected error initializing camera", e)
            showCameraError()
        }
    }

    private fun showCameraError() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.scan_title))
            .setMessage(getString(R.string.msg_camera_framework_bug))
            .setPositiveButton(R.string.button_ok, FinishListener(this))
            .setOnCancelListener(FinishListener(this))
            .show()
    }

    fun handleDecode(rawResult: Result) {
        inactivityTimer.onActivity()
        beepManager.playBeepSoundAndVibrate()
        // Only the first read is returned: DECODED stops the handler's reading, and finish() ends
        // the screen.
        setResult(Activity.RESULT_OK, Intent().putExtra(GlobalKey.CODED_CONTENT, rawResult.text))
        finish()
    }
}
