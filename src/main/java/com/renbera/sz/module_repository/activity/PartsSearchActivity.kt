/*
 * Runs a part picker: the user searches parts, narrows the list by stock status, a two-level part
 * type and a model name, ticks parts with quantities, and hands them back to the caller as
 * StockPart items. Each text change, filter change and flow-control reply pushes the current
 * search text into one PublishSubject. A 500 ms debounce feeds that subject into searchData, which
 * asks the presenter for page 1; getPartsListSuccess and the load-more pair page through the
 * results. The three filter panels are inflated views placed in layout_content at child indexes 2,
 * 3 and 4, above the mask at index 1, and every show or hide finds them by those indexes. Ticked
 * rows are kept in windowList by flatData and are turned into StockParts when the screen returns.
 */
package com.renbera.sz.module_repository.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.PartsInventoryAdapter
import com.renbera.sz.module_repository.adapter.PartsSearchAdapter
import com.renbera.sz.module_repository.adapter.PartsSearchTypeLeftAdapter
import com.renbera.sz.module_repository.adapter.PartsSearchTypeRightAdapter
import com.renbera.sz.module_repository.bean.FlowControlDto
import com.renbera.sz.module_repository.bean.FlowControlRequestDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.PartTypeChildDto
import com.renbera.sz.module_repository.bean.PartTypeDto
import com.renbera.sz.module_repository.bean.PartTypeParentDto
import com.renbera.sz.module_repository.bean.PartsInfoDto
import com.renbera.sz.module_repository.bean.QueryRadioDto
import com.renbera.sz.module_repository.mvp.contract.PartsSearchContact
import com.renbera.sz.module_repository.mvp.presenter.PartsSearchPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.Serializable
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.MediaType

/**
 * Serves as the MVP view for PartsSearchPresenter: it builds JSON request bodies, and the
 * presenter reports back through the get*Success and get*Fail callbacks, showError and
 * showDefaultMsg.
 */
class PartsSearchActivity : BaseMvpActivity<PartsSearchContact.View, PartsSearchContact.Presenter>(), PartsSearchContact.View, View.OnClickListener {

    /**
     * Last result page shown. searchData resets it to 1, load-more requests ask for page + 1, and
     * it only goes up when a load-more reply brings rows, so a failed load-more asks for the same
     * page again.
     */
    private var page = 1
    private var partsAdapter: PartsSearchAdapter? = null
    /**
     * Read from the "orderId" extra, default 0, and sent unchanged in every parts query.
     */
    private var orderId = 0
    /**
     * Value of the chosen stock option (0, 1 or 2 as built in start). The default 0 matches the
     * first option.
     */
    private var requestInventory = 0
    /**
     * Id of the chosen type row. It stays null until the user picks one. A parent's "全部" row
     * carries the parent's own id, and the top "全部分类" row carries 0.
     */
    private var requestType: Int? = null
    /**
     * Model name from the model panel, sent in every query. It is null until the panel is
     * submitted.
     */
    var requestModel: String? = null

    private var inventoryAdapter: PartsInventoryAdapter? = null
    private var typeLeftAdapter: PartsSearchTypeLeftAdapter? = null
    private var typeRightAdapter:PartsSearchTypeRightAdapter? = null
    /**
     * Type tree built by getPartTypeListSuccess. While it is empty, the type panel refuses to
     * open.
     */
    private var partTypeList = arrayListOf<PartTypeParentDto>()
    /**
     * Left-list row currently highlighted. It starts at 0 to match the "全部分类" entry, which is
     * created already selected.
     */
    private var currentTypeLeftPosition = 0

    private var dialog:LoadingDialog? = null
    /**
     * From the "isOnly" extra. When true, the parts list allows a single ticked row and windowList
     * holds at most one part.
     */
    private var isOnly:Boolean = false

    /**
     * Left row and right row of the last type actually chosen. They stay -1 until the first choice
     * and are used to clear the old selection flags.
     */
    private var currentTypeLeftClickPosition = -1
    private var currentTypeRightClickPosition = -1
    /**
     * Row last tapped in the parts list. It is reset to -1 whenever a fresh page 1 replaces the
     * data, so a stale index is never used against the new list.
     */
    private var currentClickPosition = -1

    /**
     * Semi-transparent overlay shown behind an open filter panel. It is shown and hidden together
     * with the panels.
     */
    var maskView:View? = null

    companion object {
        /**
         * Request code for the "new part" screen, matched in onActivityResult.
         */
        val PROCUREMENTADD = 0x65
    }

    /**
     * Parts currently ticked, in tap order. It holds the same objects as the adapter rows, so
     * quantity changes made with the +/- buttons show up here without any copying.
     */
    var windowList:ArrayList<PartsDto> = arrayListOf()

    var publishSubject:PublishSubject<String>? = null
    /**
     * The debounced search subscription. It is disposed in onDestroy.
     */
    private var subscribe:Disposable? = null
    private var ids:ArrayList<Int>? = null


    /**
     * True while a load-more request is in flight. It sends showError and showDefaultMsg to the
     * adapter's loadMoreFail instead of the normal error display.
     */
    private var isLoadMore = false

    override fun createPresenter(): PartsSearchContact.Presenter {
        return PartsSearchPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_repository_parts_search
    }

    /**
     * Builds the three stock options, creates the three panels, then asks for the type list and
     * the flow-control settings. The flow-control reply, whether success or failure, is what
     * starts the first search.
     */
    override fun start() {
        val list = mutableListOf<QueryRadioDto>()
        list.add(QueryRadioDto("全部",0,false))
        list.add(QueryRadioDto("有库存",1,false))
        list.add(QueryRadioDto("零库存",2,false))
        initInventoryPopupWindow(list)
        initTypePopupWindow()
        initPartsType()
        initModelPopupWindow()
        getFlowControl()
    }

    /**
     * Shows the loading dialog and posts a JSON body wrapping the list [1]. Both flow-control
     * callbacks dismiss the dialog.
     */
    private fun getFlowControl(){
        dialog?.show()
        val sub = mutableListOf<Int>()
        sub.add(1)
        val flowControlRequestDto = FlowControlRequestDto(sub)
        // RequestBody.create, reached through FormBody, sends the Gson JSON with a JSON content
        // type rather than as form fields.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(flowControlRequestDto))
        mPresenter?.getFlowControl(body)
    }

    private fun initPartsType(){
        val request = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.getPartTypeList(body)
    }

    /**
     * Starts a new search. It hides the list until the reply arrives, resets paging and clears the
     * load-more flag, so an error here goes to the normal error display. It then asks for page 1
     * with every current filter.
     */
    private fun searchData(s:String){
        val parts_search_recyclerView = findViewById<RecyclerView>(R.id.parts_search_recyclerView)
        parts_search_recyclerView.visibility = View.INVISIBLE
        page = 1
        isLoadMore = false
        val partsInfoDto = PartsInfoDto(s,1,orderId,requestInventory,requestType,requestModel)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(partsInfoDto))
        mPresenter?.getPartsList(body)
    }

    override fun initView() {
        super.initView()
        isOnly = intent.getBooleanExtra("isOnly", false)
        orderId = intent.getIntExtra("orderId", 0)
        val repoTitle = findViewById<TextView>(R.id.repoTitle)
        repoTitle.text = "选择配件"
        val repoMenu = findViewById<TextView>(R.id.repoMenu)
        repoMenu.text = "确定"
        val repoMenuBtn = findViewById<TextView>(R.id.repoMenu)
        // Returns the chosen parts to the caller under "procurementAdd", as StockParts like the
        // new-part path below, reusing this activity's own intent as the result.
        repoMenuBtn.setOnClickListener {
            val intent = intent.putExtra("procurementAdd", toStockParts(windowList) as Serializable)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
        val repoReturn = findViewById<FrameLayout>(R.id.repoReturn)
        repoReturn.setOnClickListener { finish() }

        // Kept so getFlowControl can show it and the flow-control callbacks can dismiss it.
        dialog = LoadingDialog.showDialog(this@PartsSearchActivity,"正在加载...",false)

        // Full-size overlay in 40%-alpha black, inserted at index 1 and hidden until a panel
        // opens.
        maskView = View(this)
        maskView?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)
        maskView?.setBackgroundColor(Color.parseColor("#66000000"))
        // layout_content children: 1 = mask, 2 = inventory, 3 = type, 4 = model popups
        findViewById<FrameLayout>(R.id.layout_content).addView(maskView,1)
        maskView?.visibility = View.GONE

        val parts_search_inventory_layout = findViewById<ConstraintLayout>(R.id.parts_search_inventory_layout)
        parts_search_inventory_layout.setOnClickListener(this)
        val parts_search_type_layout = findViewById<ConstraintLayout>(R.id.parts_search_type_layout)
        parts_search_type_layout.setOnClickListener(this)
        val parts_search_model_layout = findViewById<ConstraintLayout>(R.id.parts_search_model_layout)
        parts_search_model_layout.setOnClickListener(this)

        val parts_search_edit = findViewById<EditText>(R.id.parts_search_edit)
        // Focusing the search box closes whichever filter panel is open, plus the mask.
        parts_search_edit.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus){
                for(i in 2..4){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(i).visibility = View.GONE
                }
                maskView?.visibility = View.GONE
            }
        }

        val parts_new = findViewById<TextView>(R.id.parts_new)
        parts_new?.setOnClickListener(this)
    }

    override fun initData() {
        // Starts empty and is filled by getPartsListSuccess.
        partsAdapter = PartsSearchAdapter(R.layout.item_parts_repository, ArrayList())
        val parts_search_recyclerView = findViewById<RecyclerView>(R.id.parts_search_recyclerView)
        parts_search_recyclerView.adapter = partsAdapter
        // With no item animator, the frequent notifyItemChanged calls redraw rows without the
        // default change animation.
        parts_search_recyclerView.itemAnimator = null
        initItemChildClick()
        initSearch()
    }

    private fun initSearch(){
        publishSubject = PublishSubject.create<String>()
        val parts_search_edit = findViewById<EditText>(R.id.parts_search_edit)
        parts_search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The whole current text is pushed on every edit, and the debounce keeps only the
                // latest value.
                publishSubject?.onNext(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

        })
        // A value is passed on only after 500 ms with no newer one. For example, typing "abc"
        // quickly gives one search for "abc". The result is observed on the main thread because
        // searchData touches views.
        subscribe = publishSubject?.debounce(500, TimeUnit.MILLISECONDS)
                                  ?.subscribeOn(Schedulers.io())
                                  ?.observeOn(AndroidSchedulers.mainThread())
                                  ?.subscribe { message ->
                                      searchData(message)
                                  }
    }

    private fun initItemChildClick(){
        // Only these three row views report clicks: the row body toggles selection, and the other
        // two change the quantity.
        partsAdapter?.addChildClickViewIds(R.id.item_parts_search_layout,
                                           R.id.operation_minus,
                                           R.id.opertion_add)

        partsAdapter?.setNumberEditListener(object : PartsSearchAdapter.NumberEditListener{
            override fun numberEdit(position: Int) {
                if(position >= 0) {
                    val dto = partsAdapter?.data?.get(position) as PartsDto

                }
            }
        })

        partsAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val dto = adapter.data[position] as PartsDto
                when(view.id){
                    R.id.item_parts_search_layout ->{
                        // In single-select mode, tapping a different row first unticks the
                        // previous one and sets its quantity back to zero.
                        if(isOnly){
                            if(currentClickPosition != -1 && currentClickPosition != position){
                                val selectData = adapter.data[currentClickPosition] as PartsDto
                                selectData.isSelect = false
                                selectData.selectNumber = BigDecimal.ZERO
                                partsAdapter?.notifyItemChanged(currentClickPosition)
                            }
                        }
                        // A row is ticked or unticked. Ticking sets the quantity to 1, unticking
                        // sets it to 0, and flatData keeps windowList in step.
                        currentClickPosition = position
                        dto.isSelect = !dto.isSelect
                        dto.selectNumber = if(dto.isSelect) BigDecimal.ONE else BigDecimal.ZERO
                        partsAdapter?.notifyItemChanged(position)
                        flatData(dto)
                    }

                    R.id.operation_minus -> {
                        // The quantity never drops below 1 through this button: 2 becomes 1, and
                        // at 1 nothing happens.
                        if(dto.selectNumber > BigDecimal.ONE) {
                            dto.selectNumber = dto.selectNumber - BigDecimal.ONE
                            // The second argument is a change payload, so the adapter can rebind
                            // the row partially instead of fully.
                            partsAdapter?.notifyItemChanged(position, position)
                        }
                    }
                    R.id.opertion_add -> {
                        // Only the count changes. The ticked state and windowList are left as they
                        // are.
                        dto.selectNumber = dto.selectNumber + BigDecimal.ONE
                        partsAdapter?.notifyItemChanged(position,position)
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // Opens the new-part screen through ARouter with PROCUREMENTADD. Its result comes back
            // in onActivityResult.
            R.id.parts_new -> {
                ARouter.getInstance()
                       .build("/Order/PartsNew")
                       .withInt("orderId",0)
                       .withBoolean("isOnly", isOnly)
                       .navigation(this,PROCUREMENTADD)
            }

            // Panel toggle: first close the other two panels, then close this one and stop if it
            // was open. Otherwise open it, turn its arrow down and show the mask. The type and
            // model branches follow the same steps with their own indexes.
            R.id.parts_search_inventory_layout->{
                val childAt = findViewById<FrameLayout>(R.id.layout_content)
                                .getChildAt(3)
                if(childAt.isVisible){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                val childAt1 = findViewById<FrameLayout>(R.id.layout_content)
                                .getChildAt(4)
                if(childAt1.isVisible){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                val childAt2 = findViewById<FrameLayout>(R.id.layout_content)
                                .getChildAt(2)
                if(childAt2.isVisible){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return
                }
                findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.VISIBLE
                val parts_search_inventory_arrow = findViewById<ImageView>(R.id.parts_search_inventory_arrow)
                parts_search_inventory_arrow.setImageResource(R.drawable.filter_down)
                maskView?.visibility = View.VISIBLE
            }

            R.id.parts_search_type_layout->{
                // Without a loaded type tree, a message is shown and the panel stays closed.
                if(partTypeList.size == 0){
                    showMsg("请添加配件")
                    return
                }
                val childAt = findViewById<FrameLayout>(R.id.layout_content)
                                .getChildAt(4)
                if(childAt.isVisible){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                val childAt1 = findViewById<FrameLayout>(R.id.layout_content)
                                .getChildAt(2)
                if(childAt1.isVisible){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                val childAt2 = findViewById<FrameLayout>(R.id.layout_content)
                                .getChildAt(3)
                if(childAt2.isVisible){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return
                }
                findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.VISIBLE
                val parts_search_type_arrow = findViewById<ImageView>(R.id.parts_search_type_arrow)
                parts_search_type_arrow.setImageResource(R.drawable.filter_down)
                maskView?.visibility = View.VISIBLE
            }

            R.id.parts_search_model_layout->{
                val childAt = findViewById<FrameLayout>(R.id.layout_content)
                                .getChildAt(3)
                if(childAt.isVisible){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                val childAt1 = findViewById<FrameLayout>(R.id.layout_content)
                                .getChildAt(2)
                if(childAt1.isVisible){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                val childAt2 = findViewById<FrameLayout>(R.id.layout_content)
                                .getChildAt(4)
                if(childAt2.isVisible){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return
                }
                findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.VISIBLE
                val parts_model_arrow = findViewById<ImageView>(R.id.parts_search_model_arrow)
                parts_model_arrow.setImageResource(R.drawable.filter_down)
                maskView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Adds a ticked part or removes an unticked one, with no duplicates. contains and remove rely
     * on PartsDto equality.
     */
    private fun flatData(selectData:PartsDto){
        // In single-select mode the list is emptied first. Tapping A and then B leaves [B], and
        // unticking B leaves [].
        if(isOnly)windowList.clear()
        if(selectData.isSelect){
            if(!windowList.contains(selectData)){
                windowList.add(selectData)
            }
        }else {
            if(windowList.contains(selectData)){
                windowList.remove(selectData)
            }
        }
    }

    override fun onDestroy() {
        // Ends the debounced subscription so no search reaches this activity after it is
        // destroyed.
        if(!subscribe!!.isDisposed){
            subscribe?.dispose()
        }
        super.onDestroy()
    }

    /**
     * A successful page 1 with rows replaces the list data and shows the list. An empty or null
     * list keeps the list hidden. A non-success code leaves it hidden, as searchData left it.
     */
    override fun getPartsListSuccess(data: HttpResult<List<PartsDto>>) {
        if(data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                partsAdapter?.setNewData(data.biz.toMutableList())
                currentClickPosition = -1
                setLoadMore(data.biz)
                findViewById<RecyclerView>(R.id.parts_search_recyclerView).visibility = View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.parts_search_recyclerView).visibility = View.INVISIBLE
            }
        }
    }

    private fun setLoadMore(data:List<PartsDto>){
        // Load-more is switched on only when the first page held 10 or more rows.
        if(data.size >= 10) {
            partsAdapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadMoreData()
                }

            })
        }
    }

    override fun showError(errorMsg: String) {
        // While a load-more is in flight, errors show up as the adapter's "load failed" footer.
        // Otherwise the base activity shows them.
        if(isLoadMore) {
            partsAdapter?.loadMoreModule?.loadMoreFail()
        }else{
            super.showError(errorMsg)
        }
    }

    /**
     * Non-load-more messages are also passed to the base showError.
     */
    override fun showDefaultMsg(msg: String) {
        if(isLoadMore) {
            partsAdapter?.loadMoreModule?.loadMoreFail()
        }else{
            super.showError(msg)
        }
    }

    /**
     * Uses the text in the box now, not the last debounced value. The filters must still match
     * page 1 for the pages to line up.
     */
    private fun loadMoreData(){
        isLoadMore = true
        val parts_search_edit = findViewById<EditText>(R.id.parts_search_edit)
        val s = parts_search_edit.text.toString()
        val partsInfoDto = PartsInfoDto(s,page + 1,orderId,requestInventory,requestType,requestModel)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(partsInfoDto))
        mPresenter?.getMorePartsList(body)
    }

    override fun getPartsListFail() {
        findViewById<RecyclerView>(R.id.parts_search_recyclerView).visibility = View.INVISIBLE
    }

    /**
     * Appends a further page. Fewer than 10 rows marks the end. For example, a full first page of
     * 10 followed by 4 more rows moves page to 2 and calls loadMoreEnd.
     */
    override fun getMorePartsListSuccess(data: HttpResult<List<PartsDto>>) {
        isLoadMore = false
        if(data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                page += 1
                partsAdapter?.addData(data.biz)
                if (data.biz.size >= 10) {
                    partsAdapter?.loadMoreModule?.loadMoreComplete()
                } else {
                    partsAdapter?.loadMoreModule?.loadMoreEnd()
                }
            } else {
                partsAdapter?.loadMoreModule?.loadMoreEnd()
            }
        }
    }

    override fun getMorePartsListFail() {
        partsAdapter?.loadMoreModule?.loadMoreFail()
    }

    /**
     * Builds the tree in two levels. Each entry with parentId 0 becomes a parent whose first child
     * is a "全部" row carrying the parent's id, followed by every entry whose parentId equals that
     * parent's id. Other entries produce an id-0 parent that is then skipped. For example, [{5,
     * parent 0, "A"}, {7, parent 5, "B"}] gives [全部分类{全部:0}, A{全部:5, B:7}].
     */
    override fun getPartTypeListSuccess(data: HttpResult<List<PartTypeDto>>) {
        if(data.biz != null) {
            partTypeList.clear()
            for (parentType in data.biz) {
                var parentModel = PartTypeParentDto(0, "", null, false)
                if (parentType.parentId == 0) {
                    parentModel.id = parentType.id
                    parentModel.name = parentType.name
                    val childList = arrayListOf<PartTypeChildDto>()
                    childList.add(PartTypeChildDto(parentType.id, "全部", parentType.id, false))
                    for (childType in data.biz) {
                        if (parentType.id == childType.parentId) {
                            childList.add(PartTypeChildDto(childType.id, childType.name, parentType.id, false))
                        }
                    }
                    parentModel.childs = childList
                }
                if (parentModel.id != 0) partTypeList.add(parentModel)
            }
            // When at least one parent exists, a selected "全部分类" entry with a single child of id 0
            // is put first, and its children fill the right list.
            if (partTypeList.size > 0) {
                val all = arrayListOf<PartTypeChildDto>()
                all.add(PartTypeChildDto(0, "全部", 0, false))
                partTypeList.add(0, PartTypeParentDto(0, "全部分类", all, true))
                typeLeftAdapter?.setNewData(partTypeList)
                typeRightAdapter?.setNewData(partTypeList[0].childs)
            }
        }
    }

    /**
     * Only a message from the server is shown. The type tree stays as it was.
     */
    override fun getPartTypeListFail(data: HttpResult<List<PartTypeDto>>) {
        if(data.msg != null){
            showToast(this,data.msg)
        }
    }

    /**
     * Dismisses the loading dialog, then pushes the current text so the first search runs. This
     * happens whenever biz is non-null, whichever key is found.
     */
    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        dialog?.dismiss()
        data.biz?.let {
            var enableFlow = false
            for(item in it){
                if(item.key == "139"){
                    enableFlow = true
                    publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
                    break
                }
            }
            if(!enableFlow){
                publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
            }
        }
    }

    /**
     * A failed flow-control call still starts the first search.
     */
    override fun getFlowControlFail() {
        dialog?.dismiss()
        publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
    }

    /**
     * When the new-part screen returns parts under "parts_model", they are converted and passed
     * straight back to this screen's caller, and this screen closes. windowList is not used on
     * this path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PROCUREMENTADD && resultCode == Activity.RESULT_OK) {
            var selectData = data?.getSerializableExtra("parts_model") as ArrayList<PartsDto>

            intent.putExtra("procurementAdd", toStockParts(selectData) as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Maps each part to a StockPart. A missing spec or brand becomes "/". The line amount is
     * selectNumber × purchasing, rounded half-up to 2 places, so 3 × 12.345 = 37.035 becomes
     * 37.04. purchasing must be non-null, because the !! throws otherwise.
     */
    private fun toStockParts(selectData: List<PartsDto>): ArrayList<StockPart> {
            var partsList = arrayListOf<StockPart>()
                for(item in selectData){
                    val stockPart = StockPart(0,0,item.id,item.stockPartsName,item.stockNo,
                        item.categoryName,item.spec?:"/",item.unit,"","",null
                        ,item.balanceNumber,item.purchasing,BigDecimal.ZERO,
                        BigDecimal.ZERO,BigDecimal.ZERO,item.selectNumber,
                        item.brand?:"/",(item.selectNumber * item.purchasing!!).setScale(2, BigDecimal.ROUND_HALF_UP))
                    partsList.add(stockPart)
                }
            return partsList
    }

    /**
     * Builds the stock panel. Tapping an option stores its value in requestInventory, shows its
     * name in blue, turns the arrow up, marks only that row selected, then re-runs the search and
     * closes the panel.
     */
    private fun initInventoryPopupWindow(data:MutableList<QueryRadioDto>) {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.item_parts_search_inventory, null)

        val inventoryRecycler = view.findViewById<RecyclerView>(R.id.inventoryRecycler)
        inventoryRecycler.layoutManager = LinearLayoutManager(this)
        inventoryAdapter = PartsInventoryAdapter(R.layout.item_parts_inventory, data)
        inventoryRecycler.adapter = inventoryAdapter
        inventoryAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>,
                                     view: View,
                                     position: Int) {
                for (i in 0 until adapter.data.size) {
                    val repoInventory = adapter.data[i] as QueryRadioDto
                    if (i == position) {
                        requestInventory = repoInventory!!.value
                        val parts_model_content = findViewById<TextView>(R.id.parts_search_inventory_content)
                        parts_model_content.text = repoInventory!!.name
                        findViewById<TextView>(R.id.parts_search_inventory_content) .setTextColor(
                            Color.parseColor(
                            "#1678FF"
                        ))
                        val parts_model_arrow = findViewById<ImageView>(R.id.parts_search_inventory_arrow)
                        parts_model_arrow.setImageResource(R.drawable.filter_top)
                        repoInventory!!.isSelect = true
                    } else {
                        repoInventory!!.isSelect = false
                    }
                }
                inventoryAdapter?.notifyDataSetChanged()
                // Goes through the subject, so the filter change is debounced like typing and
                // restarts at page 1.
                publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
                findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                maskView?.visibility = View.GONE
            }
        })
        // Touch coordinates are in the panel's own space. A press outside the list's width and
        // height closes the panel and consumes the event.
        view.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val i = event.x.toInt()
                val j = event.y.toInt()
                if (event.getAction() === MotionEvent.ACTION_DOWN
                ) {
                    if (i < 0 || i >= inventoryRecycler.width || j < 0 || j >= inventoryRecycler.height
                    ) {
                        findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                        maskView?.visibility = View.GONE
                        return true
                    }
                }
                // ACTION_OUTSIDE also closes the panel. Any other event goes to the activity's
                // onTouchEvent.
                return if (event.getAction() === MotionEvent.ACTION_OUTSIDE) {
                    findViewById<FrameLayout>(R.id.layout_content)
                        .getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    (true)
                } else {
                    (super@PartsSearchActivity.onTouchEvent(event))
                }
            }

        })
        // Starts hidden and is inserted at index 2, the slot the toggles and closers use for it.
        view.visibility = View.GONE
        findViewById<FrameLayout>(R.id.layout_content).addView(view,2)
    }

    /**
     * Builds the two-list type panel. The left list only changes which children the right list
     * shows. A choice in the right list sets requestType, updates the label, re-runs the search
     * and closes the panel.
     */
    private fun initTypePopupWindow() {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.item_parts_search_type, null)

        val layout = view.findViewById<LinearLayout>(R.id.parts_search_type_layout)
        val leftRecycler = view.findViewById<RecyclerView>(R.id.parts_search_left_recyclerView)
        val rightRecycler = view.findViewById<RecyclerView>(R.id.parts_search_right_recyclerView)
        leftRecycler.layoutManager = LinearLayoutManager(this)
        typeLeftAdapter = PartsSearchTypeLeftAdapter(R.layout.item_parts_search_type_left, ArrayList())
        leftRecycler.adapter = typeLeftAdapter
        typeLeftAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>,
                                     view: View,
                                     position: Int) {
                // Flips the old highlighted row and then the tapped one. Tapping the highlighted
                // row again flips it twice, so nothing changes.
                val lastData = typeLeftAdapter?.data?.get(currentTypeLeftPosition)
                lastData?.let { it.isSelect = !it.isSelect }
                typeLeftAdapter?.notifyItemChanged(currentTypeLeftPosition)

                val parentData = typeLeftAdapter?.data?.get(position)

                parentData?.let { it.isSelect = !it.isSelect }
                typeLeftAdapter?.notifyItemChanged(position)
                typeRightAdapter?.setNewData(parentData?.childs)
                currentTypeLeftPosition = position
            }

        })

        rightRecycler.layoutManager = LinearLayoutManager(this)
        typeRightAdapter = PartsSearchTypeRightAdapter(R.layout.item_parts_search_type_right, ArrayList())
        rightRecycler.adapter = typeRightAdapter
        typeRightAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>,
                                     view: View,
                                     position: Int) {
                // Clears the flags of the previously chosen parent and child, using the positions
                // saved at the last choice. Both positions belong to the same parent's list.
                if(currentTypeLeftClickPosition >= 0) {
                    val parentData =
                        typeLeftAdapter?.data?.get(currentTypeLeftClickPosition)

                    parentData?.isSelect = false
                    if(currentTypeRightClickPosition >= 0) {
                        parentData?.childs?.get(currentTypeRightClickPosition)?.isSelect = false
                    }
                }
                val childData = typeRightAdapter?.data?.get(position)
                childData?.isSelect = true
                var type: String? = ""
                // Finds the chosen child's parent by parentId, highlights it, and saves its index
                // and name for the label and the next clear.
                for(index in typeLeftAdapter?.data?.indices!!){
                    if(childData != null && childData.parentId == typeLeftAdapter?.data!![index].id) {
                        typeLeftAdapter?.data!![index].isSelect = true
                        currentTypeLeftClickPosition = index
                        type = typeLeftAdapter?.data!![index].name
                        break
                    }
                }

                // Picking the "全部" row of parent 5 "A" sets requestType 5 and shows "A" as the
                // label. Under "全部分类", the id is 0.
                requestType = childData?.id
                findViewById<TextView>(R.id.parts_search_type_content).text = if(childData?.name == "全部") type else childData?.name
                findViewById<TextView>(R.id.parts_search_type_content).setTextColor(
                    Color.parseColor(
                        "#1678FF"
                ))
                findViewById<ImageView>(R.id.parts_search_type_arrow).setImageResource(R.drawable.filter_top)

                currentTypeRightClickPosition = position

                typeLeftAdapter?.notifyDataSetChanged()
                typeRightAdapter?.notifyDataSetChanged()
                publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
                findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                maskView?.visibility = View.GONE
            }

        })

        // Same outside-press rule as the stock panel, measured against the panel's inner
        // LinearLayout.
        view.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val i = event.x.toInt()
                val j = event.y.toInt()
                if (event.getAction() === MotionEvent.ACTION_DOWN
                ) {
                    if (i < 0 || i >= layout.width || j < 0 || j >= layout.height
                    ) {
                        findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                        maskView?.visibility = View.GONE
                        return true
                    }
                }
                return if (event.getAction() === MotionEvent.ACTION_OUTSIDE) {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    (true)
                } else {
                    (super@PartsSearchActivity.onTouchEvent(event))
                }
            }

        })
        view.visibility = View.GONE
        findViewById<FrameLayout>(R.id.layout_content).addView(view,3)
    }

    /**
     * Builds the model panel. Cancel only closes it. Submit needs a non-empty name, then shows the
     * name, closes the panel, stores requestModel and re-runs the search.
     */
    private fun initModelPopupWindow(){
        val view = LayoutInflater.from(this)
            .inflate(R.layout.item_parts_search_model, null)

        val layout = view.findViewById<ConstraintLayout>(R.id.parts_model_layout)
        val name = view.findViewById<EditText>(R.id.parts_model_name)
        val cancel = view.findViewById<TextView>(R.id.parts_model_cancel)
        val submit = view.findViewById<TextView>(R.id.parts_model_submit)
        cancel.setOnClickListener {
            findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
            maskView?.visibility = View.GONE
        }

        submit.setOnClickListener {
            val modelName = name.text.toString()
            if(TextUtils.isEmpty(modelName)){
                showMsg("请输入配件型号")
                return@setOnClickListener
            }
            findViewById<TextView>(R.id.parts_search_model_content).text = modelName
            findViewById<TextView>(R.id.parts_search_model_content).setTextColor(
                Color.parseColor(
                    "#1678FF"
            ))

            findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
            maskView?.visibility = View.GONE
            requestModel = modelName
            publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
        }

        // A press outside the panel's inner layout, or ACTION_OUTSIDE, closes the panel at index 4
        // and the mask.
        view.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val i = event.x.toInt()
                val j = event.y.toInt()
                if (event.getAction() === MotionEvent.ACTION_DOWN
                ) {
                    if (i < 0 || i >= layout.width || j < 0 || j >= layout.height
                    ) {
                        findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
                        maskView?.visibility = View.GONE
                        return true
                    }
                }
                return if (event.getAction() === MotionEvent.ACTION_OUTSIDE) {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    (true)
                } else {
                    (super@PartsSearchActivity.onTouchEvent(event))
                }
            }
        })
        view.visibility = View.GONE
        // Inserted at index 4, after the stock panel at 2 and the type panel at 3.
        findViewById<FrameLayout>(R.id.layout_content).addView(view,4)
    }
}
