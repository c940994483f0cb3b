/*
 * Shows the detail screen for one VIP card. The card id comes from the launching intent, is sent
 * through the presenter as a JSON body, and the reply fills the header text views and a list.
 * start() uses the dialog built in initView and the id read in initData, so both must run before
 * it. Each result callback dismisses that dialog first. initDetailData reshapes the reply into
 * four sections for VipDetailAdapter.
 */
package com.renbera.sz.module_vip.activity

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.adapter.VipDetailAdapter
import com.renbera.sz.module_vip.bean.Discount
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.TYPE_ADDITIONAL_CARD
import com.renbera.sz.module_vip.bean.TYPE_ENJOY_DISCOUNT
import com.renbera.sz.module_vip.bean.TYPE_GIFT_COMBO
import com.renbera.sz.module_vip.bean.TYPE_GIFT_DIY_COMBO
import com.renbera.sz.module_vip.bean.VipDetailBean
import com.renbera.sz.module_vip.bean.VipLevelCardDetailDto
import com.renbera.sz.module_vip.bean.VipLevelCardDetailResultDto
import com.renbera.sz.module_vip.mvp.contract.VipDetailContract
import com.renbera.sz.module_vip.mvp.presenter.VipDetailPresenter

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The view side of VipDetailContract; createPresenter supplies the VipDetailPresenter that runs
 * the request and calls back into queryVipDetail, queryVipDetailFailure or showError.
 */
class VipDetailActivity : BaseMvpActivity<VipDetailContract.View, VipDetailContract.Presenter>(), VipDetailContract.View {

    /**
     * Set in initView and dereferenced with !! in start and in every callback, so a call that
     * reaches those before initView throws a NullPointerException.
     */
    private var dialog: LoadingDialog? = null

    /**
     * vip 卡 id
     */
    private var vipId: Int = 0

    /**
     * Holds the four-entry section list built by initDetailData; replaced on every successful
     * reply.
     */
    private var detailData: List<VipDetailBean>? = null

    private var adapter: VipDetailAdapter? = null

    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)

    override fun createPresenter(): VipDetailContract.Presenter = VipDetailPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_vip_detail

    override fun initView() {
        super.initView()

        val vipTitle = findViewById<TextView>(R.id.vipTitle)
        vipTitle.text = "VIP卡详情"

        val vipMenu = findViewById<TextView>(R.id.vipMenu)
        vipMenu.visibility = View.GONE

        findViewById<FrameLayout>(R.id.vipReturn).setOnClickListener { finish() }

        // The dialog is only created here; start() shows it.
        dialog = LoadingDialog.showDialog(this@VipDetailActivity, "正在加载...", false)
    }

    override fun initData() {
        super.initData()
        // Falls back to 0 when the caller passed no "vipId" extra, and start() still sends that 0.
        vipId = intent.getIntExtra("vipId", 0)
    }

    override fun start() {

        // Returns before the dialog is shown, so nothing is left to dismiss when offline.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }

        val vipDetailDto = VipLevelCardDetailDto(vipId)

        // The body is the Gson JSON of VipLevelCardDetailDto, typed as UTF-8 JSON.
        val requestBody: RequestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), Gson().toJson(vipDetailDto)
        )

        // Shown just before the request so that whichever callback answers can dismiss it.
        dialog!!.show()

        mPresenter?.queryVipDetail(requestBody)

    }

    /**
     * Details appear only for a Success code with a non-null biz. Any other code, or a null biz,
     * shows queryEmpty and hides the recycler.
     */
    override fun queryVipDetail(data: HttpResult<VipLevelCardDetailResultDto>) {
        dialog!!.dismiss()
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz != null) {

                    val vipDetailRecycler = findViewById<RecyclerView>(R.id.vipDetailRecycler)
                    vipDetailRecycler.visibility = View.VISIBLE

                    val queryEmpty = findViewById<RelativeLayout>(R.id.queryEmpty)
                    queryEmpty.visibility = View.GONE

                    findViewById<TextView>(R.id.comboRank).text = data.biz.name

                    // Three cases: null gives "0个月", -1 means no expiry and gives "长期有效", and any
                    // other value is shown as a count, e.g. 12 gives "12个月".
                    if (data.biz.effectiveMonths == null) {
                        findViewById<TextView>(R.id.expiryTime).text = "0个月"
                    } else if (data.biz.effectiveMonths == -1) {
                        findViewById<TextView>(R.id.expiryTime).text = "长期有效"
                    } else {
                        findViewById<TextView>(R.id.expiryTime).text = "${data.biz.effectiveMonths}个月"
                    }

                    // A null flag is treated the same as false.
                    if (data.biz.isRechargeCard == null) {
                        findViewById<TextView>(R.id.ifTopUp).text = "否"
                    } else {
                        if (data.biz.isRechargeCard) {
                            findViewById<TextView>(R.id.ifTopUp).text = "是"
                        } else {
                            findViewById<TextView>(R.id.ifTopUp).text = "否"
                        }
                    }

                    // A null isEffective is treated like false and gives "下架" in #FF8462. Only
                    // true gives "正常" in #5BC435.
                    if (data.biz.isEffective == null) {
                        findViewById<TextView>(R.id.comboState).text = "下架"
                        findViewById<TextView>(R.id.comboState).setTextColor(Color.parseColor("#FF8462"))
                    } else {
                        if (data.biz.isEffective) {
                            findViewById<TextView>(R.id.comboState).text = "正常"
                            findViewById<TextView>(R.id.comboState).setTextColor(Color.parseColor("#5BC435"))
                        } else {
                            findViewById<TextView>(R.id.comboState).text = "下架"
                            findViewById<TextView>(R.id.comboState).setTextColor(Color.parseColor("#FF8462"))
                        }
                    }

                    if (data.biz.price == null) {
                        findViewById<TextView>(R.id.comboPrice).text = "¥0.00"
                    } else {
                        // Rounded to two decimals, e.g. 99.5 becomes "¥99.50". String.format uses
                        // the device's default locale, so the decimal separator can vary.
                        findViewById<TextView>(R.id.comboPrice).text = "¥${String.format("%.2f", data.biz.price)}"
                    }

                    // When desc is null the view keeps its previous text. An empty string clears
                    // it.
                    if (data.biz.desc != null) {
                        if (data.biz.desc.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.comboDesc).text = ""
                        } else {
                            findViewById<TextView>(R.id.comboDesc).text = data.biz.desc
                        }
                    }

                    // The layout manager and the adapter are rebuilt on every successful reply,
                    // not reused.
                    findViewById<RecyclerView>(R.id.vipDetailRecycler).layoutManager = LinearLayoutManager(this@VipDetailActivity)

                    detailData = initDetailData(data.biz)
                    adapter = VipDetailAdapter(this@VipDetailActivity, detailData!!)
                    findViewById<RecyclerView>(R.id.vipDetailRecycler).adapter = adapter
                } else {
                    val queryEmpty = findViewById<RelativeLayout>(R.id.queryEmpty)
                    queryEmpty.visibility = View.VISIBLE

                    val vipDetailRecycler = findViewById<RecyclerView>(R.id.vipDetailRecycler)
                    vipDetailRecycler.visibility = View.GONE
                }
            }
            else -> {
                val queryEmpty = findViewById<RelativeLayout>(R.id.queryEmpty)
                queryEmpty.visibility = View.VISIBLE

                val vipDetailRecycler = findViewById<RecyclerView>(R.id.vipDetailRecycler)
                vipDetailRecycler.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the server's msg when it is present, otherwise the fixed failure text.
     */
    override fun queryVipDetailFailure(data: HttpResult<VipLevelCardDetailResultDto>) {
        dialog!!.dismiss()
        if (data.msg.isNullOrEmpty()) {
            showDefaultMsg("详情加载失败")
        } else {
            showDefaultMsg(data.msg)
        }
    }

    /**
     * Shows the fixed failure text whatever errorMsg holds.
     */
    override fun showError(errorMsg: String) {
        dialog!!.dismiss()
        showDefaultMsg("详情加载失败")
    }

    /**
     * Always returns exactly four entries in a fixed order: additional cards, gift packages, DIY
     * gift packages, then discounts. A null or empty source list still yields its entry, with a
     * null payload, so every section is present for the adapter.
     */
    private fun initDetailData(dto: VipLevelCardDetailResultDto): List<VipDetailBean> {
        val data = mutableListOf<VipDetailBean>()

        if (dto.additionalCards != null && dto.additionalCards.isNotEmpty()) {
            // VipDetailBean takes one payload slot per section type. Each entry fills only its own
            // slot and leaves the others null.
            data.add(VipDetailBean(TYPE_ADDITIONAL_CARD, dto.additionalCards, null, null, null))
        } else {
            data.add(VipDetailBean(TYPE_ADDITIONAL_CARD, null, null, null, null))
        }

        if (dto.giftPackages != null && dto.giftPackages.isNotEmpty()) {
            data.add(VipDetailBean(TYPE_GIFT_COMBO, null, dto.giftPackages, null, null))
        } else {
            data.add(VipDetailBean(TYPE_GIFT_COMBO, null, null, null, null))
        }

        if (dto.giftDiyPackages != null && dto.giftDiyPackages.isNotEmpty()) {
            data.add(VipDetailBean(TYPE_GIFT_DIY_COMBO, null, null, dto.giftDiyPackages, null))
        } else {
            data.add(VipDetailBean(TYPE_GIFT_DIY_COMBO, null, null, null, null))
        }

        // Always holds two Discount items, labour first and parts second. Each carries null when
        // its source list is null or empty.
        val discountList = mutableListOf<Discount>()

        if (dto.serviceType != null && dto.serviceType.isNotEmpty()) {
            discountList.add(Discount("工时折扣", dto.serviceType))
        } else {
            discountList.add(Discount("工时折扣", null))
        }

        if (dto.partsCategory != null && dto.partsCategory.isNotEmpty()){
            discountList.add(Discount("配件折扣", dto.partsCategory))
        }else{
            discountList.add(Discount("配件折扣", null))
        }

        // The discount list goes in the fifth slot, which only this entry uses.
        data.add(VipDetailBean(TYPE_ENJOY_DISCOUNT, null, null, null, discountList))

        return data
    }
}
