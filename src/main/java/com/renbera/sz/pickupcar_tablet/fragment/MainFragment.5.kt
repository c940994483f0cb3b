package com.renbera.sz.pickupcar_tablet.fragment

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.bean.PlateInfo
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.baselibs.utils.ImageUtil
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.pickupcar_tablet.bean.BaseResponse
import com.renbera.sz.pickupcar_tablet.bean.H5BackMedia
import com.renbera.sz.pickupcar_tablet.bean.H5Pic
import com.renbera.sz.pickupcar_tablet.bean.H5Vin
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.VipCustomerDto
import com.renbera.sz.pickupcar_tablet.bean.VipCustomerResultDto
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainFragContract
import java.io.File
import okhttp3.FormBody
import okhttp3.MediaType

/**
 * Receives the scan, album and camera results, looks up the customer for a scanned plate, VIN or
 * licence, and routes to licence, detail or create screens. Replies to the page are sent through
 * resultToJs as BaseResponse strings.
 */
class MainFragment : BaseMvpFragment<MainFragContract.View, MainFragContract.Presenter>(), MainFragContract.View, View.OnClickListener {
    private val OPEN_MORE_ALBUM = 4097//打开多图选择窗口

    //加载转圈圈
    private var dialog: LoadingDialog?= null
    //车牌检查结果
    private var plateInfo: PlateInfo? = null
    //行驶证检查结果
    private var vehicleInfo: ArrayList<String>? = null
    //要处理的车牌号、VIN码、行驶证上的VIN码
    private var keyWord: String?= null
    //匹配上后显示的行驶证图片的路径
    private var vehicleImagePath:String?= null

    /**
     * Key echoed back in every reply to the page. It is reset to "" once a reply is sent.
     */
    private var h5Key: String? = null

    //处理车架号、车牌号识别及相册、拍照界面返回的结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored here. Because of the else-if, the 26214 camera result
        // is handled only when data is null, since the photo is read from CameraTool.picFile
        // rather than the Intent.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 4098) {
                //处理扫描结果
                val result = data.getStringExtra("vinResult")
                if (result != null) {
                    if (CarInfoValidateUtil.isVin(result.trim(), getVIN_REGEX_RULE())) {
                        val h5Vin = H5Vin(h5Key, result, "", "0")
                        val vinBaseResponse = BaseResponse(0, "resultVinInfoInJs", "vinResult", h5Vin)
                        resultToJs(vinBaseResponse.toString())
                    } else {
                        showMsg("Vin码识别失败，请重试")
                    }
                } else
                    showMsg("Vin码识别失败，请重试")
                // Cleared whether or not the VIN was valid, so a failed scan also ends the pending
                // request.
                h5Key = ""
            } else if (requestCode == 4096) {
                // If none of the three extras is present, keyWord keeps its previous value and the
                // query below still runs with it.
                if (data.getSerializableExtra("result") != null) {
                    // Clearing the licence state stops a plate or VIN scan from being routed to an
                    // earlier licence image in queryCustomerSuccess.
                    vehicleInfo = null
                    vehicleImagePath = ""
                    plateInfo = data.getSerializableExtra("result") as PlateInfo
                    keyWord = plateInfo!!.plateNumber.trim()
                } else if (data.getStringExtra("vinResult") != null) {
                    vehicleInfo = null
                    vehicleImagePath = ""
                    keyWord = data.getStringExtra("vinResult").trim()
                }
                else if (data.getStringArrayListExtra("listResult") != null) {
                    if (data.getStringExtra("imgPath") == null) {
                        showMsg("行驶证识别失败，请重试")
                        return
                    }
                    vehicleInfo = data.getStringArrayListExtra("listResult")
                    vehicleImagePath = data.getStringExtra("imgPath")
                    // The first element holds either the recognised plate or VIN, or this failure
                    // sentence.
                    if(vehicleInfo!![0] == "图像不清晰或图像中未发现行驶证") {
                        showMsg("行驶证识别失败，请重试")
                        return
                    }
                    keyWord = vehicleInfo!![0].trim()
                }

                // Checked before the dialog is shown, so an offline attempt leaves no spinner
                // open.
                if (!NetWorkUtil.isConnected()) {
                    showToast("网络无法连接")
                    return
                }
                // 构建查询客户的请求体
                val q = VipCustomerDto(keyWord, 1, false)
                // The payload is JSON: the Gson form of q, with 1 and false as the remaining query
                // fields.
                val FORM_CONTENT_TYPE = MediaType.parse("application/json; charset=utf-8")
                val body = FormBody.create(FORM_CONTENT_TYPE, Gson().toJson(q))
                // The dialog must already exist here. It is dismissed in queryCustomerSuccess.
                dialog!!.show()
                mPresenter?.queryCustomer(body)
            }
            else if (requestCode == OPEN_MORE_ALBUM) {//关闭多图选择界面
                //多图返回
                val selectList = data.getStringArrayListExtra("select_result")
                // An empty or missing selection sends nothing and keeps h5Key.
                if (selectList != null && selectList.size > 0) {
                    val h5PicList = ArrayList<H5Pic>()
                    for (path in selectList) {
                        println(path)
                        val file = File(path)
                        //以时间戳作为压缩后的图片名字
                        val newPath = CameraTool.compressImageAndSave(
                                Constant.ROOT_PATH + "/RenbeRa/Photos",
                                file.getAbsolutePath(),
                                "Compressed" + System.currentTimeMillis() + ".png",
                                80)
                        // The original files stay in place; only the compressed copy is deleted
                        // once it has been base64-encoded.
                        val newFile = File(newPath)
                        val h5Pic = H5Pic(ImageUtil.fileToBase64String(newFile))
                        h5PicList.add(h5Pic)
                        newFile.delete()
                    }
                    val h5BackMedia = H5BackMedia(h5Key, h5PicList)
                    val baseResponse = BaseResponse(0, "resultCameraInfoInJs", "AlbumPics", h5BackMedia)
                    resultToJs(baseResponse.toString())
                    h5Key = ""
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 26214) {
            val storageState = Environment.getExternalStorageState()
            // Returns without replying, so h5Key stays set.
            if (storageState != Environment.MEDIA_MOUNTED) {
                return
            }
            try {
                val origPath = File(CameraTool.picFile.getAbsolutePath()).getAbsolutePath()
                val newPath = CameraTool.compressImageAndSave(
                    Constant.ROOT_PATH + "/RenbeRa/Photos",
                    origPath,
                    "Compressed" + CameraTool.picFile.name,
                    80
                )// 压缩后保存到文件夹
                val file = File(newPath)
                // The original photo is removed after compression. The compressed file is removed
                // only after its base64 has been sent.
                if (CameraTool.picFile.exists()) CameraTool.picFile.delete()//删除原图
                val h5PicList = ArrayList<H5Pic>()
                val h5Pic = H5Pic(ImageUtil.fileToBase64String(file))
                h5PicList.add(h5Pic)
                val h5BackMedia = H5BackMedia(h5Key, h5PicList)
                val baseResponse = BaseResponse(0, "resultCameraInfoInJs", "CapturePic", h5BackMedia)
                resultToJs(baseResponse.toString())
                file.delete()
                h5Key = ""
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * The dialog is dismissed first so it closes on every route below.
     */
    override fun queryCustomerSuccess(data: HttpResult<List<VipCustomerResultDto>>) {
        dialog!!.dismiss()
        // Only code 100301 is treated as a successful lookup; any other code goes to the create
        // flows.
        if (data.code != 100301) {
            // Length under 11 is read as a plate number, anything else as a VIN. For example, a
            // 17-character VIN goes to the newVin route, and an empty keyWord also goes to the VIN
            // route.
            if(keyWord!!.isNotEmpty() && keyWord!!.length < 11) {
                if(vehicleInfo != null) {
                    // A list longer than one plus an image path means the keyword came from a
                    // licence. goWhere 2 opens the licence screen with no customer ids.
                    if(vehicleInfo!!.size > 1) {
                        if(!vehicleImagePath.isNullOrEmpty()) { //识别出车牌不同的行驶证,跳转至行驶证页面
                            ARouter.getInstance()
                                    .build("/Car/VehicleLicense")
                                    .withStringArrayList("listResult", vehicleInfo!!)
                                    .withString("imgPath", vehicleImagePath)
                                    .withInt("goWhere", 2)
                                    .navigation()
                            return
                        }
                    }
                }
                // Creating a customer depends on this permission; without it only a message is
                // shown.
                if (getKey_CreateCustomer()) {
                    ARouter.getInstance()
                            .build("/Car/CreateOrEdit")
                            .withString("plateNumber", keyWord)
                            .withInt("from", 0)
                            .navigation()
                } else showMsg("客户不存在，但当前用户无权创建客户")
            }else {
                if (getKey_CreateCustomer()) {
                    ARouter.getInstance()
                            .build("/Car/CreateOrEdit")
                            .withString("newVin", keyWord)
                            .withInt("from", 0)
                            .navigation()
                } else showMsg("客户不存在，但当前用户无权创建客户")
            }
            return
        } else {
            if(keyWord!!.isNotEmpty() && keyWord!!.length < 11) {
                // Only the first match is used. Its id and carId must be non-null or the !!
                // throws.
                if(!data.biz.isNullOrEmpty()) { //识别出车牌相同的行驶证或根本没识别出行驶证,跳转至客户详情页面
                    if(vehicleInfo != null) {
                        if(vehicleInfo!!.size > 1) {
                            // goWhere 1 carries the matched ids so the licence screen can continue
                            // to customer details.
                            if(!vehicleImagePath.isNullOrEmpty()) { //识别出车牌相同的行驶证,跳转至行驶证页面
                                ARouter.getInstance()
                                        .build("/Car/VehicleLicense")
                                        .withStringArrayList("listResult", vehicleInfo!!)
                                        .withString("imgPath", vehicleImagePath)
                                        .withInt("customerId", data.biz!![0].id!!)
                                        .withInt("carId", data.biz!![0].carId!!)
                                        .withInt("goWhere", 1)//1：客户详情
                                        .navigation()
                                return
                            }
                        }
                    }
                    if (getKey_VisitCustomerDetail()) { //进入客户详情
                        ARouter.getInstance()
                                .build("/Car/main")
                                .withString("plateNumber", keyWord)
                                .withInt("customerId", data.biz!![0].id!!)
                                .withInt("carId", data.biz!![0].carId!!)
                                .navigation()
                    } else showMsg("客户存在，但当前用户无权访问详情")
                }else
                {
                    if(vehicleInfo != null) {
                        if(vehicleInfo!!.size > 1) {
                            if (!vehicleImagePath.isNullOrEmpty()) { //识别出车牌不同的行驶证,跳转至行驶证页面
                                ARouter.getInstance()
                                        .build("/Car/VehicleLicense")
                                        .withStringArrayList("listResult", vehicleInfo!!)
                                        .withString("imgPath", vehicleImagePath)
                                        .withInt("goWhere", 2)
                                        .navigation()
                                return
                            }
                        }
                    }
                    //新建客户的时候将识别出来的车牌号作为客户车牌号
                    if (getKey_CreateCustomer()) {
                        ARouter.getInstance()
                                .build("/Car/CreateOrEdit")
                                .withString("plateNumber", keyWord)
                                .withInt("from", 0)
                                .navigation()
                    } else showMsg("客户不存在，但当前用户无权创建客户")
                }
            } else {
                // VIN keywords reach this branch.
                if(!data.biz.isNullOrEmpty()) { //识别出车架号相同的行驶证或根本没识别出行驶证,跳转至客户详情页面
                    if(vehicleInfo != null) {
                        if(vehicleInfo!!.size > 1) {
                            if (!vehicleImagePath.isNullOrEmpty()) { //识别出车架号相同的行驶证,跳转至行驶证页面
                                ARouter.getInstance()
                                        .build("/Car/VehicleLicense")
                                        .withStringArrayList("listResult", vehicleInfo!!)
                                        .withString("imgPath", vehicleImagePath)
                                        .withInt("customerId", data.biz!![0].id!!)
                                        .withInt("carId", data.biz!![0].carId!!)
                                        .withInt("goWhere", 1)//1：客户详情
                                        .navigation()
                                return
                            }
                        }
                    }
                    if (getKey_VisitCustomerDetail()) {
                        ARouter.getInstance()
                                .build("/Car/main")
                                .withString("plateNumber", data.biz!![0].carNo)
                                .withInt("customerId", data.biz!![0].id!!)
                                .withInt("carId", data.biz!![0].carId!!)
                                .navigation()
                    } else showMsg("客户存在，但当前用户无权访问详情")
                }else
                {
                    //新建客户的时候将识别出来的车架号作为客户车架号
                    if (getKey_CreateCustomer()) {
                        ARouter.getInstance()
                                .build("/Car/CreateOrEdit")
                                .withString("newVin", keyWord)
                                .withInt("from", 0)
                                .navigation()
                    } else showMsg("客户不存在，但当前用户无权创建客户")
                }
            }
            return
        }
    }
}
