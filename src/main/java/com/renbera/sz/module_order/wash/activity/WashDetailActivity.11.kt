package com.renbera.sz.module_order.wash.activity

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.GetNotifySettingDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ModifyServiceRecordStatusDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.WashCarOrderSingleResultDto
import com.renbera.sz.module_order.common.activity.PayActivity
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract
import java.io.Serializable
import java.math.BigDecimal
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

class WashDetailActivity : BaseMvpActivity<WashDetailContract.View, WashDetailContract.Presenter>(), WashDetailContract.View {

    var washOrderId = 0
    var customerId = 0
    private var dialog: LoadingDialog? = null
    var isVipInfo: String? = null//是否是vip
    var washDetail: WashCarOrderSingleResultDto? = null
    var customerInfo: ReceivingCarOrderInfoResultDto? = null
    var customProcess: CustomProgress? = null
    var cusStatus: Int = 0
    private var cusMsg: String = ""

    private var carId: Int = 0
    private var handleType: Int = 0//操作类型(0:完工,1:返工)
    var buttonClick :Int = 0 //(0 默认一次性点击事件，点击完清空)


    /**
     * Requires washDetail to be loaded first, since every branch dereferences it with !!. The
     * branch taken depends on the btnHandle caption, which the status callback keeps in step with
     * handleType.
     */
    fun btnPayOnClick() {
        // Re-arms the one-shot guard so that a fresh confirmation dialog can start payment exactly
        // once.
        buttonClick = 0
        var cusIsFollow : Boolean? = false
        if(washDetail!!.isFollow == null){
            cusIsFollow = false
        } else cusIsFollow = washDetail!!.isFollow

        var cusWxAccount : Int? = 0
        if(washDetail!!.wxAccountId == null){
            cusWxAccount = 0
        }else cusWxAccount = washDetail!!.wxAccountId
        val ACCOUNTNAME = findViewById<Button>(R.id.btnHandle).text
        when(ACCOUNTNAME.trim()){
            "返工" ->{
                // When no customer info was passed in, a minimal record is built from washDetail.
                // A missing VIP flag becomes "False", and a null isFollow or wxAccountId becomes
                // false or 0.
                if(customerInfo == null){
                    if(isVipInfo == null){
                        isVipInfo = "False"
                    }
                    customerInfo = ReceivingCarOrderInfoResultDto(washDetail!!.carId,washDetail!!.customerId,
                            washDetail!!.customerName,washDetail!!.mobile,washDetail!!.carNo!!,washDetail!!.logo,
                            "","",0,0,"",0,0,0,isVipInfo!!,BigDecimal.ZERO,BigDecimal.ZERO,cusIsFollow,cusWxAccount,"","",0,"")
                }
                val intent = Intent(this, PayActivity::class.java)
                intent.putExtra("orderId", washOrderId)
                intent.putExtra("customerInfo",customerInfo as Serializable?)
                startActivity(intent)
                finish()
            }
            else ->{
               val msg = when (key_EditOrder){
                   true -> "您确定要保存并去结算吗？"
                   else ->"您确定要去结算吗？"
               }
                // Repeated confirm taps increment buttonClick past 0, so selectPayMethod runs at
                // most once per btnPayOnClick.
                customProcess?.show(msg,{
                    if (washDetail == null) {
                    } else {
                        //选择支付方式界面
                        if(buttonClick <= 0){
                            buttonClick += 1
                            selectPayMethod()
                        }
                    }

                },{},false,null)
            }
        }
    }

    /**
     * 手动修改订单状态，并设置微信和短信推送
     */
    fun modifyStatus(weChatPush: Boolean, smsPush: Boolean, status: Int) {
        // The network is checked before the loading dialog is shown, so an offline tap never
        // leaves the dialog open.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }

        val modifyServiceRecordStatusDto = ModifyServiceRecordStatusDto(weChatPush, smsPush, washOrderId, status)

        val requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(modifyServiceRecordStatusDto)
        )
        // dialog must already be created, and the status callback dismisses it.
        dialog!!.show()
        getMPresenter()?.modifyWorkOrderStatus(requestBody)
    }

    private fun initWorkProgress() {

        findViewById<Button>(R.id.btnHandle).text = "完工"

        findViewById<Button>(R.id.btnHandle).setOnClickListener{
            // 订单有权限进行结算等操作
            btnHandleOnClick()
        }
        // Without the finance permission, the pay button is disabled and never gets a listener.
        if(key_OrderFiance){
            findViewById<Button>(R.id.btnPay).isEnabled = true
            findViewById<Button>(R.id.btnPay).setOnClickListener {
                // 订单有权限进行结算等操作
                btnPayOnClick()
            }
        }else {
            findViewById<Button>(R.id.btnPay).isEnabled = false
            findViewById<Button>(R.id.btnPay).setBackgroundResource(R.drawable.no_button_state)
        }
    }

    /**
     * 点击完工或返工，先查询推送设置
     */
    fun btnHandleOnClick(){
        buttonClick = 0
        // Status 20 marks completion and 5 marks rework. Any other handleType sends no request and
        // keeps the previous status and message.
        if(handleType == 0){
          cusStatus = 20
          cusMsg = "确定完工吗？"
        }else if(handleType == 1){
          cusStatus = 5
          cusMsg = "确定返工吗？"
        }
        when(handleType){
            0 -> this@WashDetailActivity.requestNotifySetting(20)
            1 ->this@WashDetailActivity.requestNotifySetting(5)
        }

    }

    /**
     * 查询客户信息及洗车单推送设置
     */
    private fun requestNotifySetting(status :Int){
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }

        val getNotifySettingDto = GetNotifySettingDto(washOrderId, status)
        val requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(getNotifySettingDto)
        )
        getMPresenter()?.queryNotifySetting(requestBody)

    }

    override fun queryNotifySetting(data: HttpResult<GetNotifySettingResultDto>) {

        // 100301 is the success code, the same one checked for status changes. A success with no
        // biz shows nothing.
        if (100301 == data.code) {
            if (null == data.biz) {

            } else {
                // Each callback fixes one combination of WeChat and SMS push flags, but all of
                // them send the status chosen in btnHandleOnClick.
                customProcess?.show(data.biz!!,cusMsg,{
                    // 点击确定关闭推送
                    modifyStatus(false, false, cusStatus)
                },{
                    // 点击确定打开推送
                    modifyStatus(true, true, cusStatus)
                },{
                    //点击关闭短信推送
                    modifyStatus(true, false, cusStatus)
                },{
                    // 点击关闭微信推送
                    modifyStatus(false, true, cusStatus)
                },false,null)

            }
        }
    }

    override fun modifyWorkOrderStatus(data: HttpResult<Any>) {
        // The dialog is dismissed before the result is checked, so it closes on failure too.
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        // A non-empty server message always takes priority over the local fallback text.
        if(data.code != 100301){//操作失败
            if (handleType == 0) {
                var mMsg = data.msg
                if(mMsg.isNullOrEmpty()){
                    showMsg("本单完工未成功，稍后再试")
                }else{
                    showMsg(data.msg)
                }

            }else if (handleType == 1) {
                var mMsg = data.msg
                if(mMsg.isNullOrEmpty()){
                    showMsg("本单返工未成功，稍后再试")
                }else{
                    showMsg(data.msg)
                }

            }
        }else{
            if (handleType == 0){//完工成功

                findViewById<Button>(R.id.btnHandle).text = "返工"
                // Flipping handleType and the caption together makes the next tap request the
                // opposite action.
                handleType = 1
                // 完工之后，修改完工时间
                findViewById<TextView>(R.id.endOrder).text = DateTool.format(System.currentTimeMillis(),DateTool.format8)
                var mMsg = data.msg
                if(mMsg.isNullOrEmpty()){
                    showMsg("本单完工成功")
                }else{
                    showMsg(data.msg)
                }

            }else if (handleType == 1) {//返工成功
                findViewById<Button>(R.id.btnHandle).text = "完工"
                handleType = 0
                // 返工之后，取消完工时间
                findViewById<TextView>(R.id.endOrder).text = ""
                var mMsg = data.msg
                if(mMsg.isNullOrEmpty()){
                    showMsg("本单返工成功")
                }else{
                    showMsg(data.msg)
                }

            }
        }

    }

}
