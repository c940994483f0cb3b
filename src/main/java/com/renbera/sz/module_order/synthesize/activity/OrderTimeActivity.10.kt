package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract

/**
 * Order screen whose footer holds cost figures, free-text notes with live length counters, and an
 * editable photo strip. It also handles its own view clicks.
 */
class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>() ,OrderTimeContract.View,View.OnClickListener {

    private var footerBreaks: TextView? = null
    private var footerCostLayout: ConstraintLayout? = null
    private var footerImageTaxes : ConstraintLayout?=null
    private var footerImageManagement:ConstraintLayout?=null
    private var footerManagement: TextView? = null
    private var footerOtherAdviceLayout: ConstraintLayout? = null
    private var footerOtherRemarkLayout: ConstraintLayout? = null
    private var footerOtherReportLayout: ConstraintLayout? = null
    private var footerParts: TextView? = null
    private var footerPayDatetime: TextView? = null
    private var footerPayInfoArea: View? = null
    private var footerPaymentRecycler: RecyclerView? = null
    private var footerQaArrow: ImageView? = null
    private var footerQaName: TextView? = null
    private var footerSubtotal: TextView? = null
    private var footerSurcharge: TextView? = null
    private var footerTaxes: TextView? = null
    private var footerTotalArrow: ImageView? = null
    internal var footerTotalLayout: LinearLayout? = null
    private var footerTotalProduct: TextView? = null
    private var footerWorking: TextView? = null
    private var footerRemark: EditText? = null
    private var footerOtherLayout: FrameLayout? = null
    private var footerOtherStatus: TextView? = null
    private var footerOtherArrow: ImageView? = null
    private var footerOtherItemAdvice: EditText? = null
    private var footerOtherItemReport: EditText? = null
    private var footerOtherAdviceSize: TextView? = null
    private var footerOtherAdviceSizeLabel: TextView? = null
    private var footerOtherReportSize: TextView? = null
    private var footerOtherReportSizeLabel: TextView? = null
    private var footerOtherRemarkSize: TextView? = null
    private var footerOtherRemarkSizeLabel: TextView? = null

    /**
     * Gates the photo strip. 0 allows both viewing and deleting, 1 to 3 allow only viewing, and
     * values above 3 allow neither.
     */
    internal var isPayEnable: Int = 0
    private var photoListAdapter: PhotoListAdapter? = null
    private var photoList: MutableList<ReceivingCarList> = ArrayList()
    /**
     * Photos removed from the strip, each with stateId set to 1. They are kept here after the
     * adapter drops them.
     */
    private var photoDeleteList: MutableList<ReceivingCarList> = ArrayList()

    private var camera:MutableList<String>?=null
    private var serviceType:MutableList<String>?=null
    private var isTakeCare:MutableList<String>?=null
    private var oldHandler:MutableList<String>?=null
    private var comingSource:MutableList<String>?=null
    private var claimsCompany:MutableList<String>?=null
    private var backType:MutableList<String>?=null
    private var subjectInfo:MutableList<String>?=null
    private var pushrepairSource:MutableList<String>?=null


    /**
     * Binds the footer views and wires their listeners. A null footView leaves every footer field
     * null and attaches no listener, and later access to these fields goes through ?. calls.
     */
    private fun setFooterInfo(footView: View?) {
        footerCostLayout = footView?.findViewById(R.id.cl_cost_total)
        footerWorking = footView?.findViewById(R.id.tv_working)
        footerParts = footView?.findViewById(R.id.tv_parts)
        footerSurcharge = footView?.findViewById(R.id.tv_surcharge)
        footerBreaks = footView?.findViewById(R.id.tv_breaks)
        footerTaxes = footView?.findViewById(R.id.tv_taxes)
        footerImageTaxes= footView?.findViewById(R.id.ll_taxes)
        footerManagement=footView?.findViewById(R.id.tv_management)
        footerImageManagement=footView?.findViewById(R.id.ll_management)
        footerSubtotal = footView?.findViewById(R.id.tv_subtotal)
        footerRemark = footView?.findViewById(R.id.footer_item_remark)
        footerPayInfoArea=footView?.findViewById(R.id.payInfoArea)
        footerPayDatetime=footView?.findViewById(R.id.payDatetime)
        footerTotalProduct=footView?.findViewById(R.id.totalProduct)
        footerPaymentRecycler=footView?.findViewById(R.id.paymentRecycler)


        footerOtherLayout=footView?.findViewById(R.id.footer_other_layout)
        footerOtherStatus=footView?.findViewById(R.id.footer_other_status)
        footerOtherArrow=footView?.findViewById(R.id.footer_other_arrow)
        footerOtherAdviceLayout=footView?.findViewById(R.id.footer_other_advice_layout)
        footerOtherReportLayout=footView?.findViewById(R.id.footer_other_report_layout)
        footerOtherRemarkLayout=footView?.findViewById(R.id.footer_other_remark_layout)
        footerOtherItemAdvice = footView?.findViewById(R.id.footer_item_advice)
        footerOtherAdviceSize = footView?.findViewById(R.id.footer_other_advice_size)
        footerOtherAdviceSizeLabel = footView?.findViewById(R.id.footer_other_advice_size_label)
        footerOtherItemReport = footView?.findViewById(R.id.footer_item_report)
        footerOtherReportSize = footView?.findViewById(R.id.footer_other_report_size)
        footerOtherReportSizeLabel = footView?.findViewById(R.id.footer_other_report_size_label)
        footerOtherRemarkSize = footView?.findViewById(R.id.footer_other_remark_size)
        footerOtherRemarkSizeLabel = footView?.findViewById(R.id.footer_other_remark_size_label)



        val footItemLayout = footView?.findViewById<FrameLayout>(R.id.footer_item_layout)
        // Clicks on the footer item, QA, "other", taxes and management areas all go to this
        // activity's onClick.
        footItemLayout?.setOnClickListener(this)
        val footerRecyclerView = footView?.findViewById<RecyclerView>(R.id.footer_recyclerView)
        val footerSaleAndQALayout = footView?.findViewById<FrameLayout>(R.id.order_footer_qa_layout)
        footerTotalLayout = footView?.findViewById(R.id.order_footer_sale_and_qa_layout)
        footerTotalArrow = footView?.findViewById(R.id.footer_item_arrow)
        footerQaName = footView?.findViewById(R.id.footer_qa_name)
        footerQaArrow = footView?.findViewById(R.id.footer_qa_arrow)
        footerSaleAndQALayout?.setOnClickListener(this)
        footerOtherLayout?.setOnClickListener(this)
        footerImageTaxes?.setOnClickListener(this)
        footerImageManagement?.setOnClickListener(this)
        footerOtherItemAdvice?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (footerOtherItemAdvice != null && footerOtherItemAdvice!!.text != null) {
                    // The counter shows the UTF-16 length, so "abc" shows 3 and a single emoji can
                    // count as 2.
                    footerOtherAdviceSize?.text = footerOtherItemAdvice!!.text!!.length.toString() + ""
                }
                // The counter and its label are exclusive. Empty text shows only the label, and
                // any text shows only the counter. The counter keeps its last number while hidden.
                footerOtherAdviceSize?.visibility = if (footerOtherItemAdvice == null || footerOtherItemAdvice!!.text == null
                        || footerOtherItemAdvice!!.text!!.isEmpty()) View.GONE else View.VISIBLE
                footerOtherAdviceSizeLabel?.visibility = if (footerOtherItemAdvice == null || footerOtherItemAdvice!!.text == null
                        || footerOtherItemAdvice!!.text!!.isEmpty()) View.VISIBLE else View.GONE
            }
        })
        footerOtherItemReport?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (footerOtherItemReport != null && footerOtherItemReport!!.text != null) {
                    // Same counter rule as the advice field, applied to the report field.
                    footerOtherReportSize?.text = footerOtherItemReport!!.text!!.length.toString() + ""
                }
                footerOtherReportSize?.visibility = if (footerOtherItemReport == null || footerOtherItemReport!!.text == null
                        || footerOtherItemReport!!.text!!.isEmpty()) View.GONE else View.VISIBLE
                footerOtherReportSizeLabel?.visibility = if (footerOtherItemReport == null || footerOtherItemReport!!.text == null
                        || footerOtherItemReport!!.text!!.isEmpty()) View.VISIBLE else View.GONE
            }
        })
        footerRemark?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (footerRemark != null && footerRemark!!.text != null) {
                    // Same counter rule again; the general remark field feeds the
                    // footer_other_remark counters.
                    footerOtherRemarkSize?.text = footerRemark!!.text!!.length.toString() + ""
                }
                footerOtherRemarkSize?.visibility = if (footerRemark == null || footerRemark!!.text == null
                        || footerRemark!!.text!!.isEmpty()) View.GONE else View.VISIBLE
                footerOtherRemarkSizeLabel?.visibility = if (footerRemark == null || footerRemark!!.text == null
                        || footerRemark!!.text!!.isEmpty()) View.VISIBLE else View.GONE
            }
        })
        // Keep the parent from intercepting touches while the text field can still scroll
        footerOtherItemAdvice?.setOnTouchListener(View.OnTouchListener { v, event ->
            if (v != null) {
                if (v.id == R.id.footer_item_advice) {
                    if (canVerticalScroll(footerOtherItemAdvice!!)) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event?.action == MotionEvent.ACTION_UP) {
                            // Hand interception back to the parent when the finger lifts, so later
                            // gestures outside the field can scroll the page again.
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
            // Returning false lets the EditText still handle the touch itself, for focus, cursor
            // placement and its own scrolling.
            false
        })
        footerOtherItemReport?.setOnTouchListener(View.OnTouchListener { v, event ->
            if (v != null) {
                if (v.id == R.id.footer_item_report) {
                    if (canVerticalScroll(footerOtherItemReport!!)) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event?.action == MotionEvent.ACTION_UP) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
            false
        })
        footerRemark?.setOnTouchListener(View.OnTouchListener { v, event ->
            if (v != null) {
                if (v.id == R.id.footer_item_remark) {
                    if (canVerticalScroll(footerRemark!!)) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event?.action == MotionEvent.ACTION_UP) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
            false
        })
        // Photos scroll in a single horizontal row.
        val layoutManager2 = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // The adapter is built over photoList, the list that the delete branch below reads by
        // position.
        photoListAdapter = PhotoListAdapter(R.layout.item_footer_photo, photoList)
        footerRecyclerView?.layoutManager=layoutManager2
        footerRecyclerView?.adapter=photoListAdapter
        // Child clicks reach the listener below only for the view ids registered here.
        photoListAdapter?.addChildClickViewIds(R.id.footer_item_image, R.id.footer_item_delete)
        photoListAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.footer_item_image -> {
                    // Viewing a photo is allowed while isPayEnable is 3 or lower; larger values
                    // ignore the tap.
                    if (isPayEnable > 3) return@setOnItemChildClickListener
                    val receivingCarList = adapter.data[position] as ReceivingCarList
                    val intent = Intent(this@OrderTimeActivity, PhotoShowActivity::class.java)
                    intent.putExtra("photoPath", receivingCarList.getPicUrl())
                    startActivity(intent)
                }
                R.id.footer_item_delete -> {
                    // Deleting is stricter than viewing: any isPayEnable above 0 blocks it, so
                    // only 0 allows removal.
                    if (isPayEnable > 0) return@setOnItemChildClickListener
                    // Mark the entry and record it before remove(position), while
                    // photoList[position] still names the photo the user tapped.
                    photoList[position].setStateId(1)
                    // The contains check keeps photoDeleteList free of duplicates if the same
                    // entry is deleted twice.
                    if (!photoDeleteList.contains(photoList[position])) photoDeleteList.add(photoList[position])
                    photoListAdapter?.remove(position)
                }
                else -> {}
            }
        }
        // The payment list uses the default vertical LinearLayoutManager.
        footerPaymentRecycler?.layoutManager=LinearLayoutManager(this@OrderTimeActivity)

    }

    /**
     * Fills the option lists for the popups. The entries are shown strings, so any code that reads
     * a choice by its text or index depends on this order and wording.
     */
    private fun initPopupData() {

        camera = mutableListOf<String>("拍照","相册")
        serviceType = mutableListOf<String>("正常服务","保险","返工","索赔","免单","公务车","自费事故")
        isTakeCare = mutableListOf<String>("是","否")
        oldHandler = mutableListOf<String>("带走","放弃")
        // comingSource and claimsCompany start as empty lists rather than null.
        comingSource = mutableListOf<String>()
        claimsCompany = mutableListOf<String>()
        backType = mutableListOf<String>("正常回访","不需回访")
        subjectInfo = mutableListOf<String>("选择工时","附加项目")
        pushrepairSource = mutableListOf<String>("保险公司","交警","第三方公司")

    }

}
