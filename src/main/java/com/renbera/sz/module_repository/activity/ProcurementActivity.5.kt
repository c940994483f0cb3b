package com.renbera.sz.module_repository.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.CustomProgress
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.ProcurementAdapter
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.mvp.contract.ProcurementContact
import com.renbera.sz.module_repository.view.EditMoneyDialog
import com.renbera.sz.module_repository.view.EditTaxDialog
import java.math.BigDecimal

class ProcurementActivity : BaseMvpActivity<ProcurementContact.View, ProcurementContact.Presenter>(),ProcurementContact.View, View.OnClickListener {

    private var isKuaizhunPurchase = 0 //是否快准配件的采购单

    private var maskView: View? = null
    //是否打开对方的含税价
    private var isOpenTaxPrice = false
    var operation = 0
    private var clickPosition = 0
    private var customProcess: CustomProgress? = null
    var wareHouseId = 0
    var procurementList = mutableListOf<StockPart>()
    var existTax: BigDecimal = BigDecimal.ZERO //原有税费
    var wareHouseName : String? = null
    private var adapter: ProcurementAdapter? = null
    var doStatus = 0 //当前操作状态 小于零表示可以编辑 大于等于零代表不能操作
    //展开副单据
    private var isOtherExpanded = false
    //展开配件详情
    private var isDetailExpanded = false
    //部门人员
    private var groups: MutableList<EmployeeResultDto>? = null

    companion object{
        private var SUPPLY = 0
        private var SCANPARTS = 0
        private var PROCUREMENTADD = 0
        private var STORAGEPOS = 0
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_view_layout_head_more_layout -> {
                // The current visibility of the panel is the only state for this toggle. No flag
                // is kept.
                if (findViewById<LinearLayout>(R.id.ll_view_head_more_layout).visibility == View.VISIBLE) {
                    findViewById<LinearLayout>(R.id.ll_view_head_more_layout).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_view_layout_head_more).text = "展开"
                    findViewById<ImageView>(R.id.header_arrow).setImageResource(R.drawable.down_arrow)
                } else {
                    findViewById<LinearLayout>(R.id.ll_view_head_more_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_view_layout_head_more).text = "收起"
                    findViewById<ImageView>(R.id.header_arrow).setImageResource(R.drawable.up_arrow)
                }

            }
            //点击添加配件
            R.id.item_parts -> {
                if (doStatus >= 0) return
                var intent = Intent(this, PartsSearchActivity::class.java)
                // orderId 0 is passed for parts added from this screen.
                intent.putExtra("orderId", 0)
                startActivityForResult(intent, PROCUREMENTADD)
            }
            R.id.item_shipping -> {
                if (doStatus >= 0) return
                val warehouseName =
                    findViewById<ContainerView>(R.id.header_storage_warehouse).getContent()
                // A warehouse must be shown in the header before a storage position can be picked,
                // since the position screen is scoped by warehouseId.
                if (warehouseName.isNullOrEmpty()) {
                    showToast("请先选择入库仓库")
                } else {
                    ARouter.getInstance().build("/Repository/StoragePos")
                        .withInt("warehouseId", wareHouseId)
                        .withString("warehouseName", wareHouseName)
                        .navigation(this, STORAGEPOS)
                }

            }
            R.id.item_scan_code -> {
                if (doStatus >= 0) return
                ARouter.getInstance().build("/ORCode/RepositoryScan").withInt("originalFrom", 1).navigation(this, SCANPARTS)//扫码录入
            }
            R.id.btnInStorage -> {  //点击入库
                // clickPosition records which confirmation is showing: 1 in storage, 2 void, 3
                // audit, 4 reverse audit, 5 revoke.
                clickPosition = 1
                // operation 0 means confirm first. The other order buttons reset it to 0, so the
                // next in-storage click asks again, while a nonzero value goes straight to the
                // invoice step.
                if (operation == 0) {
                    customProcess?.show("是否确定保存并入库？",
                        ProcurementOnClick1(this),
                        ProcurementOnClick2(this), false, null)
                } else {
                    getShowInvoice()
                }
            }
            R.id.btnInvalid -> { //点击作废
                clickPosition = 2
                operation = 0
                customProcess?.show("是否确定作废该订单？",
                    ProcurementOnClick3(this),
                    ProcurementOnClick4(this), false, null)
            }
            R.id.btnAudit -> {//点击审核
                clickPosition = 3
                operation = 0
                customProcess?.show("是否确定审核该订单？",
                    ProcurementOnClick5(this),
                    ProcurementOnClick6(this), false, null)
            }
            R.id.btnReverseAudit -> {//点击反审核
                clickPosition = 4
                operation = 0
                customProcess?.show("是否确定反审核该订单？",
                    ProcurementOnClick7(this),
                    ProcurementOnClick8(this), false, null)
            }
            R.id.btnRevocation -> {//点击撤销入库单
                clickPosition = 5
                operation = 0
                customProcess?.show("是否确定撤销入库？",
                    ProcurementOnClick9(this),
                    ProcurementOnClick10(this), false, null)
            }

            //点击选择供应商
            R.id.header_supply -> {
                // Orders of this kind keep their supplier. It cannot be changed here even while
                // editing is allowed.
                if (isKuaizhunPurchase > 0) return
                if (doStatus >= 0) return
                ARouter.getInstance().build("/Repository/QuerySupply")
                    .navigation(this, SUPPLY)
            }
            //点击选择入库日期
            R.id.header_storage_time -> {
                if (doStatus >= 0) return
                setAllSelectTime(findViewById<ContainerView>(R.id.header_storage_time))
            }
            //点击选择单据日期
            R.id.header_documents_time -> {
                if (doStatus >= 0) return
                setAllSelectTime(findViewById<ContainerView>(R.id.header_documents_time))
            }
            //点击入库人员
            R.id.header_warehouse_people -> {
                if (doStatus >= 0) return
                // Local copy so the null and size checks apply to one value even if the field
                // changes.
                var groups = groups
                if (groups == null ||(groups != null && groups.size == 0)) {
                    showToast("未添加员工，请前往PC端添加")
                } else {
                    showAdvisersDialog()
                }
            }

            R.id.layout_tax -> { //点击是否有税
                if (doStatus >= 0) return
                // The tax dialog opens only while the other side's tax-inclusive price is off.
                // Once on, taps do nothing.
                if (!isOpenTaxPrice) {
                    //打开含税价单价
                    EditTaxDialog(this,ProcurementOnClick11(this))
                }

            }
            R.id.layout_freight -> { //点击修改运费
                if (doStatus >= 0) return
                EditMoneyDialog(this,ProcurementOnClick12(this))
            }
            //点击对方其他单据
            R.id.footer_other_status -> {
                // When the flag becomes true the section is hidden and the label offers 展开. When
                // false it is shown with 收起.
                isOtherExpanded = !isOtherExpanded

                if (isOtherExpanded) {
                    findViewById<TextView>(R.id.footer_other_status).text = "展开"
                    findViewById<ImageView>(R.id.footer_other_arrow).setImageResource(R.drawable.filter_down)
                    findViewById<ConstraintLayout>(R.id.footer_disMoney_layout).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.payRecycler).visibility = View.GONE

                }else if (!isOtherExpanded){
                    findViewById<TextView>(R.id.footer_other_status).text = "收起"
                    findViewById<ImageView>(R.id.footer_other_arrow).setImageResource(R.drawable.filter_up)
                    findViewById<ConstraintLayout>(R.id.footer_disMoney_layout).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.payRecycler).visibility = View.VISIBLE
                }
            }
            R.id.layout_detail -> {//点击展开配件详情
                isDetailExpanded = !isDetailExpanded
                if (isDetailExpanded) {
                    // Fill the detail values before the panel becomes visible.
                    setDetailValue()
                    findViewById<ImageView>(R.id.detail_arrow).setImageResource(R.drawable.end_arrow)
                    // The detail panel is the third child of layout_start, so the layout must keep
                    // at least three children in that order.
                    findViewById<FrameLayout>(R.id.layout_start).getChildAt(2).visibility = View.VISIBLE
                    maskView?.visibility = View.VISIBLE
                }else if (!isDetailExpanded){
                    findViewById<ImageView>(R.id.detail_arrow).setImageResource(R.drawable.top_arrow)
                    findViewById<FrameLayout>(R.id.layout_start).getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
            }
        }
    }


    //采购编辑之后刷新布局
    fun doProcurementEdit(procurement: StockPart?, position: Int) {
        // A null edit leaves the list and every total untouched.
        procurement?.let {

            // Read the old line before it is replaced below, because the totals change by the
            // difference, new line total minus old. Each side is price × qty rounded half-up to 2
            // places first: old 10.005 × 2 = 20.01, new 12 × 3 = 36.00, so money = 15.99.
            val oldData = procurementList[position]
            val oldPrice = oldData.price?.multiply(oldData.qty)?.setScale(2, BigDecimal.ROUND_HALF_UP)
            val newPrice = procurement.price?.multiply(procurement.qty)?.setScale(2, BigDecimal.ROUND_HALF_UP)
            val money = BigDecimal.ZERO.subtract(oldPrice).add(newPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
            procurementList[position] = procurement
            adapter?.notifyItemChanged(position)
            // The untaxed total moves by the same difference only while the other side's
            // tax-inclusive price is not open.
            if (!isOpenTaxPrice) setNoTaxPrice(money ?: BigDecimal.ZERO,false)
            setTotalPrice(money,false)
            setSubtotalPrice(money,false)
            setTaxPrice() //最后修改税率
        }
    }



}
