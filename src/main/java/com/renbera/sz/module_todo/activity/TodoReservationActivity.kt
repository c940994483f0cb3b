/*
 * Shows one reservation's details and lets the user confirm, cancel, edit it or turn it into a
 * work order. initView injects the intent extras, sets up the title bar and creates the loading
 * dialog. start must run after initView, because it uses that dialog; start then sends id_2 as
 * JSON to the presenter. queryDetailSuccess renders the returned status and wires the buttons. A
 * confirm or cancel click stores its code in status and opens a tips dialog. The later
 * "ConfirmQuitOrder" event sends that stored code through changeStatus. When that call succeeds,
 * the detail is loaded again and "UpdateReservationFragment" is posted.
 */
package com.renbera.sz.module_todo.activity

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.utils.ValidateMobileTool
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.baselibs.widget.PhoneDialog
import com.renbera.sz.module_todo.R
import com.renbera.sz.module_todo.bean.CustomerDateDetailDto
import com.renbera.sz.module_todo.bean.CustomerDateDetailResultDto
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.bean.ModifyCustomerDateStatusDto
import com.renbera.sz.module_todo.mvp.contract.ReservationContract
import com.renbera.sz.module_todo.mvp.presenter.ReservationPresenter
import okhttp3.FormBody
import okhttp3.MediaType
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the reservation contract's View: the presenter made by createPresenter reports back
 * through queryDetailSuccess, queryDetailFailure, showError and changeStatus.
 */
class TodoReservationActivity : BaseMvpActivity<ReservationContract.View, ReservationContract.Presenter>(), ReservationContract.View {
    /**
     * 传递进来的ID
     */
    @JvmField
    var id_2 = 0
    /**
     * 来自eventcenter的状态
     */
    @JvmField
    var msgState = 0
    /**
     * 需要进行操作的状态
     */
    private var status:Int = 0

    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    /**
     * Stored preference that defaults to true; when false, the create-work-order button only shows
     * a message.
     */
    private var Key_CreateOrder: Boolean by Preference("Key_CreateOrder",true)

    /**
     * Created in initView; start and refreshState show it, and queryDetailSuccess,
     * queryDetailFailure and showError each dismiss it.
     */
    private var dialog: LoadingDialog? = null
    override fun createPresenter(): ReservationContract.Presenter {
        return ReservationPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_todoreservation
    }

    override fun initView() {
        //初始化Intent
        ARouter.getInstance().inject(this)
        super.initView()
        //初始化标题
        val todoReturn = findViewById<FrameLayout>(R.id.todoReturn)
        todoReturn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Posted on every back click, whatever msgState holds, so the list is told to
                // refresh even when nothing changed.
                EventBus.getDefault().post(MessageEvent("UpdateReservationFragment"))
                when(msgState){
                    //普通跳转
                    0 -> {
                        finish()
                    }
                    //来自事件中心
                    1 -> {
                        ARouter.getInstance()
                                .build("/Push/MsgCenter")
                                .navigation();
                        finish()
                    }
                }

            }
        })
        val todoTitle = findViewById<TextView>(R.id.todoTitle)
        todoTitle.text = "预约详情"
        val todoMenu = findViewById<TextView>(R.id.todoMenu)
        // The edit menu starts visible; statuses 3, 4 and 5 hide it again once the detail arrives.
        todoMenu.text = "编辑"
        val todoMenu2 = findViewById<TextView>(R.id.todoMenu)
        todoMenu2.visibility = View.VISIBLE
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
    }

    override fun initData() {
        super.initData()
    }

    override fun start() {
        // With no connection it only shows a message and returns before showing the loading
        // dialog, so nothing is left to dismiss.
        if(!NetWorkUtil.isConnected()){
            showMsg("网络无法连接")
            return
        }
        var dto = CustomerDateDetailDto(id_2)
        // The body is the dto serialized by Gson and tagged with a JSON media type; for example,
        // id_2 = 15 becomes a JSON object carrying 15.
        var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        dialog!!.show()
        mPresenter?.queryDetail(body)
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // The message is matched exactly. The code stored by the last confirm or cancel click is
        // sent together with id_2, and no loading dialog is shown for this call.
        if ("ConfirmQuitOrder" == event.message) {
            var dto = ModifyCustomerDateStatusDto(status,id_2)
            var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
            mPresenter?.changeStatus(body)
        }
    }

    /**
     * 成功
     */
    override fun queryDetailSuccess(data: HttpResult<CustomerDateDetailResultDto>) {
        dialog!!.dismiss()
        // Only HttpStatus.Success renders anything. Any other code shows the server msg, or a
        // load-failure text when msg is empty, and leaves the screen as it was.
        when(data.code){
            HttpStatus.Success -> {
                // A null statusId skips both the status block and every field below, yet the edit
                // menu further down is still wired.
                if(null != data.biz.statusId){
                    // Codes 1 and 2 keep the bottom buttons and give them actions. Codes 3, 4 and
                    // 5 hide both the bottom bar and the edit menu. Any other code changes neither
                    // the status label nor the buttons.
                    when(data.biz.statusId){
                        2 -> {
                            val resStateText = findViewById<TextView>(R.id.resStateText)
                            resStateText.text = "已确认"
                            (findViewById<TextView>(R.id.resStateText)).setTextColor(Color.parseColor("#4CB666"))
                            (findViewById<ImageView>(R.id.resStateIcon)).setImageDrawable(getResources().getDrawable(R.drawable.query_yes))
                            val resConfirm = findViewById<Button>(R.id.resConfirm)
                            resConfirm.text = "创建工单"
                            (findViewById<Button>(R.id.resConfirm)).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    //创建工单
                                    if(Key_CreateOrder){
                                        ARouter.getInstance()
                                                .build("/Order/SynthesizeOrder")
                                                .withString("carNo",data!!.biz.carNo)
                                                .withInt("customerId",data!!.biz.customerId!!)
                                                .navigation();
                                        finish()
                                    }else{
                                        showMsg("当前角色不允许创建工单")
                                    }
                                }
                            })
                            (findViewById<Button>(R.id.resCancel)).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    //取消预约
                                    status = 3
                                    TipsDialog(this@TodoReservationActivity,"是否取消预约？","是","否")
                                }
                            })
                        }

                        1 -> {
                            val resStateText = findViewById<TextView>(R.id.resStateText)
                            resStateText.text = "待确认"
                            (findViewById<TextView>(R.id.resStateText)).setTextColor(Color.parseColor("#FF8462"))
                            (findViewById<ImageView>(R.id.resStateIcon)).setImageDrawable(getResources().getDrawable(R.drawable.query_no))
                            val resConfirm = findViewById<Button>(R.id.resConfirm)
                            resConfirm.text = "确定预约"
                            (findViewById<Button>(R.id.resConfirm)).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    //确认预约
                                    status = 2
                                    TipsDialog(this@TodoReservationActivity,"是否确定预约？","是","否")
                                }
                            })
                            (findViewById<Button>(R.id.resCancel)).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    //取消预约
                                    status = 3
                                    TipsDialog(this@TodoReservationActivity,"是否取消预约？","是","否")
                                }
                            })
                        }

                        3 -> {
                            val resStateText = findViewById<TextView>(R.id.resStateText)
                            resStateText.text = "已取消"
                            (findViewById<TextView>(R.id.resStateText)).setTextColor(Color.parseColor("#FF8462"))
                            (findViewById<ImageView>(R.id.resStateIcon)).setImageDrawable(getResources().getDrawable(R.drawable.query_no))
                            var todoMenu = findViewById<TextView>(R.id.todoMenu)
                            todoMenu.visibility= View.GONE
                            val bottomLayout = findViewById<LinearLayout>(R.id.bottomLayout)
                            bottomLayout.visibility = View.GONE
                        }
                        4 -> {
                            var todoMenu = findViewById<TextView>(R.id.todoMenu)
                            todoMenu.visibility= View.GONE
                            val resStateText = findViewById<TextView>(R.id.resStateText)
                            resStateText.text = "已开单"
                            (findViewById<TextView>(R.id.resStateText)).setTextColor(Color.parseColor("#4CB666"))
                            (findViewById<ImageView>(R.id.resStateIcon)).setImageDrawable(getResources().getDrawable(R.drawable.query_yes))
                            val bottomLayout = findViewById<LinearLayout>(R.id.bottomLayout)
                            bottomLayout.visibility = View.GONE
                        }
                        5 -> {
                            var todoMenu = findViewById<TextView>(R.id.todoMenu)
                            todoMenu.visibility= View.GONE
                            val resStateText = findViewById<TextView>(R.id.resStateText)
                            resStateText.text = "已消费"
                            (findViewById<TextView>(R.id.resStateText)).setTextColor(Color.parseColor("#4CB666"))
                            (findViewById<ImageView>(R.id.resStateIcon)).setImageDrawable(getResources().getDrawable(R.drawable.query_yes))
                            val bottomLayout = findViewById<LinearLayout>(R.id.bottomLayout)
                            bottomLayout.visibility = View.GONE
                        }
                    }
                    val resPlate = findViewById<TextView>(R.id.resPlate)
                    resPlate.text = data!!.biz.carNo
                    val resModel = findViewById<TextView>(R.id.resModel)
                    resModel.text = data!!.biz.carModel
                    val resCustomer = findViewById<TextView>(R.id.resCustomer)
                    resCustomer.text = data!!.biz.customerName
                    // The phone text is shown only when its length is 11 to 15. For example, a
                    // null number, an empty one or a 10-character one all show the no-phone text
                    // instead.
                    if (null == data!!.biz.customerMobile || data!!.biz.customerMobile!!.length == 0) {
                        val resPhone = findViewById<TextView>(R.id.resPhone)
                        resPhone.text = "无手机号"
                    } else if (data!!.biz.customerMobile!!.length > 15 || data!!.biz.customerMobile!!.length < 11) {
                        val resPhone = findViewById<TextView>(R.id.resPhone)
                        resPhone.text = "无手机号"
                    } else {
                        val resPhone = findViewById<TextView>(R.id.resPhone)
                        resPhone.text = data!!.biz.customerMobile
                    }
                    val resFollower = findViewById<TextView>(R.id.resFollower)
                    resFollower.text = data!!.biz.employeeName
                    val resDate = findViewById<TextView>(R.id.resDate)
                    resDate.text = data!!.biz.bookingTime
                    val resProject = findViewById<TextView>(R.id.resProject)
                    resProject.text = data!!.biz.projectName
                    (findViewById<TextView>(R.id.resPhone)).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Tapping the number or its icon opens PhoneDialog only when the
                            // number is non-empty and ValidateMobileTool.isMobile accepts it. A
                            // number of valid length can still show here and do nothing when
                            // tapped.
                            if (null != data!!.biz.customerMobile && data!!.biz.customerMobile!!.length != 0) {
                                if (ValidateMobileTool.isMobile(if (null == data!!.biz.customerMobile) throw NullPointerException() else data!!.biz.customerMobile!!)) {
                                    PhoneDialog(this@TodoReservationActivity as FragmentActivity,if (null == data!!.biz.customerMobile) throw NullPointerException() else data!!.biz.customerMobile!!)
                                }
                            }
                        }
                    })
                    (findViewById<ImageView>(R.id.resPhoneIcon)).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (null != data!!.biz.customerMobile && data!!.biz.customerMobile!!.length != 0) {
                                if (ValidateMobileTool.isMobile(if (null == data!!.biz.customerMobile) throw NullPointerException() else data!!.biz.customerMobile!!)) {
                                    PhoneDialog(this@TodoReservationActivity as FragmentActivity,if (null == data!!.biz.customerMobile) throw NullPointerException() else data!!.biz.customerMobile!!)
                                }
                            }
                        }
                    })
                    // A null price shows an at-store quote text. Otherwise two decimals are kept,
                    // so 128.5 shows as ¥128.50.
                    if (null == data!!.biz.price) {
                        val resPrice = findViewById<TextView>(R.id.resPrice)
                        resPrice.text = "到店报价"
                    } else {
                        val resPrice = findViewById<TextView>(R.id.resPrice)
                        resPrice.text = "¥" + java.lang.String.format("%.2f", data!!.biz.price)
                    }
                    val resRemark = findViewById<TextView>(R.id.resRemark)
                    resRemark.text = data!!.biz.remarks
                }

                (findViewById<TextView>(R.id.todoMenu)).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                            ARouter.getInstance()
                                    .build("/Query/CreateOrEditReservation")
                                    .withInt("type",1)
                                    .withInt("id",id_2)
                                    .navigation();
                        finish()
                    }
                })
            }
            else -> {
                if (data!!.msg == null || data!!.msg.length == 0) {
                    showMsg("加载失败")
                } else {
                    showMsg(data!!.msg)
                }
            }
        }

    }

    /**
     * Dismisses the loading dialog on errors the presenter reports through showError, after the
     * base class handles the message.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog!!.dismiss()
    }
    override fun queryDetailFailure(data: HttpResult<CustomerDateDetailResultDto>) {
        dialog!!.dismiss()
        // Shows the server msg when present, else a generic load-failure text.
        if (data!!.msg == null || data!!.msg.length == 0) {
            showMsg("加载失败")
        } else {
            showMsg(data!!.msg)
        }
    }

    /**
     * On Success, codes 2 and 3 show the server msg or a default text and then reload through
     * refreshState, and the update event is posted whatever status holds. Other codes only show a
     * message and leave status unchanged.
     */
    override fun changeStatus(data: HttpResult<Any>) {
        when(data.code){
            HttpStatus.Success -> {
                when(status){
                    2 -> {
                        if (data!!.msg == null || data!!.msg.length == 0) {
                            showMsg("确认预约成功")
                        } else {
                            showMsg(data!!.msg)
                        }
                        refreshState()
                    }
                    3 -> {
                        if (data!!.msg == null || data!!.msg.length == 0) {
                            showMsg("取消预约成功")
                        } else {
                            showMsg(data!!.msg)
                        }
                        refreshState()
                    }
                }
                EventBus.getDefault().post(MessageEvent("UpdateReservationFragment"))
            }
            else -> {
                if (data!!.msg == null || data!!.msg.length == 0) {
                    showMsg("操作失败，请重试")
                } else {
                    showMsg(data!!.msg)
                }
            }
        }
    }

    /**
     * Sends the same request as start, so the newly saved status is rendered again, with button
     * handlers that match it.
     */
    private fun refreshState(){
        if(!NetWorkUtil.isConnected()){
            showMsg("网络无法连接")
            return
        }
        var dto = CustomerDateDetailDto(id_2)
        var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        dialog!!.show()
        mPresenter?.queryDetail(body)
    }

}
