package com.renbera.sz.module_order.wash.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CreateWashCarOrderDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.bean.WashCarOrderSingleResultDto
import com.renbera.sz.module_order.common.activity.UndoOrdersActivity
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.module_order.wash.adapter.ProjectAdapter
import com.renbera.sz.module_order.wash.adapter.VipComboAdapter
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract
import com.renbera.sz.module_order.wash.mvp.presenter.WashDetailPresenter
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_wash_detail.*
import org.greenrobot.eventbus.EventBus

/**
 * Detail screen for one wash-car order. It reacts to EventBus messages for combo/project
 * selection, WeChat binding and quitting.
 */
class WashDetailActivity : BaseMvpActivity<WashDetailContract.View,WashDetailContract.Presenter>(), WashDetailContract.View {

    private var cusInfo: VipCustomerResultDto? = null

    private var washDetail: WashCarOrderSingleResultDto? = null
    private var reportId = 0

    private var finPay = false

    private var washOrderId = 0
    private var pickOrderId = 0

    private var saleIds: List<Int>? = null
    private var initWashDetail: WashCarOrderSingleResultDto? = null
    private var customerId = 0
    private var customerInfo: ReceivingCarOrderInfoResultDto? = null
    private var dialog: LoadingDialog? = null
    private var editDialog: LoadingDialog? = null
    private var sendDialog: LoadingDialog? = null

    private var customProcess: CustomProgress? = null

    private var isVipInfo: String? = null

    private var advisiors: HashMap<String, MutableList<String>?>? = null
    private var pickadvisiors: HashMap<String, MutableList<String>?>? = null

    private var salers: MutableList<String>? = null
    private var pickemployees: MutableList<EmployeeResultDto>? = null

    private var isAlreadyPay = false

    private var Flag_follow_WeChat = false
    private var buttonClick = 0
    private var carId = 0
    private var changeCustomer = false
    private var childOpenWight = false
    private var comboAdapter: VipComboAdapter? = null
    private var comboId = 0
    private var cusStatus = 0
    private var employees: MutableList<EmployeeResultDto>? = null
    private var globalProjects: MutableList<LabouPrprojectResultDto>? = null
    private var handleType = 0
    private var ifModifyCustomerInfo = false
    private var mainOpenWeight = false
    private var projectAdapter: ProjectAdapter? = null
    private var projectId = 0
    private var washCombos: MutableList<VipPackageResultDto>? = null
    private var washParam: CreateWashCarOrderDto? = null
    private var washProjectIds: Array<Int>? = null
    private var washProjects: MutableList<LabouPrprojectResultDto>? = null
    private var weChatCusId = 0
    private var weChatDialog: WeChatDialog? = null
    private var weChatDisposable: Disposable? = null
    private var workIds: MutableList<Int>? = null
    private var workers: MutableList<String>? = null
    private var oldPlate = ""

    // Permission flags kept in preferences
    private var Key_ModifyVisitEmployee: Boolean by Preference("Key_ModifyVisitEmployee", true)
    /**
     * Other classes can read this permission flag, but only this class can change it.
     */
    var Key_EditOrder: Boolean by Preference("Key_EditOrder", true)
        private set
    private var Key_OrderFiance: Boolean by Preference("Key_OrderFiance", true)
    private var statusId = ""
    private var Key_WithdrawPay: Boolean by Preference("Key_WithdrawPay", true)
    private var Key_VisitCustomerDetail: Boolean by Preference("Key_VisitCustomerDetail", true)
    private var plateNumber: String? = ""
    private var weight = 1.0
    private var weChatUrl = ""
    private var CHECK_CAR_EMPLOYEE: String by Preference("CHECK_CAR_EMPLOYEE", "")
    private var cusMsg = ""


    override fun createPresenter(): WashDetailContract.Presenter {
        return WashDetailPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_wash_detail
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.orderTitle).text = "洗车单"
        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener {
            finish()
        }
        getFlowControl()

        intent.getIntExtra("pickOrderId", 0)
        // Missing extras fall back to 0 or false. A washOrderId of 0 is then passed on unchanged
        // to WashFlowActivity.
        pickOrderId = intent.getIntExtra("pickOrderId", 0)
        washOrderId = intent.getIntExtra("washOrderId", 0)
        msgState = intent.getIntExtra("msgState", 0)
        intent.getBooleanExtra("finPay", false)
        finPay = intent.getBooleanExtra("finPay",false)
        // isVipInfo stays null when the extra is absent.
        if(intent.getStringExtra("isVipInfo")!=null)
            isVipInfo = intent.getStringExtra("isVipInfo")
        customProcess = CustomProgress(this)

        if(!Key_EditOrder){
            findViewById<TextView>(R.id.orderMenu).visibility = View.GONE
        }
        findViewById<TextView>(R.id.orderMenu).setOnClickListener {
            startActivity(Intent(this, WashFlowActivity::class.java).apply {
                putExtra("washOrderId", washOrderId)
            })
        }


        sendDialog = LoadingDialog.showDialog(this, "加载中...", false)
        dialog = LoadingDialog.showDialog(this, "正在加载中...", false)
        editDialog = LoadingDialog.showDialog(this, "保存洗车单信息中...", false)



    }

    /**
     * Every back press posts the refresh event first, even when the confirmation dialog then keeps
     * this screen open. Returning true consumes the key, so super never finishes the activity on
     * its own.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            EventBus.getDefault().post(MessageEvent("刷新工单界面"))
            if(!isAlreadyPay){
                if(ifModified()){
                    TipsDialog(this,"您编辑的洗车单尚未保存，是否要退出？","是","否")
                }else{
                    finish()
                }
            }else{
                finish()
            }

            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.message) {
            // Choosing combos clears the selected projects, and the other way round
            "ChooseCombos" -> {
                // The adapter is dereferenced with !! once the list is non-empty, so
                // projectAdapter must be set before washProjects gets any items.
                washProjects?.apply {
                    if (size > 0) {
                        projectAdapter!!.resetAllSelect()
                    }
                }
            }
            "ViewUndoOrders" -> {

                // This screen is finished after the undo list opens, so back from that list does
                // not return here.
                var intent = Intent(this, UndoOrdersActivity::class.java)
                intent.putExtra("customerId", customerId)
                startActivity(intent)
                finish()
            }
            "ChooseProjects" -> {
                // Same rule as for projects: comboAdapter must exist whenever washCombos is
                // non-empty.
                washCombos?.apply {
                    if (size > 0) {
                        comboAdapter!!.resetAllSelect()
                    }
                }
            }
            "FollowWeChatSuccess" -> {
                // The isDisposed check makes the success handling run once. After dispose,
                // repeated success events are ignored, and the replaced click listener stops the
                // layout from starting another bind.
                weChatDisposable?.apply {
                    if (!isDisposed) {
                        weChatDisposable?.dispose()
                        findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_bind)
                        showMsg("绑定成功")
                        findViewById<TextView>(R.id.washDetailWechatTxt).text = "解除绑定"
                        findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener {
                            showMsg("微信已绑定，现不可解绑")
                        }
                    }
                }
            }
            "CloseWeChatDialog" -> {
                weChatDisposable?.apply {
                    if (!isDisposed) {
                        weChatDisposable?.dispose()
                    }
                }
            }
            "EditInfoSuccess" -> {
                ifModifyCustomerInfo = true
                // plateNumber starts as "" and must not be set to null before this event arrives,
                // or the !! throws.
                queryCustomerByCarNo(plateNumber!!, customerId)
            }
            "ConfirmQuitOrder" -> {
                // msgState 0 returns to the caller, and 1 opens the message center before closing.
                // Any other value leaves this screen open.
                if (msgState == 0) {
                    finish()
                } else if (msgState == 1) {
                    ARouter.getInstance().build("/Push/MsgCenter").navigation()
                    finish()
                }
            }
        }
    }

    override fun start() {
        // dialog is created in initView, so start must run after it or the !! throws.
        dialog!!.show()
        initAdvisers()
        initViewState()
    }


    /**
     * Filled from the "msgState" extra in initView. It decides where ConfirmQuitOrder leads.
     */
    private var msgState = 0

    private fun initViewState(){
        // For a paid order the arrows are hidden and hints cleared, so empty fields show blank
        // instead of prompting for input.
        if(!isAlreadyPay){
            setViewStyle(true)
            initWorkProgress()
        }else{
            arrow2.visibility = View.GONE
            arrow3.visibility = View.GONE
            arrow4.visibility = View.GONE
            arrow5.visibility = View.GONE
            arrow6.visibility = View.GONE
            arrow44.visibility = View.GONE
            pickPeo.hint = ""
            startOrder.hint = ""
            planOrder.hint = ""
            salePeo.hint = ""
            remark.hint = ""
            workPeo.hint = ""
            setViewStyle(false)
        }

    }

}
