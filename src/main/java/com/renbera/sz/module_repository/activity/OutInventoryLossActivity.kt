/*
 * Shows a loss stock-out order tied to an inventory check. While the order is new, the user can
 * set the person, dates, warehouse and remark, and the screen sends audit, reverse-audit and void
 * requests. Each request turns a DTO into JSON with Gson, wraps it in an OkHttp body and passes it
 * to the presenter, which answers through the View callbacks below. Loading starts in start() with
 * the adviser list, and both its success and its failure lead into the order-detail request. That
 * result fills the fields and picks one of three layouts, and outLossList is shared by both
 * adapters and the audit payload.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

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
import com.renbera.sz.module_repository.adapter.OutInventoryLossAdapter
import com.renbera.sz.module_repository.adapter.OutInventoryLossAdapter2
import com.renbera.sz.module_repository.bean.CommonListSearchDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HandleStockInventoryStatusDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.StockInventorylossOutCheckDto
import com.renbera.sz.module_repository.bean.StockInventorylossOutDetailDto
import com.renbera.sz.module_repository.bean.StockInventorylossOutDetailResultDto
import com.renbera.sz.module_repository.bean.StockpartsInventoryloss
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.mvp.contract.OutInventoryLossContract
import com.renbera.sz.module_repository.mvp.presenter.OutInventoryLossPresenter

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

class OutInventoryLossActivity : BaseMvpActivity<OutInventoryLossContract.View, OutInventoryLossContract.Presenter>()
    , OutInventoryLossContract.View {
    /**
     * Both adapters hold the same outLossList. adapter drives lossRecycler, shown in state 1, and
     * adapter2 drives lossRecycler2, shown in states 2 and 3.
     */
    private var adapter: OutInventoryLossAdapter? = null
    private var adapter2: OutInventoryLossAdapter2? = null
    /**
     * One loading dialog is reused for every request. It is shown before a request and dismissed
     * by the callback that ends that request's chain.
     */
    private var dialog: LoadingDialog? = null
    private var doubleWheelDialog: DoubleWheelDialog? = null
    /**
     * Adviser list from the server. It stays null unless queryAdvisersSuccess gets a non-empty
     * list; while it is null, showAdvisersDialog does nothing and getAdviserId returns 0.
     */
    internal var groups: List<EmployeeResultDto>? = null
    /**
     * Zero or less marks a new order. It takes a positive inoutTicketId from setDetail and is the
     * only id sent for reverse audit and void.
     */
    private var outLossId = 0
    /**
     * Starts from the intent and is replaced by a positive biz.id from the detail response. It is
     * sent in both the detail and the audit requests.
     */
    private var repoCheckId = 0
    /**
     * Comes from the intent, the default warehouse of a new order, or a positive warehouseId in
     * the detail response, whichever is set last. The audit request sends it.
     */
    internal var wareHouseId = 0
    private var wareHouses: List<WareHouseCommonResultDto>? = null
    internal var wareHousesNames: MutableList<String>? = null
    /**
     * Filled in place by setDetail and never reassigned, so both adapters keep seeing the same
     * list, which is also sent as the audit payload.
     */
    private var outLossList: MutableList<StockpartsInventoryloss> = ArrayList()
    /**
     * Read through the Preference delegate under key FULL_NAME, with an empty string as default.
     * This class only reads it.
     */
    private var FULL_NAME: String by Preference("FULL_NAME", "")
    private var groupList = ArrayList<EmployeeResultDto>()
    internal var warehouseName = ""

    override fun createPresenter(): OutInventoryLossContract.Presenter {
        return OutInventoryLossPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_out_inventory_loss
    }

    /**
     * Adapters and click listeners are set up here, before any request is sent, so the detail
     * callback always finds them ready.
     */
    override fun initView() {
        super.initView()
        findViewById<Button>(R.id.lossAbandon).visibility = View.GONE  //新增状态下不显示作废按钮，有单据才需要作废
        findViewById<ContainerView>(R.id.lossWarehouse).hideArrow()
        dialog = LoadingDialog.showDialog(this, "加载中...", false)
        setTopView()
        setNativeClick()
        setRecycler()
    }

    /**
     * Starts the load chain. Advisers come first so that groups is filled before the order detail
     * arrives and before an audit has to map the person's name to an id.
     */
    override fun start() {
        getAllAdvisers()
    }

    override fun initData() {
        super.initData()
        intent.getIntExtra("repoCheckId", 0)
        repoCheckId = intent.getIntExtra("repoCheckId", 0) //盘点单id
        intent.getIntExtra("outLossId", 0)
        outLossId = intent.getIntExtra("outLossId", 0)  //已存在的出库单id，有这个id即为已经审核过的
        intent.getIntExtra("warehouseId", 0)
        wareHouseId = intent.getIntExtra("warehouseId", 0) //仓库id
        // A passed warehouse name appears right away. setDetail overwrites it if the response
        // carries a non-empty name.
        if (intent.getStringExtra("warehouseName") != null) {
            warehouseName = intent.getStringExtra("warehouseName")!!
            findViewById<ContainerView>(R.id.lossWarehouse).setContent(warehouseName)
        }
        // A positive outLossId means an existing order, whose person comes from the detail
        // response instead.
        if (outLossId<=0){
            // The super-admin name is blanked on screen only, not in the stored preference, so
            // the person field stays empty and the user must pick someone before auditing.
            val fullName = if (FULL_NAME=="超级管理员") "" else FULL_NAME
            findViewById<ContainerView>(R.id.lossPeople).setContent(fullName)  //非已经审核过的，出库人设置成当前账号的姓名
        }
    }

    private fun setTopView() {

        findViewById<FrameLayout>(R.id.repoReturn).setOnClickListener(OutInventoryLossActivitySetTopView1(this))
        findViewById<TextView>(R.id.repoTitle).text = "盘亏出库"
        findViewById<TextView>(R.id.repoMenu).visibility = View.GONE

    }

    private fun setRecycler() {
        adapter = OutInventoryLossAdapter(R.layout.item_out_inventory_loss, outLossList)
        findViewById<RecyclerView>(R.id.lossRecycler).adapter = adapter
        adapter2 = OutInventoryLossAdapter2(R.layout.item_material_detail, outLossList)
        findViewById<RecyclerView>(R.id.lossRecycler2).adapter = adapter2
    }

    /**
     * Back only finishes the activity and does not call the base class handling.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Sends an empty BaseRequest as JSON. The loading dialog shown here stays up through the
     * detail request that follows.
     */
    private fun getAllAdvisers() {
        val baseRequest = BaseRequest()
        val body =
            FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(baseRequest))
        if (dialog != null) {
            dialog!!.show()
        }
        mPresenter?.queryAdvisers(body)
    }

    /**
     * The detail request follows whatever the result code is, so a failed or empty adviser load
     * only leaves the person picker without data. groups is replaced only by a non-empty list.
     */
    override fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == HttpStatus.Success){
            if (data.biz != null && (data.biz?.size ?: 0) > 0){
                groups = data.biz
                for (dto in groups!!){
                    groupList.add(dto)
                }
            }
            requestInventoryLossInfo()
        }else{
            requestInventoryLossInfo()
        }
    }

    override fun queryAdvisersFailure() {
        requestInventoryLossInfo()
    }

    /**
     * The base handling runs first, then the loading dialog is closed so a failed request does not
     * leave it up.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
    }

    /**
     * When no dialog is cached and groups is non-empty, this builds and caches a two-level picker
     * of group name and then employee name. When a dialog is already cached, it is only shown.
     * When groups is empty, nothing happens.
     */
    internal fun showAdvisersDialog() {
        if (doubleWheelDialog == null) {
            if ((groups?.size ?: 0) > 0) {
                val map: MutableMap<String, List<String>> = HashMap()  //key为一级目录，事业组名称，value为二级目录，姓名列表
                val keyList: MutableList<String?> = ArrayList()
                for (dto: EmployeeResultDto in groups!!) {
                    if (dto.groupName != null) {
                        keyList.add(dto.groupName)
                    } else {
                        keyList.add("未分组")
                    }
                }
                // The set keeps first-appearance order. Example: groups with group names G, null,
                // G and names X, Y, Z give the keys G and 未分组, and the map G→[X, Z], 未分组→[Y].
                val set: Set<String?> = keyList.toMutableSet()  //相当于去重
                for (key in set) {  //遍历每一个一级目录
                    val childList: MutableList<String> =
                        ArrayList() //外部遍历到一个key，就新建一个arrayList,二级目录相关的集合，设置成局部变量就行了
                    for (dto in groups!!) {  //遍历到属于这个key的全加进去，就是这个key含有的二级目录
                        if (dto.groupName != null) {
                            if (key == dto.groupName) {
                                childList.add(dto.name!!)
                            }
                        } else {
                            if (key == "未分组") {
                                childList.add(dto.name!!)
                            }
                        }
                    }
                    // A key gets a map entry only when at least one name was collected for it.
                    if (childList.size > 0) {
                        map[key!!] = childList
                    }
                }
                doubleWheelDialog = DoubleWheelDialog(this, set.map { it!! }, map as HashMap<String, List<String>>)  //一级目录没有第一项的“不限”。，是单选
                doubleWheelDialog?.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                    override fun onSelectDoubleWheelItem(item: List<String>) {
                        // Only the second wheel's value, the employee name, is kept. getAdviserId
                        // maps it back to an id when the order is audited.
                        findViewById<ContainerView>(R.id.lossPeople).setContent(item[1])
                    }
                })
            }
        } else {
            doubleWheelDialog?.show()
        }
    }


    private fun requestWarehouses() {
        val request = CommonListSearchDto("",1,99999)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(request)
        )
        mPresenter?.queryWarehouses(body)
    }

    /**
     * Closes the dialog first, then collects the names of warehouses that have both a name and an
     * id. For a new order, each warehouse flagged isdefault is shown and sets wareHouseId, so the
     * last flagged one wins. The warehouse field gets a picker listener when any name was
     * collected; otherwise it gets one of three other listeners, chosen by whether the list was
     * empty of usable names, empty, or failed.
     */
    override fun queryWarehouses(data: HttpResult<List<WareHouseCommonResultDto>>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        if (data.code == HttpStatus.Success){
            if (data.biz != null&& data.biz?.size!! >0){
                wareHouses = data.biz
                wareHousesNames = ArrayList()
                for (dto in data.biz!!){
                    if (!dto.name.isNullOrEmpty()&&dto.id!=null){
                        wareHousesNames?.add(dto.name!!)  //保留了默认选中，读取导航数据时不需要传入仓库id，单据因为已存在，需要传入仓库id
                        if (outLossId<=0){
                            if (dto.isdefault==true){
                                findViewById<ContainerView>(R.id.lossWarehouse).setContent(dto.name)
                                wareHouseId = dto.id!!
                            }
                        }
                    }
                }
                if (wareHousesNames?.size!! >0){
                    findViewById<ContainerView>(R.id.lossWarehouse).setOnClickListener(LossWarehouseClickListener(this))
                }else{
                    findViewById<ContainerView>(R.id.lossWarehouse).setOnClickListener(NoWarehouseClickListener2(this))
                }
            }else{
                findViewById<ContainerView>(R.id.lossWarehouse).setOnClickListener(NoWarehouseClickListener3(this))
            }
        }else{
            findViewById<ContainerView>(R.id.lossWarehouse).setOnClickListener(NoWarehouseClickListener4(this))
        }
    }

    /**
     * Returns the id of the first warehouse whose name matches, or 0 when the list is null, empty
     * or has no match.
     */
    internal fun getWareHouseId(name:String) : Int{
        var id =0
        if (wareHouses!=null&& wareHouses?.size!! >0){
            for (dto in wareHouses!!){
                if (name==dto.name){
                    id = dto.id!!
                    break
                }
            }
        }
        return id
    }

    /**
     * Reverse of getWareHouseId: returns the name of the first warehouse with this id, or an empty
     * string when there is none.
     */
    private fun setWareHouseName(id:Int):String{
        var name = ""
        if (wareHouses!=null&& wareHouses?.size!! >0){
            for (dto in wareHouses!!){
                if (dto.id!=null&& id==dto.id){
                    name = dto.name!!
                    break
                }
            }
        }
        return name
    }

    /**
     * Each listener is a separate class that receives this activity and calls back into its
     * internal methods.
     */
    private fun setNativeClick() {
        findViewById<ContainerView>(R.id.lossOutDate).setOnClickListener(SelectTimeClickListener1(this))
        findViewById<ContainerView>(R.id.lossOrderDate).setOnClickListener(SelectTimeClickListener2(this))
        findViewById<ContainerView>(R.id.lossPeople).setOnClickListener(OutInventoryLossActivitySetNativeClick3(this))
        findViewById<Button>(R.id.lossAbandon).setOnClickListener(OutInventoryLossActivitySetNativeClick4(this))
        findViewById<Button>(R.id.lossCheckOut).setOnClickListener(OutInventoryLossActivitySetNativeClick5(this))
        findViewById<Button>(R.id.lossRevertCheckOut).setOnClickListener(OutInventoryLossActivitySetNativeClick6(this))
    }

    /**
     * 1 shows lossRecycler, the bottom buttons and the field arrows, and makes every field
     * clickable. 2 shows lossRecycler2, the checked mark and the reverse-audit button and locks
     * the fields. 3 locks like 2 but hides the whole bottom area and shows the canceled mark. Any
     * other value leaves the views unchanged.
     */
    private fun setState(state: Int) {
        when (state) {
            1 -> {  //新增状态
                findViewById<RecyclerView>(R.id.lossRecycler).visibility = View.VISIBLE  //新增状态拿到盘点内容后显示可修改的条目详情
                findViewById<RecyclerView>(R.id.lossRecycler2).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.lossRootBottom).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lossBottomLayout).visibility = View.VISIBLE
                findViewById<Button>(R.id.lossRevertCheckOut).visibility = View.GONE
                findViewById<ImageView>(R.id.lossHasChecked).visibility = View.GONE
                findViewById<ImageView>(R.id.lossHasCanceled).visibility = View.GONE
                findViewById<ContainerView>(R.id.lossPeople).showArrow()
                findViewById<ContainerView>(R.id.lossOutDate).showArrow()
                findViewById<ContainerView>(R.id.lossOrderDate).showArrow()
                findViewById<ContainerView>(R.id.lossWarehouse).isClickable=true
                findViewById<ContainerView>(R.id.lossPeople).isClickable=true
                findViewById<ContainerView>(R.id.lossOutDate).isClickable=true
                findViewById<ContainerView>(R.id.lossOrderDate).isClickable=true
                findViewById<ContainerView>(R.id.lossRemark).isEnable(true)
            }
            2 -> {  //已审核状态
                findViewById<RecyclerView>(R.id.lossRecycler).visibility = View.GONE
                findViewById<RecyclerView>(R.id.lossRecycler2).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.lossRootBottom).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lossBottomLayout).visibility = View.GONE
                findViewById<Button>(R.id.lossRevertCheckOut).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.lossHasChecked).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.lossHasCanceled).visibility = View.GONE
                findViewById<ContainerView>(R.id.lossPeople).hideArrow()
                findViewById<ContainerView>(R.id.lossOutDate).hideArrow()
                findViewById<ContainerView>(R.id.lossOrderDate).hideArrow()
                findViewById<ContainerView>(R.id.lossWarehouse).isClickable=false
                findViewById<ContainerView>(R.id.lossPeople).isClickable=false
                findViewById<ContainerView>(R.id.lossOutDate).isClickable=false
                findViewById<ContainerView>(R.id.lossOrderDate).isClickable=false
                findViewById<ContainerView>(R.id.lossRemark).isEnable(false)  //已审核状态不允许修改任何数据
            }
            3 -> {  //已取消状态
                findViewById<RecyclerView>(R.id.lossRecycler).visibility = View.GONE
                findViewById<RecyclerView>(R.id.lossRecycler2).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.lossRootBottom).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lossBottomLayout).visibility = View.GONE
                findViewById<Button>(R.id.lossRevertCheckOut).visibility = View.GONE
                findViewById<ImageView>(R.id.lossHasChecked).visibility = View.GONE
                findViewById<ImageView>(R.id.lossHasCanceled).visibility = View.VISIBLE
                findViewById<ContainerView>(R.id.lossPeople).hideArrow()
                findViewById<ContainerView>(R.id.lossOutDate).hideArrow()
                findViewById<ContainerView>(R.id.lossOrderDate).hideArrow()
                findViewById<ContainerView>(R.id.lossWarehouse).isClickable=false
                findViewById<ContainerView>(R.id.lossPeople).isClickable=false
                findViewById<ContainerView>(R.id.lossOutDate).isClickable=false
                findViewById<ContainerView>(R.id.lossOrderDate).isClickable=false
                findViewById<ContainerView>(R.id.lossRemark).isEnable(false)  //已取消的出库单状态不允许修改任何数据
            }
        }
    }

    /**
     * Only creates the date dialog and attaches a DateSelectListener, which writes the chosen date
     * into the given field.
     */
    internal fun setAllSelectTime(textView: ContainerView) {  //选择时间
        val dialogDate: DateDialog = DateDialog(this)
        dialogDate.setSelectDateListener(DateSelectListener(textView))
    }

    /**
     * Linear search by display name, where the first match wins. Two employees with the same name
     * resolve to the earlier one, and a name with no matching employee, for example the preference
     * name, gives 0.
     */
    private fun getAdviserId(name:String):Int{
        var adviserId = 0
        for (dto in groups ?: emptyList()){
            if (name==dto.name){
                adviserId = dto.id!!
                break
            }
        }
        return adviserId
    }

    /**
     * Sent after the adviser load and again after a successful audit or reverse audit, each time
     * with the current values of both ids.
     */
    private fun requestInventoryLossInfo(){
        val request = StockInventorylossOutDetailDto(
            repoCheckId,
            outLossId
        )
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(request)
        )
        mPresenter?.queryInventoryLossInfo(body)
    }

    /**
     * On failure, shows the server message or a fixed fallback and leaves the fields as they were.
     */
    override fun queryInventoryLossInfo(data: HttpResult<StockInventorylossOutDetailResultDto>) {
        if (dialog?.isShowing!!){  //无论是否成功都结束加载进度
            dialog?.dismiss()
        }
        if (data.code== HttpStatus.Success){  //成功后渲染页面
           setDetail(data)
        }else{
            showMsg(if (data.msg.isNullOrEmpty())"加载失败，请重试" else data.msg)
        }
    }

    /**
     * Copies a field only when it is present: ids only when positive and text only when non-empty,
     * so a missing value keeps what initData or the user set. Example: a response with status 2
     * and ticket number T locks the form, shows T and reveals the void button.
     */
    private fun setDetail(data: HttpResult<StockInventorylossOutDetailResultDto>){
        if (data.biz!=null){
            if (data.biz?.id!=null&& data.biz?.id!! >0){
                repoCheckId = data.biz?.id!!
            }
            if (data.biz?.inoutTicketId!=null&& data.biz?.inoutTicketId!! >0){
                outLossId = data.biz?.inoutTicketId!!
            }
            // An empty or missing stockparts list keeps the previous rows. Otherwise the shared
            // list is refilled in place and both adapters are notified.
            if (data.biz?.stockparts!=null&& data.biz?.stockparts!!.size >0){
                outLossList.clear()
                outLossList.addAll(data.biz?.stockparts!!)
                adapter?.notifyDataSetChanged()
                adapter2?.notifyDataSetChanged()
            }
            if (!data.biz?.warehouseName.isNullOrEmpty()){
                findViewById<ContainerView>(R.id.lossWarehouse).setContent(data.biz?.warehouseName!!)
            }
            if (data.biz?.warehouseId!=null&& data.biz?.warehouseId!! >0){
                wareHouseId = data.biz?.warehouseId!!
            }
            if (!data.biz?.employeeName.isNullOrEmpty()){
                findViewById<ContainerView>(R.id.lossPeople).setContent(data.biz?.employeeName!!)
            }
            if (!data.biz?.outTime.isNullOrEmpty()){
                findViewById<ContainerView>(R.id.lossOutDate).setContent(data.biz?.outTime!!)
            }
            if (!data.biz?.orderTime.isNullOrEmpty()){
                findViewById<ContainerView>(R.id.lossOrderDate).setContent(data.biz?.orderTime!!)
            }
            if (!data.biz?.remark.isNullOrEmpty()){
                findViewById<ContainerView>(R.id.lossRemark).setContent(data.biz?.remark!!)
            }
            if (data.biz?.status!=null&& data.biz?.status!! >0){  //1新增，2已完成，3已作废
                setState(data.biz?.status!!)  //渲染按钮状态
            }
            if (!data.biz?.ticketNo.isNullOrEmpty()){
                findViewById<LinearLayout>(R.id.outLossNoLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.outLossNo).text = data.biz?.ticketNo
                findViewById<Button>(R.id.lossAbandon).visibility = View.VISIBLE  //点击查看，有单据号，则在页面初始化完毕后展示作废按钮
            }
        }
    }

    /**
     * Checks the person, out date and order date in that order and reports only the first empty
     * one. The request carries status 2, the current outLossList and the adviser id looked up from
     * the shown name.
     */
    internal fun requestCheckLossOrder(){
        if(findViewById<ContainerView>(R.id.lossPeople).getContent().isNullOrEmpty()){
            showMsg("请选择出库人")
        }else{
            if (findViewById<ContainerView>(R.id.lossOutDate).getContent().isNullOrEmpty()){
                showMsg("请选择出库时间")
            }else{
                if (findViewById<ContainerView>(R.id.lossOrderDate).getContent().isNullOrEmpty()){
                    showMsg("请选择单据时间")
                }else{
                    val request = StockInventorylossOutCheckDto(
                        repoCheckId,
                        outLossId,
                        wareHouseId,
                        getAdviserId(findViewById<ContainerView>(R.id.lossPeople).getContent()),
                        findViewById<ContainerView>(R.id.lossOutDate).getContent(),
                        findViewById<ContainerView>(R.id.lossOrderDate).getContent(),
                        findViewById<ContainerView>(R.id.lossRemark).getContent(),
                        2,
                        outLossList
                    )
                    val body = FormBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        Gson().toJson(request)
                    )
                    // On success the dialog stays up until the detail callback dismisses it.
                    if (dialog != null) {
                        dialog?.show()
                    }
                    mPresenter?.checkLossOrder(body)
                }
            }
        }
    }


    /**
     * Success starts a fresh detail load instead of changing the UI locally, so the status
     * returned by the server drives setState.
     */
    override fun checkLossOrder(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success) {  //出库申请成功后，更改状态为已审核，更换对应的ui，让数据不可再修改
            requestInventoryLossInfo()
        }else{
            if (dialog?.isShowing!!) {
                dialog?.dismiss()
            }
            showMsg(if (data.msg.isNullOrEmpty())"审核失败，请重试" else data.msg)
        }
    }

    /**
     * Reverse audit sends only outLossId, so it targets the order's stock-out ticket rather than
     * the inventory check.
     */
    internal fun requestReCheckLossOrder(){
        val request = HandleStockInventoryStatusDto(
            outLossId,
        )
        val body =
            FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        if (dialog != null) {
            dialog!!.show()
        }
        mPresenter?.reCheckLossOrder(body)
    }

    /**
     * Like checkLossOrder, the dialog stays open on success and the page is rebuilt from a fresh
     * detail response.
     */
    override fun reCheckLossOrder(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success) {  //反审核成功后重新读取单据，刷新页面状态
            requestInventoryLossInfo()
        }else{
            if (dialog?.isShowing!!) {
                dialog?.dismiss()
            }
            showMsg(if (data.msg.isNullOrEmpty())"反审核失败，请重试" else data.msg)
        }
    }

    /**
     * Void sends the same single-id request as reverse audit, through a different presenter call.
     */
    internal fun requestAbolishCheckLossOrder(){
        val request = HandleStockInventoryStatusDto(
            outLossId,
        )
        val body =
            FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        if (dialog != null) {
            dialog!!.show()
        }
        mPresenter?.abolishCheckLossOrder(body)
    }

    /**
     * On success the canceled layout is applied, but the screen closes straight away. The dialog
     * is dismissed before finish so it is not left attached to a closing activity.
     */
    override fun abolishCheckLossOrder(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success) {
            showMsg("作废成功")
            setState(3)
            if (dialog?.isShowing!!) {
                dialog?.dismiss()
            }
            finish()  //关闭自己，返回上一页
        }else{
            if (dialog?.isShowing!!) {
                dialog?.dismiss()
            }
            showMsg(if (data.msg.isNullOrEmpty())"作废失败，请重试" else data.msg)
        }
    }

}
