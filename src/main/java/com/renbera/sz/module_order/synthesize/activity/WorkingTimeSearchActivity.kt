/*
 * Lets the user search labour items by keyword, pick them with quantities, and return the picked
 * list to the calling screen. Typed text goes through a debounced subject into a JSON request to
 * the presenter, and the presenter's callbacks fill the result list and drive its paging. Picked
 * items live in windowList and appear both in the result list and in a bottom popup list. A
 * quantity change in either list edits the same item object, notifies the other adapter and
 * recalculates the totals on a bar added straight to the window manager. Commit, or a result from
 * the new-item screen, puts a list into the intent and finishes.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.utils.KeyBoardUtil
import com.renbera.sz.baselibs.utils.SoftKeyBoardListener
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.MealWorkingTimeSearchRequestDto
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.ServiceLabourProjecResultDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.bean.WorkingTimeRequestData
import com.renbera.sz.module_order.synthesize.adapter.WindowWorkingTimeAdapter
import com.renbera.sz.module_order.synthesize.adapter.WorkingTimeSearchAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.WorkingTimeSearchContact
import com.renbera.sz.module_order.synthesize.mvp.presenter.WorkingTimeSearchPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.Serializable
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_working_time_search.*

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Implements the presenter's view callbacks and handles clicks on the bottom bar, popup and
 * new-item button.
 */
class WorkingTimeSearchActivity : BaseMvpActivity<WorkingTimeSearchContact.View, WorkingTimeSearchContact.Presenter>(),WorkingTimeSearchContact.View,View.OnClickListener{
    override fun createPresenter(): WorkingTimeSearchContact.Presenter {
        return WorkingTimeSearchPresenter()
    }
    override fun attachLayoutRes(): Int {
        return R.layout.activity_working_time_search
    }
    override fun start() {

    }
    /**
     * Adapter for search results; its rows are the same objects placed in windowList, so indexOf
     * on one list finds the item's row in the other.
     */
    private var rightAdapter:WorkingTimeSearchAdapter? = null
    /**
     * Page last loaded for the current keyword; reset to 1 by each new search and raised only when
     * a further page returns items.
     */
    private var pageIndex = 1
    /**
     * True while paging, false after a new search; decides whether errors fail the load-more
     * footer or go to the base error display.
     */
    private var isLoadMore = false
    private var searchKey = ""
    /**
     * Receives every text change; subscribe holds the debounced subscription that onDestroy
     * disposes.
     */
    private var publishSubject: PublishSubject<String>? = null
    private var subscribe:Disposable?  = null
    //是否单选
    private var isOnly = false
    /**
     * Row in the result list clicked last, or -1 for none; reset to -1 when a new first page
     * arrives, so single-choice mode never clears a row from an older list.
     */
    private var currentClickPosition = -1
    /**
     * Defaults to 0 when the caller passes none; sent with each search and passed on to the
     * new-item screen.
     */
    private var orderId = 0

    override fun initView() {
        super.initView()

        isOnly = intent.getBooleanExtra("isOnly",false)
        orderId = intent.getIntExtra("orderId",0)
        // The extra must be present, because the non-null cast throws when it is absent.
        memberMealDtos = intent.getSerializableExtra("meal") as ArrayList<MemberMealDto>

        orderTitle.text = "选择工时"
        val mOrderMenu = findViewById<TextView>(R.id.orderMenu)
        mOrderMenu.visibility = View.GONE
        orderReturn.setOnClickListener {
            KeyBoardUtil.closeKeyBord(working_time_search_edit,this)
            finish()
        }
        // Hides the bottom bar while the soft keyboard is up; bottomLayout is null until
        // initPopupView runs from initData, hence the ?. calls.
        SoftKeyBoardListener.setListener(this, object: SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                bottomLayout?.visibility = View.GONE
            }

            override fun keyBoardHide(height: Int) {
                bottomLayout?.visibility = View.VISIBLE
            }
        })

    }

    override fun initData() {
        // initAll creates the result adapter and search pipeline first, then initPopupView builds
        // the bar and popup whose listeners reach that adapter.
        initAll()
        initPopupView()
    }
    private var bottomLayout:View? = null
    private var totalPriceText: TextView? = null
    private var gooNumberText:TextView? = null
    private var popupWindowDialog:PopupWindowDialog? = null
    private var popupView:View? = null
    private var memberMealDtos:ArrayList<MemberMealDto>? = null
    /**
     * Collects the vipPackageTemplateId of each passed meal; returns an empty list when there are
     * none.
     */
    private fun getAllMealId():List<Int>{
        val mealIds = arrayListOf<Int>()
        memberMealDtos?.let {
            if(it.size>0){
                it.forEach{dto ->
                    mealIds.add(dto.vipPackageTemplateId)
                }
            }
        }
        return mealIds

    }

    /**
     * The bar is added through WindowManager at the bottom, full width, not focusable, so it
     * floats over the activity without taking key input from the search field. The popup view
     * holds the picked list and is shown when the cart area is tapped.
     */
    private fun initPopupView(){
        val wm:WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val lp:WindowManager.LayoutParams = WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT)
        lp.gravity = Gravity.BOTTOM
        bottomLayout = View.inflate(this,R.layout.layout_bottom_car,null)
        val layout_car = bottomLayout?.findViewById<FrameLayout>(R.id.layout_car)
        totalPriceText = bottomLayout?.findViewById(R.id.window_total_price)
        gooNumberText = bottomLayout?.findViewById(R.id.window_good_number)
        val commitText = bottomLayout?.findViewById<TextView>(R.id.window_commit)
        popupWindowDialog = PopupWindowDialog(R.style.order_popup_animStyle,true, PopupWindowDialog.ShowStyle.DOWM,
                this,
                null)
        //底部弹窗
        popupView = View.inflate(this, R.layout.layout_member_popup, null)
        val clearText = popupView?.findViewById<TextView>(R.id.window_popup_clear)
        val detailRecyclerView = popupView?.findViewById<RecyclerView>(R.id.window_popup_recyclerView)
        // Pairs with removeViewImmediate in onDestroy; the view stays attached to the window
        // manager until then.
        wm.addView(bottomLayout,lp)

        layout_car?.setOnClickListener(this)
        clearText?.setOnClickListener(this)
        commitText?.setOnClickListener(this)
        var working_time_new = findViewById<TextView>(R.id.working_time_new)
        working_time_new?.setOnClickListener(this)

        // The popup adapter is built on windowList; flatData edits windowList and then sends the
        // matching notify call.
        windowPartsAdapter = WindowWorkingTimeAdapter(R.layout.item_window_working_time,windowList)
        detailRecyclerView?.adapter = windowPartsAdapter
        //添加条目中子控件的id，需要点击的
        windowPartsAdapter?.addChildClickViewIds(R.id.operation_minus,R.id.opertion_add)
        windowPartsAdapter?.setNumberEditListener(object :WindowWorkingTimeAdapter.NumberEditListener{
            // Called when a quantity is typed in a popup row; the same object's row in the result
            // list is refreshed with the position as payload, then totals are recomputed.
            override fun numberEdit(position: Int) {
                if(position<0) return
                val selectData = windowPartsAdapter?.data?.get(position) as WorkingTimeDto
                rightAdapter?.let {
                    it.data?.let {list->
                        val index = list.indexOf(selectData)
                        rightAdapter?.notifyItemChanged(index,position)
                    }
                }
                calculateTotalPrice()

            }
        })
        windowPartsAdapter?.setOnItemChildClickListener{adapter, view, i ->
            val selectData = adapter.data[i] as WorkingTimeDto
            when(view.id){
                R.id.operation_minus->{
                    // Quantity never drops below 1 here: 3 becomes 2, 1 stays 1 and skips the
                    // total update. number must be non-null.
                    if (selectData.number!!.compareTo(BigDecimal.ONE) <= 0) return@setOnItemChildClickListener
                    selectData.number = selectData.number!!.subtract(BigDecimal(1))
                    windowPartsAdapter?.notifyItemChanged(i,i)
                    rightAdapter?.let {
                        it.data?.let {list->
                            val index = list.indexOf(selectData)
                            rightAdapter?.notifyItemChanged(index,i)
                        }
                    }
                }
                R.id.opertion_add->{
                    selectData.number = selectData.number!!.add(BigDecimal(1))
                    windowPartsAdapter?.notifyItemChanged(i,i)
                    rightAdapter?.let {
                        it.data?.let {list->
                            val index = list.indexOf(selectData)
                            rightAdapter?.notifyItemChanged(index,i)
                        }
                    }
                }
            }
            calculateTotalPrice()
        }
    }
    /**
     * Sums over selected entries of windowList only. Example: price 30 × 2 plus price 15 × 1 gives
     * total 75 and count 3. A null price is written back to the item as zero before multiplying.
     */
    private fun calculateTotalPrice(){
        var totalPrice = BigDecimal.ZERO
        var goodNumber = BigDecimal.ZERO
        windowList.forEach {
            if(it.isSelect){
                goodNumber = goodNumber.add(it.number)
                if(it.price == null) it.price = BigDecimal.ZERO
                totalPrice = totalPrice.add(it.price?.multiply(it.number))
            }
        }
        //设置数量和价格
        setNumberAndPrice(totalPrice,goodNumber)
    }
    private fun setNumberAndPrice(totalPrice:BigDecimal,goodNumber:BigDecimal){
        totalPriceText?.text = totalPrice.toString()
        // The count badge is hidden when the count is zero.
        if(goodNumber.compareTo(BigDecimal.ZERO) > 0){
            gooNumberText?.visibility = View.VISIBLE
            gooNumberText?.text = goodNumber.toString()
        }else{
            gooNumberText?.visibility = View.GONE
        }
    }

    private var windowPartsAdapter:WindowWorkingTimeAdapter? = null
    private var windowList:ArrayList<WorkingTimeDto> = arrayListOf()


    /**
     * Hides the old results until a reply arrives, resets paging to page 1 and remembers the
     * keyword for later pages. The body is the request object serialized by Gson as JSON.
     */
    private fun requestDataFromId(keyWord:String){
        var detailRecyclerView = findViewById<RecyclerView>(R.id.working_time_search_recyclerView)
        detailRecyclerView.visibility = View.GONE
        pageIndex = 1
        isLoadMore = false
        searchKey = keyWord
        val carIds  = MealWorkingTimeSearchRequestDto(keyWord,1,0,orderId,0, arrayListOf())
        val reqeustBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(carIds))
        // The reply arrives in serviceProjectSuccess or serviceProjectFail.
        mPresenter?.getServiceProjectList(reqeustBody)

    }
    private fun initAll(){
        rightAdapter = WorkingTimeSearchAdapter(R.layout.item_working_time_right, arrayListOf())
        working_time_search_recyclerView?.adapter = rightAdapter
        initRightOnItemChildClick()
        initSearch()
    }
    /**
     * Typing "ab" quickly pushes two values, but debounce emits only "ab" after 500 ms of quiet.
     * Empty text is filtered out, so clearing the field keeps the last results. Results are
     * observed on the main thread because requestDataFromId touches views.
     */
    private fun initSearch(){
        publishSubject = PublishSubject.create<String>()
        working_time_search_edit.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                publishSubject?.onNext(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        subscribe = publishSubject?.debounce(500,TimeUnit.MILLISECONDS)
                ?.filter {
                    it.length>0
                }
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe{
            requestDataFromId(it)
        }

    }
    /**
     * Row taps toggle selection; minus and plus change the quantity and refresh the same item in
     * the popup list.
     */
    private fun initRightOnItemChildClick(){
        rightAdapter?.addChildClickViewIds(R.id.item_working_time_right_layout,R.id.operation_minus,R.id.opertion_add)
        // Called when a quantity is typed in a result row; refreshes that object's popup row and
        // the totals.
        rightAdapter?.setNumberEditListener(object :WorkingTimeSearchAdapter.NumberEditListener{
            override fun numberEdit(position: Int) {
                if(position<0) return
                val selectData = rightAdapter?.data?.get(position) as WorkingTimeDto
                windowPartsAdapter?.let {
                    it.notifyItemChanged(windowList.indexOf(selectData),position)
                }
                calculateTotalPrice()
            }
        })
        rightAdapter?.setOnItemChildClickListener{adapter, view, i ->
            val selectData = adapter.data[i] as WorkingTimeDto
            when(view.id){
                R.id.item_working_time_right_layout->{
                    // In single-choice mode, tapping a different row first clears the earlier
                    // row's selection and quantity; tapping the same row just toggles it.
                    if(isOnly&&currentClickPosition != -1&&currentClickPosition != i){
                        //如果是单选的话，先把之前的选中状态取消
                        val oldData = adapter.data[currentClickPosition] as WorkingTimeDto
                        oldData.isSelect = false
                        oldData.number = BigDecimal.ZERO
                        rightAdapter?.notifyItemChanged(currentClickPosition)
                    }
                    currentClickPosition = i
                    // Selecting starts the quantity at 1; deselecting sets it to 0 so it drops out
                    // of the count.
                    selectData.isSelect = !selectData.isSelect
                    if(selectData.isSelect){
                        selectData.number = BigDecimal.ONE
                    }else{
                        selectData.number = BigDecimal.ZERO
                    }
                    rightAdapter?.notifyItemChanged(i)
                    // Mirrors the new selection state into windowList.
                    flatData(selectData)
                }
                R.id.operation_minus->{
                    if (selectData.number!!.compareTo(BigDecimal.ONE) <= 0) return@setOnItemChildClickListener
                    selectData.number = selectData.number!!.subtract(BigDecimal(1))
                    rightAdapter?.notifyItemChanged(i,i)
                    windowPartsAdapter?.let {
                        it.notifyItemChanged(windowList.indexOf(selectData),i)
                    }

                }
                R.id.opertion_add->{
                    selectData.number = selectData.number!!.add(BigDecimal(1))
                    rightAdapter?.notifyItemChanged(i,i)
                    windowPartsAdapter?.let {
                        it.notifyItemChanged(windowList.indexOf(selectData),i)
                    }
                }
            }
            calculateTotalPrice()
        }
    }
    /**
     * In single-choice mode the list is cleared first, so it holds at most one item and oldIndex
     * is always -1; the popup is then fully redrawn. Otherwise an item is appended when newly
     * selected or removed at its old index. Example: [A, B] with A deselected gives oldIndex 0,
     * removal, and notifyItemRemoved(0).
     */
    private fun flatData(selectData:WorkingTimeDto){
        if(isOnly){
            windowList.clear()
        }
        val oldIndex = windowList.indexOf(selectData)
        if(selectData.isSelect){
            if(!windowList.contains(selectData)){
                windowList.add(selectData)
            }
        }else{
            if(windowList.contains(selectData)){
                windowList.remove(selectData)
            }
        }
        if(isOnly){
            windowPartsAdapter?.notifyDataSetChanged()
        }else if(selectData.isSelect){
            if(oldIndex == -1) windowPartsAdapter?.notifyItemInserted(windowList.size - 1)
        }else if(oldIndex != -1){
            windowPartsAdapter?.notifyItemRemoved(oldIndex)
        }
    }
    /**
     * Removes the window bar before super.onDestroy and disposes the search subscription, so a
     * pending debounced search does not reach this activity after destruction.
     */
    override fun onDestroy() {
        KeyBoardUtil.closeKeyBord(working_time_search_edit,this)
        val wm:WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.removeViewImmediate(bottomLayout)
        popupWindowDialog?.dismissPopupWindow()
        if(!subscribe?.isDisposed!!){
            subscribe?.dispose()
        }
        super.onDestroy()
    }

    /**
     * While paging, a failure marks only the load-more footer; otherwise the base class shows the
     * message.
     */
    override fun showError(errorMsg: String) {
        if(isLoadMore){
            rightAdapter?.loadMoreModule?.loadMoreFail()
        }else{
            super.showError(errorMsg)
        }
    }
    /**
     * Non-paging messages are shown through the base showError.
     */
    override fun showDefaultMsg(msg: String) {
        if(isLoadMore){
            rightAdapter?.loadMoreModule?.loadMoreFail()
        }else{
            super.showError(msg)
        }
    }

    /**
     * Replies whose keyword differs from the field's current trimmed text are dropped, so a late
     * reply to an older query cannot replace newer results. An empty list hides the results.
     */
    override fun serviceProjectSuccess(data: HttpResult<ServiceLabourProjecResultDto>) {
        if(data.biz!=null){

            if(data.biz!!.keyWord == working_time_search_edit.text.trim().toString()){
                if(data.biz!!.labours!=null&&data.biz!!.labours!!.size>0){
                    rightAdapter?.setNewData(data.biz?.labours!!.toMutableList())
                    currentClickPosition = -1
                    setLoadMore(data.biz?.labours!!)
                    working_time_search_recyclerView.visibility = View.VISIBLE
                }else{
                    working_time_search_recyclerView.visibility = View.GONE
                }
            }
        }
    }

    override fun serviceProjectFail() {
        working_time_search_recyclerView.visibility = View.GONE
    }

    /**
     * A first page of 10 or more enables load-more; 7 results, for example, mark the list as
     * ended.
     */
    private fun setLoadMore(data:List<WorkingTimeDto>){
        if (data.size >= 10) {
            rightAdapter?.loadMoreModule?.setOnLoadMoreListener {
                loadMoreData()
            }
        } else {
            rightAdapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    /**
     * Compares with searchKey, since the field may have changed while paging. pageIndex rises only
     * when items come back; a page of 10 or more leaves loading open, fewer ends it.
     */
    override fun moreServiceProjectSuccess(data: HttpResult<ServiceLabourProjecResultDto>) {
        if(data.biz!=null){

            if(data.biz!!.keyWord == searchKey.trim()){
                if(data.biz!!.labours!=null&&data.biz!!.labours!!.size>0){
                    pageIndex++
                    rightAdapter?.addData(data.biz!!.labours!!)

                    if (data.biz!!.labours?.size!! >= 10) {
                        rightAdapter?.loadMoreModule?.loadMoreComplete()
                    } else {
                        rightAdapter?.loadMoreModule?.loadMoreEnd()
                    }

                }else{
                    rightAdapter?.loadMoreModule?.loadMoreEnd()
                }
            }
        }
    }

    override fun moreServiceProjectFail() {
        rightAdapter?.loadMoreModule?.loadMoreFail()

    }

    private fun loadMoreData(){
        // Routes failures during paging to the load-more footer. After the first page, pageIndex
        // is 1, so page 2 is requested.
        isLoadMore = true
        // The next page of the last searched keyword is requested; the page number is raised once
        // that page arrives.
        val data = WorkingTimeRequestData(searchKey,pageIndex + 1)
        val reqeustBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(data))
        mPresenter?.getMoreServiceProjectList(reqeustBody)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.layout_car->{
                popupWindowDialog?.showPopupWindow(popupView,working_time_search_rootView)
            }
            R.id.window_popup_clear->{

                clearCar()
            }
            R.id.window_commit->{
                // Returns the picked items in this activity's own intent as the result.
                intent.putExtra("list_working_model",windowList as Serializable)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
            R.id.working_time_new->{
                val intent = Intent(this,WorkingTimeNewActivity::class.java)
                intent.putExtra("orderId",orderId)
                // The reply comes back in onActivityResult under this request code.
                startActivityForResult(intent, OrderTimeActivity.WORKINTTIMENEW)
            }
        }
    }
    /**
     * Unselects every popup item, redraws the result rows, and gives the adapter a new empty list
     * that windowList also points to, then zeroes the bar. The popup closes either way.
     */
    private fun clearCar(){
        val data = windowPartsAdapter?.data
        if(data?.size!!>0) {
            data?.forEach {
                if(it.isSelect){
                    it.isSelect = false
                }
            }
            rightAdapter?.notifyDataSetChanged()
            windowList = arrayListOf()
             windowPartsAdapter?.setNewData(windowList)
            setNumberAndPrice(BigDecimal.ZERO,BigDecimal.ZERO)
        }
        popupWindowDialog?.dismissPopupWindow()
    }

    /**
     * A successful new-item screen ends this one too, forwarding its list extra as this screen's
     * result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OrderTimeActivity.WORKINTTIMENEW && resultCode == RESULT_OK) {
            intent.putExtra("list_working_model",data?.getSerializableExtra("list_working_model"))
            setResult(Activity.RESULT_OK,intent)
            finish()

        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
