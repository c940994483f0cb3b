/*
 * Shows a screen of four buttons, and each one opens a different OCR scanner once camera and
 * storage permissions are granted. Every scanner is started for a result with request code 10086.
 * When a scanner finishes, onActivityResult reads whichever result extra it returned and prints
 * it.
 */
package com.renbera.sz.module_ocr

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.minovel.global.GlobalOcrActivity
import com.minovel.plate.PlateScanActivity
import com.minovel.vehicle.activity.VehicleScanActivity
import com.minovel.vin.VinScanActivity
import com.renbera.sz.baselibs.bean.PlateInfo
import com.renbera.sz.baselibs.widget.KwToast
import com.tbruyelle.rxpermissions2.RxPermissions

class ScanActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ocr_activity_scan)
        findViewById<Button>(R.id.jumpScanPlate).setOnClickListener {
            // An instance is created only so that its class can serve as the Intent target; the
            // instance itself is never started.
            checkPermissionAndLaunch(PlateScanActivity())
        }
        findViewById<Button>(R.id.jumpScanVin).setOnClickListener {
            checkPermissionAndLaunch(VinScanActivity())
        }
        findViewById<Button>(R.id.jumpScanVl).setOnClickListener {
            checkPermissionAndLaunch(VehicleScanActivity())
        }
        findViewById<Button>(R.id.jumpCommonScan).setOnClickListener {
            checkPermissionAndLaunch(GlobalOcrActivity())
        }
    }

    @SuppressLint("CheckResult")
    fun checkPermissionAndLaunch(activity: Activity) {
        // requestEachCombined emits one combined result, which counts as granted only when all
        // three permissions are granted, so a single denial blocks the launch.
        RxPermissions(this)
            .requestEachCombined(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe { permission ->
                if (permission.granted) {
                    // The request code 10086 must match the check in onActivityResult, or the
                    // returned data is ignored.
                    startActivityForResult(Intent(this, activity.javaClass),10086)
                }
                else {
                    KwToast(this,"授予未权限").show()
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            if (requestCode==10086){
                // Extras are tried in a fixed order: a serialized PlateInfo under "result", then
                // the "vinResult" string, then the "listResult" string list. Only the first one
                // present is printed.
                if (data!!.getSerializableExtra("result") != null) {
                    val info = data.getSerializableExtra("result") as PlateInfo
                    val plateNumber:String = info.plateNumber
                    println(plateNumber)
                } else if (data.getStringExtra("vinResult") != null) {
                    println(data.getStringExtra("vinResult"))
                } else if (data.getStringArrayListExtra("listResult") != null) {
                    println(data.getStringArrayListExtra("listResult").toString())
                }
            }
        }
    }
}
