package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dinuscxj.progressbar.CircleProgressBar
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(), RapidOrderTimeContract.View, View.OnClickListener{
    private var footerSaleName: TextView? = null
    private var footerSaleTips: TextView? = null
    private var headerHandlerName: ContainerView? = null
    private var headerHandlerPhone: ContainerView? = null
    private var headerComingSource: ContainerView? = null
    private var headerFinishTime: ContainerView? = null
    private var headerInsuranceExpireTime: ContainerView? = null
    private var headerAnnualExpireTime: ContainerView? = null
    private var headerComingMile: ContainerView? = null
    private var headerComingLastMile: ContainerView? = null
    private var headerBackType: ContainerView? = null
    private var headerServiceType: ContainerView? = null
    private var headerComingTime: ContainerView? = null
    private var headerIsTakeCare: ContainerView? = null
    private var headerNextTakeCareTime: ContainerView? = null
    private var headerExpectFinishTime: ContainerView? = null
    private var headerOldHandler: ContainerView? = null
    private var headerNextTakeCareMile: ContainerView? = null
    private var headerCarNumberChange: TextView? = null
    private var vipIcon: ImageView? = null
    private var volControl: SeekBar? = null
    private var volProgress: CircleProgressBar? = null
    private var headerCarNumber: TextView? = null
    private var headerCarUser: TextView? = null
    private var moreArrow: ImageView? = null
    private var moreView: TextView? = null
    private var moreViewLayout: LinearLayout? = null
    private var headLayout: LinearLayout? = null
    private var headerCarLayout: LinearLayout? = null
    private var headerCarTypeLayout: FrameLayout? = null
    private var headerCarTypeContent: TextView? = null
    private var headerCarTypeArrow: ImageView? = null
    private var headerScanImage: ImageView? = null
    private var headerBackDes: ConstraintLayout? = null
    private var headerEditBackDes: EditText? = null
    private var headerBackDesTips: TextView? = null
    private var headerFaultDes: ConstraintLayout? = null
    private var headerEditFaultDes: EditText? = null
    private var headerFaultDesTips: TextView? = null
    private var header_car_logo: ImageView? = null
    private var wechatLayout: FrameLayout? = null
    private var wechatText: TextView? = null
    private var wechatImage: ImageView? = null
    private var headerVinCodeText: EditText? = null
    private var headerVinTipsText: TextView? = null
    private var headerCarTypeTipText: TextView? = null
    /**
     * Hold the default coming time and expected finish time shown in the headers, as formatted
     * text.
     */
    private var firstComingTime: String? = null
    private var firstExpectFinishTime: String? = null
    /**
     * Binds the header views from the inflated layout and sets their defaults. Each lookup
     * tolerates a null inflate, but the !! calls at the end throw if inflate is null or either
     * time view is missing.
     */
    private fun setHeaderInfo(inflate: View?) {
        val footerSaleLayout: FrameLayout? = inflate?.findViewById(R.id.order_footer_sale_layout)
        footerSaleTips = inflate?.findViewById(R.id.footer_sale_name_tips)
        header_car_logo = inflate?.findViewById(R.id.header_car_logo)
        headLayout = inflate?.findViewById(R.id.ll_view_head_more_layout)
        footerSaleName = inflate?.findViewById(R.id.footer_sale_name)
        moreView = inflate?.findViewById(R.id.tv_view_layout_head_more)
        moreViewLayout = inflate?.findViewById(R.id.tv_view_layout_head_more_layout)
        vipIcon = inflate?.findViewById(R.id.header_vip)
        volControl = inflate?.findViewById(R.id.header_oilControl)
        volProgress = inflate?.findViewById(R.id.header_oilProgress)
        headerCarNumber = inflate?.findViewById(R.id.header_car_number)
        headerCarNumberChange = inflate?.findViewById(R.id.header_car_number_change)
        headerCarUser = inflate?.findViewById(R.id.header_name)
        moreArrow = inflate?.findViewById(R.id.header_arrow)
        headerCarLayout = inflate?.findViewById(R.id.header_car_layout)
        headerCarTypeLayout = inflate?.findViewById(R.id.header_car_type_layout)
        headerCarTypeContent = inflate?.findViewById(R.id.header_car_type_content)
        headerCarTypeArrow = inflate?.findViewById(R.id.header_car_type_arrow)
        headerScanImage = inflate?.findViewById(R.id.header_scan)
        headerServiceType = inflate?.findViewById(R.id.header_service_type)
        headerComingTime = inflate?.findViewById(R.id.header_coming_time)
        headerIsTakeCare = inflate?.findViewById(R.id.header_isTakeCare)
        headerNextTakeCareTime = inflate?.findViewById(R.id.header_next_takeCare_time)
        headerExpectFinishTime = inflate?.findViewById(R.id.header_expect_finish_time)
        headerFinishTime = inflate?.findViewById(R.id.header_finish_time)
        headerOldHandler = inflate?.findViewById(R.id.header_old_handler)
        headerHandlerName = inflate?.findViewById(R.id.header_handler_name)
        headerNextTakeCareMile = inflate?.findViewById(R.id.header_next_takeCare_mile)
        headerInsuranceExpireTime = inflate?.findViewById(R.id.header_insurance_expire_time)
        headerAnnualExpireTime = inflate?.findViewById(R.id.header_annual_expire_time)
        headerComingMile = inflate?.findViewById(R.id.header_coming_mile)
        headerComingLastMile = inflate?.findViewById(R.id.header_coming_last_mile)
        headerHandlerPhone = inflate?.findViewById(R.id.header_handler_phone)
        headerComingSource = inflate?.findViewById(R.id.header_coming_source)
        headerBackType = inflate?.findViewById(R.id.header_back_type)
        headerBackDes = inflate?.findViewById(R.id.header_back_des)
        headerBackDesTips = inflate?.findViewById(R.id.tv_header_back_des_tips)
        headerEditBackDes = inflate?.findViewById(R.id.edit_header_back_des)
        headerFaultDes = inflate?.findViewById(R.id.header_fault_des)
        headerFaultDesTips = inflate?.findViewById(R.id.tv_header_fault_des_tips)
        headerEditFaultDes = inflate?.findViewById(R.id.edit_header_fault_des)
        headerVinCodeText = inflate?.findViewById(R.id.header_vin_code)
        headerVinTipsText = inflate?.findViewById(R.id.header_vin_code_tips)
        headerCarTypeTipText = inflate?.findViewById(R.id.header_car_type_tips)
        wechatLayout = inflate?.findViewById(R.id.orderTimeWechatLayout)
        wechatText = inflate?.findViewById(R.id.orderTimeWechatTxt)
        wechatImage = inflate?.findViewById(R.id.orderTimeWechatPic)
        // While disabled, this view should not deliver taps to the click listener registered
        // below.
        headerFinishTime?.isEnabled = false
        footerSaleLayout?.setOnClickListener(this)
        headerServiceType?.setOnClickListener(this)
        headerComingTime?.setOnClickListener(this)
        headerCarLayout?.setOnClickListener(this)
        headerCarTypeLayout?.setOnClickListener(this)
        headerScanImage?.setOnClickListener(this)
        headerCarTypeLayout?.setOnClickListener(this)
        headerScanImage?.setOnClickListener(this)
        headerIsTakeCare?.setOnClickListener(this)
        headerNextTakeCareTime?.setOnClickListener(this)
        headerExpectFinishTime?.setOnClickListener(this)
        headerInsuranceExpireTime?.setOnClickListener(this)
        headerAnnualExpireTime?.setOnClickListener(this)
        headerFinishTime?.setOnClickListener(this)
        headerOldHandler?.setOnClickListener(this)
        headerComingSource?.setOnClickListener(this)
        headerBackType?.setOnClickListener(this)
        // This is replaced further down, because a view keeps only one click listener and the
        // lambda there is set later.
        moreViewLayout?.setOnClickListener(this)
        headerCarNumberChange?.setOnClickListener(this)
        wechatLayout?.setOnClickListener(this)
        // These bottom views are looked up on the activity, not on inflate, so this must run after
        // the content view is set. When the flag is false, order_pay gets no listener and is shown
        // in the disabled style.
        if(getKey_OrderFiance()){
            findViewById<TextView>(R.id.order_pay).setOnClickListener(this)
        }else{
            findViewById<TextView>(R.id.order_pay).isEnabled = false
            findViewById<TextView>(R.id.order_pay).setBackgroundResource(R.drawable.no_button_state)
        }
        findViewById<LinearLayout>(R.id.order_bottom_working_time).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.order_bottom_working_meal).setOnClickListener(this)
        //监听点击
        moreViewLayout?.setOnClickListener {
            if(headLayout?.visibility == View.VISIBLE){
                headLayout?.visibility = View.GONE
                moreArrow?.setImageResource(R.mipmap.down_arrow_blue)
                moreView?.text = "查看更多"
            }else{
                headLayout?.visibility = View.VISIBLE
                moreArrow?.setImageResource(R.mipmap.up_arrow_blue)
                moreView?.text = "收起"
            }
        }
        //添加默认的来店时间
        firstComingTime = DateTool.format(System.currentTimeMillis(),DateTool.format8)
        // The value comes from the current clock. A missing header_coming_time view throws here.
        headerComingTime!!.setContent(firstComingTime!!)
        //添加默认的结束时间
        firstExpectFinishTime = DateTool.format(System.currentTimeMillis() + 30 * 60 * 1000,DateTool.format8)
        // The expected finish defaults to 30 minutes after now: 30 * 60 * 1000 = 1,800,000 ms,
        // computed as an Int and widened when added to the Long clock value. It reads the clock
        // separately from the coming time, so the two can differ by a few extra milliseconds.
        headerExpectFinishTime!!.setContent(firstExpectFinishTime!!)
        //最后一公里不可编辑
        headerComingLastMile?.isEnable(false)
    }


}
