/*
 * Loads the car models for the group id passed in the intent and lists them, or shows an empty
 * view when there are none. initView builds the loading dialog and the title-bar buttons. initData
 * reads groupId and fills the brand, series and year headers from persisted preferences. start
 * then posts the request through the presenter, which answers with showModel or emptyModel. start
 * uses the dialog and groupId, so it must run after initView and initData. The Preference-backed
 * fields are persisted values that other screens read and write under the same keys.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.adapter.CarModelAdapter
import com.renbera.sz.module_query.bean.CarModelDto
import com.renbera.sz.module_query.bean.CarModelResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.mvp.contract.SelectCarModelContract
import com.renbera.sz.module_query.mvp.presenter.SelectCarModelPresenter

import okhttp3.FormBody
import okhttp3.MediaType

/**
 * 选择车型页面
 */
class SelectCarModelActivity : BaseMvpActivity<SelectCarModelContract.View, SelectCarModelContract.Presenter>(), SelectCarModelContract.View {

    /**
     * Dereferenced with !! in start, showModel and emptyModel, so any of these throws if called
     * before initView sets it.
     */
    private var dialog: LoadingDialog? = null

    // 选择车辆信息从哪里开始
    // 0: 创建车辆, 1: 预约, 2: 提车单, 3: 综修单, 4: 提车工单, 5: 综修工单
    private var SELECT_CAR_INFO_FROM: Int by Preference("SELECT_CAR_INFO_FROM", 0)

    /**
     * Stays empty until initData reads the extra, and is the only value placed in the request DTO.
     */
    private var groupId: String = ""
    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)

    /**
     * The preference keys differ from some property names ("BRAND_NAME", "CAR_YEAR_NAME"), so
     * other screens must write under those exact keys.
     */
    private var CAR_BRAND_NAME: String by Preference("BRAND_NAME", "")
    private var CAR_SERIES: String by Preference("CAR_SERIES", "")
    private var CAR_YEAR: String by Preference("CAR_YEAR_NAME", "")
    private var CAR_MODEL: String by Preference("CAR_MODEL", "")

    private var BRAND_ID: Int by Preference("BRAND_ID", 0)
    private var CARLINE_ID: Int by Preference("CARLINE_ID", 0)
    /**
     * Together with CAR_MODEL, cleared to 0 and "" by both title-bar buttons.
     */
    private var MODEL_ID: Int by Preference("MODEL_ID", 0)

    override fun createPresenter(): SelectCarModelContract.Presenter {
        return SelectCarModelPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_select_car_model
    }

    override fun start() {
        // When offline no request is sent and the dialog is never shown, so the list keeps its
        // layout defaults.
        if (NetWorkUtil.isConnected()) {
            val carBrandDto = CarModelDto(groupId)

            // The body is the Gson JSON text of CarModelDto, sent with a JSON media type.
            val requestBodyS =
                FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(carBrandDto)
                )
            // Shown before the request; only showModel or emptyModel dismiss it.
            dialog!!.show()
            mPresenter?.showModel(requestBodyS)
        } else {
            showMsg("网络无法连接")
        }
    }

    override fun initView() {
        super.initView()

        findViewById<TextView>(R.id.queryTitle).text = "选择车型"

        findViewById<FrameLayout>(R.id.queryReturn).setOnClickListener {
            // Clears the persisted model choice before leaving, so a later reader sees "" and 0
            // rather than an earlier model.
            CAR_MODEL = ""
            MODEL_ID = 0
            finish()
        }

        // Created once and kept, so start can show it and the callbacks can dismiss it.
        dialog = this.let { LoadingDialog.showDialog(it, "载入中...", false) }

        findViewById<TextView>(R.id.queryMenu).text = "完成"
        findViewById<TextView>(R.id.queryMenu).setOnClickListener {
            CAR_MODEL = ""
            MODEL_ID = 0
            // Navigates back by the stored origin; a value outside 0 to 6 does nothing. This
            // screen is not finished here.
            when (SELECT_CAR_INFO_FROM) {
                0 -> ARouter.getInstance().build("/Car/CreateOrEdit").navigation()
                1 -> ARouter.getInstance().build("/Query/CreateOrEditReservation").navigation()
                2 -> ARouter.getInstance().build("/Order/PickOrder").navigation()
                3 -> ARouter.getInstance().build("/Order/SynthesizeOrder").navigation()
                4 -> ARouter.getInstance().build("/Order/PickDetail").navigation()
                5 -> ARouter.getInstance().build("/Order/SynthesizeDetail").navigation()
                6 -> ARouter.getInstance().build("/Order/SynthesizeRapidOrder").navigation()
            }
        }
    }

    override fun initData() {
        super.initData()

        // Throws if the launching screen did not supply "groupId".
        groupId = intent.getStringExtra("groupId")!!

        findViewById<TextView>(R.id.brand).text = CAR_BRAND_NAME
        findViewById<TextView>(R.id.series).text = CAR_SERIES
        findViewById<TextView>(R.id.selectModel).text = CAR_YEAR
    }

    /**
     * Only a success code with a non-null, non-empty list shows the list. For example, success
     * with a list of size 0, or any other code, shows the empty view with the server message if
     * there is one.
     */
    override fun showModel(data: HttpResult<List<CarModelResultDto>>) {
        dialog!!.dismiss()
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                findViewById<RecyclerView>(R.id.selectCarSeries).layoutManager =
                    LinearLayoutManager(this@SelectCarModelActivity)
                // Keeps up to 1000 off-screen item views instead of recycling them.
                findViewById<RecyclerView>(R.id.selectCarSeries).setItemViewCacheSize(1000)
                findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.GONE
                findViewById<RecyclerView>(R.id.selectCarSeries).visibility = View.VISIBLE

                findViewById<RecyclerView>(R.id.selectCarSeries).adapter =
                    CarModelAdapter(this@SelectCarModelActivity, data.biz)
            } else {
                if (!data.msg.isNullOrEmpty()) {
                    showMsg(data.msg)
                }
                findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.selectCarSeries).visibility = View.GONE
            }
        } else {
            if (!data.msg.isNullOrEmpty()) {
                showMsg(data.msg)
            }
            findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.selectCarSeries).visibility = View.GONE
        }
    }

    /**
     * Does the same as the failure branch of showModel: it dismisses the dialog, shows any message
     * and switches to the empty view.
     */
    override fun emptyModel(data: HttpResult<List<CarModelResultDto>>) {
        dialog!!.dismiss()
        if (!data.msg.isNullOrEmpty()) {
            showMsg(data.msg)
        }
        findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.selectCarSeries).visibility = View.GONE
    }
}
