/*
 * Shows a searchable, paged customer list with pull-to-refresh, load-more, a plate scanner and a
 * create-customer entry point. Every query path builds a JSON body from VipCustomerDto(keyword,
 * page, true) and passes it to the presenter's queryCustomer. The presenter answers through
 * queryCustomerSuccess, queryCustomerFailure or showError, which append rows, advance the page
 * counter and switch between the list and the empty view. Each fresh search first clears mData,
 * notifies the adapter and resets index to 1, while load-more keeps existing rows. The handlers
 * dereference mData, adapter and dialog with !!, so they rely on lazyLoad and initView having
 * created them.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.minovel.plate.PlateScanActivity
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.bean.PlateInfo
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.adapter.QueryCustomerAdapter
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.VipCustomerDto
import com.renbera.sz.pickupcar_tablet.bean.VipCustomerResultDto
import com.renbera.sz.pickupcar_tablet.mvp.contract.CustomerFragContract
import com.renbera.sz.pickupcar_tablet.mvp.presenter.CustomerFragPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomerFragment : BaseMvpFragment<CustomerFragContract.View, CustomerFragContract.Presenter>(),
    CustomerFragContract.View {

    /**
     * True while the list is dragging or settling, which is when Glide requests are paused, so the
     * idle state resumes Glide only after an actual pause.
     */
    private var sIsScrolling = false
    /**
     * Created in lazyLoad and handed to the adapter as the same instance, so clear() and addAll()
     * here change what the adapter shows once it is notified.
     */
    private var mData: MutableList<VipCustomerResultDto>? = null
    /**
     * Next page to request. It starts at 1 and is reset to 1 before every fresh search. A response
     * with a success code then raises it by one, so index <= 1 in a callback means the reply was
     * for the first page.
     */
    private var index = 1
    private var plateInfo: PlateInfo? = null

    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)

    private var dialog: LoadingDialog? = null
    private var adapter: QueryCustomerAdapter? = null
    // Debounced search, re-posted on every text change
    private var delayPostRun: Runnable? = Runnable { searchByFilter() }
    /**
     * Trimmed text as it was just before the latest edit. searchByFilter skips a non-empty query
     * when the current text still equals it.
     */
    private var lastKeyWord = ""
    /**
     * A no-argument Handler binds to the looper of the thread that creates it. The debounced
     * search runs on that looper.
     */
    private var handler = Handler()
    private var isGetData: Boolean = false
    /**
     * Stored flag with default true. It controls the create buttons, the empty-state text and the
     * click checks in lazyLoad.
     */
    private var Key_CreateCustomer: Boolean by Preference("Key_CreateCustomer", true)
    companion object {
        fun getInstance(): CustomerFragment {
            return CustomerFragment()
        }
    }

    /**
     * Fires when the list reaches its end. It requests page `index` for the current trimmed text
     * without clearing mData, so the results are appended. Example: after the first page succeeds,
     * index is 2, so this asks for page 2.
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        val mTempQueryContent = requireView().findViewById<EditText>(R.id.queryContent)
            .text.toString().trim()
        val vipCustomerDto =
            VipCustomerDto(
                mTempQueryContent,
                index,
                true
            )
        // JSON body built with Gson from the DTO. Every query path in this class builds the body
        // the same way.
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(vipCustomerDto)
        )
        mPresenter?.queryCustomer(body)
    }

    override fun onPause() {
        super.onPause()
        isGetData = false
    }

    override fun onDestroyView() {
        // Cancels any pending debounced search before the view goes away, because searchByFilter
        // calls requireView(), which throws once the view is gone.
        delayPostRun?.let { handler.removeCallbacks(it) }
        super.onDestroyView()
    }

    override fun createPresenter(): CustomerFragContract.Presenter = CustomerFragPresenter()

    /**
     * Sets up the list, its listeners and the permission-dependent controls, and sends the
     * first-page query with an empty keyword. When offline it returns right after creating mData,
     * before any query or view setup.
     */
    override fun lazyLoad() {
        mData = arrayListOf()
        if (!NetWorkUtil.isConnected()) {
            showToast("网络无法连接")
            return
        }

        // Page 1 with an empty keyword. The third argument is true in every DTO this class builds.
        val vipCustomerDto = VipCustomerDto("",
            1,
            true)

        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(vipCustomerDto)
        )

        mPresenter?.queryCustomer(body)

        requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).layoutManager = LinearLayoutManager(context)

        adapter = QueryCustomerAdapter(context!!, mData!!)

        requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).adapter = adapter

        // In SwipeRecyclerView the arguments mean the data is not empty and more may follow, which
        // leaves load-more active for the first scroll to the bottom.
        requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).loadMoreFinish(false, true)

        // Stops Glide image loading while the list moves, so images are not fetched for rows that
        // scroll past quickly.
        requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (sIsScrolling){
                            Glide.with(activity!!).resumeRequests()
                        }
                        sIsScrolling = false
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        sIsScrolling = true
                        Glide.with(activity!!).pauseRequests()
                    }
                }
            }
        })

        // The Done key cancels the pending debounce and searches at once. Returning false lets the
        // default IME handling still run.
        requireView().findViewById<EditText>(R.id.queryContent).setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                delayPostRun?.let { handler.removeCallbacks(it) }
                searchByFilter()
            }
            false
        }

        requireView().findViewById<EditText>(R.id.queryContent).addTextChangedListener(
            object : TextWatcher {
                // Non-empty text swaps the scan icon for the cancel button. Every change removes
                // and re-posts the search with a 233 ms delay, so only a pause in typing triggers
                // a query. Example: typing three characters quickly re-posts three times, and one
                // search runs 233 ms after the last character.
                override fun afterTextChanged(s: Editable?) {
                    if (s!!.isNotEmpty()) {
                        requireView().findViewById<ImageView>(R.id.queryScan).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.queryCancel).visibility = View.VISIBLE
                    }
                    if (delayPostRun != null)
                        handler.removeCallbacks(delayPostRun)
                    handler.postDelayed(delayPostRun, 233)
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                               after: Int) {
                    // Runs before each edit. During fast typing, lastKeyWord therefore holds the
                    // text without the final keystroke.
                    lastKeyWord = s.toString().trim()
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        //可以点击取消
        requireView().findViewById<TextView>(R.id.queryCancel).setOnClickListener {
            // Restores the scan icon and clears the box. The setText("") fires the TextWatcher,
            // which schedules a debounced search with an empty keyword and reloads the full list.
            requireView().findViewById<ImageView>(R.id.queryScan).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.queryCancel).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.queryContent).setText("")
        }


        // The empty-state text and the visibility of both create buttons follow the stored
        // permission flag.
        if(Key_CreateCustomer){
            requireView().findViewById<TextView>(R.id.mainMenu).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.newCustomer).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.newCustomerTitleCCC).text = "暂无客户信息，点击"
        }else{
            requireView().findViewById<TextView>(R.id.mainMenu).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.newCustomer).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.newCustomerTitleCCC).text = "暂无客户信息，当前无权限创建，请前往PC操作"
        }

        // This button and newCustomer open the same route with from = 2. Each re-checks the flag
        // at click time, because the flag may have changed since setup.
        requireView().findViewById<TextView>(R.id.mainMenu).setOnClickListener {
            if(Key_CreateCustomer){
                ARouter.getInstance()
                    .build("/Car/CreateOrEdit")
                    .withInt("from", 2)
                    .navigation()
            }
            else{
                showMsg("当前用户无权创建客户")
            }
        }

        requireView().findViewById<TextView>(R.id.newCustomer).setOnClickListener {
            if(Key_CreateCustomer){
                ARouter.getInstance()
                    .build("/Car/CreateOrEdit")
                    .withInt("from", 2)
                    .navigation()
            }
            else{
                showMsg("当前用户无权创建客户")
            }
        }


        // requestEachCombined emits one combined result, granted only if every listed permission
        // is granted. The scanner is started for result with GlobalKey.MAIN_SCAN_PLATE and handled
        // in onActivityResult.
        requireView().findViewById<ImageView>(R.id.queryScan).setOnClickListener {
            rxPermissions
                .requestEachCombined(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe { permission ->
                    if (permission.granted) {
                        val intent = Intent(activity, PlateScanActivity().javaClass)
                        startActivityForResult(
                            intent,
                            GlobalKey.MAIN_SCAN_PLATE
                        )
                    } else {
                        showToast("未授予权限，请授予后重试")
                    }
                }
        }


        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(
            Color.parseColor("#d7a101"),
            Color.parseColor("#54c745"),
            Color.parseColor("#f16161"),
            Color.BLUE, Color.YELLOW)
        // Pull-to-refresh clears the rows and requests page 1 for the current keyword. The spinner
        // is stopped in whichever callback answers.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val mTempQueryContent = requireView().findViewById<EditText>(R.id.queryContent)
                .text.toString().trim()
            val vipCustomerDto =
                VipCustomerDto(mTempQueryContent, 1, true)
            val body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(vipCustomerDto)
            )
            mPresenter?.queryCustomer(body)
        }
    }

    /**
     * Hides the back controls, sets the title texts and creates the loading dialog that initData,
     * the event handler and the result callbacks later show or dismiss.
     */
    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<FrameLayout>(R.id.mainReturn).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.mainReturnIcon).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.mainMenu).text = "新增"
        requireView().findViewById<TextView>(R.id.mainTitle).text = "客户"
        dialog = LoadingDialog.showDialog(context!!, "正在加载...", false)
    }

    /**
     * Sticky subscription on the main thread, so the latest posted MessageEvent is also delivered
     * when the fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Clears the search box and reloads everything. The setText("") schedules a debounced
        // search through the TextWatcher, and that search is removed right after, so only the
        // explicit query below runs.
        if (event.message == "UpdateCustomerFragment") {
            requireView().findViewById<EditText>(R.id.queryContent).setText("")
            delayPostRun?.let { handler.removeCallbacks(it) }
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val vipCustomerDto =
                VipCustomerDto("", 1, true)
            val body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), Gson().toJson(vipCustomerDto)
            )

            dialog!!.show()
            mPresenter?.queryCustomer(body)

        } else if (event.message == "UpdateCustomerLists") {
            // Reloads page 1 and keeps the keyword currently in the search box.
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val mTempQueryContent =
                requireView().findViewById<EditText>(R.id.queryContent).text.toString().trim()
            val vipCustomerDto = VipCustomerDto(mTempQueryContent, index, true)
            val body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(vipCustomerDto)
            )

            dialog!!.show()
            mPresenter?.queryCustomer(body)
        }
    }

    /**
     * Dismisses the dialog and stops the refresh spinner, then branches on the code and the rows.
     * A success code with rows shows and appends the rows and keeps load-more open. A success code
     * without rows shows the empty view on page 1, or ends load-more on a later page. Any other
     * code takes the same empty or end handling but leaves index unchanged.
     */
    override fun queryCustomerSuccess(data: HttpResult<List<VipCustomerResultDto>>) {

        if (dialog!!.isShowing)
            dialog!!.dismiss()

        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz!!.size > 0) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.VISIBLE
                requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.GONE

                mData!!.addAll(data.biz!!)
                adapter!!.notifyDataSetChanged()

                requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).loadMoreFinish(false, true)
            }else{
                // index is raised only after this branch, so index <= 1 means the empty reply was
                // for page 1. Example: the first query returns no rows, the empty view is shown,
                // and index becomes 2.
                if (index <= 1) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.GONE
                    requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
                } else {
                    // Marks the data as empty with no more pages, so the footer stops requesting
                    // further pages.
                    requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).loadMoreFinish(true, false)
                }
            }
            index++
        } else {
            if (index <= 1) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.GONE
                requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
            } else {
                requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).loadMoreFinish(true, false)
            }
        }
    }

    /**
     * Shows the server message, or a default text when it is null or empty. On page 1 it switches
     * to the empty view. On later pages the loaded rows stay visible and load-more is ended.
     */
    override fun queryCustomerFailure(data: HttpResult<List<VipCustomerResultDto>>) {
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

        if (data.msg.isNullOrEmpty()) {
            KwToast(context!!, "查询失败").show()
        } else {
            KwToast(context!!, data.msg).show()
        }
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (index <= 1) {
            requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.GONE
        } else {
            requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.VISIBLE
            requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).loadMoreFinish(true, false)
        }
    }

    /**
     * Switches to the empty view whatever page was requested, after stopping the spinner and the
     * dialog.
     */
    override fun showError(errorMsg: String) {
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.GONE
    }

    /**
     * Uses one LoadMoreView both as a list footer and as the load-more indicator, attaches the
     * load-more listener, and shows the dialog until the first response dismisses it.
     */
    override fun initData() {
        super.initData()

        requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).layoutManager = LinearLayoutManager(context)

        val loadMoreView = LoadMoreView(context!!)

        requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).addFooterView(loadMoreView)

        requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).setLoadMoreView(loadMoreView)
        //自动触发查询

        requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).setLoadMoreListener(mLoadMoreListener)

        dialog!!.show()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.app_fragment_customer
    }

    /**
     * Forces the list visible before querying. A non-empty keyword is queried from page 1 only
     * when it differs from lastKeyWord. An empty keyword always reloads page 1. Example: text goes
     * from "ab" to "abc", lastKeyWord is "ab", so the query runs. No loading dialog is shown on
     * this path.
     */
    private fun searchByFilter() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.VISIBLE
        requireView().findViewById<SwipeRecyclerView>(R.id.queryRecycler).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.GONE
        val mTempQueryContent =
            requireView().findViewById<EditText>(R.id.queryContent).text.toString().trim()
        if (mTempQueryContent.isNotEmpty()) {
            if (lastKeyWord!= requireView().findViewById<EditText>(R.id.queryContent).text.toString().trim()) {
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                index = 1
                val mTempQueryContent =
                    requireView().findViewById<EditText>(R.id.queryContent).text.toString().trim()
                val vipCustomerDto =
                    VipCustomerDto(mTempQueryContent, 1, true)
                val body = FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(vipCustomerDto)
                )

                mPresenter?.queryCustomer(body)
            }
        } else {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val vipCustomerDto =
                VipCustomerDto("", 1, true)
            val body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(vipCustomerDto)
            )

            mPresenter?.queryCustomer(body)
        }
    }

    /**
     * Handles only a successful scan that returned data. Offline, it stops with a toast and the
     * list is left untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == GlobalKey.MAIN_SCAN_PLATE) {
            if (!NetWorkUtil.isConnected()) {
                showToast("网络无法连接")
                return
            }
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            // The "result" extra is cast to PlateInfo, and its plate number becomes the search
            // keyword.
            plateInfo = data.getSerializableExtra("result") as PlateInfo
            requireView().findViewById<EditText>(R.id.queryContent).setText(plateInfo!!.plateNumber)
            // The setText above posted a debounced search through the TextWatcher. Removing it
            // leaves the explicit query below as the only request for this plate.
            delayPostRun?.let { handler.removeCallbacks(it) }
            val mTempQueryContent =
                requireView().findViewById<EditText>(R.id.queryContent).text.toString().trim()
            val vipCustomerDto =
                VipCustomerDto(mTempQueryContent, 1, true)
            val body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(vipCustomerDto)
            )

            dialog!!.show()
            mPresenter?.queryCustomer(body)
        }
    }
}
