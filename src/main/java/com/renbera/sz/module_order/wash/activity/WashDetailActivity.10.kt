package com.renbera.sz.module_order.wash.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CHOOSE_CUSTOMER
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.QrcodeFocusDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class WashDetailActivity : BaseMvpActivity<WashDetailContract.View, WashDetailContract.Presenter>(), WashDetailContract.View {

    /** 客户id**/
   private var weChatCusId:Int=0

    /** 关注微信弹窗**/
    private var weChatDialog:WeChatDialog?=null

    /** 微信二维码图片 地址**/
    private var  weChatUrl:String ?=null
    /** 微信轮询订阅**/
    private var weChatDisposable: Disposable? =null

    /**关注微信**/
    private var Flag_follow_WeChat:Boolean=false

    private var changeCustomer:Boolean=false

    private var dialog:LoadingDialog?=null

    var reportId:Int=0

    private var salers:MutableList<String>?=null

    private var workers:MutableList<String>?=null

    /**
     * Starts empty, so the first non-blank plate picked always triggers a lookup.
     */
    private var oldPlate:String=""
    /**
     * 请求关注微信二维码
     *
     * @param cusId
     */
    fun requestWeChatQRCode(cusId:Int) {

        // The body is the JSON of QrcodeFocusDto sent as UTF-8. followWeChat and cancelWeChat
        // build the same body.
        var content: String = Gson().toJson(QrcodeFocusDto(cusId))
        var requestBody: RequestBody= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),content)

        mPresenter?.queryWeChatQRCode(requestBody)

    }
    override fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>) {
        // Only code 100301 with a non-empty url shows the dialog; any other result does nothing.
        if(data.code==100301) {
            data.biz?.let {
                if(!it.url.isNullOrEmpty()) {
                    weChatUrl = it.url
                    weChatDialog = WeChatDialog.showDialog(this, weChatUrl)
                    weChatDialog?.show()

                    // Polling starts right after the dialog is shown and uses weChatCusId, not the
                    // cusId passed to requestWeChatQRCode.
                    followWeChat(weChatCusId)
                }
            }
        }
    }

    override fun onDestroy() {
        weChatDisposable?.let {
            // Disposed before super.onDestroy so no further poll result reaches the dismissed
            // dialog or posts an event.
            if(!it.isDisposed) it.dispose()
        }
        super.onDestroy()
    }
    private fun followWeChat(cusId:Int) {
        var content: String = Gson().toJson(QrcodeFocusDto(cusId))
        var requestBody: RequestBody= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),content)
        OrderRetrofit.service.loopFollowWeChatResult(requestBody)!!
            // 轮询关注结果
            .repeatWhen { it.delay(1, TimeUnit.SECONDS) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<HttpResult<StoreQrcodeFocusResultDto>> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so onDestroy can end the polling loop and onError can tell whether it
                    // was already cancelled.
                    weChatDisposable=d
                }

                override fun onNext(t: HttpResult<StoreQrcodeFocusResultDto>) {
                    t.biz?.let {
                       // A null isOk() counts as not followed, so polling continues.
                       Flag_follow_WeChat= it.isOk() ?:false
                        if (Flag_follow_WeChat){
                            weChatDialog?.dismiss()
                            EventBus.getDefault().post(
                                MessageEvent("FollowWeChatSuccess")
                            )

                        }
                    }
                }

                override fun onError(e: Throwable) {
                    if (!weChatDisposable!!.isDisposed) {
                        ExceptionHandle.handleException(e)
                    }
                }

                override fun onComplete() {
                }
            })
    }
    /**
     * 取消关注微信
     *
     */
    internal fun cancelWeChat(cusId:Int) {

        var content: String = Gson().toJson(QrcodeFocusDto(cusId))
        var requestBody: RequestBody= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),content)

        mPresenter?.cancelFollowWeChat(requestBody)


    }
    override fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>) {
       // Every outcome except code 100301 with isOk() == true shows the failure message and leaves
       // the bound state unchanged.
       if (data.code==100301) {
           if (data.biz == null) {
               showMsg("取消关注失败，请重试")
               return
           } else if (data.biz.isOk() == null) {
               showMsg("取消关注失败，请重试")
               return
           } else if (data.biz.isOk() == true) {
               showMsg("取消关注成功")
               Flag_follow_WeChat=false
               findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_unbind)

               findViewById<TextView>(R.id.washDetailWechatTxt).text="扫码绑定"
               // Replaces the earlier click listener, so tapping the layout now requests a new QR
               // code.
               findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener {
                   // 请求关注微信二维码
                   requestWeChatQRCode(weChatCusId)

               }

           }else{
               showMsg("取消关注失败，请重试")
           }
       }else{
           showMsg("取消关注失败，请重试")
       }

    }

    /**
     * 处理选择销售、技工、客户及检车页面的返回结果
     */
 @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 其他页面返回数据
        if (data != null&&resultCode== RESULT_OK) {
            //选择分配人哪个页面的返回值
            if (requestCode==707) {
                salers = data.getSerializableExtra("multipleEmployees") as MutableList<String>
                if (salers!!.size > 0) {
                    if (salers!!.size == 1) {
                        findViewById<TextView>(R.id.salePeo).text = salers!![0]
                    } else {
                        // Names are joined with "、", e.g. ["A","B","C"] gives "A、B、C". An empty
                        // list clears the text.
                        var buffer=StringBuffer()
                        for (i in salers!!.indices) {
                            if (i != salers!!.size - 1) {
                                buffer.append(salers!![i] + "、")
                            } else {
                                buffer.append(salers!![i].toString())
                            }
                        }
                        findViewById<TextView>(R.id.salePeo).text = buffer.toString().trim()
                    }
                } else {
                    findViewById<TextView>(R.id.salePeo).text = ""
                }
            } else if (requestCode==808) { // 选择技工对应的页面
                workers = data.getSerializableExtra("multipleEmployees") as MutableList<String>
                if (workers!!.size > 0) {
                    if (workers!!.size == 1) {
                        findViewById<TextView>(R.id.workPeo).text = workers!![0]
                    } else {
                        // Same joining as for salers, e.g. ["A","B"] gives "A、B".
                        var buffer=StringBuffer()
                        for (i in workers!!.indices) {
                            if (i != workers!!.size - 1) {
                                buffer.append(workers!![i] + "、")
                            } else {
                                buffer.append(workers!![i].toString())
                            }
                        }
                        findViewById<TextView>(R.id.workPeo).text = buffer.toString().trim()
                    }
                } else {
                    findViewById<TextView>(R.id.workPeo).text = ""
                }
            }else if(requestCode== CHOOSE_CUSTOMER){//选择客户页面返回
                // Set as soon as the customer page returns, even when no carNo comes back.
                changeCustomer=true
                if (data.getStringExtra("carNo")!=null) {
                    data.getIntExtra("customerId", 0)
                    plateNumber = data.getStringExtra("carNo")
                    val customerId = data.getIntExtra("customerId", 0)
                    // Looks up only when the plate differs after trimming, e.g. " AB123" and
                    // "AB123" count as the same and trigger no query.
                    if (oldPlate.trim() != plateNumber!!.trim()) {
                        dialog?.show()
                        queryCustomerByCarNo(plateNumber!!, customerId)
                    }
                }
            }else if(requestCode==909){//检车跳转回来的方法
                // The name is read before CHECK_CAR_EMPLOYEE is cleared below, so a later return
                // does not show it again.
                findViewById<TextView>(R.id.wash_send_work_txt).text = CHECK_CAR_EMPLOYEE
                // A missing extra leaves reportId at 0.
                reportId = data.getIntExtra("reportId", 0)

                findViewById<TextView>(R.id.wash_send_work).text="查看详情"
                if (findViewById<TextView>(R.id.wash_send_work).text.trim()=="查看详情"){
                    findViewById<TextView>(R.id.wash_send_work).setOnClickListener {
                        goLookCarCheckReport()
                    }
                }
                // 清空检车员工
                CHECK_CAR_EMPLOYEE = ""
            }
        }
    }



    /**
     * Holds the last carNo returned by the customer page.
     */
    private var plateNumber:String?=null
    private fun queryCustomerByCarNo(carNo: String, customerId: Int) {
        var content: String = Gson().toJson(
            ReceivingCarOrderInfoDto(
                carNo,
                customerId
            )
        )
        var requestBody:RequestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),content)
        mPresenter?.queryCustomerInfoByCarNo(requestBody)
    }

}
