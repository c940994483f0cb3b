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
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract

/**
 * The activity is itself the click listener that the header, footer and bottom views register, so
 * one onClick handles every one of them.
 */
class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener{
    var moreArrow : ImageView?=null
    var headLayout : LinearLayout?=null
    var moreView : TextView?=null
    private var moreViewLayout : LinearLayout?=null
    private var vipIcon : ImageView?=null
    private var volControl : SeekBar?=null;
    private var volProgress : CircleProgressBar?=null;
    private var headerOilControlTips : TextView?=null;

    private var header_car_logo : ImageView?=null;       //车辆型号的图标

    private var headerCarNumber : TextView?=null;        //车牌相关
    private var headerCarNumberChange : TextView?=null;
    private var headerCarUser : TextView?=null;

    private var headerCarLayout : LinearLayout?=null;
    private var headerCarTypeLayout : FrameLayout?=null;         //车型站位
    private var headerCarTypeContent : TextView?=null;           //车型名称

    private var headerCarTypeArrow : ImageView?=null;
    private var headerScanImage : ImageView?=null;               //扫描图标
    private var headerServiceType : ContainerView?=null;         //服务类型
    private var headerIsTakeCare : ContainerView?=null;          //是否保养
    private var headerNextTakeCareTime : ContainerView?=null;    //下次保养时间
    private var headerNextTakeCareMile : ContainerView?=null;       //下次保养里程
    private var headerInsuranceExpireTime : ContainerView?=null; //保险到期时间
    private var headerAnnualExpireTime : ContainerView?=null;    //年检到期时间
    private var headerComingTime : ContainerView?=null;          //到达时间
    private var headerExpectFinishTime : ContainerView?=null;    //预计完工时间
    private var headerFinishTime : ContainerView?=null;          //完工时间
    private var headerOldHandler : ContainerView?=null;
    private var headerHandlerName : ContainerView?=null;
    private var headerHandlerPhone : ContainerView?=null;

    private var headerComingLastMile : ContainerView?=null;
    private var headerComingMile : ContainerView?=null;
    private var headerComingSource : ContainerView?=null;
    private var headerBackType : ContainerView?=null;           //回访类型
    private var headerBackDes : ConstraintLayout?=null;
    private var headerBackDesTips : TextView?=null;
    private var headerEditBackDes : EditText?=null;
    private var headerFaultDes : ConstraintLayout?=null;        //故障描述
    private var headerFaultDesTips : TextView?=null;
    private var headerEditFaultDes : EditText?=null;
    private var headerVinCodeText : EditText?=null;
    private var headerVinTipsText : TextView?=null;
    private var headerCarTypeTipText : TextView?=null;

    private var wechatLayout : FrameLayout?=null;               //微信
    private var wechatText : TextView?=null;
    private var wechatImage : ImageView?=null;

    var headerInsuranceLayout : LinearLayout?=null;        //保险信息的站位
    private var headerFeeAmount : ContainerView?=null;

    private var headerClaimsCompany : ContainerView?=null;
    private var headerAdjusterName : ContainerView?=null;
    private var headerAdjusterPhone : ContainerView?=null;
    private var headerSourceMaintenance : ContainerView?=null;         //来源维修


    private var footerSaleTips : TextView?=null;
    private var footerSaleName : TextView?=null;
    private var footerSaleArrow : ImageView?=null;

    /**
     * Both hold the values written into the two time views when the header is bound: the arrival
     * time is the current time and the expected finish time is an empty string.
     */
    private var firstComingTime : String?=null;
    private var firstExpectFinishTime : String?=null;

    // 绑定头部视图，设置点击事件和默认时间
    private fun setHeaderInfo(inflate: View?) {

        // Every lookup is null-safe, so a null inflate or a missing id leaves that field null and
        // skips its listener. Only the two time views dereferenced with !! further down must be
        // present.
        val footerSaleLayout = inflate?.findViewById<View>(R.id.order_footer_sale_layout) as FrameLayout?;
        footerSaleTips = inflate?.findViewById<View>(R.id.footer_sale_name_tips) as TextView?;
        footerSaleName = inflate?.findViewById<View>(R.id.footer_sale_name) as TextView?;
        footerSaleArrow = inflate?.findViewById<View>(R.id.footer_sale_arrow) as ImageView?;
        header_car_logo = inflate?.findViewById<View>(R.id.header_car_logo) as ImageView?;

        headLayout = inflate?.findViewById<View>(R.id.ll_view_head_more_layout) as LinearLayout?;
        moreView = inflate?.findViewById<View>(R.id.tv_view_layout_head_more) as TextView?;
        moreViewLayout = inflate?.findViewById<View>(R.id.tv_view_layout_head_more_layout) as LinearLayout?;
        vipIcon = inflate?.findViewById<View>(R.id.header_vip) as ImageView?;
        volControl = inflate?.findViewById<View>(R.id.header_oilControl) as SeekBar?;
        volProgress = inflate?.findViewById<View>(R.id.header_oilProgress) as CircleProgressBar?;
        headerOilControlTips = inflate?.findViewById<View>(R.id.header_oilControl_tips) as TextView?;

        moreArrow = inflate?.findViewById<View>(R.id.header_arrow) as ImageView?;
        headerCarNumber = inflate?.findViewById<View>(R.id.header_car_number) as TextView?;
        headerCarNumberChange = inflate?.findViewById<View>(R.id.header_car_number_change) as TextView?;
        headerCarUser = inflate?.findViewById<View>(R.id.header_name) as TextView?;

        headerCarLayout = inflate?.findViewById<View>(R.id.header_car_layout) as LinearLayout?;
        headerCarTypeLayout = inflate?.findViewById<View>(R.id.header_car_type_layout) as FrameLayout?;
        headerCarTypeContent = inflate?.findViewById<View>(R.id.header_car_type_content) as TextView?;
        headerCarTypeArrow = inflate?.findViewById<View>(R.id.header_car_type_arrow) as ImageView?;
        headerScanImage = inflate?.findViewById<View>(R.id.header_scan) as ImageView?;

        headerServiceType = inflate?.findViewById<View>(R.id.header_service_type) as ContainerView?;
        headerComingTime = inflate?.findViewById<View>(R.id.header_coming_time) as ContainerView?;

        headerIsTakeCare = inflate?.findViewById<View>(R.id.header_isTakeCare) as ContainerView?;
        headerNextTakeCareTime = inflate?.findViewById<View>(R.id.header_next_takeCare_time) as ContainerView?;
        headerExpectFinishTime = inflate?.findViewById<View>(R.id.header_expect_finish_time) as ContainerView?;

        headerFinishTime = inflate?.findViewById<View>(R.id.header_finish_time) as ContainerView?;
        headerOldHandler = inflate?.findViewById<View>(R.id.header_old_handler) as ContainerView?;
        headerHandlerName = inflate?.findViewById<View>(R.id.header_handler_name) as ContainerView?;

        headerNextTakeCareMile = inflate?.findViewById<View>(R.id.header_next_takeCare_mile) as ContainerView?;
        headerInsuranceExpireTime = inflate?.findViewById<View>(R.id.header_insurance_expire_time) as ContainerView?;
        headerAnnualExpireTime = inflate?.findViewById<View>(R.id.header_annual_expire_time) as ContainerView?;
        headerComingMile = inflate?.findViewById<View>(R.id.header_coming_mile) as ContainerView?;
        headerComingLastMile = inflate?.findViewById<View>(R.id.header_coming_last_mile) as ContainerView?;
        headerHandlerPhone = inflate?.findViewById<View>(R.id.header_handler_phone) as ContainerView?;

        headerComingSource = inflate?.findViewById<View>(R.id.header_coming_source) as ContainerView?;
        headerBackType = inflate?.findViewById<View>(R.id.header_back_type) as ContainerView?;
        headerBackDes = inflate?.findViewById<View>(R.id.header_back_des) as ConstraintLayout?;
        headerBackDesTips = inflate?.findViewById<View>(R.id.tv_header_back_des_tips) as TextView?;
        headerEditBackDes = inflate?.findViewById<View>(R.id.edit_header_back_des) as EditText?;
        headerFaultDes = inflate?.findViewById<View>(R.id.header_fault_des) as ConstraintLayout?;
        headerFaultDesTips = inflate?.findViewById<View>(R.id.tv_header_fault_des_tips) as TextView?;
        headerEditFaultDes = inflate?.findViewById<View>(R.id.edit_header_fault_des) as EditText?;

        headerVinCodeText = inflate?.findViewById<View>(R.id.header_vin_code) as EditText?;
        headerVinTipsText = inflate?.findViewById<View>(R.id.header_vin_code_tips) as TextView?;
        headerCarTypeTipText = inflate?.findViewById<View>(R.id.header_car_type_tips) as TextView?;

        wechatLayout = inflate?.findViewById<View>(R.id.orderTimeWechatLayout) as FrameLayout?;
        wechatText = inflate?.findViewById<View>(R.id.orderTimeWechatTxt) as TextView?;
        wechatImage = inflate?.findViewById<View>(R.id.orderTimeWechatPic) as ImageView?;

        headerInsuranceLayout = inflate?.findViewById<View>(R.id.header_insurance_layout) as LinearLayout?;
        headerClaimsCompany = inflate?.findViewById<View>(R.id.header_claims_company) as ContainerView?;
        headerFeeAmount = inflate?.findViewById<View>(R.id.header_fee_amount) as ContainerView?;
        headerAdjusterName = inflate?.findViewById<View>(R.id.header_adjuster_name) as ContainerView?;
        headerAdjusterPhone = inflate?.findViewById<View>(R.id.header_adjuster_phone) as ContainerView?;
        headerSourceMaintenance = inflate?.findViewById<View>(R.id.header_source_maintenance) as ContainerView?;

        // Finish time starts disabled even though a click listener is attached to it below.
        headerFinishTime?.setEnabled (false);
        footerSaleLayout?.setOnClickListener(this);
        headerClaimsCompany?.setOnClickListener(this);
        headerSourceMaintenance?.setOnClickListener(this);
        headerServiceType?.setOnClickListener(this);
        headerComingTime?.setOnClickListener(this);
        headerCarLayout?.setOnClickListener(this);
        headerCarNumberChange?.setOnClickListener(this);
        headerCarTypeLayout?.setOnClickListener(this);
        headerScanImage?.setOnClickListener(this);
        headerCarTypeLayout?.setOnClickListener(this);
        headerScanImage?.setOnClickListener(this);
        headerIsTakeCare?.setOnClickListener(this);
        headerNextTakeCareTime?.setOnClickListener(this);
        headerExpectFinishTime?.setOnClickListener(this);
        headerInsuranceExpireTime?.setOnClickListener(this);
        headerAnnualExpireTime?.setOnClickListener(this);
        headerFinishTime?.setOnClickListener(this);
        headerOldHandler?.setOnClickListener(this);
        headerComingSource?.setOnClickListener(this);
        headerBackType?.setOnClickListener(this);
        // This listener does not last: a view keeps only one click listener, and the lambda set
        // after the payment check replaces it.
        moreViewLayout?.setOnClickListener(this);
        wechatLayout?.setOnClickListener(this);
        //指定了授权的才能支付
        if(getKey_OrderFiance()) {
            findViewById<TextView>(R.id.order_pay).setOnClickListener(this);
        }else{
            // Without the key, no listener is attached, so payment clicks never reach onClick, and
            // the button is also shown with the disabled background.
            findViewById<TextView>(R.id.order_pay).setEnabled(false);
            findViewById<TextView>(R.id.order_pay).setBackgroundResource(R.drawable.no_button_state);
        }
        findViewById<LinearLayout>(R.id.order_bottom_working_time).setOnClickListener(this);
        findViewById<LinearLayout>(R.id.order_bottom_working_meal).setOnClickListener(this);

        // 展开/收起更多头部信息
        moreViewLayout?.setOnClickListener {
            // Any state other than VISIBLE, including INVISIBLE, counts as hidden and switches
            // headLayout to VISIBLE.
            if (headLayout?.visibility == View.VISIBLE) {
                headLayout?.visibility = View.GONE
            } else {
                headLayout?.visibility = View.VISIBLE
            }
        };
        // 默认到达时间为当前时间，预计完工时间为空
        firstComingTime = DateTool.format(System.currentTimeMillis(), DateTool.format8)
        // The !! makes header_coming_time mandatory in the inflated layout. A null inflate or a
        // missing id throws here instead of being skipped like the other views.
        headerComingTime!!.setContent(firstComingTime!!);
        firstExpectFinishTime = "";
        // header_expect_finish_time is mandatory for the same reason. An empty string is written,
        // so the field starts blank rather than keeping any text from the layout.
        headerExpectFinishTime!!.setContent(firstExpectFinishTime!!);
        headerComingLastMile?.isEnable(false);


    }

}
