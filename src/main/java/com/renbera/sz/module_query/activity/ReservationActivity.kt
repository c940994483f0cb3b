/*
 * Shows one reservation's details and lets staff confirm it, cancel it or turn it into a work
 * order. initData reads the id from the intent, start sends it as a JSON body to the presenter's
 * queryDetail, and queryDetailSuccess fills the views and wires the buttons by status. The buttons
 * store the intended new status in the shared status field and open a confirmation dialog. When a
 * ConfirmQuitOrder event arrives, onMessageEvent sends that status with the id, and changeStatus
 * handles the reply and reloads the details. The loading dialog built in initView is shown before
 * each detail query and dismissed by the detail replies and by showError.
 */
package com.renbera.sz.module_query.activity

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
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.bean.CustomerDateDetailDto
import com.renbera.sz.module_query.bean.CustomerDateDetailResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.ModifyCustomerDateStatusDto
import com.renbera.sz.module_query.mvp.contract.ReservationDetailContract
import com.renbera.sz.module_query.mvp.presenter.ReservationDetailPresenter
import okhttp3.FormBody
import okhttp3.MediaType
import org.greenrobot.eventbus.EventBus

class ReservationActivity : BaseMvpActivity<ReservationDetailContract.View, ReservationDetailContract.Presenter>(), ReservationDetailContract.View {

    /**
     * Reservation id taken from the intent extra. It stays 0 when the extra is missing, and 0 is
     * then sent in the requests as it is.
     */
    private var id = 0
    /**
     * Target status set by the last pressed button: 2 to confirm, 3 to cancel. It is read both
     * when the change request is built and when changeStatus picks its success message.
     */
    private var status = 0

    /**
     * Created in initView. start, refreshState and the reply handlers use it with !!, so initView
     * must have run before any of them.
     */
    private var dialog: LoadingDialog? = null

    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    /**
     * Read only by CreateOrderListener, where it decides whether this user may open the work order
     * screen.
     */
    private var Key_CreateOrder: Boolean by Preference("Key_CreateOrder", true)

    override fun createPresenter(): ReservationDetailContract.Presenter {
        return ReservationDetailPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_reservation
    }

    override fun start() {
        // When offline, the method shows a message and returns before showing the dialog, so the
        // page keeps its empty layout.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        val dto = CustomerDateDetailDto(id!!)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto).toString())
        dialog!!.show()
        mPresenter?.queryDetail(body)
    }

    override fun initView() {
        super.initView()
        val queryReturn = findViewById<FrameLayout>(R.id.queryReturn)
        // Posts the update event before finishing, so any subscriber to
        // UpdateQueryReservationActivity can reload after changes made here.
        queryReturn.setOnClickListener {
            EventBus.getDefault().post(MessageEvent("UpdateQueryReservationActivity"))
            finish()
        }
        val queryMenu = findViewById<TextView>(R.id.queryMenu)
        queryMenu.visibility = View.GONE
        val queryTitle = findViewById<TextView>(R.id.queryTitle)
        queryTitle.text = "预约详情"

        // Built once here and reused by every detail query on this page.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
    }

    override fun initData() {
        super.initData()
        // Must run before start, because start sends this id.
        id = intent.getIntExtra("reservationId", 0)
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Sends the change only for this event, using whatever status the last button stored; the
        // reply comes back in changeStatus.
        if (event.message == "ConfirmQuitOrder") {
            val dto = ModifyCustomerDateStatusDto(status, id!!)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto).toString())
            mPresenter?.changeStatus(body)
        }
    }

    override fun queryDetailSuccess(data: HttpResult<CustomerDateDetailResultDto>) {
        //成功
        dialog!!.dismiss()
        when (data.code) {
            HttpStatus.Success -> {
                // Nothing is filled when biz or statusId is null. A statusId outside 1 to 5
                // matches no branch, so the state views keep their layout defaults while the
                // fields below are still filled.
                if (data.biz != null&&data.biz.statusId!=null) {
                    // 根据预约状态划分页面
                    when (data.biz.statusId) {
                        // Pending state: the main button stores status 2 and the cancel button
                        // stores 3, and each then opens a confirmation dialog.
                        1 -> {
                            findViewById<TextView>(R.id.resStateText).text = "待确认"
                            findViewById<TextView>(R.id.resStateText).setTextColor(Color.parseColor("#FF8462"))
                            findViewById<ImageView>(R.id.resStateIcon).setImageDrawable(resources.getDrawable(R.drawable.query_no))
                            findViewById<Button>(R.id.resConfirm).text = "确定预约"
                            findViewById<Button>(R.id.resConfirm).setOnClickListener(ConfirmBookingListener(this))
                            findViewById<Button>(R.id.resCancel).setOnClickListener(CancelBookingListener(this))
                        }
                        // Confirmed state: the main button leads to order creation, and cancel
                        // still stores status 3.
                        2 -> {
                            findViewById<TextView>(R.id.resStateText).text = "已确认"
                            findViewById<TextView>(R.id.resStateText).setTextColor(Color.parseColor("#4CB666"))
                            findViewById<ImageView>(R.id.resStateIcon).setImageDrawable(resources.getDrawable(R.drawable.query_yes))
                            findViewById<Button>(R.id.resConfirm).text = "创建工单"
                            findViewById<Button>(R.id.resConfirm).setOnClickListener(CreateOrderListener(this,data))
                            findViewById<Button>(R.id.resCancel).setOnClickListener(CancelBookingButtonListener(this))
                        }
                        // Status values 3 to 5 hide the bottom bar, so no further action is
                        // offered for them.
                        3 -> {
                            findViewById<TextView>(R.id.resStateText).text = "已取消"
                            findViewById<TextView>(R.id.resStateText).setTextColor(Color.parseColor("#FF8462"))
                            findViewById<ImageView>(R.id.resStateIcon).setImageDrawable(resources.getDrawable(R.drawable.query_no))
                            findViewById<LinearLayout>(R.id.bottomLayout).visibility = View.GONE
                        }
                        4 -> {
                            findViewById<TextView>(R.id.resStateText).text = "已开单"
                            findViewById<TextView>(R.id.resStateText).setTextColor(Color.parseColor("#4CB666"))
                            findViewById<ImageView>(R.id.resStateIcon).setImageDrawable(resources.getDrawable(R.drawable.query_yes))
                            findViewById<LinearLayout>(R.id.bottomLayout).visibility = View.GONE
                        }
                        5 -> {
                            findViewById<TextView>(R.id.resStateText).text = "已消费"
                            findViewById<TextView>(R.id.resStateText).setTextColor(Color.parseColor("#4CB666"))
                            findViewById<ImageView>(R.id.resStateIcon).setImageDrawable(resources.getDrawable(R.drawable.query_yes))
                            findViewById<LinearLayout>(R.id.bottomLayout).visibility = View.GONE
                        }
                    }
                    findViewById<TextView>(R.id.resPlate).text = data.biz.carNo
                    findViewById<TextView>(R.id.resModel).text = data.biz.carModel
                    findViewById<TextView>(R.id.resCustomer).text = data.biz.customerName
                    //检查号码位数是否合法
                    if (data.biz.customerMobile.isNullOrEmpty() || data.biz.customerMobile!!.length > 15 || data.biz.customerMobile!!.length < 11) {
                        // Reached for a null or empty value, or for a length outside 11 to 15. For
                        // example, a 10-character string shows the no-number text, while 11 to 15
                        // characters are shown without any format check.
                        findViewById<TextView>(R.id.resPhone).text = "无手机号"
                    } else {
                        findViewById<TextView>(R.id.resPhone).text = data.biz.customerMobile
                    }
                    findViewById<TextView>(R.id.resFollower).text = data.biz.employeeName
                    findViewById<TextView>(R.id.resDate).text = data.biz.bookingTime
                    findViewById<TextView>(R.id.resProject).text = data.biz.projectName
                    // The phone listeners run their own ValidateMobileTool.isMobile check,
                    // separate from the length rule above. A number shown here therefore opens the
                    // call dialog only if it also passes that check.
                    findViewById<TextView>(R.id.resPhone).setOnClickListener(CallPhoneTextListener(this,data))
                    findViewById<ImageView>(R.id.resPhoneIcon).setOnClickListener(CallPhoneIconListener(this,data))

                    // A null price shows the quote-at-store text. Otherwise the price is formatted
                    // to two decimals in the default locale, so 12.5 becomes ¥12.50.
                    if (data.biz.price == null) {
                        findViewById<TextView>(R.id.resPrice).text = "到店报价"
                    } else {
                        findViewById<TextView>(R.id.resPrice).text = "¥" + String.format("%.2f", data.biz.price)
                    }
                    findViewById<TextView>(R.id.resRemark).text = data.biz.remarks
                }
            }
            else -> {
                // Non-success codes show the server message, or a fallback text when that message
                // is empty.
                if (data.msg.isNullOrEmpty()) {
                    showMsg("暂无预约详情")
                } else {
                    showMsg(data.msg!!)
                }
            }
        }
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        // Closes the loading dialog that start or refreshState opened, after the base class has
        // handled the error.
        dialog!!.dismiss()
    }

    override fun queryDetailFailure(data: HttpResult<CustomerDateDetailResultDto>) {
        dialog!!.dismiss()
        if (data.msg.isNullOrEmpty()) {
            showMsg("暂无预约详情")
        } else {
            showMsg(data.msg!!)
        }
    }

    class ConfirmBookingListener(val activity: ReservationActivity) : View.OnClickListener {
        override fun onClick(it: View?) {
            // The change is not sent here. Only the status is stored, and onMessageEvent sends it
            // later.
            activity.status = 2
            TipsDialog(activity, "是否确定预约？", "是", "否")
        }
    }

    class CancelBookingListener(val activity: ReservationActivity) : View.OnClickListener {
        override fun onClick(it: View?) {
            // Stores status 3 for a pending reservation; the request is sent later by
            // onMessageEvent.
            activity.status = 3
            TipsDialog(activity, "是否取消预约？", "是", "否")
        }
    }

    class CreateOrderListener(val activity: ReservationActivity, val data: HttpResult<CustomerDateDetailResultDto>) : View.OnClickListener {
        override fun onClick(it: View?) {
            // Uses the detail captured when this listener was attached, and dereferences biz and
            // customerId with !!. On success it closes this page after starting navigation.
            if (activity.Key_CreateOrder) {
                ARouter.getInstance().build("/Order/SynthesizeOrder").withString("carNo", data.biz!!.carNo).withInt("customerId", data.biz!!.customerId!!).navigation()
                activity.finish()
            } else {
                activity.showMsg("当前角色不允许创建工单")
            }
        }
    }

    class CancelBookingButtonListener(val activity: ReservationActivity) : View.OnClickListener {
        override fun onClick(it: View?) {
            // Same effect as CancelBookingListener, but attached in the confirmed state.
            activity.status = 3
            TipsDialog(activity, "是否取消预约？", "是", "否")
        }
    }

    /**
     * Code 100301 is success. status still holds the value that was sent, so it selects
     * the message. Any other code shows the server message and reloads the detail.
     */
    override fun changeStatus(data: HttpResult<Any>) {
        when (data.code) {
            HttpStatus.Success -> {
                //成功
                when (status) {
                    2 -> {
                        if (data.msg.isNullOrEmpty()) {
                            showMsg("确认预约成功")
                        } else {
                            showMsg(data.msg!!)
                        }
                        refreshState()
                    }
                    3 -> {
                        if (data.msg.isNullOrEmpty()) {
                            showMsg("取消预约成功")
                        } else {
                            showMsg(data.msg!!)
                        }
                        refreshState()
                    }
                }
                // Posted after every successful change, so any subscriber can refresh its own
                // copy.
                EventBus.getDefault().post(MessageEvent("UpdateQueryReservationActivity"))
            }
            else -> {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("操作失败")
                } else {
                    showMsg(data.msg!!)
                }
                // Reloads after a failure, so the page shows the status the server currently
                // holds.
                refreshState()
            }
        }
    }

    /**
     * Builds the same request as start and is reused after each status change. It shows the
     * loading dialog, which the queryDetail reply then dismisses.
     */
    private fun refreshState() {
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        val dto = CustomerDateDetailDto(id)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto).toString())
        dialog!!.show()
        mPresenter?.queryDetail(body)
    }

    class CallPhoneTextListener(val activity: ReservationActivity, val data: HttpResult<CustomerDateDetailResultDto>) : View.OnClickListener {
        override fun onClick(p0: View?) {
            // The click does nothing unless the number is non-empty and passes
            // ValidateMobileTool.isMobile.
            if (!data.biz!!.customerMobile.isNullOrEmpty() && ValidateMobileTool.isMobile(data.biz!!.customerMobile!!)) {
                PhoneDialog(activity as FragmentActivity, data.biz!!.customerMobile!!)
            }
        }
    }

    class CallPhoneIconListener(val activity: ReservationActivity, val data: HttpResult<CustomerDateDetailResultDto>) : View.OnClickListener {
        override fun onClick(p0: View?) {
            // Same check and dialog as CallPhoneTextListener, attached to the phone icon instead
            // of the text.
            if (!data.biz!!.customerMobile.isNullOrEmpty() && ValidateMobileTool.isMobile(data.biz!!.customerMobile!!)) {
                PhoneDialog(activity as FragmentActivity, data.biz!!.customerMobile!!)
            }
        }
    }
}
