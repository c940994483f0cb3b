package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dinuscxj.progressbar.CircleProgressBar
import com.google.gson.Gson
import com.renbera.sz.baselibs.adapter.PopupAdapter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CommonLabourProjectResultDto
import com.renbera.sz.module_order.bean.CustomerNoSettlementDto
import com.renbera.sz.module_order.bean.CustomerSoureResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.synthesize.adapter.RapidOrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import okhttp3.FormBody
import okhttp3.MediaType

//快速下单
class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(), RapidOrderTimeContract.View, View.OnClickListener {
    private var isPayAll: Boolean = false;


    val sourceList: MutableList<OrderBean> = ArrayList()
    var reportId = 0
    private var isPayEnable: Int = -1
    private var orderTimeAdapter: RapidOrderTimeAdapter? = null

    private var popupItemAdapter: PopupAdapter? = null
    private var popupView: FrameLayout? = null
    lateinit var popupWindow: PopupWindowDialog

    private var headerCarTypeContent: TextView? = null

    private lateinit var customerSourceList: List<CustomerSoureResultDto>


    private fun queryUndoOrder(carNo:String) {
    val orderCarLicense= CustomerNoSettlementDto(carNo, 0);
    val bodyUndoOrder = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(orderCarLicense));
        this.mPresenter?.queryUndoOrder(bodyUndoOrder)

}


    /**
     * The loop does not stop at a match, so if two sources share a name the last one's id wins. An
     * unmatched name gives 1, and a matched entry with a null id throws. customerSourceList must
     * be assigned before this runs.
     */
    private fun getComingSourceId(name: String): Int {
        var id: Int = 1
        for(index in 0 until customerSourceList.size) {
            if(customerSourceList[index].name == name) id = customerSourceList[index].id!!
        }

        return id
    }

    /**
     * An unmatched id falls back to the "直接到店" label; as above, the last matching entry wins.
     */
    private fun getComingSourceString(i: Int): String {
        var name = "直接到店"
        for(index in 0 until customerSourceList.size) {
            if(i == customerSourceList[index].id) name = customerSourceList[index].name!!
        }

        return name
    }

    /**
     * Any name not listed, including an empty one, maps to 7.
     */
    private fun getPayTypeId(name: String): Int {
        var id: Int = 7
        when(name) {
            "保险" -> id = 2
            "返工" -> id = 3
            "自费" -> id = 1
            "索赔" -> id = 4
            "免单" -> id = 5
            "公务车" -> id = 6
        }

        return id
    }

    /**
     * Uses the same codes as getPayTypeId except that 1 means "正常服务" here rather than "自费";
     * unknown names also map to 7.
     */
    private fun getServiceId(name: String): Int {
        var id: Int = 7
        when(name) {
            "正常服务" -> id = 1
            "保险" -> id = 2
            "返工" -> id = 3
            "索赔" -> id = 4
            "免单" -> id = 5
            "公务车" -> id = 6
        }
        return id
    }

    private var groups: List<EmployeeResultDto>? = null

    /**
     * Returns the first adviser with this name, or 0 when none matches. Throws if groups is still
     * null.
     */
    private fun getAdviserId(string: String): Int {
        for(index in groups!!) {
            if(string == index.name) return index.id!!
        }
        return 0
    }

    /**
     * Returns "" when no adviser has this id; throws if groups is null.
     */
    private fun getAdviserString(i: Int): String {
        for(index in groups!!) {
            if(i == index.id) return index.name!!
        }
        return ""
    }


    lateinit var serviceId: String
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Replaces the stored intent so the getCAR_* reads below, and any later getIntent call,
        // see the new extras rather than the launch ones.
        setIntent(intent!!)
        // Each check overwrites the last, so the model wins over brand plus series, and that wins
        // over the brand alone.
        if (!getCAR_BRAND_NAME().isNullOrEmpty())
            headerCarTypeContent?.text = getCAR_BRAND_NAME()
        if (!getCAR_SERIES().isNullOrEmpty())
            headerCarTypeContent?.text = getCAR_BRAND_NAME() + " " + getCAR_SERIES()
        if (!getCAR_MODEL().isNullOrEmpty())
            headerCarTypeContent?.text = getCAR_MODEL()
    }

    /**
     * initCustom runs first because it sets isPayEnable, which initAdapter reads. initPopupWindow
     * must run before anything that touches the lateinit popupWindow.
     */
    override fun initData() {
        initCustom()
        initPopupWindow()
        initAdapter()
        setItemClickListener()
        setItemChildListener()
        initPopupData()

    }

    private fun initCustom() {
        // serviceId is lateinit, so it must be set before initData or this throws.
        if (serviceId.isNotEmpty()) {
            when (serviceId) {
                "4" -> {
                    isPayEnable = 0
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "施工"
                }
                "5" -> {
                    isPayEnable = 0
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "完工"
                }
                "8" -> {
                    isPayEnable = 0
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "报价"
                }
                "20" -> {
                    isPayEnable = 3
                    findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_status_btn).text = "返工"
                }
                "24" -> {
                    isPayEnable = 4
                    findViewById<LinearLayout>(R.id.synthesizeBottomLayout).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.fl_cancel_order).visibility = View.VISIBLE
                }
                "25" -> {
                    if (isPayAll==true){
                        isPayEnable = 1
                        findViewById<ImageView>(R.id.iv_order_result)
                                .setImageResource(R.drawable.pay_receipt)
                    }else {
                        isPayEnable = 2
                        findViewById<ImageView>(R.id.iv_order_result)
                                .setImageResource(R.drawable.pay_has_eased)
                    }
                    findViewById<TextView>(R.id.orderMenu).visibility = View.GONE
                    findViewById<TextView>(R.id.order_has_pay_btn).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_has_pay_btn).text = "撤销结算"
                    findViewById<ImageView>(R.id.iv_order_result).visibility = View.VISIBLE
                    requestPayDetail()
                }
            }
            // Zero or below (including the untouched -1) takes the first state, and any positive
            // code takes the second. An empty serviceId skips this call, so only initAdapter sets
            // the state then.
            setOrderState(isPayEnable <= 0, isPayEnable > 0)

        } else {
            findViewById<LinearLayout>(R.id.order_bottom_status_layout).visibility = View.VISIBLE
        }


    }

    private var volControl: SeekBar? = null
    private var volProgress: CircleProgressBar? = null

    private fun initVol() {
        volControl?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                volProgress?.setProgress(progress)
                // Colour bands: 0, then 1–25, 26–50, 51–75 and 76–100. A progress value above 100
                // matches no branch and keeps the previous colours.
                when {
                    0 == progress -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#FF0000"))
                        volProgress?.setProgressEndColor(Color.parseColor("#FF0000"))
                        volProgress?.setProgressTextColor(Color.parseColor("#FF0000"))
                    }
                    1 <= progress && 25 >= progress -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#F46600"))
                        volProgress?.setProgressEndColor(Color.parseColor("#F46600"))
                        volProgress?.setProgressTextColor(Color.parseColor("#F46600"))
                    }
                    26 <= progress && 50 >= progress -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#EF9700"))
                        volProgress?.setProgressEndColor(Color.parseColor("#EF9700"))
                        volProgress?.setProgressTextColor(Color.parseColor("#EF9700"))
                    }
                    51 <= progress && 75 >= progress -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#E9C600"))
                        volProgress?.setProgressEndColor(Color.parseColor("#E9C600"))
                        volProgress?.setProgressTextColor(Color.parseColor("#E9C600"))
                    }
                    76 <= progress && 100 >= progress -> {
                        volProgress?.setProgressStartColor(Color.parseColor("#22D000"))
                        volProgress?.setProgressEndColor(Color.parseColor("#22D000"))
                        volProgress?.setProgressTextColor(Color.parseColor("#22D000"))
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

    }

    private fun initPopupWindow() {
        popupItemAdapter = PopupAdapter(R.layout.item_order_popup, mutableListOf())
        // Inflated with no parent; it is used only as the popup's content.
        popupView = View.inflate(this, R.layout.layout_order_popup_view, null) as FrameLayout
        val recyclerView = popupView?.findViewById<RecyclerView>(R.id.order_popup_view_recyclerView)
        recyclerView?.adapter = popupItemAdapter
        popupWindow = PopupWindowDialog(R.style.order_popup_animStyle, true, PopupWindowDialog.ShowStyle.DOWM, this, null)


        // The adapter starts with an empty list, so clicks only happen after initPopupData fills
        // it.
        popupItemAdapter!!.setOnItemClickListener(InitPopupWindowListener(this))

    }



    private fun initAdapter() {
        // This appends to sourceList, so running initAdapter twice would duplicate the title rows.
        getInitTitleData()
        val mLayoutManager = LinearLayoutManager(this)
        orderTimeAdapter = RapidOrderTimeAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = orderTimeAdapter
        // Passing the RecyclerView with attach=false gives the header and footer correct layout
        // params without adding them to it; the adapter owns them.
        val headerView = layoutInflater.inflate(R.layout.item_rapid_order_header, findViewById<RecyclerView>(R.id.recyclerView), false)
        val footView = layoutInflater.inflate(R.layout.item_rapid_order_footer, findViewById<RecyclerView>(R.id.recyclerView), false)
        orderTimeAdapter?.setHeaderView(headerView)
        orderTimeAdapter?.setFooterView(footView)
        orderTimeAdapter?.setNewData(sourceList)
        setHeaderInfo(headerView)
        setFooterInfo(footView)
        // Called again after the header and footer exist, because the state applied in initCustom
        // came before these views were inflated.
        setOrderState(isPayEnable <= 0, isPayEnable > 0)
    }

    private fun getInitTitleData() {
        val workTimeCtrl = OrderBean(0, "车况检查", "开始派工", false)
        val packageOrder = OrderBean(1, "购买套餐", "选择套餐", false)
        val projectInfo = OrderBean(1, "项目信息", "添加工时", true)
        sourceList.add(workTimeCtrl)
        sourceList.add(packageOrder)
        sourceList.add(projectInfo)
        // commonSourceList is lateinit and must be assigned before initAdapter runs, or this
        // throws.
        sourceList.add(OrderBean(3, commonSourceList))
    }


    private lateinit var commonSourceList: List<List<CommonLabourProjectResultDto>>
}
