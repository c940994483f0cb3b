/*
 * Shows the completed-payment summary for an order. initData reads the order id, number, amounts
 * and payment accounts from the launching Intent and fills the text views. The return and menu
 * views are hidden, so the button and the back key are the ways out. Both post the same refresh
 * MessageEvent through EventBus and then route to "/Home/main" with ARouter.
 */
package com.renbera.sz.module_order.common.activity

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.FinanceAccount
import com.renbera.sz.module_order.common.mvp.contract.FinishPayContract
import com.renbera.sz.module_order.common.mvp.presenter.FinishPayPresenter

import org.greenrobot.eventbus.EventBus

class FinishPayActivity : BaseMvpActivity<FinishPayContract.View, FinishPayContract.Presenter>(), FinishPayContract.View {
    private var totalPrice = 0.0
    private var debitMoney = 0.0
    private var disMoney = 0.0
    private var orderId = 0
    private var orderNumber = ""
    /**
     * Stays null unless the Intent carries "financeAccounts".
     */
    private var accounts : Array<FinanceAccount>? = null
    override fun createPresenter(): FinishPayContract.Presenter {
        return FinishPayPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_finish_pay
    }
    override fun start() {

        // Posts the refresh event before navigating, so the event is sent before the home screen
        // opens.
        findViewById<Button>(R.id.btnReceiveMoney).setOnClickListener {
            EventBus.getDefault().post(MessageEvent("刷新工单界面"))
            ARouter.getInstance().build("/Home/main").navigation()
        }

    }

    /**
     * Returning true consumes the back key, so the default finish does not run. All other keys go
     * to the base handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            EventBus.getDefault().post(MessageEvent("刷新工单界面"))
            ARouter.getInstance().build("/Home/main").navigation()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    override fun initView() {
        super.initView()
        val orderTitle = findViewById<TextView>(R.id.orderTitle)
        orderTitle.text = "完成收款"


        val imageReturn = findViewById<ImageView>(R.id.imageReturn)
        // These views are hidden so that the return arrow and the menu cannot be used to leave
        // this screen.
        imageReturn.visibility = View.GONE
        val orderReturn = findViewById<FrameLayout>(R.id.orderReturn)
        orderReturn.visibility = View.GONE
        val orderMenu = findViewById<TextView>(R.id.orderMenu)
        orderMenu.visibility = View.GONE
    }

    override fun initData() {
        super.initData()

        // accounts is only assigned when the extra is present, so it otherwise stays null and the
        // payWay block below is skipped.
        if (getIntent().getSerializableExtra("financeAccounts") != null) { //获取支付渠道
            accounts = getIntent().getSerializableExtra("financeAccounts") as Array<FinanceAccount>
        }
        // Missing numeric extras default to 0, so their amounts display as "¥0.00元".
        orderId = getIntent().getIntExtra("orderId",0)

        totalPrice = getIntent().getDoubleExtra("totalPrice",0.0)
        debitMoney =  getIntent().getDoubleExtra("debitMoney",0.0)
        disMoney = getIntent().getDoubleExtra("discountMoney",0.0)

        orderNumber = getIntent().getStringExtra("orderNo")

       findViewById<TextView>(R.id.needMoney).text = "¥"+String.format("%.2f",totalPrice)+"元" //需收
        // The actual amount is the total minus the discount and the rounding-off amount. For
        // example, 100.00 − 5.00 − 0.50 = 94.50, shown with two decimals.
        val realPay=totalPrice - disMoney - debitMoney
        findViewById<TextView>(R.id.realMoney).text = "¥"+String.format("%.2f",realPay)+"元" //实收
        findViewById<TextView>(R.id.discountMoney).text = "¥"+String.format("%.2f",disMoney)+"元" //优惠金额
        findViewById<TextView>(R.id.debitMoneyTxt).text = "¥"+String.format("%.2f",debitMoney)+"元" //抹零金额

        if (accounts != null){
            if (accounts!!.isNotEmpty()){
                // Joins the non-empty account names, each followed by the separator. Accounts
                // whose name is null or empty are skipped.
                val buffer = StringBuffer()
                accounts!!.forEach {
                    if (!it.name.isNullOrEmpty()){
                        buffer.append(it.name+"、")
                    }
                }
                if(buffer.length > 0){ //账户不为空
                    // Removes the trailing separator, so "A、B、" becomes "A、B". If every name was
                    // empty, payWay keeps its layout text.
                    findViewById<TextView>(R.id.payWay).text = buffer.toString().substring(0,buffer.toString().length - 1)
                }
            }
        }
        findViewById<TextView>(R.id.orderNo).text = orderNumber
    }
}
