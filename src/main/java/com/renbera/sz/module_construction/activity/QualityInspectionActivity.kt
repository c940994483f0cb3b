/*
 * Shows quality-inspection tasks as two fragment pages in a ViewPager tied to a TabLayout, with
 * the pending and done counts from the server in the tab titles. initData builds the fragment list
 * and the pager adapter reads it in start, so initData must have run first or the fragments!!
 * reads throw. start also asks the presenter for totals, and the reply arrives in
 * getWorkTotalByStoreId, which rewrites each tab's text by key.
 */
package com.renbera.sz.module_construction.activity

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.WorkTotalResultDto
import com.renbera.sz.module_construction.fragment.QualityInspectionHaveFragment
import com.renbera.sz.module_construction.fragment.QualityInspectionNoFragment
import com.renbera.sz.module_construction.mvp.contract.RoadWorkContract
import com.renbera.sz.module_construction.mvp.presenter.RoadWorkPresenter

import okhttp3.FormBody
import okhttp3.MediaType

class QualityInspectionActivity : BaseMvpActivity<RoadWorkContract.View, RoadWorkContract.Presenter>(), RoadWorkContract.View {

    private var fragments: MutableList<Fragment>? = null

    private var qualityInspectionNoFragment: QualityInspectionNoFragment? = null
    private var qualityInspectionHaveFragment: QualityInspectionHaveFragment? = null

    companion object {
        /**
         * Points at the live activity from initView until onDestroy, and is null outside that
         * span.
         */
        var instance: QualityInspectionActivity? = null
    }

    override fun createPresenter(): RoadWorkContract.Presenter {
        return RoadWorkPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_quality_inspection
    }

    override fun initView() {
        super.initView()
        instance = this
        findViewById<FrameLayout>(R.id.constructionReturn).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.constructionTitle).apply {
            text = "质检任务"
        }
        findViewById<TextView>(R.id.constructionMenu).apply {
            visibility = View.GONE
        }
    }

    override fun onDestroy() {
        qualityInspectionNoFragment = null
        qualityInspectionHaveFragment = null
        // Cleared here so the static field does not keep a destroyed activity reachable.
        instance = null
        super.onDestroy()

    }

    override fun start() {
        requestWorkTotal()
        // Drops page views left from an earlier start before a new adapter is attached.
        findViewById<ViewPager>(R.id.workshopViewPager).removeAllViews()
        findViewById<ViewPager>(R.id.workshopViewPager).removeAllViewsInLayout()
        findViewById<ViewPager>(R.id.workshopViewPager).apply {
            adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val instantiateItem = super.instantiateItem(container, position) as Fragment
                    // Shows the fragment again, because destroyItem only hid it when the page left
                    // the pager's range. commit is asynchronous, so the show is applied after this
                    // returns.
                    supportFragmentManager.beginTransaction().show(instantiateItem).commit()
                    return instantiateItem
                }

                // Fragments are hidden rather than destroyed
                override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                    // The fragment is taken from the list by position, not from the object passed
                    // in, so the list order must match the pages.
                    val fragment = fragments!![position]
                    supportFragmentManager.beginTransaction().hide(fragment).commit()

                }

                override fun getItem(position: Int): Fragment {
                    return fragments!![position]
                }

                override fun getCount(): Int {
                    return fragments!!.size
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    when(position) {
                        0->{
                            // Titles start at zero counts. They stay at zero until the totals
                            // reply rewrites the tab text.
                            return "待质检(0)"
                        }
                        1->{
                            return "已质检(0)"
                        }
                        else->{
                            return super.getPageTitle(position)
                        }
                    }
                }

                override fun getItemPosition(`object`: Any): Int {
                    // This makes notifyDataSetChanged treat every page as gone, so all pages are
                    // instantiated again.
                    return POSITION_NONE
                }
            }
        }

        // The tabs take their initial titles from getPageTitle on the adapter set above.
        findViewById<TabLayout>(R.id.workshopTab).setupWithViewPager(findViewById(R.id.workshopViewPager))
        loadFragment(selectIndex)
    }

    private fun setTabLayoutTitle(position: Int, count: Int) {
        val tabAt = findViewById<TabLayout>(R.id.workshopTab).getTabAt(position)
        // Position 1 gives "已质检", and any other position gives "待质检". For example, position 0 with
        // count 3 becomes "待质检(3)". If there is no tab at that position, getTabAt returns null and
        // nothing changes.
        val newTitle = "${if (position == 1) "已质检" else "待质检"}($count)"
        tabAt?.text = newTitle
    }

    override fun initData() {
        super.initData()
        initFragments()
    }

    /**
     * Page that start opens. It must be set before start to take effect.
     */
    var selectIndex = 0

    private fun loadFragment(index: Int) {
        findViewById<ViewPager>(R.id.workshopViewPager).run {
            setCurrentItem(index)
        }
    }

    private fun initFragments() {
        fragments = ArrayList()
        qualityInspectionNoFragment = QualityInspectionNoFragment.getInstance()
        qualityInspectionHaveFragment = QualityInspectionHaveFragment.getInstance()
        fragments!!.add(qualityInspectionNoFragment!!)
        fragments!!.add(qualityInspectionHaveFragment!!)
    }

    private fun requestWorkTotal() {
        val base = BaseRequest()
        // Sends an empty BaseRequest as a JSON body. If mPresenter is null, no request goes out.
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(base))
        mPresenter?.getWorkTotalByStoreId(requestBody)
    }

    override fun getWorkTotalByStoreId(data: HttpResult<List<WorkTotalResultDto>>) {
        // Replies with any code other than Success are ignored, and the titles keep their current
        // counts.
        when(data.code) {
            HttpStatus.Success-> {
                data.biz?.apply {
                    if(this.size > 0) {
                        forEach {
                            // Only these two keys are used; other entries are skipped. A null
                            // value counts as 0, so {key "已质检", value 5} sets tab 1 to "已质检(5)".
                            when(it.key) {
                                "待质检"-> {
                                    setTabLayoutTitle(0, it.value ?: 0)
                                }
                                "已质检"-> {
                                    setTabLayoutTitle(1, it.value ?: 0)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
