/*
 * Shows a tabbed to-do screen in which five list fragments sit in a ViewPager under a TabLayout,
 * opening on the tab given by selectIndex. initView injects the route argument and sets up the
 * header, and initData builds the fragment list. start installs a pager adapter that reads that
 * list and then selects the tab. start therefore needs initFragments to have run first, because
 * every adapter method dereferences fragments with !!.
 */
package com.renbera.sz.module_todo.activity

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.module_todo.R
import com.renbera.sz.module_todo.fragment.FeedbackFragment
import com.renbera.sz.module_todo.fragment.FinPayFragment
import com.renbera.sz.module_todo.fragment.PrePayFragment
import com.renbera.sz.module_todo.fragment.PrePriceFragment
import com.renbera.sz.module_todo.fragment.ReservationFragment
import com.renbera.sz.module_todo.mvp.contract.TodoContract
import com.renbera.sz.module_todo.mvp.presenter.TodoPresenter

class TodoActivity : BaseMvpActivity<TodoContract.View, TodoContract.Presenter>(), TodoContract.View {

    /**
     * Set by ARouter injection from the "selectIndex" intent extra and used as a pager position;
     * it stays 0, the first tab, when the extra is absent.
     */
    @JvmField
    @Autowired(name = "selectIndex")
    var selectIndex: Int = 0


    /**
     * A fragment's index in this list is its pager position, so the order in initFragments is the
     * tab order.
     */
    private var fragments: MutableList<Fragment>? = null
    private var reservationFragment: ReservationFragment? = null
    private var prePriceFragment: PrePriceFragment? = null
    private var prePayFragment: PrePayFragment? = null
    private var finPayFragment: FinPayFragment? = null
    private var feedbackFragment: FeedbackFragment? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_todo
    }

    override fun createPresenter(): TodoContract.Presenter {
        return TodoPresenter()
    }


    override fun initView() {
        // Fills selectIndex from the launching intent before start reads it.
        ARouter.getInstance().inject(this)
        super.initView()
        findViewById<FrameLayout>(R.id.todoReturn).setOnClickListener { finish() }

        this.findViewById<TextView>(R.id.todoTitle).text = "我的待办"

        findViewById<TextView>(R.id.todoMenu).visibility = View.GONE

    }

    override fun initData() {
        super.initData()

        initFragments()

    }

    override fun start() {
        // Clears child views left by any earlier adapter before the new adapter is set.
        findViewById<ViewPager>(R.id.todoViewPager).removeAllViews()
        findViewById<ViewPager>(R.id.todoViewPager).removeAllViewsInLayout()
        findViewById<ViewPager>(R.id.todoViewPager)
            .setAdapter(object : FragmentStatePagerAdapter(supportFragmentManager) {
                // super adds or reattaches the fragment, and show() reverses the hide() done in
                // destroyItem.
                override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
                    var fragment = super.instantiateItem(container, position) as Fragment
                    supportFragmentManager
                        .beginTransaction()
                        .show(fragment)
                        .commit()

                    return fragment
                }

                // Hides the page's fragment instead of calling super, so it stays in the fragment
                // manager and instantiateItem can show it again later.
                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                    var fragment = fragments!![position]
                    supportFragmentManager
                        .beginTransaction()
                        .hide(fragment)
                        .commit()
                }

                override fun getItem(position: Int): Fragment {
                    return fragments!![position]
                }

                override fun getCount(): Int {
                    return fragments!!.size
                }

                // Titles are keyed by GlobalKey constants, which must match the list order; a
                // position matching none falls back to super's title.
                override fun getPageTitle(position: Int): CharSequence? {
                    return when (position) {
                        GlobalKey.TODO_RESERVATION -> "预约"
                        GlobalKey.TODO_PRE_PRICE -> "待报价"
                        GlobalKey.TODO_PRE_PAY -> "待结算"
                        GlobalKey.TODO_FIN_PAY -> "已挂账"
                        GlobalKey.TODO_FEEDBACK -> "待回访"
                        else -> super.getPageTitle(position)
                    }
                }

                // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping
                // the current ones.
                override fun getItemPosition(obj: Any): Int {
                    return PagerAdapter.POSITION_NONE
                }
            })

        // Tabs are built from getCount and getPageTitle, so this must follow setAdapter.
        findViewById<TabLayout>(R.id.todoTab).setupWithViewPager(findViewById(R.id.todoViewPager))
        // ViewPager clamps the index to 0..count-1, so an out-of-range selectIndex such as 7 lands
        // on the last tab, 4.
        loadFragment(selectIndex)
    }

    private fun loadFragment(index: Int) {
        findViewById<ViewPager>(R.id.todoViewPager).currentItem = index
    }

    private fun initFragments() {
        // Each call replaces the list, so the adapter always reads the latest five fragments.
        fragments = arrayListOf<Fragment>()

        reservationFragment = ReservationFragment.getInstance()
        prePriceFragment = PrePriceFragment.getInstance()
        prePayFragment = PrePayFragment.instance
        finPayFragment = FinPayFragment.getInstance()
        feedbackFragment = FeedbackFragment.getInstance()

        fragments!!.add(reservationFragment!!)
        fragments!!.add(prePriceFragment!!)
        fragments!!.add(prePayFragment!!)
        fragments!!.add(finPayFragment!!)
        fragments!!.add(feedbackFragment!!)

    }
}
