/*
 * Drives a stocktaking order screen: it loads the employee and warehouse lists and, for an
 * existing order, its detail, then lets the user collect parts, enter counted quantities and save,
 * audit, void or reverse-audit the order through the presenter, whose replies come back as the
 * View callbacks below. Loading is a chain: start asks for rights and employees, queryAdvisers
 * requests warehouses, and queryWarehouses requests the detail only when repoCheckId is non-zero,
 * ending in setDetail. repoCheckList is the adapter's data, the request payload and, through
 * insertDB, the source of a local SQLite table. The parts picker and scan results are read back
 * from that table. orderState (1, 2 or 3) decides which buttons show and whether the header and
 * list can be edited.
 */
package com.renbera.sz.module_repository.activity

import android.app.Activity
import android.content.Intent
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.db.SQLFunction
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.view.dialog.SingleWheelDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.RepoCheckAdapter
import com.renbera.sz.module_repository.bean.CommonListSearchDto
import com.renbera.sz.module_repository.bean.CreateAndModfifyStockcheckDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.RightForStoreUserDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.bean.StockCheckStockPartInfo
import com.renbera.sz.module_repository.bean.StockcheckDetailDto
import com.renbera.sz.module_repository.bean.StockcheckDetailResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.mvp.contract.RepoCheckContact
import com.renbera.sz.module_repository.mvp.presenter.RepoCheckPresenter

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_repo_check.*

import okhttp3.FormBody
import okhttp3.MediaType

class RepoCheckActivity : BaseMvpActivity<RepoCheckContact.View, RepoCheckContact.Presenter>(),
        RepoCheckContact.View,
        View.OnClickListener {

    /**
     * Backed by a stored preference under the key "FULL_NAME", empty when never set; queryAdvisers
     * uses it as the default maker name.
     */
    private var FULL_NAME: String   by Preference("FULL_NAME", "")

    /**
     * Set from the employee picker through a name lookup and from a loaded detail; checkInput does
     * not read it and resolves the id again from the header text.
     */
    private var adviserId = 0

    private var adviserName = ""

    private var currentTime = ""

    /**
     * Kept in step with wareHouseId by setDetail, and passed to the in/out storage screens and the
     * scan route.
     */
    var wareHouseName = ""

    /**
     * Null until queryAdvisers succeeds. Both the employee picker and the name-to-id lookups read
     * it.
     */
    private var groups: List<EmployeeResultDto>? = null

    private var wareHouses: List<WareHouseCommonResultDto>? = null

    /**
     * Only warehouses with both a name and an id are listed here, so every name shown in the
     * picker can be resolved by getWareHouseId.
     */
    private var wareHousesNames: MutableList<String>? = null

    /**
     * Built once on first use and then reused, so later changes to groups are not reflected in it.
     */
    private var doubleWheelDialog: DoubleWheelDialog? = null

    private var adapter: RepoCheckAdapter? = null

    /**
     * Set by setDetail when an audited order has a shortage and no out ticket yet. In state 2 it
     * shows the shortage button.
     */
    private var isOutStorage = false

    /**
     * Set by setDetail when an audited order has a surplus and inoutTicketId is 0. In state 2 it
     * shows the surplus button.
     */
    private var isInStorage = false

    var wareHouseId = 0

    /**
     * 0 means the order has not been saved yet. It comes from the "orderId" extra or from a saved
     * or loaded detail, and is sent with every save, detail, void and reverse-audit request.
     */
    var repoCheckId = 0

    /**
     * Marks that the rights reply was requested by the void button, so dynamicQueryRights knows to
     * open the void confirmation.
     */
    private var isClickInvalid = false // 作废

    /**
     * True once the order has an in/out ticket or an out ticket. The reverse-audit button then
     * refuses to proceed.
     */
    private var isReverseAudit = false // 反审核按钮判断

    /**
     * The adapter is built on this same list object, so editing it in place and calling notify is
     * enough while the filter is off.
     */
    var repoCheckList = mutableListOf<StockCheckStockPartInfo>() // 盘点单列表

    /**
     * Rebuilt from repoCheckList on each filter pass, never edited on its own.
     */
    private var currentCheckList = mutableListOf<StockCheckStockPartInfo>()  //仅查看当前盘点变化配件列表

    /**
     * When false, checkInput sends the audit request and requires every part to have a counted
     * quantity; when true it sends a plain save.
     */
    var isSaveClick = true //设置保存按钮点击状态 审核时为false

    /**
     * Starts true and only changes when a rights reply for module 32 carries a non-null permission
     * flag.
     */
    private var inventoryCancel = true //判断用户是否有作废权限

    /**
     * Raw rows read from the local table, keyed by column name. changeData turns them into part
     * objects.
     */
    private var dbList = ArrayList<HashMap<String, String>>()

    /**
     * 1 is editable, 2 is audited and 3 is void, as handled by setOrderState. It is also sent in
     * the save payload.
     */
    var orderState = 1

    var customProcess: CustomProgress?=null
    /**
     * Shown while loading or saving, and dismissed by the failure branches and at the end of
     * setDetail.
     */
    var dialog: LoadingDialog? = null

    override fun createPresenter(): RepoCheckContact.Presenter {
        return RepoCheckPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_repo_check
    }

    /**
     * Both requests go out together. The rights reply only matters later, when the void button is
     * pressed, so the order of the two replies does not matter.
     */
    override fun start(){
        requestDynamicRights()
        getAllAdvisers()
    }

    override fun initView() {
        super.initView()
        // Empties the local parts table, so rows left from an earlier screen cannot be merged into
        // this order.
        SQLFunction.clearData(this)
        repoTitle.text = "盘点单"
        repoMenu.text = "保存"
        orderRefresh.visibility = View.GONE
        // The refresh entry stays hidden until setOrderState shows it for states 1 and 2.
        orderRefresh.setOnClickListener(StartClickListener(this@RepoCheckActivity))//刷新
        repoMenu.setOnClickListener(RepoCheckMenuClickListener(this@RepoCheckActivity))//保存点击事件
        repoReturn.setOnClickListener(RepoCheckBackClickListener(this@RepoCheckActivity))//返回
        customProcess=CustomProgress(this)
        dialog=LoadingDialog.showDialog(this, "正在加载...", false)
        // A missing or zero extra leaves repoCheckId at 0, which makes queryWarehouses skip the
        // detail request and treat the screen as a new order.
        if (intent.getIntExtra("orderId", 0) != 0) {
            repoCheckId = intent.getIntExtra("orderId", 0)
        }
        header_number.visibility = View.GONE
        // Turns on the tips of the three header fields, which makes checkInput require them to be
        // non-empty.
        initHeadInfo()
        initListener()
    }

    override fun initData() {
        // The adapter is given repoCheckList itself, not a copy, so in-place changes to the list
        // show after a notify.
        adapter = RepoCheckAdapter(R.layout.item_repo_check, repoCheckList)
        repoCheckRecycler.adapter = adapter
        adapter?.setOnItemClickListener(ItemClickListener(this@RepoCheckActivity))//点击item
        adapter?.addChildClickViewIds(R.id.item_delete)//add删除图片点击事件
        adapter?.setOnItemChildClickListener(RepoCheckItemChildClickListener(this@RepoCheckActivity))//删除图片点击事件
        // Pre-fills the time field with the current moment. A loaded detail replaces it with the
        // order's createTime.
        currentTime = DateTool.format(System.currentTimeMillis(), DateTool.format8)
        header_inventory_time.setContent(currentTime)
    }

    private fun initHeadInfo() {
        header_inventory_warehouse.showTips()
        header_making_people.showTips()
        header_inventory_time.showTips()
    }

    private fun initListener() {

        header_making_people.setOnClickListener(this)
        header_inventory_time.setOnClickListener(this)
        header_inventory_warehouse.setOnClickListener(this)
        item_inventory_parts.setOnClickListener(this)
        btnAudit.setOnClickListener(this)
        btnInvalid.setOnClickListener(this)
        btnInStorage.setOnClickListener(this)
        btnOutStorage.setOnClickListener(this)
        btnReverseAudit.setOnClickListener(this)
        item_scan_code.setOnClickListener(this)
        layout_select.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The picker needs the employee list. An empty or not yet loaded list only shows a
            // toast.
            R.id.header_making_people -> {
                if (groups.isNullOrEmpty()) {
                    showToast(this, "未添加员工，请前往PC端添加")
                    return
                }
                showAdvisersDialog()
            }
            R.id.header_inventory_time -> {
                setAllSelectTime(header_inventory_time)
            }
            R.id.item_inventory_parts -> { //添加按钮
                // A warehouse must be chosen first because the picker is opened with wareHouseId.
                // The result comes back through onActivityResult with REPOCHECKADD.
                val wareHouse = header_inventory_warehouse.content
                if (wareHouse.isNullOrEmpty()) {
                    showToast(this, "请选择仓库")
                    return
                }
                startActivityForResult(Intent(this, RepoCheckPartsActivity::class.java).apply {
                    putExtra("orderId", repoCheckId)
                    putExtra("wareHouseId", wareHouseId)
                }, REPOCHECKADD)
            }
            R.id.header_inventory_warehouse -> {    //处理仓库选项
                // Once any part is in the list the warehouse is locked, since the system
                // quantities were taken for the chosen warehouse.
                if (repoCheckList.size > 0) {
                    showToast(this, "已盘点库存，不能更换仓库")
                    return
                }
                // The current header text is passed to the wheel as the preselected item. The
                // chosen value is handled by RepoCheckWareHouseSelectListener.
                if (wareHousesNames != null && wareHousesNames?.size!! > 0) {
                    SingleWheelDialog(this, wareHousesNames!!, header_inventory_warehouse.content.trim())
                            .setSelectItemListener(RepoCheckWareHouseSelectListener(this))
                } else {
                    showToast(this, "未添加仓库，请前往PC端添加")
                    return
                }
            }
            R.id.btnAudit -> { //审核按钮
                // Shows a confirmation whose listeners decide whether checkInput runs;
                // isSaveClick, which checkInput reads, is not changed here.
                customProcess?.show("是否保存并审核盘点单？", RepoCheckCloseProgressListener(this@RepoCheckActivity), RepoCheckSaveClickListener(this@RepoCheckActivity), false, null)
            }
            R.id.btnInvalid -> { //作废按钮
                // Void needs permission, so the rights are asked for again and dynamicQueryRights
                // opens the confirmation when allowed.
                isClickInvalid = true
                requestDynamicRights()
            }
            R.id.btnOutStorage -> {//盘亏出库单生成
                // Collects shortage parts, where counted minus system rounds below zero at 2
                // decimals. A missing quantity counts as zero, so for example counted 3 and system
                // 5 gives -2.00 and the part is included.
                var needOutList = mutableListOf<StockCheckStockPartInfo>()
                for (c in repoCheckList) {
                    val remaind = c.remaind ?: BigDecimal.ZERO
                    val systemRemaind = c.systemRemaind ?: BigDecimal.ZERO
                    val diff = remaind.subtract(systemRemaind).setScale(2, BigDecimal.ROUND_HALF_UP)
                    if (diff < BigDecimal("0.00")) {
                        needOutList.add(c)
                    }
                }
                //出库
                val intent = Intent(this@RepoCheckActivity, OutInventoryLossActivity::class.java)
                intent.putExtra("repoCheckId", repoCheckId)
                intent.putExtra("warehouseId", wareHouseId)
                intent.putExtra("warehouseName", wareHouseName)
                // The list is copied into an ArrayList so it can be put into the Intent as a
                // serializable extra.
                intent.putExtra("needOutList", ArrayList(needOutList))
                startActivity(intent)
            }
            R.id.btnInStorage -> {//盘盈入库
                // Mirror of the shortage case: counted 7 and system 5 gives +2.00, so the part
                // goes to the surplus list. Parts with no difference go to neither list.
                var needInList = mutableListOf<StockCheckStockPartInfo>()

                for (c in repoCheckList) {
                    var remaind = c.remaind ?: BigDecimal.ZERO
                    val systemRemaind = c.systemRemaind ?: BigDecimal.ZERO
                    val diff = remaind.subtract(systemRemaind).setScale(2, BigDecimal.ROUND_HALF_UP)
                    if (diff > BigDecimal("0.00")) {
                        needInList.add(c)
                    }
                }
                //入库
                val intent = Intent(this@RepoCheckActivity, InInventoryProfitActivity::class.java)
                intent.putExtra("repoCheckId", repoCheckId)
                intent.putExtra("warehouseId", wareHouseId)
                intent.putExtra("warehouseName", wareHouseName)
                intent.putExtra("needInList", ArrayList(needInList))
                startActivity(intent)
            }
            R.id.btnReverseAudit -> { //反审核按钮
                // isReverseAudit is set by setDetail from the ticket ids, so an order that already
                // has in/out records cannot be reverse-audited.
                if (isReverseAudit) {
                    showMsg("当前盘点单已有出入库记录，无法反审核！")
                    return
                }
                customProcess?.show("是否反审核盘点单？", RepoCheckHideProgressListener(this@RepoCheckActivity), RepoCheckReverseAuditListener(this@RepoCheckActivity), false, null)
            }
            R.id.item_scan_code -> { /*扫码*/
                // Scanning also needs a warehouse. Scanned parts come back as a "ScanRepoParts"
                // message, handled in onMessageEvent.
                val wareHouse = header_inventory_warehouse.content
                if (wareHouse.isNullOrEmpty()) {
                    showToast(this, "请选择仓库")
                    return
                }

                val path = "/ORCode/RepoCheckScan"
                ARouter.getInstance().build(path)
                        .withInt("warehouseId", wareHouseId)
                        .withString("wareHouseName", wareHouseName)
                        .navigation(this)
            }
            R.id.layout_select -> {
                // Flips the filter checkbox by hand and redraws the list. The profit totals do not
                // change, since setProfitData always uses the full list.
                item_select.isChecked = !item_select.isChecked
                setAdapterData()
            }
            else -> {

            }
        }
    }

    /**
     * With the filter on, the adapter is switched to the filtered copy. With it off, the adapter
     * gets the master list again, so later in-place edits to repoCheckList show.
     */
    fun setAdapterData() {
        if (item_select.isChecked) {
            getCurrentCheckList()
            adapter?.setNewData(currentCheckList)
        } else {
            adapter?.setNewData(repoCheckList)
        }
        adapter?.notifyDataSetChanged()

        setProfitData()
    }

    /**
     * Keeps parts that are still uncounted (remaind null) and parts whose counted and system
     * quantities differ after rounding to 2 decimals. For example system 5.004 and counted 5 both
     * round to 5.00, so that part is left out.
     */
    private fun getCurrentCheckList() {
        currentCheckList.clear()
        for (l in repoCheckList) {
            if (l.remaind == null) {
                currentCheckList.add(l)
                continue
            }

            val compareOne = l.systemRemaind ?: BigDecimal.ZERO
            val compareTwo = l.remaind ?: BigDecimal.ZERO
            if (compareOne.setScale(2, BigDecimal.ROUND_HALF_UP) != compareTwo.setScale(2, BigDecimal.ROUND_HALF_UP)) {
                currentCheckList.add(l)
            }
        }
    }

    //获取员工列表
    private fun getAllAdvisers() {
        dialog?.show()
        // The request body is the empty BaseRequest sent as JSON. The reply arrives in
        // queryAdvisers.
        val bodyRequset = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(bodyRequset))
        mPresenter?.queryAdvisers(body)
    }

    private fun requestDynamicRights() {
        // Asks only for module 32, the one whose flag controls voiding, and dynamicQueryRights
        // only acts on that id.
        val query = RightForStoreUserDto(mutableListOf(32))
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(query))
        mPresenter?.dynamicQueryRights(body)
    }

    /**
     * A success reply updates inventoryCancel. If the void button caused the request, an allowed
     * user gets the confirmation and the flag is cleared, while a denied user gets a toast and the
     * flag stays set. Fail and other codes do nothing.
     */
    override fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>) {
        when (data.code) {
            HttpStatus.Success -> {
                val queryResult = data?.biz

                if (queryResult?.moduleHasRole != null && queryResult?.moduleHasRole.size > 0) {
                    for (r in queryResult?.moduleHasRole) {
                        when (r.moduleId) {
                            32 -> {
                                if (r.isHasPermissions != null) {
                                    inventoryCancel = r.isHasPermissions
                                }
                                if (isClickInvalid) {//点击作废按钮
                                    if (inventoryCancel) {
                                        isClickInvalid = false
                                        clickInvalid()
                                    } else {
                                        showToast(this, "您无权限操作！")
                                    }
                                }
                            }
                            else -> {

                            }
                        }
                    }
                }
            }
            HttpStatus.Fail -> {

            }
            else -> {

            }
        }
    }

    private fun getStockcheckDetail() {
        // Sends only the current repoCheckId. The reply goes to getStockcheckDetail and then
        // setDetail.
        val bodyRequset = StockcheckDetailDto(repoCheckId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(bodyRequset))
        mPresenter?.getStockcheckDetail(body)
    }

    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        // The loading dialog is closed here only when nothing follows. A null biz or an unexpected
        // code ends the chain, while success or failure with data goes on to the warehouse
        // request.
        if (data.biz == null || (data.code != HttpStatus.Success && data.code != HttpStatus.Fail)) dialog?.dismiss()
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz != null) {
                    groups = data.biz
                    // Pre-fills the maker with the stored name, except for the literal account
                    // name compared here, which leaves the field empty so it must be picked.
                    header_making_people.setContent(if (FULL_NAME == "超级管理员") "" else FULL_NAME)
                    requestWareHouses()
                }
            }
            HttpStatus.Fail -> {
                if (data.biz != null) {
                    requestWareHouses()
                }
            }
            else -> {

            }
        }
    }

    override fun queryWarehouses(data: HttpResult<List<WareHouseCommonResultDto>>) {
        // A new order has nothing more to load, so the dialog closes here. Otherwise the detail
        // request is sent, and setDetail closes the dialog later. The request goes out before the
        // warehouse list below is stored, and setDetail needs that list to turn the warehouse id
        // into a name.
        if (repoCheckId == 0) {
            dialog?.dismiss()
        } else {
            getStockcheckDetail()
        }
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz != null) {
                    val wareHousesSum = data.biz
                    // An empty reply leaves the previous lists as they were, and a first empty
                    // reply leaves them null, so the warehouse picker shows its "no warehouse"
                    // toast.
                    if (wareHousesSum.size > 0) {
                        wareHouses = wareHousesSum
                        wareHousesNames = mutableListOf()
                        for (w in wareHousesSum) {

                            if (!w.name.isNullOrEmpty() && w.id != null) {
                                wareHousesNames?.add(w.name!!)
                            }

                        }
                    }
                }
            }
            HttpStatus.Fail -> {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("查询失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Only a success with a body fills the screen. A failure closes the dialog and shows the
     * server message or a default one.
     */
    override fun getStockcheckDetail(data: HttpResult<StockcheckDetailResultDto>) {
        when (data.code) {
            HttpStatus.Success -> {
                data?.biz?.let {
                    setDetail(it)
                }

            }

            HttpStatus.Fail -> {
                dialog?.dismiss()
                if (data.msg.isNullOrEmpty()) {
                    showMsg("获取详情失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Checks, in this order, warehouse, maker and time (each only while its tip is shown), then a
     * non-empty part list, and on audit that every part has a counted quantity. The first failure
     * shows a toast and stops.
     */
    fun checkInput() {
        val inputWarehouse = header_inventory_warehouse.content
        val inputPeople = header_making_people.content
        val inputTime = header_inventory_time.content
        val inputRemark = edit_inventory_remark.text.toString()


        if (header_inventory_warehouse.isTipsShow()) {
            if (inputWarehouse.length == 0) {
                showToast(this, header_inventory_warehouse.getHintText())
                return
            }
        }

        if (header_making_people.isTipsShow()) {
            if (inputPeople.length == 0) {
                showToast(this, header_making_people.getHintText())
                return
            }
        }

        if (header_inventory_time.isTipsShow()) {
            if (inputTime.length == 0) {
                showToast(this, header_inventory_time.getHintText())
                return
            }
        }

        if (repoCheckList.size == 0) {
            showToast(this, "请选择配件")
            return
        }

        if (!isSaveClick) {
            val callState = repoCheckList.any{it.remaind == null}
            if (callState){
                showToast(this,"请填写盘点数量")
                return
            }
        }

        dialog?.show()

        // The warehouse and employee ids are looked up again from the header text, so a name with
        // no match is sent as 0. The fifth-from-last flag is true only for audit, and the full
        // repoCheckList goes with the request.
        val bodyRequset = CreateAndModfifyStockcheckDto(repoCheckId, getWareHouseId(inputWarehouse), inputTime, getAdviserId(inputPeople), inputRemark, !isSaveClick, orderState, repoCheckList)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(bodyRequset))
        if (!isSaveClick) {
            mPresenter?.saveAndReviewCheck(body)
        } else {
            mPresenter?.createAndModfifyStockcheck(body)
        }
    }

    /**
     * A successful save reloads the screen from the returned detail. That also stores the new
     * repoCheckId, so a later save updates the same order.
     */
    override fun createAndModfifyStockcheck(data: HttpResult<StockcheckDetailResultDto>) {
        when (data.code) {
            HttpStatus.Success -> {
                showMsg("保存成功")
                if (data.biz != null) {
                    setDetail(data.biz)
                }
            }
            HttpStatus.Fail -> {
                dialog?.dismiss()
                if (data.msg.isNullOrEmpty()) {
                    showMsg("保存失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            }
            else -> {

            }
        }
    }

    /**
     * A successful audit reloads from the returned detail, whose state then switches the screen to
     * read-only through setOrderState.
     */
    override fun saveAndReviewCheck(data: HttpResult<StockcheckDetailResultDto>) {
        when (data.code) {
            HttpStatus.Success -> {
                showMsg("审核成功")
                if (data.biz != null) {
                    setDetail(data.biz)
                }
            } //审核提交
            HttpStatus.Fail -> {
                dialog?.dismiss()
                if (data.msg.isNullOrEmpty()) {
                    showMsg("审核失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            }
            else -> {

            }
        }
    }

    private fun clickInvalid() {
        // The listeners given here handle the choice; this method only shows the question.
        customProcess?.show("是否作废盘点单？", ClickInvalidDismissListener(this@RepoCheckActivity), ClickInvalidCancelListener(this@RepoCheckActivity), false, null)
    }

    /**
     * Called from the reverse-audit confirmation listener. It sends the same id-only body used for
     * the detail request.
     */
    fun clickReverseAudit() {
        dialog?.show()
        val bodyRequset = StockcheckDetailDto(repoCheckId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(bodyRequset))
        mPresenter?.antiauditCheck(body)
    }

    /**
     * A successful void only sets state 3 on the screen, hiding every action and locking editing.
     * The list is not reloaded.
     */
    override fun cancelCheck(data: HttpResult<Any>) {
        dialog?.dismiss()
        when (data.code) {
            HttpStatus.Success -> {
                showMsg("作废成功")
                orderState = 3
                setOrderState()
            }//作废
            HttpStatus.Fail -> {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("作废失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            }
            else -> {

            }
        }
    }

    /**
     * A successful reverse audit puts the screen back into the editable state 1 without reloading
     * the detail.
     */
    override fun antiauditCheck(data: HttpResult<Any>) {
        dialog?.dismiss()
        when (data.code) {
            HttpStatus.Success -> {
                showMsg("反审核成功")
                orderState = 1
                setOrderState()
            }
            HttpStatus.Fail -> {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("反审核失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            }
            else -> {

            }
        }
    }

    /**
     * The chosen date goes to the listener, which gets the view to write into, so the same helper
     * could serve any date field.
     */
    private fun setAllSelectTime(textView: ContainerView) {
        DateDialog(this@RepoCheckActivity)
                .setSelectDateListener(RepoCheckDateSelectListener(textView))
    }

    /**
     * Groups employees by groupName, with null names placed under a fixed "ungrouped" label.
     * toMutableSet keeps the order in which groups first appear. An employee whose group name
     * equals that label shares its bucket with the null ones. The dialog is created on the first
     * call and reused after that.
     */
    private fun showAdvisersDialog() {
        if (doubleWheelDialog == null) {
            if (groups != null && groups!!.size > 0) {
                val maps = hashMapOf<String, List<String>>()
                val groupReps = mutableListOf<String>()
                for (g in groups!!) {
                    val group = g.groupName ?: "未分组"
                    groupReps.add(group)
                }
                val groupList = groupReps.toMutableSet()
                for (item in groupList) {
                    val group = item
                    val groupAdvisers = mutableListOf<String>()
                    for (g in groups!!) {
                        if (g.groupName != null) {
                            if (group == g.groupName) {
                                groupAdvisers.add(g.name!!)
                            }
                        } else {
                            if (group == "未分组") {
                                groupAdvisers.add(g.name!!)
                            }
                        }

                    }
                    if (groupAdvisers.size > 0) {
                        maps.put(group, groupAdvisers)
                    }
                }

                doubleWheelDialog = DoubleWheelDialog(this@RepoCheckActivity, groupList.toMutableList(), maps)
                doubleWheelDialog?.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                    override fun onSelectDoubleWheelItem(item: List<String>) {
                        // Index 1 is the employee chosen in the second wheel. Its id is found by
                        // name, so with duplicate names the first employee wins.
                        adviserName = item[1]
                        adviserId = getAdviserId(adviserName)
                        header_making_people.setContent(adviserName)
                    }

                })
            }
        }else{
            doubleWheelDialog?.show()
        }
    }

    private fun requestWareHouses() {
        // The result arrives in queryWarehouses, which fills wareHouses and wareHousesNames.
        val bodyRequest = CommonListSearchDto("", 1, 99999)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(bodyRequest))
        mPresenter?.queryWarehouses(body)
    }

    /**
     * Returns the id of the first warehouse whose name matches exactly, and 0 when none matches or
     * the list is not loaded yet.
     */
    fun getWareHouseId(name: String): Int {
        if (wareHouses != null && wareHouses!!.size > 0) {
            for (w in wareHouses!!) {
                if (name == w.name) {
                    return w.id!!
                }
            }
        }
        return 0
    }

    /**
     * Reverse lookup used by setDetail. It returns an empty string for an unknown id or before the
     * warehouse list has loaded.
     */
    private fun getWareHouseName(i: Int): String {
        if (wareHouses != null && wareHouses!!.size > 0) {
            for (w in wareHouses!!) {
                if (w.id != null && i == w.id) {
                    return w.name!!
                }
            }
        }
        return ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REPOCHECKADD -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The picker's result is read from the local table, not from the Intent. Only
                    // rows whose flag column matches the "true" string written by changeInsertDto
                    // are returned.
                    dbList = SQLFunction.queryCheck(this, true.toString())
                    val showList = changeData()
                    doRepoCheckPartsAdd(showList)
                }
            }
            else -> {

            }
        }

    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.message) {
            "ScanRepoParts" -> {
                // Scan results use the same table hand-off as the picker, so both go through
                // changeData and the same merge.
                dbList = SQLFunction.queryCheck(this, true.toString())
                val showList = changeData()
                doRepoCheckPartsAdd(showList)
            }
            else -> {

            }
        }
    }

    /**
     * Turns table rows into parts. A missing system quantity or cost becomes 0.00, but a missing
     * counted quantity stays null so the part counts as uncounted. The local list hides the field
     * of the same name.
     */
    private fun changeData(): MutableList<StockCheckStockPartInfo> {
        val repoCheckList = mutableListOf<StockCheckStockPartInfo>()

        for (order in dbList) {
            repoCheckList.add(StockCheckStockPartInfo(
                    id = 0,
                    stockpartId = (order["stockPartsId"])?.toInt(),
                    stockpartName = order["stockName"],
                    stockpartNo = order["stockNo"]  ,
                    location = order["location"] ,
                    systemRemaind = if (order["systemRmaind"].isNullOrEmpty()) BigDecimal("0.00") else BigDecimal(order["systemRmaind"]),
                    remaind = if (order["checkRmaind"].isNullOrEmpty()) null else BigDecimal(order["checkRmaind"]),
                    costPrice = if (order["costPrice"].isNullOrEmpty()) BigDecimal("0.00") else BigDecimal(order["costPrice"])))


        }
        return repoCheckList
    }

    /**
     * Merges by stockpartId. An existing entry has its name, number, location, cost and system
     * quantity refreshed but keeps its own counted quantity, and only unknown ids are appended.
     * For example, if part 7 is counted as 4 and the table row for 7 has no count, the entry stays
     * at 4.
     */
    private fun doRepoCheckPartsAdd(partsList: MutableList<StockCheckStockPartInfo>) {
        partsList.forEach {
            var isHas = false
            repoCheckList.forEach { d ->
                if (it.stockpartId == d.stockpartId) {
                    d.stockpartName = it.stockpartName
                    d.stockpartNo = it.stockpartNo
                    d.location = it.location
                    d.costPrice = it.costPrice
                    d.systemRemaind = it.systemRemaind
                    isHas = true
                }
            }
            if (!isHas) {
                repoCheckList.add(StockCheckStockPartInfo(0, it.stockpartId, it.stockpartName,
                        it.stockpartNo, it.location,
                        it.systemRemaind,
                        it.remaind, it.costPrice))
            }
        }
        // Redraws, which also recomputes the totals, then rewrites the table from the merged list
        // so the next read sees the same parts.
        setAdapterData()
        insertDB(repoCheckList)
    }

    /**
     * Only counted parts take part. Each one adds counted minus system (both rounded to 2
     * decimals) to the quantity total, and that difference times cost, rounded, to the amount. For
     * example system 10, counted 8 and cost 2.50 adds -2.00 and -5.00.
     */
    fun setProfitData() {
        var profitCount = BigDecimal.ZERO    //盈亏数量
        var profitLossTotal = BigDecimal.ZERO      //盈亏成本

        for (g in repoCheckList) {
            if (g.remaind != null) {
                var profitCountItem = BigDecimal.ZERO
                val countOne = g.systemRemaind ?: BigDecimal.ZERO
                val countOneScale = countOne.setScale(2, BigDecimal.ROUND_HALF_UP)
                val countTwo = g.remaind ?: BigDecimal.ZERO
                val countTwoScale = countTwo.setScale(2, BigDecimal.ROUND_HALF_UP)
                profitCountItem = countTwoScale.subtract(countOneScale).setScale(2, BigDecimal.ROUND_HALF_UP)
                profitCount = profitCount.add(profitCountItem)

                val costPriceItem = g.costPrice ?: BigDecimal.ZERO  // 成本单价
                profitLossTotal = profitLossTotal.add(profitCountItem.multiply(costPriceItem).setScale(2, BigDecimal.ROUND_HALF_UP))
            }
        }
        //数量
        bottom_profit_loss_count.text = profitCount.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        //金额
        bottom_profit_loss_total.text = "¥" + profitLossTotal.setScale(2, BigDecimal.ROUND_HALF_UP)
        // The count shown is every part in the list, counted or not.
        bottom_total.text = "(共" + repoCheckList.size + "个)"
    }

    /**
     * Fills the screen from a server detail. Fields the server leaves null keep their current
     * values, while a non-null part list replaces the list's contents in place.
     */
    private fun setDetail(data: StockcheckDetailResultDto) {


        if (data.id != null) {
            repoCheckId = data.id
        }
        if (data.checkNo.isNullOrEmpty()) {
            header_number.visibility = View.GONE
        } else {
            header_number.setContent(data.checkNo)
            header_number.visibility = View.VISIBLE
        }
        // Any in/out ticket or out ticket blocks reverse audit. A missing ticket id counts as 0.
        isReverseAudit = (data.inoutTicketId ?: 0) > 0 || (data.outTicketId ?: 0) > 0
        if (data.warehouseId != null) {
            wareHouseId = data.warehouseId
            // The name comes from the loaded warehouse list and is empty if that list does not yet
            // contain this id.
            wareHouseName = getWareHouseName(wareHouseId)
            header_inventory_warehouse.setContent(wareHouseName)
        }
        if (data.employeeId != null) {
            adviserId = data.employeeId
        }
        if (data.employeeName != null) {
            adviserName = data.employeeName
            header_making_people.setContent(adviserName)
        }
        if (data.createTime != null) {
            header_inventory_time.setContent(data.createTime)
        }
        if (data.remark != null) {
            edit_inventory_remark.setText(data.remark)
        }
        if (data.stockParts != null) {
            repoCheckList.clear()
            // The storage flags are reset and computed again from the new parts, each becoming
            // true at the first matching part. A surplus needs inoutTicketId exactly 0 and a
            // shortage needs outTicketId exactly 0, so a null ticket id leaves the button hidden.
            isInStorage = false
            isOutStorage = false
            for (p in data.stockParts) {
                val remaind = p.remaind ?: BigDecimal.ZERO
                val systemRemaind = p.systemRemaind ?: BigDecimal.ZERO
                val diff = remaind.subtract(systemRemaind).setScale(2, BigDecimal.ROUND_HALF_UP)
                repoCheckList.add(p)
                if (!isInStorage) {
                    if (diff > BigDecimal("0.00")) {
                        if (data.inoutTicketId == 0) {
                            isInStorage = true
                        }
                    }
                }
                if (!isOutStorage) {
                    if (diff < BigDecimal("0.00")) {
                        if (data.outTicketId == 0) {
                            isOutStorage = true
                        }
                    }
                }
            }
            adapter?.notifyDataSetChanged()
            setProfitData()
            // Rewrites the local table from the server's parts, so a later picker result merges
            // into what was loaded rather than into old rows.
            insertDB(data.stockParts)
        }
        if (data.state != null) {
            orderState = data.state
            // Applied after the parts so the storage flags are already set when state 2 decides
            // whether to show the in/out buttons.
            setOrderState()
        }
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
    }

    /**
     * The table is cleared first, so afterwards it holds exactly the given parts.
     */
    private fun insertDB(newData: List<StockCheckStockPartInfo>) {
        SQLFunction.clearData(this)

        newData.forEach {
            SQLFunction.insert(this, changeInsertDto(it))
        }
    }

    /**
     * The column order here must match what SQLFunction.insert expects. The last value is the
     * "true" flag that queryCheck filters on, and the id is stored as text because changeData
     * parses it back with toInt.
     */
    private fun changeInsertDto(data: StockCheckStockPartInfo): Array<Any?> {
        val stockpartId: Any? = data.stockpartId.toString()
        val stockpartName: Any? = data.stockpartName
        val stockpartNo: Any? = data.stockpartNo
        val location: Any? = data.location
        val systemRemaind: Any? = data.systemRemaind
        val remaind: Any? = data.remaind
        val costPrice: Any? = data.costPrice

        return arrayOf(stockpartId, stockpartName, stockpartNo, location, systemRemaind, remaind, costPrice, true.toString())
    }

    /**
     * State 1 is editable and can be audited, and void shows only for a saved order when the user
     * may void. State 2 is read-only, with reverse audit and the in/out buttons chosen by the
     * stored flags. State 3 hides every action. Other values change nothing.
     */
    private fun setOrderState() {
        when (orderState) {
            1 -> {
                repo_check_state.visibility = View.GONE
                btnInvalid.visibility = if (inventoryCancel && repoCheckId != 0) View.VISIBLE else View.GONE
                btnReverseAudit.visibility = View.GONE
                btnAudit.visibility = View.VISIBLE
                btnOutStorage.visibility = View.GONE
                btnInStorage.visibility = View.GONE
                repoMenu.visibility = View.VISIBLE
                imageRefresh.visibility = View.VISIBLE
                orderRefresh.visibility = View.VISIBLE
                setViewEnable(true)
            }
            2 -> {
                repo_check_state.visibility = View.VISIBLE
                repo_check_state.setImageResource(R.drawable.procurement_checked)
                btnInvalid.visibility = View.GONE
                btnReverseAudit.visibility = View.VISIBLE
                btnAudit.visibility = View.GONE
                btnOutStorage.visibility = if (isOutStorage) View.VISIBLE else View.GONE
                btnInStorage.visibility = if (isInStorage) View.VISIBLE else View.GONE
                repoMenu.visibility = View.GONE
                imageRefresh.visibility = View.VISIBLE
                orderRefresh.visibility = View.VISIBLE
                setViewEnable(false)
            }
            3 -> {
                repo_check_state.visibility = View.VISIBLE
                repo_check_state.setImageResource(R.drawable.procurement_cancellation)
                btnInvalid.visibility = View.GONE
                btnReverseAudit.visibility = View.GONE
                btnAudit.visibility = View.GONE
                btnOutStorage.visibility = View.GONE
                btnInStorage.visibility = View.GONE
                repoMenu.visibility = View.GONE
                imageRefresh.visibility = View.GONE
                orderRefresh.visibility = View.GONE
                setViewEnable(false)
            }

        }
    }

    /**
     * Locks or unlocks the header fields, the remark, the filter and the add and scan entries, and
     * hides the add, scan and filter controls and the per-item delete icons when locked. The
     * header arrows are passed the opposite flag.
     */
    private fun setViewEnable(isEnable: Boolean) {
        header_inventory_warehouse.setClickable(isEnable)
        header_making_people.setClickable(isEnable)
        header_inventory_time.setClickable(isEnable)
        edit_inventory_remark.setEnabled(isEnable)
        layout_select.setClickable(isEnable)

        item_inventory_parts.setClickable(isEnable)
        item_scan_code.setClickable(isEnable)

        header_inventory_warehouse.setArrowVisible(!isEnable)
        header_making_people.setArrowVisible(!isEnable)
        header_inventory_time.setArrowVisible(!isEnable)

        item_inventory_parts.visibility = if (isEnable) View.VISIBLE else View.GONE
        item_scan_code.visibility = if (isEnable) View.VISIBLE else View.GONE
        item_select.visibility = if (isEnable) View.VISIBLE else View.GONE
        txt_select.visibility = if (!isEnable) View.GONE else View.VISIBLE

        adapter?.setDeleteVisible(isEnable)
        adapter?.notifyDataSetChanged()

    }

    /**
     * Before the employee list has loaded (groups still null) this gives 0. If two
     * employees share a name, the first one's id is used, and an unknown name gives 0.
     */
    private fun getAdviserId(name: String): Int {
        for (g in groups.orEmpty()) {
            if (name == g.name) {
                return g.id!!
            }
        }
        return 0
    }

    /**
     * Returns the name of the first employee with this id, or an empty string when none matches.
     */
    private fun getAdviserString(i: Int): String {
        for (g in groups!!) {
            if (g.id != null && i == g.id) {
                return g.name!!
            }
        }
        return ""
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the table again so parts from this order are not picked up by the next screen
        // that reads it.
        SQLFunction.clearData(this)
    }

    companion object {
        /**
         * Request code for the parts picker, matched in onActivityResult. The setter is private,
         * so only this class can change it.
         */
        var REPOCHECKADD = 101
            private set
    }

}
