/*
 * Shows one work order's quality-inspection details and lets the user pass the inspection, send
 * the order back for repair, change the inspector, and manage the repair photos. initView reads
 * orderId and fromWhere from the intent and wires the clicks. initData builds the work-item list,
 * the horizontal photo strip and the camera/album popup. start asks the presenter for the details,
 * and the reply fills the screen through setDetails. A new photo is compressed, uploaded, appended
 * to the strip with id 0 and then registered with the server, while a deleted photo leaves the
 * strip at once and a delete request follows. Every request body is built from orderId.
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
import com.chad.library.adapter.base.listener.OnItemClickListener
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
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.view.sortlist.bean.SortModel
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.adapter.ConstructionPhotoAdapter
import com.renbera.sz.module_construction.adapter.QualityInspectionDetailsAdapter
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.ReceivingCarList
import com.renbera.sz.module_construction.bean.WorkProject
import com.renbera.sz.module_construction.bean.WorkQualityDetailDto
import com.renbera.sz.module_construction.bean.WorkQualityDetailResultDto
import com.renbera.sz.module_construction.bean.WorkShopServiceImageDto
import com.renbera.sz.module_construction.mvp.contract.QualityInspectionDetailsContract
import com.renbera.sz.module_construction.mvp.presenter.QualityInspectionDetailsPresenter
import com.renbera.sz.module_construction.utils.CommonUtil
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_quality_inspection_details.*
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.jetbrains.anko.textColor

/**
 * Also implements View.OnClickListener, so the two buttons, the photo area and the inspector row
 * all route through onClick.
 */
class QualityInspectionDetailsActivity :
    BaseMvpActivity<QualityInspectionDetailsContract.View, QualityInspectionDetailsContract.Presenter>(),
    QualityInspectionDetailsContract.View, View.OnClickListener {
    /**
     * Shows mData, the work items that setDetails replaces.
     */
    private var adapter: QualityInspectionDetailsAdapter? = null
    /**
     * Shows photoList; the delete handler indexes photoList with the adapter position, so the two
     * must stay in step.
     */
    private var photoListAdapter: ConstructionPhotoAdapter? = null
    private var popupItemAdapter: PopupAdapter? = null
    private var popupWindow: PopupWindowDialog? = null
    private var popupView: FrameLayout? = null
    /**
     * Popup labels; position 0 opens the camera and position 1 the album, matching the listener in
     * initPopupWindow.
     */
    private lateinit var camera: MutableList<String>
    private val mData: MutableList<WorkProject> = ArrayList()
    private var photoList: MutableList<ReceivingCarList> = ArrayList()
    /**
     * One loading dialog shared by the detail load, the pass request and each upload.
     */
    private var dialog: LoadingDialog? = null
    /**
     * Stays 0 if the intent carries no orderId extra; sent in every request this screen makes.
     */
    private var orderId = 0
    /**
     * Only 0 shows the inspector row (see initView).
     */
    private var fromWhere = 0
    /**
     * Confirmation dialog shown before a pass request is sent.
     */
    private var customProcess: CustomProgress? = null

    /**
     * Request codes for started screens, kept distinct so onActivityResult can tell the replies
     * apart; Constant.CAPTURE is routed alongside them.
     */
    companion object {
        const val OPEN_MORE_ALBUM = 1
        const val QualityInspectionDetails = 3
        const val EMPLOYEES = 2
    }

    override fun createPresenter(): QualityInspectionDetailsContract.Presenter {
        return QualityInspectionDetailsPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_quality_inspection_details
    }

    /**
     * Also called after a successful pass, so the screen reloads with the new status.
     */
    override fun start() {
        requestDetail()
    }

    override fun initView() {
        super.initView()
        constructionReturn.setOnClickListener { finish() }
        constructionTitle.text = "工单详情"
        constructionMenu.visibility = View.GONE
        // Read here, before any request is built, because every body uses it.
        orderId = intent.getIntExtra("orderId", 0)
        fromWhere = intent.getIntExtra("fromWhere", 0)
        // Created hidden; requestDetail, the pass action and the uploads show it.
        dialog = LoadingDialog.showDialog(this@QualityInspectionDetailsActivity,"正在加载...",false)

        customProcess = CustomProgress(this)

        // 返修 通过质检
        btn_repulse.setOnClickListener(this)
        btn_pass.setOnClickListener(this)
        photo_layout.setOnClickListener(this)
        cv_qualitative.setOnClickListener(this)
        // The inspector picker is offered only when fromWhere is 0.
        cv_qualitative.visibility = if (fromWhere == 0) View.VISIBLE else View.GONE
    }

    override fun initData() {
        adapter = QualityInspectionDetailsAdapter(R.layout.item_quality_inspection_details, mData)
        qualityRecycler.adapter = adapter
        // Disables item animations for the work-item list.
        qualityRecycler.itemAnimator = null
        adapter?.addChildClickViewIds(R.id.layout_arrow)
        adapter?.setOnItemChildClickListener(OnItemChildClickListener { _, _, _ -> })
        /****          照片         ♥****/
        camera = mutableListOf("拍照", "相册")
        initPopupWindow()
        // Photos scroll sideways in one row.
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        photoListAdapter = ConstructionPhotoAdapter(R.layout.item_construction_photo, photoList)
        photoRecycler.layoutManager = linearLayoutManager
        photoRecycler.adapter = photoListAdapter
        // The image opens a full-size viewer and the delete icon removes the photo.
        photoListAdapter?.addChildClickViewIds(R.id.footer_item_image, R.id.footer_item_delete)
        photoListAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.footer_item_image -> {
                        // Reads from the adapter's own data so the tapped row and the photo shown
                        // match.
                        val receivingCarList = adapter.data[position] as ReceivingCarList
                        ARouter.getInstance().build("/Order/PhotoShow")
                            .withString("photoPath", receivingCarList.picUrl).navigation()
                    }
                    R.id.footer_item_delete -> {
                        // A photo whose add reply has not arrived still has id 0, and that 0 is
                        // what the delete request carries.
                        photoList[position].stateId = 1
                        operationServiceImage(
                            photoList[position].picUrl ?: "",
                            photoList[position].id ?: 0,
                            false
                        )
                        // The row is removed without waiting for the server; a failed delete only
                        // shows a message and does not bring the row back.
                        photoListAdapter?.remove(position)
                    }
                }
            }
        })
    }

    /**
     * 请求详情
     */
    private fun requestDetail() {
        // The second slot carries an inspector id only in modifyChecker; a detail request sends
        // null there.
        val dto = WorkQualityDetailDto(orderId, null)
        // FormBody.create is the inherited RequestBody factory, so this is a plain JSON body, not
        // a form-encoded one.
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )
        // Dismissed again by getWorkQualityDetailById or by showError.
        dialog?.show()
        mPresenter?.getWorkQualityDetailById(body)
    }

    /**
     * Dismissing here keeps a failed request from leaving the loading dialog on screen.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog?.dismiss()
    }

    /**
     * 接收 获取详情
     */
    override fun getWorkQualityDetailById(data: HttpResult<WorkQualityDetailResultDto>) {
        // Dismissed whatever the result code.
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        data?.run {
            // Success fills the views only when biz is present; Fail shows the server message, or
            // a fallback when it is empty; any other code is ignored.
            when (code) {
                HttpStatus.Success -> {
                    biz?.let {
                        setDetails(it)
                    }
                }
                HttpStatus.Fail -> {
                    if (msg.isNullOrEmpty()) showMsg("获取详情失败，请重试")
                    else showMsg(msg)
                }
                else -> {}
            }
        }
    }

    /**
     * 接收 质检通过
     */
    override fun qCDemote(data: HttpResult<Any>) {
        // Reply to the pass request sent from the confirmation dialog in onClick.
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        data?.run {
            when (code) {
                HttpStatus.Success -> {
                    showMsg("质检通过成功")
                    // Reloads the details to show the updated status.
                    start()
                }
                HttpStatus.Fail -> {
                    if (!msg.isNullOrEmpty()) showMsg(msg)
                    else showMsg("质检通过失败，请重试")
                }
            }
        }
    }

    /**
     * 修理照片
     */
    private fun operationServiceImage(url: String, i: Int, isAdd: Boolean) {
        // The third value is the photo id: 0 for an add and the stored id for a delete; isAdd
        // chooses which request is sent.
        val dto = WorkShopServiceImageDto(orderId, url, i)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )
        if (isAdd) {
            mPresenter?.addWorkShopServiceImage(body)
        } else {
            mPresenter?.deleteWorkShopServiceImage(body)
        }

    }

    /**
     * 更改质检员
     */
    private fun modifyChecker(i: Int) {
        // i is the employee id chosen in the picker.
        val dto = WorkQualityDetailDto(orderId, i)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )
        // No loading dialog here; workShopModifyChecker reports only failures.
        mPresenter?.workShopModifyChecker(body)
    }

    override fun addWorkShopServiceImage(data: HttpResult<WorkQualityDetailDto>) {
        data?.run {
            when (code) {
                HttpStatus.Success -> {
                    // Photos added after an upload carry id 0 until the add request answers. Each
                    // reply fills only the earliest entry still at id 0, so several pending adds
                    // each keep their own id.
                    for (receivingCarList in photoList) {
                        if (receivingCarList.id == 0) {
                            receivingCarList.id =
                                biz.id
                            break
                        }
                    }
                }
                HttpStatus.Fail -> {
                    if (msg.isNullOrEmpty()) showMsg("新增照片失败，请重试")
                    else showMsg(msg)
                }
            }
        }
    }

    /**
     * Only failure is reported; the row was already removed in the delete handler.
     */
    override fun deleteWorkShopServiceImage(data: HttpResult<Any>) {
        data?.run {
            when (code) {
                HttpStatus.Fail -> {
                    if (msg.isNullOrEmpty()) showMsg("删除照片失败，请重试")
                    else showMsg(msg)
                }
            }
        }
    }

    /**
     * The new inspector name is already on screen, so a failure only shows a message.
     */
    override fun workShopModifyChecker(data: HttpResult<Any>) {
        data?.run {
            when (code) {
                HttpStatus.Fail -> {
                    if (msg.isNullOrEmpty()) showMsg("更改质检员失败，请重试")
                    else showMsg(msg)
                }
            }
        }
    }


    /**
     * 数据显示
     */
    private fun setDetails(data: WorkQualityDetailResultDto) {
        // Missing text fields show as empty strings.
        tv_car_no.text = data.carNo ?: ""
        tv_car_model.text = data.carModel ?: ""
        tv_start_time.text = data.startTime ?: ""
        tv_status.text = data.statusName ?: ""
        // The status colour comes from CommonUtil by statusId, using 0 when it is missing.
        tv_status.textColor = Color.parseColor(CommonUtil.getColorValue(data.statusId ?: 0))
        cv_qualitative.setContent(data.employeeName ?: "")
        // A logo is loaded only when its trimmed value starts with one of the four recognised host
        // prefixes and has something after that prefix. A value equal to just a prefix, an empty
        // value or an unknown host shows the placeholder. Glide receives data.logo untrimmed.
        data.logo.let {
            when {
                it.isNullOrEmpty() -> {
                    iv_logo.setImageResource(R.drawable.scan_automobile)
                }
                it.trim().startsWith("http://res.app.example") -> {
                    if (it.trim().replace("http://res.app.example", "").isNotEmpty())
                        Glide.with(this).load(data.logo).into(iv_logo)
                    else iv_logo.setImageResource(R.drawable.scan_automobile)
                }
                it.trim().startsWith("http://res.test.app.example") -> {
                    if (it.trim().replace("http://res.test.app.example", "").isNotEmpty())
                        Glide.with(this).load(data.logo).into(iv_logo)
                    else iv_logo.setImageResource(R.drawable.scan_automobile)
                }
                it.trim().startsWith("http://res.dev.test.app.example:58211") -> {
                    if (it.trim().replace("http://res.dev.test.app.example:58211", "").isNotEmpty())
                        Glide.with(this).load(data.logo).into(iv_logo)
                    else iv_logo.setImageResource(R.drawable.scan_automobile)
                }
                it.trim().startsWith("http://192.168.1.63:58211") -> {
                    if (it.trim().replace("http://192.168.1.63:58211", "").isNotEmpty())
                        Glide.with(this).load(data.logo).into(iv_logo)
                    else iv_logo.setImageResource(R.drawable.scan_automobile)
                }
                else -> {
                    iv_logo.setImageResource(R.drawable.scan_automobile)
                }
            }
        }
        // Photos are replaced only when the server returns at least one; a null or empty list
        // leaves the current photoList as it is. Each row keeps the server's id.
        val image = data.images
        if (image?.size ?: 0 > 0) {
            photoList.clear()
            for (i in image ?: ArrayList()) {
                photoList.add(ReceivingCarList(i.id, i.url, 0, 0, 0))
            }
            photoListAdapter?.notifyDataSetChanged()
        }

        // A null repairWork keeps the old items; an empty list clears them.
        val work = data.repairWork
        work?.let {
            mData.clear()
            mData.addAll(work)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_repulse -> {
                // A RESULT_OK reply from the repair screen closes this screen (see
                // onActivityResult).
                val intent = Intent(this, QualityRepulseActivity::class.java)
                intent.putExtra("orderId", orderId)
                startActivityForResult(intent, QualityInspectionDetails)
            }
            R.id.btn_pass -> {
                // The first listener cancels and the second confirms and sends the pass request.
                customProcess?.show(
                    "确定此车辆质检通过吗？",
                    View.OnClickListener { customProcess?.dismiss() },
                    View.OnClickListener {
                        customProcess?.dismiss()
                        val body = FormBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            Gson().toJson(WorkQualityDetailDto(orderId, null))
                        )
                        dialog?.show()
                        // The pass request uses the same body shape as the detail request, with no
                        // inspector id.
                        mPresenter?.qCDemote(body)
                    },
                    false,
                    null
                )
            }
            R.id.photo_layout -> {
                // At 50 or more photos the popup is not shown at all.
                if (photoListAdapter?.data?.size ?: 0 >= 50) {
                    showToast("您已超过添加图片上限，请删除后再尝试上传")
                    return
                }
                // The labels are set each time because the popup adapter starts empty.
                popupItemAdapter?.setNewData(camera)
                popupWindow?.showPopupWindow(popupView, quality_root_view)
            }
            R.id.cv_qualitative -> {
                // The picker's answer comes back under EMPLOYEES.
                ARouter.getInstance().build("/EmpChoose/OnlyEmployees").navigation(this, EMPLOYEES)
            }
        }
    }

    /**
     * 跳转接收回调
     *
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Each selected path is uploaded on its own; each upload shows the shared dialog, and
            // the first one to finish dismisses it.
            requestCode == OPEN_MORE_ALBUM && resultCode == Activity.RESULT_OK -> {
                var select: java.util.ArrayList<String>? = null
                if (data != null) {
                    select = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT)
                }
                if (select != null && select.size > 0) {
                    for (s in select) {
                        uploadAlbumFile(s)
                    }
                }
            }
            // The captured image is read from CameraTool.picFile in uploadCaptureFile.
            requestCode == Constant.CAPTURE && resultCode == Activity.RESULT_OK -> {
                uploadCaptureFile()
            }
            // The repair screen reported success, so this order is done here.
            requestCode == QualityInspectionDetails && resultCode == Activity.RESULT_OK -> {
                finish()
            }
            requestCode == EMPLOYEES && resultCode == Activity.RESULT_OK -> {
                val sortModel = data?.getSerializableExtra("onlyEmployees") as SortModel
                // The chosen name is shown at once, and its id is sent to the server.
                cv_qualitative.setContent(sortModel.name)
                modifyChecker(sortModel.id)
            }
        }
    }

    private fun initPopupWindow() {
        // Starts empty; onClick fills it with the camera labels before each showing.
        popupItemAdapter = PopupAdapter(R.layout.item_order_popup, ArrayList())
        popupView = View.inflate(
            this,
            R.layout.layout_order_popup_view,
            null
        ) as FrameLayout
        val recyclerView = popupView?.findViewById<RecyclerView>(R.id.order_popup_view_recyclerView)
        recyclerView?.adapter = popupItemAdapter
        popupWindow = PopupWindowDialog(
            R.style.order_popup_animStyle,
            true,
            PopupWindowDialog.ShowStyle.DOWM,
            this,
            null
        )
        // Positions follow the order of the camera labels.
        popupItemAdapter!!.setOnItemClickListener(OnItemClickListener { _, _, position ->
            // 0: 拍照, 1: 相册
            when (position) {
                0 -> openCamera()
                1 -> openMoreAlbum()
            }
        })
    }

    /**
     * 打开自定义的相册照片选择器，最多选择9张
     */
    fun openMoreAlbum() {
        // The selector's own camera is off because the popup already offers a separate camera
        // item.
        ImageSelector.builder()
            .useCamera(false)
            .setSingle(false)  //设置是否单选
            .canPreview(true) //是否可以预览图片
            .setMaxSelectCount(9)
            .start(this, OPEN_MORE_ALBUM) //打开相册
    }

    /**
     * 打开摄像头
     */
    fun openCamera() {
        CameraTool.capture(this)
    }

    /**
     * 上传相册的图片
     */
    private fun uploadAlbumFile(albumFilePath: String) {
        // Shown for each file, so several album uploads share one dialog.
        dialog?.show()
        try {
            var file = File(albumFilePath)
            // The compressed copy goes into a folder under Constant.ROOT_PATH and is named with
            // the current time in milliseconds.
            val compressedDir = Constant.ROOT_PATH + "/RenbeRa/Photos"
            val cameraOriginalPath = file.absolutePath
            val compressedImageName = "Compressed" + System.currentTimeMillis() + ".png"
            var compressedPath = CameraTool.compressImageAndSave(
                compressedDir,
                cameraOriginalPath,
                compressedImageName,
                80
            )
            // The compressed copy, not the picked original, is uploaded; unlike uploadCaptureFile,
            // this method does not delete the original.
            file = File(compressedPath)
            UploadRetrofitClient.getInstance().upLoadFile(
                "https://inapi.app.example/service/v1/ServiceRecord/FileUp",
                file,
                object : FileUploadObserver<ResponseBody>() {
                    override fun onUpLoadSuccess(responseBody: ResponseBody?) {
                        dialog?.dismiss()
                        // The raw response body is parsed into HttpResult<FileUpResultDto> using
                        // the TypeToken's generic type.
                        val listBaseBean = UploadResponseCovert.JSONTOBean(
                            responseBody!!,
                            object : TypeToken<HttpResult<FileUpResultDto>>() {}.type
                        ) as HttpResult<FileUpResultDto>
                        // Only a success with a non-empty picUrl adds a row. The row starts with
                        // id 0, and addWorkShopServiceImage later fills in the id the server
                        // assigns.
                        if (listBaseBean.code == HttpStatus.Success) {
                            val picUrl = listBaseBean.biz.picUrl
                            if (!picUrl.isNullOrEmpty()) {
                                photoListAdapter?.addData(
                                    ReceivingCarList(
                                        0,
                                        picUrl,
                                        0,
                                        0,
                                        0
                                    )
                                )
                                operationServiceImage(picUrl, 0, true)
                            }
                        }
                    }

                    // Album upload failures are also reported to the crash service.
                    override fun onUpLoadFail(e: Throwable?) {
                        dialog?.dismiss()
                        this@QualityInspectionDetailsActivity.showToast("上传失败，请重新上传")
                        CrashReport.postCatchedException(e)
                    }

                    override fun onProgress(progress: Int) {
                    }
                })

        } catch (e: Exception) {
            // Covers failures raised while compressing or starting the upload.
            showToast("上传失败，请重新上传")
            dialog?.dismiss()
        }

    }

    /**
     * 上传拍摄的照片
     */
    private fun uploadCaptureFile() {
        dialog?.show()
        try {
            // The camera screen wrote the photo to CameraTool.picFile.
            var file = File(CameraTool.picFile.absolutePath)
            val compressedDir = Constant.ROOT_PATH + "/RenbeRa/Photos"
            // The name is derived from the camera file's name, not from a timestamp.
            val compressedImageName = "Compressed" + CameraTool.picFile.name
            val cameraOriginalPath = file.absolutePath
            var compressedPath = CameraTool.compressImageAndSave(
                compressedDir,
                cameraOriginalPath,
                compressedImageName,
                80
            )
            file = File(compressedPath)
            //删除暂存文件
            if (CameraTool.picFile.exists()) {
                CameraTool.picFile.delete()
            }
            UploadRetrofitClient.getInstance().upLoadFile(
                "https://inapi.app.example/service/v1/ServiceRecord/FileUp",
                file,
                object : FileUploadObserver<ResponseBody>() {
                    override fun onUpLoadSuccess(responseBody: ResponseBody?) {
                        dialog?.dismiss()
                        val listBaseBean = UploadResponseCovert.JSONTOBean(
                            responseBody!!,
                            object : TypeToken<HttpResult<FileUpResultDto>>() {}.type
                        ) as HttpResult<FileUpResultDto>
                        if (listBaseBean.code == HttpStatus.Success) {
                            val picUrl = listBaseBean.biz.picUrl
                            if (!picUrl.isNullOrEmpty()) {
                                // Same as the album path: the row starts with id 0 until the add
                                // reply fills in the real id.
                                photoListAdapter?.addData(ReceivingCarList(0, picUrl, 0, 0, 0))
                                operationServiceImage(picUrl, 0, true)
                            }
                        }
                    }

                    // Unlike the album path, a failure here is not sent to the crash service.
                    override fun onUpLoadFail(e: Throwable?) {
                        dialog?.dismiss()
                        this@QualityInspectionDetailsActivity.showToast("上传失败，请重新上传")
                    }

                    override fun onProgress(progress: Int) {
                    }
                })
        } catch (e: Exception) {
            // Covers failures raised while compressing, deleting the temporary file or starting
            // the upload.
            showToast("上传失败，请重新上传")
            dialog?.dismiss()
        }
    }
}
