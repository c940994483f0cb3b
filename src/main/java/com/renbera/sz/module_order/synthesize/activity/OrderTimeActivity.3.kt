package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.PartsPercentDto
import com.renbera.sz.module_order.bean.PickUpInfo
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.WorkingPercentDto
import com.renbera.sz.module_order.synthesize.adapter.OrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import com.renbera.sz.module_order.view.CustomProgress
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.util.ArrayList

class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View,OrderTimeContract.Presenter>(),
        OrderTimeContract.View,View.OnClickListener{

    var dialog: LoadingDialog?=null
    val sourceList: MutableList<OrderBean> = mutableListOf()
    private var orderTimeAdapter: OrderTimeAdapter?=null
    var orderId=0
    var customProcess: CustomProgress?=null
    var isChooseCustomerInfo=false
    private var mCarNo: String?=""
    private var tempPartsPercentList: List<PartsPercentDto>?=null
    private var tempWorkingPercentList: List<WorkingPercentDto>?=null
    var carInfoResult: ReceivingCarOrderInfoResultDto?=null
    private var weChatDisposable: Disposable?=null
    private var wechatImage: ImageView?=null
    private var wechatText: TextView?=null
    private var wechatLayout: FrameLayout?=null

    var serviceId: String?=null
    private var h5RoleId=0

    private var msgState=0
    private var jumpCustomerId=0
    private var pickUpInfo: PickUpInfo?=null

    private var ifModifyCustomerInfo=false

    //预约单id
    private var pickOrderId=0

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)

        when (event.message) {
            "EditInfoSuccess" -> {
                ifModifyCustomerInfo=true
                // The !! operators throw if the car info has not been loaded yet, or if it has no
                // carNo or customerId.
                val carNo=carInfoResult?.carNo!!
                val customerId=carInfoResult?.customerId!!
                requestCardInfo(carNo,customerId)
            }
            "ConfirmQuitOrder" -> {
                // Any msgState other than 0 or 1 ignores the quit confirmation.
                when(msgState){
                    0->{
                        finish()
                    }
                    1->{
                        ARouter.getInstance().build("/Push/MsgCenter").navigation()
                        finish()
                    }
                }
            }

            "BuyMealActivity" -> {
                // This is an unchecked cast. It throws ClassCastException if the event data is not
                // an ArrayList.
                val partsList=event.data as ArrayList<MemberMealDto>
                doMemberMeal(partsList)
            }
            // 绑定微信成功
            "FollowWeChatSuccess" -> {
                // Success is shown only while the scan subscription is still live. A repeated
                // event, or one arriving after the dialog was closed, changes nothing.
                if (weChatDisposable!=null && !weChatDisposable!!.isDisposed) {
                    weChatDisposable!!.dispose()
                    showMsg("绑定成功")
                    wechatImage?.setImageResource(R.drawable.wechat_bind)
                    wechatText?.text="解除绑定"
                    wechatLayout?.setOnClickListener(WeChatUnbindClickListener(this))
                }
            }
            // 关闭微信扫码弹窗
            "CloseWeChatDialog" -> {
                if (weChatDisposable!=null && !weChatDisposable!!.isDisposed) {
                    weChatDisposable!!.dispose()
                }
            }
            "ConfirmCreateSave" -> {
                // Clears the flag for both the confirm and the cancel outcome, so the next
                // customer choice starts fresh.
                isChooseCustomerInfo=false
                // 按新的折扣重新计算工时和配件的金额
                for (bean in tempWorkingPercentList!!) {
                    for (bean2 in sourceList) {
                        if (bean2.orderType==11) {
                            // This starts as the negative of the row's current amount: price ×
                            // number × percent / 100, rounded half-up to 2 places, less
                            // reduceMoney. Adding the new amount on the following lines leaves
                            // only the change. Example: price 100, number 2, percent 80 gives
                            // 160.00; less 10 reduction gives 150. At discount 90 the new amount
                            // is 170, so the change is 20.
                            var tprice:Double=0.0 -(bean2.workingTimeDto?.price?.multiply(bean2.workingTimeDto?.number!!)?.multiply(bean2.workingTimeDto?.percent)?.divide(BigDecimal(100),2,BigDecimal.ROUND_HALF_UP)?.subtract(bean2.workingTimeDto?.reduceMoney?:BigDecimal.ZERO)).toString().toDouble()
                            var fprice=0.0 -(bean2.workingTimeDto?.reduceMoney?.toDouble()?:0.0)
                            val nouse=bean2.workingTimeDto?.price?.multiply(bean2.workingTimeDto?.number!!)?.multiply(BigDecimal(bean.discount))?.divide(BigDecimal(100),2,BigDecimal.ROUND_HALF_UP)?.subtract(bean2.workingTimeDto?.reduceMoney?:BigDecimal.ZERO)
                            //修改工时折扣
                            fprice += bean2.workingTimeDto?.reduceMoney?.toDouble()?:0.0
                            tprice += nouse!!.toDouble()
                            bean2.workingTimeDto?.percent= BigDecimal(bean.discount)
                            orderTimeAdapter?.notifyDataSetChanged()
                            // Only the change is passed, so setTotalPrice adds to the running
                            // total rather than replacing it.
                            setTotalPrice(BigDecimal(tprice.toString()),false)
                            if(fprice==0.0){
                                setCostPrice(BigDecimal(tprice.toString()),false,11)
                            }else{
                                if(tprice!=0.0){
                                    var t1=BigDecimal(tprice.toString()).add(BigDecimal(fprice))
                                    setCostPrice(t1,false,11)
                                    setCostPrice(BigDecimal(fprice),true,13)
                                }
                            }
                        }
                    }
                }
                for (bean in tempPartsPercentList!!) {
                    for (bean2 in sourceList) {
                        if (bean2.orderType==12) {
                            // Same change calculation as for working rows, but based on
                            // balanceSumCostPrice × selectNumber. ftprice2 below is the new amount
                            // minus the old one.
                            val tprice=0.0 -bean2.partsDto?.balanceSumCostPrice?.multiply(bean2.partsDto!!.selectNumber!!.multiply(bean2.partsDto!!.percent))?.divide(BigDecimal(100),2,BigDecimal.ROUND_HALF_UP)?.subtract(bean2.partsDto?.reduceMoney?:BigDecimal.ZERO).toString().toDouble()
                            var fprice=0.0 -(bean2.partsDto?.reduceMoney?.toDouble()?:0.0)

                            var tprice2=bean2.partsDto?.balanceSumCostPrice?.multiply(bean2.partsDto!!.selectNumber!!)?.multiply(bean.discount)?.divide(BigDecimal(100),2,BigDecimal.ROUND_HALF_UP)?.subtract(bean2.partsDto?.reduceMoney?:BigDecimal.ZERO)
                            var ftprice2=tprice+tprice2.toString().toDouble()
                            //设置商品维修费折扣
                            fprice += bean2.partsDto?.reduceMoney?.toDouble()?:0.0
                            // The percent is written back only after the old amount has been
                            // computed from it. Moving this line earlier would make the change
                            // always zero.
                            bean2.partsDto?.percent= bean.discount
                            orderTimeAdapter?.notifyDataSetChanged()
                            setTotalPrice(BigDecimal(ftprice2.toString()),false)
                            if(fprice==0.0){
                                setCostPrice(BigDecimal((ftprice2.toString())),false,12)
                            }else{
                                if(ftprice2!=0.0){
                                    var f1=BigDecimal(ftprice2.toString()).add(BigDecimal(fprice))
                                    setCostPrice(f1,false,12)
                                    setCostPrice(BigDecimal(fprice),true,13)
                                }
                            }
                        }
                    }
                }
            }
            //取消新建订单
            "ConfirmCreateFail" -> {
                isChooseCustomerInfo=false
            }
        }
    }
    override fun initView() {
        super.initView()
        orderId= intent.getIntExtra("orderId",0)
        intent.getIntExtra("h5RoleId",0)
        h5RoleId=intent.getIntExtra("h5RoleId",0)
        // A positive h5RoleId means the order id and status come from the h5 extras, replacing the
        // plain orderId read above.
        if (h5RoleId>0) {
            orderId= intent.getIntExtra("h5OrderId",0)
            serviceId=intent.getIntExtra("h5StatusId",0).toString()
        } else {
            orderId= intent.getIntExtra("orderId",0)
        }
        msgState= intent.getIntExtra("msgState",0)
        // A missing carNo becomes an empty string, never null.
        mCarNo= intent.getStringExtra("carNo")?:""
        intent.getIntExtra("customerId",0)
        jumpCustomerId= intent.getIntExtra("customerId",0)
        // pickUpInfo stays null when the extra is absent. The cast throws if the extra holds some
        // other type.
        if (intent.getSerializableExtra("pickUpInfo") != null) {
            pickUpInfo= intent.getSerializableExtra("pickUpInfo") as PickUpInfo
        }
        dialog= LoadingDialog.showDialog(this,"正在加载...",false)
        customProcess= CustomProgress(this)
        findViewById<TextView>(R.id.orderTitle).text="综合单"
        if (FULL_NAME=="超级管理员") {
            FULL_NAME=""
        }
        intent.getIntExtra("pickOrderId",0)
        pickOrderId=intent.getIntExtra("pickOrderId",0)
        // 没有单据id时不显示刷新按钮
        findViewById<ImageView>(R.id.imageRefresh).visibility=if (orderId == 0) View.GONE else View.VISIBLE
        findViewById<FrameLayout>(R.id.orderRefresh).setOnClickListener(RefreshClickListener(this))
        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener(ReturnClickListener(this))
        findViewById<TextView>(R.id.orderMenu).setOnClickListener(this)
        // Without edit permission the status button gets no click listener and is disabled.
        if (Key_EditOrder) {
            findViewById<TextView>(R.id.order_status_btn).setOnClickListener(this)
        } else {
            findViewById<TextView>(R.id.order_status_btn).isEnabled=false
            findViewById<TextView>(R.id.order_status_btn).setBackgroundColor(-3355444)
        }

        if (Key_WithdrawPay) {
            findViewById<TextView>(R.id.order_has_pay_btn).setOnClickListener(this)
        } else {
            findViewById<TextView>(R.id.order_has_pay_btn).isEnabled=false
            findViewById<TextView>(R.id.order_has_pay_btn).setBackgroundResource(R.drawable.no_button_state)
        }

    }

}
