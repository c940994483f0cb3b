/*
 * Shows one business opportunity's detail screen for a car and keeps it in step with the server.
 * Loading is a strict chain: start requests advisers; a successful adviser result requests
 * business types; a successful type result requests the detail, whose result fills the view from
 * the intent's detail and then overrides some fields from the server copy. The intent extras read
 * in initData supply the shared state: detail, follow records, customer, car and plate. Follow
 * records can also grow through onActivityResult, and an "UpdateBusiness" event repeats only the
 * final detail request.
 */
package com.renbera.sz.module_car.activity

import android.content.Intent
import android.graphics.Color
import android.text.Html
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
import com.renbera.sz.module_car.mvp.contract.ConditionBusinessContract
import com.renbera.sz.module_car.mvp.presenter.ConditionBusinessPresenter

import java.io.Serializable

import okhttp3.FormBody
import okhttp3.MediaType

class ConditionBusinessActivity : BaseMvpActivity<ConditionBusinessContract.View, ConditionBusinessContract.Presenter>(), ConditionBusinessContract.View, View.OnClickListener {

    /**
     * Stays null until a non-empty follow-record list is first bound, either in initLocalDetail or
     * onActivityResult.
     */
    private var adapter: FollowRecordAdapter? = null
    /**
     * Maps each adviser group name to its member names, built in queryAdvisers. It stays null when
     * the adviser list is empty or the request fails.
     */
    private var advisiors: HashMap<String,List<String>>?=null
    private var businessTypes:List<BusinessType>?=null
    private var carId:Int=0
    private var customerId:Int=0
    var detail: BusinesSopport? = null
    private var dialog: LoadingDialog?=null
    private var employees: List<EmployeeResultDto>?=null
    /**
     * Shares the intent detail's own record list when that list is non-empty; otherwise null until
     * a follow-up comes back from the add screen.
     */
    private var followRecords: MutableList<FollowUp>?=null
    /**
     * Assigned only when the detail response carries a body, so reading it earlier throws.
     */
    private lateinit var netDetail: BusinessDetailResultDto
    private var carNo:String=""
    override fun createPresenter(): ConditionBusinessContract.Presenter {
        return ConditionBusinessPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_condition_business
    }

    /**
     * Reads the intent extras and collapses the extended section before any request starts, so the
     * first tap on the toggle opens it.
     */
    override fun initData() {
        super.initData()
        dialog = LoadingDialog.showDialog(this,"正在加载中...",false)
        findViewById<RelativeLayout>(R.id.busiExtendLayout).visibility=View.GONE
        findViewById<TextView>(R.id.carTitle).text="商机详情"
        findViewById<TextView>(R.id.carMenu).text="查看车况"
        findViewById<TextView>(R.id.tvExtend ).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivExtend).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.carReturn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.extendLayout).setOnClickListener(this)
        // The extra is read twice, once to test it and once to cast it.
        detail= if(intent.getSerializableExtra("businessDetail")!=null){
            intent.getSerializableExtra("businessDetail") as BusinesSopport
        }else {
            null
        }
        customerId=intent.getIntExtra("customerId",0)
        carId=intent.getIntExtra("carId",0)
        carNo=intent.getStringExtra("carNo")
        // Null and empty record lists both become null, so later code needs only one check to
        // decide between "no records" and "bind the list".
        followRecords=if(detail!=null&&detail!!.followUpRecord!=null&&detail!!.followUpRecord!!.size>0){
            detail!!.followUpRecord
        }else null

    }

    /**
     * Only the adviser request starts here; business types and the detail follow from its
     * callbacks.
     */
    override fun start() {
        initAdvisers()
    }

    override fun onClick(v: View?) {
        // The busiEdit branch can only fire once initLocalDetail has registered the listener,
        // which happens only when detail is non-null.
        when (v!!.id) {
            R.id.tvExtend, R.id.ivExtend, R.id.extendLayout -> {
                openOrCloseDetail()
            }
            // Back navigation rebuilds the car main screen with the same plate, customer and car
            // ids before closing this one, as onKeyDown does.
            R.id.carReturn -> {
                ARouter.getInstance().build("/Car/main")
                    .withString("plateNumber",carNo)
                    .withInt("customerId",customerId)
                    .withInt("carId",carId)
                    .navigation()
                finish()
            }
            R.id.busiEdit -> {
                if (detail!!.id != null) {
                    var intent = Intent(this, CarAddFollowActivity::class.java)
                    // The business id is returned under request code ADD_FOLLOW_RECORD, which
                    // onActivityResult matches.
                    intent.putExtra("businessId", detail!!.id as Serializable?)
                    intent.putExtra("follower",detail!!.ownerName)
                    intent.putExtra("businessType",1)
                    startActivityForResult(intent, ADD_FOLLOW_RECORD)

                } else {
                    showDefaultMsg("商机信息异常，无法跟进")
                }
            }
        }
    }

    /**
     * Toggles on the extended layout's current visibility. The text and icon are swapped with it,
     * so they always describe the next action. A visibility of INVISIBLE matches neither branch
     * and changes nothing.
     */
    private fun openOrCloseDetail(){
        when(findViewById<RelativeLayout>(R.id.busiExtendLayout).visibility){
            View.VISIBLE->{
                findViewById<TextView>(R.id.tvExtend).text="展开"
                findViewById<ImageView>(R.id.ivExtend).setImageResource(R.drawable.scan_open)
                findViewById<RelativeLayout>(R.id.busiExtendLayout).visibility=View.GONE
            }
            View.GONE->{
                findViewById<TextView>(R.id.tvExtend).text="收起"
                findViewById<ImageView>(R.id.ivExtend).setImageResource(R.drawable.scan_retract)
                findViewById<RelativeLayout>(R.id.busiExtendLayout).visibility=View.VISIBLE
            }
        }

    }

    /**
     * Only a successful add-follow result with data is handled. The new record's sale period
     * replaces the period label.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == ADD_FOLLOW_RECORD && data != null) {
            val followUp: FollowUp? = data.getSerializableExtra("followUp") as FollowUp
            findViewById<TextView>(R.id.busiPeriod).text = followUp?.salePeriod
            // A non-blank owner label overrides the follower name on the returned record.
            if(findViewById<TextView>(R.id.busiOwner).text.trim().isNotEmpty()&&followUp!=null){
                followUp.fllowName = findViewById<TextView>(R.id.busiOwner).text.toString().trim()
            }
            // An existing list gets the new record at index 0, so the newest shows first.
            // Otherwise a fresh one-item list and a new adapter are bound, and the no-data view is
            // hidden.
            if(followRecords!=null&&followRecords!!.size>0){
                followRecords!!.add(0,followUp!!)
                adapter!!.notifyDataSetChanged()
            }else{
                findViewById<RecyclerView>(R.id.busiRecycler).visibility= View.VISIBLE
                findViewById<RelativeLayout>(R.id.busiNoData).visibility=View.GONE
                followRecords=ArrayList()
                followRecords!!.add(followUp!!)
                findViewById<RecyclerView>(R.id.busiRecycler).layoutManager=
                    LinearLayoutManager(this)
                adapter=FollowRecordAdapter(this,followRecords!!)
                findViewById<RecyclerView>(R.id.busiRecycler).adapter=adapter
            }
        }

    }

    /**
     * The back key takes the same route to the car main screen as the return button.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            ARouter.getInstance().build("/Car/main")
                .withString("plateNumber",carNo)
                .withInt("customerId",customerId)
                .withInt("carId",carId)
                .navigation()
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * Sends an empty BaseRequest serialized as JSON. initBusinessTypes builds its body the same
     * way.
     */
    private fun initAdvisers(){
        var request=BaseRequest()
        val jsonStr=Gson().toJson(request)
        val body=FormBody.create(MediaType.parse("application/json; charset=utf-8"),jsonStr)
        mPresenter?.queryAdvisers(body)
    }
    /**
     * Business types are requested on any successful response, even when the adviser list is
     * empty. A failed code ends the loading chain here.
     */
    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        if(data.code==HttpStatus.Success){
            initBusinessTypes()
            if(data.biz.size>0){
                this.employees=data.biz
                advisiors= HashMap()
                var groupNames=ArrayList<String>()
                // Employees with no group go under the fallback group label. Example: A in group
                // X, B with no group, C in X gives the names [X, fallback, X].
                data.biz.forEach {
                    if(it.groupName!=null){
                        groupNames.add(it.groupName!!)
                    }else{
                        groupNames.add("未分组")
                    }
                }
                // The set removes duplicate group names. Example: {X, fallback} yields X→[A, C]
                // and fallback→[B].
                for(item in groupNames.toMutableSet()){
                    var names=ArrayList<String>()
                    data.biz.forEach {
                        if(it.groupName!=null&&item==it.groupName){
                            names.add(it.name!!)
                        }else if(it.groupName==null&&item=="未分组"){
                            names.add(it.name!!)
                        }
                    }
                    if(names.size>0){
                        advisiors!![item]=names
                    }
                }
            }
        }
    }

    private fun initBusinessTypes(){
        var request=BaseRequest()
        val jsonStr=Gson().toJson(request)
        val body=FormBody.create(MediaType.parse("application/json; charset=utf-8"),jsonStr)
        mPresenter?.queryBusinessType(body)
    }

    /**
     * An empty type list keeps the previous value, but the detail is still requested. A failed
     * code stops the chain before the detail request.
     */
    override fun queryBusinessType(data: HttpResult<List<BusinessType>>) {
        if(data.code==HttpStatus.Success){
            if(data.biz.size>0){
                this.businessTypes=data.biz
            }
            initNetDetail()
        }
    }
    /**
     * Uses the intent detail's id, which may be null. The loading dialog is shown before each
     * request, including refreshes from onMessageEvent.
     */
    private fun initNetDetail(){
        val requestStr=Gson().toJson(BusinessDetailDto(detail?.id))
        val body=FormBody.create(MediaType.parse("application/json; charset=utf-8"),requestStr)
        if(dialog!=null){
            dialog!!.show()
        }
        mPresenter?.queryBusinessDetail(body)
    }
    /**
     * Fills the view from the intent's detail only. It does nothing when that detail is null, and
     * queryBusinessDetail then overwrites the type, period and owner from the server copy.
     */
    private fun initLocalDetail() {
        if(detail!=null){
            findViewById<ImageView>(R.id.busiEdit).setOnClickListener(this)
            // Process codes 1 to 5 map to fixed stage labels and null maps to "unknown". Any other
            // code leaves the period label unchanged.
            when(detail!!.process){
                1->findViewById<TextView>(R.id.busiPeriod).text="尚未联系"
                2->findViewById<TextView>(R.id.busiPeriod).text="有兴趣"
                3->findViewById<TextView>(R.id.busiPeriod).text="意向明确"
                4->findViewById<TextView>(R.id.busiPeriod).text="成交"
                5->findViewById<TextView>(R.id.busiPeriod).text="输单"
                null->findViewById<TextView>(R.id.busiPeriod).text="未知"
            }
            // The detail's own plate takes precedence over the plate passed in the intent.
            val plateNo=if (detail!!.carNo!=null) detail!!.carNo else carNo
            findViewById<TextView>(R.id.busiPlate).text=plateNo
            findViewById<TextView>(R.id.busiCustomer).text=detail!!.customerName
            if(detail!!.mobile.isNullOrEmpty()){
                findViewById<TextView>(R.id.busiMobile).text="无手机号"
            }else{
                // Only numbers of 11 to 15 characters are shown. Example: a 10-character number
                // shows the fallback text, and an 11-character one is shown as is.
                if(detail!!.mobile!!.length>15||detail!!.mobile!!.length<11){
                    findViewById<TextView>(R.id.busiMobile).text="无手机号"
                }else{
                    findViewById<TextView>(R.id.busiMobile).text=detail!!.mobile
                }

            }
            findViewById<TextView>(R.id.busiModel).text=detail!!.carModel
            if(detail!!.type.isNullOrEmpty()){
                findViewById<TextView>(R.id.busiType).text="未知"
            }else{
                if(businessTypes!=null&&businessTypes!!.size>0){
                    // the first type whose id matches the business type wins
                    for(item in businessTypes!!) {
                        // Type ids are compared as trimmed strings, so id 3 matches a type of " 3
                        // ".
                        val typeStr=item.id.toString().trim()
                        if(typeStr==detail!!.type?.trim()){
                            findViewById<TextView>(R.id.busiType).text=item.name
                            break
                        }
                    }
                }

            }
            findViewById<TextView>(R.id.busiType).text="车况商机"
            findViewById<TextView>(R.id.busiPreOrderTime).text=detail!!.estimatePayTime
            findViewById<TextView>(R.id.busiNextFollowTime).text=detail!!.nextFollowupTime
            // With records, a new adapter over the shared list is bound. Later inserts in
            // onActivityResult mutate the same list and only notify.
            if(followRecords!=null&&followRecords!!.size>0){
                findViewById<RecyclerView>(R.id.busiRecycler).visibility= View.VISIBLE
                findViewById<RelativeLayout>(R.id.busiNoData).visibility=View.GONE
                findViewById<RecyclerView>(R.id.busiRecycler).layoutManager=
                    LinearLayoutManager(this)
                adapter=FollowRecordAdapter(this,followRecords!!)
                findViewById<RecyclerView>(R.id.busiRecycler).adapter=adapter
            }else{
                findViewById<RecyclerView>(R.id.busiRecycler).visibility= View.VISIBLE
                findViewById<RelativeLayout>(R.id.busiNoData).visibility=View.GONE
            }
            // A missing or empty owner name leaves the owner text as it is.
            if(!detail!!.ownerName.isNullOrEmpty()){
                findViewById<TextView>(R.id.busiOwner).text=detail!!.ownerName
            }
            if(detail?.checkTypeId!=null){
                // Builds an HTML fragment. Example: part "Brake" with type 4 gives a black "Brake"
                // span followed by a red suffix. Type 2 adds an orange suffix instead, and other
                // types add no suffix.
                var infoStr=StringBuffer()
                if(!detail?.checkPart.isNullOrEmpty()){
                    infoStr.append("<font color=\"#000000\">${detail?.checkPart}</font>")
                }
                when(detail?.checkTypeId){
                    2->
                        infoStr.append("<font color=\"#F27632\">(下次保养)</font>")
                    4->
                        infoStr.append("<font color=\"#FF0000\">(急需处理)</font>")
                }
                findViewById<TextView>(R.id.busiProduct).text=Html.fromHtml(infoStr.toString())
            }
            // Opening the hybrid report needs both orderId and reportId. If either is null, a tap
            // does nothing.
            findViewById<TextView>(R.id.carMenu).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if(detail?.orderId!=null){
                        if(detail?.reportId!=null){
                            ARouter.getInstance().build("/Hybrid/HybridActivity")
                                .withInt("orderId",detail?.orderId!!)
                                .withInt("reportId",detail?.reportId!!)
                                .navigation()
                        }
                    }
                }
            })
            // Each check field below overwrites its label only when it has a value, so empty
            // values keep the layout's default text.
            if(!detail?.checkOperate.isNullOrEmpty()){
                findViewById<TextView>(R.id.busiChecker).text=detail?.checkOperate
            }
            if(detail?.checkMileage!=null){
                // Mileage is shown with a "KM" suffix, for example 12000 becomes "12000KM".
                findViewById<TextView>(R.id.busiCheckMileage).text="${detail?.checkMileage}KM"
            }
            if(!detail?.checkTime.isNullOrEmpty()){
                findViewById<TextView>(R.id.busiCheckTime).text=detail?.checkTime
            }
            if(!detail?.checkName.isNullOrEmpty()){
                findViewById<TextView>(R.id.busiCheckName).text=detail?.checkName
            }
            if(!detail?.nextFollowupTime.isNullOrEmpty()){
                findViewById<TextView>(R.id.busiNextFollowTime).text=detail!!.nextFollowupTime
            }
        }

    }

    /**
     * Refreshes only the detail. The adviser and type lists loaded earlier are reused.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if(event.message=="UpdateBusiness"){
            initNetDetail()
        }
    }

    /**
     * The dialog is dismissed on every response, even a failed one. Local fields are drawn first
     * so that the server values below can override them.
     */
    override fun queryBusinessDetail(data: HttpResult<BusinessDetailResultDto>) {
        dialog?.dismiss()
        if(data.code==HttpStatus.Success){
            initLocalDetail()
            if(data.biz!=null){
                this.netDetail=data.biz
                findViewById<TextView>(R.id.busiType).text="车况商机"
                // Only server process codes 1 to 3 override the local period text, and code 1 also
                // sets a fixed text color. Other codes keep the label initLocalDetail set.
                if(netDetail.process!=null){
                    if(netDetail.process==1){
                        findViewById<TextView>(R.id.busiPeriod).text="尚未联系"
                        findViewById<TextView>(R.id.busiPeriod).setTextColor(Color.parseColor("#F27632"))
                    }else if(netDetail.process==2){
                        findViewById<TextView>(R.id.busiPeriod).text="有兴趣"
                    }else if(netDetail.process==3){
                        findViewById<TextView>(R.id.busiPeriod).text="意向明确"
                    }
                }
                // Owner ids are matched against the loaded employees without breaking out of the
                // loop, so the last match wins. A null employee list matches nothing and keeps the
                // local owner name.
                if(netDetail.ownerId!=null){
                    for(item in employees.orEmpty()){
                        if(netDetail.ownerId==item.id){
                            findViewById<TextView>(R.id.busiOwner).text=item.name
                        }
                    }
                }
            }
        }

    }
}
