package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract

/**
 * Screen that shows a receiving-car order header and footer and switches its fields between
 * editable and display-only states.
 */
class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(), View.OnClickListener, RapidOrderTimeContract.View {

    private var headerCarUser: TextView? = null
    private var vipIcon: ImageView? = null
    private var headerCarNumber: TextView? = null
    private var headerCarNumberChange: TextView? = null
    private var header_car_logo: ImageView? = null
    private var headerServiceType: ContainerView? = null
    private var headerVinCodeText: EditText? = null
    private var headerComingTime: ContainerView? = null
    private var headerComingMile: ContainerView? = null
    private var headerIsTakeCare: ContainerView? = null
    private var headerNextTakeCareTime: ContainerView? = null
    private var headerNextTakeCareMile: ContainerView? = null
    private var headerExpectFinishTime: ContainerView? = null
    private var headerOldHandler: ContainerView? = null
    private var headerHandlerName: ContainerView? = null
    private var headerHandlerPhone: ContainerView? = null
    private var headerComingSource: ContainerView? = null
    private var headerCarTypeContent: TextView? = null
    private var headerCarTypeArrow: ImageView? = null
    private var headerBackType: ContainerView? = null
    private var headerBackDes: ConstraintLayout? = null
    private var headerEditBackDes: EditText? = null
    private var headerFaultDes: ConstraintLayout? = null
    private var headerEditFaultDes: EditText? = null
    private var volControl: SeekBar? = null

    private var footerRemark: EditText? = null
    private var footerTotalArrow: ImageView? = null
    private var footerSaleArrow: ImageView? = null
    private var footerSaleName: TextView? = null
    private var footerQaArrow: ImageView? = null
    private var footerQaName: TextView? = null
    private var footerOtherItemReport: EditText? = null
    private var footerOtherItemAdvice: EditText? = null
    private var footerCostLayout: ConstraintLayout? = null

    /**
     * Holds the car number from the latest setCarInfo call and stays empty until then.
     */
    private var firstCarNumber=""

    /**
     * The first flag only enables or disables the input fields. isEdit only drives arrows, hints
     * and the car-number change button. When isEdit is true, the plain arrows are hidden and
     * placeholder hints are cleared, so read-only fields show no prompts.
     */
    private fun setOrderState(boolean: Boolean, isEdit: Boolean) {
        headerVinCodeText?.isEnabled = boolean
        headerComingMile?.isEnable(boolean)
        headerHandlerName?.isEnable(boolean)
        headerHandlerPhone?.isEnable(boolean)
        headerBackDes?.isEnabled = boolean
        headerEditBackDes?.isEnabled = boolean
        headerFaultDes?.isEnabled = boolean
        headerEditFaultDes?.isEnabled = boolean
        volControl?.isEnabled = boolean
        headerNextTakeCareMile?.isEnable(boolean)

        headerCarNumberChange?.visibility = if (isEdit) View.GONE else View.VISIBLE
        headerCarTypeArrow?.visibility = if (isEdit) View.GONE else View.VISIBLE
        // orderMenu is only touched when getKey_EditOrder() is true. Otherwise its visibility
        // stays whatever the layout or earlier code set.
        if(getKey_EditOrder()){
            findViewById<TextView>(R.id.orderMenu).visibility=if (isEdit) View.GONE else View.VISIBLE
        }

        // ContainerView arrows get isEdit directly, while the ImageView arrows above and below are
        // hidden when isEdit is true.
        headerServiceType?.setArrowVisible(isEdit)
        headerComingTime?.setArrowVisible(isEdit)
        headerIsTakeCare?.setArrowVisible(isEdit)
        headerNextTakeCareTime?.setArrowVisible(isEdit)
        headerExpectFinishTime?.setArrowVisible(isEdit)
        headerOldHandler?.setArrowVisible(isEdit)
        headerComingSource?.setArrowVisible(isEdit)
        headerBackType?.setArrowVisible(isEdit)

        headerComingTime?.setHintVisible(isEdit)
        headerComingMile?.setHintVisible(isEdit)
        headerIsTakeCare?.setHintVisible(isEdit)
        headerNextTakeCareTime?.setHintVisible(isEdit)
        headerNextTakeCareMile?.setHintVisible(isEdit)
        headerExpectFinishTime?.setHintVisible(isEdit)
        headerOldHandler?.setHintVisible(isEdit)
        headerHandlerName?.setHintVisible(isEdit)
        headerHandlerPhone?.setHintVisible(isEdit)
        headerVinCodeText?.hint = if (isEdit) "" else "请填写vin码"
        headerCarTypeContent?.hint = if (isEdit) "" else "请选择车型"
        headerEditBackDes?.hint = if (isEdit) "" else "请填写回访说明"
        headerEditFaultDes?.hint = if (isEdit) "" else "请填写故障描述"

        footerRemark?.isEnabled = boolean
        footerOtherItemReport?.isEnabled = boolean
        footerOtherItemAdvice?.isEnabled = boolean
        footerCostLayout?.isEnabled = boolean

        footerTotalArrow?.visibility = if (isEdit) View.GONE else View.VISIBLE
        footerSaleArrow?.visibility = if (isEdit) View.GONE else View.VISIBLE
        footerQaArrow?.visibility = if (isEdit) View.GONE else View.VISIBLE
        footerSaleName?.hint = if (isEdit) "" else "请选择接车员"
        footerQaName?.hint = if (isEdit) "" else "请选择质检员"
        footerRemark?.hint = if (isEdit) "" else "请输入备注"
    }
    private fun setCarInfo(response: ReceivingCarOrderInfoResultDto) {
        // A mobile value of exactly 18 characters is shown as "无手机号" instead of the number; null
        // or empty shows nothing. An 11-character number such as "13800000000" is shown as is,
        // after two spaces following the name.
        headerCarUser?.text = "${response.customerName ?: ""}  ${if (response.customerMobile.isNullOrEmpty()) "" else if (response.customerMobile.length == 18) "无手机号" else response.customerMobile
        }"

        // A null carNo is stored as "", so firstCarNumber is never null.
        firstCarNumber = response.carNo ?: ""
        headerCarNumber?.text = firstCarNumber
        // The VIP icon shows only for isVip exactly "1"; any other value, including null, hides
        // it.
        vipIcon?.visibility = if ("1" == response.isVip) View.VISIBLE else View.GONE

         initVol()

        // A logo URL from a known resource host is only loaded when it holds a path after the host
        if (response.logo.isNullOrEmpty()) {
            // A null or empty logo shows the default drawable.
            header_car_logo?.setImageResource(R.drawable.scan_automobile)
        }else {
            if (response.logo!!.trim().startsWith("http://res.autoshop.example")) {
                var getHttp = response.logo!!.trim().replace("http://res.autoshop.example", "")
                if (getHttp.isNotEmpty()) {
                    // Glide gets the original logo string, which may still have surrounding
                    // whitespace, not the trimmed one.
                    Glide.with(this).load(response.logo).into(header_car_logo!!)
                } else {
                    header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                }
            } else if (response.logo!!.trim().startsWith("http://res.test.autoshop.example")) {
                var getHttp = response.logo!!.trim().replace("http://res.test.autoshop.example", "")
                if (getHttp.isNotEmpty()) {
                    Glide.with(this).load(response.logo).into(header_car_logo!!)
                } else {
                    header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                }
            } else if (response.logo!!.trim().startsWith("http://res.dev.test.autoshop.example:58211")) {
                var getHttp = response.logo!!.trim().replace("http://res.dev.test.autoshop.example:58211", "")
                if (getHttp.isNotEmpty()) {
                    Glide.with(this).load(response.logo).into(header_car_logo!!)
                } else {
                    header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                }
            } else if (response.logo!!.trim().startsWith("http://192.168.1.63:58211")) {
                var getHttp = response.logo!!.trim().replace("http://192.168.1.63:58211", "")
                if (getHttp.isNotEmpty()) {
                    Glide.with(this).load(response.logo).into(header_car_logo!!)
                } else {
                    header_car_logo?.setImageResource(R.drawable.scan_automobile)
                }
            } else {
                // A logo from any other host is never loaded; the default drawable is shown.
                header_car_logo!!.setImageResource(R.drawable.scan_automobile)
            }
        }
    }
}
