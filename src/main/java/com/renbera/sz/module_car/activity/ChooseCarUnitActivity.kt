/*
 * Lets the user pick a unit customer from a paged, searchable list and returns the chosen item to
 * the caller as the "chooseUnit" extra with RESULT_OK. Every request goes through the presenter's
 * queryUnit with a JSON body of the filter text and a page number taken from index. Answers arrive
 * in queryUnitSuccess, queryUnitFailure or showError, which hide the loading indicators, append
 * rows and switch between the list and the empty view. A new search, a pull-to-refresh or a
 * debounced text change clears the rows and restarts at page 1, while scrolling to the footer
 * requests the next page.
 */
package com.renbera.sz.module_car.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.adapter.ChooseCarUnitAdapter
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.UnitDto
import com.renbera.sz.module_car.bean.UnitResultDto
import com.renbera.sz.module_car.mvp.contract.ChooseCarUnitContract
import com.renbera.sz.module_car.mvp.presenter.ChooseCarUnitPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import kotlinx.android.synthetic.main.activity_choose_car_unit.*

import okhttp3.FormBody
import okhttp3.MediaType

class ChooseCarUnitActivity : BaseMvpActivity<ChooseCarUnitContract.View, ChooseCarUnitContract.Presenter>(),ChooseCarUnitContract.View {

    /**
     * Page number for the next request; set to 1 on refresh and search, and raised by one after
     * each response whose code is Success, even an empty one.
     */
    private var index = 1
    private var adapter: ChooseCarUnitAdapter? = null
    /**
     * Backing list shared with the adapter; pages are appended here and the adapter is notified,
     * so it must stay the same instance the adapter was built with in start.
     */
    private var mData: MutableList<UnitResultDto>? = null

    private var handler = Handler()

    /**
     * Debounced search task posted by the text watcher and cancelled by the IME action and
     * onDestroy, so one burst of typing leads to one query.
     */
    private var delayPostRun: Runnable = object :Runnable{
        override fun run() {
            searchByFilter()
        }

    }


    /**
     * Created in initView and dereferenced with !! in start and every callback, so initView has to
     * run before any of them.
     */
    private var dialog: LoadingDialog? = null

    override fun createPresenter(): ChooseCarUnitContract.Presenter {
        return ChooseCarUnitPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_choose_car_unit
    }

    override fun initView() {
        super.initView()
        carTitle.text = "选择单位客户"
        carMenu.visibility = View.GONE
        carReturn.setOnClickListener {
            finish()
        }
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
    }

    override fun initData() {
        super.initData()
        queryRecycler.layoutManager = LinearLayoutManager(this)

        val loadMoreView = LoadMoreView(this)
        queryRecycler.addFooterView(loadMoreView) // 添加为Footer。
        queryRecycler.setLoadMoreView(loadMoreView) // 设置LoadMoreView更新监听。
        queryRecycler.setLoadMoreListener(mLoadMoreListener) // 加载更多的监听。
    }

    /**
     * Requests the page in index with the current trimmed filter. Example: after page 1 succeeds
     * index is 2, so scrolling to the footer asks for page 2 and the rows are appended in
     * queryUnitSuccess.
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {// 加载更多。
        val queryContentVal = queryContent.text.toString().trim()
        val json = UnitDto(queryContentVal, index)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(json))
        mPresenter?.queryUnit(body)
    }

    /**
     * Sets up the adapter, listeners and the first request only when a network is connected;
     * otherwise it only shows a message and the list stays without an adapter.
     */
    override fun start() {
        mData = ArrayList()
        if (NetWorkUtil.isConnected()) {
            // The first load uses an empty filter and page 1.
            val json = UnitDto("", 1)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(json))
            mPresenter?.queryUnit(body)
            dialog!!.show()
            adapter = ChooseCarUnitAdapter(this, mData!!)
            queryRecycler.adapter = adapter
            adapter?.setChooseUnitListener(object :ChooseCarUnitAdapter.ChooseUnitListener{
                override fun onChooseUnitListener(unit: UnitResultDto) {
                    val intent = Intent()
                    intent.putExtra("chooseUnit",unit)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }
            })
            // Marks the list as not empty with more pages available, so the footer can trigger
            // mLoadMoreListener.
            queryRecycler.loadMoreFinish(false, true)
            queryContent.setOnEditorActionListener(object :TextView.OnEditorActionListener{
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Done on the keyboard cancels any pending debounced search and runs it at
                    // once; returning false leaves the editor's default handling in place.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        handler.removeCallbacks(delayPostRun)
                        searchByFilter()
                    }
                    return false
                }
            })
            queryContent.addTextChangedListener(object :TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    if(delayPostRun!=null){
                        handler.removeCallbacks(delayPostRun)
                    }
                    // Each edit pushes the search back by 233 ms, so text typed quickly triggers
                    // searchByFilter only once, after the last change.
                    handler.postDelayed(delayPostRun,233)
                }

                override fun beforeTextChanged(s: CharSequence?,
                                               start: Int,
                                               count: Int,
                                               after: Int) {
                }

                override fun onTextChanged(s: CharSequence?,
                                           start: Int,
                                           before: Int,
                                           count: Int) {
                }

            })
            swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#d7a101"),
                    Color.parseColor("#54c745"),
                    Color.parseColor("#f16161"),
                    Color.BLUE,
                    Color.YELLOW
            )
            swipeRefreshLayout.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
                override fun onRefresh() {
                    // Rows are cleared and index reset before the request, so the refreshed first
                    // page replaces the old list instead of being appended to it.
                    mData!!.clear()
                    adapter!!.notifyDataSetChanged()
                    index = 1
                    val queryContentVal = queryContent.text.toString().trim()
                    val json = UnitDto(queryContentVal, index)
                    val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(json))
                    mPresenter?.queryUnit(body)
                }

            })
        } else {
            showMsg("网络无法连接")
        }
    }

    override fun queryUnitSuccess(data: HttpResult<List<UnitResultDto>>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (swipeRefreshLayout.isRefreshing){
            swipeRefreshLayout.isRefreshing = false
        }
        // index is checked before it is raised, so index <= 1 here means the answer is for the
        // first page.
        if (data.code == HttpStatus.Success) {

            if (data.biz != null && data.biz!!.size > 0) {
                // 刷新正常
                swipeRefreshLayout.visibility = View.VISIBLE
                queryRecycler.visibility = View.VISIBLE
                queryEmpty.visibility = View.GONE
                mData!!.addAll(data.biz!!)
                adapter!!.notifyDataSetChanged()
                // A non-empty page keeps load-more enabled; only an empty or unsuccessful later
                // page ends paging below.
                queryRecycler.loadMoreFinish(false, true)
            } else {
                // On page 1 an empty result shows the empty view; on later pages it only tells the
                // footer that no more data exists.
                if (index <= 1) {
                    // 查询结果为空 并且是在第一页
                    swipeRefreshLayout.visibility = View.GONE
                    queryRecycler.visibility = View.GONE
                    queryEmpty.visibility = View.VISIBLE
                } else {
                    // 当前界面已有数据并且所有的数据请求完成
                    queryRecycler.loadMoreFinish(true, false)
                }
            }
            index += 1
        } else {
            if (index <= 1) {
                // 查询未成功 并且是在第一页
                swipeRefreshLayout.visibility = View.GONE
                queryRecycler.visibility = View.GONE
                queryEmpty.visibility = View.VISIBLE
            } else {
                // 当前界面已有数据，不再加载更多
                queryRecycler.loadMoreFinish(true, false)
            }
        }
    }

    /**
     * Falls back to a fixed text when the server message is null or empty. On page 1 it shows the
     * empty view; on later pages it keeps the loaded rows visible and stops load-more.
     */
    override fun queryUnitFailure(data: HttpResult<List<UnitResultDto>>) {
        if (swipeRefreshLayout.isRefreshing){
            swipeRefreshLayout.isRefreshing = false
        }
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.msg==null||data.msg!!.isEmpty()){
            showDefaultMsg("查询失败")
        }else{
            showDefaultMsg(data.msg)
        }
        if (index <= 1) {
            // 查询失败 并且是在第一页
            swipeRefreshLayout.visibility = View.GONE
            queryRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
        } else {
            // 当前界面已有数据，不再加载更多
            swipeRefreshLayout.visibility = View.VISIBLE
            queryRecycler.visibility = View.VISIBLE
            queryEmpty.visibility = View.GONE
            queryRecycler.loadMoreFinish(true, false)
        }
    }

    /**
     * Makes the list visible again in case an earlier empty result hid it, then clears the rows
     * and requests page 1. An empty trimmed filter sends "" as the query, which matches the
     * request made in start.
     */
    private fun searchByFilter() {
        swipeRefreshLayout.visibility = View.VISIBLE
        queryRecycler.visibility = View.VISIBLE
        queryEmpty.visibility = View.GONE
        if (queryContent.text.toString().trim().isNotEmpty()) {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val queryContentVal = queryContent.text.toString().trim()
            val json = UnitDto(queryContentVal, index)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(json))
            mPresenter?.queryUnit(body)
        } else {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val json = UnitDto("", index)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(json))
            mPresenter?.queryUnit(body)
        }
    }

    /**
     * Unlike queryUnitFailure, this always hides the list and shows the empty view, whatever page
     * was being loaded.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (swipeRefreshLayout.isRefreshing){
            swipeRefreshLayout.isRefreshing = false
        }
        swipeRefreshLayout.visibility = View.GONE
        queryRecycler.visibility = View.GONE
        queryEmpty.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Removes a pending debounced search so it cannot run searchByFilter and touch views after
        // the activity is destroyed.
        handler.removeCallbacks(delayPostRun)
        super.onDestroy()
    }
}
