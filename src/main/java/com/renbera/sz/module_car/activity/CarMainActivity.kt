/*
 * Shows details of one customer's car, identified by the plateNumber and model extras of the
 * launching intent, and routes to the annual inspection and car-edit screens. carInfo runs from
 * initModuleData. It reads the extras, asks CarMainViewModel for the details, and observes the
 * loading, result and error LiveData. The plate and model fields it stores are read later by the
 * click listeners set in initModuleView. The nested listener classes hold the activity so they can
 * read hide and plateNumber or open a phone dialog.
 */
package com.renbera.sz.module_car.activity

import android.os.Bundle
import android.view.View
import androidx.annotation.MainThread
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.utils.ValidateMobileTool
import com.renbera.sz.baselibs.widget.PhoneDialog
import com.renbera.sz.module_car.BR
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.CustomerCarInfoDetailResultDto
import com.renbera.sz.module_car.databinding.ActivityCarMainBinding

@Route(path = RouterConstant.CAR_CAR_MAIN)
class CarMainActivity : BaseMvvmActivity<BaseViewModel, ActivityCarMainBinding>() {

    /**
     * Read from the "hide" extra in carInfo; SetCarInfo1 forwards it to the edit screen only when
     * it is true.
     */
    var hide = false
    private var plateNumber: String? = null
    private var model: String? = null
    /**
     * Passed by QueryCustomerInfoByCarNo4 to requestWeChatQRCode; nothing in this class assigns it
     * beyond the empty default.
     */
    var weChatCusId: String = ""
    override fun getResId(): Int {
       return R.layout.activity_car_main
    }

    override fun getVariableId(): Int {
        return BR.viewmodel
    }

    override fun initModuleData(savedInstanceState: Bundle?) {
        carInfo()
    }

    override fun initModuleView(savedInstanceState: Bundle?) {
        binding.toolbar.baseTitleBack.setOnClickListener {finish()}
        binding.toolbar.baseTitleRlTitle.setBackgroundColor(resources.getColor(R.color.white))

        // Each annual route receives the plateNumber and model that carInfo read from the intent.
        binding.rlAnnualProcessing.setOnClickListener {
            ARouter.getInstance().build(RouterConstant.ANNUAL_CAR_ANNUAL_HANDING).withString("plateNumber",plateNumber)
                .withString("model",model)
                .navigation()
        }

        binding.rlMalaysianVehicleAnnualAudit.setOnClickListener {
            ARouter.getInstance().build(RouterConstant.ANNUAL_MALAYSIAN_VEHICLE_ANNUAL_AUDIT)
                .withString("plateNumber", plateNumber)
                .withString("model",model)
                .navigation()
        }

        binding.rlSingaporeVehicleAnnualAudit.setOnClickListener {
            ARouter.getInstance().build(RouterConstant.ANNUAL_SINGAPORE_VEHICLE_ANNUAL_AUDIT).withString("plateNumber",plateNumber)
                .withString("model",model)
                .navigation()
        }

    }

    override fun initListener() {
    }

    /**
     * Precondition: the intent must carry plateNumber and model extras, since the !! throws when
     * either is missing; hide defaults to false.
     */
    private fun carInfo(){
        hide = intent.getBooleanExtra("hide",false)
        var viewModelNew = (viewModel as CarMainViewModel)
        plateNumber = intent.getStringExtra("plateNumber")!!
        model = intent.getStringExtra("model")!!
        viewModelNew.getCustomerInfoDetail(plateNumber,model!!)
        // showDialog and dismissDialog drive the loading indicator around the detail request.
        defUI.showDialog.observe(this){
            showLoading("")
        }
        defUI.dismissDialog.observe(this){
            dismissLoading()
        }
        // The listeners are rebuilt on each emission, so the phone handlers capture the latest
        // dto; a null dto keeps the previous binding data but still replaces the listeners.
        viewModelNew.customerCarInfoDetailResultDto.observe(this){
            if(it != null){
                binding.data = it
            }
            binding.setCarInfo.setOnClickListener(SetCarInfo1(this@CarMainActivity))
            binding.fromWaterContainer.setOnClickListener(SetCarInfo2(this@CarMainActivity, it))
            binding.copyContainer.setOnClickListener(SetCarInfo3(this@CarMainActivity, it))
        }
        // Only error code 400 changes the views, replacing the identity and offer texts with fixed
        // not-found messages; other codes leave them untouched.
        defUI.onError.observe(this) {
            if(it.code.toInt() == 400){
                binding.myIdentity.text = "未查到该车车主"
                    binding.offer.text = "用户车辆信息丢失"
            }

        }
    }

    /**
     * Opens /Car/CreateOrEdit in edit mode for the current plate; the hide extra is added only
     * when the activity's hide flag is set.
     */
    class SetCarInfo1(private val activity: CarMainActivity) : View.OnClickListener {
        override fun onClick(p0: View?) {
            if (activity.hide){
                ARouter.getInstance().build("/Car/CreateOrEdit").withString("plateNumber",activity.plateNumber).
                withBoolean("ifEdit",true).withBoolean("hide",true).navigation()
            }else{
                ARouter.getInstance().build("/Car/CreateOrEdit").withString("plateNumber",activity.plateNumber).
                withBoolean("ifEdit",true).navigation()
            }
        }
    }

    /**
     * Returns when the dto is null or its mobile is empty, and ignores numbers that fail
     * ValidateMobileTool.isMobile; otherwise it builds a PhoneDialog for the number.
     */
    class SetCarInfo2(private val activity: CarMainActivity, private val data: CustomerCarInfoDetailResultDto?)
        : View.OnClickListener {
        override fun onClick(p0: View?) {
            if (data?.mobile.isNullOrEmpty()){return}else{
                // 如果有手机号码,判断是否是有效的手机号码,然后弹出窗口
                if (ValidateMobileTool.isMobile(data!!.mobile!!)){
                    PhoneDialog(activity, data!!.mobile!!)
                }
            }
        }
    }

    /**
     * Runs the same checks as SetCarInfo2 but is attached to copyContainer instead of
     * fromWaterContainer.
     */
    class SetCarInfo3(private val activity: CarMainActivity, private  val data: CustomerCarInfoDetailResultDto?)
        : View.OnClickListener {
        override fun onClick(p0: View?) {
            if (data?.mobile.isNullOrEmpty()){return}else{
                // 如果有手机号码,判断是否是有效的手机号码,然后弹出窗口
                if (ValidateMobileTool.isMobile(data!!.mobile!!)){
                    PhoneDialog(activity, data!!.mobile!!)
                }
            }
        }
    }

    /**
     * Passes the activity's current weChatCusId to requestWeChatQRCode.
     */
    class QueryCustomerInfoByCarNo4(private val activity: CarMainActivity) : View.OnClickListener {
        override fun onClick(p0: View?) {
            activity.requestWeChatQRCode(activity.weChatCusId)
        }
    }
    /**
     * Shows a message asking for a phone number to be added for the customer.
     */
    class QueryCustomerInfoByCarNo5(private val activity: CarMainActivity) : View.OnClickListener {
        override fun onClick(p0: View?) {
            activity.showMsg("请给客户添加手机号")
        }
    }

    @MainThread
    fun requestWeChatQRCode(customerId: String) {

    }
}
