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
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract

class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View,
    View.OnClickListener {

    private var volControl: SeekBar? = null

    private var headerFeeAmount: ContainerView? = null //费用金额


    private var header_car_logo: ImageView? = null
    private var headerVinCodeText: EditText? = null
    private var headerCarTypeContent: TextView? = null
    private var headerCarTypeArrow: ImageView? = null
    private var headerCarUser: TextView? = null
    private var headerCarNumber: TextView? = null
    private var headerCarNumberChange: TextView? = null
    private var vipIcon: ImageView? = null
    private var headerComingTime: ContainerView? = null
    private var headerComingMile: ContainerView? = null
    private var headerAdjusterName: ContainerView? = null
    private var headerAdjusterPhone: ContainerView? = null
    /**
     * Read only when setOrderState runs, so it must be set before that call to affect the order
     * menu.
     */
    var isPayEnable :Int=0

    private var headerServiceType: ContainerView? = null
    private var headerBackType: ContainerView? = null
    private var headerFaultDes: ConstraintLayout? = null
    private var headerHandlerName: ContainerView? = null
    private var headerHandlerPhone: ContainerView? = null
    private var headerBackDes: ConstraintLayout? = null
    private var headerComingSource: ContainerView? = null
    private var headerIsTakeCare: ContainerView? = null
    private var headerNextTakeCareTime: ContainerView? = null
    private var headerNextTakeCareMile: ContainerView? = null
    private var headerExpectFinishTime: ContainerView? = null
    private var headerOldHandler: ContainerView? = null
    private var headerSourceMaintenance: ContainerView? = null
    private var footerTotalArrow: ImageView? = null
    private var headerEditFaultDes: EditText? = null
    private var headerEditBackDes: EditText? = null
    private var footerRemark: EditText? = null
    private var footerOtherItemReport: EditText? = null
    private var footerOtherItemAdvice: EditText? = null

    private var firstCarNumber: String? = null
    private var footerCostLayout: ConstraintLayout? = null
    private var footerQaArrow: ImageView? = null
    private var footerSaleArrow: ImageView? = null
    private var footerQaName: TextView? = null
    private var footerSaleName: TextView? = null

    /**
     * Applies edit mode to the header and footer fields. enable drives which inputs accept edits;
     * isOld separately drives the arrows, hints and placeholder texts, so the two flags can be
     * combined freely.
     */
    private fun setOrderState(enable: Boolean, isOld: Boolean) {
        headerVinCodeText?.isEnabled = enable
        headerComingMile?.isEnable(enable)
        headerHandlerName?.isEnable(enable)
        headerHandlerPhone?.isEnable(enable)
        headerBackDes?.isEnabled = enable
        headerEditBackDes?.isEnabled = enable
        headerFaultDes?.isEnabled = enable
        headerEditFaultDes?.isEnabled = enable
        volControl?.isEnabled = enable
        headerFeeAmount?.isEnable(enable) //费用金额
        headerAdjusterName?.isEnable(enable)
        headerAdjusterPhone?.isEnable(enable)
        headerSourceMaintenance?.isEnable(enable)
        headerNextTakeCareMile?.isEnable(enable)
        headerCarNumberChange?.visibility = if (isOld) View.GONE else View.VISIBLE
        headerCarTypeArrow?.visibility = if (isOld) View.GONE else View.VISIBLE

        // The order menu is only touched when editing orders is allowed
        if (getKey_EditOrder()) {
            // A value of 5 shows the menu even for an old order; otherwise 6 or an old order hides
            // it.
            if (isPayEnable!=5) {
                    findViewById<TextView>(R.id.orderMenu).visibility =
                        if (isPayEnable==6 ||  isOld ) View.GONE else  View.VISIBLE
            }else{
                findViewById<TextView>(R.id.orderMenu).visibility =
                        View.VISIBLE

            }
        }

        headerServiceType?.setArrowVisible(isOld)
        headerComingTime?.setArrowVisible(isOld)
        headerIsTakeCare?.setArrowVisible(isOld)
        headerNextTakeCareTime?.setArrowVisible(isOld)
        headerExpectFinishTime?.setArrowVisible(isOld)
        headerOldHandler?.setArrowVisible(isOld)
        headerComingSource?.setArrowVisible(isOld)
        headerBackType?.setArrowVisible(isOld)


        headerComingTime?.setHintVisible(isOld)
        headerComingMile?.setHintVisible(isOld)
        headerIsTakeCare?.setHintVisible(isOld)
        headerNextTakeCareTime?.setHintVisible(isOld)
        headerNextTakeCareMile?.setHintVisible(isOld)
        headerExpectFinishTime?.setHintVisible(isOld)
        headerOldHandler?.setHintVisible(isOld)
        headerHandlerName?.setHintVisible(isOld)
        headerHandlerPhone?.setHintVisible(isOld)

        // For old orders every placeholder is cleared, so an empty field shows nothing instead of
        // a prompt.
        headerVinCodeText?.hint = if (isOld) "" else "请填写vin码"
        headerCarTypeContent?.hint = if (isOld) "" else "请选择车型"
        headerEditBackDes?.hint = if (isOld) "" else "请填写回访说明"
        headerEditFaultDes?.hint = if (isOld) "" else "请填写故障描述"


        footerRemark?.isEnabled = enable
        footerOtherItemReport?.isEnabled = enable
        footerOtherItemAdvice?.isEnabled = enable

        footerCostLayout?.isEnabled = enable

        footerTotalArrow?.visibility = if (isOld) View.GONE else View.VISIBLE
        footerSaleArrow?.visibility = if (isOld) View.GONE else View.VISIBLE
        footerQaArrow?.visibility = if (isOld) View.GONE else View.VISIBLE

        footerSaleName?.hint = if (isOld) "" else "请选择接车员"
        footerQaName?.hint = if (isOld) "" else "请选择质检员"
        footerRemark?.hint = if (isOld) "" else "请输入备注"

    }

    /**
     * Fills the customer, plate, VIP badge and logo from one order result. A null name, plate or
     * phone becomes an empty string, never null text.
     */
    private fun setCarInfo(data: ReceivingCarOrderInfoResultDto) {
        val phone = data.customerMobile
        // For example, name "A" with no phone gives "A  ", with two trailing spaces; a phone
        // exactly 18 characters long is shown as "无手机号" instead of the number.
        headerCarUser?.text =
            (data.customerName ?: "") + "  " + if (phone.isNullOrEmpty()) "" else if (phone.length == 18) "无手机号" else phone

        val carNo = data.carNo ?: ""
        // Keeps the plate as loaded, so firstCarNumber is never null after this call.
        firstCarNumber = carNo
        headerCarNumber?.text = carNo


        // Only the exact string "1" shows the badge; any other value, including null, hides it.
        vipIcon?.visibility = if (data.isVip == "1") View.VISIBLE else View.GONE

        initVol()

        val logo = data.logo

        // A logo is only loaded when it has a path after the known resource host
        if (logo.isNullOrEmpty()) {
            header_car_logo?.setImageResource(R.drawable.scan_automobile)
        } else {
            // The host prefix is stripped only to check that a path follows it. Glide still loads
            // the full original logo string, and a logo equal to just the host falls back to the
            // default image.
            if (logo.trim().startsWith("http://res.carshop.example")) {
                logo.trim().replace("http://res.carshop.example", "").let {
                    if (it.isNotEmpty()) {
                        // header_car_logo must already be bound here, since this branch asserts it
                        // is non-null.
                        Glide.with(this).load(logo).into(header_car_logo!!)
                    } else {
                        header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                    }
                }
            } else if (logo.trim().startsWith("http://res.test.carshop.example")) {
                logo.trim().replace("http://res.test.carshop.example", "").let {
                    if (it.isNotEmpty()) {
                        Glide.with(this).load(logo).into(header_car_logo!!)
                    } else {
                        header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                    }
                }
            } else if (logo.trim().startsWith("http://res.dev.test.carshop.example:58211")) {
                logo.trim().replace("http://res.dev.test.carshop.example:58211", "").let {
                    if (it.isNotEmpty()) {
                        Glide.with(this).load(logo).into(header_car_logo!!)
                    } else {
                        header_car_logo!!.setImageResource(R.drawable.scan_automobile)
                    }
                }
            } else if (logo.trim().startsWith("http://192.168.1.63:58211")) {
                logo.trim().replace("http://192.168.1.63:58211", "").let {
                    if (it.isNotEmpty()) {
                        Glide.with(this).load(logo).into(header_car_logo!!)
                    } else {
                        header_car_logo?.setImageResource(R.drawable.scan_automobile)
                    }
                }
            } else {
                // Any logo outside the recognised hosts gets the default image and is never
                // fetched.
                header_car_logo!!.setImageResource(R.drawable.scan_automobile)
            }
        }
    }

    /**
     * True only when the text has more lines than maxLines; for example 5 lines with maxLines 3
     * gives true, while exactly 3 gives false.
     */
    private fun canVerticalScroll(editText: EditText): Boolean {
        return editText.lineCount > editText.maxLines
    }
}
