/*
 * Shows a paged, searchable list of receiving-car tickets loaded through PickContract.Presenter.
 * Every request wraps the trimmed search text and a page number in a ReceivingCarTicketDto, turns
 * it into a JSON body with Gson and passes it to queryPick. The presenter replies through
 * queryPickSuccess, queryPickFailure or showError. The index field links requests to replies:
 * fresh searches set it to 1, and each success-coded reply moves it on by one. Requests come from
 * debounced typing, the keyboard done action, pull-to-refresh, load-more, a plate scan result and
 * two message events, and all of them rely on mData and adapter, which start creates.
 */
package com.renbera.sz.module_query.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PlateInfo
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.adapter.PickAdapter
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.ReceivingCarTicketDto
import com.renbera.sz.module_query.bean.ReceivingCarTicketResultDto
import com.renbera.sz.module_query.mvp.contract.PickContract
import com.renbera.sz.module_query.mvp.presenter.PickPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import kotlinx.android.synthetic.main.activity_query_pick.*

import okhttp3.FormBody
import okhttp3.MediaType

class QueryPickActivity : BaseMvpActivity<PickContract.View, PickContract.Presenter>(), PickContract.View {

    /**
     * Page number that the load-more listener requests next. The result handlers also read it: at
     * 1 or below, an empty or failed reply replaces the list with the empty view; above 1 it only
     * ends paging.
     */
    private var index = 1
    private var adapter: PickAdapter? = null
    /**
     * Rows shown by the list. Each fresh search clears it, each successful page is appended to it,
     * and notifyDataSetChanged is called after every change.
     */
    private var mData: MutableList<ReceivingCarTicketResultDto>? = null
    private var plateInfo: PlateInfo? = null
    private var dialog: LoadingDialog? = null
    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)

    override fun initView() {
        super.initView()
        queryReturn.setOnClickListener {
            finish()
        }

        queryMenu.text = "新增"
        queryTitle.text = "接车单查询"
        queryMenu.visibility = GONE
        // The dialog is only created here. start, the message events and the scan result show it,
        // and every reply handler dismisses it if it is showing.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
    }


    override fun initData() {
        super.initData()
        queryRecycler.layoutManager = LinearLayoutManager(this)
        // One LoadMoreView serves as both the list footer and the load-more indicator, and
        // scrolling to it fires mLoadMoreListener.
        val loadMoreView = LoadMoreView(this)
        queryRecycler.addFooterView(loadMoreView)
        queryRecycler.setLoadMoreView(loadMoreView)
        queryRecycler.setLoadMoreListener(mLoadMoreListener)
    }

    override fun createPresenter(): PickContract.Presenter = PickPresenter()


    override fun attachLayoutRes(): Int {
        return R.layout.activity_query_pick
    }


    override fun start() {
        mData = ArrayList()
        // start is where mData and adapter first get values, and every later handler uses them
        // with !!.
        adapter = PickAdapter(this, mData!!)
        queryRecycler.adapter = adapter
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            // Returns before the listeners are set up.
            return
        }
        // The first load asks for page 1 with an empty keyword, before any listener exists.
        val params = ReceivingCarTicketDto(
                "",
                1
        )

        //将JavaBean转为json
        val jsonStr = Gson().toJson(params)

        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)

        mPresenter?.queryPick(body)
        dialog!!.show()

        // SwipeRecyclerView reads these arguments as dataEmpty = false and hasMore = true, so
        // load-more stays enabled while the first page loads.
        queryRecycler.loadMoreFinish(false, true)

        queryContent.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchByFilter()
            }

            // Returning false leaves the done action to the widget's default handling after the
            // search has been started.
            false
        }
        queryContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The icons swap only when there is text; the cancel button swaps them back.
                if (s!!.isNotEmpty()) {
                    queryScan.visibility = GONE
                    queryCancel.visibility = VISIBLE
                }

                // Cancelling the pending runnable before posting it again means searchByFilter
                // runs once, 233 ms after the last change. Typing three letters quickly gives one
                // search, not three.
                if (delayPostRun != null) {
                    handler.removeCallbacks(delayPostRun)
                }

                handler.postDelayed(delayPostRun, 233)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        queryMenu.setOnClickListener {
            //新增
            ARouter.getInstance().build("/Order/PickOrder").withInt("from", 0).navigation()
        }

        // setText("") fires the text watcher, so the debounced searchByFilter then reloads page 1
        // with no keyword.
        queryCancel.setOnClickListener {
            queryScan.visibility = VISIBLE
            queryCancel.visibility = GONE
            queryContent.setText("")
        }

        queryScan.setOnClickListener {
            //开启摄像头 识别车牌号
            rxPermissions.requestEachCombined(
                    "android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
            ).subscribe { permission ->
                if (permission.granted) {
                    // The scan result comes back in onActivityResult under the request code
                    // MAIN_SCAN_PLATE.
                    ARouter.getInstance().build("/Ocr/PlateScan").navigation(this, GlobalKey.MAIN_SCAN_PLATE)
                } else {
                    showToast(this@QueryPickActivity, "未授予权限，请授予后重试")
                }
            }
        }

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#d7a101"),
                Color.parseColor("#54c745"),
                Color.parseColor("#f16161"),
                //设置进度条的颜色组合
                Color.BLUE, Color.YELLOW)
        // A refresh reloads page 1 with the current text. It does not update lastKeyWord or show
        // the dialog, and the reply handlers stop the spinner.
        swipeRefreshLayout.setOnRefreshListener {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val params = ReceivingCarTicketDto(
                    queryContent.text.toString().trim(),
                    1
            )
            //将JavaBean转为json
            val jsonStr = Gson().toJson(params)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
            mPresenter?.queryPick(body)
        }
    }

    /**
     * With a success code and a non-empty page, the rows are added and paging stays open. With an
     * empty page, the first page shows the empty view and later pages close paging. Any success
     * code moves index on, even for an empty page. Example: page 1 returns rows and index becomes
     * 2; load-more asks for page 2; page 2 comes back empty, so index becomes 3 and the footer
     * reports no more data. A non-success code leaves index unchanged.
     */
    override fun queryPickSuccess(data: HttpResult<List<ReceivingCarTicketResultDto>>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                swipeRefreshLayout.visibility = VISIBLE
                queryRecycler.visibility = VISIBLE
                queryEmpty.visibility = GONE
                mData!!.addAll(data.biz)
                adapter!!.notifyDataSetChanged()
                queryRecycler.loadMoreFinish(false, true)
            } else {
                if (index <= 1) {
                    swipeRefreshLayout.visibility = GONE
                    queryRecycler.visibility = GONE
                    queryEmpty.visibility = VISIBLE
                } else {
                    queryRecycler.loadMoreFinish(true, false)
                }
            }
            index++
        } else {
            if (index <= 1) {
                swipeRefreshLayout.visibility = GONE
                queryRecycler.visibility = GONE
                queryEmpty.visibility = VISIBLE
            } else {
                queryRecycler.loadMoreFinish(true, false)
            }
        }
    }

    /**
     * This handler does not check index itself; showFailedPage decides between the empty view and
     * keeping the rows already loaded.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        showFailedPage()
    }

    override fun queryPickFailure(data: HttpResult<List<ReceivingCarTicketResultDto>>) {
        // Uses the server's msg when it has one, otherwise a fixed default text.
        if (data.msg.isNullOrEmpty()) {
            showDefaultMsg("查询失败")
        } else {
            showMsg(data.msg)
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }

        showFailedPage()
    }

    /**
     * When index is 1 or less, no page has succeeded since the last reset, so the empty view takes
     * the place of the list. Otherwise the rows already loaded stay visible, and
     * loadMoreFinish(true, false) closes paging.
     */
    private fun showFailedPage() {
        if (index <= 1) {
            swipeRefreshLayout.visibility = GONE
            queryRecycler.visibility = GONE
            queryEmpty.visibility = VISIBLE
        } else {
            swipeRefreshLayout.visibility = VISIBLE
            queryRecycler.visibility = VISIBLE
            queryEmpty.visibility = GONE
            queryRecycler.loadMoreFinish(true, false)
        }
    }


    /**
     * Asks for page index with the current text and does not clear mData, so the reply is appended
     * below the existing rows.
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        val params = ReceivingCarTicketDto(
                queryContent.text.toString().trim(),
                index
        )

        //将JavaBean转为json
        val jsonStr = Gson().toJson(params)

        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)

        mPresenter?.queryPick(body)
    }

    /**
     * Both this runnable and handler are set up when the activity is constructed, before any
     * listener can post to them. Handler() uses the looper of the constructing thread, so
     * searchByFilter runs on that thread.
     */
    private var delayPostRun: Runnable = Runnable {
        searchByFilter()
    }
    /**
     * The last non-empty keyword that searchByFilter acted on. It lets a repeated debounce with
     * the same trimmed text skip its request, and it is set to "" when the field is empty.
     */
    private var lastKeyWord: String = ""
    private var handler = Handler()

    override fun onDestroy() {
        // Removing the pending search keeps searchByFilter from running after the views are gone.
        handler.removeCallbacks(delayPostRun)
        super.onDestroy()
    }

    /**
     * The list views are shown first, even when no request follows. Non-empty text is searched
     * only if it differs from lastKeyWord: "ab" followed by "ab " trims to the same text, so no
     * request is sent. Empty text always reloads page 1 with no keyword.
     */
    private fun searchByFilter() {
        swipeRefreshLayout.visibility = VISIBLE
        queryRecycler.visibility = VISIBLE
        queryEmpty.visibility = GONE

        if (queryContent.text.toString().trim().length > 0) {
            if (lastKeyWord != queryContent.text.toString().trim()) {
                lastKeyWord = queryContent.text.toString().trim()
                mData!!.clear()

                adapter!!.notifyDataSetChanged()
                index = 1
                val params = ReceivingCarTicketDto(
                        queryContent.text.toString().trim(),
                        1
                )
                //将JavaBean转为json
                val jsonStr = Gson().toJson(params)
                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
                mPresenter?.queryPick(body)
            }
        } else {
            lastKeyWord = ""
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val params = ReceivingCarTicketDto(
                    "",
                    1
            )
            //将JavaBean转为json
            val jsonStr = Gson().toJson(params)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
            mPresenter?.queryPick(body)
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Both messages do the same thing: they clear the list and reload page 1 with the current
        // text while the dialog is showing. Other messages get only the base handling.
        if (event.message == "UpdateQueryPickActivity") {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val params = ReceivingCarTicketDto(
                    queryContent.text.toString().trim(),
                    index
            )

            //将JavaBean转为json
            val jsonStr = Gson().toJson(params)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
            dialog!!.show()
            mPresenter?.queryPick(body)

        } else if (event.message == "UpdateQueryPick") {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val params = ReceivingCarTicketDto(
                    queryContent.text.toString().trim(),
                    index
            )

            //将JavaBean转为json
            val jsonStr = Gson().toJson(params)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
            dialog!!.show()
            mPresenter?.queryPick(body)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to MAIN_SCAN_PLATE that carries data is handled; every other
        // result is ignored.
        if (data == null) return

        when (resultCode) {

            Activity.RESULT_OK -> {
                when (requestCode) {
                    GlobalKey.MAIN_SCAN_PLATE -> {
                        // The network check runs before the list is cleared, so the rows stay when
                        // there is no connection.
                        if (!NetWorkUtil.isConnected()) {
                            showToast(this@QueryPickActivity, "网络无法连接")
                            return
                        }
                        mData!!.clear()
                        adapter!!.notifyDataSetChanged()
                        index = 1
                        plateInfo = data.getSerializableExtra("result") as PlateInfo
                        // The plate number becomes the search text. setText fires the text
                        // watcher, which schedules a debounced search.
                        queryContent.setText(plateInfo!!.plateNumber)
                        // Recorded as the last keyword so the debounced search does not send it again.
                        lastKeyWord = queryContent.text.toString().trim()
                        val params = ReceivingCarTicketDto(
                                "" + queryContent.text.toString().trim(),
                                1
                        )

                        //将JavaBean转为json
                        val jsonStr = Gson().toJson(params)
                        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)

                        dialog!!.show()
                        mPresenter?.queryPick(body)
                    }
                }
            }
        }
    }
}
