package com.renbera.sz.module_order.wash.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.wash.mvp.contract.WashContract

// Wash order screen. queryCustomerInfoByCarNo fills it after a customer is found by car number,
// including the car photo, owner, VIP and WeChat states.
class WashActivity : BaseMvpActivity<WashContract.View, WashContract.Presenter>(),
    WashContract.View {

    private var washCombos: List<VipPackageResultDto>? = null
    private var isVipInfo: String? = null
    internal var cusInfo: ReceivingCarOrderInfoResultDto? = null
    internal var isCreate: Boolean = false
    private var customerId: Int = 0
    internal var weChatCusId: Int = 0
    private var oldPlate: String = ""

    override fun queryCustomerInfoByCarNo(data: HttpResult<ReceivingCarOrderInfoResultDto>) {
        // Only code 100301 with a non-null biz updates the screen. Any other response leaves it
        // unchanged.
        if (data.code == 100301 && data.biz != null) {
            // The customer id, car id and plate must all be present before any state or view is
            // touched.
            if (data.biz?.customerId == null || data.biz?.carId == null || data.biz?.carNo == null) {
                showMsg("接口出错")
                return
            }
            if (data.biz?.carNo == null) {
                if (data.biz?.carNo!!.isNotEmpty()) {
                    oldPlate = data.biz?.carNo!!.trim()
                }
            }
            cusInfo = data.biz
            // Pending orders are looked up only when not creating and the plate is non-empty.
            if (data.biz?.carNo != null && data.biz?.carNo!!.isNotEmpty() && !isCreate) {
                queryUndoOrder(data.biz?.carNo!!)
            }
            initProjectInfo()
            initWorkProgress()
            (findViewById<View>(R.id.orderMenu) as TextView).setOnClickListener(OrderMenuClickListener(this))
            // Swaps the before/after customer panels only on the first hit. Later calls find
            // cusBefore already hidden.
            if ((findViewById<View>(R.id.cusBefore) as RelativeLayout).visibility == View.VISIBLE) {
                (findViewById<View>(R.id.cusBefore) as RelativeLayout).visibility = View.GONE
                (findViewById<View>(R.id.cusAfter) as RelativeLayout).visibility = View.VISIBLE
            }
            if (data.biz?.logo!!.isEmpty()) {
                (findViewById<View>(R.id.carPic) as ImageView).setImageResource(R.drawable.scan_automobile)
            } else {
                when {
                    data.biz?.logo!!.trim().startsWith("http://res.shop.example") -> {
                        val picUrl = data.biz?.logo!!.trim().replace("http://res.shop.example", "")
                        if (picUrl.isNotEmpty()) {
                            Glide.with(this@WashActivity).load(data.biz?.logo).into(findViewById<View>(R.id.carPic) as ImageView)
                        } else {
                            (findViewById<View>(R.id.carPic) as ImageView).setImageResource(R.drawable.scan_automobile)
                        }
                    }
                    data.biz?.logo!!.trim().startsWith("http://res.test.shop.example") -> {
                        val picUrl = data.biz?.logo!!.trim().replace("http://res.test.shop.example", "")
                        if (picUrl.isNotEmpty()) {
                            Glide.with(this@WashActivity).load(data.biz?.logo).into(findViewById<View>(R.id.carPic) as ImageView)
                        } else {
                            (findViewById<View>(R.id.carPic) as ImageView).setImageResource(R.drawable.scan_automobile)
                        }
                    }
                    data.biz?.logo!!.trim().startsWith("http://res.dev.test.shop.example:58211") -> {
                        val picUrl = data.biz?.logo!!.trim().replace("http://res.dev.test.shop.example:58211", "")
                        if (picUrl.isNotEmpty()) {
                            Glide.with(this@WashActivity).load(data.biz?.logo).into(findViewById<View>(R.id.carPic) as ImageView)
                        } else {
                            (findViewById<View>(R.id.carPic) as ImageView?)?.setImageResource(R.drawable.scan_automobile)
                        }
                    }
                    data.biz?.logo!!.trim().startsWith("http://192.168.1.63:58211") -> {
                        val picUrl = data.biz?.logo!!.trim().replace("http://192.168.1.63:58211", "")
                        if (picUrl.isNotEmpty()) {
                            Glide.with(this@WashActivity).load(data.biz?.logo).into(findViewById<View>(R.id.carPic) as ImageView)
                        } else {
                            (findViewById<View>(R.id.carPic) as ImageView?)?.setImageResource(R.drawable.scan_automobile)
                        }
                    }
                    else -> {
                        (findViewById<View>(R.id.carPic) as ImageView).setImageResource(R.drawable.scan_automobile)
                    }
                }
            }
            (findViewById<View>(R.id.carPlate) as TextView).text = data.biz?.carNo
            (findViewById<View>(R.id.cusAfter) as RelativeLayout).setOnClickListener(CusAfterClickListener(this, data))
            // An empty or null name shows "姓名未填写" instead.
            val cusName = if (data.biz?.customerName.isNullOrEmpty()) "姓名未填写" else data.biz?.customerName
            // A number is shown only if it has 11 to 15 characters. Otherwise "无手机号" is shown.
            // Example: a 10-digit number displays as "无手机号".
            val cusPhone = if (data.biz?.customerMobile.isNullOrEmpty() || data.biz?.customerMobile!!.length > 15 || data.biz?.customerMobile!!.length < 11) "无手机号" else data.biz?.customerMobile
            (findViewById<View>(R.id.carOwner) as TextView).text = "$cusName $cusPhone"
            // Null and "0" both hide the VIP views, but only "0" sets isVipInfo. On "1",
            // washCombos keeps its previous value. Any other string changes nothing here.
            if (data.biz?.isVip == null) {
                washCombos = null
                (findViewById<View>(R.id.isVip) as ImageView).visibility = View.GONE
                (findViewById<View>(R.id.vipRecycler) as RecyclerView).visibility = View.GONE
                (findViewById<RelativeLayout>(R.id.vipLayout)).visibility = View.GONE
            } else if (data.biz?.isVip == "0") {
                isVipInfo = "False"
                washCombos = null
                (findViewById<View>(R.id.isVip) as ImageView).visibility = View.GONE
                (findViewById<View>(R.id.vipRecycler) as RecyclerView).visibility = View.GONE
                (findViewById<RelativeLayout>(R.id.vipLayout)).visibility = View.GONE
            } else if (data.biz?.isVip == "1") {
                (findViewById<View>(R.id.isVip) as ImageView).visibility = View.VISIBLE
                isVipInfo = "True"
            }
            // customerId was checked non-null at the top, so it always has a value here.
            weChatCusId = data.biz?.customerId!!
            // WeChat widgets are shown only for a positive wxAccountId. Null, zero and negative
            // values all hide them.
            if (data.biz?.wxAccountId == null) {
                (findViewById<View>(R.id.washWechatPic) as ImageView).visibility = View.GONE
                (findViewById<View>(R.id.washWechatTxt) as TextView).visibility = View.GONE
                (findViewById<View>(R.id.washWechatLayout) as FrameLayout).visibility = View.GONE
            } else if (data.biz?.wxAccountId!! > 0) {
                (findViewById<View>(R.id.washWechatPic) as ImageView).visibility = View.VISIBLE
                (findViewById<View>(R.id.washWechatTxt) as TextView).visibility = View.VISIBLE
                (findViewById<View>(R.id.washWechatLayout) as FrameLayout).visibility = View.VISIBLE
            } else {
                (findViewById<View>(R.id.washWechatPic) as ImageView).visibility = View.GONE
                (findViewById<View>(R.id.washWechatTxt) as TextView).visibility = View.GONE
                (findViewById<View>(R.id.washWechatLayout) as FrameLayout).visibility = View.GONE
            }
            // Null isFollow gets the same icon and text as false, but different click handlers.
            // With a phone, null uses WechatBindClickListener and false uses
            // WechatUnbindMobileClickListener. Without a phone, null shows a message and false
            // uses WechatUnbindFallbackClickListener.
            if (data.biz?.isFollow == null) {
                (findViewById<View>(R.id.washWechatPic) as ImageView).setImageResource(R.drawable.wechat_unbind)
                (findViewById<View>(R.id.washWechatTxt) as TextView).text = "扫码绑定"
                // This test relies on the "无手机号" placeholder set above, so the two strings must
                // stay identical.
                if (cusPhone.isNullOrEmpty() || cusPhone.trim() == "无手机号") {
                    (findViewById<View>(R.id.washWechatLayout) as FrameLayout).setOnClickListener { showMsg("无手机号，无法进行绑定") }
                } else {
                    (findViewById<View>(R.id.washWechatLayout) as FrameLayout).setOnClickListener(WechatBindClickListener(this))
                }
            } else if (data.biz?.isFollow!!) {
                (findViewById<View>(R.id.washWechatPic) as ImageView).setImageResource(R.drawable.wechat_bind)
                (findViewById<View>(R.id.washWechatTxt) as TextView).text = "解除绑定"
                (findViewById<View>(R.id.washWechatLayout) as FrameLayout).setOnClickListener(WechatUnbindClickListener(this))
            } else {
                (findViewById<View>(R.id.washWechatPic) as ImageView).setImageResource(R.drawable.wechat_unbind)
                (findViewById<View>(R.id.washWechatTxt) as TextView).text = "扫码绑定"
                if (cusPhone.isNullOrEmpty() || cusPhone.trim() == "无手机号") {
                    (findViewById<View>(R.id.washWechatLayout) as FrameLayout).setOnClickListener(WechatUnbindFallbackClickListener(this))
                } else {
                    (findViewById<View>(R.id.washWechatLayout) as FrameLayout).setOnClickListener(WechatUnbindMobileClickListener(this))
                }
            }
        }
    }

}
