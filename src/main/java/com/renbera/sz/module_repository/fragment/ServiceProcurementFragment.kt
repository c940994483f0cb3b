/*
 * Shows a paged, searchable list of purchase orders limited to a date range, inside a host
 * activity that it reaches through a static instance. The search box, the date panel,
 * pull-to-refresh and load-more all end in searchData, which sends the key, the dates and the page
 * to the presenter. Results come back in getKzPurchaseOrderList, which appends to mList and
 * advances page. The mask and the date panel are found by child index 2 and 3 of layout_content,
 * so the mask must be inserted before the panel.
 */
package com.renbera.sz.module_repository.fragment

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.view.dialog.OnlyDateDialog
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.activity.KuaizhunPurchaseActivity
import com.renbera.sz.module_repository.activity.KuaizhunPurchaseOrderActivity
import com.renbera.sz.module_repository.adapter.ServiceProcurementAdapter
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.KzPurchaseOrderDto
import com.renbera.sz.module_repository.bean.KzPurchaseOrderResultDto
import com.renbera.sz.module_repository.fragment.mvp.contract.ServiceProcurementContract
import com.renbera.sz.module_repository.fragment.mvp.presenter.ServiceProcurementPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_service_procurement.*

import okhttp3.FormBody
import okhttp3.MediaType

class ServiceProcurementFragment :
        BaseMvpFragment<ServiceProcurementContract.View, ServiceProcurementContract.Presenter>(),
        ServiceProcurementContract.View,
        View.OnClickListener {

    private var adapter: ServiceProcurementAdapter? = null
    private var publishSubject: PublishSubject<String>? = null
    var maskView: View? = null
    private var subscribe: Disposable? = null
    /**
     * Next page to request, starting at 1; it grows only after a non-empty successful response and
     * goes back to 1 on every new search or when a later page comes back empty.
     */
    private var page = 1

    /**
     * Backing list handed to the adapter, so it is cleared and the adapter notified before each
     * fresh search.
     */
    private var mList = ArrayList<KzPurchaseOrderResultDto>()

    // 查询的开始时间和结束时间
    var startTime = ""
    /**
     * Both are date strings in DateTool.format4 form, sent with every request;
     * initModelPopupWindow sets them to three months ago and today.
     */
    var endTime = ""

    override fun createPresenter(): ServiceProcurementContract.Presenter {
        return ServiceProcurementPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_service_procurement
    }

    /**
     * Builds the date panel, which sets the default dates, then pushes the current text through
     * the debounced subject so the first request leaves about 500 ms later with those dates.
     */
    override fun lazyLoad() {
        initModelPopupWindow()
        publishSubject?.onNext(parts_search_edit.text.toString())
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Same reset as doSearch: the page is back to 1 and the list empty before the request, so
        // the response is handled as a first page.
        if (event.message == "UpdateServiceProcurementFragment") {
            setInitState()
            page = 1
            mList.clear()
            adapter?.notifyDataSetChanged()
            searchData(parts_search_edit.text.toString(), page)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        repoTitle.text = "快准采购订单"
        repoMenu.visibility = View.GONE
        repoReturn.setOnClickListener {
            // Back finishes the host activity, not just this fragment.
            KuaizhunPurchaseActivity.getInstance()?.finish()
        }

        // 遮罩
        maskView = View(context)
        maskView?.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        )
        maskView!!.setBackgroundColor(Color.parseColor("#66000000"))
        // A tap outside the panel hides both the mask and the panel, and also clears the host
        // activity's own mask.
        maskView!!.setOnClickListener {
            closeMaskView()
            KuaizhunPurchaseActivity.getInstance()?.setMaskView(false)
        }
        // Index 2 puts the mask above the first two children and below the date panel, which is
        // added later at index 3.
        layout_content.addView(maskView, 2)
        maskView?.visibility = View.GONE

        layout_calendar.setOnClickListener(this)
    }

    fun closeMaskView() {
        // Hides children 2 and 3, the mask and the date panel, so it needs both to have been
        // added.
        for (i in 2..3) {
            layout_content.getChildAt(i).visibility = View.GONE
        }
    }

    override fun initData() {
        // 列表
        adapter = ServiceProcurementAdapter(R.layout.item_service_procurement, mList)
        service_procurement_recyclerView.setAdapter(adapter)

        // 加载更多
        val loadMoreView = LoadMoreView(context!!)
        // The same LoadMoreView is the footer and the target of loadMoreFinish updates from
        // getKzPurchaseOrderList.
        service_procurement_recyclerView.addFooterView(loadMoreView) // 添加为Footer。
        service_procurement_recyclerView.setLoadMoreView(loadMoreView) // 设置LoadMoreView更新监听。
        service_procurement_recyclerView.setLoadMoreListener(mLoadMoreListener) // 加载更多的监听

        adapter?.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as KzPurchaseOrderResultDto
            val intent = Intent(activity, KuaizhunPurchaseOrderActivity::class.java)
            // The detail screen gets the order id plus a flag saying it was opened from this list.
            intent.putExtra("purchaseOrderId", bean.id)
            intent.putExtra("isFromOrderList", true)
            startActivity(intent)
        }

        // 搜索
        initSearch()


        swipeRefreshLayout.setColorSchemeColors(
                Color.parseColor("#d7a101"),
                Color.parseColor("#54c745"),
                Color.parseColor("#f16161"),
                Color.BLUE,
                Color.YELLOW
        )
        // Pull-to-refresh starts again from page 1; the spinner stops in getKzPurchaseOrderList or
        // showError.
        swipeRefreshLayout.setOnRefreshListener {
            doSearch()
        }
    }

    private fun initModelPopupWindow() {
        val popuwindowView = LayoutInflater.from(context).inflate(R.layout.item_query_calendar, null)

        val textDateStart = popuwindowView.findViewById<TextView>(R.id.item_date_start)
        val textDateEnd = popuwindowView.findViewById<TextView>(R.id.item_date_end)
        val textCancel = popuwindowView.findViewById<TextView>(R.id.parts_model_cancel)
        val textSubmit = popuwindowView.findViewById<TextView>(R.id.parts_model_submit)
        // 默认查询最近三个月
        textDateStart.text = DateTool.format(DateTool.getAddMonthDate(-3).time,DateTool.format4)
        textDateEnd.text = DateTool.format(System.currentTimeMillis(),DateTool.format4)
        startTime = textDateStart.text.toString().trim()
        endTime = textDateEnd.text.toString().trim()

        // 开始时间
        textDateStart.setOnClickListener {
            startTime = textDateStart.text.toString().trim()
            endTime = textDateEnd.text.toString().trim()
            setSelectTime(textDateStart, true)
        }
        // 结束时间
        textDateEnd.setOnClickListener {
            startTime = textDateStart.text.toString().trim()
            endTime = textDateEnd.text.toString().trim()
            setSelectTime(textDateEnd, false)
        }


        // Cancel restores the default three-month range, closes panel and masks, and searches
        // again.
        textCancel.setOnClickListener {
            textDateStart.text = DateTool.format(DateTool.getAddMonthDate(-3).time,DateTool.format4)
            textDateEnd.text = DateTool.format(System.currentTimeMillis(),DateTool.format4)
            startTime = textDateStart.text.toString().trim()
            endTime = textDateEnd.text.toString().trim()
            layout_content.getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
            KuaizhunPurchaseActivity.getInstance()?.setMaskView(false)
            doSearch()
        }
        // Submit takes the labels as the new range and searches from page 1.
        textSubmit.setOnClickListener {
            startTime = textDateStart.text.toString().trim()
            endTime = textDateEnd.text.toString().trim()
            layout_content.getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
            KuaizhunPurchaseActivity.getInstance()?.setMaskView(false)
            doSearch()
        }

        // Starts hidden; onClick toggles it by index 3.
        popuwindowView?.visibility = View.GONE
        layout_content.addView(popuwindowView, 3)
    }

    internal fun setSelectTime(textView: TextView?, ifStart: Boolean) {
        // The dialog is built on the host activity, so that activity must exist. Each part is
        // zero-padded to two digits and the month gets 1 added, so a pick of month 0, day 5 gives
        // "01" and "05".
        OnlyDateDialog(KuaizhunPurchaseActivity.getInstance()!!)
                .setSelectDateListener { year, month, day ->
                    val yearStr = if (year < 10) {
                        "0$year"
                    } else {
                        "$year"
                    }
                    val monthStr = if (month + 1 < 10) {
                        "0${month + 1}"
                    } else {
                        "${month + 1}"
                    }
                    val dayStr = if (day < 10) {
                        "0$day"
                    } else {
                        "$day"
                    }
                    if (ifStart) {
                        // The field is set before the check, while the label changes only when the
                        // range is valid.
                        startTime = "$yearStr-$monthStr-$dayStr"
                        // A negative difference means the end date is before the start date; equal
                        // dates pass.
                        if ((DateTool.String2Long(endTime,DateTool.format4) - DateTool.String2Long(startTime,DateTool.format4)) < 0) {
                            showMsg("开始时间不能大于结束时间")
                        } else {
                            textView?.text = "$yearStr-$monthStr-$dayStr"
                        }
                    } else {
                        endTime = "$yearStr-$monthStr-$dayStr"
                        if ((DateTool.String2Long(endTime,DateTool.format4) - DateTool.String2Long(startTime,DateTool.format4)) < 0) {
                            showMsg("结束时间不能小于开始时间")
                        } else {
                            textView?.text = "$yearStr-$monthStr-$dayStr"
                        }
                    }
                }
    }

    /**
     * Full reset, then a direct request that skips the debounce.
     */
    internal fun doSearch() {
        setInitState()
        page = 1
        mList.clear()
        adapter?.notifyDataSetChanged()
        searchData(parts_search_edit.text.toString().trim(), page)
    }

    private fun initSearch() {
        publishSubject = PublishSubject.create<String>()
        // Each edit clears the list and resets page at once; only the text reaches the subject.
        parts_search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setInitState()
                page = 1
                mList.clear()
                adapter?.notifyDataSetChanged()
                publishSubject?.onNext(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Debounce sends a request only after 500 ms without edits, so typing "abc" quickly gives
        // one request. The result is moved to the main thread because searchData and the response
        // update views; page is read when the item is emitted.
        subscribe = publishSubject?.debounce(500, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(Consumer {
                    searchData(it,page)
                })
    }

    private fun searchData(key: String, aPage: Int) {
        // Page size is 20, which the 19-row check in getKzPurchaseOrderList relies on.
        val requestBean = KzPurchaseOrderDto(key.trim(), startTime,endTime,aPage,20)

        // The request object is serialised to JSON by Gson and sent as the body with a JSON media
        // type.
        val requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(requestBean)
        )
        mPresenter?.getKzPurchaseOrderList(requestBody)
    }

    /**
     * 设置列表默认显示状态，以及是否显示无数据
     */
    private fun setInitState() {
        queryEmpty.visibility = View.GONE
        swipeRefreshLayout.visibility = View.VISIBLE
        service_procurement_recyclerView.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The calendar button first resets the list views and clears both masks, then shows
            // the panel and the masks only if the panel was hidden, so it works as a toggle.
            R.id.layout_calendar -> {
                setInitState()
                maskView?.visibility = View.GONE
                KuaizhunPurchaseActivity.getInstance()?.setMaskView(false)
                if (layout_content.getChildAt(3).visibility == View.VISIBLE) {
                    layout_content.getChildAt(3).visibility = View.GONE
                } else {
                    layout_content.getChildAt(3).visibility = View.VISIBLE
                    maskView?.visibility = View.VISIBLE
                    KuaizhunPurchaseActivity.getInstance()?.setMaskView(true)
                }
            }
        }
    }

    /**
     * 加载更多的监听
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener { searchData(parts_search_edit.text.toString().trim(), page) }


    override fun getKzPurchaseOrderList(data: HttpResult<List<KzPurchaseOrderResultDto>>) {
        // The refresh spinner stops whatever the outcome.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz != null && data.biz!!.size > 0) {
                    if (page > 1) {
                        mList.addAll(data.biz!!)
                        adapter?.notifyDataSetChanged()
                        // A full page of 20 rows means more may exist, so load-more stays active;
                        // 7 rows means the end was reached. Both page branches do the same work.
                        if (data.biz!!.size > 19) {
                            service_procurement_recyclerView.loadMoreFinish(false, true)
                        } else {
                            service_procurement_recyclerView.loadMoreFinish(true, false)
                        }
                    } else {
                        mList.addAll(data.biz!!)
                        adapter?.notifyDataSetChanged()
                        if (data.biz!!.size > 19) {
                            service_procurement_recyclerView.loadMoreFinish(false, true)
                        } else {
                            service_procurement_recyclerView.loadMoreFinish(true, false)
                        }
                    }
                    // Advanced only after rows arrive, so the next load-more asks for the
                    // following page.
                    page++
                } else {
                    // A successful but empty or null body is handled like a failure.
                    setIfNoData()
                }
            }
            else -> {
                setIfNoData()
            }
        }
    }

    /**
     * On the first page the empty view replaces the list; on a later page the loaded rows stay,
     * page goes back to 1, and the footer shows no more data.
     */
    private fun setIfNoData() {
        if (page == 1) {
            // 无数据
            queryEmpty.visibility = View.VISIBLE
            swipeRefreshLayout.visibility = View.GONE
            service_procurement_recyclerView.visibility = View.GONE
        } else {
            page = 1
            // 提示无更多数据
            service_procurement_recyclerView.loadMoreFinish(true, false)
        }
    }

    /**
     * Errors go through the same path as an empty result, after the base class handles the
     * message.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        setIfNoData()
    }

    companion object {
        /**
         * Returns a new fragment with no arguments on every call.
         */
        fun getInstance(): ServiceProcurementFragment {
            return ServiceProcurementFragment()
        }
    }
}
