package com.renbera.sz.module_order.synthesize.activity

import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CommonLabourProjectResultDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.InsuranceCompanyResultDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.QrcodeFocusDto
import com.renbera.sz.module_order.bean.RightForStoreUserDto
import com.renbera.sz.module_order.bean.RightForStoreUserResultDto
import com.renbera.sz.module_order.bean.ServiceDetailProjectList
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailDto
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.common.adapter.PayResultAdapter
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.adapter.OrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.MediaType
import org.greenrobot.eventbus.EventBus

@SuppressLint("ResourceAsColor")
@Route(path = "/Order/OrderTime")
class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(),
    OrderTimeContract.View, View.OnClickListener {

    /**
     * True if any orderType 12 entry has OutQytState 0 or 1. It scans the whole list, and an empty
     * list gives false.
     */
    private fun isInventory(): Boolean {
        var isInventory = false
        for (x in 0 until sourceList.size) {
            if (sourceList[x].orderType == 12 &&
                (sourceList[x].PartsDto?.OutQytState == 0 ||
                        sourceList[x].PartsDto?.OutQytState == 1)
            ) {
                isInventory = true
            }
        }

        return isInventory
    }

    /**
     * Entries with a null or 0 stockPartId never count, whatever their outQytState.
     */
    private fun isInventory(data: List<ServiceDetailProjectList>): Boolean {
        var isInventory = false
        for (x in data) {
            if (x.stockPartId != null && x.stockPartId != 0 &&
                (x.outQytState == 0 ||
                        x.outQytState == 1)
            ) {
                isInventory = true
            }
        }
        return isInventory
    }

    //完工费用截图-----只用来展示
    private var footerTotalProduct: TextView? = null
    private var footerPayDatetime: TextView? = null
    private var footerPaymentRecycler: RecyclerView? = null
    private var footerPayInfoArea : View? = null
    private fun requestPayDetail(){
        val serviceRecordSettleDetailDto = ServiceRecordSettleDetailDto(orderId)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(serviceRecordSettleDetailDto)
        )
        mPresenter?.queryPayDetail(body)
    }
    override fun queryPayDetail(data: HttpResult<ServiceRecordSettleDetailResultDto>) {
        // 100301 is the success code. The payment area is shown only on success with a non-null
        // biz and at least one deduction, and is hidden otherwise.
        if (data.code != 100301) {
            footerPayInfoArea?.visibility = View.GONE
            return
        }
        val payDetailDto = data.biz
        if (payDetailDto == null) {
            footerPayInfoArea?.visibility = View.GONE
            return
        }
        if (payDetailDto.deductions == null || payDetailDto.deductions.isEmpty()) {
            footerPayInfoArea?.visibility = View.GONE
            return
        }
        footerPayInfoArea?.visibility = View.VISIBLE
        //完工总费用结果处理
        var finishPay =
            if (payDetailDto.actualtotal == null) "<font color=\"#000000\">总产值:</font><font color=\"#FF0000\">¥0.00</font>"
            else "<font color=\"#000000\">总产值:</font><font color=\"#FF0000\">¥${
                String.format(
                    "%.2f",
                    payDetailDto.actualtotal
                )
            }</font>"
        footerTotalProduct?.text = Html.fromHtml(finishPay)
        // An empty receiptTime leaves the previous text in place.
        if (!payDetailDto.receiptTime.isNullOrEmpty()) {
            footerPayDatetime?.text = payDetailDto.receiptTime
        }
        if (payDetailDto.deductions != null && payDetailDto.deductions.size > 0) {
            footerPaymentRecycler?.visibility = View.VISIBLE
            footerPaymentRecycler?.layoutManager = LinearLayoutManager(this)
            var paymentAdapter = PayResultAdapter(this, payDetailDto.deductions)
            footerPaymentRecycler?.adapter = paymentAdapter
        } else {
            footerPaymentRecycler?.visibility = View.GONE
        }
    }

    private var dialog: LoadingDialog? = null

    //获取理赔公司列表
    private var claimsCompanyList: MutableList<InsuranceCompanyResultDto> = ArrayList()//理赔公司列表
    private lateinit var claimsCompany: MutableList<String>//存储理赔公司名称
    private val sourceList: MutableList<OrderBean> = ArrayList()
    private var sourceSize = 0
    private var orderTimeAdapter: OrderTimeAdapter? = null
    private var isProjectQuality: Boolean = false
    private var weChatDialog: WeChatDialog? = null
    private var weChatUrl = ""
    private var commonSourceList: MutableList<List<CommonLabourProjectResultDto>> = ArrayList()

    /**
     * Read through the Preference delegate, so these fall back to "" or 0 when nothing has been
     * stored.
     */
    private val CAR_BRAND_NAME: String by Preference("CAR_BRAND_NAME", "")
    private val CAR_SERIES: String by Preference("CAR_SERIES", "")
    private val CAR_MODEL: String by Preference("CAR_MODEL", "")
    private val BRAND_ID: Int by Preference("BRAND_ID", 0)
    private val CARLINE_ID: Int by Preference("CARLINE_ID", 0)

    /**
     * Appends without clearing, so repeated calls duplicate names. claimsCompany must be
     * initialised before this runs.
     */
    override fun getInsuranceCompanyList(data: HttpResult<List<InsuranceCompanyResultDto>>) {
        //获取理赔公司列表
        val codeBean = data.biz
        if (codeBean != null) {
            if (codeBean.size > 0) {
                claimsCompanyList.addAll(codeBean)
                for (x in claimsCompanyList) {
                    claimsCompany.add(x.name)
                }
            }
        }
    }

    override fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>) {
        // Hides the loading dialog that requestDynamicRights showed, before checking the result.
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        val roles = data.biz.moduleHasRole
        if (data.code == 100301 && roles != null && roles.size > 0) {
            for (role in roles) {
                // Module 27 gates the service out-storage screen. Its result returns under
                // SERVICE_OUTSTORAGE.
                if (role.moduleId == 27) {
                    if (role.isHasPermissions == true) {
                        ARouter.getInstance().build("/Repository/ServiceOutStorage")
                            .withInt("orderId", orderId)
                            .withInt("fromWhere", 1)
                            .navigation(this, SERVICE_OUTSTORAGE)
                    } else {
                        showToast("您无权限操作！")
                    }
                }
            }
        }
    }

    override fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>) {
        if (data.code == 100301) {
            val bean = data.biz
            if (bean != null) {
                if (!bean.Url.isNullOrEmpty()) {
                    weChatUrl = bean.Url
                    // Polling starts only when a non-empty Url is returned, and it uses the
                    // current weChatCusId.
                    weChatDialog = WeChatDialog.showDialog(this@OrderTimeActivity, weChatUrl)?.apply {
                        show()
                    }
                    followWeChat(weChatCusId)
                }
            }
        }
    }

    /**
     *获取固定排列数组的组
     * 按size的大小排列
     */
    fun fixedGrouping(source: List<CommonLabourProjectResultDto>?, n: Int): List<List<CommonLabourProjectResultDto>> {
        // A null or empty source, or a non-positive n, returns an empty list and not an error.
        if (source == null || source.isEmpty() || n <= 0) return ArrayList()
        val result = ArrayList<List<CommonLabourProjectResultDto>>()
        val sourceSize = source.size
        // Ceiling division. For example, 20 items with n = 9 gives 3 groups of 9, 9 and 2.
        val size = if (source.size % n == 0) source.size / n else source.size / n + 1
        for (i in 0 until size) {
            val subset = ArrayList<CommonLabourProjectResultDto>()
            // The final group may be short. The j < sourceSize check keeps the index inside the
            // source.
            for (j in i * n until (i + 1) * n) {
                if (j < sourceSize) {
                    subset.add(source[j])
                }
            }
            result.add(subset)
        }
        return result
    }

    override fun getCommonLabourProjectSuccess(data: HttpResult<List<CommonLabourProjectResultDto>>) {
        if (data.biz != null) {
            commonSourceList.clear()
            var tempSourceList = fixedGrouping(data.biz,9) //数据分组
            // At most 5 pages of 9 items are kept, so no more than 45 projects. For example, 50
            // items make 6 pages and the sixth is dropped.
            if (tempSourceList.size > 5) commonSourceList.addAll(tempSourceList.subList(0,5))//只取前5页 一页9条
            else commonSourceList.addAll(tempSourceList)
        }
        // Also runs when biz is null, so a missing payload removes the common-project row.
        if (commonSourceList.size == 0) {
            removeCommonProject()
        }
    }

    private fun removeCommonProject(){
        for (obj in sourceList) {
            if (obj.itemType == 3){
                // Removing while iterating with for-in would throw on the next step. The break
                // ends the loop right after the first itemType 3 entry is removed.
                sourceList.remove(obj)
                // After the removal the list is treated as holding 3 sections.
                sourceSize = 3
                break
            }
        }
        orderTimeAdapter?.notifyDataSetChanged()
    }


    override fun getCommonLabourProjectFail(data: HttpResult<List<CommonLabourProjectResultDto>>) {
        removeCommonProject()
    }

    private var Flag_follow_WeChat = false //判断微信关注

    // 轮询微信关注结果，关注成功后关闭二维码弹窗
    private fun followWeChat(weChatCusId: Int) {
        var qrCodeFocus = QrcodeFocusDto(weChatCusId)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(qrCodeFocus)
        )
        // Polls the follow status again 2 seconds after each completed request, without limit. The
        // loop stops only when weChatDisposable (saved in onSubscribe) is disposed, so that handle
        // is the one way to end it.
        OrderRetrofit.service.loopFollowWeChatResult(body)!!.repeatWhen { completed ->
            completed.delay(2, TimeUnit.SECONDS)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Observer<HttpResult<StoreQrcodeFocusResultDto>> {
            override fun onSubscribe(d: Disposable) {
                weChatDisposable = d
            }

            override fun onNext(t: HttpResult<StoreQrcodeFocusResultDto>) {
                val focusDto = t.biz
                if (focusDto != null) {
                    // A null isOk counts as not followed. The dialog is dismissed and
                    // FollowWeChatSuccess is posted only when isOk is true, and that can happen on
                    // more than one poll.
                    Flag_follow_WeChat = focusDto.isOk ?: false
                    if (Flag_follow_WeChat) {
                        weChatDialog?.dismiss()
                        EventBus.getDefault().post(MessageEvent("FollowWeChatSuccess"))
                    }
                }
            }

            override fun onError(e: Throwable) {
                // Errors are reported only while the polling subscription is still live. Failures
                // that arrive after disposal are dropped.
                if (!weChatDisposable?.isDisposed!!) {
                    ExceptionHandle.handleException(e)
                }
            }

            override fun onComplete() {}
        })
    }

    private var weChatDisposable: Disposable? = null//微信关注
    private var weChatCusId: Int = 0

    // 取消微信关注
    private fun cancelWeChat(weChatCusId: Int) {
        var qrCodeFocus = QrcodeFocusDto(weChatCusId)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(qrCodeFocus)
        )
        mPresenter?.cancelFollowWeChat(body)
    }

    override fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>) {
        if (data.code == 100301) {
            // A null isOk is handled as a failure, the same as false. Server text, when present,
            // replaces the default message.
            if (data.biz.isOk == null) {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("取消关注失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            } else if (data.biz.isOk == true) {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("取消关注成功")
                } else {
                    showMsg(data.msg)
                }
                Flag_follow_WeChat = false
                wechatImage?.setImageResource(R.drawable.wechat_unbind)
                wechatText?.text = "扫码绑定"
                // After unfollowing, tapping the WeChat area reopens the QR dialog and restarts
                // polling with the same weChatCusId.
                wechatLayout?.setOnClickListener {
                    weChatDialog = WeChatDialog.showDialog(this@OrderTimeActivity, weChatUrl)?.apply {
                        show()
                    }
                    followWeChat(weChatCusId)
                }

            } else {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("取消关注失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            }
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("取消关注失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }

    //微信
    private var wechatImage: ImageView? = null
    private var wechatText: TextView? = null
    private var wechatLayout: FrameLayout? = null

    private var isInventory: Boolean = false//是否是入库界面
    private var orderId: Int = 0

    /**
     * isProjectQuality is never reset to false here. Once one call sets it, every later call
     * returns true.
     */
    private fun getProjectQuality(): Boolean {
        for (x in sourceList) {
            when (x.orderType) {
                11 -> {
                    if (com.renbera.sz.module_order.bean.WorkingTimeDto?.statusId != 6) {
                        isProjectQuality = true
                        break
                    }
                }
                12 -> {
                    if (com.renbera.sz.baselibs.bean.PartsDto?.statusId != 6) {
                        isProjectQuality = true
                        break
                    }
                }
            }
        }
        return isProjectQuality
    }

    /**
     * True as soon as any orderType 11 entry exists. An empty list gives false.
     */
    private fun getWorkingTimeNoAdd(): Boolean {
        for (x in sourceList) {
            if (x.orderType == 11) {
                return true
            }
        }
        return false
    }


    private fun requestDynamicRights() {
        // Asks only for module 27 rights. dynamicQueryRights looks at that module id alone.
        val dynamicRightForStoreUserDto = RightForStoreUserDto(mutableListOf(27))
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dynamicRightForStoreUserDto)
        )
        // Shown before the request. dynamicQueryRights dismisses it when the result arrives.
        dialog?.show()
        mPresenter?.dynamicQueryRights(body)

    }
}
