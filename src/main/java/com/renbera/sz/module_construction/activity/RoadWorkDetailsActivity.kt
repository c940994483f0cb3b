/*
 * Android screen that loads one road-test work order by the "orderId" intent extra and shows its
 * car data, status, logo, repair items and service photos. requestDetail posts the id through the
 * presenter, and the answer comes back in getWorkJobDetailById, which fills the views via
 * setDetails. Photos come from the camera or the album through a small popup. Each is compressed,
 * uploaded, appended to photoList with id 0 and then registered through addWorkShopServiceImage,
 * which later writes the server id back. Deletions go the other way: the list item is removed at
 * once and the server is told through deleteWorkShopServiceImage.
 */
package com.renbera.sz.module_construction.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.donkingliang.imageselector.utils.ImageSelector
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renbera.sz.baselibs.adapter.PopupAdapter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.upload.core.UploadRetrofitClient
import com.renbera.sz.baselibs.upload.progress.FileUploadObserver
import com.renbera.sz.baselibs.upload.set.FileUpResultDto
import com.renbera.sz.baselibs.upload.set.UploadResponseCovert
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.adapter.ConstructionPhotoAdapter
import com.renbera.sz.module_construction.adapter.RoadWorkDetailsAdapter
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.ReceivingCarList
import com.renbera.sz.module_construction.bean.ServiceImage
import com.renbera.sz.module_construction.bean.WorkJobDetailResultDto
import com.renbera.sz.module_construction.bean.WorkProject
import com.renbera.sz.module_construction.bean.WorkQualityDetailDto
import com.renbera.sz.module_construction.bean.WorkShopServiceImageDto
import com.renbera.sz.module_construction.mvp.contract.RoadWorkDetailsContract
import com.renbera.sz.module_construction.mvp.presenter.RoadWorkDetailsPresenter
import com.renbera.sz.module_construction.utils.CommonUtil
import com.tencent.bugly.crashreport.CrashReport

import java.io.File

import kotlinx.android.synthetic.main.activity_road_work_details.*

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.jetbrains.anko.textColor

/**
 * 路试工单详情
 */
class RoadWorkDetailsActivity : BaseMvpActivity<RoadWorkDetailsContract.View, RoadWorkDetailsContract.Presenter>(), RoadWorkDetailsContract.View, View.OnClickListener {

    companion object {
        /**
         * Matched in onActivityResult before Constant.CAPTURE is checked, so if both codes were
         * equal the album branch would take every result.
         */
        const val OPEN_MORE_ALBUM = 1//打开相册请求码
    }

    //工单Id
    private var orderId: Int = 0
    /**
     * Backing list for the repair-item adapter; setDetails refills it in place and then notifies
     * the adapter, so the list object is never swapped out.
     */
    private var mData: MutableList<WorkProject> = mutableListOf()
    private var adapter: RoadWorkDetailsAdapter? = null
    /**
     * Backing list for the photo strip; entries added locally carry id 0 until
     * addWorkShopServiceImage fills in the server id.
     */
    private var photoList: MutableList<ReceivingCarList> = mutableListOf()
    private var photoListAdapter: ConstructionPhotoAdapter? = null
    //popupWindow
    private var popupWindow: PopupWindowDialog? = null
    private var popupView: FrameLayout? = null
    /**
     * Shared by both popup actions; its data is reset from camera each time the photo button is
     * clicked.
     */
    private var popupItemAdapter: PopupAdapter? = null
    /**
     * Set in initData; onClick reads it, so a click before initData would hit an uninitialised
     * lateinit.
     */
    private lateinit var camera: MutableList<String>
    /**
     * Shared by the detail load and every upload; each upload calls show and each upload callback
     * dismisses it.
     */
    private var dialog: LoadingDialog? = null

    override fun createPresenter(): RoadWorkDetailsContract.Presenter {
        return RoadWorkDetailsPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_road_work_details
    }

    override fun start() {
        requestDetail()
    }

    override fun initView() {
        super.initView()
        constructionReturn.setOnClickListener { finish() }
        constructionTitle.text = "工单详情"
        constructionMenu.visibility = View.GONE
        // Falls back to 0 when the extra is missing, and requestDetail then asks for order 0.
        orderId = intent.getIntExtra("orderId", 0)
        dialog = LoadingDialog.showDialog(this, "正在加载...",false)
        photo_layout.setOnClickListener(this)
    }

    override fun initData() {
        // Entry order must match the popup click handler: position 0 opens the camera and position
        // 1 opens the album.
        camera = mutableListOf("拍照", "相册")
        adapter = RoadWorkDetailsAdapter(R.layout.item_road_work_details, mData)
        adapter?.addChildClickViewIds(R.id.layout_parts)
        adapter?.setOnItemChildClickListener { _, _, _ -> }
        roadWorkRecycler.adapter = adapter
        roadWorkRecycler.itemAnimator = null
        //初始化popupWindow
        initPopupWindow()
        val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter holds photoList itself, so the index-based access in the child click handler
        // below reads the same items the strip shows.
        photoListAdapter = ConstructionPhotoAdapter(R.layout.item_construction_photo, photoList)
        photoRecycler.layoutManager = manager
        photoRecycler.adapter = photoListAdapter
        photoListAdapter?.addChildClickViewIds(R.id.footer_item_image, R.id.footer_item_delete)
        photoListAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.footer_item_image -> {
                        // Opens the full-size viewer route with the tapped photo's URL passed as
                        // "photoPath".
                        val receivingCarList = adapter.data[position] as ReceivingCarList
                        ARouter.getInstance().build("/Order/PhotoShow").withString("photoPath", receivingCarList.picUrl).navigation()
                    }
                    R.id.footer_item_delete -> {
                        photoList[position].stateId = 1
                        // Reads the entry's url and id before remove runs, because after removal
                        // the position points at the next photo. A photo still at id 0 sends id 0.
                        operationServiceImage(photoList[position].picUrl ?: "", photoList[position].id ?: 0, false)
                        photoListAdapter?.remove(position)
                    }
                }
            }
        })
    }

    /**
     * 初始化PopupWindow
     */
    private fun initPopupWindow() {
        popupItemAdapter = PopupAdapter(R.layout.item_order_popup, mutableListOf())
        popupView = View.inflate(this, R.layout.layout_order_popup_view, null) as FrameLayout
        popupView?.findViewById<RecyclerView>(R.id.order_popup_view_recyclerView)?.adapter = popupItemAdapter
        popupWindow = PopupWindowDialog(R.style.order_popup_animStyle, true, PopupWindowDialog.ShowStyle.DOWM, this, null)
        // Positions come from the camera list: 0 → capture, 1 → album; any other position does
        // nothing.
        popupItemAdapter!!.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> openCamera()
                1 -> openMoreAlbum()
            }
        }
    }

    /**
     * 打开相册
     */
    fun openMoreAlbum() {
        ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setSingle(false)  //设置是否单选
                .canPreview(true) //是否可以预览图片
                .setMaxSelectCount(9) // 图片的最大选择数量
                .start(this, OPEN_MORE_ALBUM) // 打开相册
    }

    /**
     * 打开照相机
     */
    fun openCamera() {
        CameraTool.capture(this)
    }

    /**
     * 获取工单详情
     */
    private fun requestDetail() {
        val workShopServiceImageDto = WorkQualityDetailDto(orderId, null)
        // The DTO is serialised to JSON and sent with a JSON media type even though FormBody is
        // the class called.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(workShopServiceImageDto))
        mPresenter?.getWorkJobDetailById(body)
    }

    /**
     * 新增资修车辆图片
     * 删除资修车辆图片
     * isAdd = true 新增  isAdd = false 删除
     */
    private fun operationServiceImage(url : String, id: Int, isAdd : Boolean) {
        // One DTO shape serves both add and delete; only the presenter call chosen by isAdd
        // differs.
        val workShopServiceImageDto = WorkShopServiceImageDto(orderId, url, id)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(workShopServiceImageDto))
        if (isAdd) {
            mPresenter?.addWorkShopServiceImage(body)
        } else {
            mPresenter?.deleteWorkShopServiceImage(body)
        }
    }

    /**
     * 给各个组件赋值
     */
    private fun setDetails(data: WorkJobDetailResultDto) {
        tv_car_no.text = data.carNo ?: ""
        tv_car_model.text = data.carModel ?: ""
        tv_start_time.text = data.startTime ?: ""
        // A null status becomes 0, which maps to "未知" here and is also the key passed for the text
        // colour.
        tv_status.text = getStatusString(data.statusId ?: 0)
        tv_status.textColor = Color.parseColor(CommonUtil.getColorValue(data.statusId ?: 0))
        // Null or empty logo falls back to the bundled car drawable.
        if (data.logo.isNullOrEmpty()) {
            iv_logo.setImageResource(R.drawable.scan_automobile)
        } else {
            when {
                // Each branch checks a known host prefix and strips it. The full, unstripped URL
                // is loaded only when something follows the prefix. For example, a logo equal to
                // the bare prefix leaves "" and shows the default drawable, and a logo with an
                // unknown host falls to the else branch.
                data.logo!!.trim().startsWith("http://res.autoshop.example") -> {//生产环境
                    val logo = data.logo!!.trim().replace("http://res.autoshop.example", "")
                    if (logo.isNotEmpty()) {
                        Glide.with(this).load(data.logo).into(iv_logo)
                    } else {
                        iv_logo.setImageResource(R.drawable.scan_automobile)
                    }
                }
                data.logo!!.trim().startsWith("http://res.test.autoshop.example") -> {//测试环境
                    val logo = data.logo!!.trim().replace("http://res.test.autoshop.example", "")
                    if (logo.isNotEmpty()) {
                        Glide.with(this).load(data.logo).into(iv_logo)
                    } else {
                        iv_logo.setImageResource(R.drawable.scan_automobile)
                    }
                }
                data.logo!!.trim().startsWith("http://res.dev.test.autoshop.example:58211") -> {//开发环境
                    val logo = data.logo!!.trim().replace("http://res.dev.test.autoshop.example:58211", "")
                    if (logo.isNotEmpty()) {
                        Glide.with(this).load(data.logo).into(iv_logo)
                    } else {
                        iv_logo.setImageResource(R.drawable.scan_automobile)
                    }
                }
                data.logo!!.trim().startsWith("http://192.168.1.63:58211") -> {//局域网环境
                    val logo = data.logo!!.trim().replace("http://192.168.1.63:58211", "")
                    if (logo.isNotEmpty()) {
                        Glide.with(this).load(data.logo).into(iv_logo)
                    } else {
                        iv_logo.setImageResource(R.drawable.scan_automobile)
                    }
                }
                else -> {
                    iv_logo.setImageResource(R.drawable.scan_automobile)
                }
            }
        }
        // Photos are replaced only when the server returns at least one. A null or empty list
        // leaves the current strip untouched.
        if (data.images != null && data.images.size > 0) {
            photoList.clear()
            data.images.forEach { serviceImage : ServiceImage ->
                photoList.add(ReceivingCarList(serviceImage.id,serviceImage.url,0,0,0))
            }
            photoListAdapter?.notifyDataSetChanged()
        }
        // Unlike images, a non-null but empty repairWork list still clears the displayed items.
        if (data.repairWork != null ) {
            mData.clear()
            mData.addAll(data.repairWork)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.photo_layout) {
            if (photoListAdapter != null) {
                // The cap is checked only when the popup opens, against what the adapter holds at
                // that moment. At 49 photos the popup still opens, and an album pick can add up to
                // 9 more.
                if (photoListAdapter!!.data.size >= 50) {
                    showToast(this, "您已超过添加图片上限，请删除后再尝试上传")
                    return
                }
            }
            // Re-sets the two options on every open so the popup always lists them in camera
            // order.
            popupItemAdapter?.setNewData(camera)
            popupWindow?.showPopupWindow(popupView, road_root_view)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OPEN_MORE_ALBUM && resultCode == Activity.RESULT_OK) {
            // The image selector returns the chosen paths under "select_result"; a null or empty
            // list means nothing is uploaded.
            val filePath = data?.getStringArrayListExtra("select_result")
            if (filePath != null && filePath.size > 0) {
                for (path in filePath) {
                    uploadAlbumFile(path)
                }
            }
        } else if (requestCode == Constant.CAPTURE && resultCode == Activity.RESULT_OK) {
            // The camera writes to CameraTool.picFile, so no path travels in the Intent.
            uploadCaptureFile()
        }
    }

    /**
     * 上传相册文件
     */
    private fun uploadAlbumFile(albumFilePath: String) {
        dialog?.show()
        try {
            val srcFile = File(albumFilePath)
            //压缩原图
            val compressImageAndSaveFilePath = CameraTool.compressImageAndSave(Constant.ROOT_PATH + "/RenbeRa/Photos", srcFile.absolutePath, "Compressed" + System.currentTimeMillis() + ".png", 80)
            // The compressed copy gets a timestamped name, so picking the same album file twice
            // yields two separate files and uploads.
            val destFile = File(compressImageAndSaveFilePath)
            UploadRetrofitClient.getInstance()
                    .upLoadFile("https://inapi.autoshop.example/service/v1/ServiceRecord/FileUp",
                            destFile, object : FileUploadObserver<ResponseBody>() {
                        // A success with an empty picUrl, or any non-Success code, dismisses the
                        // dialog and adds nothing, with no message shown.
                        override fun onUpLoadSuccess(t: ResponseBody?) {
                            dialog?.dismiss()
                            val type = object : TypeToken<HttpResult<FileUpResultDto>>() {}.type
                            val httpResult = UploadResponseCovert.JSONTOBean(t!!, type) as HttpResult<FileUpResultDto>
                            when (httpResult.code) {
                                HttpStatus.Success -> {
                                    if (!httpResult.biz.picUrl.isNullOrEmpty()) {
                                        // The local item is added with id 0 before the server
                                        // call, so addWorkShopServiceImage can find it by that
                                        // marker.
                                        photoListAdapter?.addData(ReceivingCarList(0, httpResult.biz.picUrl!!,0,0,0))
                                        operationServiceImage(httpResult.biz.picUrl!!, 0, true)
                                    }
                                }
                            }
                        }

                        // Failures are shown to the user and also reported to the crash service,
                        // which the camera path below does not do.
                        override fun onUpLoadFail(e: Throwable?) {
                            dialog?.dismiss()
                            showToast(this@RoadWorkDetailsActivity, "上传失败，请重新上传")
                            CrashReport.postCatchedException(e)
                        }

                        override fun onProgress(progress: Int) {
                        }
                    })
        } catch (e: Exception) {
            // Catches errors thrown while compressing or starting the upload, such as a bad path.
            // Errors during transfer arrive in onUpLoadFail.
            showToast(this@RoadWorkDetailsActivity, "上传失败，请重新上传")
            dialog?.dismiss()
        }
    }

    /**
     * 上传拍照文件
     */
    private fun uploadCaptureFile() {
        dialog?.show()
        try {
            val srcFile = File(CameraTool.picFile.absolutePath)
            //压缩原图
            val compressImageAndSaveFilePath = CameraTool.compressImageAndSave(Constant.ROOT_PATH + "/RenbeRa/Photos", srcFile.absolutePath, "Compressed" + CameraTool.picFile.name, 80)
            val destFile = File(compressImageAndSaveFilePath)
            // The raw capture is deleted after compression and before the upload starts, so only
            // the compressed copy is sent.
            if (CameraTool.picFile.exists()) {
                CameraTool.picFile.delete()
            }
            UploadRetrofitClient.getInstance()
                    .upLoadFile("https://inapi.autoshop.example/service/v1/ServiceRecord/FileUp",
                            destFile, object : FileUploadObserver<ResponseBody>() {
                        override fun onUpLoadSuccess(t: ResponseBody?) {
                            dialog?.dismiss()
                            val type = object : TypeToken<HttpResult<FileUpResultDto>>() {}.type
                            val httpResult = UploadResponseCovert.JSONTOBean(t!!, type) as HttpResult<FileUpResultDto>
                            when (httpResult.code) {
                                HttpStatus.Success -> {
                                    if (!httpResult.biz.picUrl.isNullOrEmpty()) {
                                        photoListAdapter?.addData(ReceivingCarList(0, httpResult.biz.picUrl!!,0,0,0))
                                        operationServiceImage(httpResult.biz.picUrl!!, 0, true)
                                    }
                                }
                            }
                        }

                        override fun onUpLoadFail(e: Throwable?) {
                            dialog?.dismiss()
                            showToast(this@RoadWorkDetailsActivity, "上传失败，请重新上传")
                        }

                        override fun onProgress(progress: Int) {
                        }
                    })
        } catch (e: Exception) {
            showToast(this@RoadWorkDetailsActivity, "上传失败，请重新上传")
            dialog?.dismiss()
        }
    }

    override fun getWorkJobDetailById(data: HttpResult<WorkJobDetailResultDto>) {
        // Closes the loading dialog that initView created. This happens on every reply code, not
        // only on success.
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        if (data != null) {
            when (data.code) {
                HttpStatus.Success -> {//获取成功
                    if (data.biz != null) {
                        setDetails(data.biz)
                    }
                }
                // Any code other than Success or Fail is ignored without a message.
                HttpStatus.Fail -> {//操作失败
                    if (data.msg.isNullOrEmpty()) {
                        showMsg("获取详情失败，请重试")
                    } else {
                        showMsg(data.msg)
                    }
                }
            }
        }
    }

    override fun addWorkShopServiceImage(data: HttpResult<WorkQualityDetailDto>) {
        if (data != null) {
            when (data.code) {
                HttpStatus.Success -> {//操作成功
                    // New photos are added with id 0 and get the server id here. Each
                    // response fills the earliest entry still at 0, so the match is by
                    // the 0 marker, not by URL.
                    photoList.firstOrNull { it.id == 0 }?.id = data.biz.id
                }
                HttpStatus.Fail -> {//操作失败
                    if (data.msg.isNullOrEmpty()) {
                        showMsg("新增照片失败，请重试")
                    } else {
                        showMsg(data.msg)
                    }
                }
            }
        }
    }

    override fun deleteWorkShopServiceImage(data: HttpResult<Any>) {
        if (data != null) {
            when (data.code) {
                // Only failure is handled. The photo has already been removed from the strip and
                // is not put back, so the screen and the server can disagree until the next detail
                // load.
                HttpStatus.Fail -> {//操作失败
                    if (data.msg.isNullOrEmpty()) {
                        showMsg("删除照片失败，请重试")
                    } else {
                        showMsg(data.msg)
                    }
                }
            }
        }
    }

    /**
     * Status ids 1 to 8 each have a label, and anything else, including the 0 used for null, reads
     * "未知".
     */
    private fun getStatusString(statusId : Int) : String {
        return when (statusId) {
            1 -> "等待施工"
            2 -> "作业中"
            3 -> "已中断"
            4 -> "质检打回"
            5 -> "未派工"
            6 -> "已完工"
            7 -> "等待质检"
            8 -> "质检通过"
            else -> "未知"
        }
    }
}
