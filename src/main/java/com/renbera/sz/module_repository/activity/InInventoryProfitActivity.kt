/*
 * Drives a screen for a stock-surplus inbound ticket. It loads advisers, then the ticket detail,
 * shows the rows and totals, and lets the user issue, revert or void the ticket through the
 * presenter. start() calls getAllAdvisers, and whichever adviser callback fires then calls
 * requestQueryInventoryProfitInfo, whose reply goes through setDetail into setState, so the
 * adviser list is in place before the detail is drawn. statusId, set by setState, decides whether
 * rows can be edited, while inProfitList is shared by the adapter, the edit round trip and the
 * issue request. Every request serializes a DTO with Gson into a JSON body and relies on the
 * matching callback to dismiss the loading dialog or to chain a reload.
 */
package com.renbera.sz.module_repository.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.InInventoryProfitAdapter
import com.renbera.sz.module_repository.bean.CommonListSearchDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HandleStockInventoryStatusDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.StockInventoryInoutCheckDto
import com.renbera.sz.module_repository.bean.StockInventorySurplus
import com.renbera.sz.module_repository.bean.StockInventorySurplus1
import com.renbera.sz.module_repository.bean.StockInventorySurplusInDetailDto
import com.renbera.sz.module_repository.bean.StockInventorySurplusInDetailResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.mvp.contract.InInventoryProfitContract
import com.renbera.sz.module_repository.mvp.presenter.InInventoryProfitPresenter

import java.io.Serializable
import java.math.BigDecimal

import okhttp3.FormBody
import okhttp3.MediaType

/**
 * 盘盈入库
 */
class InInventoryProfitActivity :
    BaseMvpActivity<InInventoryProfitContract.View, InInventoryProfitContract.Presenter>(),
    InInventoryProfitContract.View {
    /**
     * Created once in initView and reused by every request. Success callbacks for issue and revert
     * leave it showing until the reloaded detail arrives; the detail callback, showError and the
     * failure branches dismiss it.
     */
    private var dialog: LoadingDialog? = null//进度条
    /**
     * Row last tapped in the list and sent to the edit screen. The edited copy that comes back is
     * read into a local and merged into inProfitList by position, not through this field.
     */
    private var item: StockInventorySurplus? = null
    private var adapter: InInventoryProfitAdapter? = null

    /**
     * Both ids start from the intent and are overwritten by setDetail when the server returns
     * positive values. They key the detail query and the issue request, and inProfitId alone keys
     * revert and void. An inProfitId of 0 or less marks a new ticket.
     */
    private var repoCheckId = 0
    private var inProfitId = 0
    /**
     * Starts from the intent. queryWarehouses may replace it with the default warehouse for a new
     * ticket, and setDetail with the server value. It is sent as it stands in the issue request.
     */
    internal var warehouseId = 0//入库单仓库id

    private var wareHouses: List<WareHouseCommonResultDto>? = null
    internal var wareHousesNames: MutableList<String>? = null
    /**
     * The adapter holds this same instance, so setDetail clears and refills it in place rather
     * than reassigning it. Reassigning it would leave the adapter showing a stale list.
     */
    private val inProfitList = mutableListOf<StockInventorySurplus>()

    /**
     * Delegated to Preference, so each read goes through that delegate under the "FULL_NAME" key,
     * with an empty string as the default.
     */
    private var FULL_NAME: String by Preference("FULL_NAME", "")
    private var statusId = 1//单据状态 1 能开单 2 已开单  3 已作废
    /**
     * Request code that routes the row edit screen's result back to onActivityResult.
     */
    private val EDIT_PROFIT = 678

    /**
     * Position of the row being edited, held between the tap and the result. -1 means no edit is
     * pending, and it is restored once the result is merged.
     */
    private var index = -1

    override fun createPresenter(): InInventoryProfitContract.Presenter {
        return InInventoryProfitPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_in_inventory_profit
    }

    /**
     * Only the adviser query starts here. The detail query is chained from its callbacks, on
     * success and on failure alike.
     */
    override fun start() {
        getAllAdvisers()
    }

    override fun initView() {
        super.initView()
        val button = findViewById<Button>(R.id.profitAbandon)
        // The void button stays hidden until setDetail finds a non-empty ticket number.
        button.visibility = View.GONE
        findViewById<ContainerView>(R.id.profitWarehouse).hideArrow()
        dialog = LoadingDialog.showDialog(this@InInventoryProfitActivity, "加载中...", false)
        setTopView()
        setNativeClick()
        setRecycler()
    }

    override fun initData() {
        super.initData()
        // Missing extras fall back to 0, which counts as no existing ticket or warehouse until the
        // server reply fills them in.
        repoCheckId = this@InInventoryProfitActivity.intent.getIntExtra("repoCheckId", 0)
        inProfitId = this@InInventoryProfitActivity.intent.getIntExtra("inProfitId", 0)
        warehouseId = this@InInventoryProfitActivity.intent.getIntExtra("warehouseId", 0)
        if (this@InInventoryProfitActivity.intent.getStringExtra("warehouseName") != null) {
            warehouseName = this@InInventoryProfitActivity.intent.getStringExtra("warehouseName")
            findViewById<ContainerView>(R.id.profitWarehouse).setContent(warehouseName)
        }
        if (inProfitId <= 0) {//新建入库
            // For a new ticket the stock keeper field is prefilled with the stored full name. When
            // that name equals the literal compared here, the field is left empty, and issuing
            // will then ask the user to pick someone.
            val fullName = if (FULL_NAME == "超级管理员") "" else FULL_NAME
            findViewById<ContainerView>(R.id.profitPeople).setContent(fullName)
        }
    }

    private fun setRecycler() {
        adapter =
            InInventoryProfitAdapter(R.layout.item_in_inventory_profit, inProfitList)
        val recyclerView = findViewById<RecyclerView>(R.id.profitRecycler)
        recyclerView.setAdapter(adapter)
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                // Rows can be edited only while statusId is 1. For an issued (2) or voided (3)
                // ticket, taps do nothing.
                if (statusId > 1) return
                item = adapter.data.get(i) as StockInventorySurplus
                index = i
                val intent = Intent(this@InInventoryProfitActivity, ProcurementEditActivity::class.java)
                // The row is sent under the InProfitItem key, and onActivityResult expects the
                // edited row back under BackInProfitItem.
                intent.putExtra("InProfitItem", item as Serializable)
                startActivityForResult(intent, EDIT_PROFIT)
            }
        })
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result for EDIT_PROFIT that carries the edited row is merged. Any other
        // result leaves the list and index untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == EDIT_PROFIT && data?.getSerializableExtra("BackInProfitItem") != null) {
            val item = data?.getSerializableExtra("BackInProfitItem") as StockInventorySurplus
            // Only price and total are copied onto the row at the remembered index. Quantity and
            // the other fields keep their list values.
            inProfitList[index].price=item.price
            inProfitList[index].total=item.total
            adapter?.notifyDataSetChanged()

            // The footer sum is rebuilt from price times quantity of every row, not from the
            // stored total fields, and a row missing either value adds zero. For rows 2 × 3.50 and
            // 1 × 4.255 the sum is 11.255, shown as ¥11.26 after rounding half up to two places.
            var amount = BigDecimal.ZERO
            for (item in inProfitList) {
                val total = if (item.qty!=null&&item.price!=null) {
                    if(item.price!=null)item.price!!.multiply(item.qty!!) else null
                } else {
                    BigDecimal.ZERO
                }
                amount = amount.add(total)
            }
            val sumTextView = findViewById<TextView>(R.id.profitSum)
            sumTextView.text = "¥" + amount.setScale(2, BigDecimal.ROUND_HALF_UP)
            val mtx = findViewById<TextView>(R.id.footer_no_tax_amount)
            // The same rounded amount, without the currency sign, goes into the no-tax amount
            // footer.
            mtx.text = amount.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            index=-1
        }
    }

    private fun setTopView() {
        findViewById<FrameLayout>(R.id.repoReturn).setOnClickListener(
            BackClickListener(this@InInventoryProfitActivity)
        )
        val textView = findViewById<TextView>(R.id.repoTitle)
        textView.text = "盘盈入库"

        val view = findViewById<TextView>(R.id.repoMenu)
        view.visibility = View.GONE
    }

    override fun onBackPressed() {
        finish()
    }

    private fun setNativeClick() {
        //单据日期
        findViewById<ContainerView>(R.id.profitDate).setOnClickListener(
            SelectTimeClickListener(this@InInventoryProfitActivity)
        )
        //入库人
        findViewById<ContainerView>(R.id.profitPeople).setOnClickListener(
            AdviserClickListener(this@InInventoryProfitActivity)
        )
        findViewById<Button>(R.id.profitCheckIn).setOnClickListener(
            CheckProfitOrderClickListener(this@InInventoryProfitActivity)
        )
        findViewById<Button>(R.id.profitAbandon).setOnClickListener(
            AbolishCheckProfitOrderClickListener(this@InInventoryProfitActivity)
        )
        findViewById<Button>(R.id.profitRevertCheckIn).setOnClickListener(
            ReCheckProfitOrderClickListener(this@InInventoryProfitActivity)
        )
    }

    //获取推荐人
    private  fun getAllAdvisers(){
        // An empty BaseRequest is serialized to JSON and posted. The loading dialog shown here
        // stays up until the detail reply or an error closes it.
        val request = BaseRequest()
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(request)
        )

        dialog?.show()
        val mPresenter = mPresenter
        mPresenter?.queryAdvisers(body)
    }

    /**
     * Linear search by display name that returns the id of the first matching adviser, so two
     * advisers with the same name resolve to the first. An unknown name, or a null groups list,
     * gives 0.
     */
    private fun getAdviserId(name: String): Int {
        for (employeeResultDto in groups.orEmpty()) {
            if (name == employeeResultDto.name) {
                return employeeResultDto.id!!
            }
        }
        return 0
    }
    //推荐人
    internal var groups: List<EmployeeResultDto>? = null
    /**
     * The detail query follows whatever the outcome. Only a success with a non-empty list replaces
     * groups and appends the advisers to groupList.
     */
    override fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == HttpStatus.Success) {
            if (data.biz != null) {
                val list = data.biz
                if (list != null && list.size > 0) {
                    groups = list
                    // groupList is appended to and never cleared, so a repeated success adds the
                    // same advisers again.
                    for (employeeResultDto in groups!!) {
                        groupList.add(employeeResultDto)
                    }
                }
            }

            requestQueryInventoryProfitInfo(0)
        } else {
            requestQueryInventoryProfitInfo(0)
        }
    }

    /**
     * A failed adviser load does not stop the screen. The detail still loads, groups stays null,
     * and getAdviserId then yields 0.
     */
    override fun queryAdvisersFailure() {
        requestQueryInventoryProfitInfo(0)
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        // Besides the base handling, any loading dialog still showing is closed so a failed
        // request does not leave the screen blocked.
        if (dialog?.isShowing()!!) {
            dialog?.dismiss()
        }
    }

    private var doubleWheelDialog: DoubleWheelDialog? = null
    private val groupList = ArrayList<EmployeeResultDto>()
    /**
     * Builds the two-level picker from groups and caches it in doubleWheelDialog. Later calls
     * reuse the cached dialog, and nothing is built while groups is null or empty.
     */
    fun showAdvisersDialog() {
        if (doubleWheelDialog == null) {
            if (!groups.isNullOrEmpty()) {
                //动态生成二级map数据
                val groupNameMap = HashMap<String, List<String>>()
                // Advisers without a group name are collected under the fixed label used in this
                // method, which then acts as their group key.
                val groupNames = ArrayList<String>()
                for (employeeResultDto in groups!!) {
                    if (employeeResultDto.groupName != null) {
                        groupNames.add(employeeResultDto.groupName!!)
                    } else {
                        groupNames.add("未分组")
                    }
                }
                // Turning the names into a set removes duplicate groups while keeping first-seen
                // order, because Kotlin's toMutableSet yields a LinkedHashSet. For example, groups
                // A, B, A become [A, B].
                val set = groupNames.toMutableSet()
                for (name in set) {
                    val advisersNames = ArrayList<String>()
                    for (employeeResultDto in groups!!) {
                        if (employeeResultDto.groupName != null) {
                            if (name == employeeResultDto.groupName) {
                                advisersNames.add(employeeResultDto.name!!)
                            }
                        } else {
                            if (name == "未分组") {
                                advisersNames.add(employeeResultDto.name!!)
                            }
                        }
                    }
                    if (advisersNames.size > 0) {
                        groupNameMap.put(name, advisersNames)
                    }
                }
                doubleWheelDialog = DoubleWheelDialog(
                    this@InInventoryProfitActivity,
                    set.toMutableList(),
                    groupNameMap
                )

                doubleWheelDialog?.setSelectItemListener(object :
                    DoubleWheelDialog.SelectDoubleWheelItemListener {
                    override fun onSelectDoubleWheelItem(item: List<String>) {
                        // The second entry of the selection, the adviser's name, is shown. At
                        // issue time getAdviserId turns it back into an id.
                        findViewById<ContainerView>(R.id.profitPeople).setContent(item[1])
                    }
                })
            }
        } else {
            doubleWheelDialog?.show()
        }
    }

    //仓库
    private fun requestWarehouses() {
        val dto = CommonListSearchDto(
            "",
            1,
            99999
        )
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )

        val mPresenter = mPresenter
        mPresenter?.queryWarehouses(body)
    }

    /**
     * Closes the loading dialog and fills wareHouses and the name list. The warehouse field gets a
     * different listener in each of four cases: usable names found, a list with no usable names,
     * an empty or missing list, or an error code.
     */
    override fun queryWarehouses(data: HttpResult<List<WareHouseCommonResultDto>>) {
        if (dialog?.isShowing()!!) {
            dialog?.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            val list = data.biz
            if (list != null && list.size > 0) {
                wareHouses = list
                wareHousesNames = ArrayList()
                for (wareHouseCommonResultDto in list) {
                    val warehouseName = wareHouseCommonResultDto.name
                    // Entries with an empty name or a null id are skipped, so wareHousesNames can
                    // be shorter than wareHouses.
                    if (!warehouseName.isNullOrEmpty() && wareHouseCommonResultDto.id != null) {
                        wareHousesNames?.add(warehouseName)
                        //入库单仓库id 优先于默认仓库
                        if (!(inProfitId > 0) && wareHouseCommonResultDto.isdefault == true) {
                            findViewById<ContainerView>(R.id.profitWarehouse).setContent(wareHouseCommonResultDto.name)
                            warehouseId = wareHouseCommonResultDto.id!!
                        }
                    }
                }

                if (wareHousesNames!!.size > 0) {
                    findViewById<ContainerView>(R.id.profitWarehouse).setOnClickListener(
                        WarehouseClickListener(this@InInventoryProfitActivity)
                    )
                } else {
                    findViewById<ContainerView>(R.id.profitWarehouse).setOnClickListener(
                        EmptyWarehouseClickListener2(this@InInventoryProfitActivity)
                    )
                }
            } else {
                findViewById<ContainerView>(R.id.profitWarehouse).setOnClickListener(
                    EmptyWarehouseClickListener3(this@InInventoryProfitActivity)
                )
            }
        } else {
            findViewById<ContainerView>(R.id.profitWarehouse).setOnClickListener(
                EmptyWarehouseClickListener4(this@InInventoryProfitActivity)
            )
        }
    }

    /**
     * Returns the id of the first warehouse with this name, or 0 when no list is loaded or nothing
     * matches.
     */
    fun getWareHouseId(name: String): Int {
        if (wareHouses != null && wareHouses!!.size > 0) {
            for (wareHouseCommonResultDto in wareHouses!!) {
                if (name == wareHouseCommonResultDto.name) {
                    return wareHouseCommonResultDto.id!!
                }
            }
        }
        return 0
    }

    internal var warehouseName = ""

    /**
     * Reverse lookup from id to name. Returns an empty string when no list is loaded or no entry
     * has that id.
     */
    private fun setWareHouseName(inId: Int): String {
        if (wareHouses != null && wareHouses!!.size > 0) {
            for (wareHouseCommonResultDto in wareHouses!!) {
                if (wareHouseCommonResultDto.id != null) {
                    if (inId == wareHouseCommonResultDto.id) {
                        return wareHouseCommonResultDto.name!!
                    }
                }
            }
        }
        return ""
    }

    //时间选择dialog
    fun setAllSelectTime(textView: ContainerView) {
        DateDialog(this@InInventoryProfitActivity).setSelectDateListener(SelectTimeListener(textView))
    }

    /**
     * Records the status and switches editability and the bottom bars. 1 opens the fields and the
     * issue bar; 2 locks them and shows the revert button and the issued mark; 3 locks them, hides
     * the whole bottom area and shows the voided mark. Any other value only updates statusId.
     */
    private fun setState(state: Int) {
        statusId = state
        if(state==1){
            //控件可点                    //入库仓库
            findViewById<ContainerView>(R.id.profitWarehouse).setClickable(true)            //入库人
            findViewById<ContainerView>(R.id.profitPeople).setClickable(true)            //入库日期
            findViewById<ContainerView>(R.id.profitDate).setClickable(true)
            findViewById<ContainerView>(R.id.profitPeople).showArrow()
            findViewById<ContainerView>(R.id.profitDate).showArrow()
            findViewById<RelativeLayout>(R.id.profitRootBottom).visibility = View.VISIBLE
                //开单
            findViewById<LinearLayout>(R.id.profitBottomLayout).visibility = View.VISIBLE
            findViewById<Button>(R.id.profitRevertCheckIn).visibility = View.GONE
            //已开单标识
            findViewById<ImageView>(R.id.profitHasChecked).visibility = View.GONE
            //已作废标识
            findViewById<ImageView>(R.id.profitHasCanceled).visibility = View.GONE

        }else if(state==2){
            //控件不可点
            //入库仓库
            findViewById<ContainerView>(R.id.profitWarehouse).setClickable(false)
            //入库人
            findViewById<ContainerView>(R.id.profitPeople).setClickable(false)
            //入库日期
            findViewById<ContainerView>(R.id.profitDate).setClickable(false)
            findViewById<ContainerView>(R.id.profitPeople).hideArrow()
            findViewById<ContainerView>(R.id.profitDate).hideArrow()
            findViewById<RelativeLayout>(R.id.profitRootBottom).visibility = View.VISIBLE
            //开单
            findViewById<LinearLayout>(R.id.profitBottomLayout).visibility = View.GONE
            //反审批
            findViewById<Button>(R.id.profitRevertCheckIn).visibility = View.VISIBLE

            //已开单标识
            findViewById<ImageView>(R.id.profitHasChecked).visibility = View.VISIBLE
            //已作废标识
            findViewById<ImageView>(R.id.profitHasCanceled).visibility = View.GONE

        }else if(state==3){
            //控件不可点
            //入库仓库
            findViewById<ContainerView>(R.id.profitWarehouse).setClickable(false)
            //入库人
            findViewById<ContainerView>(R.id.profitPeople).setClickable(false)
            //入库日期
            findViewById<ContainerView>(R.id.profitDate).setClickable(false)
            findViewById<ContainerView>(R.id.profitPeople).hideArrow()
            findViewById<ContainerView>(R.id.profitDate).hideArrow()
            findViewById<RelativeLayout>(R.id.profitRootBottom).visibility = View.GONE
            //开单
            findViewById<LinearLayout>(R.id.profitBottomLayout).visibility = View.GONE
            //反审批
            findViewById<Button>(R.id.profitRevertCheckIn).visibility = View.GONE


            //已开单标识
            findViewById<ImageView>(R.id.profitHasChecked).visibility = View.GONE
            //已作废标识
            findViewById<ImageView>(R.id.profitHasCanceled).visibility = View.VISIBLE

        }
    }

    //查询入库单
    private fun requestQueryInventoryProfitInfo(which: Int) {
        // Only case 0 sends a request; other values do nothing.
        when (which) {
            0 -> {
                // Built from the current repoCheckId and inProfitId, so a reload after issue or
                // revert uses ids that setDetail may already have updated.
                val dto = StockInventorySurplusInDetailDto(
                    repoCheckId,
                    inProfitId
                )
                val body = FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(dto)
                )

                val mPresenter = mPresenter
                mPresenter?.queryInventoryProfitInfo(body)
            }
        }
    }

    /**
     * Closes the loading dialog before handling the reply. On failure it shows the server message
     * or the fallback text and leaves the current view unchanged.
     */
    override fun queryInventoryProfitInfo(data: HttpResult<StockInventorySurplusInDetailResultDto>) {
        if (dialog?.isShowing()!!) {
            dialog?.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            //初始化盘点信息
            setDetail(data)
        } else {
            showMsg(if (data.msg.isNullOrEmpty()) "加载失败，请重试" else data.msg)
        }
    }
    private fun setDetail(data: HttpResult<StockInventorySurplusInDetailResultDto>) {
        // A success without biz leaves the screen as it was.
        val biz = data.biz ?: return
        //主单号
        val id = biz.id
        // Ids are overwritten only by positive values, so a reply with null or 0 keeps what the
        // intent supplied.
        if (id != null && id > 0) {
            repoCheckId = id
        }
        //出入库单id
        val inoutTicketId = biz.inoutTicketId
        if (inoutTicketId != null && inoutTicketId > 0) {
            this@InInventoryProfitActivity.inProfitId = inoutTicketId
        }
        //列表
        val biz1 = biz.stocks
        if (biz1 != null && biz1.size > 0) {
            for ( biz2 in biz1) {
                // Rows that arrive without a total get price times quantity, or zero when either
                // is missing. For qty 3 and price 2.50, total becomes 7.50.
                if (biz2.total == null) {
                    biz2.total = if (biz2.qty!=null&&biz2.price!=null) {
                        biz2.price!!.multiply(biz2.qty!!)
                    } else {
                        BigDecimal.ZERO
                    }
                }
            }
            //设置默认数据
            inProfitList.clear()
            inProfitList.addAll(biz1)
            adapter?.notifyDataSetChanged()
        }


        // Each header field is set only when the reply has a value, so an empty value keeps what
        // initData or an earlier reply showed.
        val personName = biz.employeeName
        if (!personName.isNullOrEmpty()) {
            findViewById<ContainerView>(R.id.profitPeople).setContent(personName)
        }
        val wareHouseId = biz.wareHouseId
        if (wareHouseId != null && wareHouseId > 0) {
            warehouseId = wareHouseId
        }
        val whName = biz.warehouseName
        if (!whName.isNullOrEmpty()) {
            findViewById<ContainerView>(R.id.profitWarehouse).setContent(whName)
        }
        val time = biz.orderTime
        if (!time.isNullOrEmpty()) {
            findViewById<ContainerView>(R.id.profitDate).setContent(time)
        }

        // totalPad in the reply is replaced with a sum recomputed from price and quantity of the
        // rows now in inProfitList, the same rule onActivityResult uses. The footer therefore
        // shows the recomputed sum, and totalPad is non-null after the assignment.
        var amount = BigDecimal.ZERO
        for (item in inProfitList) {
            val total = if (item.qty!=null&&item.price!=null) {
                if(item.price!=null)item.price!!.multiply(item.qty!!) else null
            } else {
                BigDecimal.ZERO
            }
            amount = amount.add(total)
        }
        biz.totalPad = amount
        val totalPad = biz.totalPad
        if (totalPad!=null) {
            val sumTextView = findViewById<TextView>(R.id.profitSum)
            sumTextView.text = "¥" + totalPad.setScale(2, BigDecimal.ROUND_HALF_UP)

            val mtx = findViewById<TextView>(R.id.footer_no_tax_amount)
            mtx.text = totalPad.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
        //税额
        val mtcb = biz.taxPrice
        // Tax and freight are shown only when present, rounded half up to two places with the
        // currency sign.
        if (mtcb != null) {
            val mtcbTextView = findViewById<TextView>(R.id.footer_tax)
            mtcbTextView.text = "¥"+mtcb.setScale(2, BigDecimal.ROUND_HALF_UP)
        }

        val freight = biz.freight
        if (freight != null) {
            findViewById<TextView>(R.id.footer_delivery_price).text = "¥"+freight.setScale(2, BigDecimal.ROUND_HALF_UP)
        }
        //单据状态 1 能开单 2 已开单  3 已作废
        val status = biz.status
        // A null status skips setState, so statusId keeps its earlier value, which starts at 1.
        if (status != null) {
            setState(status)
        }
        //单据号
        val ticketNo = biz.ticketNo
        // Only when a ticket number is present are the void button hidden in initView and the
        // number row shown.
        if (!ticketNo.isNullOrEmpty()) {
            findViewById<Button>(R.id.profitAbandon).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.inProfitNoLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.inProfitNo).text = ticketNo
        }
    }


    //开单
    fun requestCheckProfitOrder() {

        // Both the stock keeper and the date must be filled before anything is sent. An empty one
        // shows a prompt and stops the request.
        val personName = findViewById<ContainerView>(R.id.profitPeople).getContent()
        if (personName.isNullOrEmpty()) {
            showMsg("请选择入库人")
            return
        }

        val time = findViewById<ContainerView>(R.id.profitDate).getContent()
        if (time.isNullOrEmpty()) {
            showMsg("请选择入库时间")
            return
        }

        // Each row is copied field by field, in list order, into a StockInventorySurplus1 for the
        // request body.
        val inventorySurpluses = mutableListOf<StockInventorySurplus1>()

        for ( inProfit in inProfitList) {
            val item = StockInventorySurplus1(
                inProfit.id,
                inProfit.stockpartsId,
                inProfit.stockpartsName,
                inProfit.stockpartsNo,
                inProfit.categoryName,
                inProfit.loctionName,
                inProfit.locationId,
                inProfit.spec,
                inProfit.unit,
                inProfit.price,
                inProfit.qty,
                inProfit.total
            )
            inventorySurpluses.add(item)
        }
        // The adviser id is looked up by the shown name. A name that matches no loaded adviser,
        // such as one prefilled from the stored full name after the adviser list failed to load,
        // is sent as 0.
        val dto = StockInventoryInoutCheckDto(
            repoCheckId,
            inProfitId,
            warehouseId,
            getAdviserId(findViewById<ContainerView>(R.id.profitPeople).getContent()),
            findViewById<ContainerView>(R.id.profitDate).getContent(),
            2,
            "",
            inventorySurpluses
        )
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )

        dialog?.show()
        val mPresenter = mPresenter
        mPresenter?.checkProfitOrder(body)
    }

    /**
     * On success the loading dialog stays up and the detail is reloaded, which brings back the new
     * status and ticket number. On failure the dialog is closed and the server message or the
     * fallback text is shown.
     */
    override fun checkProfitOrder(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success) {
            requestQueryInventoryProfitInfo(0)//查询成功
        } else {
            if (dialog?.isShowing()!!) {
                dialog?.dismiss()
            }
            showMsg(if (data.msg.isNullOrEmpty()) "审核失败，请重试" else data.msg)
        }
    }

    //反审批
    fun requestReCheckProfitOrder() {
        // Revert and void both send only inProfitId, so they act on the ticket id last taken from
        // the intent or the detail reply.
        val dto = HandleStockInventoryStatusDto(
            inProfitId
        )
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )

        dialog?.show()
        val mPresenter = mPresenter
        mPresenter?.reCheckProfitOrder(body)
    }

    /**
     * Same pattern as checkProfitOrder: a success reloads the detail, so setState can reopen or
     * lock the fields from the returned status.
     */
    override fun reCheckProfitOrder(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success) {
            requestQueryInventoryProfitInfo(0)//查询成功
        } else {
            if (dialog?.isShowing()!!) {
                dialog?.dismiss()
            }
            showMsg(if (data.msg.isNullOrEmpty()) "反审核失败，请重试" else data.msg)
        }
    }

    //作废单据
    fun requestAbolishCheckProfitOrder() {
        val dto = HandleStockInventoryStatusDto(
            inProfitId
        )
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )

        dialog?.show()
        val mPresenter = mPresenter
        mPresenter?.abolishCheckProfitOrder(body)
    }

    /**
     * On success the screen is set to the voided state and then closed with finish. A failure
     * keeps the screen open and shows the message.
     */
    override fun abolishCheckProfitOrder(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success) {
            showMsg("作废成功")
            setState(3)//置为已作废状态
            if (dialog?.isShowing()!!) {
                dialog?.dismiss()
            }
            finish()
        } else {
            if (dialog?.isShowing()!!) {
                dialog?.dismiss()
            }
            showMsg(if (data.msg.isNullOrEmpty()) "作废失败，请重试" else data.msg)
        }
    }

}
