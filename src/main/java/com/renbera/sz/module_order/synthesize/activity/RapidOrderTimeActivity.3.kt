package com.renbera.sz.module_order.synthesize.activity

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.PartsPercentDto
import com.renbera.sz.module_order.bean.PickUpInfo
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.WorkingPercentDto
import com.renbera.sz.module_order.synthesize.adapter.RapidOrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import com.renbera.sz.module_order.view.CustomProgress
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(), RapidOrderTimeContract.View, View.OnClickListener {
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.message) {
            "ConfirmQuitOrder" -> {
                // A msgState of 1 opens the message centre before closing. A msgState of 0 just
                // closes. Any other value leaves the screen open.
                when (msgState) {
                    0 -> {
                        finish()
                    }
                    1 -> {
                        ARouter.getInstance().build("/Push/MsgCenter").navigation()
                        finish()
                    }
                }
            }
            "ConfirmCreateSave" -> {
                isChooseCustomerInfo = false
                // Each discount entry is applied to every matching line in turn, so a line whose
                // entry list has several items ends up with the last entry's discount.
                // tempWorkingPercentList must be set before this event arrives, or the !! throws.
                for (workingPercentDto in tempWorkingPercentList!!) {
                    for (pickUpDto in sourceList) {
                        if (pickUpDto.orderType != null && pickUpDto.orderType == 11) {
                            val originTotalPrice = if (pickUpDto.workingTimeDto != null && pickUpDto.workingTimeDto!!.price != null)
                                pickUpDto.workingTimeDto!!.price!!.multiply(pickUpDto.workingTimeDto!!.number!!).multiply(pickUpDto.workingTimeDto!!.percent).divide(100.toBigDecimal(), 2, BigDecimal.ROUND_HALF_UP).subtract(pickUpDto.workingTimeDto!!.reduceMoney ?: BigDecimal.ZERO)
                            else null
                            // Start the change at minus the old line total. Example: price 100,
                            // number 2, percent 80, reduceMoney 10 gives 100×2×80/100 − 10 = 150,
                            // so the change starts at −150.
                            var originTotalPriceDouble = 0.0 - "$originTotalPrice".toDouble()

                            var originReduceMoney = 0.0 - (pickUpDto.workingTimeDto?.reduceMoney?.toDouble()
                                    ?: 0.0)

                            // Same formula as the old total, but with the new discount. For the
                            // example above, a discount of 90 gives 170, so the change becomes
                            // +20.
                            val afterTotalPrice = if (pickUpDto.workingTimeDto != null && pickUpDto.workingTimeDto!!.price != null)
                                pickUpDto.workingTimeDto!!.price!!.multiply(pickUpDto.workingTimeDto!!.number
                                        ?: throw NullPointerException()).multiply(BigDecimal(workingPercentDto.discount)).divide(100.toBigDecimal(), 2, BigDecimal.ROUND_HALF_UP).subtract(pickUpDto.workingTimeDto!!.reduceMoney
                                        ?: BigDecimal.ZERO).toDouble()
                            else null
                            // A null here means workingTimeDto or its price was missing.
                            originTotalPriceDouble += afterTotalPrice!!

                            originReduceMoney += (pickUpDto.workingTimeDto?.reduceMoney?.toDouble()
                                    ?: 0.0)
                            // The percent is updated only after both totals are computed, because
                            // the old total must use the old percent.
                            pickUpDto.workingTimeDto?.percent = BigDecimal(workingPercentDto.discount)
                            orderTimeAdapter?.notifyDataSetChanged()
                            // Only the difference between the new and old line totals is passed,
                            // not the full total.
                            setTotalPrice("$originTotalPriceDouble".toBigDecimal(), false)
                            if (originReduceMoney == 0.0) {
                                setCostPrice("$originTotalPriceDouble".toBigDecimal(), false, 11)
                            } else if (originTotalPriceDouble != 0.0) {
                                setCostPrice("$originTotalPriceDouble".toBigDecimal().add(BigDecimal(originReduceMoney)), false, 11)
                                setCostPrice(BigDecimal(originReduceMoney), true, 13)
                            }
                        }
                    }
                }
                // tempPartsPercentList must be set before this event arrives, or the !! throws.
                for (partsPercentDto in tempPartsPercentList!!) {
                    for (pickUpDto in sourceList) {
                        if (pickUpDto.orderType != null && pickUpDto.orderType == 12) {
                            val originTotalPrice = if (pickUpDto.partsDto != null && pickUpDto.partsDto!!.balanceSumCostPrice != null)
                                // Parts lines use balanceSumCostPrice × (selectNumber × percent) /
                                // 100, rounded half up to 2 places, minus reduceMoney.
                                pickUpDto.partsDto!!.balanceSumCostPrice!!.multiply(pickUpDto.partsDto!!.selectNumber!!.multiply(pickUpDto.partsDto!!.percent)).divide(100.toBigDecimal(), 2, BigDecimal.ROUND_HALF_UP).subtract(pickUpDto.partsDto!!.reduceMoney ?: BigDecimal.ZERO)
                            else null
                            var originTotalPriceDouble = 0.0 - "$originTotalPrice".toDouble()
                            var originReduceMoney = 0.0 - (pickUpDto.partsDto?.reduceMoney?.toDouble()
                                    ?: 0.0)
                            val afterTotalPrice = if (pickUpDto.partsDto != null && pickUpDto.partsDto!!.balanceSumCostPrice != null)
                                pickUpDto.partsDto!!.balanceSumCostPrice!!.multiply(pickUpDto.partsDto!!.selectNumber!!).multiply(partsPercentDto.discount).divide(100.toBigDecimal(), 2, BigDecimal.ROUND_HALF_UP).subtract(pickUpDto.partsDto!!.reduceMoney
                                        ?: BigDecimal.ZERO)
                            else null
                            originTotalPriceDouble += "$afterTotalPrice".toDouble()
                            originReduceMoney += (pickUpDto.partsDto?.reduceMoney?.toDouble()
                                    ?: 0.0)
                            // As with working time, the old percent has to be read before this
                            // assignment.
                            pickUpDto.partsDto?.percent = partsPercentDto.discount
                            orderTimeAdapter?.notifyDataSetChanged()
                            setTotalPrice("$originTotalPriceDouble".toBigDecimal(), false)
                            if (originReduceMoney == 0.0) {
                                setCostPrice("$originTotalPriceDouble".toBigDecimal(), false, 12)
                            } else if (originTotalPriceDouble != 0.0) {
                                setCostPrice("$originTotalPriceDouble".toBigDecimal().add(BigDecimal(originReduceMoney)), false, 12)
                                setCostPrice(BigDecimal(originReduceMoney), true, 13)
                            }
                        }
                    }
                }
            }
            "ConfirmCreateFail" -> {
                isChooseCustomerInfo = false
            }
            "EditInfoSuccess" -> {
                ifModifyCustomerInfo = true
                // This throws if carInfoResult, its carNo or its customerId is null.
                requestCardInfo(carInfoResult?.carNo
                        ?: throw NullPointerException(), carInfoResult?.customerId
                        ?: throw NullPointerException())
            }
            "BuyMealActivity" -> {
                // The cast is unchecked. event.data must be an ArrayList of MemberMealDto.
                val partsList = (event.data as ArrayList<MemberMealDto>)
                doMemberMeal(partsList)
            }
            "FollowWeChatSuccess" -> {
                // The UI switches to the bound state only while the subscription is still live.
                // Disposing it first makes repeat success events do nothing.
                if (weChatDisposable != null && !weChatDisposable!!.isDisposed) {
                    weChatDisposable?.dispose()
                    showMsg("绑定成功")
                    wechatImage?.setImageResource(R.drawable.wechat_bind)
                    wechatText?.text = "解除绑定"
                    wechatLayout?.setOnClickListener(WeChatClickListener(this@RapidOrderTimeActivity))
                }
            }
            "CloseWeChatDialog" -> {
                if (weChatDisposable != null && !weChatDisposable!!.isDisposed) weChatDisposable!!.dispose()
            }
        }
    }

    var dialog: LoadingDialog? = null
    var customProcess: CustomProgress? = null
    private var ifModifyCustomerInfo = false
    var orderId = 0
    private var msgState = 0
    var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    private var pickUpInfo: PickUpInfo? = null
    var isChooseCustomerInfo = false
    private var jumpCustomerId = 0
    val sourceList: MutableList<OrderBean> = ArrayList()
    private var orderTimeAdapter: RapidOrderTimeAdapter? = null
    private var mCarNo: String? = null
    private var wechatLayout: FrameLayout? = null
    private var wechatText: TextView? = null
    private var wechatImage: ImageView? = null
    private var weChatDisposable: Disposable? = null
    private var pickOrderId = 0
    var isPayEnable = 0
    private var isCheckInput = false

    /**
     * Both lists are read with !! when the save is confirmed.
     */
    private var tempWorkingPercentList: List<WorkingPercentDto>? = null
    private var tempPartsPercentList: List<PartsPercentDto>? = null

    override fun initView() {
        super.initView()
        // A missing extra leaves the id at 0.
        orderId = intent.getIntExtra("orderId", 0)
        msgState = intent.getIntExtra("msgState", 0)
        mCarNo = intent.getStringExtra("carNo") ?: ""
        val cusId = intent.getIntExtra("customerId", 0)
        jumpCustomerId = intent.getIntExtra("customerId", 0)
        if (intent.getSerializableExtra("pickUpInfo") != null) {
            pickUpInfo = intent.getSerializableExtra("pickUpInfo") as PickUpInfo
        }
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
        customProcess = CustomProgress(this)
        findViewById<TextView>(R.id.orderTitle).text = "工时快速单"
        if (FULL_NAME == "超级管理员") FULL_NAME = ""
        pickOrderId = intent.getIntExtra("pickOrderId", 0)
        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener(OrderReturnClickListener(this@RapidOrderTimeActivity))
        findViewById<TextView>(R.id.orderMenu).setOnClickListener(this)
        // Without the permission flag the button gets no listener and is shown disabled, so it
        // cannot trigger an edit.
        if (key_EditOrder) {
            findViewById<TextView>(R.id.order_status_btn).setOnClickListener(this)
        } else {
            findViewById<TextView>(R.id.order_status_btn).isEnabled = false
            findViewById<TextView>(R.id.order_status_btn).setBackgroundColor(Color.LTGRAY)
        }

        if (key_WithdrawPay) {
            findViewById<TextView>(R.id.order_has_pay_btn).setOnClickListener(this)
        } else {
            findViewById<TextView>(R.id.order_has_pay_btn).isEnabled = false
            findViewById<TextView>(R.id.order_has_pay_btn).setBackgroundResource(R.drawable.no_button_state)
        }
    }

    override fun onBackPressed() {
        // The refresh event is posted before the exit decision, so it is sent even when the screen
        // stays open.
        if (isCheckInput) EventBus.getDefault().post(MessageEvent("刷新工单界面"))

        // A positive isPayEnable closes the screen without checking for unsaved edits.
        if (isPayEnable > 0) finish()
        else if (isOrderTimeEdit()) {
            val tipsDialog = TipsDialog(this, "工时快速单信息尚未保存提交，是否要退出？", "是", "否")
        } else {
            finish()
        }
    }

}
