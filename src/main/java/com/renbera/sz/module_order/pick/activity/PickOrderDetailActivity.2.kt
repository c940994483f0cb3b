package com.renbera.sz.module_order.pick.activity

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dinuscxj.progressbar.CircleProgressBar
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CreateReceivingCarOrderDto
import com.renbera.sz.module_order.bean.DisplayCheck
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.bean.ReceivingCarImage
import com.renbera.sz.module_order.pick.adapter.PickPicsAdapter
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderDetailContract
import io.reactivex.disposables.Disposable

/**
 * - Desc: 客户靠后接车相关详情
 */
class PickOrderDetailActivity :
    BaseMvpActivity<PickOrderDetailContract.View, PickOrderDetailContract.Presenter>(), PickOrderDetailContract.View {

    private var outChecks: MutableList<OutCheck>? = null
    internal var outParts: MutableList<DisplayCheck>? = null
    internal var outPics: MutableList<ReceivingCarImage>? = null
    private var allOutPics: MutableList<ReceivingCarImage>? = null
    private var latestParam: CreateReceivingCarOrderDto? = null
    private var picsAdapter: PickPicsAdapter? = null  //接车照片适配器
    private var weChatDisposable: Disposable? = null //微信相关订阅者
    internal var signBase64: String? = null   //签字的base64编码
    private var withObjStrs: MutableList<String>? = null
    private var withObjIds: MutableList<Int?>? = null

    override fun initData() {
        super.initData()

        /**
         * 点击签字按钮
         */
        findViewById<FrameLayout>(R.id.signLayout).setOnClickListener(SignLayoutClickListener(
            this))
        findViewById<RelativeLayout>(R.id.cusAfter).visibility = View.VISIBLE

        /**
         * 点击车型选择
         */
        findViewById<FrameLayout>(R.id.carModelLayout).setOnClickListener(CarModelClickListener(
            this))

        /**
         * 扫一扫
         */
        findViewById<ImageView>(R.id.scanVin).setOnClickListener(ScanVinClickListener(this))
        withObjIds = mutableListOf()
        withObjStrs = mutableListOf()
        outParts = mutableListOf()
        outPics = mutableListOf()
        allOutPics = mutableListOf()
        outChecks = mutableListOf()
        // outPics must be created before this adapter, since the adapter is built from that list.
        picsAdapter = PickPicsAdapter(this, outPics!!)
        findViewById<RecyclerView>(R.id.checkRecycler).layoutManager = LinearLayoutManager(this as Context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.checkRecycler).adapter = picsAdapter

    }
    override fun start() {
        /**
         * 初始化出厂检查值
         */
        initOutCheckValue()

        /**
         * 初始化服务顾问
         */
        initAdvisers()

        /**
         * 初始化出场检查部位和检查值的集合
         */
        initOutCheckParts()

        findViewById<TextView>(R.id.orderMenu).setOnClickListener(OrderMenuClickListener(this))

        /**
         * 点击出厂检查
         */
        findViewById<FrameLayout>(R.id.checkLayout).setOnClickListener(CheckLayoutClickListener(this))

        /**
         * 点击接车时间
         */
        findViewById<FrameLayout>(R.id.pickDateLayout).setOnClickListener(PickDateClickListener(this))


        /**
         * 点击旧件处理
         */
        findViewById<FrameLayout>(R.id.orderHandleLayout).setOnClickListener(OrderHandleClickListener(this))


    }

    /***
     * 是否修改过创建提交单
     */
    internal fun ifModified(): Boolean {
        var ifModified = false
        // With no saved order to compare against, this always reports unmodified.
        if (latestParam != null) {

            /**
             * 车架号信息
             */
            if (latestParam!!.engineNumber != null && findViewById<EditText>(R.id.engineNo).text.toString().trim() != latestParam!!.engineNumber) {
                ifModified = true
            }
            if (findViewById<EditText>(R.id.vin).text.toString().trim() != latestParam!!.vin) {
                ifModified = true
            }
            if (latestParam!!.carModel != null && CAR_MODEL != latestParam!!.carModel) {
                ifModified = true
            }

            /**
             * 接车时间
             */
            if (findViewById<TextView>(R.id.pickDate).text.toString().trim() != latestParam!!.startTime) {
                ifModified = true
            }


            /**
             * 车辆基本信息   行驶里程   剩余油量  废旧 件  车上东西
             */
            if (latestParam!!.carBandId == null || BRAND_ID != latestParam!!.carBandId) {
                ifModified = true
            }
            if (latestParam!!.carLineId == null || CARLINE_ID != latestParam!!.carLineId) {
                ifModified = true
            }
            if (latestParam!!.carModelId == null || MODEL_ID != latestParam!!.carModelId) {
                ifModified = true
            }
            // An empty mileage field matches a saved mileage of 0; any other saved value with an
            // empty field counts as a change.
            if (latestParam!!.mileage != null) {
                if ("".equals(findViewById<EditText>(R.id.entryRide).text.toString().trim())) {
                    if (latestParam!!.mileage != 0) {
                        ifModified = true
                    }
                } else {
                    if (findViewById<EditText>(R.id.entryRide).text.toString().trim().toInt() != latestParam!!.mileage) {
                        ifModified = true
                    }
                }
            }
            // The oil gauge is compared as text, so a progress of 50 must equal a saved restOil of
            // "50".
            if (findViewById<CircleProgressBar>(R.id.oilProgress).progress.toString() != latestParam!!.restOil) {
                ifModified = true
            }
            // The handling choice is compared by the id looked up from its label, not by the label
            // itself.
            if (getOldHandleId(findViewById<TextView>(R.id.orderHandle).text.toString().trim()) != latestParam!!.oldStockPart) {
                ifModified = true
            }
            if (findViewById<TextView>(R.id.carThings).text.toString().trim() != latestParam!!.inCarObj) {
                ifModified = true
            }
            if (findViewById<TextView>(R.id.carThings).text.toString().trim() != latestParam!!.inCarObj) {
                ifModified = true
            }

            /**
             * 接车人和问题描述
             */
            if (latestParam!!.employeeId != null && latestParam!!.employeeId != 0 && getAdviserId(findViewById<TextView>(R.id.pickPeo).text.toString().trim()) != latestParam!!.employeeId) {
                ifModified = true
            }
            if (findViewById<EditText>(R.id.problemDesc).text.toString().trim() != latestParam!!.faultDesc) {
                ifModified = true
            }

            // Both helpers run only when the saved list is non-empty, and each returns false when
            // the screen's list is empty, so an emptied list is not flagged.
            if (latestParam!!.displayChecks != null && latestParam!!.displayChecks!!.size > 0 && judgeDisplayParts(latestParam!!)) {
                ifModified = true
            }
            if (latestParam!!.receivingcarImages != null && latestParam!!.receivingcarImages!!.size > 0 && judgeDisplayPics(
                    latestParam!!
                )
            ) {
                ifModified = true
            }


            // Two null signatures compare equal, so an order saved unsigned stays unmodified until
            // a signature is drawn.
            if (signBase64 != latestParam!!.signName) {
                ifModified = true
            }

        }

        return ifModified

    }


    /***
     * 判断展示照片集是否修改过
     */
    private fun judgeDisplayPics(param: CreateReceivingCarOrderDto): Boolean {
        var ifModifiedx = false
        if (outPics != null && outPics!!.size > 0) {
            // The comparison depends on order: the same URLs in a different order count as a
            // change.
            if (outPics!!.size != param.receivingcarImages!!.size) {
                ifModifiedx = true

            } else {
                for (t in outPics!!.indices) {
                    if (outPics!![t].picUrl != param.receivingcarImages!![t].picUrl) {
                        ifModifiedx = true
                    }
                }
            }
        }
        return ifModifiedx

    }


    /***
     * 判断外观检查部位集合是否修改过
     */
    private fun judgeDisplayParts(param: CreateReceivingCarOrderDto): Boolean {
        var ifModifed = false
        if (outParts != null && outParts!!.size > 0) {
            if (outParts!!.size != param.displayChecks!!.size) {
                ifModifed = true
            } else {
                for (j in outParts!!.indices) {
                    // A part differs if either its position id or its check value id differs at
                    // the same index.
                    if (outParts!![j].postionId != param.displayChecks!![j].postionId || outParts!![j].checkValueId != param.displayChecks!![j].checkValueId) {
                        ifModifed = true
                    }
                }
            }
        }
        return ifModifed
    }





    override fun onDestroy() {
        // Dispose the WeChat subscription so it cannot call back into a destroyed activity.
        if (weChatDisposable != null && !weChatDisposable!!.isDisposed) {
            weChatDisposable!!.dispose()
        }
        // Reset the shared car selection read by ifModified, so the next screen does not start
        // from this one's choices.
        CAR_BRAND_NAME = ""
        CAR_SERIES = ""
        CAR_YEAR = ""
        CAR_MODEL = ""
        BRAND_ID = 0
        CARLINE_ID = 0
        MODEL_ID = 0

        super.onDestroy()
    }


}
