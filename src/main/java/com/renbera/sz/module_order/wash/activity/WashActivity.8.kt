package com.renbera.sz.module_order.wash.activity

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.view.dialog.UndoOrderDialog
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CustomerNoSettlementResultDto
import com.renbera.sz.module_order.bean.GetNotifySettingDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.QrcodeFocusDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.module_order.wash.mvp.contract.WashContract
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class WashActivity: BaseMvpActivity<WashContract.View, WashContract.Presenter>(), WashContract.View{

    @JvmField
    var washOrderId = 0

    @JvmField
    var cusStatus: Int = 0

    @JvmField
    var weChatCusId: Int = 0

    @JvmField
    var buttonClick: Int = 0

    private var handleType : Int = 0   //1：返工    0：完工

    private var cusMsg: String? = null

    var customProcess : CustomProgress? = null //弹窗

    private var weChatDialog: WeChatDialog? = null
    private var Flag_follow_WeChat = false
    private var weChatUrl: String? = null
    private var weChatDisposable :  Disposable? = null

    private var dialog: LoadingDialog? = null

    //请求微信二维码
    internal fun requestWeChatQRCode(cusId: Int){
        val json = Gson().toJson(QrcodeFocusDto(cusId))
        // FormBody.create is the inherited RequestBody.create, so the body is raw JSON with this
        // media type, not form-encoded.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.queryWeChatQRCode(body)
    }

    override fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>) {
        // 100301 is the only code treated as success. The dialog and polling start only when a
        // non-empty URL comes back.
        if (data.code == 100301 && data.biz != null && !data.biz!!.url.isNullOrEmpty()){
            weChatUrl = data.biz!!.url
            weChatDialog = WeChatDialog.showDialog(this, weChatUrl)
            weChatDialog?.show()
            // Polling uses weChatCusId, not the cusId passed to requestWeChatQRCode, so the two
            // must refer to the same customer.
            followWeChat(weChatCusId)
        }
    }

    //微信关注结果查询
    private fun followWeChat(cusId: Int){
        val json = Gson().toJson(QrcodeFocusDto(cusId))
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        // Polls the follow state: repeatWhen resubscribes 3 seconds after each response completes,
        // so requests continue until weChatDisposable is disposed. An error ends the chain and is
        // not retried.
        OrderRetrofit.service.loopFollowWeChatResult(body)!!
                // keep polling the follow state
                .repeatWhen { it.delay(3, TimeUnit.SECONDS) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<HttpResult<StoreQrcodeFocusResultDto>>{
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        // Kept so the polling loop can be stopped from outside; onError also reads
                        // it, and it is always set before onError can run.
                        weChatDisposable = d
                    }

                    override fun onNext(t: HttpResult<StoreQrcodeFocusResultDto>) {
                        if (t.biz != null){
                            // A null isOk counts as not followed, so polling goes on.
                            Flag_follow_WeChat = t.biz!!.isOk?: false
                            if (Flag_follow_WeChat){
                                weChatDialog?.dismiss()
                                // Sent on every poll that reports success while the loop keeps
                                // running, so subscribers may get this event more than once.
                                EventBus.getDefault().post(MessageEvent("FollowWeChatSuccess"))
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Errors are reported only while the subscription is still live.
                        if (!weChatDisposable!!.isDisposed) ExceptionHandle.handleException(e)
                    }
                })
    }

    //取消关注
    internal fun cancelWeChat(cusId: Int){
        val json = Gson().toJson(QrcodeFocusDto(cusId))
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.cancelFollowWeChat(body)
    }


    override fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>) {
        if (data.code == 100301){
            when {
                data.biz == null -> {
                    showMsg("取消关注失败，请重试")
                }
                // isOk is a nullable Boolean; null and false both count as failure.
                data.biz!!.isOk == null -> {
                    showMsg("取消关注失败，请重试")
                }
                data.biz!!.isOk == true -> {
                    showMsg("取消关注成功")
                    Flag_follow_WeChat = false
                    findViewById<ImageView>(R.id.washWechatPic).setImageResource(R.drawable.wechat_unbind)
                    findViewById<TextView>(R.id.washWechatTxt).text = "扫码绑定"
                    // After unbinding, tapping the layout asks for a new QR code for weChatCusId.
                    findViewById<FrameLayout>(R.id.washWechatLayout).setOnClickListener(View.OnClickListener {
                        requestWeChatQRCode(weChatCusId)
                    })
                }
                else -> {
                    showMsg("取消关注失败，请重试")
                }
            }
        }else{
            showMsg("取消关注失败，请重试")
        }
    }

    //车辆存在未支付订单
    override fun queryUndoOrder(data: HttpResult<CustomerNoSettlementResultDto>) {
        if (data.code == 100301 && data.biz != null){
            // Only an explicit true triggers the dialog; null is treated as no unsettled orders.
            if (data.biz!!.isNoSettlement == true){
                UndoOrderDialog(this, "该车辆有未结算的服务记录！", "继续开单", "查看记录")
            }
        }
    }

    private fun btnHandleOnClick(){
        // With a handleType other than 0 or 1, cusStatus and cusMsg keep their old values and no
        // request is sent.
        buttonClick = 0
        when (handleType) {
            //完工
            0 -> {
                cusStatus = 20  //客户任务状态   完工：20  返工 5
                cusMsg = "确定完工吗？"
            }
            //返工
            1 -> {
                cusStatus = 5
                cusMsg = "确定返工吗？"
            }
        }

        //查询通知微信和短信开关
        when (handleType) {
            0 -> {
                // The status sent must match the cusStatus set above: 20 for completion, 5 for
                // rework.
                requestNotifySetting(20)
            }
            1 -> {
                requestNotifySetting(5)
            }
        }
    }

    //查询完工/返工的通知设置
    private fun requestNotifySetting(status: Int){
        // Checked before building the request, so nothing is sent while offline.
        if (!NetWorkUtil.isConnected()){
            showMsg("网络无法连接")
            return
        }
        val json = Gson().toJson(GetNotifySettingDto(washOrderId, status))
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.queryNotifySetting(body)
    }

    override fun queryNotifySetting(data: HttpResult<GetNotifySettingResultDto>) {
        // The dialog is shown only on success. Every one of its buttons just dismisses it.
        if (data.code == 100301 && data.biz != null ) {
            //激活微信或短信，商家可选消息配置
            customProcess?.show(data.biz, cusMsg,
                    View.OnClickListener { customProcess?.dismiss() },
                    View.OnClickListener { customProcess?.dismiss() },
                    View.OnClickListener { customProcess?.dismiss() },
                    View.OnClickListener { customProcess?.dismiss() }, false, null)
        }
    }

    override fun modifyWorkOrderStatus(data: HttpResult<Any>) {
        // dialog must already be set when this callback runs, otherwise the !! throws.
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        when(data.code){
            100301 -> {
                // On success handleType flips, so the button always names the next action.
                // Completion stamps endOrder with the current time, and rework clears it.
                when(handleType){
                    //完工按钮操作
                    0 -> {
                        findViewById<Button>(R.id.btnHandle).text = "返工"
                        handleType = 1
                        findViewById<TextView>(R.id.endOrder).text = DateTool.format(System.currentTimeMillis(), DateTool.format8)
                        if (data.msg.isNullOrEmpty()){
                            showMsg("本单完工成功")
                        }else{
                            showMsg(data.msg)
                        }
                    }
                    //返工操作
                    1 -> {
                        findViewById<Button>(R.id.btnHandle).text = "完工"
                        handleType = 0
                        findViewById<TextView>(R.id.endOrder).text = ""
                        if (data.msg.isNullOrEmpty()){
                            showMsg("本单返工成功")
                        }else{
                            showMsg(data.msg)
                        }
                    }
                }
            }
            else -> {
                // On failure handleType stays the same. Any non-empty server message replaces the
                // default text.
                when(handleType){
                    //完工按钮操作
                    0 -> {
                        if (data.msg.isNullOrEmpty()){
                            showMsg("本单完工未成功，稍后再试")
                        }else{
                            showMsg(data.msg)
                        }
                    }
                    //返工操作
                    1 -> {
                        if (data.msg.isNullOrEmpty()){
                            showMsg("本单返工未成功，稍后再试")
                        }else{
                            showMsg(data.msg)
                        }
                    }
                }
            }
        }
    }

}
