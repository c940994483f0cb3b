/*
 * Shows a paged list of reservation records and lets the user filter them by a typed keyword or by
 * a scanned plate number, or see all of them when the keyword is empty. Every query serializes
 * CustomerDateListDto(keyword, page) to a JSON body and passes it to mPresenter.queryReservation.
 * Replies come back through queryReservationSuccess, queryReservationFailure or showError. Each
 * reply closes the loading dialog and the refresh spinner, then switches between the list and the
 * empty view. A fresh search clears mData and resets index to 1; load-more asks for page index and
 * appends the result. Typing is debounced through one shared Handler and Runnable, which the
 * direct search paths cancel before they query.
 */
package com.renbera.sz.module_query.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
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
import com.renbera.sz.module_query.adapter.ReservationAdapter
import com.renbera.sz.module_query.bean.CustomerDateListDto
import com.renbera.sz.module_query.bean.CustomerDateListResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.mvp.contract.ReservationContract
import com.renbera.sz.module_query.mvp.presenter.ReservationPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import kotlinx.android.synthetic.main.activity_query_reservation.*

import okhttp3.MediaType
import okhttp3.RequestBody

class QueryReservationActivity : BaseMvpActivity<ReservationContract.View, ReservationContract.Presenter>(),
    ReservationContract.View {

    private var TOKEN by Preference("TOKEN", "")
    private var STORE_ID by Preference("STORE_ID", 0)
    private var handler: Handler = Handler()
    /**
     * Trimmed keyword of the last search started by searchByFilter or by a scan result;
     * searchByFilter skips a repeat of a non-empty keyword.
     */
    private var lastKeyWord: String = ""
    /**
     * One shared Runnable instance, so that removeCallbacks can cancel exactly the pending
     * debounced search.
     */
    private var delayPostRun: Runnable? = Runnable {
        searchByFilter()
    }

    override fun onDestroy() {
        // Drops any pending debounced search so that searchByFilter cannot run after the activity
        // is destroyed.
        delayPostRun?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }


    override fun createPresenter(): ReservationContract.Presenter {
        return ReservationPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_query_reservation
    }

    private var adapter: ReservationAdapter? = null
    private var mData: MutableList<CustomerDateListResultDto>? = null
    private var dialog: LoadingDialog? = null
    /**
     * Next page number to request. It starts at 1 and every fresh search resets it to 1. It is
     * incremented only on a successful reply, so after page 1 loads it is 2 and load-more asks for
     * page 2.
     */
    private var index = 1
    private var plateInfo: PlateInfo? = null

    /**
     * dialog is created in initView, so the dialog!! here depends on initView having run first;
     * mData must exist before the adapter is built below.
     */
    override fun start() {
        mData = ArrayList();
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
        } else {
            val customerDateListDto = CustomerDateListDto("", 1)
            val body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(customerDateListDto))
            mPresenter?.queryReservation(body)
            dialog!!.show()
        }
        // The adapter receives mData; the rest of the class changes mData and then calls
        // notifyDataSetChanged instead of replacing the list.
        adapter = ReservationAdapter(this@QueryReservationActivity, mData!!)
        queryRecycler.adapter = adapter
        // The pair (false, true) is used here and after each non-empty page, and (true, false)
        // where a later page is empty or fails, ending load-more.
        queryRecycler.loadMoreFinish(false, true)
        // The Done key cancels the pending debounce and searches at once; returning false leaves
        // the event unconsumed.
        queryContent.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                handler.removeCallbacks(delayPostRun)
                searchByFilter()
            }
            false
        }
        queryContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only the non-empty case swaps the icons; clearing the text by hand leaves the
                // cancel button shown until it is tapped.
                if (s!!.length != 0) {
                    queryScan.visibility = View.GONE
                    queryCancel.visibility = View.VISIBLE

                }
                // Debounce: run the search shortly after the last keystroke
                if (delayPostRun != null) {
                    handler.removeCallbacks(delayPostRun)
                }
                // Each keystroke removes the previous post, so only the last one runs: typing A
                // then B within 233 ms gives a single search for AB.
                handler.postDelayed(delayPostRun, 233)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Opens the create screen with type 0; initView hides this button, so it is not reachable
        // by default.
        queryMenu.setOnClickListener {
            ARouter.getInstance()
                .build("/Query/CreateOrEditReservation")
                .withInt("type", 0)
                .navigation();
        }
        queryCancel.setOnClickListener {
            queryScan.visibility = View.VISIBLE
            queryCancel.visibility = View.GONE
            // setText("") fires the TextWatcher, which schedules a debounced searchByFilter with
            // an empty keyword and reloads the full list.
            queryContent.setText("")

        }
        queryScan.setOnClickListener {
            var rxPermission = rxPermissions
            // All three permissions are requested as one combined result; the scan screen answers
            // in onActivityResult under MAIN_SCAN_PLATE.
            rxPermission.requestEachCombined(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).subscribe { it ->
                if (it.granted) {
                    ARouter.getInstance()
                        .build("/Ocr/PlateScan")
                        .navigation(this, GlobalKey.MAIN_SCAN_PLATE)
                } else {
                    showToast("未授予权限，请授予后重试")
                }
            }
        }
        swipeRefreshLayout.setColorSchemeColors(
            Color.parseColor("#d7a101"), Color.parseColor("#54c745"),
            Color.parseColor("#f16161"), Color.BLUE, Color.YELLOW
        )
        // Pull-to-refresh reloads page 1 with the current keyword. It shows the swipe spinner
        // instead of the dialog and leaves lastKeyWord unchanged.
        swipeRefreshLayout.setOnRefreshListener {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val customerDateListDto = CustomerDateListDto(queryContent.text.toString().trim(), 1)
            val body =
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(customerDateListDto)
                );
            mPresenter?.queryReservation(body)
        }

    }

    override fun initView() {
        super.initView()
        queryReturn.setOnClickListener {
            finish()
        }
        queryMenu.text = "新增"
        queryTitle.text = "预约查询";
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
        queryMenu.visibility = View.GONE


    }


    /**
     * Both indicators are cleared first, because any request path may have started either one.
     */
    override fun queryReservationSuccess(data: HttpResult<List<CustomerDateListResultDto>>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        when (data.code) {
            HttpStatus.Success -> {
                // A non-empty page is appended. An empty page 1 shows the empty view, and an empty
                // later page only ends load-more.
                if (null != data.biz && data.biz.size > 0) {
                    swipeRefreshLayout.visibility = View.VISIBLE
                    queryRecycler.visibility = View.VISIBLE
                    queryEmpty.visibility = View.GONE
                    mData!!.addAll(data.biz)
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
                // Runs for empty pages too, so an empty page 3 leaves index at 4.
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
     * Unlike queryReservationFailure, this always switches to the empty view, even when earlier
     * pages are already listed.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        swipeRefreshLayout.visibility = View.GONE
        queryRecycler.visibility = View.GONE
        queryEmpty.visibility = View.VISIBLE
    }

    override fun queryReservationFailure(data: HttpResult<List<CustomerDateListResultDto>>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        // Falls back to a generic message when the server sends no msg.
        if (data.msg.isNullOrEmpty()) {
            showDefaultMsg("查询失败")
        } else {
            showDefaultMsg(data.msg)
        }
        // On later pages the list already loaded stays visible and only load-more is stopped.
        if (index <= 1) {
            swipeRefreshLayout.visibility = View.GONE
            queryRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
        } else {
            swipeRefreshLayout.visibility = View.VISIBLE
            queryRecycler.visibility = View.VISIBLE
            queryEmpty.visibility = View.GONE
            queryRecycler.loadMoreFinish(true, false)
        }
    }

    /**
     * The detail screen posts "UpdateQueryReservationActivity" when it closes or changes a status:
     * page 1 is loaded again with the current keyword.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.message == "UpdateQueryReservationActivity") {
            // The list is cleared before the reply arrives, and lastKeyWord is left as it was.
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val customerDateListDto = CustomerDateListDto(queryContent.text.toString().trim(), 1)
            val body =
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(customerDateListDto)
                )
            mPresenter?.queryReservation(body)
        }
    }

    /**
     * Appends the page named by index using the current text, without clearing mData; index was
     * advanced by the previous successful reply.
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        val customerDateListDto = CustomerDateListDto(queryContent.text.toString().trim(), index)
        val body =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(customerDateListDto)
            );
        mPresenter?.queryReservation(body)
    }


    override fun initData() {
        super.initData()
        queryRecycler.layoutManager = LinearLayoutManager(this)
        val loadMoreView = LoadMoreView(this)
        // The same LoadMoreView is both the footer and the load-more indicator.
        queryRecycler.addFooterView(loadMoreView)
        queryRecycler.setLoadMoreView(loadMoreView)
        queryRecycler.setLoadMoreListener(mLoadMoreListener)
    }

    /**
     * Shows the list and hides the empty view before sending, so the empty view does not remain
     * while a request runs.
     */
    private fun searchByFilter() {
        swipeRefreshLayout.visibility = View.VISIBLE
        queryRecycler.visibility = View.VISIBLE
        queryEmpty.visibility = View.GONE
        if (queryContent.text.toString().trim().isNotEmpty()) {
            // Same keyword as the last search, so the current results stay and no request is
            // sent.
            if (lastKeyWord.equals(queryContent.text.toString().trim())) {
                return
            }
            lastKeyWord = queryContent.text.toString().trim()
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val customerDateListDto = CustomerDateListDto(queryContent.text.toString().trim(), 1)
            val body =
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(customerDateListDto)
                )
            mPresenter?.queryReservation(body)


        } else {
            // No repeat check applies to an empty keyword: clearing the field twice sends two full
            // reloads.
            lastKeyWord = ""
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val customerDateListDto = CustomerDateListDto("", 1)
            val body =
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(customerDateListDto)
                )
            mPresenter?.queryReservation(body)
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null Intent returns early, so a cancelled scan, which may return no data, changes
        // nothing.
        if (data == null) {
            return
        }
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                GlobalKey.MAIN_SCAN_PLATE -> {
                    if (!NetWorkUtil.isConnected()) {
                        showToast("网络无法连接")
                        return
                    }
                    mData!!.clear()
                    adapter!!.notifyDataSetChanged()
                    index = 1;
                    // setText fires the TextWatcher and posts a debounced search. Removing it on
                    // the next lines keeps the plate from being queried twice. Setting lastKeyWord
                    // means a later identical search is skipped.
                    plateInfo = data.getSerializableExtra("result") as PlateInfo
                    queryContent.setText(plateInfo!!.plateNumber)
                    handler.removeCallbacks(delayPostRun)
                    lastKeyWord = queryContent.text.toString().trim()
                    val customerDateListDto =
                        CustomerDateListDto(queryContent.text.toString().trim(), 1)
                    val body =
                        RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            Gson().toJson(customerDateListDto)
                        )
                    // The dialog is shown here, as in start, whereas refresh relies on the swipe
                    // spinner.
                    dialog!!.show()
                    mPresenter?.queryReservation(body)
                }
            }
        }
    }


}
