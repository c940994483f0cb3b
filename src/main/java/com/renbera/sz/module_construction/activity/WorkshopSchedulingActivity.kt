/*
 * Shows a workshop scheduling screen: a tab bar over a ViewPager of five order-status fragments,
 * plus a search box. initData builds the fragment list and the search stream. start asks the
 * presenter for per-status counts and installs a pager adapter that reads that list. The counts
 * come back through getWorkTotalByStoreId, which retitles the tabs with setTabLayoutTitle. Search
 * edits are debounced and announced on EventBus; the fragments can read the query through
 * getQueryString. The static instance exposes the live activity while it exists.
 */
package com.renbera.sz.module_construction.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.WorkTotalResultDto
import com.renbera.sz.module_construction.fragment.AllOrderFragment
import com.renbera.sz.module_construction.fragment.CompletedFragment
import com.renbera.sz.module_construction.fragment.HaveWorkFragment
import com.renbera.sz.module_construction.fragment.NoWorkFragment
import com.renbera.sz.module_construction.fragment.QualityInspectionFragment
import com.renbera.sz.module_construction.mvp.contract.WorkshopSchedulingContract
import com.renbera.sz.module_construction.mvp.presenter.WorkshopSchedulingPresenter

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_work_shop.*

import okhttp3.FormBody
import okhttp3.MediaType

import org.greenrobot.eventbus.EventBus

/**
 * 车间调度页面
 */
class WorkshopSchedulingActivity : BaseMvpActivity<WorkshopSchedulingContract.View, WorkshopSchedulingContract.Presenter>(), WorkshopSchedulingContract.View {

    //记录各个界面选中状态
    var selectIndex: Int = 0
    /**
     * Order in this list is the tab position: 0 all, 1 not dispatched, 2 dispatched, 3 awaiting
     * inspection, 4 completed, matching the titles below.
     */
    private var fragments: MutableList<Fragment>? = null
    /**
     * Fed by the text watcher; the debounce chain subscribes to it and is held in subscribe so
     * onDestroy can dispose it.
     */
    private var publishSubject: PublishSubject<String>? = null
    private var subscribe: Disposable? = null

    //各个界面
    private var allOrderFragment: AllOrderFragment? = null
    private var noWorkFragment: NoWorkFragment? = null
    private var haveWorkFragment: HaveWorkFragment? = null
    private var qualityInspectionFragment: QualityInspectionFragment? = null
    private var completedFragment: CompletedFragment? = null

    override fun createPresenter(): WorkshopSchedulingContract.Presenter = WorkshopSchedulingPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_work_shop

    override fun start() {
        requestWorkTotal()
        // Clears any child views left in the pager before a new adapter is attached.
        workshopViewPager.removeAllViews()
        workshopViewPager.removeAllViewsInLayout()
        // The adapter dereferences fragments with !!, so initFragments has to have run before the
        // pager asks for pages or counts.
        workshopViewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments!![position]
            }

            // Hides the fragment instead of letting the state adapter remove it, so the same
            // instance stays in the fragment manager and instantiateItem only has to show it
            // again.
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                supportFragmentManager.beginTransaction().hide(fragments!![position]).commit()
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
                val item = super.instantiateItem(container, position) as Fragment
                // Pairs with the hide in destroyItem so a page scrolled back into range becomes
                // visible again.
                supportFragmentManager.beginTransaction().show(item).commit()
                return item
            }

            override fun getCount(): Int {
                return fragments!!.size
            }

            // Initial titles carry a count of 0 until setTabLayoutTitle replaces them with server
            // counts.
            override fun getPageTitle(position: Int): CharSequence? {
                return when (position) {
                    0 -> "全部"
                    1 -> "未派工(0)"
                    2 -> "已派工(0)"
                    3 -> "待质检(0)"
                    4 -> "已完工(0)"
                    else -> super.getPageTitle(position)
                }
            }

            // POSITION_NONE makes every page count as changed, so notifyDataSetChanged rebuilds
            // all pages.
            override fun getItemPosition(`object`: Any): Int {
                return PagerAdapter.POSITION_NONE
            }

        }
        workshopTab.setupWithViewPager(workshopViewPager)
        // With selectIndex at its default 0 the pager opens on the all-orders tab.
        loadFragment(selectIndex)
    }

    override fun getQueryString(): String = work_shop_edit.text.trim().toString()


    private fun initSearch() {
        publishSubject = PublishSubject.create()
        work_shop_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(et: Editable?) {
                publishSubject?.onNext(et.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Only the last edit in a 500 ms pause is delivered, so typing "a" then "ab" quickly gives
        // one event 500 ms after the last key. The posted message carries no text; receivers call
        // getQueryString for the query.
        subscribe = publishSubject?.debounce(500, TimeUnit.MILLISECONDS)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    EventBus.getDefault().post(MessageEvent("QueryWorkShop"))
                }
    }

    /**
     * Builds "label(count)" for the tab at state, e.g. state 2 and size 7 give "已派工(7)". Any state
     * other than 1 to 4 is labelled "全部". If no tab exists at that index, getTabAt returns null
     * and nothing changes.
     */
    override fun setTabLayoutTitle(state: Int, size: Int) {
        workshopTab.getTabAt(state)?.setText(
                StringBuilder().apply {
                    append(when (state) {
                        1 -> "未派工"
                        2 -> "已派工"
                        3 -> "待质检"
                        4 -> "已完工"
                        else -> "全部"
                    })
                    append('(').append(size).append(')')
                }.toString()
        )
    }


    companion object {
        /**
         * Set in initView and cleared in onDestroy, so it is non-null only between those calls.
         */
        var instance: WorkshopSchedulingActivity? = null
    }

    override fun initView() {
        super.initView()
        instance = this
        constructionReturn.setOnClickListener { finish() }
        constructionTitle.text = "车间调度"
        constructionMenu.visibility = View.GONE
    }

    override fun onDestroy() {
        allOrderFragment = null
        noWorkFragment = null
        haveWorkFragment = null
        qualityInspectionFragment = null
        completedFragment = null
        instance = null
        // Disposing stops the debounce from posting search events after the activity is gone.
        if (!subscribe?.isDisposed!!) {
            subscribe?.dispose()
        }
        super.onDestroy()
    }


    override fun initData() {
        super.initData()
        initFragments()
        initSearch()
    }

    /**
     * Fragment切换
     *
     * @param index
     */
    private fun loadFragment(index: Int) {
        workshopViewPager.currentItem = index
    }

    /**
     * 初始化fragments
     */
    private fun initFragments() {
        // The five adds below fix the page order that getPageTitle and setTabLayoutTitle assume.
        fragments = ArrayList()
        allOrderFragment = AllOrderFragment.instance
        noWorkFragment = NoWorkFragment.getInstance()
        haveWorkFragment = HaveWorkFragment.getInstance()
        qualityInspectionFragment = QualityInspectionFragment.getInstance()
        completedFragment = CompletedFragment.getInstance()
        fragments!!.add(allOrderFragment!!)
        fragments!!.add(noWorkFragment!!)
        fragments!!.add(haveWorkFragment!!)
        fragments!!.add(qualityInspectionFragment!!)
        fragments!!.add(completedFragment!!)
    }

    //查询各状态工单数量

    private fun requestWorkTotal() {
        val baseRequest = BaseRequest()
        // Sends a default BaseRequest serialized with Gson as a JSON body.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(baseRequest))
        // The presenter delivers the result to getWorkTotalByStoreId on this view.
        mPresenter?.getWorkTotalByStoreId(body)
    }

    /**
     * Only a success code with a non-empty biz list updates the tabs. Each known status key maps
     * to its tab index, and a null value counts as 0. Unknown or null keys are skipped, and the
     * all-orders tab is never retitled here.
     */
    override fun getWorkTotalByStoreId(data: HttpResult<List<WorkTotalResultDto>>) {
        if (data?.code == HttpStatus.Success) {
            val biz = data.biz
            if (biz != null && biz.size > 0) {
                biz.forEach {
                    val key = it.key
                    if (key != null) {
                        when (key) {
                            "未派工" -> setTabLayoutTitle(1, it.value ?: 0)
                            "已派工" -> setTabLayoutTitle(2, it.value ?: 0)
                            "待质检" -> setTabLayoutTitle(3, it.value ?: 0)
                            "已完工" -> setTabLayoutTitle(4, it.value ?: 0)
                        }
                    }
                }
            }
        }
    }


}
