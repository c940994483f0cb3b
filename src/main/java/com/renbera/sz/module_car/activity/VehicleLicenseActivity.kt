/*
 * Shows a vehicle license recognition result as an image preview and editable fields, then hands
 * the edited data on. The data comes from a string list and an image path, either in the launching
 * intent or returned by a rescan. setLicenseInfo fills the views and sets existError, which
 * onKeyDown and the return button read to choose between a dialog and closing. On confirm the VIN
 * is checked against a stored rule and the edited text is written back into the same list. goWhere
 * then decides whether to route on, route to creation, or return the list as the result. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.renbera.sz.module_car.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.github.chrisbanes.photoview.PhotoView
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.view.dialog.ViewPhotoDialog
import com.renbera.sz.module_car.R
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_vehicle_license.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VehicleLicenseActivity : AppCompatActivity() {

    /**
     * 1 跳转车辆详情
     * 2 用户不存在，创建车辆信息
     * 3 返回行驶证识别结果
     */
    var goWhere = 0
    /**
     * Zero is both the initial value and the intent default, and the confirm path for goWhere 1
     * treats it as a missing id.
     */
    var carId = 0
    var customerId = 0
    /**
     * Set only by setLicenseInfo: true when the list was too short to fill the form.
     */
    private var existError = false
    /**
     * The same list instance shown in the form; confirm overwrites its entries in place before
     * passing it on.
     */
    private var vehicleInfo: ArrayList<String>? = null
    private var vehicleImagePath = ""
    // 1  非营运
    // 2  营运
    private var useAs = 1
    private val rxPermissions by lazy { RxPermissions(this) }

    /**
     * Read through the Preference delegate; an empty value turns VIN validation off on confirm.
     */
    private var VIN_REGEX_RULE by Preference("VIN_REGEX_RULE", "")
    /**
     * Both flags default to true and gate the goWhere 1 and goWhere 2 routes on confirm.
     */
    private var Key_VisitCustomerDetail by Preference("Key_VisitCustomerDetail", true)
    private var Key_CreateCustomer by Preference("Key_CreateCustomer", true)

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_vehicle_license)
        // Registering here with a sticky subscriber means a sticky "ConfirmQuitOrder" posted
        // earlier is delivered at once and closes this screen.
        EventBus.getDefault().register(this)
        // initView runs before setLicenseInfo so the title and return handler are in place
        // whatever the extras hold.
        initView()
        carId = intent.getIntExtra("carId", 0)
        customerId = intent.getIntExtra("customerId", 0)
        goWhere = intent.getIntExtra("goWhere", 0)
        // Both extras must be present; with either missing the form stays empty and vehicleInfo
        // stays null.
        if (intent.getStringArrayListExtra("listResult") != null && intent.getStringExtra("imgPath") != null) {
            vehicleInfo = intent.getStringArrayListExtra("listResult")
            vehicleImagePath = intent.getStringExtra("imgPath") ?: ""
            setLicenseInfo(vehicleInfo!!, vehicleImagePath)
        }
        initClick()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {

        carMenu.visibility = View.GONE
        carTitle.text = "行驶证识别结果"

        // The plate field cannot be edited, so the plate sent on confirm is the recognized one.
        plate.isEnabled = false

        carReturn.setOnClickListener {
            // The same check as onKeyDown, so the toolbar return and the hardware back key act
            // alike.
            if (!existError) {
                TipsDialog(this, "确认不存储行驶证信息？", "是", "否")
            } else {
                finish()
            }
        }

    }

    /**
     * Back is always consumed; the confirm dialog appears only while existError is false,
     * otherwise the screen closes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!existError) {
                TipsDialog(this, "确认不存储行驶证信息？", "是", "否")
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun setLicenseInfo(info: ArrayList<String>, imgPath: String) {
        // Reset first so that a good rescan after a failed read brings back the confirm dialog on
        // leaving.
        existError = false
        // The bitmap is loaded once and reused by the full-screen dialog below instead of being
        // read again.
        val photo = CameraTool.getSmallBitmap(imgPath)
        vehiclePhoto.setImageBitmap(photo)
        vehiclePhoto.setOnClickListener {
            val viewpicture =
                LayoutInflater.from(this).inflate(R.layout.photo_view_dialog, null)
            val imgDialog = ViewPhotoDialog(this, 0, 0, viewpicture, R.style.DialogTheme)
            imgDialog.setOnCancelListener {
                imgDialog.dismiss()
            }
            imgDialog.setCanceledOnTouchOutside(true)
            val photoView = viewpicture.findViewById<PhotoView>(R.id.photo_view)
            photoView.setOnClickListener {
                imgDialog.dismiss()
            }
            photoView.setImageBitmap(photo)
            imgDialog.show()
        }

        // Index map for a list of ten or more: 0 plate, 1 car type, 2 name, 3 address, 4 usage, 6
        // VIN, 7 engine number, 8 and 9 the two dates; index 5 is not shown. A list of nine, for
        // example, leaves the fields as they were and sets existError.
        if (info.size >= 10) {
            vin.setText(info[6])
            plate.setText(info[0])
            name.setText(info[2])
            address.setText(info[3])
            carType.setText(info[1])

            // Only the exact text for non-commercial selects 1; any other usage text, including an
            // empty one, selects commercial (2).
            when (info[4]) {
                "非营运" -> {
                    useAs = 1
                    non_commercial.setImageResource(R.drawable.checked_bg)
                    commercial.setImageResource(R.drawable.unchecked_bg)
                }
                else -> {
                    useAs = 2
                    non_commercial.setImageResource(R.drawable.unchecked_bg)
                    commercial.setImageResource(R.drawable.checked_bg)
                }
            }

            engineNo.setText(info[7])
            registerDate.setText(info[8])
            offerDate.setText(info[9])
        } else {
            existError = true
            Toast.makeText(this, "行驶证读取有误，请重试", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The conditions short-circuit from left to right, so the extras are read only for an OK
        // result to the rescan request code.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == GlobalKey.MAIN_SCAN_VL && data.getStringArrayListExtra("listResult") != null && data.getStringExtra(
                "imgPath"
            ) != null
        ) {
            vehicleInfo = data.getStringArrayListExtra("listResult")
            vehicleImagePath = data.getStringExtra("imgPath") ?: ""
            // The scanner reports failure by putting a fixed message as the first entry, and in
            // that case the form is left unchanged.
            if (vehicleInfo!![0] == "图像不清晰或图像中未发现行驶证") {
                Toast.makeText(this, "行驶证识别失败，请重试", Toast.LENGTH_SHORT).show()
            } else {
                setLicenseInfo(vehicleInfo!!, vehicleImagePath)
            }
        }
    }

    /**
     * Run on the main thread because the handler finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: MessageEvent) {
        when (event.message) {
            "ConfirmQuitOrder" -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initClick() {
        non_commercial.setOnClickListener {
            useAs = 1
            non_commercial.setImageResource(R.drawable.checked_bg)
            commercial.setImageResource(R.drawable.unchecked_bg)
        }
        commercial.setOnClickListener {
            useAs = 2
            non_commercial.setImageResource(R.drawable.unchecked_bg)
            commercial.setImageResource(R.drawable.checked_bg)
        }
        reScan.setOnClickListener { // 重新扫描
            // A single combined result is emitted, granted only when all three permissions are
            // granted, so a refused storage permission also blocks the scan.
            rxPermissions.requestEachCombined(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).subscribe { permission ->
                if (permission.granted) {
                    // Started with the rescan request code so that its result comes back through
                    // onActivityResult.
                    ARouter.getInstance().build("/Ocr/VehicleScan")
                        .navigation(this, GlobalKey.MAIN_SCAN_VL)
                } else {
                    showToast("未授予权限，请授予后重试")
                }
            }
        }
        confirm.setOnClickListener { // 行驶证确认保存
            // An empty rule or an empty VIN skips the check, so leaving the VIN blank always
            // passes.
            if (VIN_REGEX_RULE.isNotEmpty() && vin.text.toString()
                    .trim().isNotEmpty() && !CarInfoValidateUtil.isVin(
                    vin.text.toString().trim(), VIN_REGEX_RULE
                )
            ) {
                Toast.makeText(this, "VIN码不合法，请输入合法的VIN或者不填写VIN码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Only the editable fields are copied back; the plate (0) and usage (4) entries keep
            // their recognized values.
            vehicleInfo?.let {
                if (it.size >= 10) {
                    it[6] = vin.text.toString().trim()
                    it[2] = name.text.toString().trim()
                    it[3] = address.text.toString().trim()
                    it[1] = carType.text.toString().trim()
                    it[7] = engineNo.text.toString().trim()
                    it[8] = registerDate.text.toString().trim()
                    it[9] = offerDate.text.toString().trim()
                }
            }

            when(goWhere){
                1 -> {
                    // Either id still zero means the intent did not carry it, and only a toast is
                    // shown.
                    if (carId == 0 || customerId == 0) {
                        Toast.makeText(this, "行驶证确认保存", Toast.LENGTH_SHORT).show()
                    } else {
                        if (Key_VisitCustomerDetail) {
                            ARouter.getInstance().build("/Car/main")
                                .withString("plateNumber", plate.text.toString().trim())
                                .withInt("customerId", customerId)
                                .withInt("carId", carId)
                                .navigation()
                            // This and the other branches close the screen after routing, so it is
                            // not left on the back stack.
                            finish()
                        } else {
                            Toast.makeText(
                                this,
                                "用户存在，但前用户没有查看客户详情的权限",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            finish()
                        }
                    }
                }
                2 -> {
                    if (Key_CreateCustomer) {
                        // Passes the edited list and image path on so the creation screen can be
                        // filled from them.
                        ARouter.getInstance().build("/Car/CreateOrEdit")
                            .withString("plateNumber", plate.text.toString().trim())
                            .withInt("from", 0)
                            .withStringArrayList("listResult", vehicleInfo!!)
                            .withString("imgPath", vehicleImagePath)
                            .navigation()
                        finish()
                    } else {
                        Toast.makeText(this, "客户不存在，但当前用户无权创建客户", Toast.LENGTH_SHORT)
                            .show()
                        finish()
                    }

                }
                3 -> {
                    val intent =
                        Intent()
                    // Returns the edited list to the caller; with no list ever received this extra
                    // is null.
                    intent.putStringArrayListExtra("listResult", vehicleInfo)
                    intent.putExtra("imgPath", vehicleImagePath)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

}
