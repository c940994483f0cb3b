/*
 * Lets the user pick a car model year in one of two modes, chosen by the "searchType" intent
 * extra. In mode 0 the brand and series come from shared preferences, and the family id is posted
 * as JSON through the presenter's showYear. In any other mode the brand and series objects come
 * from the intent and are posted through queryKzCarYear. Each presenter callback dismisses the
 * loading dialog, then either fills the list with an adapter or shows the server message. initView
 * must run first, because initData relies on searchType and start relies on dialog, and both are
 * set there.
 */
package com.renbera.sz.module_query.activity

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.KzCarBrandDto
import com.renbera.sz.baselibs.bean.KzCarBrandResultDto
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.adapter.CarYearAdapter
import com.renbera.sz.module_query.adapter.KzCarYearAdapter
import com.renbera.sz.module_query.bean.CarGroupDto
import com.renbera.sz.module_query.bean.CarGroupResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.mvp.contract.SelectCarYearContract
import com.renbera.sz.module_query.mvp.presenter.SelectCarYearPresenter
import okhttp3.FormBody
import okhttp3.MediaType

class SelectCarYearActivity : BaseMvpActivity<SelectCarYearContract.View, SelectCarYearContract.Presenter>(), SelectCarYearContract.View {

    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)

    /**
     * 0 selects the preference-based family lookup; any other value selects the object-based
     * lookup.
     */
    private var searchType: Int = 0
    /**
     * Set only when searchType is nonzero; the menu click and queryKzCarYear dereference both this
     * field and kzCarSeries with !!, so that mode needs both intent extras.
     */
    private var kzCarBrand: KzCarBrandResultDto? = null
    private var kzCarSeries: KzCarBrandResultDto? = null
    private var brandName: String = ""
    private var familyId: String = ""

    /**
     * Each Preference-delegated field reads and writes the shared-preference key shown, so its
     * value persists across screens; CAR_YEAR is stored under "CAR_YEAR_NAME".
     */
    private var CAR_BRAND_NAME: String by Preference("BRAND_NAME", "")
    private var CAR_SERIES: String by Preference("CAR_SERIES", "")
    private var CAR_YEAR: String by Preference("CAR_YEAR_NAME", "")
    private var CAR_MODEL: String by Preference("CAR_MODEL", "")
    private var BRAND_ID: Int by Preference("BRAND_ID", 0)
    private var CARLINE_ID: Int by Preference("CARLINE_ID", 0)
    private var MODEL_ID: Int by Preference("MODEL_ID", 0)

    /**
     * Read only when the menu is clicked in mode 0, to pick the route to open next.
     */
    private var SELECT_CAR_INFO_FROM: Int by Preference("SELECT_CAR_INFO_FROM", 0)

    private var dialog: LoadingDialog? = null

    override fun createPresenter(): SelectCarYearContract.Presenter {
        return SelectCarYearPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_select_car_year
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.queryTitle).text = "选择年款"

        searchType = intent.getIntExtra("searchType", 0)

        // Going back clears the series, model and year selections and their ids but keeps the
        // brand, so the previous screen resumes at the brand level.
        findViewById<FrameLayout>(R.id.queryReturn).setOnClickListener {
            CAR_SERIES = ""
            CARLINE_ID = 0
            CAR_MODEL = ""
            MODEL_ID = 0
            CAR_YEAR = ""
            finish()
        }
        // Created hidden; start shows it before each request, and every callback dismisses it.
        dialog = LoadingDialog.showDialog(this, "载入中...", false)

        findViewById<TextView>(R.id.queryMenu).text = "完成"
    }

    override fun initData() {

        if (searchType == 0) {
            familyId = intent.getStringExtra("familyId")

            findViewById<TextView>(R.id.brand).text = CAR_BRAND_NAME

            findViewById<TextView>(R.id.selectSeries).text = CAR_SERIES
        } else {
            if (intent.getSerializableExtra("kzCarBrand") != null) {
                kzCarBrand = intent.getSerializableExtra("kzCarBrand") as KzCarBrandResultDto
                findViewById<TextView>(R.id.brand).text = kzCarBrand?.brandName
            }
            if (intent.getSerializableExtra("kzCarSeries") != null) {
                kzCarSeries = intent.getSerializableExtra("kzCarSeries") as KzCarBrandResultDto
                // Displayed as "factory|cars", for example "F|C" for factory F and cars C.
                findViewById<TextView>(R.id.selectSeries).text = "${kzCarSeries?.factory}|${kzCarSeries?.cars}"
            }
        }

        findViewById<RecyclerView>(R.id.selectCarSeries).layoutManager = LinearLayoutManager(this)
        // Keeps up to 1000 off-screen item views cached rather than rebinding them on scroll.
        findViewById<RecyclerView>(R.id.selectCarSeries).setItemViewCacheSize(1000)

        findViewById<TextView>(R.id.queryMenu).setOnClickListener {
            if (searchType == 0) {
                // Clears only the model and year before leaving, so the brand and series chosen
                // earlier survive.
                CAR_MODEL = ""
                MODEL_ID = 0
                CAR_YEAR = ""
                // SELECT_CAR_INFO_FROM picks the return route; any value outside 0..6 navigates
                // nowhere.
                when (SELECT_CAR_INFO_FROM) {
                    0 -> ARouter.getInstance().build("/Car/CreateOrEdit").navigation()
                    1 -> ARouter.getInstance().build("/Query/CreateOrEditReservation").navigation()
                    2 -> ARouter.getInstance().build("/Order/PickOrder").navigation()
                    3 -> ARouter.getInstance().build("/Order/SynthesizeOrder").navigation()
                    4 -> ARouter.getInstance().build("/Order/PickDetail").navigation()
                    5 -> ARouter.getInstance().build("/Order/SynthesizeDetail").navigation()
                    6 -> ARouter.getInstance().build("/Order/SynthesizeRapidOrder").navigation()
                }
            } else {
                // The receiving screen gets the brand at index 0 and the series at index 1.
                val lists = ArrayList<KzCarBrandResultDto>()
                lists.add(kzCarBrand!!)
                lists.add(kzCarSeries!!)
                ARouter.getInstance().build("/Repository/KuaizhunPurchase").withSerializable("kzCarBrandSeries", lists).navigation()
            }
        }
    }

    /**
     * 启动查询
     */
    override fun start() {
        // With no connection, only a message is shown; the dialog stays hidden and no request is
        // sent.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        if (searchType == 0) {
            // The request body is the JSON form of a CarGroupDto built from familyId alone.
            val carGroupDto = CarGroupDto(familyId)

            val json = Gson().toJson(carGroupDto)

            // FormBody.create resolves to OkHttp's inherited RequestBody.create, so the body is
            // the raw JSON string, not form fields.
            val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            dialog!!.show()
            mPresenter?.showYear(requestBody)
        } else {
            // Any missing brand or series object leaves the matching JSON field null.
            val kzCarBrandDto = KzCarBrandDto(kzCarBrand?.brandName, kzCarSeries?.factory, kzCarSeries?.cars, kzCarBrand?.firstLetter)

            val json = Gson().toJson(kzCarBrandDto)

            val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            dialog!!.show()
            mPresenter?.queryKzCarYear(requestBody)
        }
    }

    /**
     * The list gets an adapter only for a success code with a non-null, non-empty list; every
     * other case just shows msg when it is non-empty and leaves the previous adapter in place.
     */
    override fun showYear(data: HttpResult<List<CarGroupResultDto>>) {
        dialog!!.dismiss()
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz != null && data.biz!!.size > 0) {
                    findViewById<RecyclerView>(R.id.selectCarSeries).adapter = CarYearAdapter(this, data.biz!!)
                } else {
                    data.msg.let {
                        if (!it.isNullOrEmpty()) showMsg(it)
                    }
                }
            }
            else -> {
                data.msg.let {
                    if (!it.isNullOrEmpty()) showMsg(it)
                }
            }
        }
    }

    /**
     * Only dismisses the dialog and surfaces any non-empty message; the list is not touched.
     */
    override fun emptyYear(data: HttpResult<List<CarGroupResultDto>>) {
        dialog!!.dismiss()
        data.msg.let {
            if (!it.isNullOrEmpty()) showMsg(it)
        }
    }

    /**
     * Follows the same branches as showYear, but the adapter also receives the brand and series
     * objects.
     */
    override fun queryKzCarYear(data: HttpResult<List<KzCarBrandResultDto>>) {
        dialog!!.dismiss()
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz != null && data.biz!!.size > 0) {
                    findViewById<RecyclerView>(R.id.selectCarSeries).adapter = KzCarYearAdapter(this, data.biz!!, kzCarBrand!!, kzCarSeries!!)
                } else {
                    data.msg.let {
                        if (!it.isNullOrEmpty()) showMsg(it)
                    }
                }
            }
            else -> {
                data.msg.let {
                    if (!it.isNullOrEmpty()) showMsg(it)
                }
            }
        }
    }

}
