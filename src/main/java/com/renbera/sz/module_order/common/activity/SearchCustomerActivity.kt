/*
 * Lets the user search a paged customer list, pick a customer and return that choice to the caller
 * as the activity result. Queries start from debounced typing, the keyboard done key,
 * pull-to-refresh, a scanned plate number, load-more and an update event. Each path builds a JSON
 * body of keyword and page and hands it to the presenter. Responses arrive in
 * queryCustomerSuccess, queryCustomerFailure or showError, which update the list shared with the
 * adapter and the page counter. Every fresh query resets the list and counter to page 1 first;
 * only load-more continues from the current page.
 */
package com.renbera.sz.module_order.common.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PlateInfo
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.VipCustomerDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.common.adapter.SearchCustomerAdapter
import com.renbera.sz.module_order.common.mvp.contract.SearchCustomerContract
import com.renbera.sz.module_order.common.mvp.presenter.SearchCustomerPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.activity_search_customer.*

import okhttp3.FormBody
import okhttp3.MediaType

/**
 * 查询客户页面
 */
class SearchCustomerActivity : BaseMvpActivity<SearchCustomerContract.View,SearchCustomerContract.Presenter>(),
    SearchCustomerContract.View{
    private var adapter: SearchCustomerAdapter? = null
    /**
     * Backing list shared by reference with the adapter. It is cleared before each fresh query and
     * appended on each non-empty page, so every change must be followed by notifyDataSetChanged.
     */
    private var mData: MutableList<VipCustomerResultDto>? = null
    /**
     * Next page to request, starting at 1. It is incremented after each successful response, even
     * an empty one, and left unchanged on failure, so load-more retries the same page after an
     * error.
     */
    private var index = 1
    private var dialog: LoadingDialog? = null
    private var plateInfo: PlateInfo? = null
    /**
     * Trimmed query text as it stood just before the latest edit. searchByFilter sends no request
     * when the current trimmed text equals it.
     */
    private var lastKeyWord = ""

    /**
     * Debounced search task. It is removed and reposted on each edit so that it runs only once
     * typing pauses.
     */
    private var delayPostRun:Runnable? = Runnable {
        //业务逻辑
        searchByFilter()
    }
    /**
     * Created on the main thread, so posted searches run on the UI thread.
     */
    private var handler = Handler()

    override fun createPresenter() = SearchCustomerPresenter()

    override fun attachLayoutRes() = R.layout.activity_search_customer

    /**
     * When offline, it shows a message and returns before the adapter and any of the listeners
     * below are set up.
     */
    override fun start() {
        mData = ArrayList()
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        adapter = SearchCustomerAdapter(this@SearchCustomerActivity,mData!!)
        queryRecycler.adapter = adapter
        queryRecycler.loadMoreFinish(false, true)
        adapter?.setChooseCustomerListener(object : SearchCustomerAdapter.ChooseCustomerListener{
            override fun onChooseCustomerListener(
                id: Int,
                name: String,
                mobile: String,
                canCredit: Boolean
            ) {
                // Selection result for the caller (id, name, mobile and canCredit); the page then
                // closes.
                val intent = Intent()
                intent.putExtra("id",id)
                intent.putExtra("name",name)
                intent.putExtra("mobile",mobile)
                intent.putExtra("canCredit",canCredit)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        })
        //查询框软键盘查询
        queryContent.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the done action triggers a search. The pending debounce is cancelled first
                // so the query is not sent twice, and returning false keeps the default editor
                // action handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handler.removeCallbacks(delayPostRun)
                    searchByFilter()
                }
                return false
            }
        })
        //查询框输入内容变化
        queryContent.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Non-empty text shows the list and hides the scan and cancel buttons. Removing
                // before posting restarts the 233 ms wait, so typing "abc" quickly sends one
                // search, not three.
                if (s!!.isNotEmpty()) {
                    queryRecycler.visibility = View.VISIBLE
                    queryScan.visibility = View.GONE
                    queryCancel.visibility = View.GONE
                    if (delayPostRun != null) {
                        handler.removeCallbacks(delayPostRun)
                    }
                    //时间间隔后一起执行字符串输入查询
                    handler.postDelayed(delayPostRun, 233)

                } else {
                    // Empty text only hides the list; no search is posted.
                    queryRecycler.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Stores the old text before the edit. For example, turning "ab" into "ab " stores
                // "ab", which equals the new trimmed text, so the debounced search sends nothing.
                lastKeyWord = s.toString().trim()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        //取消按钮
        queryCancel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Clearing the text runs afterTextChanged with empty input, which hides the list
                // without searching.
                queryScan.visibility = View.VISIBLE
                queryCancel.visibility = View.GONE
                queryContent.text = SpannableStringBuilder("")

            }

        })
        //创建新客户
        newCustomer.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                ARouter.getInstance().build("/Car/CreateOrEdit")
                    .withInt("from", 1).navigation()
            }
        })
        //车牌识别
        queryScan.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Camera and storage permissions are requested together. The plate scanner opens
                // only when all are granted, for a result under MAIN_SCAN_PLATE, which
                // onActivityResult matches.
                rxPermissions.requestEachCombined(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe { permission ->
                    if (permission.granted) {
                        ARouter.getInstance().build("/Ocr/PlateScan")
                            .navigation(this@SearchCustomerActivity,GlobalKey.MAIN_SCAN_PLATE)
                    } else {
                        showToast("未授予权限，请授予后重试")

                    }
                }
            }

        })
        //下拉刷新
        swipeRefreshLayout.setColorSchemeColors(
            Color.parseColor("#d7a101"),
            Color.parseColor("#54c745"),
            Color.parseColor("#f16161"),
            Color.BLUE, Color.YELLOW
        )
        swipeRefreshLayout.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Refresh discards loaded rows and restarts from page 1 with the current trimmed
                // text.
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                index = 1
                val vipCustomerDto = VipCustomerDto(
                    queryContent.text.toString().trim(),index
                )
                // The body is the Gson JSON of keyword and page, sent with a JSON media type;
                // every query path builds this same shape.
                val requestBody = FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(vipCustomerDto)
                )
                mPresenter?.queryCustomer(requestBody)
            }
        })


    }

    override fun initData() {
        super.initData()
        queryRecycler.layoutManager = LinearLayoutManager(this)
        // The footer shows load-more progress, and mLoadMoreListener requests whatever page index
        // holds.
        val loadMoreView = LoadMoreView(this)
        queryRecycler.addFooterView(loadMoreView)
        queryRecycler.setLoadMoreView(loadMoreView)
        queryRecycler.setLoadMoreListener(mLoadMoreListener)
    }
    // 创建新客户后清空查询并重新加载列表
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Only this message triggers a reload. Emptying the query hides the list through the text
        // watcher, then page 1 of all customers is requested; a non-empty result makes the list
        // visible again.
        if (event.message == "UpdateCustomerActivity") {
            queryContent.text = SpannableStringBuilder("")
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val vipCustomerDto = VipCustomerDto(
                "",1
            )
            val requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(vipCustomerDto)
            )
            mPresenter?.queryCustomer(requestBody)
        }
    }

    /**
     * 初始化，配置listener
     */
    override fun initView() {
        super.initView()
        orderTitle.text = "选择客户"
        orderMenu.visibility = View.GONE
        orderReturn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }

        })
        // The plate-scan path shows this dialog, and each response method dismisses it if it is
        // still showing.
        dialog = LoadingDialog.showDialog(this, "正在加载...",false)
    }

    override fun queryCustomerSuccess(data: List<VipCustomerResultDto>) {
        // The loading dialog and refresh spinner are cleared whatever the result.
        if (dialog!!.isShowing) {
            dialog?.dismiss()
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        // When rows are present, they are appended and loading is marked finished with more pages
        // possible. An empty page 1 shows the empty view; an empty later page ends load-more.
        if (data.size > 0) {
            swipeRefreshLayout.visibility = View.VISIBLE
            queryRecycler.visibility = View.VISIBLE
            queryEmpty.visibility = View.GONE
            mData!!.addAll(data)
            adapter!!.notifyDataSetChanged()
            queryRecycler.loadMoreFinish(false,true)
        } else {
            if(index <= 1) {
                swipeRefreshLayout.visibility = View.GONE
                queryRecycler.visibility = View.GONE
                queryEmpty.visibility = View.VISIBLE
            } else {
                queryRecycler.loadMoreFinish(true,false)
            }

        }
        // Example: page 1 returns rows, so index becomes 2 and the next load-more asks for page 2.
        index++
    }

    override fun queryCustomerFailure() {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (dialog!!.isShowing) {
            dialog?.dismiss()
        }
        KwToast(this, "查询失败").show()
        // A failure on page 1 shows the empty view. On a later page the loaded rows stay visible
        // and load-more is ended; index is not advanced.
        if (index <= 1) {
            swipeRefreshLayout.visibility = View.GONE
            queryRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
        } else {
            swipeRefreshLayout.visibility = View.VISIBLE
            queryRecycler.visibility = View.VISIBLE
            queryEmpty.visibility = View.GONE
            queryRecycler.loadMoreFinish(true,false)
        }
    }

    /**
     * Same cleanup as queryCustomerFailure but without its toast. On a later page only load-more
     * is ended and visibility is left as is.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (dialog!!.isShowing) {
            dialog?.dismiss()
        }
        if (index <= 1) {
            swipeRefreshLayout.visibility = View.GONE
            queryRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
        } else {
            queryRecycler.loadMoreFinish(true,false)
        }
    }

    /**
     * 查询字符串变化后延时执行
     */
    private fun searchByFilter() {
        // The list area is shown before any request so that results have somewhere to appear.
        swipeRefreshLayout.visibility = View.VISIBLE
        queryRecycler.visibility = View.VISIBLE
        queryEmpty.visibility = View.GONE
        if (queryContent.text.toString().trim().isNotEmpty()) {
            // A non-empty keyword is sent only when it differs from lastKeyWord; a match leaves
            // the current list untouched.
            if (lastKeyWord != queryContent.text.toString().trim()) {
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                index = 1
                val vipCustomerDto = VipCustomerDto(
                    queryContent.text.toString().trim(),index
                )
                val requestBody = FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(vipCustomerDto)
                )
                mPresenter?.queryCustomer(requestBody)
            }
        } else {
            // In this branch an empty keyword resets the list and requests page 1 of all
            // customers.
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val vipCustomerDto = VipCustomerDto(
                "",index
            )
            val requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(vipCustomerDto)
            )
            //关键字为空时查询全部客户
            mPresenter?.queryCustomer(requestBody)
        }
    }

    /**
     *加载更多
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        // Uses the current text and the already advanced index, so it fetches the page after the
        // last successful one.
        val vipCustomerDto = VipCustomerDto(
            queryContent.text.toString().trim(),index
        )
        val requestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(vipCustomerDto)
        )
        mPresenter?.queryCustomer(requestBody)
    }


    /**
     *获取返回的车牌信息
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on an OK result that carries data from the plate scanner. When offline, it
        // stops before clearing the list.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == GlobalKey.MAIN_SCAN_PLATE) {
                if (!NetWorkUtil.isConnected() ) {
                    showToast("网络无法连接")
                    return
                }
                //先清空数据
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                index = 1
                // The cast expects the scanner to put a PlateInfo under "result".
                plateInfo = data.getSerializableExtra("result") as PlateInfo
                // Setting the plate number also runs the text watcher; its debounced search is
                // cancelled because the query is sent directly below.
                queryContent.setText(plateInfo!!.plateNumber)
                handler.removeCallbacks(delayPostRun)
                val vipCustomerDto = VipCustomerDto(
                    queryContent.text.toString().trim(),index
                )
                val requestBody = FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(vipCustomerDto)
                )
                // The dialog is shown only on this path; the response methods dismiss it.
                dialog!!.show()
                mPresenter?.queryCustomer(requestBody)


            }
        }
    }

    override fun onDestroy() {
        // Drops any pending debounced search so it cannot run against a destroyed view.
        handler.removeCallbacks(delayPostRun)
        super.onDestroy()
    }
}
