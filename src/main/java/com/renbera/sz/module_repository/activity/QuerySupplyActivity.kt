/*
 * Shows a paged, searchable list of stock suppliers and hands the chosen one back to the calling
 * activity as a result. The first load, pull-to-refresh, typed search, load-more and the
 * "updateSupplies" event all build a CommonListSearchDto of keyword, page index and page size 10.
 * Each serializes it with Gson into a JSON request body and passes it to the presenter's
 * querySupplies. Replies come back through querySupplies(HttpResult) or showError, which append to
 * the shared mData list, switch between the list and the empty view, and advance index. Fresh
 * searches clear mData and set index to 1 before sending, so a reply can tell a first page from a
 * later one.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.QuerySupplyAdapter
import com.renbera.sz.module_repository.bean.CommonListSearchDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.StockSuppliersResultDto
import com.renbera.sz.module_repository.mvp.contract.QuerySupplyContract
import com.renbera.sz.module_repository.mvp.presenter.QuerySupplyPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import kotlinx.android.synthetic.main.activity_query_supply.*

import okhttp3.FormBody
import okhttp3.MediaType

class QuerySupplyActivity : BaseMvpActivity<QuerySupplyContract.View, QuerySupplyContract.Presenter>(), QuerySupplyContract.View {
    private var adapter: QuerySupplyAdapter? = null
    private var mData: MutableList<StockSuppliersResultDto>? = null
    /**
     * Page number for the next request. It is set back to 1 by each fresh search, refresh or
     * reload, and raised by one only when a reply reports success, so a failed load-more asks for
     * the same page again.
     */
    private var index = 1
    private var dialog: LoadingDialog? = null

    /**
     * The same Runnable instance is removed and posted again on every text change, so only the
     * last edit within 233 ms reaches searchByFilter.
     */
    private var delayPostRun = Runnable {
        // 存放延迟事件
        searchByFilter()
    }
    /**
     * Trimmed keyword of the last non-empty search, compared in searchByFilter to skip repeats;
     * cleared when the box is emptied and on "updateSupplies".
     */
    private var lastKeyWord = ""
    /**
     * Created without a Looper while the activity is constructed, so it uses that thread's looper
     * and delayPostRun runs on the UI thread.
     */
    private var handler = Handler()

    override fun createPresenter(): QuerySupplyContract.Presenter = QuerySupplyPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_query_supply

    override fun initView() {
        super.initView()
        repoReturn.setOnClickListener {
            finish()
        }

        // Kept for requestSupplies and the "updateSupplies" handler, which call show;
        // querySupplies and showError dismiss it.
        dialog = LoadingDialog.showDialog(this@QuerySupplyActivity, "正在加载...", false)

        repoTitle.text = "供应商"
        repoMenu.visibility = View.GONE
        newSupply.setOnClickListener {
            ARouter.getInstance().build("/Repository/CreateSupply").navigation()
        }
    }

    override fun initData() {
        super.initData()
        queryRecycler.layoutManager = LinearLayoutManager(this)
        val loadMoreView = LoadMoreView(this)
        queryRecycler.addFooterView(loadMoreView)
        queryRecycler.setLoadMoreView(loadMoreView)
        // The footer's load-more event runs mLoadMoreListener, which requests page index with the
        // current text.
        queryRecycler.setLoadMoreListener(mLoadMoreListener)
    }


    /**
     * Creates the backing list and sends the first unfiltered page request, then binds the adapter
     * to that same list, so later addAll calls on mData appear after notifyDataSetChanged.
     */
    override fun start() {
        mData = ArrayList()
        requestSupplies()
        queryRecycler.layoutManager = LinearLayoutManager(this@QuerySupplyActivity)
        adapter = QuerySupplyAdapter(this@QuerySupplyActivity, mData!!)
        queryRecycler.adapter = adapter
        // In SwipeRecyclerView the arguments are dataEmpty = false and hasMore = true, which keeps
        // load-more enabled for the footer.
        queryRecycler.loadMoreFinish(false, true)

        // Searches at once on the Done key. A debounced run still pending for the same text then
        // finds lastKeyWord equal and sends nothing. Returning false leaves the action to the
        // editor's default handling.
        queryContent.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchByFilter()
            }
            return@OnEditorActionListener false
        })

        queryContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (delayPostRun != null) {
                    handler.removeCallbacks(delayPostRun)
                }
                // Typing "abc" quickly posts and cancels twice, so only one search, for "abc", is
                // sent.
                handler.postDelayed(delayPostRun, 233)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#d7a101"), Color.parseColor("#54c745"),
                Color.parseColor("#f16161"), Color.BLUE, Color.YELLOW)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() { // 刷新，从第一页开始拉取数据
                mData!!.clear()
                adapter!!.notifyDataSetChanged()

                index = 1
                // Refresh keeps the typed keyword but leaves lastKeyWord unchanged and shows no
                // dialog; the spinner is stopped in querySupplies or showError.
                val requestSuppliesDto = CommonListSearchDto(queryContent.text.toString().trim(), index, 10)
                val supplies = Gson().toJson(requestSuppliesDto)
                val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), supplies)
                mPresenter?.querySupplies(requestBody)
            }

        })


        // Puts the chosen DTO under "chosenSupply" with RESULT_OK and closes, ending the picker.
        adapter?.setChooseSupplyListener(object : QuerySupplyAdapter.ChooseSupplyListener {
            override fun onChooseSupplyListener(chosenItem: StockSuppliersResultDto) {
                val intent = Intent()
                intent.putExtra("chosenSupply", chosenItem)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    private fun requestSupplies() {
        // Always sends an empty keyword; on start index is 1.
        val requestSuppliesDto = CommonListSearchDto("", index, 10)
        val suppliers = Gson().toJson(requestSuppliesDto)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), suppliers)
        dialog?.show()
        mPresenter?.querySupplies(requestBody)
    }

    /**
     * On success with rows, they are appended and the footer keeps load-more on. On success with
     * no rows, index <= 1 means nothing matched, so the empty view shows; otherwise the footer is
     * told there is no more. Example: page 1 returns 10 rows, so index becomes 2; load-more on
     * page 2 returns none, so the footer ends and index becomes 3. Any other code uses the same
     * split without raising index.
     */
    override fun querySupplies(data: HttpResult<List<StockSuppliersResultDto>>) {
        dialog?.dismiss()
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }

        when (data.code) {

            HttpStatus.Success -> {
                if (data.biz != null && data.biz!!.size > 0) {
                    swipeRefreshLayout.visibility = View.VISIBLE
                    queryRecycler.visibility = View.VISIBLE
                    queryEmpty.visibility = View.GONE
                    mData!!.addAll(data.biz!!)
                    adapter!!.notifyDataSetChanged()
                    queryRecycler.loadMoreFinish(false, true)
                } else {
                    if (index <= 1) {
                        swipeRefreshLayout.visibility = View.GONE
                        queryRecycler.visibility = View.GONE
                        queryEmpty.visibility = View.VISIBLE
                    } else {
                        queryRecycler.loadMoreFinish(true, false)
                    }
                }
                index++
            }
            else -> {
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
     * Hides the list and shows the empty view on any error, whatever page was being loaded.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog?.dismiss()
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        queryRecycler.visibility = View.GONE
        queryEmpty.visibility = View.VISIBLE
        swipeRefreshLayout.visibility = View.GONE
    }

    private fun searchByFilter() {
        // Shows the list again first, in case an earlier empty result had hidden it.
        swipeRefreshLayout.visibility = View.VISIBLE
        queryRecycler.visibility = View.VISIBLE
        queryEmpty.visibility = View.GONE

        if (queryContent.text.toString().trim().isNotEmpty()) {
            // Skips the request when the trimmed text equals the last searched keyword. For example,
            // "abc" to "abc " still trims to "abc", so nothing is sent.
            if (lastKeyWord != queryContent.text.toString().trim()) {
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                // Reset before sending so the reply's index <= 1 check treats an empty result as
                // "nothing matched" rather than the end of paging.
                index = 1
                lastKeyWord = queryContent.text.toString().trim()
                val requestSuppliesDto = CommonListSearchDto(queryContent.text.toString().trim(), index, 10)
                val supplies = Gson().toJson(requestSuppliesDto)
                val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), supplies)
                mPresenter?.querySupplies(requestBody)
            }
        } else {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            lastKeyWord = ""
            val requestSuppliesDto = CommonListSearchDto("", 1, 10)
            val supplies = Gson().toJson(requestSuppliesDto)
            val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), supplies)
            mPresenter?.querySupplies(requestBody)
        }
    }

    override fun onDestroy() {
        // Drops a pending debounced search so it cannot run after the views are torn down.
        handler.removeCallbacks(delayPostRun)
        super.onDestroy()
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Reloads the first unfiltered page with the dialog shown, discarding any search text and
        // loaded rows.
        if (event.message == "updateSupplies") {
            // setText also fires the TextWatcher, which schedules a debounced searchByFilter; it is
            // cancelled here because the request below already covers it.
            queryContent.setText("")
            handler.removeCallbacks(delayPostRun)
            lastKeyWord = ""
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val requestSuppliesDto = CommonListSearchDto("", 1, 10)
            val supplies = Gson().toJson(requestSuppliesDto)
            val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), supplies)
            dialog?.show()
            mPresenter?.querySupplies(requestBody)
        }
    }

    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        // Uses the live trimmed text, not lastKeyWord, together with the index left by the last
        // successful reply.
        val requestSuppliesDto = CommonListSearchDto(queryContent.text.toString().trim(), index, 10)
        val supplies = Gson().toJson(requestSuppliesDto)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), supplies)
        mPresenter?.querySupplies(requestBody)
    }

}
