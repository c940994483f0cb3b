/*
 * Shows construction tasks in a two-tab pager, with unfinished tasks on the first tab and finished
 * tasks on the second, and puts per-tab counts from the presenter into the tab titles. initData
 * has to run initFragments before start, because start's adapter reads the shared fragments list
 * with non-null assertions. start sends the count request, installs the adapter, links the tabs
 * and selects selectIndex. The presenter's reply in getWorkTotalByStoreId then renames the tabs by
 * matching keys.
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
import com.renbera.sz.module_construction.fragment.RoadHaveWorkFragment
import com.renbera.sz.module_construction.fragment.RoadNoWorkFragment
import com.renbera.sz.module_construction.mvp.contract.RoadWorkContract
import com.renbera.sz.module_construction.mvp.presenter.RoadWorkPresenter

import okhttp3.FormBody
import okhttp3.MediaType

/**
 * Description: 路面施工页面
 */
class RoadWorkActivity : BaseMvpActivity<RoadWorkContract.View, RoadWorkContract.Presenter>(), RoadWorkContract.View {
    /* 未完工Fragment */
    private var roadNoWorkFragment: RoadNoWorkFragment? = null

    /* 已完工Fragment */
    private var roadHaveWorkFragment: RoadHaveWorkFragment? = null

    /**
     * initFragments fills this with the unfinished fragment first and the finished one second, so
     * list index equals tab position.
     */
    private var fragments: MutableList<Fragment>? = null

    /* 当前选中的Fragment */
    var selectIndex = 0

    companion object {
        /**
         * Set in initView and cleared in onDestroy, so it is null whenever no activity is alive.
         */
        var instance:RoadWorkActivity?=null
    }

    override fun createPresenter(): RoadWorkContract.Presenter =
        RoadWorkPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_road_work

    override fun start() {

        //请求条数接口
        requestWorkTotal()

        // Pages left in the pager are dropped before the new adapter is attached.
        findViewById<ViewPager>(R.id.workshopViewPager).removeAllViews()
        findViewById<ViewPager>(R.id.workshopViewPager).removeAllViewsInLayout()

        findViewById<ViewPager>(R.id.workshopViewPager).adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val fragment: Fragment = super.instantiateItem(container, position) as Fragment
                // This works together with destroyItem, which hides a page instead of removing it,
                // so a fragment scrolled away is shown again rather than rebuilt.
                supportFragmentManager.beginTransaction().show(fragment).commit()
                return fragment
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                val fragment = fragments!![position]
                supportFragmentManager.beginTransaction().hide(fragment).commit()
            }

            override fun getItemPosition(`object`: Any): Int {
                // POSITION_NONE makes every page count as changed whenever notifyDataSetChanged
                // runs.
                return POSITION_NONE
            }


            override fun getItem(position: Int) = fragments!![position]

            override fun getCount() = fragments!!.size

            override fun getPageTitle(position: Int): CharSequence? {
                return when (position) {
                    // These placeholder counts stay in the tabs until a count reply renames them.
                    0 -> "未完工(0)"
                    1 -> "已完工(0)"
                    else -> super.getPageTitle(position)
                }
            }
        }


        // setupWithViewPager creates the tabs from getPageTitle, so tabs only exist from this
        // point on.
        findViewById<TabLayout>(R.id.workshopTab).setupWithViewPager(findViewById<ViewPager>(R.id.workshopViewPager))
        loadFragment(selectIndex)

    }

    private fun setTabLayoutTitle(position: Int,count:Int){
        // getTabAt returns null for a missing index, and the safe call then skips the update. For
        // example, position 1 with count 3 gives "已完工(3)".
        val tab = findViewById<TabLayout>(R.id.workshopTab).getTabAt(position)
        val title = if (position==1) "已完工" else "未完工"
        tab?.text = "$title($count)"
    }

    override fun initView() {
        super.initView()
        instance = this

        findViewById<FrameLayout>(R.id.constructionReturn).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.constructionTitle).text = "施工任务"

        findViewById<TextView>(R.id.constructionMenu).visibility = View.GONE

    }

    override fun onDestroy() {
        roadNoWorkFragment = null
        roadHaveWorkFragment = null
        // The static reference is cleared here so it does not outlive the activity.
        instance = null
        super.onDestroy()
    }

    override fun initData() {
        super.initData()
        initFragments()

    }

    private fun loadFragment(index: Int) {
        // With the default selectIndex of 0, the unfinished tab opens first.
        findViewById<ViewPager>(R.id.workshopViewPager).currentItem = index
    }

    private fun initFragments() {
        fragments = mutableListOf()
        roadNoWorkFragment = RoadNoWorkFragment.getInstance()
        roadHaveWorkFragment = RoadHaveWorkFragment.getInstance()

        fragments!!.add(roadNoWorkFragment!!)
        fragments!!.add(roadHaveWorkFragment!!)

    }

    private fun requestWorkTotal(){
        val body = BaseRequest()
        // The BaseRequest is serialized to JSON with Gson and sent as the request body.
        val requestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(body)
        )
        // If mPresenter is null, no request is made and the tabs keep their (0) titles.
        mPresenter?.getWorkTotalByStoreId(requestBody)
    }

    //任务条数返回，更新Tab标题
    override fun getWorkTotalByStoreId(data: HttpResult<List<WorkTotalResultDto>>) {
        // A non-success code or an empty list leaves the titles unchanged. Unknown keys are
        // ignored, a null value shows as 0, and a repeated key leaves the last value. For example,
        // key "未完工" with value 5 makes tab 0 read "未完工(5)".
        if (data.code == HttpStatus.Success){
            val biz = data.biz
            if (biz!=null && biz.size>0){

                for (item in biz){
                    when(item.key){
                        "未完工"->{
                            setTabLayoutTitle(0,item.value?:0)
                        }
                        "已完工"->{
                            setTabLayoutTitle(1,item.value?:0)
                        }
                    }
                }
            }
        }
    }

}
