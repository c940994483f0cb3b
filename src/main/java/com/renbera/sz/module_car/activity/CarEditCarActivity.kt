/*
 * Edits a car's extended record. It fills a form from the MoreInfo passed in the launching Intent,
 * and the user can change fields, rescan a vehicle licence, pick a unit and add photos before
 * saving through the presenter. Saving is a chain of three requests: a VIN lookup whose callback
 * settles the brand, line and model fields; a basic-info update built from those and from
 * Preference-backed customer values; and, once that callback returns, the detailed update read
 * straight from the views. The rank and insurance-company lists loaded at start turn the chosen
 * names back into ids, and any name that cannot be resolved becomes 0. One LoadingDialog, created
 * in initView, is shown before the VIN lookup and the detailed update and is dismissed by each
 * result or error callback, while the back key first compares the form with the original MoreInfo
 * field by field.
 */
package com.renbera.sz.module_car.activity

import android.content.Intent
import android.os.Environment
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.donkingliang.imageselector.utils.ImageSelector
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.baselibs.utils.ImageUtil
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.adapter.CheckPicsAdapter
import com.renbera.sz.module_car.adapter.PopupAdapter
import com.renbera.sz.module_car.bean.CheckPhoto
import com.renbera.sz.module_car.bean.CustomerSoureResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.InsuranceCompanyResultDto
import com.renbera.sz.module_car.bean.ModifyCarInfoDto
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_car.bean.MoreInfo
import com.renbera.sz.module_car.bean.ServiceRecordModifyCarInfoDto
import com.renbera.sz.module_car.bean.UnitResultDto
import com.renbera.sz.module_car.bean.VinSearchCarDto
import com.renbera.sz.module_car.bean.VinSearchCarResultDto
import com.renbera.sz.module_car.mvp.contract.EditCarContract
import com.renbera.sz.module_car.mvp.presenter.EditCarPresenter

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

import java.io.File

/**
 * Implements the contract's view callbacks, each of which the presenter calls with an HttpResult.
 * The state they share lives in the fields of this class, mostly mutable vars written by setData
 * and the result handlers and read by the listener classes constructed with this activity.
 */
class CarEditCarActivity : BaseMvpActivity<EditCarContract.View,EditCarContract.Presenter>(),EditCarContract.View,CheckPicsAdapter.SizeStateListener {
    /**
     * Only wires the save button and requests the rank and insurance lists. Those lists arrive
     * asynchronously, so their rows get click listeners only inside queryCarRank and
     * queryInsuranceCompany.
     */
    override fun start() {
        findViewById<Button>(R.id.saveCarInfo).setOnClickListener(VinSearchClickListener(this))
        initCarRank()
        initInsurance()
    }

    /**
     * VIN码查询车型信息
     */
    fun searchCarByVin(vinStr : String){
        // The VIN is wrapped in a DTO and sent as a JSON body. The dialog shown here stays up
        // through the whole save chain until modifyCarSuccess, modifyCarFailure or showError
        // dismisses it.
        val dto = VinSearchCarDto(
            vinStr
        )
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        dialog?.show()
        mPresenter?.queryCarByVin(body)
    }
    /**
     * VIN查询车型信息回调
     */
    override fun queryCarByVin(data:HttpResult<VinSearchCarResultDto>){
        // On success with a biz, the model name and the three ids replace whatever an earlier
        // lookup left, and brand, series and year are blanked. On a failed lookup the ids are
        // cleared and the model name falls back to entry 1 of the scanned licence list. On success
        // with a null biz the stored values are left as they were. Every path ends in
        // modifyCarBasicInfo.
        if (data.code == HttpStatus.Success) {
            val biz = data.biz
            if (null != biz) {
                resetCarModelInfo()
                CAR_MODEL = biz.vehicleName ?: ""
                CAR_BRAND_NAME = ""
                CAR_SERIES = ""
                CAR_YEAR = ""
                // A null or 0 id becomes 0 and any other id is kept, so a brandId of 57 gives
                // BRAND_ID 57.
                BRAND_ID = if (biz.brandId == null || biz.brandId == 0) 0 else biz.brandId!!
                CARLINE_ID = if (biz.carlineId == null || biz.carlineId == 0) 0 else biz.carlineId!!
                MODEL_ID = if (biz.modelId == null || biz.modelId == 0) 0 else biz.modelId!!
            }
        }else{
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""
            BRAND_ID = 0
            CARLINE_ID = 0
            MODEL_ID = 0
            CAR_MODEL = vehicleInfo!![1]
        }
        modifyCarBasicInfo()
    }

    /**
     * Blanks every model field, so nothing from an earlier lookup survives into the request built
     * by modifyCarBasicInfo.
     */
    private fun resetCarModelInfo(){
        CAR_BRAND_NAME = ""
        CAR_SERIES = ""
        CAR_YEAR = ""
        CAR_MODEL = ""
        BRAND_ID = 0
        CARLINE_ID = 0
        MODEL_ID = 0
    }

    /**
     * Sends the customer and model part of the edit. The detailed fields go later in modifyCar,
     * which runs only from the modifyUser callback, so this request must come first.
     */
    private fun modifyCarBasicInfo(){
        //检查车牌号是否符合车牌规则
        ifComplexPlate = !CarInfoValidateUtil.isCarNo(EDIT_CUSTOMER_PLATE, PLATE_REGEX_RULE)
        var carName = ""
        // The model year is the first four characters of a model name that contains "款", so "2018款
        // X" gives "2018". A name without that character sends an empty year.
        if(!CAR_MODEL.isNullOrEmpty() && CAR_MODEL.contains("款")){
            carName = CAR_MODEL.substring(0,4)
        }
        // A plate that fails PLATE_REGEX_RULE is sent with isspecial 1 and a matching one with 0.
        // vehicleInfo must already hold a scanned licence list, because entry 6 is sent as the
        // VIN. customerTypeId is null when CarMainActivity.instance is null.
        val dto = ServiceRecordModifyCarInfoDto(
            carId = carId,
            carTypeId = carBelong,
            customerId = customerId,
            carNo = EDIT_CUSTOMER_PLATE,
            vin = vehicleInfo!![6],
            brandId = BRAND_ID,
            carlineId = CARLINE_ID,
            modelId = MODEL_ID,
            customBrand = CAR_BRAND_NAME,
            customLine = CAR_SERIES,
            customModel = CAR_MODEL,
            modelYear = carName,
            customerName = EDIT_CUSTOMER_NAME,
            customerMobile = EDIT_CUSTOMER_MOBILE,
            isspecial = if(ifComplexPlate) 1 else 0,
            customerTypeId = CarMainActivity.instance?.customerTypeId
        )
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.modifyUser(body)
    }

    /**
     * Goes on to the detailed update without looking at data, so a basic-info update that reports
     * a failure still leads to modifyCar.
     */
    override fun modifyUser(data:HttpResult<Any>){
        modifyCar()
    }

    /**
     * 获取车辆等级列表
     */
    private fun initCarRank(){
        // An unmodified BaseRequest is sent as the JSON body, and the list comes back through
        // queryCarRank.
        val requestParams = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(requestParams))
        mPresenter?.queryCarRank(body)
    }

    /**
     * 获取保险公司列表
     */
    private fun initInsurance(){
        // Skipped when offline. In that case the insurance row never gets its click listener from
        // this class, and getCompanyId resolves every name to 0.
        if(NetWorkUtil.isConnected()){
            val requestParams = BaseRequest()
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(requestParams))
            mPresenter?.queryInsuranceCompany(body)
        }
    }

    /**
     * These delegates read and write through Preference under the quoted keys, with the given
     * defaults. The brand, line, year, model and id values are overwritten on each VIN lookup,
     * while the EDIT_CUSTOMER_*, PLATE_REGEX_RULE and CarMainPlate values are only read in this
     * class.
     */
    private  var CAR_BRAND_NAME : String by Preference("BRAND_NAME", "")
    private  var CAR_SERIES : String by Preference("CAR_SERIES", "")
    private  var CAR_YEAR : String by Preference("CAR_YEAR_NAME", "")
    private  var CAR_MODEL : String by Preference("CAR_MODEL", "")
    private  var BRAND_ID : Int by Preference("BRAND_ID", 0)
    private  var CARLINE_ID : Int by Preference("CARLINE_ID", 0)
    private  var MODEL_ID : Int by Preference("MODEL_ID", 0)
    private  var EDIT_CUSTOMER_NAME by Preference("EDIT_CUSTOMER_NAME","")
    private  var EDIT_CUSTOMER_MOBILE by Preference("EDIT_CUSTOMER_MOBILE","")
    private  var EDIT_CUSTOMER_PLATE by Preference("EDIT_CUSTOMER_PLATE","")
    private  var PLATE_REGEX_RULE by Preference("PLATE_REGEX_RULE","")
    private  var CarMainPlate : String by Preference("CarMainPlate", "")

    /**
     * Set on each save from the plate check and sent as isspecial.
     */
    private var ifComplexPlate = false

    /**
     * 手动编辑修改车辆信息回调
     */
    override fun modifyCarSuccess(data: HttpResult<ModifyCarInfoResultDto>) {
        // On a success code the server message or the default text is shown and an EditInfoSuccess
        // event is posted. The car main screen is then opened with the stored plate, carId, and
        // the customer id taken from more rather than from the customerId field, and this screen
        // finishes. Any other code keeps the screen open so the user can save again.
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            if (data.msg.isNullOrEmpty()){
                showMsg("更新车辆信息成功")
            }else{
                showMsg(data.msg)
            }

            EventBus.getDefault().post(MessageEvent("EditInfoSuccess"))
            ARouter.getInstance().build("/Car/main").withString("plateNumber",CarMainPlate).withInt("carId",carId).withInt("customerId",(more?.customerMoreInfo?.customerId?.toInt())!!).navigation()
            finish()
        } else {
            if (data.msg.isNullOrEmpty()){
                showMsg("更新车辆信息失败，请重试")
            }else{
                showMsg(data.msg)
            }
        }
    }
    /**
     * Unlike modifyCarSuccess, this never checks the code. It dismisses the dialog if it is
     * showing, then shows the server message or the retry text.
     */
    override fun modifyCarFailure(data: HttpResult<ModifyCarInfoResultDto>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.msg.isNullOrEmpty()){
            showMsg("更新车辆信息失败，请重试")
        }else{
            showMsg(data.msg)
        }
    }
    /**
     * 获取保险公司列表回调
     */
    override fun queryInsuranceCompany(data: HttpResult<List<InsuranceCompanyResultDto>>) {
        // Keeps the DTO list for getCompanyId and, in insurances, the names in the same order. An
        // empty or unsuccessful result leaves both null and the row without a listener. Each item
        // name must be non-null.
        val biz = data.biz
        if (data.code == HttpStatus.Success) {
            if (biz != null && biz.size > 0) {
                insurances = mutableListOf()
                insuranceCompany = biz
                for (item in biz){
                    insurances?.add(item.name!!)
                }
                findViewById<FrameLayout>(R.id.carInsuranceLayout).setOnClickListener(InsuranceClickListener(this))
            }
        }
    }

    /**
     * Follows the same pattern as the insurance list: rankArray feeds getRank, ranks holds the
     * names in order, and the rank row becomes clickable only after a non-empty successful result.
     */
    override fun queryCarRank(data: HttpResult<List<CustomerSoureResultDto>>) {
        val biz = data.biz
        if (data.code == HttpStatus.Success) {
            if (biz != null && biz.size > 0) {
                rankArray = biz
                ranks = mutableListOf()
                for (item in biz){
                    ranks?.add(item.name!!)
                }
                findViewById<FrameLayout>(R.id.carRankLayout).setOnClickListener(CarRankClickListener(this))
            }
        }
    }

    /**
     * 获取车辆等级
     */
    private fun getRank(rank: String): Int {
        // Searches linearly for an exact name match and returns 0 when the list is null or empty
        // or no item matches. A carRank text that setData took from carLevelName therefore
        // resolves to an id only if the rank list has loaded and contains that same name.
        if (rankArray != null && rankArray!!.size > 0) {
            for (item in rankArray!!) {
                if (rank == item.name) {
                    return item.id!!
                }
            }
        }
        return 0
    }

    /**
     * 网络请求失败回调
     */
    override fun showError(errorMsg: String) {
        // Whatever request failed, the user sees the save-failure text, because this handler does
        // not tell the requests apart.
        super.showError(errorMsg)
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        showMsg("更新车辆信息失败，请重试")
    }
    /**
     * Reads every detail field straight from the views and sends the second update. The ids come
     * from current state (carBelong, carTypeParam, useAs, unitId) and from getCompanyId and
     * getRank, which yield 0 for names they cannot resolve.
     */
    fun modifyCar() {
        var nowDistance = 0
        // An empty mileage field sends 0; otherwise the trimmed text is parsed, so " 12000 " sends
        // 12000. The advised mileage below follows the same rule.
        if (findViewById<EditText>(R.id.nowDistance).text.isNotEmpty()) {
            nowDistance = findViewById<EditText>(R.id.nowDistance).text.toString().trim().toInt()
        }

        var adviseDistance = 0
        if (findViewById<EditText>(R.id.adviseDistance).text.isNotEmpty()) {
            adviseDistance = findViewById<EditText>(R.id.adviseDistance).text.toString().trim().toInt()
        }

        // Photos the adapter has marked for deletion go into deleteList, and addList collects the
        // urls held in uploadPics.
        val deleteList = mutableListOf<String>()
        if (null != adapter) {
            if (adapter!!.deletePics != null && adapter!!.deletePics!!.size > 0) {
                deleteList.addAll(adapter!!.deletePics!!)
            }
        }
        val addList = mutableListOf<String>()
        // A photo still uploading, or whose upload failed, has no url yet and is not sent.
        for (onePhoto in uploadPics) {
            onePhoto.url?.let { addList.add(it) }
        }
        //检查网络连接
        if (!NetWorkUtil.isConnected()) {
            // The connectivity check comes after the lists are gathered but before the dialog is
            // shown and the request is sent. When offline, nothing is sent.
            showToast("网络无法连接")
            return
        }
        // The arguments are positional, so their order must match the ModifyCarInfoDto
        // constructor. vehicleBase64 stays empty unless a licence image came back through the
        // REQUEST_VEHICLE result.
        val dto = ModifyCarInfoDto(
            carId,
            nowDistance,
            adviseDistance,
            findViewById<TextView>(R.id.maintainDate).text.toString().trim(),
            findViewById<TextView>(R.id.tvAnnualTime).text.toString().trim(),
            getCompanyId(findViewById<TextView>(R.id.tvInsurance).text.toString().trim()),
            findViewById<TextView>(R.id.tvInsuranceExpiry).text.toString().trim(),
            carBelong,
            carTypeParam,
            getRank(findViewById<TextView>(R.id.carRank).text.toString().trim()),
            findViewById<EditText>(R.id.carColor).text.toString().trim(),
            findViewById<EditText>(R.id.engineNo).text.toString().trim(),
            useAs,
            findViewById<TextView>(R.id.registerDate).text.toString().trim(),
            findViewById<EditText>(R.id.carOwner).text.toString().trim(),
            findViewById<EditText>(R.id.carOwnerPhone).text.toString().trim(),
            findViewById<EditText>(R.id.frontWheelModel).text.toString().trim(),
            findViewById<EditText>(R.id.backWheelModel).text.toString().trim(),
            findViewById<EditText>(R.id.outputVolume).text.toString().trim(),
            unitId,
            vehicleBase64,
            addList,
            deleteList
        )
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        dialog!!.show()
        mPresenter?.modifyCar(body)
    }

    //判断信息是否修改了
    private var backInfo: MoreInfo? = null
    private fun isModify(): Boolean {
        return if (backInfo == null) false else backInfo != more
    }
    /**
     * Compares each form field with the matching value in more.carMoreInfo and returns true if any
     * differs; with no carMoreInfo it returns false. The rules mirror setData so that an untouched
     * form compares equal. For example, a null stored mileage is shown as "0" and counts as
     * unchanged only while the field still reads "0".
     */
    fun checkIfModify(): Boolean {
        var isModify = false
        if (more?.carMoreInfo != null) {
            var nowDistance: Int? = 0
            if (more!!.carMoreInfo!!.mileAge == null) {
                if (findViewById<EditText>(R.id.nowDistance).text.toString().trim() != "0") {
                    isModify = true
                }
            } else {
                nowDistance = more!!.carMoreInfo!!.mileAge
                // toIntOrNull turns an empty or non-numeric field into null, which differs from
                // any stored mileage. A stored 5000 against "5000" is unchanged, but against "" it
                // is changed.
                if (nowDistance != findViewById<EditText>(R.id.nowDistance).text.toString().trim().toIntOrNull()) {
                    isModify = true
                }
            }

            var adviseDistance: Int? = 0
            if (more!!.carMoreInfo!!.nextMaintenanceMileAge == null) {
                if (findViewById<EditText>(R.id.adviseDistance).text.toString().trim() != "0") {
                    isModify = true
                }
            } else {
                adviseDistance = more!!.carMoreInfo!!.nextMaintenanceMileAge
                if (adviseDistance != findViewById<EditText>(R.id.adviseDistance).text.toString().trim().toIntOrNull()) {
                    isModify = true
                }
            }

            // Date and text fields follow one rule: a stored value is compared, trimmed, with the
            // trimmed field, and a missing stored value counts as changed only if the field is
            // non-empty.
            if (!more!!.carMoreInfo!!.nextMaintenanceTime.isNullOrEmpty()) {
                if (more!!.carMoreInfo!!.nextMaintenanceTime!!.trim() != findViewById<TextView>(R.id.maintainDate).text.toString().trim()) {
                    isModify = true
                }
            } else {
                if (findViewById<TextView>(R.id.maintainDate).text.toString().trim().isNotEmpty()) {
                    isModify = true
                }
            }
            if (!more!!.carMoreInfo!!.annualDue.isNullOrEmpty()) {
                if (more!!.carMoreInfo!!.annualDue!!.trim() != findViewById<TextView>(R.id.tvAnnualTime).text.toString().trim()) {
                    isModify = true
                }
            } else {
                if (findViewById<TextView>(R.id.tvAnnualTime).text.toString().trim().isNotEmpty()) {
                    isModify = true
                }
            }
            // The company is compared by id after resolving the shown name through getCompanyId.
            // If the insurance list has not loaded, any stored id other than 0 reads as changed.
            if (more!!.carMoreInfo!!.businessExpireCompanyId != null) {
                if (getCompanyId(findViewById<TextView>(R.id.tvInsurance).text.toString().trim()) != more!!.carMoreInfo!!.businessExpireCompanyId!!.toInt()) {
                    isModify = true
                }
            } else {
                if (findViewById<TextView>(R.id.tvInsurance).text.toString().trim().isNotEmpty()) {
                    isModify = true
                }
            }
            if (!more!!.carMoreInfo!!.insuranceexpires.isNullOrEmpty()) {
                if (more!!.carMoreInfo!!.insuranceexpires!!.trim() != findViewById<TextView>(R.id.tvInsuranceExpiry).text.toString().trim()) {
                    isModify = true
                }
            } else {
                if (findViewById<TextView>(R.id.tvInsuranceExpiry).text.toString().trim().isNotEmpty()) {
                    isModify = true
                }
            }

            // setData shows the individual option (1) when no ownership is stored, so only a
            // switch to 2 counts as a change there.
            if (more!!.carMoreInfo!!.carAttributeTypeId == null) {
                if (carBelong == 2) {
                    isModify = true
                }
            } else if (carBelong != more!!.carMoreInfo!!.carAttributeTypeId) {
                isModify = true
            }

            // The unit is compared only when the stored car belongs to a company (2), so unit
            // changes on a stored individual car are not counted.
            if (more!!.carMoreInfo!!.carAttributeTypeId != null && more!!.carMoreInfo!!.carAttributeTypeId == 2) {
                if (more!!.carMoreInfo!!.unitId != null) {
                    if (unitId != more!!.carMoreInfo!!.unitId) {
                        isModify = true
                    }
                } else {
                    if (findViewById<TextView>(R.id.carUnit).text.toString().trim().isNotEmpty()) {
                        isModify = true
                    }
                }
            }

            // Compares the stored type id with carTypeParam rather than with the text in carType.
            if (more!!.carMoreInfo!!.cartypeId != null) {
                if (more!!.carMoreInfo!!.cartypeId != carTypeParam) {
                    isModify = true
                }
            } else {
                if (findViewById<TextView>(R.id.carType).text.toString().isNotEmpty()) {
                    isModify = true
                }
            }

            // The shown rank name is resolved through getRank. With the rank list unloaded this
            // gives 0, so any stored level id other than 0 reads as changed.
            if (more!!.carMoreInfo!!.carLevelId != null) {
                if (more!!.carMoreInfo!!.carLevelId != getRank(findViewById<TextView>(R.id.carRank).text.toString().trim())) {
                    isModify = true
                }
            } else {
                if (findViewById<TextView>(R.id.carRank).text.toString().trim().isNotEmpty()) {
                    isModify = true
                }
            }
            // Color, engine number, owner name, tyre sizes and displacement treat a stored value
            // that is blank after trimming the same as a missing one.
            if (more!!.carMoreInfo!!.color != null && more!!.carMoreInfo!!.color!!.trim().isNotEmpty()) {
                if (more!!.carMoreInfo!!.color!!.trim() != findViewById<EditText>(R.id.carColor).text.toString().trim()) {
                    isModify = true
                }
            } else {
                if (findViewById<EditText>(R.id.carColor).text.toString().trim().isNotEmpty()) {
                    isModify = true
                }
            }
            if (more!!.carMoreInfo!!.engineNumber != null && more!!.carMoreInfo!!.engineNumber!!.trim().isNotEmpty()) {
                if (more!!.carMoreInfo!!.engineNumber!!.trim() != findViewById<EditText>(R.id.engineNo).text.toString().trim()) {
                    isModify = true
                }
            } else {
                if (findViewById<EditText>(R.id.engineNo).text.toString().trim().isNotEmpty()) {
                    isModify = true
                }
            }

            if (!more!!.carMoreInfo!!.buyTime.isNullOrEmpty()) {
                if (more!!.carMoreInfo!!.buyTime!!.trim() != findViewById<TextView>(R.id.registerDate).text.toString().trim()) {
                    isModify = true
                }
            } else {
                if (findViewById<TextView>(R.id.registerDate).text.toString().trim().isNotEmpty()) {
                    isModify = true
                }
            }

            if (more!!.carMoreInfo!!.ownerName != null && more!!.carMoreInfo!!.ownerName!!.trim().isNotEmpty()) {
                if (more!!.carMoreInfo!!.ownerName!!.trim() != findViewById<EditText>(R.id.carOwner).text.toString().trim()) {
                    isModify = true
                }
            } else {
                if (findViewById<EditText>(R.id.carOwner).text.toString().trim().isNotEmpty()) {
                    isModify = true
                }
            }

            if (more!!.carMoreInfo!!.qltgg != null && more!!.carMoreInfo!!.qltgg!!.trim().isNotEmpty()) {
                if (more!!.carMoreInfo!!.qltgg!!.trim() != findViewById<EditText>(R.id.frontWheelModel).text.toString().trim()) {
                    isModify = true
                }
            } else {
                if (findViewById<EditText>(R.id.frontWheelModel).text.toString().trim().isNotEmpty()) {
                    isModify = true
                }
            }

            if (more!!.carMoreInfo!!.hltgg != null && more!!.carMoreInfo!!.hltgg!!.trim().isNotEmpty()) {
                if (more!!.carMoreInfo!!.hltgg!!.trim() != findViewById<EditText>(R.id.backWheelModel).text.toString().trim()) {
                    isModify = true
                }
            } else {
                if (findViewById<EditText>(R.id.backWheelModel).text.toString().trim().isNotEmpty()) {
                    isModify = true
                }
            }

            if (more!!.carMoreInfo!!.displacement != null && more!!.carMoreInfo!!.displacement!!.trim().isNotEmpty()) {
                if (more!!.carMoreInfo!!.displacement!!.trim() != findViewById<EditText>(R.id.outputVolume).text.toString().trim()) {
                    isModify = true
                }
            } else {
                if (findViewById<EditText>(R.id.outputVolume).text.toString().trim().isNotEmpty()) {
                    isModify = true
                }
            }
            // As with ownership, setData defaults useAs to 1 when none is stored, so only 2 counts
            // as a change.
            if (more!!.carMoreInfo!!.usingNatureId != null) {
                if (useAs != more!!.carMoreInfo!!.usingNatureId) {
                    isModify = true
                }
            } else {
                if(useAs == 2){
                    isModify = true
                }
            }

            // A null or empty stored number matches only an empty field. A stored number shorter
            // than 11 or longer than 15 characters is treated as no number, and the field must then
            // read "无手机号". For example, a stored "12345" counts as unchanged only against "无手机号".
            if (more!!.carMoreInfo!!.ownerMobile.isNullOrEmpty()) {
                if (findViewById<EditText>(R.id.carOwnerPhone).text.toString().trim().isNotEmpty()) {
                    isModify = true
                }
            } else if (more!!.carMoreInfo!!.ownerMobile!!.length > 15 || more!!.carMoreInfo!!.ownerMobile!!.length < 11) {
                if (findViewById<EditText>(R.id.carOwnerPhone).text.toString().trim() != "无手机号") {
                    isModify = true
                }
            } else {
                if (more!!.carMoreInfo!!.ownerMobile!!.trim() != findViewById<EditText>(R.id.carOwnerPhone).text.toString().trim()) {
                    isModify = true
                }
            }
        }
        return isModify
    }



    private var insuranceCompany: List<InsuranceCompanyResultDto>? = null
    //图片选择请求码
    val ALBUMCODE = 101
    /**
     * Request codes matched in onActivityResult; REQUEST_VEHICLE and REQUEST_UNIT below play the
     * same role.
     */
    val OPEN_MORE_ALBUM = 102
    private var more: MoreInfo? = null
    private var carId: Int = 0
    private var customerId: Int = 0
    /**
     * The recognised licence entries from the latest scan, set in onActivityResult. Saving reads
     * them by index with !!.
     */
    @JvmField var vehicleInfo: ArrayList<String>? = null

    private var REQUEST_VEHICLE = 4369
    var REQUEST_UNIT = 8738
    private var vehicleImagePath = ""
    var vehicleBase64 = ""
    @JvmField var types = arrayOf("小型轿车", "大型汽车", "专用汽车", "特种车", "三轮摩托车")
    /**
     * carBelong is 1 for individual and 2 for company, useAs is 1 for non-commercial and 2 for
     * commercial, and carTypeParam holds the getCarType code.
     */
    internal var carBelong = 1
    internal var carTypeParam = 1
    internal var useAs = 1
    /**
     * Name lists in the same order as rankArray and insuranceCompany; each stays null until its
     * list loads.
     */
    var ranks : MutableList<String>? = null
    var insurances : MutableList<String>? = null
    private var unitId = 0 //单位id
    private var rankArray: List<CustomerSoureResultDto>? = null
    private var dialog: LoadingDialog? = null
    private var currentTextView: View? = null
    /**
     * Handles every result this screen starts: licence scan, licence confirmation, unit choice,
     * multi-album selection and camera capture. Every branch except the camera one needs both a
     * non-null Intent and RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A camera result with request 26214 goes to the else branch below, whether or not the
        // camera returned an Intent: the photo is read from CameraTool.picFile.
        if (null != data && resultCode == RESULT_OK && requestCode != Constant.CAPTURE) {
            if (requestCode == GlobalKey.MAIN_SCAN_VL) {
                // Both the recognised list and the image path are required; if either is missing,
                // the result is ignored.
                if (data.getStringArrayListExtra("listResult") != null && data.getStringExtra("imgPath") != null) {
                    vehicleInfo = data.getStringArrayListExtra("listResult")
                    vehicleImagePath = data.getStringExtra("imgPath")
                    // Entry 0 equal to this text marks a failed recognition. Otherwise the list
                    // and the image go to the licence screen, whose result comes back here under
                    // REQUEST_VEHICLE.
                    if (vehicleInfo!![0] == "图像不清晰或图像中未发现行驶证") {
                        showMsg("行驶证识别失败，请重试")
                    } else {
                        ARouter.getInstance()
                                .build("/Car/VehicleLicense")
                                .withStringArrayList("listResult", vehicleInfo!!)
                                .withString("imgPath", vehicleImagePath)
                                .withInt("goWhere", 3)
                                .navigation(this, REQUEST_VEHICLE)
                    }
                }
            } else if(requestCode == REQUEST_VEHICLE){
                if (data.getStringArrayListExtra("listResult") != null && data.getStringExtra("imgPath") != null) {
                    vehicleInfo = data.getStringArrayListExtra("listResult")
                    vehicleImagePath = data.getStringExtra("imgPath")
                    if (vehicleInfo!![0] == "图像不清晰或图像中未发现行驶证") {
                        showMsg("行驶证识别失败，请重试")
                    } else {
                        // This branch uses licence entries 8 (register date), 2 (owner), 1 (car
                        // type text), 4 (use nature) and 7 (engine number). Later,
                        // modifyCarBasicInfo reads entry 6 as the VIN and queryCarByVin falls back
                        // to entry 1 as the model. The list must therefore hold at least nine
                        // entries.
                        findViewById<TextView>(R.id.registerDate).text = vehicleInfo!![8]
                        findViewById<EditText>(R.id.carOwner).setText(vehicleInfo!![2])
                        findViewById<TextView>(R.id.carType).text = vehicleInfo!![1]
                        // Any use nature other than "非营运", including an empty entry, selects
                        // commercial and sets useAs to 2.
                        when (vehicleInfo!![4]) {
                            "非营运" -> {
                                useAs = 1
                                findViewById<ImageView>(R.id.non_commercial).setImageResource(R.drawable.checked_bg)
                                findViewById<ImageView>(R.id.commercial).setImageResource(R.drawable.unchecked_bg)
                            }
                            else -> {
                                useAs = 2
                                findViewById<ImageView>(R.id.non_commercial).setImageResource(R.drawable.unchecked_bg)
                                findViewById<ImageView>(R.id.commercial).setImageResource(R.drawable.checked_bg)
                            }
                        }
                        findViewById<EditText>(R.id.engineNo).setText(vehicleInfo!![7])
                        // The shrunk licence image is kept as Base64 and sent only later, by
                        // modifyCar.
                        var vehicleBitmap = CameraTool.getSmallVehicleBitmap(vehicleImagePath)
                        vehicleBase64 = ImageUtil.bitmapToBase64(vehicleBitmap)
                    }
                }
            } else if (requestCode == REQUEST_UNIT) {
                // The chosen unit's name is shown and its id replaces unitId; the chosen unit's id
                // must be non-null.
                if(null != data.getSerializableExtra("chooseUnit")){
                    val chooseUnit = data.getSerializableExtra("chooseUnit") as UnitResultDto
                    findViewById<TextView>(R.id.carUnit).text = chooseUnit.unitName
                    unitId = chooseUnit.unitId!!
                }
            } else if (requestCode == OPEN_MORE_ALBUM) {
                if (data.getStringArrayListExtra("select_result") != null) {
                    val select = data.getStringArrayListExtra("select_result")
                    if (select != null) {
                        if (select.size > 0) {
                            // start is read before appending so the announced range is exact. With
                            // 3 photos and 2 selections, the call is notifyItemRangeInserted(3,
                            // 2).
                            val start = uploadPics.size
                            for (temPath in select) {
                                println(temPath)
                                // Each selected image is compressed at quality 80 into the Photos
                                // folder under ROOT_PATH, with a name built from the current time.
                                // Only the compressed copy's path is kept.
                                val nowTime = System.currentTimeMillis()
                                val comPressFileName =  "Compressed$nowTime.png"
                                val smallPhotoPath = CameraTool.compressImageAndSave(Constant.ROOT_PATH + "/RenbeRa/Photos", File(temPath).absolutePath, comPressFileName, 80)
                                val dePhotoFile = File(smallPhotoPath)
                                val onePhoto = CheckPhoto()
                                onePhoto.path = dePhotoFile.absolutePath
                                uploadPics.add(onePhoto)
                            }
                            adapter!!.notifyItemRangeInserted(start, uploadPics.size - start)
                        }
                    }
                }
            }
        }else if(resultCode == RESULT_OK && requestCode == Constant.CAPTURE){
            // Without mounted external storage, the captured photo is dropped without a message.
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                return
            }
            try {
//                更改照片大小
                val pathUrl = CameraTool.picFile.absolutePath
                val parentFile = File(pathUrl)
                // The compressed copy takes the capture file's name with a "Compressed" prefix.
                // The original capture is deleted afterwards, so only the copy remains.
                val newPath = CameraTool.compressImageAndSave(Constant.ROOT_PATH + "/RenbeRa/Photos", parentFile.absolutePath, "Compressed" + CameraTool.picFile.name, 80)
                val compressFile = File(newPath)
                if (CameraTool.picFile.exists()) {
                    CameraTool.picFile.delete()
                }
                val onePhoto = CheckPhoto()
                onePhoto.path = compressFile.absolutePath
                uploadPics.add(onePhoto)
                adapter!!.notifyItemInserted(uploadPics.size - 1)
            } catch (e: Exception) {
                e.printStackTrace()
                showMsg("照片保存失败，请重试")
            }
        }
    }

    /**
     * The launching Intent must carry a MoreInfo under "editCar", and carId and customerId default
     * to 0 when missing. more is kept as the baseline that checkIfModify compares against.
     */
    override fun initData() {
        super.initData()
        more = intent.getSerializableExtra("editCar") as MoreInfo
        carId = intent.getIntExtra("carId", 0)
        customerId = intent.getIntExtra("customerId", 0)
        setData(more!!)
    }

    /**
     * Photos shown in the grid: stored ones added by setData first, followed by newly picked or
     * captured ones.
     */
    var uploadPics = mutableListOf<CheckPhoto>()

    private var adapter: CheckPicsAdapter? = null
    private var isPhoto = true
    /**
     * Fills the form from more.carMoreInfo and wires the listeners. With no carMoreInfo nothing is
     * set up at all, including the photo adapter that onActivityResult dereferences with !!.
     */
    private fun setData(more: MoreInfo) {
        if (more.carMoreInfo != null) {
            // A missing mileage is shown as "0", which checkIfModify treats as unchanged.
            if (more.carMoreInfo!!.mileAge != null) {
                findViewById<EditText>(R.id.nowDistance).setText(more.carMoreInfo!!.mileAge.toString())
            } else {
                findViewById<EditText>(R.id.nowDistance).setText("0")
            }
            if (more.carMoreInfo!!.nextMaintenanceMileAge != null) {
                findViewById<EditText>(R.id.adviseDistance).setText(more.carMoreInfo!!.nextMaintenanceMileAge.toString())
            } else {
                findViewById<EditText>(R.id.adviseDistance).setText("0")
            }
            // unitId is taken from the stored record whatever the ownership, and modifyCar sends
            // it either way.
            if (more.carMoreInfo!!.unitId != null) {
                unitId = more.carMoreInfo!!.unitId!!
            }
            if (!more.carMoreInfo!!.nextMaintenanceTime.isNullOrEmpty()) {
                findViewById<TextView>(R.id.maintainDate).text = more.carMoreInfo!!.nextMaintenanceTime
            }
            if (!more.carMoreInfo!!.annualDue.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvAnnualTime).text = more.carMoreInfo!!.annualDue
            }
            if (!more.carMoreInfo!!.businessExpireCompanyName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvInsurance).text = more.carMoreInfo!!.businessExpireCompanyName
            }

            if (!more.carMoreInfo!!.insuranceexpires.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvInsuranceExpiry).text = more.carMoreInfo!!.insuranceexpires
            }
            // Only 1 and 2 are handled. Any other stored value leaves carBelong at its default of
            // 1 and the two selector images untouched.
            if (more.carMoreInfo!!.carAttributeTypeId != null) {
                when (more.carMoreInfo!!.carAttributeTypeId) {
                    1 -> {
                        findViewById<ImageView>(R.id.individual).setImageResource(R.drawable.checked_bg)
                        findViewById<ImageView>(R.id.company).setImageResource(R.drawable.unchecked_bg)
                        carBelong = 1
                        val companyExtra = findViewById<RelativeLayout>(R.id.companyExtra)
                        companyExtra.visibility = View.GONE
                    }
                    2 -> {
                        findViewById<ImageView>(R.id.individual).setImageResource(R.drawable.unchecked_bg)
                        findViewById<ImageView>(R.id.company).setImageResource(R.drawable.checked_bg)
                        carBelong = 2
                        val companyExtra1 = findViewById<RelativeLayout>(R.id.companyExtra)
                        companyExtra1.visibility = View.VISIBLE
                        if (!more.carMoreInfo!!.unitName.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.carUnit).text = more.carMoreInfo!!.unitName
                        }
                    }
                }
            } else {
                findViewById<ImageView>(R.id.individual).setImageResource(R.drawable.checked_bg)
                findViewById<ImageView>(R.id.company).setImageResource(R.drawable.unchecked_bg)
                carBelong = 1
            }
            // carTypeParam is derived from the text just set, so a type name outside getCarType's
            // list gives 0. With no stored name, the form shows the first type with code 1.
            if (!more.carMoreInfo!!.cartypeName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.carType).text = more.carMoreInfo!!.cartypeName
                carTypeParam = getCarType()
            }else{
                findViewById<TextView>(R.id.carType).text = "小型轿车"
                carTypeParam = 1
            }

            // Only the name is shown; its id is looked up by getRank when saving or checking for
            // changes.
            if (!more.carMoreInfo!!.carLevelName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.carRank).text = more.carMoreInfo!!.carLevelName

            }

            if (!more.carMoreInfo!!.color.isNullOrEmpty()) {
                findViewById<EditText>(R.id.carColor).setText(more.carMoreInfo!!.color)
            }

            if (!more.carMoreInfo!!.engineNumber.isNullOrEmpty()) {
                findViewById<EditText>(R.id.engineNo).setText(more.carMoreInfo!!.engineNumber)
            }

            if (more.carMoreInfo!!.usingNatureId != null) {
                when (more.carMoreInfo!!.usingNatureId) {
                    1 -> {
                        findViewById<ImageView>(R.id.non_commercial).setImageResource(R.drawable.checked_bg)
                        findViewById<ImageView>(R.id.commercial).setImageResource(R.drawable.unchecked_bg)
                        useAs = 1
                    }

                    //用作运营
                    2 -> {
                        findViewById<ImageView>(R.id.non_commercial).setImageResource(R.drawable.unchecked_bg)
                        findViewById<ImageView>(R.id.commercial).setImageResource(R.drawable.checked_bg)
                        useAs = 2
                    }
                }
            } else {
                findViewById<ImageView>(R.id.non_commercial).setImageResource(R.drawable.checked_bg)
                findViewById<ImageView>(R.id.commercial).setImageResource(R.drawable.unchecked_bg)
                useAs = 1
            }

            if (!more.carMoreInfo!!.buyTime.isNullOrEmpty()) {
                findViewById<TextView>(R.id.registerDate).text = more.carMoreInfo!!.buyTime
            }

            if (!more.carMoreInfo!!.ownerName.isNullOrEmpty()) {
                findViewById<EditText>(R.id.carOwner).setText(more.carMoreInfo!!.ownerName)
            }

            if (!more.carMoreInfo!!.ownerMobile.isNullOrEmpty()) {
                findViewById<EditText>(R.id.carOwnerPhone).setText(more.carMoreInfo!!.ownerMobile)
            }

            if (!more.carMoreInfo!!.qltgg.isNullOrEmpty()) {
                findViewById<EditText>(R.id.frontWheelModel).setText(more.carMoreInfo!!.qltgg)
            }

            if (!more.carMoreInfo!!.hltgg.isNullOrEmpty()) {
                findViewById<EditText>(R.id.backWheelModel).setText(more.carMoreInfo!!.hltgg)
            }

            // The displacement is shown with a "T" suffix: "1.5" becomes "1.5T", while "2.0T" is
            // kept as it is.
            if (!more.carMoreInfo!!.displacement.isNullOrEmpty()) {
                if(more.carMoreInfo!!.displacement!!.contains("T")){
                    findViewById<EditText>(R.id.outputVolume).setText(more.carMoreInfo!!.displacement)
                }else{
                    findViewById<EditText>(R.id.outputVolume).setText(more.carMoreInfo!!.displacement + "T")
                }

            }

            findViewById<ImageView>(R.id.individual).setOnClickListener(IndividualClickListener(this))
            findViewById<ImageView>(R.id.company).setOnClickListener(CompanyBelongClickListener(this))

            findViewById<ImageView>(R.id.non_commercial).setOnClickListener(NonCommercialClickListener(this))
            findViewById<ImageView>(R.id.commercial).setOnClickListener(CommercialClickListener(this))

            findViewById<FrameLayout>(R.id.maintainDateLayout).setOnClickListener(MaintainDateClickListener(this))

            findViewById<FrameLayout>(R.id.carAnnualTimeLayout).setOnClickListener(AnnualTimeClickListener(this))

            findViewById<FrameLayout>(R.id.registerDateLayout).setOnClickListener(RegisterDateClickListener(this))
            findViewById<FrameLayout>(R.id.carInsuranceExpiryLayout).setOnClickListener(CarInsuranceExpiryClickListener(this))

            findViewById<FrameLayout>(R.id.carTypeLayout).setOnClickListener(CarTypeClickListener(this))

            findViewById<FrameLayout>(R.id.carUnitLayout).setOnClickListener(ChooseUnitClickListener(this))
            initPopupWindow()
            //照片列表接口回调
            adapter = CheckPicsAdapter(this, uploadPics)
            // uploadPics is handed to the adapter, and each later append to uploadPics in this
            // class is followed by a notify call on it.
            adapter!!.setSizeListener(this)
            // Shows four photos per row and keeps up to 10 off-screen item views cached.
            findViewById<RecyclerView>(R.id.picRecycler).layoutManager = GridLayoutManager(this, 4)
            findViewById<RecyclerView>(R.id.picRecycler).adapter = adapter
            findViewById<RecyclerView>(R.id.picRecycler).setItemViewCacheSize(10)

            //展示已经上传的照片
            if (more.carMoreInfo!!.urls != null && more.carMoreInfo!!.urls!!.size > 0) {
                // Stored photos enter uploadPics with an empty first argument and the stored url
                // as the second, so they count toward the 20-photo limit in the popup.
                for (i in more.carMoreInfo!!.urls!!.indices) {
                    uploadPics.add(CheckPhoto("", more.carMoreInfo!!.urls!![i]))
                    adapter!!.notifyItemInserted(uploadPics.size - 1)
                }
            }

            findViewById<LinearLayout>(R.id.uploadPicture).setOnClickListener(RequestPermissionClickListener(this))
        }
    }

    internal var popupWindow: PopupWindowDialog? = null
    internal var popupView: FrameLayout? = null
    internal var popupItemAdapter: PopupAdapter? = null
    lateinit var camera: MutableList<String>
    /**
     * The popup adapter starts with an empty list, and camera holds the two choices. A choice acts
     * only while isPhoto is true, and the popup is dismissed after every click.
     */
    private fun initPopupWindow() {
        camera = mutableListOf("拍照", "相册")
        popupItemAdapter = PopupAdapter(R.layout.item_order_popup, mutableListOf())
        popupView = View.inflate(this, R.layout.layout_order_popup_view, null) as FrameLayout
        popupView?.findViewById<RecyclerView>(R.id.order_popup_view_recyclerView)?.adapter = popupItemAdapter
        popupWindow = PopupWindowDialog(R.style.order_popup_animStyle, outDismiss = true, mShowStyle = PopupWindowDialog.ShowStyle.DOWM, mContext = this, shadowView = null)
        popupItemAdapter!!.setOnItemClickListener { _, _, position ->
            val typeString = popupItemAdapter?.data?.get(position) as String
            if(isPhoto){
                if (typeString == "拍照") {
                    openCamera()
                } else if (typeString == "相册") {
                    // Album picks are capped so the total stays within 20. At 20 or more a toast
                    // is shown instead. Above 11 the cap is the remainder, so 15 photos allow 5.
                    // At 11 or fewer the cap is 9, because 11 plus 9 still reaches only 20.
                    val photoSize = uploadPics.size
                    if (photoSize >= 20) {
                        showToast("最多只能上传20张照片")
                    } else if (photoSize > 11){
                        openMoreAlbum(20 - uploadPics.size)
                    }else{
                        openMoreAlbum(9)
                    }
                }
            }
            popupWindow?.dismissPopupWindow()
        }
    }

    /**
     * 打开相册
     */
    private fun openAlbum() {
        val openAlbumIntent = Intent(Intent.ACTION_PICK)
        openAlbumIntent.type = "image/*"
        startActivityForResult(openAlbumIntent, ALBUMCODE)
    }

    /**
     * 打开相册(多选)
     */
    private fun openMoreAlbum(leftMax: Int) {
        // The popup's caller always passes at least 1 here, so the selector never runs in its
        // unlimited mode. The selection comes back under OPEN_MORE_ALBUM.
        ImageSelector.builder()
            .useCamera(false) // 设置是否使用拍照
            .setSingle(false)  //设置是否单选
            .setMaxSelectCount(leftMax) // 图片的最大选择数量，小于等于0时，不限数量。
            .canPreview(true) //是否可以预览图片，默认为true
            .start(this, OPEN_MORE_ALBUM) // 打开相册
    }

    /**
     * 打开相机
     */
    private fun openCamera() {
        // The result is handled in the Constant.CAPTURE branch of onActivityResult, which reads
        // the photo from CameraTool.picFile.
        CameraTool.capture(this)
    }

    /**
     * Maps the type text to the code sent as carTypeParam. The texts match the types array, but
     * the last one maps to 8 rather than to its position, and any other text gives 0.
     */
    fun getCarType(): Int {
        return when (findViewById<TextView>(R.id.carType).text.toString().trim()) {
            "小型轿车" -> 1
            "大型汽车" -> 2
            "专用汽车" -> 3
            "特种车" -> 4
            "三轮摩托车" -> 8
            else -> 0
        }
    }

    /**
     * Searches linearly by exact company name, like getRank. A null or empty list or an unknown
     * name gives 0.
     */
    private fun getCompanyId(comp: String): Int {
        if (insuranceCompany != null && insuranceCompany!!.size > 0) {
            for (item in insuranceCompany!!) {
                if (comp == item.name) {
                    return item.id!!
                }
            }
        }
        return 0
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_car_edit_car
    }

    override fun createPresenter(): EditCarContract.Presenter {
        return EditCarPresenter();
    }

    /**
     * The loading dialog must exist before any save, because modifyCar and the result callbacks
     * dereference it with !!.
     */
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.carTitle).text = "编辑车辆信息"
        findViewById<FrameLayout>(R.id.vehicleLayout).setOnClickListener(VehicleScanClickListener(this))
        findViewById<ImageView>(R.id.carReturn).setOnClickListener(EditCarExitClickListener(this))
        dialog = LoadingDialog.showDialog(this, "更新车辆信息中...",false)
    }

    /**
     * A ConfirmQuitOrder message finishes this screen, whichever component posted it.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.message == "ConfirmQuitOrder") {
            finish()
        }
    }

    /**
     * Back is always consumed. With unsaved changes, a TipsDialog is constructed with the quit
     * prompt and the screen is not finished here; otherwise the screen finishes at once.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(checkIfModify()){
                TipsDialog(this,"车辆详情内容未保存，是否继续退出？", "是", "否")
            }else{
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSizeChanged(num: Int) {
    }
}
