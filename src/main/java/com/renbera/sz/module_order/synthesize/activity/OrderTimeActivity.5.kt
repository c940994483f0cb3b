package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dinuscxj.progressbar.CircleProgressBar
import com.google.gson.Gson
import com.renbera.sz.baselibs.adapter.PopupAdapter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CustomerNoSettlementDto
import com.renbera.sz.module_order.bean.CustomerSoureResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.InsuranceCompanyResultDto
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import okhttp3.FormBody
import okhttp3.MediaType

class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener {

    @JvmField
    var orderId = 0

    @JvmField
    var serviceId = ""

    /**
     * 弹窗展示
     * */
    private var popupView: FrameLayout? = null
    /**
    * 弹框选择项adapter
    * */
    private var popupItemAdapter: PopupAdapter? = null

    /**
     * 弹出窗口定义
     * */
    var popupWindow: PopupWindowDialog? = null

    /**
     * 客户来源列表
     * */
    private lateinit var customerSourceList: List<CustomerSoureResultDto>
    /**
     * 理赔公司列表
     * */
    private lateinit var claimsCompanyList: List<InsuranceCompanyResultDto>
    /**
     * 服务顾问列表
     * */
    private var groups: List<EmployeeResultDto>? = null
    private fun queryUndoOrder(carNo: String) {
        val dto = CustomerNoSettlementDto(carNo, 0)
        // Gson serialises dto to JSON text, which is sent with a JSON content type.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.queryUndoOrder(body)
    }
    private fun getClaimsCompanyString(id: Int):String{
        // Last matching id wins; no match returns an empty string. Throws if claimsCompanyList is
        // not yet assigned or a matching name is null.
        var claimsCompanyString = ""
        val iterator = claimsCompanyList.listIterator()
        while (iterator.hasNext()){
            val it = iterator.next()
            if (it.id == id) {
                claimsCompanyString = it.name!!
            }
        }
        return claimsCompanyString
    }
    private fun getClaimsCompanyId(title: String): Int {
        // The loop keeps scanning after a hit, so with duplicate names the last match wins; no
        // match returns 1.
        var claimsCompanyId = 1
        val iterator = claimsCompanyList.listIterator()
        while (iterator.hasNext()){
            val it = iterator.next()
            if (it.name == title) {
                claimsCompanyId = it.id
            }
        }
        return claimsCompanyId
    }
    private fun getComingSourceString(comingId: Int): String {
        // Falls back to "直接到店" when no source matches; with duplicate ids the last match wins.
        var comingTitle = "直接到店"
        val iterator = customerSourceList.listIterator()
        while (iterator.hasNext()){
            val it = iterator.next()
            if (it.id == comingId) {
                comingTitle = it.name!!
            }
        }
        return comingTitle
    }
    private fun getComingSourceId(type: String): Int {
        // Falls back to 1 when no name matches; with duplicate names the last match wins.
        var customerType = 1
        val iterator = customerSourceList.listIterator()
        while (iterator.hasNext()){
            val it = iterator.next()
            if (it.name == type) {
                customerType= it.id!!
            }
        }
        return customerType
    }
    private fun getPushrepairSourceId(source: String): Int {
        // Unknown sources map to 1, the same code as "保险公司".
        return when(source){
            "保险公司" -> {1}
            "交警" -> {2}
            "第三方公司" -> {3}
            else -> {1}

        }
    }
    private fun getPayTypeId(payType: String): Int {
        // Shares codes 2 to 6 with getServiceId; any unlisted text maps to 7.
        return when (payType) {
            "自费" -> {1}
            "索赔" -> {4}
            "免单" -> {5}
            "保险" -> {2}
            "返工" -> {3}
            "公务车" -> {6}
            else -> {7}
        }
    }

    private fun getServiceId(serviceType: String): Int {
        return when (serviceType) {
            "正常服务" -> {1}
            "保险" -> {2}
            "返工" -> {3}
            "索赔" -> {4}
            "免单" -> {5}
            "公务车" -> {6}
            else -> {7}
        }
    }
    private fun getAdviserId(adviser: String): Int {
        // Unlike the lookups above, this returns the first match; no match gives 0. Throws if
        // groups is still null.
        val iterator = groups!!.listIterator()
        while (iterator.hasNext()){
            val it = iterator.next()
            if (adviser == it.name) {
                return it.id!!
            }
        }
        return 0
    }
    private fun getAdviserString(id: Int): String {
        // Returns the first matching name, or an empty string when no id matches.
        val iterator = groups!!.listIterator()
        while (iterator.hasNext()){
            val it = iterator.next()
            if (id == it.id) {
                return it.name!!
            }
        }
        return ""
    }
    /**
     * 支付状态
     * */
    var isPayEnable = 0
    private var isPayAll = false
    private var headerCarTypeContent: TextView? = null

    override fun initData() {
        initCustom()
        initPopupWindow()
        initAdapter()
        setItemClickListener()
        setItemChildListener()
        initPopupData()
    }
    private fun initCustom() {
        if (serviceId.isNotEmpty()) {
            when (serviceId) {
                "4" -> {
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "施工"
                    isPayEnable = 0
                }
                "5" -> {
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "完工"
                    isPayEnable = 0
                }
                "20" -> {
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "返工"
                    isPayEnable = 3
                    //移除通用功能
                    removeCommonProject()
                }
                "24" -> {
                    findViewById<TextView>(R.id.orderMenu).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.synthesizeBottomLayout).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.fl_cancel_order).visibility = View.VISIBLE
                    isPayEnable = 4
                    //移除通用功能
                    removeCommonProject()
                }
                "25" -> {
                    // The receipt image and the status (1 or 2) depend on isPayAll as it stands
                    // when initCustom runs, before requestPayDetail is called below.
                    isPayEnable = if (this.isPayAll) {
                        findViewById<ImageView>(R.id.iv_order_result).setImageResource(R.drawable.pay_receipt)
                        1
                    } else {
                        findViewById<ImageView>(R.id.iv_order_result).setImageResource(R.drawable.pay_has_eased)
                        2
                    }
                    findViewById<TextView>(R.id.orderMenu).visibility = View.GONE
                    findViewById<TextView>(R.id.order_has_pay_btn).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_has_pay_btn).text = "撤销结算"
                    findViewById<ImageView>(R.id.iv_order_result).visibility = View.VISIBLE
                    requestPayDetail()
                    //移除通用功能
                    removeCommonProject()
                }
                "26" -> {
                    isPayEnable = 6
                    findViewById<TextView>(R.id.orderMenu).visibility = View.GONE
                    findViewById<TextView>(R.id.order_status_btn).visibility = View.GONE
                }
                "8" -> {
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "报价"
                    isPayEnable = 0
                }
            }
            // setOrderState always receives opposite flags: true/false when isPayEnable is 0 or
            // less, false/true for the positive states 1, 2, 3, 4 and 6. A serviceId not listed
            // above keeps the previous isPayEnable.
            setOrderState(isPayEnable <= 0, isPayEnable > 0)
        } else {
            findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
        }
    }

    private var volProgress :CircleProgressBar? = null
    private var volControl :SeekBar? = null
    private fun initVol() {
        volControl?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                volProgress?.setProgress(progress)
                // Colour bands are 0, 1–25, 26–50, 51–75 and 76–100. A value outside 0..100 still
                // moves the bar but keeps the previous colours.
                when {
                    progress == 0 -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#FF0000"))
                        volProgress?.setProgressEndColor(Color.parseColor("#FF0000"))
                        volProgress?.setProgressTextColor(Color.parseColor("#FF0000"))
                    }
                    progress in 1..25 -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#F46600"))
                        volProgress?.setProgressEndColor(Color.parseColor("#F46600"))
                        volProgress?.setProgressTextColor(Color.parseColor("#F46600"))
                    }
                    progress in 26..50 -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#EF9700"))
                        volProgress?.setProgressEndColor(Color.parseColor("#EF9700"))
                        volProgress?.setProgressTextColor(Color.parseColor("#EF9700"))
                    }
                    progress in 51..75 -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#E9C600"))
                        volProgress?.setProgressEndColor(Color.parseColor("#E9C600"))
                        volProgress?.setProgressTextColor(Color.parseColor("#E9C600"))
                    }
                    progress in 76..100 -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#22D000"))
                        volProgress?.setProgressEndColor(Color.parseColor("#22D000"))
                        volProgress?.setProgressTextColor(Color.parseColor("#22D000"))
                    }
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    /**
     * 初始化菜单选项
     * */
    private fun initPopupWindow() {
        val contentData = ArrayList<String>()
        // The click handler below acts on positions 0, 1 and 2, so the order of entries in this
        // list decides which action each item runs.
        popupItemAdapter = PopupAdapter(R.layout.item_order_popup, contentData)

        //PopupWindow添加view
        popupView = View.inflate(this, R.layout.layout_order_popup_view, null) as FrameLayout
        val contentRecyclerView = popupView?.findViewById<RecyclerView>(R.id.order_popup_view_recyclerView)
        contentRecyclerView?.adapter = popupItemAdapter
        popupWindow = PopupWindowDialog(R.style.order_popup_animStyle, true,
            PopupWindowDialog.ShowStyle.DOWM, this, null)

        // 弹出窗列表点击事件
        popupItemAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (position) {
                    0 -> { // 修改信息点击事件
                        execEdit()
                    }
                    1 -> {// 完工交车点击事件
                        // orderId 0 means no order has been created yet. Both guard returns here
                        // skip the dismiss below, so the popup stays open behind the toast.
                        if (orderId == 0) {
                            showToast("请先创建项目，再进行完工交车操作")
                            return
                        }
                        // Status 2 is set only in the "25" branch of initCustom when isPayAll is
                        // false; in that state finishing is refused with a toast.
                        if (isPayEnable == 2) {
                            showToast(resources.getString(R.string.order_disable_finish))
                            return
                        }
                        executeFinish()
                    }
                    2 -> {// 解除绑定点击事件
                        execDeail()
                    }
                }
                popupWindow?.dismiss()
            }
        })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent() calls return this intent; a null intent throws here.
        setIntent(intent!!)
        // These assignments run in order, so a car model replaces brand plus series, which
        // replaces brand alone. Example: brand "A", series "B", no model gives "A B".
        if (!getCAR_BRAND_NAME().isNullOrEmpty()) {
            headerCarTypeContent?.text = getCAR_BRAND_NAME()
        }
        if (!getCAR_SERIES().isNullOrEmpty()) {
            headerCarTypeContent?.text = "${getCAR_BRAND_NAME()} ${getCAR_SERIES()}"
        }
        if (!getCAR_MODEL().isNullOrEmpty()) {
            headerCarTypeContent?.text = getCAR_MODEL()
        }
        // Source 3 updates only the car label and skips reloading the order.
        if (getSELECT_CAR_INFO_FROM() == 3) return
        orderId = intent.getIntExtra("orderId", 0)
        // An intent without orderId sets orderId to 0 and triggers no reload.
        if (orderId != 0) {
            clearKeyValue()
            start()
        }
    }
}
