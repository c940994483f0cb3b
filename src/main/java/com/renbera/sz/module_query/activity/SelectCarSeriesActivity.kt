/*
 * Lets the user pick a car series for a brand, in a mode chosen by the searchType extra. In mode 0
 * it takes the brand from intent extras, saves its name and id into Preference-backed fields and
 * asks the presenter's showSeries for the lines. In any other mode it takes a serialized
 * KzCarBrandResultDto and calls queryKzCarLine instead. The presenter answers through showSeries,
 * emptySeries or queryKzCarLine, and each of these first dismisses the loading dialog that start
 * shows. initView must run before initData and start, because it sets searchType and creates that
 * dialog.
 */
package com.renbera.sz.module_query.activity

import androidx.recyclerview.widget.LinearLayoutManager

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
import com.renbera.sz.module_query.adapter.CarSeriesAdapter
import com.renbera.sz.module_query.adapter.KzCarSeriesAdapter
import com.renbera.sz.module_query.bean.CarBrandLineDto
import com.renbera.sz.module_query.bean.CarBrandLineResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.mvp.contract.SelectCarSeriesContract
import com.renbera.sz.module_query.mvp.presenter.SelectCarSeriesPresenter

import kotlinx.android.synthetic.main.activity_select_car_series.*

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

class SelectCarSeriesActivity : BaseMvpActivity<SelectCarSeriesContract.View, SelectCarSeriesContract.Presenter>(), SelectCarSeriesContract.View {

    /**
     * Integer brand id from the "CarBrandId" extra, copied into BRAND_ID in mode 0; brandId below
     * is the string id sent in the series request instead.
     */
    private var CarBrandId:Int=0

    /**
     * Chooses which route the menu tap opens in mode 0; this class reads it but never writes it.
     */
    var SELECT_CAR_INFO_FROM:Int by Preference("SELECT_CAR_INFO_FROM", 0)
    private var brandName: String = ""
    private var brandId: String = ""

    var kzCarBrand: KzCarBrandResultDto?=null

    var searchType:Int=0

    private var dialog: LoadingDialog?=null

    private var TOKEN: String by Preference("TOKEN", "")

    private var STORE_ID: Int by Preference("STORE_ID", 0)

    /**
     * Of the selection fields from here to MODEL_ID, only CAR_BRAND_NAME and BRAND_ID are set
     * here; the back button clears all of them, and the menu tap clears all but the brand.
     */
    private var CAR_BRAND_NAME:String by Preference("BRAND_NAME","")

    private var CAR_SERIES:String by Preference("CAR_SERIES","")

    private var CAR_YEAR:String by Preference("CAR_YEAR_NAME","")

    private var CAR_MODEL:String by Preference("CAR_MODEL","")

    private var BRAND_ID:Int by Preference("BRAND_ID",0)

    private var CARLINE_ID:Int by Preference("CARLINE_ID",0)

    private var MODEL_ID:Int by Preference("MODEL_ID",0)

    override fun createPresenter(): SelectCarSeriesContract.Presenter {
        return SelectCarSeriesPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_select_car_series
    }

    override fun start() {
        // Connectivity is checked before the dialog is shown, so an offline start only shows a
        // message and sends no request.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }

        if (searchType==0) {
            val carLineBringDto = CarBrandLineDto(brandId)

            // The body is the Gson JSON of the DTO, sent with a JSON content type.
            val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(carLineBringDto))

            dialog!!.show()

            mPresenter?.showSeries(body)
        }else{
            // Only the brand name is filled; the other three fields go out as empty strings.
            val carLineBringDto = KzCarBrandDto(kzCarBrand?.brandName,"","","")

            val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(carLineBringDto))

            dialog!!.show()

            mPresenter?.queryKzCarLine(body)
        }
    }

    override fun initData() {
        if (searchType==0){
            brandName = intent.getStringExtra("brandName")
            brandId = intent.getStringExtra("brandId")
            CarBrandId = intent.getIntExtra("CarBrandId", 0)

            // Every '#' is stripped before display, e.g. "#Audi" shows as "Audi"; in both branches
            // the trimmed displayed text becomes CAR_BRAND_NAME.
            if (brandName.contains("#")){
                selectModel.text=brandName.replace("#","")

                CAR_BRAND_NAME = selectModel.text.toString().trim()
            }else{
                selectModel.text=brandName

                CAR_BRAND_NAME = selectModel.text.toString().trim()
            }

            BRAND_ID=CarBrandId
        }else{
            // If the extra is absent, kzCarBrand stays null and the title view keeps its layout
            // text.
            val kzCarBrand = intent.getSerializableExtra("kzCarBrand")
            if (kzCarBrand != null) {
                this.kzCarBrand = kzCarBrand as KzCarBrandResultDto
                selectModel.text=this.kzCarBrand?.brandName
            }
        }

        selectCarSeries.layoutManager = LinearLayoutManager(this)

        // Lets up to 1000 off-screen item views be kept without rebinding.
        selectCarSeries.setItemViewCacheSize(1000)

        queryMenu.setOnClickListener {
            // Series, year, model and their ids are reset while brand name and BRAND_ID are kept,
            // so the next screen starts from only the chosen brand.
            if (searchType==0) {
                CAR_SERIES = ""
                CAR_YEAR = ""
                CAR_MODEL = ""
                CARLINE_ID = 0
                MODEL_ID = 0

                // Values other than 0 to 6 match no branch, so the tap navigates nowhere.
                when (SELECT_CAR_INFO_FROM) {
                    //1.开单车型选择
                    0 -> {
                        ARouter.getInstance().build("/Car/CreateOrEdit").navigation()
                    }
                    //2.预约车型选择
                    1 -> {
                        ARouter.getInstance().build("/Query/CreateOrEditReservation").navigation()
                    }
                    //3.提车车型选择
                    2 -> {
                        ARouter.getInstance().build("/Order/PickOrder").navigation()
                    }
                    //4.交车车型选择
                    3 -> {
                        ARouter.getInstance().build("/Order/SynthesizeOrder").navigation()
                    }
                    //5.提车车型选择
                    4 -> {
                        ARouter.getInstance().build("/Order/PickDetail").navigation()
                    }
                    //6.交车车型选择
                    5 -> {
                        ARouter.getInstance().build("/Order/SynthesizeDetail").navigation()
                    }
                    6 -> {
                        ARouter.getInstance().build("/Order/SynthesizeRapidOrder").navigation()
                    }
                }
            }else{
                // In the other mode, the tap hands the brand object on to the purchase screen
                // under the same "kzCarBrand" key it arrived with.
                ARouter.getInstance().build("/Repository/KuaizhunPurchase").withSerializable("kzCarBrand",kzCarBrand).navigation()
            }
        }
    }

    override fun initView() {
        super.initView()

        queryTitle.text = "选择车系"

        searchType = intent.getIntExtra("searchType", 0)

        // Back clears every selection field, the brand included, before closing.
        queryReturn.setOnClickListener {
            CAR_BRAND_NAME = ""
            BRAND_ID = 0
            CAR_SERIES = ""
            CAR_YEAR = ""
            CAR_MODEL = ""
            CARLINE_ID = 0
            MODEL_ID = 0

            finish()
        }


        dialog = LoadingDialog.showDialog(this, "载入中...", false)

        this.queryMenu.text="完成"
    }

    /**
     * The list is filled only on a success code with at least one item; an empty success or any
     * other code shows the server message, if there is one.
     */
    override fun showSeries(data: HttpResult<List<CarBrandLineResultDto>>) {
        dialog!!.dismiss()

        when(data.code){
            HttpStatus.Success->{
                if (data.biz!=null&&data.biz.size>0) {
                    selectCarSeries.adapter = CarSeriesAdapter(this, data.biz)
                }else{
                    if (!data.msg.isNullOrEmpty()) {
                        showMsg(data.msg)
                    }
                }
            }
            else->{
                if (!data.msg.isNullOrEmpty()) {
                    showMsg(data.msg)
                }
            }
        }
    }

    /**
     * Empty-result callback: it only closes the dialog and shows the server message, leaving any
     * adapter already set in place.
     */
    override fun emptySeries(data: HttpResult<List<CarBrandLineResultDto>>) {
        dialog!!.dismiss()

        if (!data.msg.isNullOrEmpty()) {
            showMsg(data.msg)
        }
    }

    override fun queryKzCarLine(data: HttpResult<List<KzCarBrandResultDto>>) {
        dialog!!.dismiss()

        when(data.code){
            HttpStatus.Success->{
                if (data.biz!=null&&data.biz.size>0) {
                    // The adapter gets the parent brand along with its lines.
                    selectCarSeries.adapter = KzCarSeriesAdapter(this, data.biz,kzCarBrand!!)
                }else{
                    if (!data.msg.isNullOrEmpty()) {
                        showMsg(data.msg)
                    }
                }
            }
            else->{
                if (!data.msg.isNullOrEmpty()) {
                    showMsg(data.msg)
                }
            }
        }
    }
}
