package com.renbera.sz.module_order.wash.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.bean.WashCarOrderSingleResultDto
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract

class WashDetailActivity : BaseMvpActivity<WashDetailContract.View, WashDetailContract.Presenter>(), WashDetailContract.View {

    private var ifModifyCustomerInfo = false
    var washDetail: WashCarOrderSingleResultDto? = null
    private var oldPlate = ""
    var customerInfo:ReceivingCarOrderInfoResultDto? = null
    var customerId:Int = 0
    private var washCombos:List<VipPackageResultDto>? = null
    private var plateNumber: String? = null//车牌号
    private var carId: Int = 0 //根据查询车辆信息取
    var weChatCusId: Int = 0 //微信绑定时

    private var dialog: LoadingDialog? = null

    // Fills the car, owner, WeChat binding and VIP views from a customer lookup by car number.
    override fun queryCustomerInfoByCarNo(data: HttpResult<ReceivingCarOrderInfoResultDto>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        // Only result code 100301 is handled. Any other code leaves the screen unchanged and shows
        // no message, and so does a null biz.
        if(data.code == 100301){
            if(data.biz != null) {
                // Customer id, car id and plate number are all required. If any is missing, the
                // "接口出错" message below is shown and none of the views change.
                if(data.biz.customerId != null && data.biz.carId != null && data.biz.carNo != null) {
                    customerInfo = data.biz
                    // The plate number comes from washDetail, not from the response. washDetail
                    // must already be loaded, or this line throws.
                    plateNumber = washDetail?.carNo!!
                    queryUndoOrder(data.biz.carNo)

                    oldPlate = washDetail?.carNo!!.trim()
                    customerId = customerInfo?.customerId!!
                    carId = customerInfo?.carId!!
                    // The customer panel is only swapped when the empty panel is still showing. On
                    // a repeat lookup the filled panel just stays as it is.
                    if (findViewById<RelativeLayout>(R.id.cusBefore).visibility == View.VISIBLE) {
                        findViewById<RelativeLayout>(R.id.cusBefore).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.cusAfter).visibility = View.VISIBLE
                    }
                    // The logo must be non-null here. An empty logo falls back to the default car
                    // picture.
                    if (data.biz.logo!!.isEmpty()) {
                        findViewById<ImageView>(R.id.carPic).setImageResource(R.drawable.scan_automobile)
                    } else if (data.biz.logo!!.trim().startsWith("http://res.shop.example")) {
                        if (data.biz.logo!!.trim().replace("http://res.shop.example", "").isNotEmpty()) {
                            Glide.with(this).load(data.biz.logo).into(findViewById<ImageView>(R.id.carPic))
                        } else {
                            findViewById<ImageView>(R.id.carPic).setImageResource(R.drawable.scan_automobile)
                        }
                    } else if (data.biz.logo!!.trim().startsWith("http://res.test.shop.example")) {
                        if (data.biz.logo!!.trim().replace("http://res.test.shop.example", "").isNotEmpty()) {
                            Glide.with(this).load(data.biz.logo).into(findViewById<ImageView>(R.id.carPic))
                        } else {
                            findViewById<ImageView>(R.id.carPic).setImageResource(R.drawable.scan_automobile)
                        }
                    } else if (data.biz.logo!!.trim().startsWith("http://res.dev.test.shop.example:58211")) { //测试环境地址
                        if (data.biz.logo!!.trim().replace("http://res.dev.test.shop.example:58211", "").isNotEmpty()) {
                            Glide.with(this).load(data.biz.logo).into(findViewById<ImageView>(R.id.carPic))
                        } else {
                            findViewById<ImageView>(R.id.carPic)?.setImageResource(R.drawable.scan_automobile)
                        }
                    } else if (data.biz.logo!!.trim().startsWith("http://192.168.1.63:58211")) {
                        if (data.biz.logo!!.trim().replace("http://192.168.1.63:58211", "").isNotEmpty()) {
                            Glide.with(this).load(data.biz.logo).into(findViewById<ImageView>(R.id.carPic))
                        } else {
                            findViewById<ImageView>(R.id.carPic)?.setImageResource(R.drawable.scan_automobile)
                        }
                    } else {
                        findViewById<ImageView>(R.id.carPic).setImageResource(R.drawable.scan_automobile)
                    }
                    findViewById<TextView>(R.id.carPlate).text = data.biz.carNo

                    // The listener is given the whole response, so it sees this lookup's data.
                    findViewById<RelativeLayout>(R.id.cusAfter).setOnClickListener(CusAfterClickListener(this, data))

                    val cusName = if (data.biz.customerName.isNullOrEmpty()) "姓名未填写" else data.biz.customerName
                    // A mobile number is shown only when it is 11 to 15 characters long. For
                    // example, a 10-digit number shows "无手机号" instead.
                    val cusPhone =
                        if (data.biz.customerMobile.isNullOrEmpty() || (data.biz.customerMobile!!.length > 15) || (data.biz.customerMobile!!.length < 11)) "无手机号" else data.biz.customerMobile
                    findViewById<TextView>(R.id.carOwner).text = "$cusName $cusPhone"

                    // The WeChat section is shown only when wxAccountId is greater than 0. Null,
                    // zero or a negative id hides it.
                    if(data.biz.wxAccountId == null) {
                        findViewById<ImageView>(R.id.washDetailWechatPic).visibility = View.GONE
                        findViewById<TextView>(R.id.washDetailWechatTxt).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.washDetailWechatLayout).visibility = View.GONE
                    }else {
                        if(data.biz.wxAccountId!! > 0) {
                            findViewById<ImageView>(R.id.washDetailWechatPic).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.washDetailWechatTxt).visibility = View.VISIBLE
                            findViewById<FrameLayout>(R.id.washDetailWechatLayout).visibility = View.VISIBLE
                        }else {
                            findViewById<ImageView>(R.id.washDetailWechatPic).visibility = View.GONE
                            findViewById<TextView>(R.id.washDetailWechatTxt).visibility = View.GONE
                            findViewById<FrameLayout>(R.id.washDetailWechatLayout).visibility = View.GONE
                        }
                    }
                    // This is set whether or not an account is bound, so the bind and unbind
                    // listeners can use it.
                    weChatCusId = data.biz.customerId!!
                    // A null isFollow is treated the same as false, with the unbound icon and
                    // "扫码绑定".
                    if(data.biz.isFollow == null) {
                        findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_unbind)
                        findViewById<TextView>(R.id.washDetailWechatTxt).text = "扫码绑定"
                        // cusPhone is only "无手机号" when the number failed the length check. So this
                        // is the valid-phone test: bind by mobile when a valid number exists,
                        // otherwise bind by scan.
                        if (!cusPhone.isNullOrEmpty() && cusPhone.trim() != "无手机号") {
                            findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(
                                BindMobileClickListener(this)
                            )
                        } else {
                            findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(
                                ScanBindClickListener(this)
                            )
                        }
                    }else{
                        if(data.biz.isFollow!!) {
                            findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_bind)
                            findViewById<TextView>(R.id.washDetailWechatTxt).text = "解除绑定"
                            findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(UnbindClickListener(this))
                        }else {
                            findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_unbind)
                            findViewById<TextView>(R.id.washDetailWechatTxt).text = "扫码绑定"
                            if (!cusPhone.isNullOrEmpty() && cusPhone.trim() != "无手机号") {
                                findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(
                                    BindMobileClickListener(this)
                                )
                            } else {
                                findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(
                                    ScanBindClickListener(this)
                                )
                            }
                        }
                    }

                    // isVip null or "0" clears washCombos and hides all VIP views. "1" only shows
                    // the badge and leaves washCombos and the list visibility as they were. Any
                    // other value changes nothing.
                    if(data.biz.isVip == null) {
                        washCombos = null
                        findViewById<ImageView>(R.id.isVip).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.vipRecycler)?.visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
                    }else{
                        if(data.biz.isVip == "0"){
                            washCombos = null
                            findViewById<ImageView>(R.id.isVip).visibility = View.GONE
                            findViewById<RecyclerView>(R.id.vipRecycler)?.visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
                        }else if(data.biz.isVip == "1") {
                            findViewById<ImageView>(R.id.isVip).visibility = View.VISIBLE
                        }
                    }
                    // ifModifyCustomerInfo is a one-shot flag. When it is set, the current total
                    // and project list are kept and the flag is cleared. Otherwise the total
                    // resets to ¥0.00 and the projects are set up again.
                    if (ifModifyCustomerInfo) {
                        ifModifyCustomerInfo = false
                    } else {
                        findViewById<TextView>(R.id.sumPrice).text = "¥0.00元"
                        initProjectInfo()
                    }
                }else {
                    showMsg("接口出错")
                }
            }
        }
    }
}
