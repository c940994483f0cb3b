package com.renbera.sz.module_order.wash.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CreateWashCarOrderDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ModifyServiceRecordStatusDto
import com.renbera.sz.module_order.bean.PickUpInfo
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.common.activity.PayActivity
import com.renbera.sz.module_order.common.activity.UndoOrdersActivity
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.module_order.wash.adapter.ProjectAdapter
import com.renbera.sz.module_order.wash.adapter.VipComboAdapter
import com.renbera.sz.module_order.wash.mvp.contract.WashContract
import com.renbera.sz.module_order.wash.mvp.presenter.WashPresenter
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_wash.*

import okhttp3.FormBody
import okhttp3.MediaType

class WashActivity : BaseMvpActivity<WashContract.View, WashContract.Presenter>(),
    WashContract.View {

    private var cusStatus: Int = 0
    private var reportId: Int = 0//车辆id
    private var handleType: Int = 0
    private var isCreate: Boolean = false
    var plateNumber: String? = null//车牌
    private var customerId: Int = 0
    private var oldPlate: String = ""
    private var pickOrderId: Int = 0
    //车主信息
    private var cusInfo: ReceivingCarOrderInfoResultDto? = null
    private var pickUpInfo: PickUpInfo? = null

    private var Key_ModifyVisitEmployee by Preference("Key_ModifyVisitEmployee", true)
    private var Key_OrderFiance by Preference("Key_OrderFiance", true)
    private var Key_EditOrder by Preference("Key_EditOrder", true)
    private var TEMP_CAR_NO by Preference("TEMP_CAR_NO", "")
    private var FULL_NAME by Preference("FULL_NAME", "")
    private var CHECK_CAR_EMPLOYEE by Preference("CHECK_CAR_EMPLOYEE", "")

    private var employees: List<EmployeeResultDto>? = null
    private var pickemployees: List<EmployeeResultDto>? = null
    private var isVipInfo: String = ""

    private var salers: List<String>? = null
    private var saleIds: List<Int>? = null
    private var workers: List<String>? = null
    private var workIds: List<Int>? = null
    private var advisiors: HashMap<String, List<String>>? = null
    private var pickadvisiors: HashMap<String, List<String>>? = null

    //获取车主信息节点
    private var Key_VisitCustomerDetail by Preference("Key_VisitCustomerDetail", true)

    private var childOpenWight = false//是否打开子界面

    /** 微信弹窗 */
    private var weChatDialog: WeChatDialog? = null
    private var weChatDisposable: Disposable? = null//定时器
    private var weChatUrl: String = ""
    private var Flag_follow_WeChat = false//车主是否关注洗车场公众号

    private var customProcess: CustomProgress? = null
    private var weight: Double = 1.0

    private var cusMsg = ""

    override fun createPresenter(): WashContract.Presenter {
        return WashPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_wash
    }

    private var weChatCusId: Int = 0

    //点击事件处理
    private var buttonClick = 0
    private var sendDialog: LoadingDialog? = null//加载框

    private var dialog: LoadingDialog? = null//加载框

    private var comboAdapter: VipComboAdapter? = null
    private var projectAdapter: ProjectAdapter? = null
    private var washCombos: List<VipPackageResultDto>? = null
    private var globalCombos: List<VipPackageResultDto>? = null
    private var washProjects: List<LabouPrprojectResultDto>? = null
    private var globalProjects: List<LabouPrprojectResultDto>? = null

    private var ifPickEqualSale = false

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.message) {
            "CloseWeChatDialog" -> {//关闭微信二维码弹窗
                // Only the polling timer is stopped here; a null or already disposed timer is left
                // alone.
                if (weChatDisposable != null) {
                    if (!weChatDisposable!!.isDisposed) {
                        weChatDisposable!!.dispose()
                    }
                }
            }

            "EditInfoSuccess" -> {//车主信息完善完成

                // plateNumber must already be set when this event arrives, otherwise this throws.
                queryCustomerByCarNo(plateNumber!!, customerId)//刷新订单
            }


            "ChooseProjects" -> {//选择项目，清空套餐选中
                // Projects and combos are mutually exclusive: picking a project clears any combo
                // selection. comboAdapter must exist whenever washCombos is non-empty.
                if (washCombos != null) {
                    if (washCombos!!.size > 0) {
                        comboAdapter!!.resetAllSelect()
                    }
                }
            }

            "ChooseCombos" -> {//选择套餐，清空项目选中
                // Picking a combo clears any project selection, under the same rule.
                if (washProjects != null) {
                    if (washProjects!!.size > 0) {
                        projectAdapter!!.resetAllSelect()
                    }
                }
            }

            "ConfirmQuitOrder" -> {//决定退出洗车单
                finish()
            }

            "FollowWeChatSuccess" -> {//车主关注微信公众号成功 --> 其实就是绑定成功
                // The view switches to the bound state only while the QR timer is still running,
                // so a repeated success event cannot show the message or rebind the listener
                // twice.
                if (weChatDisposable != null) {
                    if (!weChatDisposable!!.isDisposed) {
                        weChatDisposable?.dispose()
                        showMsg("绑定成功")

                        //改变view
                        val wechatImg = findViewById<View>(R.id.washWechatPic) as ImageView
                        wechatImg.setImageResource(R.drawable.wechat_bind)
                        val wechatTxt = findViewById<View>(R.id.washWechatTxt) as TextView
                        wechatTxt.text = "解除绑定"
                        val wechatLayout = findViewById<View>(R.id.washWechatLayout) as FrameLayout
                        // After binding, the same layout now opens the unbind flow instead of the
                        // bind flow.
                        wechatLayout.setOnClickListener(WechatLayoutListener(this))
                    }
                }

            }

            "ViewUndoOrders" -> {
                val intent = Intent(this, UndoOrdersActivity::class.java)
                // cusInfo may still be null, in which case the extra carries null.
                intent.putExtra("customerId", cusInfo?.customerId)
                startActivity(intent)
                // Closing this screen keeps it off the back stack behind the undo-orders list.
                finish()
            }

        }


    }

    /**
     * 操作洗车单
     */
    internal fun operationWashOrder() {
        // A new order is created only once; afterwards edits go to the existing order, and nothing
        // is sent while washOrderId is still 0.
        if (!isCreate) {
            createWashOrder()
        } else {
            if (washOrderId != 0) {
                modifyWashOrder()
            }
        }
    }


    private var washOrderId: Int = 0//洗车单id
    private var mainOpenWeight: Boolean = false
    private var washParam: CreateWashCarOrderDto? = null

    override fun onDestroy() {
        // Stop the QR polling timer before the activity is torn down so it does not fire against a
        // destroyed screen.
        if ((weChatDisposable != null)) {
            if (!weChatDisposable!!.isDisposed) {
                weChatDisposable!!.dispose()
            }
        }
        super.onDestroy()
    }

    /** 支付按钮解析 **/
    private fun btnPayOnClick() {
        buttonClick = 0
        var button = btnHandle
        val text = button.text
        // When the button reads "返工", payment opens directly with no confirmation. Any other label
        // asks first.
        if (text.trim() == "返工") {
            var intent = Intent(this@WashActivity, PayActivity::class.java)
            intent.putExtra("orderId", washOrderId)
            intent.putExtra("customerInfo", cusInfo)
            startActivity(intent)
            finish()
        } else {
            customProcess?.show("您确定要保存并去结算吗？", PayConfirmListener(this@WashActivity), PayCancelListener(this@WashActivity), false, null)
        }
    }

    /** 收款完工按钮释义 **/
    private fun initWorkProgress() {
        btnHandle.setText("完工")
        btnHandle.setOnClickListener(WorkFinishListener(this@WashActivity))
        // Payment is offered only when the Key_OrderFiance preference allows it (default true).
        // Otherwise the button is greyed out and disabled.
        if (Key_OrderFiance!!) {
            btnPay.setEnabled(true)
            btnPay.setOnClickListener(WorkPayListener(this@WashActivity))
        } else {
            btnPay.setBackgroundResource(R.drawable.no_button_state)
            btnPay.setEnabled(false)
        }
    }

    /** 修改订单状态 **/
    internal fun modifyStatus(weChatPush: Boolean, smsPush: Boolean, status: Int) {
        // Check the connection before showing the loading dialog, so the dialog is never left open
        // for a request that was never sent.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        var modifyParam = ModifyServiceRecordStatusDto(weChatPush, smsPush, washOrderId, status)
        var json = Gson().toJson(modifyParam)
        // The body is raw JSON with a UTF-8 media type, not form-encoded fields.
        var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        // dialog must be initialised before this is called.
        dialog!!.show()
        mPresenter?.modifyWorkOrderStatus(body)
    }
}
