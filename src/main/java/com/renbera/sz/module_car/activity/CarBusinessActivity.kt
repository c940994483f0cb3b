/*
 * Shows one sales lead ("business opportunity") for a car and its follow-up records, and lets the
 * user expand extra details, add a follow-up or open the lead for editing. start() begins a strict
 * chain of presenter calls: advisers, then business types, then the lead detail, each requested
 * only from the previous callback's success branch. The chain has to run in this order because the
 * detail callback looks up type and owner names in the lists the earlier calls fill. Data passed
 * in through the Intent fills the screen first, and non-empty server values then overwrite it.
 * Leaving the screen, by the return button or the back key, routes to "/Car/main" with the plate,
 * customer and car ids.
 */
package com.renbera.sz.module_car.activity

import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.adapter.FollowRecordAdapter
import com.renbera.sz.module_car.bean.ADD_FOLLOW_RECORD
import com.renbera.sz.module_car.bean.BusinesSopport
import com.renbera.sz.module_car.bean.BusinessDetailDto
import com.renbera.sz.module_car.bean.BusinessDetailResultDto
import com.renbera.sz.module_car.bean.BusinessType
import com.renbera.sz.module_car.bean.EmployeeResultDto
import com.renbera.sz.module_car.bean.FollowUp
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.mvp.contract.CarBusinessContract
import com.renbera.sz.module_car.mvp.presenter.CarBusinessPresenter

import okhttp3.FormBody
import okhttp3.MediaType

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

class CarBusinessActivity : BaseMvpActivity<CarBusinessContract.View, CarBusinessContract.Presenter>(), CarBusinessContract.View ,View.OnClickListener{
    /**
     * Lead passed in by the caller. When it is null, initLocalDetail draws nothing, busiEdit never
     * gets a click listener, and the detail request is sent with a null id.
     */
    private var detail : BusinesSopport? = null
    private var carNo = ""
    private var customerId = 0
    private var carId = 0
    private var businessTypes:List<BusinessType>? = null
    private var employees:List<EmployeeResultDto>? = null
    /**
     * Adviser names keyed by group name, rebuilt on every successful adviser query. Employees
     * without a group are stored under the fixed fallback key.
     */
    private var advisiors:HashMap<String,List<String>>? = null
    /**
     * Null rather than empty when there are no records, so every later check treats "absent" and
     * "empty" the same way.
     */
    private var followRecords:MutableList<FollowUp>? = null
    private var adapter :FollowRecordAdapter? = null
    /**
     * Assigned only in queryBusinessDetail. The carMenu click listener is attached at that same
     * moment, so the edit branch in onClick cannot run before this field has a value.
     */
    private lateinit var netDetail:BusinessDetailResultDto
    private var dialog:LoadingDialog? = null

    override fun createPresenter(): CarBusinessContract.Presenter {
        return CarBusinessPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_car_business
    }

    override fun initView() {
        super.initView()
        // Kept in a field so the detail request can show it and both the detail callback and
        // showError can dismiss it.
        dialog = LoadingDialog.showDialog(this,"正在加载中...",false)
        // The extra-details panel starts hidden, so the first tap on any expand control takes the
        // GONE branch of openOrCloseDetail.
        findViewById<RelativeLayout>(R.id.busiExtendLayout).visibility = View.GONE
        findViewById<TextView>(R.id.carTitle).text = "商机详情"
        findViewById<TextView>(R.id.carMenu).text = "编辑"
        findViewById<TextView>(R.id.tvExtend).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivExtend).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.carReturn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.extendLayout).setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        detail = if(intent.getSerializableExtra("businessDetail") != null) intent.getSerializableExtra("businessDetail") as BusinesSopport? else null
        customerId = intent.getIntExtra("customerId",0)
        carId = intent.getIntExtra("carId",0)
        carNo = intent.getStringExtra("carNo")
        // A missing or zero-size follow-up list becomes null here.
        followRecords = if(detail != null && detail!!.followUpRecord != null && detail!!.followUpRecord!!.size > 0) detail!!.followUpRecord else null
    }

    /**
     * The back key does the same navigation as the carReturn button and finishes the activity. It
     * then still passes the event to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            ARouter.getInstance()
                .build("/Car/main")
                .withString("plateNumber",carNo)
                .withInt("customerId",customerId)
                .withInt("carId",carId)
                .navigation()
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tvExtend,R.id.ivExtend,R.id.extendLayout->{
                openOrCloseDetail()
            }
            R.id.carReturn->{
                ARouter.getInstance()
                    .build("/Car/main")
                    .withString("plateNumber",carNo)
                    .withInt("customerId",customerId)
                    .withInt("carId",carId)
                    .navigation()
                finish()
            }
            R.id.busiEdit->{
                //跟进
                if(detail!!.id != null){
                    val intent = Intent(this,CarAddFollowActivity::class.java)
                    intent?.putExtra("businessId",detail!!.id)
                    intent?.putExtra("follower",detail!!.ownerName)
                    intent?.putExtra("businessType",0)
                    startActivityForResult(intent,ADD_FOLLOW_RECORD)
                }else{
                    showDefaultMsg("商机信息异常，无法跟进")
                }

            }
            R.id.carMenu->{
                // handleType 1 and the server detail are sent with the local identifiers, so the
                // edit screen starts from the latest loaded values.
                val intent = Intent(this,AddBusinessActivity::class.java)
                intent?.putExtra("businessId",detail?.id)
                intent?.putExtra("handleType",1)
                if(netDetail != null){
                    intent?.putExtra("businessDetail",netDetail)
                }
                intent?.putExtra("carNo",carNo)
                intent?.putExtra("carId",carId)
                intent?.putExtra("customerId",customerId)
                intent?.putExtra("customerName",detail?.customerName)
                startActivity(intent)
            }
        }
    }

    /**
     * Toggles the panel by its current visibility and keeps the label and arrow icon in step with
     * it. Visibility values other than GONE and VISIBLE leave everything unchanged.
     */
    private fun openOrCloseDetail(){
        when(findViewById<RelativeLayout>(R.id.busiExtendLayout).visibility){
            View.GONE->{
                findViewById<TextView>(R.id.tvExtend).text = "收起"
                findViewById<ImageView>(R.id.ivExtend).imageResource = R.drawable.scan_retract
                findViewById<RelativeLayout>(R.id.busiExtendLayout).visibility = View.VISIBLE
            }
            View.VISIBLE->{
                findViewById<TextView>(R.id.tvExtend).text = "展开"
                findViewById<ImageView>(R.id.ivExtend).imageResource = R.drawable.scan_open
                findViewById<RelativeLayout>(R.id.busiExtendLayout).visibility = View.GONE
            }
        }
    }

    override fun start() {
        initAdvisers()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK. Cancelled results or results without data are ignored.
        if(resultCode == -1 && data != null){
            when(requestCode){
                ADD_FOLLOW_RECORD->{
                    val followUp = data.getSerializableExtra("followUp") as FollowUp
                    // The new record's sale period replaces the stage label shown at the top.
                    findViewById<TextView>(R.id.busiPeriod).text = followUp?.salePeriod
                    //更新跟进人
                    if(findViewById<TextView>(R.id.busiOwner).text.trim().isNotEmpty() && followUp != null){
                        followUp.fllowName = findViewById<TextView>(R.id.busiOwner).text.toString().trim()
                    }
                    // With existing records, the new one goes to the front of the shared list and
                    // the existing adapter is refreshed. Otherwise a new list, layout manager and
                    // adapter are built, and the empty placeholder is swapped for the list.
                    if(followRecords != null && (followRecords?.size ?: 0) > 0){
                        followRecords?.add(0,followUp)
                        adapter!!.notifyDataSetChanged()
                    }else{
                        findViewById<RecyclerView>(R.id.busiRecycler).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.busiNoData).visibility = View.GONE
                        followRecords = ArrayList()
                        followRecords?.add(followUp)
                        findViewById<RecyclerView>(R.id.busiRecycler).layoutManager = LinearLayoutManager(this@CarBusinessActivity)
                        adapter = FollowRecordAdapter(this@CarBusinessActivity, followRecords!!)
                        findViewById<RecyclerView>(R.id.busiRecycler).adapter = adapter
                    }
                }
            }
        }
    }

    /**
     * First step of the load chain. It sends an empty BaseRequest as a JSON body; the result comes
     * back through queryAdvisers.
     */
    private fun initAdvisers(){
        val request = BaseRequest()
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),Gson().toJson(request)
        )
        mPresenter?.queryAdvisers(body)
    }

    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        when(data.code){
            HttpStatus.Success->{
                //查询业务类型
                initBusinessTypes()

                if(data.biz.size > 0){
                    employees = data.biz
                    advisiors = HashMap()
                    // Collects one group name per employee, duplicates included. Example: A(group
                    // X), B(no group), C(X) gives [X, fallback, X]; the set is {X, fallback},
                    // which yields X → [A, C] and fallback → [B].
                    val groups = arrayListOf<String>()
                    data.biz.forEach {
                        if(it.groupName != null){
                            groups.add(it.groupName!!)
                        }else{
                            groups.add("未分组")
                        }
                    }
                    // toMutableSet drops duplicate group names and keeps first-seen order. Each
                    // distinct group then scans the whole employee list again, so the work grows
                    // with groups × employees.
                    groups.toMutableSet().forEach {
                        val employees = arrayListOf<String>()
                        data.biz.forEach { item->
                            //添加同Group的员工名称
                            if(item.groupName != null){
                                if(it == item.groupName){
                                    employees.add(item.name!!)
                                }
                            }else{
                                if(it == "未分组"){
                                    employees.add(item.name!!)
                                }
                            }
                        }
                        // Only groups that gathered at least one name are stored.
                        if(employees.size > 0){
                            advisiors?.put(it,employees)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the id of the first employee whose name matches exactly, or 0 when none matches or
     * the list was never loaded. The return inside forEach leaves the whole function, because
     * forEach is inline.
     */
    private fun getAdviserId(name:String):Int{
        if(employees != null && (employees?.size ?: 0) > 0){
           employees?.forEach {
               if(name == it.name){
                   return it.id!!
               }
           }
        }
        return 0
    }

    /**
     * Second step of the chain, reached only from a successful adviser response. It uses the same
     * empty JSON request.
     */
    private fun initBusinessTypes(){
         val request = BaseRequest()
         val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),Gson().toJson(request)
         )
         mPresenter?.queryBusinessType(body)
    }

    override fun queryBusinessType(data: HttpResult<List<BusinessType>>) {
        when(data.code){
            HttpStatus.Success->{
                // The detail request runs even when no business type comes back.
                if(data.biz.size > 0){
                    // On an empty result the previous businessTypes value is kept. On first load
                    // it stays null, so no type name can be resolved.
                    businessTypes = data.biz
                }
                //查询商机详情
                initNetDetail()
            }
        }
    }

    //查询详情
    private fun initNetDetail(){
        // Uses the passed-in lead's id. This method is also called again on the "UpdateBusiness"
        // event, outside the start chain.
        val dto = BusinessDetailDto(detail?.id)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),Gson().toJson(dto))
        //显示加载框
        dialog?.show()
        mPresenter?.queryBusinessDetail(body)
    }

    /**
     * Dismisses the loading dialog on failures too, so it does not stay on screen after a failed
     * request.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog?.dismiss()
    }

    /**
     * Dismisses the dialog first, whatever code comes back. On success, the Intent data is drawn
     * first and the server values then overwrite only the fields they actually carry.
     */
    override fun queryBusinessDetail(data: HttpResult<BusinessDetailResultDto>) {
        dialog?.dismiss()
        when(data.code){
            HttpStatus.Success->{
                //初始化商机详情
                initLocalDetail()
                //新增数据显示
                data.biz?.let {
                    netDetail = it
                    findViewById<TextView>(R.id.carMenu).setOnClickListener(this)
                    if(netDetail.money != null){
                        // Formats the amount to two decimals with the default locale; for example
                        // 1234.5 is shown as "¥1234.50".
                        findViewById<TextView>(R.id.busiMoney).text = "¥" + String.format("%.2f",netDetail.money)
                    }
                    if(!netDetail.projectName.isNullOrEmpty()){
                        findViewById<TextView>(R.id.busiProduct).text = netDetail.projectName
                    }
                    if(netDetail.type != null){
                        if(businessTypes != null && (businessTypes?.size ?: 0) > 0){
                            for(businessType in businessTypes!!){
                                // The server type is compared directly with each business type id.
                                // The first match wins; with no match, the label from
                                // initLocalDetail stays.
                                if(businessType.id == netDetail.type){
                                    findViewById<TextView>(R.id.busiType).text = businessType.name
                                    break
                                }
                            }
                        }
                    }
                    if(netDetail.process != null){
                        // Only process values 1 to 5 change the stage label; any other value
                        // leaves the text from initLocalDetail. Only value 1 sets a text colour
                        // here, and no other branch sets the colour back.
                        when(netDetail.process){
                            1->{
                                findViewById<TextView>(R.id.busiPeriod).text = "尚未联系"
                                findViewById<TextView>(R.id.busiPeriod).textColor = Color.parseColor("#F27632")
                            }
                            2->{
                                findViewById<TextView>(R.id.busiPeriod).text = "有兴趣"
                            }
                            3->{
                                findViewById<TextView>(R.id.busiPeriod).text = "意向明确"
                            }
                            4->{
                                findViewById<TextView>(R.id.busiPeriod).text = "成交"
                            }
                            5->{
                                findViewById<TextView>(R.id.busiPeriod).text = "输单"
                            }
                        }
                    }
                    if(!netDetail.estimatePayTime.isNullOrEmpty()){
                        findViewById<TextView>(R.id.busiPreOrderTime).text = netDetail.estimatePayTime
                    }

                    if(!netDetail.nextFollowupTime.isNullOrEmpty()){
                        findViewById<TextView>(R.id.busiNextFollowTime).text = netDetail.nextFollowupTime
                    }

                    // Skipped if employees was never set, because it is only set when advisers
                    // returned a non-empty list.
                    if(netDetail.ownerId != null){
                        // Every employee whose id matches writes its name, so the last match in
                        // the list decides what is shown.
                        employees?.forEach {employee->
                            if(netDetail.ownerId == employee.id){
                                findViewById<TextView>(R.id.busiOwner).text = employee.name
                            }
                        }
                    }

                    if(!netDetail.expireTime.isNullOrEmpty()){
                        findViewById<TextView>(R.id.busiExpiredTime).text = netDetail.expireTime
                    }

                    if(!netDetail.remark.isNullOrEmpty()){
                        findViewById<TextView>(R.id.remark).text = netDetail.remark
                    }

                    if(!netDetail.lastStoreTime.isNullOrEmpty()){
                        findViewById<TextView>(R.id.busiArriveTime).text = netDetail.lastStoreTime
                    }
                }
            }
        }
    }

    /**
     * Fills the screen from the Intent's lead and does nothing when that lead is null. It also
     * attaches the follow-up button listener, so following up is possible only when a lead was
     * passed in.
     */
    private fun initLocalDetail(){
        //初始化商机数据
        if(detail != null){
            findViewById<ImageView>(R.id.busiEdit).setOnClickListener(this)
            findViewById<TextView>(R.id.busiProduct).text = detail!!.projectName
            // A missing amount is shown as zero with two decimals, the same format as the server
            // value.
            if(detail!!.money == null){
                findViewById<TextView>(R.id.busiMoney).text = "¥0.00"
            }else{
                findViewById<TextView>(R.id.busiMoney).text = "¥" + String.format("%.2f",detail!!.money)
            }
            if(detail!!.process != null){
                // Only process values 1 to 3 are mapped here. Other non-null values keep whatever
                // text the label already had, while null shows the fixed unknown label.
                when(detail!!.process){
                    1->{
                        findViewById<TextView>(R.id.busiPeriod).text = "尚未联系"
                    }
                    2->{
                        findViewById<TextView>(R.id.busiPeriod).text = "有兴趣"
                    }
                    3->{
                        findViewById<TextView>(R.id.busiPeriod).text = "意向明确"
                    }
                }
            }else{
                findViewById<TextView>(R.id.busiPeriod).text = "未知"
            }
            // The lead's own plate is preferred, with the plate from the Intent as the fallback.
            findViewById<TextView>(R.id.busiPlate).text = if(detail!!.carNo != null) detail!!.carNo else carNo
            findViewById<TextView>(R.id.busiCustomer).text = detail!!.customerName
            // A number is shown only if it has 11 to 15 characters. For example, an 11-digit
            // number is shown, while a 10-character or 16-character value shows the fixed
            // no-number label.
            if(detail!!.mobile.isNullOrEmpty()){
                findViewById<TextView>(R.id.busiMobile).text = "无手机号"
            }else if(detail!!.mobile!!.length > 15){
                findViewById<TextView>(R.id.busiMobile).text = "无手机号"
            }else{
                if(detail!!.mobile!!.length >= 11){
                    findViewById<TextView>(R.id.busiMobile).text = detail!!.mobile
                }else{
                    findViewById<TextView>(R.id.busiMobile).text = "无手机号"
                }
            }
            findViewById<TextView>(R.id.busiModel).text = detail!!.carModel
            if(detail!!.type.isNullOrEmpty()){
                findViewById<TextView>(R.id.busiType).text = "未知"
            }else{
                businessTypes?.let {types ->
                    if(types.size > 0){
                        for(businessType in types){
                            // Here the type is a string, so ids are compared as trimmed text. For
                            // example, id 3 matches a type of " 3 ".
                            if(businessType.id.toString().trim() == detail!!.type?.trim()){
                                findViewById<TextView>(R.id.busiType).text = businessType.name
                                break
                            }

                        }
                    }
                }
            }
            //到店时间
            findViewById<TextView>(R.id.busiArriveTime).text = detail!!.lastStoreTime
            //预定付款时间
            findViewById<TextView>(R.id.busiPreOrderTime).text = detail!!.estimatePayTime
            //下次跟进时间
            findViewById<TextView>(R.id.busiNextFollowTime).text = detail!!.nextFollowupTime
            //过期时间
            findViewById<TextView>(R.id.busiExpiredTime).text = detail!!.expireTime
            //初始化跟进记录信息
            if(followRecords != null && (followRecords?.size ?: 0) > 0){
                // The list reuses the adapter field, so onActivityResult later adds to this same
                // list and adapter.
                findViewById<RecyclerView>(R.id.busiRecycler).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.busiNoData).visibility = View.GONE
                findViewById<RecyclerView>(R.id.busiRecycler).layoutManager = LinearLayoutManager(this@CarBusinessActivity)
                adapter = FollowRecordAdapter(this,followRecords!!)
                findViewById<RecyclerView>(R.id.busiRecycler).adapter = adapter
            }else{
                //显示无数据
                findViewById<RecyclerView>(R.id.busiRecycler).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.busiNoData).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The "UpdateBusiness" event triggers a new detail request, which shows the dialog again and
     * redraws both the local and the server values.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when(event.message){
            "UpdateBusiness"->{
                initNetDetail()
            }
        }
    }

}
