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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract

/**
 * This activity is its own click listener for the footer views, and it shows and edits the
 * footer's costs, photos and the advice, report and remark text.
 */
class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(), RapidOrderTimeContract.View, View.OnClickListener {

    /** 是否可操作汇总金额 */
    var isPayEnable = 1

    /** 页脚的子项列表 */
    private var photoList: MutableList<ReceivingCarList>? = null

    /** 删除照片列表  */
    private var photoDeleteList: MutableList<ReceivingCarList>? = null

    /** RecyclerView适配器 */
    private var photoListAdapter: PhotoListAdapter? = null

    /** 拍照 */
    private var camera: MutableList<String>? = null

    /**服务方式*/
    private var serviceType:MutableList<String>?=null

    /**是否照顾*/
    private var isTakeCare:MutableList<String>?=null

    /**旧件处理*/
    private var oldHandler:MutableList<String>?=null

    /**来源*/
    private var comingSource:MutableList<String>?=null

    /**后续回访*/
    private var backType:MutableList<String>?=null

    /**工时信息*/
    private var subjectInfo:MutableList<String>?=null

    /** 页脚  */
    private var footerTotalLayout: LinearLayout? = null//总体布局

    private var footerTotalArrow: ImageView? = null//收缩/展开箭头

    private var footerQaName: TextView? = null//质检名称

    private var footerSaleArrow: ImageView? = null//销售员箭头

    private var footerQaArrow: ImageView? = null

    private var footerCostLayout: ConstraintLayout? = null//下面的一大部分总布局

    private var footerWorking: TextView? = null//工时费

    private var footerParts: TextView? = null//其他费

    private var footerSurcharge: TextView? = null//附加项目费用

    private var footerBreaks: TextView? = null//优惠金额

    private var footerTaxes: TextView? = null//订单金额

    private var footerImageTaxes: ConstraintLayout? = null

    private var footerManagement: TextView? = null//报损金额

    private var footerImageManagement: ConstraintLayout? = null

    private var footerSubtotal: TextView? = null//实收款

    private var footerPayInfoArea: View? = null

    private var footerPayDatetime: TextView? = null//支付日期时间

    private var footerTotalProduct: TextView? = null//汇总字段

    private var footerPaymentRecycler: RecyclerView? = null//付款方式列表

    private var footerOtherLayout: FrameLayout? = null//其他

    private var footerOtherStatus: TextView? = null//内容

    private var footerOtherArrow: ImageView? = null//图片

    private var footerOtherAdviceLayout: ConstraintLayout? = null//建议

    private var footerOtherReportLayout: ConstraintLayout? = null//汇报

    private var footerOtherRemarkLayout: ConstraintLayout? = null//备注

    private var footerOtherItemAdvice: EditText? = null//编辑框

    private var footerOtherAdviceSize: TextView? = null//长度限制

    private var footerOtherAdviceSizeLabel: TextView? = null//长度标签

    private var footerOtherItemReport: EditText? = null//编辑框

    private var footerOtherReportSize: TextView? = null//长度限制

    private var footerOtherReportSizeLabel: TextView? = null//长度标签

    private var footerRemark: EditText? = null//编辑框

    private var footerOtherRemarkSize: TextView? = null//长度限制

    private var footerOtherRemarkSizeLabel: TextView? = null//长度标签


    /**
     * 页脚信息
     */
    private fun setFooterInfo(footView: View?) {
        // A null footView leaves every footer field null, and all later calls through them
        // silently do nothing.
        val footItemLayout:FrameLayout?=footView?.findViewById(R.id.footer_item_layout)

        val recyclerView = footView?.findViewById<RecyclerView>(R.id.footer_recyclerView)

        val qaLayout: FrameLayout? = footView?.findViewById(R.id.order_footer_qa_layout)

        footerTotalLayout  = footView?.findViewById(R.id.order_footer_sale_and_qa_layout)

        footerTotalArrow  = footView?.findViewById(R.id.footer_item_arrow)

        footerQaName  = footView?.findViewById(R.id.footer_qa_name)

        footerSaleArrow  = footView?.findViewById(R.id.footer_sale_arrow)

        footerQaArrow  = footView?.findViewById(R.id.footer_qa_arrow)

        footerCostLayout  = footView?.findViewById(R.id.cl_cost_total)

        footerWorking  = footView?.findViewById(R.id.tv_working)

        footerParts  = footView?.findViewById(R.id.tv_parts)

        footerSurcharge  = footView?.findViewById(R.id.tv_surcharge)

        footerBreaks  = footView?.findViewById(R.id.tv_breaks)

        footerTaxes  = footView?.findViewById(R.id.tv_taxes)

        footerImageTaxes  = footView?.findViewById(R.id.ll_taxes)

        footerManagement  = footView?.findViewById(R.id.tv_management)

        footerImageManagement  = footView?.findViewById(R.id.ll_management)

        footerSubtotal  = footView?.findViewById(R.id.tv_subtotal)

        footerPayInfoArea  = footView?.findViewById(R.id.payInfoArea)

        footerPayDatetime  = footView?.findViewById(R.id.payDatetime)

        footerTotalProduct  = footView?.findViewById(R.id.totalProduct)

        footerPaymentRecycler  = footView?.findViewById(R.id.paymentRecycler)

        footerOtherLayout  = footView?.findViewById(R.id.footer_other_layout)

        footerOtherStatus  = footView?.findViewById(R.id.footer_other_status)

        footerOtherArrow  = footView?.findViewById(R.id.footer_other_arrow)

        footerOtherAdviceLayout  = footView?.findViewById(R.id.footer_other_advice_layout)

        footerOtherReportLayout  = footView?.findViewById(R.id.footer_other_report_layout)

        footerOtherRemarkLayout  = footView?.findViewById(R.id.footer_other_remark_layout)

        footerOtherItemAdvice  = footView?.findViewById(R.id.footer_item_advice)

        footerOtherAdviceSize  = footView?.findViewById(R.id.footer_other_advice_size)

        footerOtherAdviceSizeLabel  = footView?.findViewById(R.id.footer_other_advice_size_label)

        footerOtherItemReport  = footView?.findViewById(R.id.footer_item_report)

        footerOtherReportSize  = footView?.findViewById(R.id.footer_other_report_size)

        footerOtherReportSizeLabel  = footView?.findViewById(R.id.footer_other_report_size_label)

        footerRemark  = footView?.findViewById(R.id.footer_item_remark)

        footerOtherRemarkSize  = footView?.findViewById(R.id.footer_other_remark_size)

        footerOtherRemarkSizeLabel  = footView?.findViewById(R.id.footer_other_remark_size_label)

        // These views share this activity as their click listener, so handling depends on telling
        // them apart by view id.
        footItemLayout?.setOnClickListener(this)
        qaLayout?.setOnClickListener(this)
        footerOtherLayout?.setOnClickListener(this)
        footerImageTaxes?.setOnClickListener(this)
        footerImageManagement?.setOnClickListener(this)

        footerOtherItemAdvice?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the current character count after every edit, including pasted
                // or deleted text.
                if (footerOtherItemAdvice?.text != null) {
                    val length: Int = footerOtherItemAdvice?.text?.length!!
                    footerOtherAdviceSize?.text = length.toString()
                }
                // The count and its label are hidden while the box is empty. Because the count is
                // written first, the number is already current when it reappears: typing "abc"
                // shows 3.
                footerOtherAdviceSize?.visibility= if (footerOtherItemAdvice?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                footerOtherAdviceSizeLabel?.visibility= if (footerOtherItemAdvice?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        footerOtherItemReport?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (footerOtherItemReport?.text != null) {
                    val length: Int = footerOtherItemReport?.text?.length!!
                    footerOtherReportSize?.text = length.toString()
                }
                footerOtherReportSize?.visibility= if (footerOtherItemReport?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                footerOtherReportSizeLabel?.visibility= if (footerOtherItemReport?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        footerRemark?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (footerRemark?.text != null) {
                    val length: Int = footerRemark?.text?.length!!
                    footerOtherRemarkSize?.text = length.toString()
                }
                footerOtherRemarkSize?.visibility= if (footerRemark?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                footerOtherRemarkSizeLabel?.visibility= if (footerRemark?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        footerOtherItemAdvice?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (v != null && v.id == R.id.footer_item_advice) {
                    // Once the text has more lines than the box shows, the parent is asked not to
                    // intercept the gesture so the box scrolls its own text instead of the whole
                    // list. The request is released on ACTION_UP.
                    if (canVerticalScroll(footerOtherItemAdvice!!)) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event?.action == MotionEvent.ACTION_UP) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                // Returning false lets the EditText still receive the event, so focus, cursor and
                // scrolling work as usual.
                return false
            }
        })
        footerOtherItemReport?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (v != null && v.id == R.id.footer_item_report) {
                    if (canVerticalScroll(footerOtherItemReport!!)) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event?.action == MotionEvent.ACTION_UP) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                return false
            }
        })
        footerRemark?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (v != null && v.id == R.id.footer_item_remark) {
                    if (canVerticalScroll(footerRemark!!)) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event?.action == MotionEvent.ACTION_UP) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                return false
            }
        })
        // Photos scroll sideways in a single row.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The photo strip and the delete handler below both work on photoList, so it should be
        // assigned before this method runs.
        photoListAdapter = PhotoListAdapter(R.layout.item_footer_photo, photoList)
        recyclerView?.layoutManager=layoutManager
        recyclerView?.adapter=photoListAdapter
        //图片删除操作
        photoListAdapter?.addChildClickViewIds(R.id.footer_item_image, R.id.footer_item_delete)
        photoListAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Any positive isPayEnable ends the handler before either branch runs, so photos
                // can be neither opened nor deleted; with the default of 1 both actions stay
                // disabled until it is set to zero or below.
                if(isPayEnable>0)
                    return
                if (view.id == R.id.footer_item_image) {
                        // Adapter items are cast to ReceivingCarList, so the adapter must hold
                        // only that type or the tap throws ClassCastException.
                        val bean = adapter.data[position] as ReceivingCarList
                    val intent = Intent(this@RapidOrderTimeActivity, PhotoShowActivity::class.java)
                    intent.putExtra("photoPath", bean.picUrl)
                    startActivity(intent)
                } else if (view.id == R.id.footer_item_delete) {
                    // Deleting does not remove the photo from the list. It marks the entry with
                    // state 1 and redraws, and the adapter decides how a marked entry looks. The
                    // position comes from the adapter but indexes photoList, so both must hold the
                    // same entries in the same order, and photoList and photoDeleteList must be
                    // non-null by the time the delete button can be tapped.
                    photoList!![position].setStateId(1)
                    // The contains check keeps a photo from entering photoDeleteList twice when
                    // its delete button is tapped again.
                    if (!photoDeleteList!!.contains(photoList!![position])) {
                        photoDeleteList!!.add(photoList!![position])
                    }
                    photoListAdapter?.notifyDataSetChanged()
                }
            }
        })

        // Payment methods are listed vertically. No adapter is set here, so the list stays empty
        // until one is attached.
        footerPaymentRecycler?.layoutManager= LinearLayoutManager(this)

    }

    /** 行数超过最大行数时，输入框可纵向滚动 */
    private fun canVerticalScroll(editText: EditText):Boolean{
        // True only when the text needs more lines than maxLines allows. With 5 max lines and 7
        // lines of text the box scrolls. With exactly 5 it does not.
        return editText.lineCount > editText.maxLines
    }

    /**
     * PopupWindow的选项数据
     */
    private fun initPopupData() {
        // Option text is stored in display order, so any code that maps a chosen index back to a
        // meaning depends on this order.
        camera = mutableListOf("拍照","相册" )
        serviceType = mutableListOf("正常服务","保险","返工","索赔","免单","公务车","自费事故" )
        isTakeCare = mutableListOf("是","否" )
        oldHandler = mutableListOf("带走","放弃" )
        // Unlike the other option lists, the source list starts empty and has to be filled before
        // it offers any choice.
        comingSource= mutableListOf()
        backType= mutableListOf("正常回访","不需回访" )
        subjectInfo = mutableListOf("选择工时", "附加项目")
    }
}
