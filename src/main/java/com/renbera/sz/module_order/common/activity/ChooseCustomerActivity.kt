/*
 * Lets the user find a customer by typing a keyword or scanning a licence plate, then either
 * returns the choice to the caller or opens the next order screen. Each edit restarts a timer on
 * handler, which runs delayPostRun into searchByFilter; that resets mData and index and asks the
 * presenter for page 1, and the load-more listener asks for later pages with the current index.
 * Replies arrive in queryCustomerSuccess or queryCustomerFailure, which append to mData, the list
 * CustomerAdapter also holds, and advance index. When byScan is set, the first result (or its
 * absence) picks the route from chooseFrom, from and isOrder, and Key_CreateCustomer decides
 * whether customer creation is offered.
 */
package com.renbera.sz.module_order.common.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PlateInfo
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.VipCustomerDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.common.adapter.CustomerAdapter
import com.renbera.sz.module_order.common.mvp.contract.CustomerContract
import com.renbera.sz.module_order.common.mvp.presenter.CustomerPresenter
import com.renbera.sz.module_order.pick.activity.PickOrderActivity
import com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity
import com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity
import com.renbera.sz.module_order.wash.activity.WashActivity
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import kotlinx.android.synthetic.main.activity_choose_customer.*

import okhttp3.FormBody
import okhttp3.MediaType

class ChooseCustomerActivity : BaseMvpActivity<CustomerContract.View, CustomerContract.Presenter>(), CustomerContract.View {
    /**
     * Delegated to Preference under this key with default true; when true the create-customer
     * entries are shown and a missed scan opens the create screen, when false they are hidden, the
     * cancel button is shown and a missed scan only shows a message.
     */
    internal var Key_CreateCustomer by Preference("Key_CreateCustomer",true)

    override fun createPresenter(): CustomerContract.Presenter = CustomerPresenter()

    override fun attachLayoutRes(): Int {
        return R.layout.activity_choose_customer
    }

    private var plateInfo :PlateInfo?= null
    /*
        来源页面
    */
    var from = 0
    /*
        选择客户的来源页面，未传时取 from 的值
     */
    var chooseFrom = 0
    /*
        是否通过扫描车牌查询
     */
    var byScan = false
    /**
     * Next page number to request: reset to 1 by a new keyword or a list refresh and raised by one
     * after each reply with a success code, so once page 1 arrives the load-more listener asks for
     * page 2.
     */
    private var index = 1
    var customProcess: CustomProgress? = null
    /**
     * Stored through Preference; for chooseFrom 4 and 5 it receives the first result's carNo
     * before the pick or wash screen is opened with no extras.
     */
    internal var TEMP_CAR_NO by Preference("TEMP_CAR_NO", "")
    /**
     * The same instance is handed to CustomerAdapter in initData, so it is only changed in place
     * with clear or addAll, each followed by notifyDataSetChanged.
     */
    var mData: MutableList<VipCustomerResultDto>? = null
    private var adapter: CustomerAdapter? = null
    private var dialog: LoadingDialog? = null
    /**
     * Read from the "isOrder" extra; when a scan finds a customer, true opens the next screen and
     * false returns the customer to the caller.
     */
    internal var isOrder = false
    /**
     * Remembers that Glide requests were paused by a drag or fling, so they are resumed only when
     * scrolling stops after such a pause.
     */
    private var sIsScrolling = false
    /**
     * Read only for OrderTimeActivity.CREATE results: true opens a booking screen for the new car,
     * false returns the car to the caller.
     */
    var AddNewSynthesize:Boolean = false

    /**
     * The same Runnable instance is both posted and removed, which is what lets removeCallbacks
     * cancel a pending search.
     */
    private var delayPostRun: Runnable? = Runnable { searchByFilter() }
    /**
     * Text before the latest edit; searchByFilter skips the request when the trimmed text still
     * equals it, for example after a trailing space turns "ab" into "ab ".
     */
    private var lastKeyWord: String = ""
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * delayed searches run on that thread and may touch views.
     */
    private var handler: Handler = Handler()

    @SuppressLint("CheckResult")
    override fun start() {
        // Done on the keyboard cancels any pending delayed search and searches at once; returning
        // false leaves the default IME handling in place.
        queryContent.setOnEditorActionListener { _, actionId, _ ->
            when(actionId){
                EditorInfo.IME_ACTION_DONE -> {
                    handler.removeCallbacks(delayPostRun)
                    searchByFilter()
                }
            }
            false
        }

        queryContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Captured before each edit so searchByFilter can tell whether the trimmed text
                // really changed.
                lastKeyWord = s.toString().trim()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit cancels the pending run and restarts an 800 ms wait, so typing "abc"
            // quickly sends one query for "abc" instead of three.
            override fun afterTextChanged(s: Editable?) {
                if (delayPostRun != null) {
                    handler.removeCallbacks(delayPostRun)
                }
                handler.postDelayed(delayPostRun,800)
            }
        })

        // Same visibility rule as in resetView and searchByFilter; a change here has to be
        // repeated there.
        if(Key_CreateCustomer){
            newCustomerTitle.visibility = View.VISIBLE
            newCustomer.visibility = View.VISIBLE
        }else {
            newCustomerTitle.visibility = View.GONE
            newCustomer.visibility = View.GONE
            queryCancel.visibility = View.VISIBLE//取消按钮
        }

        // Opens the create screen with the current routing values so it can carry on the same
        // flow; nothing happens while offline.
        newCustomer.setOnClickListener {
            if(!NetWorkUtil.isConnected()){
                showToast( "网络无法连接")
                return@setOnClickListener
            }
            //新增客户
            ARouter.getInstance().build("/Car/CreateOrEdit")
                .withInt("from",from)
                .withInt("chooseFrom",chooseFrom)
                .withBoolean("isOrder",isOrder)
                .navigation()
        }
        newCustomerTitle.setOnClickListener(CreateCustomerClickListener(this))
    }

    override fun initView() {
        super.initView()
        cusReturn.setOnClickListener(FinishClickListener(this))//返回键
        customProcess = CustomProgress(this)
        cusTitle.text = "选择客户"
        cusRecycler.visibility = View.GONE
        cusLayout.visibility = View.VISIBLE
        queryEmpty.visibility = View.GONE
        // The dialog is built here but shown only for plate scans; later code dereferences it with
        // !!, so it must exist before any reply arrives.
        dialog = LoadingDialog.showDialog(this, "正在查询...", false)
    }

    /**
     * Returns to the first state: list hidden, search layout shown, creation entries or cancel
     * button set by Key_CreateCustomer.
     */
    private fun resetView (){
        cusRecycler.visibility = View.GONE
        cusLayout.visibility = View.VISIBLE
        if(Key_CreateCustomer){
            newCustomerTitle.visibility = View.VISIBLE
            newCustomer.visibility = View.VISIBLE
        }else {
            newCustomerTitle.visibility = View.GONE
            newCustomer.visibility = View.GONE
            queryCancel.visibility = View.VISIBLE//取消按钮
        }
    }

    override fun initData() {
        super.initData()
        // Extras are read before the fallback below, which copies from into chooseFrom when no
        // chooseFrom was passed.
        chooseFrom = intent.getIntExtra("chooseFrom",0)
        isOrder = intent.getBooleanExtra("isOrder",false)
        from = intent.getIntExtra("from",0)
        //chooseFrom == 0 说明没有带上值,将from值赋值给chooseFrom
        if(chooseFrom == 0)
            chooseFrom = from

        mData = arrayListOf()
        // The plate scan returns under request code 4097 (0x1001), handled in onActivityResult.
        cusScan.setOnClickListener(ChooseCustomerActivityInitData1(this)) //扫一扫
        cusBigScan.setOnClickListener(ChooseCustomerActivityInitData2(this)) //扫码
        // The load-more footer and listener are attached before the adapter, so reaching the end
        // of the list triggers mLoadMoreListener.
        cusRecycler.layoutManager = LinearLayoutManager(this)
        val loadMoreView = LoadMoreView(this@ChooseCustomerActivity)
        cusRecycler.addFooterView(loadMoreView)
        cusRecycler.setLoadMoreView(loadMoreView)
        cusRecycler.setLoadMoreListener(mLoadMoreListener)
        adapter = CustomerAdapter(this@ChooseCustomerActivity, mData!!)
        cusRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState) //滚动状态改变
                when (newState) {
                    // Image loading is paused while the list moves, to keep scrolling smooth.
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        sIsScrolling = true
                        Glide.with(this@ChooseCustomerActivity).pauseRequests()
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (sIsScrolling) {
                            Glide.with(this@ChooseCustomerActivity).resumeRequests()
                        }
                        sIsScrolling = false
                    }
                }
            }
        })
        cusRecycler.adapter = adapter
        // Marks the list as not empty with more to load, so the footer can start paging.
        cusRecycler.loadMoreFinish(false, true)
        adapter!!.setChooseCustomerListener(CustomerChooseHandler(this))
    }

    /**
     * Requests page index for the current trimmed text; index was already raised by the previous
     * successful reply, so a page is not fetched twice. While offline it only shows a toast.
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        if(!NetWorkUtil.isConnected()){
            showToast( "网络无法连接")
            return@LoadMoreListener
        }

        val dto = VipCustomerDto(queryContent.text.toString().trim(), index)
        val json = Gson().toJson(dto) //模型序列化json
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json) //json字符串封到body对象中
        mPresenter?.queryChooseCustomer(body)

    }

    override fun  onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored for every request code.
        if(data == null || resultCode != RESULT_OK)
            return

        when (requestCode){
            GlobalKey.MAIN_SCAN_PLATE -> {
                if(!NetWorkUtil.isConnected()){
                    showToast( "网络无法连接")
                    return
                }

                // The scan returns a PlateInfo under "result"; its plateNumber is searched as page
                // 1, and plateInfo is kept for the create route used when no customer matches.
                plateInfo = data.getSerializableExtra("result") as PlateInfo
                val dto = VipCustomerDto(plateInfo!!.plateNumber, 1)
                val json = Gson().toJson(dto)
                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                dialog!!.show()
                mPresenter?.queryChooseCustomer(body)
            }
            // Result from the create screen carrying carNo and customerId; this activity finishes
            // after either branch.
            OrderTimeActivity.CREATE -> {
                if (AddNewSynthesize){
                    // from 8 opens RapidOrderTimeActivity, any other value opens
                    // OrderTimeActivity, both with the new carNo and customerId.
                    if (from == 8) {//快速预约
                        startActivity(
                            Intent(
                                this@ChooseCustomerActivity,
                                RapidOrderTimeActivity::class.java
                            )
                                .putExtra("carNo", data.getStringExtra("carNo"))
                                .putExtra("customerId", data.getIntExtra("customerId", 0))
                        )
                    } else {
                        val intent = Intent(
                            this@ChooseCustomerActivity,
                            OrderTimeActivity::class.java
                        )
                        startActivity(intent.putExtra("carNo", data.getStringExtra("carNo")).putExtra("customerId", data.getIntExtra("customerId", 0)))
                    }

                }else{
                    val intent = Intent()
                    intent.putExtra("carNo", data.getStringExtra("carNo"))
                    intent.putExtra("customerId", data.getIntExtra("customerId", 0))
                    setResult(RESULT_OK, intent)
                }
                finish()
            }
        }

    }

    /**
     * On a success code with rows, the rows are appended and, in scan mode, the first one decides
     * the route; with no rows or a failing code, scan mode turns to the create route and normal
     * mode shows the empty view or ends paging.
     */
    override fun queryCustomerSuccess(data: HttpResult<List<VipCustomerResultDto>>) {
        dialog!!.dismiss()

        if(data.code == HttpStatus.Success){
            if(data.biz != null && data.biz!!.size > 0){
                cusRecycler.visibility = View.VISIBLE
                queryEmpty.visibility = View.GONE
                mData!!.addAll(data.biz!!)
                adapter!!.notifyDataSetChanged()
                cusRecycler.loadMoreFinish(false, true)
                // In scan mode only the first result is used; outside it the rows just stay in the
                // list for the user to pick.
                if(byScan){
                    if (isOrder){
                        if (mData!![0] != null){
                            // chooseFrom 1 and 2 pass the whole customer as "customerInfo", 3 and
                            // 8 pass only carNo, 4 and 5 store carNo in TEMP_CAR_NO; any other
                            // value leaves the list shown.
                            when (chooseFrom){
                                1 -> {
                                    val intent = Intent(this@ChooseCustomerActivity, PickOrderActivity::class.java)
                                    intent.putExtra("customerInfo", mData!![0])
                                    startActivity(intent)
                                    finish()
                                }

                                2 -> {
                                    //洗车处
                                    val intent = Intent(this@ChooseCustomerActivity, WashActivity::class.java)
                                    intent.putExtra("customerInfo", mData!![0])
                                    startActivity(intent)
                                    finish()
                                }

                                3 -> {
                                    //预约时间
                                    val intent = Intent(this@ChooseCustomerActivity, OrderTimeActivity::class.java)
                                    intent.putExtra("carNo", mData!![0].carNo)
                                    startActivity(intent)
                                    finish()
                                }

                                4 -> {
                                    //领取处选择列表
                                    TEMP_CAR_NO = mData!![0].carNo!!
                                    startActivity(Intent(this@ChooseCustomerActivity, PickOrderActivity::class.java))
                                    finish()
                                }
                                5 ->{
                                    //洗车处
                                    TEMP_CAR_NO = mData!![0].carNo!!
                                    startActivity(Intent(this@ChooseCustomerActivity, WashActivity::class.java))
                                    finish()
                                }

                                //快速预约
                                8 -> {
                                    val intent = Intent(this@ChooseCustomerActivity, RapidOrderTimeActivity::class.java)
                                    intent.putExtra("carNo", mData!![0].carNo)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }
                    }else{
                        // For a caller awaiting a result, chooseFrom 4 or 5 gets the whole
                        // customer and every other value gets only carNo.
                        if(chooseFrom == 4 || chooseFrom == 5){
                            if (mData!![0] != null){
                                val intent = Intent()
                                intent.putExtra("customerInfo", mData!![0])

                                setResult(RESULT_OK, intent)
                                finish()
                            }
                        }else {
                            if (mData!![0] != null) {
                                if (!mData!![0].carNo.isNullOrEmpty()) {
                                    val intent = Intent()
                                    intent.putExtra("carNo", mData!![0].carNo)
                                    setResult(RESULT_OK, intent)
                                    finish()
                                } else {
                                    //客户车辆信息若未完善，则无法进行操作
                                    customProcess?.show("该客户车辆信息未完善，请先完善车辆信息",
                                        DismissProgressClickListener(this),
                                        //完善车辆信息
                                        NoPlateCarEditClickListener(this),
                                        false, null)
                                }
                            }
                        }
                    }
                }
            } else {
                // A scanned plate with no match: from 0 or 4 to 8 opens the create screen filled
                // with the scanned plate when creation is allowed, otherwise shows a message;
                // other from values do nothing further.
                if(byScan){
                    when(from){
                        0 -> {
                            if(Key_CreateCustomer) {
                                //新增客户
                                ARouter.getInstance().build("/Car/CreateOrEdit")
                                    .withString("plateNumber", plateInfo!!.plateNumber)
                                    .withInt("from", from)
                                    .navigation()
                                finish()
                            }else{
                                showMsg("客户不存在,但当前用户无权创建客户")
                            }
                        }
                        in 4..8 -> {
                            if(Key_CreateCustomer) {
                                //新增客户
                                ARouter.getInstance().build("/Car/CreateOrEdit")
                                    .withString("plateNumber", plateInfo!!.plateNumber)
                                    .withInt("from", from)
                                    .navigation()
                                finish()
                            }else{
                                showMsg("客户不存在,但当前用户无权创建客户")
                            }
                        }
                    }
                }else{
                    // An empty first page shows the empty view; an empty later page tells the
                    // footer there is no more data.
                    if (index <= 1) {
                        cusRecycler.visibility = View.GONE
                        queryEmpty.visibility = View.VISIBLE
                    } else {
                        cusRecycler.loadMoreFinish(true, false)
                    }

                }
            }
            // Raised for every reply with a success code, empty ones included; after an empty page
            // 3, index becomes 4.
            index++
        }else{
            // A non-success code is handled like an empty result, but index is not raised, so the
            // next load-more asks for the same page.
            if(byScan){
                when(from){
                    0 -> {
                        if(Key_CreateCustomer) {
                            //新增客户
                            ARouter.getInstance().build("/Car/CreateOrEdit")
                                .withString("plateNumber", plateInfo!!.plateNumber)
                                .withInt("from", from)
                                .navigation()
                            finish()
                        }else{
                            showMsg("客户不存在,但当前用户无权创建客户")
                        }
                    }
                    in 4..8 -> {
                        if(Key_CreateCustomer) {
                            //新增客户
                            ARouter.getInstance().build("/Car/CreateOrEdit")
                                .withString("plateNumber", plateInfo!!.plateNumber)
                                .withInt("from", from)
                                .navigation()
                            finish()
                        }else{
                            showMsg("客户不存在,但当前用户无权创建客户")
                        }
                    }
                }
            }else{
                if (index <= 1) {
                    cusRecycler.visibility = View.GONE
                    queryEmpty.visibility = View.VISIBLE
                } else {
                    cusRecycler.loadMoreFinish(true, false)
                }

            }
        }
    }

    /**
     * Shows the server message or a generic one; beyond page 1 the rows already loaded stay
     * visible and paging stops.
     */
    override fun queryCustomerFailure(data: HttpResult<List<VipCustomerResultDto>>) {
        if(dialog!!.isShowing) dialog!!.dismiss()
        if(!data.msg.isNullOrEmpty()) showMsg(data.msg) else {
            showMsg("查询失败")
        }

        if (index <= 1) {
            cusRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
        } else {
            cusRecycler.visibility = View.VISIBLE
            queryEmpty.visibility = View.GONE
            cusRecycler.loadMoreFinish(true, false)
        }
    }

    /**
     * Unlike the failure callback, this hides the list even when pages were already loaded.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if(dialog!!.isShowing) dialog!!.dismiss()
        cusRecycler.visibility = View.GONE
        queryEmpty.visibility = View.VISIBLE
    }

    /**
     * Runs from the delayed task or the Done key; a non-empty changed keyword starts a fresh
     * page-1 search, an empty box clears everything without a request.
     */
    private fun searchByFilter() {
        cusRecycler.visibility = View.VISIBLE

        if(Key_CreateCustomer){
            newCustomerTitle.visibility = View.VISIBLE
            newCustomer.visibility = View.VISIBLE
        }else {
            newCustomerTitle.visibility = View.GONE
            newCustomer.visibility = View.GONE
            queryCancel.visibility = View.VISIBLE//取消按钮
        }

        if (queryContent.text.toString().trim().isNotEmpty()) {
            if(lastKeyWord != queryContent.text.toString().trim()){
                // A new keyword clears the rows, restarts paging at 1 and leaves scan mode, so
                // results only fill the list and trigger no routing.
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                index = 1
                byScan = false
                if(!NetWorkUtil.isConnected()){
                    showToast( "网络无法连接")
                    return
                }

                val dto = VipCustomerDto(queryContent.text.toString().trim(), 1)
                val json = Gson().toJson(dto) //模型序列化json
                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json) //json字符串封到body对象中
                mPresenter?.queryChooseCustomer(body)
            }
        } else {
            // An empty box leaves scan mode, drops all rows and resets paging without a request.
            byScan = false
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            if(Key_CreateCustomer){
                newCustomer.visibility = View.VISIBLE
            }else {
                newCustomer.visibility = View.GONE
            }
            // resetView, called next, shows queryCancel again when Key_CreateCustomer is false, so
            // it ends up hidden only when creation is allowed.
            queryCancel.visibility = View.GONE
            resetView()
            index = 1
        }
    }

    /**
     * Other screens can close this one or ask for a reload; a reload restarts at page 1 for the
     * current trimmed text, even when that text is empty.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if("FinishChooseCustomerActivity" == event.message){
            finish()
        }else if("UpdateCustomerLists" == event.message){
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            byScan = false

            val dto = VipCustomerDto(queryContent.text.toString().trim(), index)
            val json = Gson().toJson(dto) //模型序列化json
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json) //json字符串封到body对象中
            mPresenter?.queryChooseCustomer(body)
        }
    }

    override fun onDestroy() {
        // Drops any pending delayed search so it cannot run against views after the activity is
        // destroyed.
        handler.removeCallbacks(delayPostRun)
        super.onDestroy()
    }
}
