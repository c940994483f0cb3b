package com.renbera.sz.module_order.pick.activity

import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.dinuscxj.progressbar.CircleProgressBar
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.constant.Const
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CarPartsPstionResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.FlowControlRequestDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.PickUpInfo
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderDetailContract
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

class PickOrderDetailActivity : BaseMvpActivity<PickOrderDetailContract.View, PickOrderDetailContract.Presenter>(), PickOrderDetailContract.View {
    /**
     * Every marker flag starts false, so its marker stays hidden until a flow-control response
     * sets it to true.
     */
    var flagVin = false
    var flagEngine = false
    var flagModel = false
    var flagOil = false
    var flagProblemDesc = false
    var flagOldHandle = false
    var flagPickPhoto = false
    var flagSign = false
    private var partsIds: List<CarPartsPstionResultDto>? = null
    private var checkIds: List<CarPartsPstionResultDto>? = null
    var pickUpInfo: PickUpInfo? = null
    private fun initProgress() {
        val oilControl = findViewById<SeekBar>(R.id.oilControl)
        oilControl.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only progress values from 0 to 100 match a branch below. Any other value still moves
            // the ring but keeps its previous colour.
            override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromUser: Boolean) {
                val oilProgress = findViewById<CircleProgressBar>(R.id.oilProgress)
                oilProgress.progress = progress
                // Ring colour goes from red (empty) to green (full) in quarter steps
                when (progress) {
                    0 -> {
                        // Start and end colours are always set equal, so each band draws a single
                        // flat colour rather than a gradient.
                        oilProgress.progressStartColor = Color.parseColor("#FF0000")
                        oilProgress.progressEndColor = Color.parseColor("#FF0000")
                        oilProgress.progressTextColor = Color.parseColor("#FF0000")

                    }
                    in 1..25 -> {
                        oilProgress.progressStartColor = Color.parseColor("#F46600")
                        oilProgress.progressEndColor = Color.parseColor("#F46600")
                        oilProgress.progressTextColor = Color.parseColor("#F46600")

                    }
                    in 26..50 -> {
                        oilProgress.progressStartColor = Color.parseColor("#EF9700")
                        oilProgress.progressEndColor = Color.parseColor("#EF9700")
                        oilProgress.progressTextColor = Color.parseColor("#EF9700")

                    }
                    in 51..75 -> {
                        oilProgress.progressStartColor = Color.parseColor("#E9C600")
                        oilProgress.progressEndColor = Color.parseColor("#E9C600")
                        oilProgress.progressTextColor = Color.parseColor("#E9C600")

                    }
                    in 76..100 -> {
                        oilProgress.progressStartColor = Color.parseColor("#22D000")
                        oilProgress.progressEndColor = Color.parseColor("#22D000")
                        oilProgress.progressTextColor = Color.parseColor("#22D000")
                    }
                }
            }

            override fun onStartTrackingTouch(seekbar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekbar: SeekBar?) {

            }
        })
    }

    /**
     * Only code 100301 with a non-empty list replaces checkIds. Any other code, a null list or an
     * empty list leaves the previous value, which may still be null.
     */
    override fun queryOutCheckValue(data: HttpResult<List<CarPartsPstionResultDto>>) {
        if (data.code == 100301){
            if (data.biz != null && data.biz.size > 0){
                checkIds = data.biz
            }
        }
    }

    /**
     * Sends a default BaseRequest as a JSON body. The reply arrives through queryOutCheckValue.
     */
    private fun initOutCheckValue() {
        val request = BaseRequest()
        val body: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(request)
        )
        mPresenter?.queryOutCheckValue(body)
    }

    /**
     * The detail view is built only after the parts list arrives, so initDetail can rely on
     * partsIds being non-null. A different code or an empty list never triggers initDetail.
     */
    override fun queryOutCheckParts(data: HttpResult<List<CarPartsPstionResultDto>>) {
        if (data.code == 100301){
            if (data.biz != null && data.biz.size > 0){
                partsIds = data.biz
                initDetail()
            }
        }
    }

    /**
     * Same JSON body as initOutCheckValue. Its reply goes to queryOutCheckParts, which calls
     * initDetail.
     */
    private fun initOutCheckParts() {
        val request = BaseRequest()
        val body: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(request)
        )
        mPresenter?.queryOutCheckParts(body)
    }

    /**
     * Applies the current flags to all eight markers at once. Keep the flag-to-view pairs the same
     * as in queryFlowControl.
     */
    private fun initVisibility(){
        findViewById<TextView>(R.id.vinFlag).visibility = if (flagVin) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.carModelFlag).visibility = if (flagModel) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.engineFlag).visibility = if (flagEngine) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.problemDescFlag).visibility = if (flagProblemDesc) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.pickPhotoFlag).visibility = if (flagPickPhoto) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.orderHandleFlag).visibility = if (flagOldHandle) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.oilControlFlag).visibility = if (flagOil) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.signFlag).visibility = if (flagSign) View.VISIBLE else View.GONE
    }

    private fun requestFlowControl(){
        val flowControlRequestDto: FlowControlRequestDto
        val mKeys = mutableListOf<Int>()
        // Requests only group key 1. Its entries come back in queryFlowControl as the string keys
        // "93" to "100".
        mKeys.add(1)
        flowControlRequestDto = FlowControlRequestDto(mKeys)
        val body: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(flowControlRequestDto)
        )
        mPresenter?.queryFlowControl(body)
    }

    /**
     * Keys are matched as strings. Unknown keys are ignored, and a flag whose key is missing from
     * the response keeps its earlier value. The response code is not checked here.
     */
    override fun queryFlowControl(data: HttpResult<List<FlowControlDto>>) {
        for (dto in data.biz){
            when(dto.key){
                "93" -> {
                    flagVin = dto.value
                    findViewById<TextView>(R.id.vinFlag).visibility = if (flagVin) View.VISIBLE else View.GONE
                }
                "94" -> {
                    flagModel = dto.value
                    findViewById<TextView>(R.id.carModelFlag).visibility = if (flagModel) View.VISIBLE else View.GONE
                }
                "95" -> {
                    flagEngine = dto.value
                    findViewById<TextView>(R.id.engineFlag).visibility = if (flagEngine) View.VISIBLE else View.GONE
                }
                "97" -> {
                    flagPickPhoto = dto.value
                    findViewById<TextView>(R.id.pickPhotoFlag).visibility = if (flagPickPhoto) View.VISIBLE else View.GONE
                }
                "98" -> {
                    flagOldHandle = dto.value
                    findViewById<TextView>(R.id.orderHandleFlag).visibility = if (flagOldHandle) View.VISIBLE else View.GONE
                }
                "99" -> {
                    flagOil = dto.value
                    findViewById<TextView>(R.id.oilControlFlag).visibility = if (flagOil) View.VISIBLE else View.GONE
                }
                "96" -> {
                    flagProblemDesc = dto.value
                    findViewById<TextView>(R.id.problemDescFlag).visibility = if (flagProblemDesc) View.VISIBLE else View.GONE
                }
                "100" -> {
                    flagSign = dto.value
                    findViewById<TextView>(R.id.signFlag).visibility = if (flagSign) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun queryCarByVinFail(data: HttpResult<VinSearchCarResultDto>) {
    }

    /**
     * The private setter means only this activity can write these keys, while other classes can
     * still read them.
     */
    var Key_VisitOrderDetail by Preference(this,Const.KEFP_VISIT_PICK_ORDER_DETAIL, false)
        private set
    var Key_CreateOrder by Preference(this,Const.KEFP_CREATE_PICK_ORDER, false)
        private set
    var Key_ModifyVisitEmployee by Preference(this,Const.KEFP_MODIFT_VISIT_EMPLOYEE, false)
        private set
    var Key_VisitCustomerDetail by Preference(this,Const.KEFP_VISIT_CUSTOMER_DETAIL, false)
        private set
    var SELECT_CAR_INFO_FROM by Preference(this, Const.SELECT_CAR_INFO_FROM,1)
    private var CAR_BRAND_NAME: String? by Preference(this,Const.EDIT_NAME_CAR_BRAND,"")
    private var CAR_SERIES: String? by Preference(this,Const.EDIT_NAME_CAR_SERIES,"")
    private var CAR_YEAR: String? by Preference(this,Const.EDIT_NAME_CAR_YEAR,"")
    private var CAR_MODEL: String? by Preference(this,Const.EDIT_NAME_CAR_MODEL,"")
    private var BRAND_ID by Preference(this,Const.EDIT_CAR_BRAND_ID,0)
    private var CARLINE_ID by Preference(this,Const.EDIT_CAR_SERIES_ID,0)
    private var MODEL_ID by Preference(this,Const.EDIT_CAR_MODEL_ID,0)
    private var PLATE_REGEX_RULE: String? by Preference(this,Const.PLATE_REGEX_RULE,"")
    var VIN_REGEX_RULE: String? by Preference(this,Const.VIN_REGEX_RULE,"")
        private set
}
