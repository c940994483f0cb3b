/*
 * Shows a QR code payment screen for one order and lets the user pick between two payment ways or
 * open a code scanner. initData reads the amount, an optional QR URL and request parameters from
 * the launching intent. It then shows the amount to collect, taken from the accounts in those
 * parameters. start draws the QR code and wires the click listeners. payWay is shared state,
 * written by choosePayWay and by both scan buttons. Screen brightness is forced to full while the
 * screen is shown and handed back to the system in onDestroy.
 */
package com.renbera.sz.module_order.common.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.utils.CodeCreator
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.FinanceAccount
import com.renbera.sz.module_order.bean.PayQrCodeDto
import com.renbera.sz.module_order.bean.ServiceStatusResultDto
import com.renbera.sz.module_order.common.mvp.contract.PayQRCodeContract
import com.renbera.sz.module_order.common.mvp.presenter.PayQRCodePresenter
import kotlinx.android.synthetic.main.activity_pay_qrcode.*

class PayQRCodeActivity : BaseMvpActivity<PayQRCodeContract.View,PayQRCodeContract.Presenter>(),PayQRCodeContract.View{
     //0：微信支付 1:支付宝支付
    internal var payWay = 0
    // Both values are stored through Preference under the keys "TOKEN" and "STORE_ID", defaulting
    // to an empty string and 0.
    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    private var orderId: Int = 0
    private var totalPrice: Double = 0.toDouble()
    private var debitMoney: Double = 0.toDouble()
    private var needPay = 0.0 //收款金额
    private var QRCodeUrl = ""//收款二维码
    private var initQRParam: PayQrCodeDto? = null
    private var accounts: Array<FinanceAccount>? = null

    override fun attachLayoutRes(): Int {
        // Full brightness is requested as soon as the layout is attached; onDestroy undoes it with
        // -1f.
        setWindowBrightness(this,1f)
        return R.layout.activity_pay_qrcode
    }

    override fun createPresenter(): PayQRCodeContract.Presenter {
        return PayQRCodePresenter()
    }

    override fun initView() {
        super.initView()
        orderReturn.setOnClickListener{
            finish()
        }
        orderTitle.text = "扫码收款"
        orderMenu.visibility = View.GONE
        // This default highlight matches payWay's initial value 0.
        wechatTxt.setTextColor(Color.parseColor("#1678FF"))
        payTips.text = "微信扫一扫，支付款项"
    }

    /**
     * 设置当前页面的屏幕亮度值
     */
    private fun setWindowBrightness(activity: Activity, brightness: Float) {
        val window = activity.getWindow()
        val lp = window.getAttributes()
        // Values from 0 to 1 override the window's brightness; a negative value removes the
        // override, so the system setting applies again.
        lp.screenBrightness = brightness
        window.setAttributes(lp)
    }

    override fun initData() {
        super.initData()
        // The cast assumes the extra is an Array<FinanceAccount>; any other serializable type
        // throws ClassCastException here.
        if(intent.getSerializableExtra("financeAccounts")!=null){
            accounts = intent.getSerializableExtra("financeAccounts") as Array<FinanceAccount>
        }
        orderId = intent.getIntExtra("orderId",0)
        totalPrice = intent.getDoubleExtra("totalPrice",0.0)
        debitMoney = intent.getDoubleExtra("debitMoney",0.0)

        // A missing extra yields null, which isNullOrEmpty treats like empty, so QRCodeUrl stays
        // "" and start draws no code.
        if(!intent.getStringExtra("payQRCodeUrl").isNullOrEmpty()){
            QRCodeUrl = intent.getStringExtra("payQRCodeUrl")
        }
        if(intent.getSerializableExtra("requestQRCodeParam")!=null){
            initQRParam = intent.getSerializableExtra("requestQRCodeParam") as PayQrCodeDto
        }
        if(initQRParam!=null){
            // If the parameters exist but their accounts list is null, the !! throws. Only the
            // first account with payTypeId 16 is used, and a null totalPrice on it throws too.
            // With no match, needPay stays 0.0 and "¥0.00" is shown.
            for(i in initQRParam?.accounts!!){
                if(i.payTypeId!=null && i.payTypeId==16){
                   needPay = i.totalPrice!!
                    break
                }
            }
        }
        // Two decimals are kept, so a needPay of 12.5 is shown as "¥12.50".
        payMoney.text = "¥${String.format("%.2f",needPay)}"
    }

    /**
     * 选择支付方式
     */
    internal fun choosePayWay(way:Int) {
        // Any value other than 0 or 1 still updates payWay but leaves the colours and tips
        // unchanged.
        payWay = way
        when (way) {
            0 -> {
                wechatTxt.setTextColor(Color.parseColor("#1678FF"))
                payTips.text = "微信扫一扫，支付款项"
                alipayTxt.setTextColor(Color.parseColor("#000000"))
            }
            1 -> {
                alipayTxt.setTextColor(Color.parseColor("#1678FF"))
                payTips.text = "支付宝扫一扫，支付款项"
                wechatTxt.setTextColor(Color.parseColor("#000000"))
            }
        }
    }

    override fun start() {
        setWindowBrightness(this,1f)
        // When a URL was passed, way 1 is selected. The code is rendered square, using the
        // qb_px_611 dimension for both width and height.
        if(QRCodeUrl.isNotEmpty()){
            choosePayWay(1)
            payQRCode.setImageBitmap(CodeCreator.createQRCode(QRCodeUrl,resources.getDimension(R.dimen.qb_px_611).toInt(),resources.getDimension(R.dimen.qb_px_611).toInt(), null))
        }

        wechatLayout.setOnClickListener {
            choosePayWay(0)
        }
        alipayLayout.setOnClickListener {
            choosePayWay(1)
        }
        refreshQRCode.setOnClickListener {
        }
        wechatScanQRCode.setOnClickListener {
            // requestEachCombined emits a single combined result, which is granted only if all
            // three permissions are granted.
            rxPermissions.requestEachCombined(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            )
                    .subscribe {
                        if (it.granted) {
                            // payWay is set before navigating, so it holds the chosen way when the
                            // scan result returns under the request code GlobalKey.SCAN_QR_CODE.
                            payWay = 0
                            ARouter.getInstance().build("/ORCode/ScanQRCode").navigation(this,GlobalKey.SCAN_QR_CODE)
                        } else {
                            showToast(this, "未授予权限，请授予后重试")
                        }
                    }

        }
        alipayScanQRCode.setOnClickListener {
            rxPermissions.requestEachCombined(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            )
                    .subscribe {
                        if (it.granted) {
                            payWay = 1
                            ARouter.getInstance().build("/ORCode/ScanQRCode").navigation(this,GlobalKey.SCAN_QR_CODE)
                        } else {
                            showToast(this, "未授予权限，请授予后重试")
                        }
                    }
        }
    }

    override fun queryOrderFail() {}

    override fun queryOrderStatus(data: ServiceStatusResultDto) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results for the scan request are read. A null data intent returns early,
        // before the "codedContent" extra is read.
        if(resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                GlobalKey.SCAN_QR_CODE -> {
                    if (data == null) return
                    val authCode = data.getStringExtra("codedContent")
                }
            }
        }
    }

    override fun onDestroy() {
        // The brightness override is released before the base class tears the activity down.
        setWindowBrightness(this,-1f)
        super.onDestroy()
    }
}
