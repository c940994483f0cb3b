/*
 * Shows one warehouse's storage positions as a paged, searchable list, lets the user add a
 * position, and returns a tapped position to the caller. Every list request is a
 * WarehouseLocationDto of warehouse id, trimmed search text, page number and page size 10, sent as
 * JSON through the presenter. The queryWarehousePositions callback appends each page to mData and
 * advances index. Search text changes are debounced through handler and delayPostRun, and
 * lastKeyWord suppresses repeat searches. A "createRepoPos" event creates a position, and
 * createWaWarehousePosition then reloads the list from page 1.
 */
package com.renbera.sz.module_repository.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.QueryStoragePosAdapter
import com.renbera.sz.module_repository.bean.CreateWarehouseLocationDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.bean.WarehouseLocationDto
import com.renbera.sz.module_repository.mvp.contract.QueryStoragePosContract
import com.renbera.sz.module_repository.mvp.presenter.QueryStoragePosPresenter
import com.renbera.sz.module_repository.view.NewStoragePosDialog
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_query_storage_pos.*

import okhttp3.FormBody
import okhttp3.MediaType

class QueryStoragePosActivity : BaseMvpActivity<QueryStoragePosContract.View, QueryStoragePosContract.Presenter>(), QueryStoragePosContract.View {
    override fun createPresenter(): QueryStoragePosContract.Presenter = QueryStoragePosPresenter()
    private var dialog: LoadingDialog? = null
    private var addDialog: LoadingDialog? = null
    /**
     * The list handed to the adapter in start(); every change made here is followed by
     * notifyDataSetChanged.
     */
    private var mData: MutableList<WareHouseCommonResultDto>? = null
    private var adapter: QueryStoragePosAdapter? = null
    private var warehouseId: Int = 0
    var warehouseName = ""
    var createWareHouse: NewStoragePosDialog? = null
    /**
     * Next page number to request, starting at 1. It is reset to 1 before a fresh search and
     * advanced only by a successful list response, so a failed page is asked for again on the next
     * load-more.
     */
    private var index = 1
    /**
     * Debounce task for typed search text; afterTextChanged reschedules it on handler.
     */
    private var delayPostRun: Runnable? = Runnable { searchByFilter() }
    private var lastKeyWord = ""
    private var handler = Handler()

    override fun attachLayoutRes(): Int = R.layout.activity_query_storage_pos

    override fun initView() {
        super.initView()
        setData()

        // Both dialogs are created once here and only shown or dismissed later; showError
        // dereferences them with !!, so it relies on initView having run.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
        addDialog = LoadingDialog.showDialog(this, "添加仓位...", false)

        repoTitle.text = "仓位"
        repoMenu.visibility = View.GONE
        repoReturn.setOnClickListener {
            finish()
        }

        newRepoPos.setOnClickListener {
            createWareHouse = NewStoragePosDialog(this, warehouseName)
            createWareHouse?.show()
        }
    }

    private fun setData() {
        // Only overwrites when the extra exists, so warehouseName keeps its empty default
        // otherwise.
        if (intent.getStringExtra("warehouseName") != null) {
            warehouseName = intent.getStringExtra("warehouseName")
        }
        intent.getIntExtra("warehouseId",0)
        // A missing extra leaves warehouseId at 0, which is then sent in every request.
        warehouseId = intent.getIntExtra("warehouseId",0)
    }

    override fun start() {
        mData = mutableListOf()
        // mData is created first so the response has a list to append to.
        requestWarehousePositions()
        adapter = QueryStoragePosAdapter(this, mData!!)
        queryRecycler.adapter = adapter
        // Marks the list as non-empty with more to load, so scrolling to the end triggers
        // mLoadMoreListener.
        queryRecycler.loadMoreFinish(false, true)
        // 搜索
        queryContent.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchByFilter()
            }
            // Returning false leaves the action unconsumed.
            false
        })
        // 输入变化监听
        queryContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Holds the text as it was before the latest edit, or the keyword last searched;
                // searchByFilter skips a non-empty query equal to this value.
                lastKeyWord = s.toString().trim()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit cancels the pending search and schedules a new one 233 ms later. For
            // example, typing "A" then "B" 100 ms apart yields a single search, 233 ms after "B".
            override fun afterTextChanged(s: Editable?) {
                if (delayPostRun != null) {
                    handler.removeCallbacks(delayPostRun)
                }
                handler.postDelayed(delayPostRun, 233)
            }
        })

        // 下拉刷新相关
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#d7a101"),
                Color.parseColor("#54c745"),
                Color.parseColor("#f16161"),
                Color.BLUE, Color.YELLOW)
        // Reloads page 1 with the current text. No loading dialog is shown because the refresh
        // indicator is visible, and lastKeyWord is left unchanged.
        swipeRefreshLayout.setOnRefreshListener {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val str = queryContent.text.toString().trim()
            val params = WarehouseLocationDto(warehouseId, str, index, 10)
            var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
            mPresenter?.queryWarehousePositions(body)
        }

        // Returns the tapped item to the caller as extra "chosenRepoPosition" with RESULT_OK. The
        // cast throws if the item type is not Serializable.
        adapter?.setChoosePositionListener(object : QueryStoragePosAdapter.ChoosePositionListener {
            override fun onChoosePositionListener(chosenItem: WareHouseCommonResultDto) {
                var intent = Intent()
                intent.putExtra("chosenRepoPosition", chosenItem as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    /**
     * Requests the page at the current index with the current text and shows the loading dialog.
     * The callback dismisses it.
     */
    private fun requestWarehousePositions() {
        val str = queryContent.text.toString().trim()
        val params = WarehouseLocationDto(warehouseId, str, index, 10)
        var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
        dialog?.show()
        mPresenter?.queryWarehousePositions(body)
    }

    override fun initData() {
        super.initData()
        queryRecycler.layoutManager = LinearLayoutManager(this)

        // The same view is both the footer and the load-more indicator that SwipeRecyclerView
        // updates through loadMoreFinish.
        val loadMoreView = LoadMoreView(this)
        queryRecycler.addFooterView(loadMoreView) // 添加为Footer。
        queryRecycler.setLoadMoreView(loadMoreView) // 设置加载更多View。
        queryRecycler.setLoadMoreListener(mLoadMoreListener) // 监听加载更多。
    }

    /** 自动加载监听 */
    private val mLoadMoreListener: SwipeRecyclerView.LoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        // Requests page index, which the previous successful response already advanced. Nothing is
        // cleared, so the results are appended.
        val str = queryContent.text.toString().trim()
        val params = WarehouseLocationDto(warehouseId, str, index, 10)
        var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
        mPresenter?.queryWarehousePositions(body)
    }

    // 搜索前重置页数，并重新请求刷新
    private fun searchByFilter() {
        // Restores the list views first, because an earlier empty result may have swapped in
        // queryEmpty.
        swipeRefreshLayout.visibility = View.VISIBLE
        queryRecycler.visibility = View.VISIBLE
        queryEmpty.visibility = View.GONE
        // Empty text always reloads the unfiltered page 1, even if the previous search was also
        // empty.
        if (queryContent.text.toString().trim().isEmpty()) {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            var params = WarehouseLocationDto(warehouseId,"", index, 10)
            var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
            mPresenter?.queryWarehousePositions(body)
        } else if (lastKeyWord != queryContent.text.toString().trim() ){
            lastKeyWord = queryContent.text.toString().trim()
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            var params = WarehouseLocationDto(warehouseId,queryContent.text.toString().trim(), index, 10)
            var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
            mPresenter?.queryWarehousePositions(body)
        }
    }

    /**
     * Dismisses both progress indicators, then appends a non-empty page or handles an empty one.
     */
    override fun queryWarehousePositions(data: HttpResult<List<WareHouseCommonResultDto>>) {
        dialog?.dismiss()
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz != null && data.biz.size > 0) {
                    swipeRefreshLayout.visibility = View.VISIBLE
                    queryRecycler.visibility = View.VISIBLE
                    queryEmpty.visibility = View.GONE
                    mData!!.addAll(data.biz)
                    adapter!!.notifyDataSetChanged()
                    queryRecycler.loadMoreFinish(false, true)
                } else {
                    // An empty first page means no positions match, so the empty view replaces the
                    // list.
                    if (index <= 1) { // 显示空页面
                        swipeRefreshLayout.visibility = View.GONE
                        queryRecycler.visibility = View.GONE
                        queryEmpty.visibility = View.VISIBLE
                    } else {
                        //标记已经加载完成，这样就不会触发加载更多了。
                        queryRecycler.loadMoreFinish(true, false)
                    }
                }
                // Advances on every success, even an empty page. For example, an empty page 3 ends
                // load-more and leaves index at 4.
                index++
            }
            else -> {
                // A non-success code is handled like an empty page but does not advance index.
                if (index <= 1) {
                    swipeRefreshLayout.visibility = View.GONE
                    queryRecycler.visibility = View.GONE
                    queryEmpty.visibility = View.VISIBLE
                } else {
                    queryRecycler.loadMoreFinish(true, false)
                }
            }
        }
    }

    /**
     * Dismisses whichever dialog is open and stops the refresh indicator.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog!!.isShowing) {
            dialog?.dismiss()
        }
        if (addDialog!!.isShowing) {
            addDialog?.dismiss()
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (index <= 1) {
            queryRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
            swipeRefreshLayout.visibility = View.GONE
        } else {
            // Keeps load-more enabled with index unchanged, so the next scroll retries the same
            // page.
            queryRecycler.loadMoreFinish(false, true)
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.message) {
            "createRepoPos" -> {
                // The event's payload must be a String; the cast throws otherwise. It is sent
                // together with the current warehouseId.
                var params = CreateWarehouseLocationDto(event.data as String, warehouseId)
                var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
                addDialog?.show()
                mPresenter?.createWaWarehousePosition(body)
            }
        }
    }

    /**
     * On failure the server message is shown, or a fixed text when it is null or empty, and the
     * creation dialog stays open.
     */
    override fun createWaWarehousePosition(data: HttpResult<Any>) {
        addDialog?.dismiss()
        if (data.code != HttpStatus.Success) {
            if (data.msg.isNullOrEmpty()) {
                showMsg("添加失败")
            } else {
                showMsg(data.msg)
            }
        } else {
            showMsg("添加成功")
            createWareHouse?.dismiss()
            // Clearing the search box also triggers the text watcher's delayed search; it is
            // cancelled because the list is reloaded below.
            queryContent.setText("")
            handler.removeCallbacks(delayPostRun)
            // 重新加载数据
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            // This is always empty here because the box was just cleared, so the reload is the
            // unfiltered page 1.
            val str = queryContent.text.toString().trim()
            val params = WarehouseLocationDto(warehouseId, str, index, 10)
            var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
            dialog?.show()
            mPresenter?.queryWarehousePositions(body)
        }
    }
}
