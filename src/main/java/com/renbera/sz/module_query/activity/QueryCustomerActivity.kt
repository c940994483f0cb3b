/*
 * Shows a searchable, paged list of customers and lets the user open customer creation or a plate
 * scanner. Every search path clears mData, resets index to 1, serializes a VipCustomerDto of
 * keyword, page and true into a JSON RequestBody and passes it to the presenter's queryCustomer.
 * The presenter reports back through queryCustomerSuccess, queryCustomerFailure or showError,
 * which append rows, advance index and switch between the list and the empty view. Typing is
 * debounced through handler and delayPostRun, and lastKeyWord stops a repeated keyword from
 * refetching. start dereferences dialog, which only initView assigns, so initView must run first.
 */
package com.renbera.sz.module_query.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PlateInfo
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.adapter.CustomerAdapter
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.VipCustomerDto
import com.renbera.sz.module_query.bean.VipCustomerResultDto
import com.renbera.sz.module_query.mvp.contract.CustomerContract
import com.renbera.sz.module_query.mvp.presenter.CustomerPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.activity_query_customer.*
import okhttp3.MediaType
import okhttp3.RequestBody

class QueryCustomerActivity : BaseMvpActivity<CustomerContract.View, CustomerContract.Presenter>(), CustomerContract.View {

    private var adapter: CustomerAdapter? = null
    private var dialog: LoadingDialog? = null
    /**
     * Rows shown by the adapter; every reset clears it in place and every page appends to it, each
     * change followed by notifyDataSetChanged.
     */
    private var mData: MutableList<VipCustomerResultDto>? = null
    private var plateInfo: PlateInfo? = null
    /**
     * True while the list is being dragged or is settling, so an idle state resumes Glide only
     * after a pause.
     */
    private var sIsScrolling: Boolean = false
    /**
     * Page number the next request will ask for: 1 after any reset, then raised by one after each
     * successful response.
     */
    private var index: Int = 1

    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID by Preference("STORE_ID", 0)

    override fun createPresenter(): CustomerContract.Presenter {
        return CustomerPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_query_customer
    }

    override fun start() {
        // Must be assigned before the adapter is built below, which dereferences it with !!.
        mData = ArrayList()

        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
        } else {
            // dialog is set in initView; if start ran first this would throw.
            dialog!!.show()

            // First load sends an empty keyword for page 1, matching the reset in searchByFilter
            // when the box is empty.
            val vipCustomerDto = VipCustomerDto("", 1, true)
            val body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(vipCustomerDto)
            )

            mPresenter?.queryCustomer(body)
        }

        adapter = CustomerAdapter(this, mData!!)
        queryRecycler.adapter = adapter

        // Glide image loads are paused while the list moves and resumed when it stops, so
        // scrolling does not compete with image requests.
        queryRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 停止滚动
                        if (sIsScrolling) {
                            Glide.with(this@QueryCustomerActivity).resumeRequests()
                        }
                        sIsScrolling = false
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // 手指拖动
                        sIsScrolling = true
                        Glide.with(this@QueryCustomerActivity).pauseRequests()
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        // 惯性滚动
                        sIsScrolling = true
                        Glide.with(this@QueryCustomerActivity).pauseRequests()
                    }
                }
            }
        })
        // Starts the footer as not empty with more pages, so reaching the bottom can fire
        // mLoadMoreListener.
        queryRecycler.loadMoreFinish(false, true)

        queryContent.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // Cancels any pending debounced search so pressing Done searches once,
                        // immediately; returning false leaves the event unconsumed.
                        handler.removeCallbacks(delayPostRun)
                        searchByFilter()
                        return false
                    }
                    else -> return false
                }
            }
        })

        queryContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only switches to the cancel button when text is non-blank; clearing the text
                // does not restore the scan button here, the cancel click does.
                if (s!!.trim().isNotEmpty()) {
                    queryScan.visibility = GONE
                    queryCancel.visibility = VISIBLE
                }
                if (delayPostRun != null) {
                    handler.removeCallbacks(delayPostRun)
                }
                // Debounce: each keystroke cancels the pending run and reposts it, so typing "ab"
                // quickly issues one search 233 ms after the last key.
                handler.postDelayed(delayPostRun, 233)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The permission flag from preferences decides which entry points show and which
        // empty-state text is used; the click handlers check it again.
        if (Key_CreateCustomer) {
            queryMenu.visibility = VISIBLE
            newCustomer.visibility = VISIBLE
            newCustomerTitleCCC.text = "暂无客户信息，点击"
        } else {
            queryMenu.visibility = GONE
            newCustomer.visibility = GONE
            newCustomerTitleCCC.text = "暂无客户信息，当前无权限创建，请前往PC操作"
        }

        queryMenu.setOnClickListener {
            if (Key_CreateCustomer) {
                ARouter.getInstance().build("/Car/CreateOrEdit").withInt(
                    "from", 1
                )
                    .navigation()
            } else {
                showMsg("当前用户无权创建客户")
            }
        }

        queryCancel.setOnClickListener {
            queryScan.visibility = VISIBLE
            queryCancel.visibility = GONE
            // Clearing the text fires the watcher, which schedules a search with an empty keyword
            // and so reloads the unfiltered list.
            queryContent.setText("")
        }

        newCustomer.setOnClickListener {
            if (Key_CreateCustomer) {
                ARouter.getInstance().build("/Car/CreateOrEdit").withInt(
                    "from", 1
                )
                    .navigation()
            } else {
                showMsg("当前用户无权创建客户")
            }
        }

        queryScan.setOnClickListener {
            // All three permissions are requested together; only if every one is granted is the
            // scanner opened, both denial branches show the same toast.
            rxPermissions.requestEachCombined(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe { permission ->
                    if (permission.granted) {
                        // Request code 0x1001 is matched in onActivityResult to read the scanned
                        // plate.
                        ARouter.getInstance().build("/Ocr/PlateScan").navigation(this@QueryCustomerActivity as Activity, 0x1001)
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        showToast("未授予权限，请授予后重试")
                    } else {
                        // Denied permission with ask never again
                        showToast("未授予权限，请授予后重试")
                    }
                }
        }

        swipeRefreshLayout.setColorSchemeColors(
            Color.parseColor("#d7a101"),
            Color.parseColor("#54c745"),
            Color.parseColor("#f16161"),
            Color.BLUE,
            Color.YELLOW
        )
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh restarts paging at page 1 with the current keyword but leaves
                // lastKeyWord unchanged.
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                index = 1
                val vipCustomerDto = VipCustomerDto(queryContent.text.toString().trim(), index, true)
                val body: RequestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(vipCustomerDto)
                )

                mPresenter?.queryCustomer(body)
            }
        })
    }

    override fun initData() {
        super.initData()
        queryRecycler.layoutManager = LinearLayoutManager(this)
        val loadMoreView = LoadMoreView(this)
        // The same LoadMoreView is both footer and load-more indicator, so loadMoreFinish calls
        // update what the user sees.
        queryRecycler.addFooterView(loadMoreView)
        queryRecycler.setLoadMoreView(loadMoreView)
        queryRecycler.setLoadMoreListener(mLoadMoreListener)
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.message == "UpdateCustomerActivity") {
            // setText fires the text watcher, so the debounced search it posts is removed right
            // after and lastKeyWord is reset, leaving only the request below.
            queryContent.setText("")
            handler.removeCallbacks(delayPostRun)
            lastKeyWord = ""
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val vipCustomerDto = VipCustomerDto("", 1, true)
            val body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(vipCustomerDto)
            )
            mPresenter?.queryCustomer(body)
        } else if (event.message == "UpdateCustomerLists") {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val vipCustomerDto = VipCustomerDto(queryContent.text.toString().trim(), index, true)
            val body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(vipCustomerDto)
            )
            mPresenter?.queryCustomer(body)
        }
    }

    override fun initView() {
        super.initView()
        queryReturn.setOnClickListener {
            finish()
        }

        queryMenu.text = "新增"
        queryTitle.text = "客户查询"

        // Created here and reused for the whole screen; start and onActivityResult show it, the
        // result callbacks dismiss it.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
    }

    /**
     * Both the loading dialog and the refresh spinner are stopped first, whichever started the
     * request.
     */
    override fun queryCustomerSuccess(data: HttpResult<List<VipCustomerResultDto>>) {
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
                // Rows arrived, so paging stays open for the next page.
                queryRecycler.loadMoreFinish(false, true)
            } else {
                // An empty page 1 means no matches and shows the empty view; an empty later page
                // only closes paging. Example: page 1 returns rows, index becomes 2; page 2
                // returns none, so loadMoreFinish(true, false).
                if (index <= 1) {
                    swipeRefreshLayout.visibility = GONE
                    queryRecycler.visibility = GONE
                    queryEmpty.visibility = VISIBLE
                } else {
                    queryRecycler.loadMoreFinish(true, false)
                }
            }
            // Raised even when the page was empty, so the next load-more asks for the following
            // page number.
            index++

        } else {
            // A response with a non-success code leaves index unchanged, so the next load-more
            // retries the same page.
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
     * Shows the server message when present, else a generic failure text; index is not advanced.
     */
    override fun queryCustomerFailure(data: HttpResult<List<VipCustomerResultDto>>) {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (!data.msg.isNullOrEmpty()) {
            KwToast(this@QueryCustomerActivity, data.msg).show()
        } else {
            KwToast(this@QueryCustomerActivity, "查询失败").show()
        }
        // On page 1 there is nothing to show, so the empty view appears; on later pages the loaded
        // rows stay visible and paging is closed.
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

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        // Unlike the failure callback, this always hides the list, even when earlier pages are
        // loaded.
        swipeRefreshLayout.visibility = GONE
        queryRecycler.visibility = GONE
        queryEmpty.visibility = VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result carrying data from the scanner request is handled.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 0x1001) {
                // Without a connection the result is dropped before any state is reset, so the
                // current list stays.
                if (!NetWorkUtil.isConnected()) {
                    showToast("网络无法连接")
                    return
                }
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                index = 1
                plateInfo = data.getSerializableExtra("result") as PlateInfo
                queryContent.setText(plateInfo!!.getPlateNumber())
                // setText above posted a debounced search; removing it and recording lastKeyWord
                // means the only request is the one below and a later debounce with the same text
                // is skipped.
                handler.removeCallbacks(delayPostRun)
                lastKeyWord = queryContent.text.toString().trim()

                val vipCustomerDto = VipCustomerDto(queryContent.text.toString().trim(), 1, true)
                val body: RequestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(vipCustomerDto)
                )
                dialog!!.show()
                mPresenter?.queryCustomer(body)
            }
        }
    }

    /**
     * Shared by the debounce runnable and the Done key; it always shows the list area before
     * deciding whether to query.
     */
    private fun searchByFilter() {
        swipeRefreshLayout.visibility = VISIBLE
        queryRecycler.visibility = VISIBLE
        queryEmpty.visibility = GONE
        if (queryContent.text.toString().trim().isNotEmpty()) {
            // A non-blank keyword equal to lastKeyWord sends nothing, so repeated edits ending in
            // the same text do not refetch.
            if (lastKeyWord != queryContent.text.toString().trim()) {
                lastKeyWord = queryContent.text.toString().trim()
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                index = 1
                val vipCustomerDto = VipCustomerDto(queryContent.text.toString().trim(), index, true)
                val body: RequestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(vipCustomerDto)
                )

                mPresenter?.queryCustomer(body)
            }
        } else {
            lastKeyWord = ""
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val vipCustomerDto = VipCustomerDto("", 1, true)
            val body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(vipCustomerDto)
            )
            mPresenter?.queryCustomer(body)
        }
    }

    /**
     * One shared instance so removeCallbacks can cancel exactly what postDelayed scheduled.
     */
    private var delayPostRun = Runnable {
        searchByFilter()
    }

    /**
     * Trimmed keyword of the last filtered search, compared in searchByFilter to skip duplicate
     * requests.
     */
    private var lastKeyWord = ""
    private var handler: Handler = Handler()

    override fun onDestroy() {
        // Drops any pending debounced search so it cannot run after the screen is destroyed.
        handler.removeCallbacks(delayPostRun)
        super.onDestroy()
    }

    private val mLoadMoreListener: SwipeRecyclerView.LoadMoreListener =
        SwipeRecyclerView.LoadMoreListener {
            // Requests page index, which the last successful response already advanced past the
            // loaded page.
            val vipCustomerDto = VipCustomerDto(queryContent.text.toString().trim(), index, true)
            val body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(vipCustomerDto)
            )
            mPresenter?.queryCustomer(body)
        }

    /**
     * Read from preferences with a default of true when the key is absent.
     */
    private var Key_CreateCustomer:Boolean by Preference("Key_CreateCustomer", true)
}
