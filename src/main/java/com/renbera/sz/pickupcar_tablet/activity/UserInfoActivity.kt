/*
 * A profile screen for the user passed in the intent extra "userInfo", where tapping the avatar
 * takes a photo and uploads it as the new avatar. onCreate sets up the title bar and the avatar
 * click, which asks for camera and storage permissions before calling CameraTool.capture. The
 * camera result comes back to onActivityResult, which compresses the photo and uploads it. A
 * successful upload sets uploadedPicUrl and loads the new image. onStart runs again when the
 * activity returns to the foreground, and it shows uploadedPicUrl ahead of the headImg sent in the
 * intent.
 */
package com.renbera.sz.pickupcar_tablet.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.upload.core.UploadRetrofitClient
import com.renbera.sz.baselibs.upload.progress.FileUploadObserver
import com.renbera.sz.baselibs.upload.set.UploadResponseCovert
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.pickupcar_tablet.BuildConfig
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.bean.FileUpResultDto
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.UserInfoResultDto
import com.tbruyelle.rxpermissions2.RxPermissions
import okhttp3.ResponseBody
import java.io.File
import java.io.IOException
import java.lang.reflect.Type

class UserInfoActivity : AppCompatActivity() {

    /**
     * Read again from the intent on every onStart. It is null when the "userInfo" extra is
     * missing, and then onStart changes no views.
     */
    private var data: UserInfoResultDto? = null
    /**
     * Set only by a successful upload and kept in memory only, so it is lost if the activity is
     * recreated. Because onStart checks it first, later starts show the uploaded avatar instead of
     * headImg.
     */
    private var uploadedPicUrl: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        //软键盘不占位
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_user_info)

        findViewById<TextView>(R.id.mainTitle).text = "个人信息"
        // The shared title bar has a menu button that this screen hides.
        findViewById<TextView>(R.id.mainMenu).visibility = View.GONE


        findViewById<FrameLayout>(R.id.mainReturn).setOnClickListener {
            finish()
        }

        findViewById<FrameLayout>(R.id.avatarLayout).setOnClickListener {
            RxPermissions(this)
                .requestEachCombined(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe { permission ->
                    // will emit 1 Permission object
                    if (permission.granted) {
                        // All permissions are granted !
                        CameraTool.capture(this)
                    } else {
                        // Permission is not asked again here, so the user must grant it and tap
                        // the avatar again.
                        this.showToast("未授予权限，请授予后重试")

                    }
                }
        }
    }

    override fun onStart() {
        super.onStart()
        // The safe-nullable cast gives null when the extra is missing, and then the let block is
        // skipped.
        data = intent.getSerializableExtra("userInfo") as UserInfoResultDto?
        data?.let {
            // An avatar uploaded on this screen is shown first. Otherwise the base URL picks the
            // image host for headImg. If BASE_URL
            // matches no branch, nothing is loaded and the avatar keeps its layout image.
            if (uploadedPicUrl != null) {
                // The uploaded URL is loaded exactly as the server returned it. The headImg
                // branches below instead put a host in front of headImg, so the code treats
                // headImg as a path on that host.
                Glide.with(this).load(uploadedPicUrl).into(findViewById<ImageView>(R.id.avatar))
            } else if (!it.headImg.isNullOrEmpty()) {
                // 根据接口地址选择头像资源服务器
                if (BuildConfig.BASE_URL == "http://203.0.113.10") {
                    Glide.with(this)
                        .load("http://res.test.carservice.example" + data!!.headImg!!)
                        .into(findViewById<ImageView>(R.id.avatar))
                } else if (BuildConfig.BASE_URL == "https://inapi.carservice.example") {
                    Glide.with(this)
                        .load("http://res.carservice.example" + data!!.headImg!!)
                        .into(findViewById<ImageView>(R.id.avatar))
                } else if (BuildConfig.BASE_URL == "https://v1.inapi.carservice.example") {
                    Glide.with(this)
                        .load("http://res.carservice.example" + data!!.headImg!!)
                        .into(findViewById<ImageView>(R.id.avatar))
                } else if (BuildConfig.BASE_URL == "https://v2.inapi.carservice.example") {
                    Glide.with(this)
                        .load("http://res.carservice.example" + data!!.headImg!!)
                        .into(findViewById<ImageView>(R.id.avatar))
                } else if (BuildConfig.BASE_URL == "http://192.168.1.64") {
                    Glide.with(this)
                        .load("http://192.168.1.63:58211" + data!!.headImg!!)
                        .into(findViewById<ImageView>(R.id.avatar))
                } else if (BuildConfig.BASE_URL == "http://api.dev.test.carservice.example") {
                    Glide.with(this)
                        .load("http://res.dev.test.carservice.example:58211" + data!!.headImg!!)
                        .into(findViewById<ImageView>(R.id.avatar))
                }
            } else {
                // A null or empty headImg shows the bundled default account image.
                findViewById<ImageView>(R.id.avatar)
                    .setImageResource(R.drawable.login_account)
            }
            // A null or empty name leaves the layout's text as it is. The two checks below do the
            // same for userName and mobile.
            if (data!!.name != null) {
                if (!TextUtils.isEmpty(data!!.name)) {
                    findViewById<TextView>(R.id.userName).text = data!!.name
                }
            }
            if (data!!.userName != null) {
                if (!TextUtils.isEmpty(data!!.userName)) {
                    findViewById<TextView>(R.id.userId).text = data!!.userName
                }
            }
            if (data!!.mobile != null) {
                if (!TextUtils.isEmpty(data!!.mobile)) {
                    findViewById<TextView>(R.id.userPhone).text = data!!.mobile
                }
            }
        }
    }

    /**
     * A Preference delegate stored under the key "HEAD_IMG" with "" as its default. This class
     * only writes it, in the upload callback.
     */
    private var HEAD_IMG by Preference("HEAD_IMG", "")

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, such as a cancelled capture, is ignored and leaves the capture
        // file where it is.
        if (resultCode == RESULT_OK) {
            // 对照片进行处理
            //判断sdcard是否存在，如果不存在就结束
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                return
            }
            var file: File? = null
            // Only Constant.CAPTURE is handled, and any other request code does nothing.
            when (requestCode) {
                // 拍照返回
                Constant.CAPTURE -> {
                    try {
                        // CameraTool.picFile is read here as the output of the capture that the
                        // avatar click started.
                        file = File(CameraTool.picFile.absolutePath)
                        // Compresses at quality 80 into ROOT_PATH/RenbeRa/Photos (made by KwApp) under
                        // "Compressed" plus the capture's file name. The upload sends this copy,
                        // not the raw capture.
                        val savedImagePath = CameraTool.compressImageAndSave(
                            Constant.ROOT_PATH + "/RenbeRa/Photos",
                            file.absolutePath,
                            "Compressed" + CameraTool.picFile.name,
                            80
                        )
                        val saveFileName = File(savedImagePath)
                        // The raw capture is deleted before the upload starts, so after a failed
                        // upload only the compressed copy is left on disk.
                        if (CameraTool.picFile.exists()) CameraTool.picFile.delete()
                        // The upload URL is BASE_URL plus a fixed service path. Its outcome
                        // arrives later through the observer callbacks, not as a return value.
                        UploadRetrofitClient.getInstance().upLoadFile(
                            "${BuildConfig.BASE_URL}/service/v1/ServiceRecord/FileUp",
                            saveFileName,
                            object : FileUploadObserver<ResponseBody>() {
                                override fun onUpLoadSuccess(responseBody: ResponseBody?) {
                                    try {
                                        // The TypeToken keeps the generic type
                                        // HttpResult<FileUpResultDto> so the JSON conversion can
                                        // build the nested result object.
                                        val type1: Type =
                                            object : TypeToken<HttpResult<FileUpResultDto?>?>() {}.type
                                        val result = UploadResponseCovert.JSONTOBean(
                                            responseBody!!,
                                            type1
                                        ) as HttpResult<FileUpResultDto>
                                        // A result counts as a success only when code equals
                                        // HttpStatus.Success and picUrl is not empty. If the code
                                        // is a success but picUrl is empty, no toast is shown,
                                        // nothing is stored and the compressed file stays on disk.
                                        if (result != null && result.code == HttpStatus.Success) {
                                            if (!result.biz!!.picUrl.isNullOrEmpty()) {
                                                this@UserInfoActivity.showToast("上传成功")
                                                // The compressed copy is deleted only after a
                                                // successful upload.
                                                saveFileName.delete()
                                                // Storing the returned URL here lets later onStart
                                                // calls show the new avatar.
                                                HEAD_IMG = result.biz!!.picUrl!!
                                                // onStart reads this field, not HEAD_IMG, when it
                                                // picks the avatar to show.
                                                uploadedPicUrl = result.biz!!.picUrl
                                                Glide.with(this@UserInfoActivity)
                                                    .load(result.biz!!.picUrl).into(
                                                        findViewById<ImageView>(R.id.avatar)
                                                    )
                                            }
                                        } else this@UserInfoActivity.showToast(
                                            "上传失败," + result.msg
                                        )
                                        // The parsed result is logged on both the success path and
                                        // the failure path.
                                        Log.d("上传进度", result.toString())
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        this@UserInfoActivity.showToast("上传失败" + e.message)
                                    }
                                }

                                // After a failed upload the compressed file is not deleted.
                                override fun onUpLoadFail(e: Throwable?) {
                                    this@UserInfoActivity.showToast("上传失败" + e!!.message)
                                }

                                // Upload progress is received but not shown anywhere.
                                override fun onProgress(progress: Int) {

                                }

                            })

                    } catch (e: Exception) {
                        // Failures during compression or while starting the upload are caught here
                        // and reported with the same toast used for upload errors.
                        e.printStackTrace()
                        this.showToast("上传失败" + e.message)
                    }
                }
                else -> {
                }
            }

        }
    }
}
