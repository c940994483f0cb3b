/*
 * Shows a searchable, date-filtered, paged list of service-station outbound records, loads more
 * pages as the user scrolls, and opens a detail screen when a row is tapped. Every load goes
 * through searchData, which sends the keyword, startTime, endTime and page as a JSON body to the
 * presenter; the reply comes back in getKzPurchaseOutFlowList, which appends it to mList and
 * advances page. Typing is debounced through a PublishSubject, while refresh, the calendar buttons
 * and the update event call searchData directly. The overlays are found by position in
 * layout_content: the dim mask sits at child index 2 and the calendar panel at index 3, so
 * initView must add the mask before initModelPopupWindow adds the panel.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.view.dialog.OnlyDateDialog
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.activity.KuaizhunPurchaseActivity
import com.renbera.sz.module_repository.activity.ServiceOutboundActivity
import com.renbera.sz.module_repository.adapter.ServiceOutboundFragmentAdapter
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.KzPurchaseOrderDto
import com.renbera.sz.module_repository.bean.KzPurchaseOutFlowResultDto
import com.renbera.sz.module_repository.fragment.mvp.contract.ServiceOutboundContact
import com.renbera.sz.module_repository.fragment.mvp.presenter.ServiceOutboundPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.fragment_service_outbound.*
import okhttp3.FormBody
import okhttp3.MediaType
import java.util.concurrent.TimeUnit

//服务站出库单
class ServiceOutboundFragment : BaseMvpFragment<ServiceOutboundContact.View, ServiceOutboundContact.Presenter>(), ServiceOutboundContact.View, View.OnClickListener {

    /**
     * Wraps mList itself, so each change to mList below is followed by notifyDataSetChanged.
     */
    private var adapter: ServiceOutboundFragmentAdapter? = null

    /**
     * Dim overlay behind the calendar panel; tapping it closes both and clears the host activity's
     * own mask flag.
     */
    internal var maskView: View? = null

    //搜素框和刷新
    private var publishSubject: PublishSubject<String>? = null
    private var subscribe: io.reactivex.disposables.Disposable? = null

    /**
     * Next page to request, starting at 1; it goes up only after a non-empty success and goes back
     * to 1 on a new search or when a later page comes back empty.
     */
    private var page = 1
    private var mList: MutableList<KzPurchaseOutFlowResultDto> = mutableListOf()

    /**
     * Start of the date filter as text in DateTool.format4 form, copied from the calendar labels
     * and sent as is in every request.
     */
    internal var startTime = ""

    /** 结束时间  */
    internal var endTime = ""

    override fun createPresenter(): ServiceOutboundContact.Presenter{
        return ServiceOutboundPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_service_outbound
    }

    override fun lazyLoad() {

        //初始化日期筛选布局
        initModelPopupWindow()

       // Starts the first load through the debounced pipeline, so the request goes out about 500
       // ms later with the current search text; it relies on initSearch having created
       // publishSubject, otherwise the safe call drops it.
       publishSubject?.onNext(parts_search_edit.text.toString())

    }

    override fun initView(view: View) {
        super.initView(view)

        repoTitle.text = "服务站出库单"
        repoMenu.visibility = View.GONE
        // Finishes the hosting activity instance rather than just this fragment.
        repoReturn.setOnClickListener {
            KuaizhunPurchaseActivity.getInstance()?.finish()
        }

        maskView = View(context)
        // -1 is MATCH_PARENT for both sides, so the mask covers the whole content area; the colour
        // has alpha 0x66.
        maskView?.layoutParams = FrameLayout.LayoutParams(-1, -1)
        maskView?.setBackgroundColor(Color.parseColor("#66000000"))
        maskView?.setOnClickListener {

            closeMaskView()

            KuaizhunPurchaseActivity.getInstance()?.setMaskView(false)
        }
        // Index 2 puts the mask above the first two children; the calendar panel is later placed
        // at index 3, just above it.
        layout_content.addView(maskView, 2)
        maskView?.visibility = View.GONE

        layout_calendar.setOnClickListener(this)

    }

    /**
     * Hides child views 2 and 3, the mask and the calendar panel, so layout_content needs at least
     * four children by the time this is called.
     */
    fun closeMaskView() {
        //关闭之前打开的布局
        for (i in 2..3) {
            val childAt: View = layout_content.getChildAt(i)
            childAt.visibility = View.GONE
        }
    }

    override fun initData() {

        adapter = ServiceOutboundFragmentAdapter(R.layout.item_service_outbound_fragment, mList)
        service_outbound_recyclerView.adapter = adapter

        // One view serves as both footer and load-more indicator, so the loadMoreFinish calls in
        // the response handler update what the footer shows.
        var loadMoreView = LoadMoreView(context!!)
        service_outbound_recyclerView.addFooterView(loadMoreView)
        service_outbound_recyclerView.setLoadMoreView(loadMoreView)

        // mLoadMoreListener is a property set when the fragment is built, so it is already
        // non-null here even though it is declared at the end.
        service_outbound_recyclerView.setLoadMoreListener(mLoadMoreListener)

        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Passes the row's id as "orderId" and its outticketId as "OutTicketId" to the
                // detail activity.
                var dto: KzPurchaseOutFlowResultDto = (adapter.getItem(position) as KzPurchaseOutFlowResultDto)

                val intent = Intent(activity, ServiceOutboundActivity().javaClass)
                intent.putExtra("orderId", dto.id)
                intent.putExtra("OutTicketId", dto.outticketId)
                startActivity(intent)
            }
        })

        initSearch()

        //设置刷新时动画的颜色
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#d7a101"), Color.parseColor("#54c745"),
                Color.parseColor("#f16161"), Color.BLUE, Color.YELLOW)
        // Pull-to-refresh skips the debounce and reloads at once from page 1 with the current text
        // and dates.
        swipeRefreshLayout.setOnRefreshListener {
            doSearch()
        }

    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.layout_calendar-> {
                // Clears the empty view and the mask first, so the toggle below always starts with
                // no mask showing.
                setInitState()
                maskView?.visibility = View.GONE
                KuaizhunPurchaseActivity.getInstance()?.setMaskView(false)
                //日历的布局显示或隐藏
                var childAt: View = layout_content.getChildAt(3)
                // Panel open closes it; panel closed opens it together with both masks, so the
                // masks are shown only while the panel is visible.
                if (childAt.visibility == View.VISIBLE) {
                    childAt = layout_content.getChildAt(3)
                    childAt.visibility = View.GONE
                } else {
                    childAt = layout_content.getChildAt(3)
                    childAt.visibility = View.VISIBLE
                    maskView?.visibility = View.VISIBLE
                    KuaizhunPurchaseActivity.getInstance()?.setMaskView(true)
                }
            }
        }

    }

    /**
     * Builds the calendar panel and adds it hidden; the date labels open a picker, cancel restores
     * the default range and searches, and submit searches with the range shown.
     */
    private fun initModelPopupWindow() {

        //加载自定义的布局文件
        val view = LayoutInflater.from(context).inflate(R.layout.item_query_calendar, null)

        val textDateStart: TextView = view.findViewById(R.id.item_date_start)
        val textDateEnd: TextView = view.findViewById(R.id.item_date_end)

        val parts_model_cancel: TextView = view.findViewById(R.id.parts_model_cancel)
        val parts_model_submit: TextView = view.findViewById(R.id.parts_model_submit)

        // Default range runs from three months ago to today, and copying it into startTime and
        // endTime means even the first request is filtered by it.
        textDateStart.text = DateTool.format(DateTool.getAddMonthDate(-3).time, DateTool.format4)
        textDateEnd.text = DateTool.format(System.currentTimeMillis(), DateTool.format4)
        startTime = textDateStart.text.toString().trim()
        endTime = textDateEnd.text.toString().trim()

        //开始时间
        textDateStart.setOnClickListener {
            // Reads both labels before opening the picker, so setSelectTime compares the new date
            // with the range the user can see.
            startTime = textDateStart.text.toString().trim()
            endTime = textDateEnd.text.toString().trim()
            setSelectTime(textDateStart, true)

        }

        //结束时间
        textDateEnd.setOnClickListener {
            startTime = textDateStart.text.toString().trim()
            endTime = textDateEnd.text.toString().trim()
            setSelectTime(textDateEnd, false)
        }

        //取消
        parts_model_cancel.setOnClickListener {
            // Cancel puts back the default three-month range instead of keeping a partly edited
            // one, then closes the panel and reloads.
            textDateStart.text = DateTool.format(DateTool.getAddMonthDate(-3).time, DateTool.format4)
            textDateEnd.text = DateTool.format(System.currentTimeMillis(), DateTool.format4)
            startTime = textDateStart.text.toString().trim()
            endTime = textDateEnd.text.toString().trim()

            layout_content.getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
            KuaizhunPurchaseActivity.getInstance()?.setMaskView(false)

            doSearch()
        }

        //确定
        parts_model_submit.setOnClickListener {

            startTime = textDateStart.text.toString().trim()
            endTime = textDateEnd.text.toString().trim()

            layout_content.getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
            KuaizhunPurchaseActivity.getInstance()?.setMaskView(false)

            doSearch()

        }

        //隐藏日期选择窗口
        view.visibility = View.GONE
        // Index 3 must be free at this point, meaning exactly three children come before it with
        // the mask at 2; closeMaskView and onClick look the panel up by this index.
        layout_content.addView(view, 3)
    }

    /**
     * Runs a search at once with no debounce: it resets to page 1 and empties the list before the
     * request, so the reply fills an empty list.
     */
    internal fun doSearch() {
        setInitState()

        page = 1
        mList.clear()
        adapter?.notifyDataSetChanged()
        searchData(parts_search_edit.text.toString().trim(), page)
    }

    private fun initSearch() {
        //1.***通过PublishSubject创建一个Observable
        publishSubject = PublishSubject.create<String>()

        //2.***给编辑框注册一个文字变化监听器，并将文字变化内容通过onNext传递***
        parts_search_edit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Each edit clears the list and resets page at once, but the debounce below forwards
            // only the last text after 500 ms of no typing; typing "abc" quickly sends one request
            // for "abc" on page 1.
            override fun afterTextChanged(editable: Editable?) {
                setInitState()

                page = 1
                mList.clear()
                adapter?.notifyDataSetChanged()

                publishSubject?.onNext(editable.toString())
            }
        })

        //3.***正常使用，注册一个Observer即可***
        subscribe = publishSubject
                ?.debounce(500, TimeUnit.MILLISECONDS) //过滤时间间隔短的
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(Consumer<String> { keyword ->

                    searchData(keyword, page)

                })


    }

    private fun searchData(keyword: String, page: Int) {

        // The page size is 20; the reply handler treats more than 19 rows as a full page that may
        // be followed by another.
        var dto = KzPurchaseOrderDto(keyword.trim(), startTime, endTime, page, 20)

        val data: String = Gson().toJson(dto)
        // Sends the DTO as a JSON body with a JSON media type rather than as form fields.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), data)

        mPresenter?.getKzPurchaseOutFlowList(body)
    }

    /**
     * Puts the list back on screen and hides the no-data view before a new load, undoing what
     * setIfNoData does on page 1.
     */
    private fun setInitState() {
        queryEmpty.visibility = View.GONE
        swipeRefreshLayout.visibility = View.VISIBLE
        service_outbound_recyclerView.visibility = View.VISIBLE
    }

    /**
     * Builds a yyyy-MM-dd style string from the picked date, padding each part to two digits and
     * adding 1 to month (picker month 4, day 7 becomes "-05-07"); then it checks the pair through
     * DateTool.String2Long, and the label changes only when start is not later than end.
     */
    internal fun setSelectTime(textView: TextView?, ifStart: Boolean) {
        // Needs the hosting activity instance to exist, since the picker is built on it with a
        // non-null assertion.
        val dialog = OnlyDateDialog(KuaizhunPurchaseActivity.getInstance()!!)
        dialog.setSelectDateListener { year, month, day ->

            var str1: String
            if (year < 10) {
                str1 = "0$year"
            } else {
                str1 = "" + year
            }
            var str2: String
            if (month + 1 < 10) {
                str2 = "0" + (month + 1)
            } else {
                str2 = "" + (month + 1)
            }
            var str3: String
            if (day < 10) {
                str3 = "0$day"
            } else {
                str3 = "" + day
            }

            if (ifStart) {//开始时间

                startTime = "$str1-$str2-$str3"
                val longstart = DateTool.String2Long(startTime, DateTool.format4)
                val longend = DateTool.String2Long(endTime, DateTool.format4)
                // Example: end "2024-05-31" and a new start "2024-06-01" give a negative
                // difference, so the message shows and the start label keeps its old date.
                if (longend - longstart < 0) {
                    showMsg("开始时间不能大于结束时间")
                } else {
                    textView?.text = "$str1-$str2-$str3"
                }

            } else {//结束时间

                endTime = "$str1-$str2-$str3"
                val longstart = DateTool.String2Long(endTime, DateTool.format4)
                val longend = DateTool.String2Long(startTime, DateTool.format4)
                if (longstart - longend < 0) {
                    showMsg("结束时间不能小于开始时间")
                } else {
                    textView?.text = "$str1-$str2-$str3"
                }

            }

        }
    }

    /**
     * Stops the refresh spinner, then on success with a non-empty list appends the rows and sets
     * the footer: more than 19 rows leaves loading open, fewer marks the end. Page 1 with 20 rows
     * moves page to 2; page 2 with 7 rows gives 27 rows, ends loading and moves page to 3.
     */
    override fun getKzPurchaseOutFlowList(data: HttpResult<List<KzPurchaseOutFlowResultDto>>) {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        when (data.code) {
            HttpStatus.Success -> {
                data.biz?.let {
                    if (it.isNotEmpty()) {
                        //成功

                        if(page > 1){

                            mList.addAll(it)
                            adapter?.notifyDataSetChanged()
                            if (it.size > 19) {
                                service_outbound_recyclerView.loadMoreFinish(false, true)
                            } else {
                                service_outbound_recyclerView.loadMoreFinish(true, false)
                            }
                        }else{

                            mList.addAll(it)
                            adapter?.notifyDataSetChanged()
                            if (it.size > 19) {
                                service_outbound_recyclerView.loadMoreFinish(false, true)
                            } else {
                                service_outbound_recyclerView.loadMoreFinish(true, false)
                            }
                        }

                        page++

                        return
                    }
                }

                // A null or empty list on success is handled like an error code.
                setIfNoData()

            }
            else -> {
                setIfNoData()
            }
        }
    }

    /**
     * On page 1 no data means the empty view replaces the list; on a later page the rows already
     * loaded stay, page goes back to 1 and loading is marked finished.
     */
    private fun setIfNoData() {
        if (page == 1) {
            //提示没有数据
            queryEmpty.visibility = View.VISIBLE
            swipeRefreshLayout.visibility = View.GONE
            service_outbound_recyclerView.visibility = View.GONE
        } else {
            page = 1

            service_outbound_recyclerView.loadMoreFinish(true, false)
        }
    }

    /**
     * A failed request is shown like an empty reply, so a first-page error shows the empty view.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        setIfNoData()
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)

        // Another screen can send this message to force a reload from page 1 with the current
        // text; searchData trims the text anyway.
        if (event.message == "UpdateServiceOutboundFragment") {

            setInitState()

            page = 1
            mList.clear()
            adapter?.notifyDataSetChanged()
            searchData(parts_search_edit.text.toString(), page)

        }

    }

    //上拉加载数据
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener { searchData(parts_search_edit.text.toString().trim(), page) }

    companion object {
        /**
         * Returns a new fragment each time, with no arguments attached.
         */
        fun getInstance(): ServiceOutboundFragment {
            return ServiceOutboundFragment()
        }
    }
}
