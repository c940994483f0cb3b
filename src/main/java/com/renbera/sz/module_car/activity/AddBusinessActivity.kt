/*
 * Runs the screen that creates a new sales opportunity for a car and customer, or edits an
 * existing one when the handleType extra is non-zero. Startup chains server lookups: start asks
 * for advisers, a successful adviser reply requests business types, and a successful, non-empty
 * type reply either only wires the pickers (create) or fills the form from the businessDetail
 * extra (edit). On submit, createOrModifyBusiness validates the form, maps the shown type, stage
 * and owner text back to ids through the cached lists, and sends one JSON body through the
 * presenter. The presenter's reply closes the progress dialog, then finishes the screen or shows
 * the server message.
 */
package com.renbera.sz.module_car.activity

import android.view.KeyEvent
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.BusinessDetailResultDto
import com.renbera.sz.module_car.bean.BusinessType
import com.renbera.sz.module_car.bean.CreateAndModifyBusinessDto
import com.renbera.sz.module_car.bean.EmployeeResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.mvp.contract.AddBusinessContract
import com.renbera.sz.module_car.mvp.presenter.AddBusinessPresenter

import okhttp3.FormBody
import okhttp3.MediaType

import org.greenrobot.eventbus.EventBus

import java.util.Locale

class AddBusinessActivity : BaseMvpActivity<AddBusinessContract.View, AddBusinessContract.Presenter>(), AddBusinessContract.View {

    /**
     * Backed by the "FULL_NAME" preference with an empty default; initData reads it to prefill the
     * owner field.
     */
    private var FULL_NAME by Preference("FULL_NAME", "")

    // 商机id，handleType为0表示创建，为其它表示编辑
    private var businessId: Int = 0

    /**
     * carId, customerId, carNo and customerName come from the launching intent and are sent
     * unchanged on every submit; after a successful create, carNo, customerId and carId are also
     * forwarded to the next screen.
     */
    private var carId: Int = 0

    private var customerId: Int = 0
    private var carNo: String = ""
    private var customerName: String = ""

    /**
     * loading is created only in edit mode and covers the startup lookups; dialog is assigned in
     * both branches of initView and covers the submit request.
     */
    private var loading: LoadingDialog? = null
    private var dialog: LoadingDialog? = null

    /**
     * Adviser list from the last successful, non-empty query; getAdviserId and setOwner search it,
     * and while it is null every name maps to id 0.
     */
    private var employees: List<EmployeeResultDto>? = null

    //销售阶段
    val salePeriods = arrayOf("\u5c1a\u672a\u8054\u7cfb", "\u6709\u5174\u8da3", "\u610f\u5411\u660e\u786e")

    /**
     * Type names in server order, filled together with businessTypes in queryBusinessType.
     */
    var businessTypeStrs: MutableList<String>? = null

    private var businessTypes: List<BusinessType>? = null

    /**
     * Maps each group label to its advisers' names; only groups with at least one name are stored.
     */
    var advisiors: HashMap<String, List<String>>? = null

    private var businessDetail: BusinessDetailResultDto? = null

    private var handleType: Int = 0

    override fun createPresenter(): AddBusinessContract.Presenter {
        return AddBusinessPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_add_business
    }

    override fun initView() {
        super.initView()
        businessId = intent.getIntExtra("businessId", 0)
        handleType = intent.getIntExtra("handleType", 0)
        // Both carNo and customerName are treated as required extras.
        carNo = intent.getStringExtra("carNo")!!
        carId = intent.getIntExtra("carId", 0)
        customerId = intent.getIntExtra("customerId", 0)
        customerName = intent.getStringExtra("customerName")!!
        findViewById<FrameLayout>(R.id.carReturn).setOnClickListener(ExitClickListener(this))
        // Any non-zero handleType selects edit mode, which shows the loading dialog at once; it
        // stays up until setBusinessDetail or showError dismisses it.
        if (handleType != 0) {
            //编辑商机
            loading = LoadingDialog.showDialog(this, "\u52a0\u8f7d\u4e2d...",false)
            dialog = LoadingDialog.showDialog(this, "\u7f16\u8f91\u5546\u673a\u4e2d...",false)
            findViewById<TextView>(R.id.carTitle).text = "\u7f16\u8f91\u5546\u673a"
            loading?.show()
        } else {
            //创建商机
            dialog = LoadingDialog.showDialog(this, "\u521b\u5efa\u5546\u673a\u4e2d...",false)
            findViewById<TextView>(R.id.carTitle).text = "\u65b0\u5efa\u5546\u673a"
        }
        // The detail is optional here; without it, edit mode still loads the lookups but
        // setBusinessDetail fills nothing.
        if (intent.getSerializableExtra("businessDetail") != null) {
            businessDetail = intent.getSerializableExtra("businessDetail") as BusinessDetailResultDto
        }
    }

    override fun initData() {
        super.initData()
        // The default text is the same string as salePeriods[1], so an untouched stage submits as
        // 2 through getSalePeriod.
        findViewById<TextView>(R.id.businessSaleTime).text = "\u6709\u5174\u8da3"
        // The stored name prefills the owner unless it equals this fixed label; at submit,
        // getAdviserId turns whatever owner text remains into an id.
        if (FULL_NAME.trim() != "\u8d85\u7ea7\u7ba1\u7406\u5458") {
            findViewById<TextView>(R.id.businessOwner).text = FULL_NAME.trim()
        }
        findViewById<TextView>(R.id.carMenu).setOnClickListener(CreateOrModifyClickListener(this))
    }

    /**
     * Only the adviser query starts here; the business-type query is issued from the adviser
     * callback.
     */
    override fun start() {
        initAdvisers()
    }

    // 设置商机详情
    private fun setBusinessDetail() {
        // Pickers are wired before filling, and the type, stage, money and owner fields are only
        // overwritten when the detail carries a value, so null fields keep their defaults.
        setInitClick()
        loading?.dismiss()
        businessDetail?.let {
            findViewById<EditText>(R.id.businessProject).setText(it.projectName)
            if (it.type != null) {
                setBusinessType(it.type!!)
            }
            if (it.process != null) {
                setSalePeriod(it.process!!)
            }
            findViewById<TextView>(R.id.businessPreOrder).text = it.estimatePayTime

            findViewById<TextView>(R.id.businessNextFollow).text = it.nextFollowupTime
            if (it.money != null) {
                // Locale.US keeps a dot as the separator, so the value passes checkDot, for
                // example 1200.0 becomes "1200.00".
                findViewById<EditText>(R.id.businessPrePrice).setText(String.format(Locale.US, "%.2f", it.money!!))
            }
            if (it.ownerId != null) {
                setOwner(it.ownerId!!)
            }
            findViewById<TextView>(R.id.businessEndTime).text = it.expireTime
            findViewById<EditText>(R.id.businessRemark).setText(it.remark)
        }
    }

    // 创建或修改商机
    fun createOrModifyBusiness() {
        // Fields are checked in screen order; the first empty one shows its message and stops the
        // submit.
        val projectName = findViewById<EditText>(R.id.businessProject).text.trim()
        if (projectName.isEmpty()) {
            showMsg("\u8bf7\u8f93\u5165\u4ea7\u54c1/\u9879\u76ee\u540d\u79f0")
            return
        }
        val businessType = findViewById<TextView>(R.id.businessType).text.trim()
        if (businessType.isEmpty()) {
            showMsg("\u8bf7\u9009\u62e9\u5546\u673a\u7c7b\u578b")
            return
        }
        val sale = findViewById<TextView>(R.id.businessSaleTime).text.trim()
        if (sale.isEmpty()) {
            showMsg("\u8bf7\u9009\u62e9\u9500\u552e\u9636\u6bb5")
            return
        }
        val preOrder = findViewById<TextView>(R.id.businessPreOrder).text.trim()
        if (preOrder.isEmpty()) {
            showMsg("\u8bf7\u9009\u62e9\u9884\u8ba1\u6210\u5355\u65e5\u671f")
            return
        }
        val nextFollow = findViewById<TextView>(R.id.businessNextFollow).text.trim()
        if (nextFollow.isEmpty()) {
            showMsg("\u8bf7\u9009\u62e9\u4e0b\u6b21\u8ddf\u8fdb\u65f6\u95f4")
            return
        }
        val prePrice = findViewById<EditText>(R.id.businessPrePrice).text.trim()
        if (prePrice.isEmpty()) {
            showMsg("\u8bf7\u586b\u5199\u9884\u8ba1\u91d1\u989d")
            return
        }
        if (checkDot() > 1) {
            showMsg("\u8bf7\u586b\u5199\u5408\u6cd5\u7684\u91d1\u989d")
            return
        }
        // The amount goes through "%.2f" and back to Double, for example "12.5" becomes "12.50"
        // and then 12.5; the owner is sent both as an id (0 if no adviser name matches) and as its
        // text.
        doBusiness(CreateAndModifyBusinessDto(businessId, carNo, carId, customerId, customerName, findViewById<EditText>(R.id.businessProject).text.toString().trim(),
                getBusinessType(findViewById<TextView>(R.id.businessType).text.toString().trim()), getSalePeriod(), findViewById<TextView>(R.id.businessPreOrder).text.toString().trim(),
                findViewById<TextView>(R.id.businessNextFollow).text.toString().trim(), String.format(Locale.US, "%.2f", findViewById<EditText>(R.id.businessPrePrice).text.toString().trim().toDouble()).toDouble(), getAdviserId(findViewById<TextView>(R.id.businessOwner).text.toString().trim()),
                findViewById<TextView>(R.id.businessOwner).text.toString().trim(), findViewById<TextView>(R.id.businessEndTime).text.toString().trim(), findViewById<EditText>(R.id.businessRemark).text.toString().trim()))
    }

    /**
     * Counts '.' characters in the trimmed amount text, for example "3.50" gives 1 and "3..5"
     * gives 2.
     */
    private fun checkDot(): Int {
        val content = findViewById<EditText>(R.id.businessPrePrice).text.toString().trim()
        var result = 0
        content.toCharArray().forEach {
            if (it == '.') {
                result++
            }
        }
        return result
    }

    private fun doBusiness(param: CreateAndModifyBusinessDto) {
        // The DTO is serialized with Gson and sent with a JSON media type; the submit dialog is
        // shown before the presenter call.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(param))
        dialog?.show()
        mPresenter?.createOrModifyBusiness(body)
    }

    override fun createOrModifyBusiness(data: HttpResult<Any>) {
        // dialog is always assigned in initView, so it is non-null here.
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        when (data.code) {
            HttpStatus.Success -> {
                // Create mode opens the "/Car/main" route with the car and customer values, then
                // closes this screen.
                if (handleType == 0) {
                    showMsg("\u65b0\u5efa\u5546\u673a\u6210\u529f")
                    ARouter.getInstance().build("/Car/main")
                            .withString("plateNumber", carNo)
                            .withInt("customerId", customerId)
                            .withInt("carId", carId)
                            .navigation()
                    finish()
                } else {
                    showMsg("\u7f16\u8f91\u5546\u673a\u6210\u529f")
                    // Edit mode instead posts an "UpdateBusiness" event and finishes, so any
                    // subscriber to that text can react.
                    EventBus.getDefault().post(MessageEvent("UpdateBusiness"))
                    finish()
                }
            }
            // Fail and every other code behave the same: the server message if present, otherwise
            // the generic retry text.
            HttpStatus.Fail -> {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                } else {
                    showMsg(data.msg)
                }
            }
            else -> {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                } else {
                    showMsg(data.msg)
                }
            }
        }
    }

    /**
     * Both dialogs are closed on any error; loading may be null in create mode, hence the extra
     * check.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (loading != null) {
            if (loading!!.isShowing) {
                loading!!.dismiss()
            }
        }
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    /**
     * Wires the stage, pre-order, next-follow and end-time pickers and the amount watcher; it runs
     * once per screen, from queryBusinessType in create mode or from setBusinessDetail in edit
     * mode.
     */
    private fun setInitClick() {
        findViewById<FrameLayout>(R.id.businessSaleTimeLayout).setOnClickListener(SaleTimeClickListener(this))
        findViewById<FrameLayout>(R.id.businessPreOrderLayout).setOnClickListener(BusinessPreOrderClickListener(this))
        findViewById<FrameLayout>(R.id.businessNextFollowLayout).setOnClickListener(BusinessNextFollowClickListener(this))
        findViewById<FrameLayout>(R.id.businessEndTimeLayout).setOnClickListener(BusinessEndTimeClickListener(this))
        findViewById<EditText>(R.id.businessPrePrice).addTextChangedListener(AmountTextWatcher())
    }

    // 查询商机类型
    private fun initBusinessTypes() {
        val param = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(param))
        mPresenter?.queryBusinessType(body)
    }

    // 查询商机类型回调
    override fun queryBusinessType(data: HttpResult<List<BusinessType>>) {
        // With a failed or empty reply nothing is wired, so the type and date pickers stay
        // inactive and, in edit mode, the loading dialog stays up.
        if (data.code == HttpStatus.Success && data.biz.size > 0) {
            businessTypes = data.biz
            businessTypeStrs = mutableListOf()
            data.biz.forEach {
                // Names are copied in server order, so businessTypeStrs lines up with
                // businessTypes by index.
                businessTypeStrs!!.add(it.name!!)
            }
            findViewById<FrameLayout>(R.id.businessTypeLayout).setOnClickListener(BusinessTypeClickListener(this))
            if (handleType == 0) {
                setInitClick()
            } else {
                setBusinessDetail()
            }
        }
    }

    // 查询顾问列表
    private fun initAdvisers() {
        val param = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(param))
        mPresenter?.queryAdvisers(body)
    }

    /**
     * The business-type query is sent only when the adviser query succeeds, even if the list is
     * empty.
     */
    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == HttpStatus.Success) {
            initBusinessTypes()
            if (data.biz.size > 0) {
                employees = data.biz
                advisiors = HashMap()
                val groups = mutableListOf<String>()
                for (item in data.biz) {
                    // Employees without a group fall under one fixed default label, which is also
                    // the label matched in the loop below.
                    if (item.groupName != null) {
                        groups.add(item.groupName!!)
                    } else {
                        groups.add("\u672a\u5206\u7ec4")
                    }
                }
                // The set removes repeated labels, for example groups A, X(null), C(A) give [A,
                // default, A], then {A, default}, mapping A to two names and default to X.
                val groupSets = groups.toMutableSet()
                groupSets.forEach { group ->
                    val names = mutableListOf<String>()
                    for (item in data.biz) {
                        if (item.groupName != null) {
                            if (group == item.groupName) {
                                names.add(item.name!!)
                            }
                        } else {
                            if (group == "\u672a\u5206\u7ec4") {
                                names.add(item.name!!)
                            }
                        }
                    }
                    if (names.size > 0) {
                        this.advisiors!!.put(group, names)
                    }
                }
                // The group set is handed to the listener inside an ObjectRef holder.
                findViewById<FrameLayout>(R.id.businessOwnerLayout).setOnClickListener(AdvisersClickListener(this, kotlin.jvm.internal.Ref.ObjectRef<Set<String>>().also { it.element = groupSets }))
            } else {
                // An empty adviser list and a failed query attach different listeners (here and
                // below), and advisiors stays null in both cases.
                findViewById<FrameLayout>(R.id.businessOwnerLayout).setOnClickListener(StaffMsgClickListener2(this))
            }
        } else {
            findViewById<FrameLayout>(R.id.businessOwnerLayout).setOnClickListener(StaffMsgClickListener3(this))
        }
    }

    /**
     * Back is consumed and routed to the exit prompt; the screen closes only on the confirmation
     * event handled in onMessageEvent.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            doExitProcess()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Only the prompt text differs between create and edit modes.
     */
    fun doExitProcess() {
        if (handleType == 0) {
            TipsDialog(this, "\u6dfb\u52a0\u7684\u5546\u673a\u5c1a\u672a\u4fdd\u5b58\uff0c\u662f\u5426\u9000\u51fa\uff1f", "\u662f", "\u5426")
        } else {
            TipsDialog(this, "\u7f16\u8f91\u7684\u5546\u673a\u5c1a\u672a\u4fdd\u5b58\uff0c\u662f\u5426\u9000\u51fa\uff1f", "\u662f", "\u5426")
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Only the trimmed "ConfirmQuitOrder" text closes the screen; other messages fall through
        // to the base handling alone.
        when (event.message.trim()) {
            "ConfirmQuitOrder" -> {
                finish()
            }
        }
    }

    private fun getSalePeriod(): Int {
        // Matches the text against salePeriods order: first label 1, second 2, third 3, and
        // anything else 0.
        return when (findViewById<TextView>(R.id.businessSaleTime).text.trim()) {
            "\u5c1a\u672a\u8054\u7cfb" -> 1
            "\u6709\u5174\u8da3" -> 2
            "\u610f\u5411\u660e\u786e" -> 3
            else -> 0
        }
    }

    private fun setSalePeriod(period: Int) {
        // Inverse of getSalePeriod; an unknown period clears the field, which would then fail the
        // stage check on submit.
        findViewById<TextView>(R.id.businessSaleTime).text = when (period) {
            1 -> "\u5c1a\u672a\u8054\u7cfb"
            2 -> "\u6709\u5174\u8da3"
            3 -> "\u610f\u5411\u660e\u786e"
            else -> ""
        }
    }

    /**
     * Returns the id of the first employee with exactly this name, so duplicate names resolve to
     * the earliest entry.
     */
    private fun getAdviserId(name: String): Int {
        if (employees != null && employees!!.size > 0) {
            employees!!.forEach {
                if (name == it.name) {
                    return it.id!!
                }
            }
        }
        return 0
    }

    /**
     * If no employee has this id, the owner text keeps the value set in initData.
     */
    private fun setOwner(ownerId: Int) {
        if (employees != null && employees!!.size > 0) {
            employees!!.forEach {
                if (ownerId == it.id!!) {
                    findViewById<TextView>(R.id.businessOwner).text = it.name
                    return
                }
            }
        }
    }

    // 获取商机类型id
    private fun getBusinessType(name: String): Int {
        // Exact name match against the cached types; an unknown name or an unloaded list gives 0.
        if (businessTypes != null && businessTypes!!.size > 0) {
            businessTypes!!.forEach {
                if (name == it.name) {
                    return it.id!!
                }
            }
        }
        return 0
    }

    // 设置商机类型
    private fun setBusinessType(type: Int) {
        // The loop has no early return, so if several types share an id the last one's name is
        // shown.
        if (businessTypes != null && businessTypes!!.size > 0) {
            businessTypes!!.forEach {
                if (it.id == type) {
                    findViewById<TextView>(R.id.businessType).text = it.name
                }
            }
        }
    }
}
