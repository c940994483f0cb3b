/*
 * Shows the stock detail screen for one repository id. initView builds the toolbar and a loading
 * dialog, initData reads "repoId" from the intent, and start sends a JSON request to the
 * presenter's queryDetail. The presenter answers through queryDetail, queryFailure or showError,
 * and each of these dismisses the dialog first. On success the result fills a two-tab ViewPager
 * with a parts page and a linked-stock page; otherwise a toast or a default message appears.
 * Because the dialog is dereferenced with !!, it must exist before start or any callback runs.
 */
package com.renbera.sz.module_query.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.StockDetailDto
import com.renbera.sz.module_query.bean.StockDetailResultDto
import com.renbera.sz.module_query.fragment.FittingFragment
import com.renbera.sz.module_query.fragment.LinkedRepoFragment
import com.renbera.sz.module_query.mvp.contract.RepositoryDetailContract
import com.renbera.sz.module_query.mvp.presenter.RepositoryDetailPresenter
import okhttp3.FormBody
import okhttp3.MediaType

/**
 * Description： 库存详情
 */

class RepositoryActivity : BaseMvpActivity<RepositoryDetailContract.View, RepositoryDetailContract.Presenter>(), RepositoryDetailContract.View {

    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    private var dialog: LoadingDialog? = null
    /**
     * Stays 0 when the intent carries no "repoId" extra, and 0 is then sent as the id.
     */
    private var repoId = 0
    private var fragments: MutableList<Fragment>? = null

    override fun createPresenter(): RepositoryDetailContract.Presenter {
        return RepositoryDetailPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_repository
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        findViewById<FrameLayout>(R.id.queryReturn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.queryMenu).visibility = View.GONE
        findViewById<TextView>(R.id.queryTitle).text = "库存详情"
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
    }

    override fun initData() {
        super.initData()
        this.repoId = intent.getIntExtra("repoId", 0)
    }

    override fun start() {
        // This early return comes before the dialog is shown, so nothing needs to be dismissed
        // here.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        val dto = StockDetailDto(repoId)
        // Gson serializes the DTO, and the body is labelled as UTF-8 JSON.
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        // The dialog is shown before the request so that every presenter callback can dismiss it.
        dialog!!.show()
        mPresenter?.queryDetail(requestBody)
    }

    override fun queryDetail(data: HttpResult<StockDetailResultDto>) {
        dialog!!.dismiss()
        // Tabs are built only for HttpStatus.Success; a success with a null biz leaves the pager
        // empty and shows no message.
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz != null) {
                    // The list is rebuilt on each call, and getItem reads from it, so insertion
                    // order sets the tab positions: 0 for parts, 1 for linked stock.
                    fragments = mutableListOf()
                    //配件
                    fragments!!.add(FittingFragment(data.biz!!))
                    //关联库存
                    if (data.biz!!.relatedPartsDetail != null && data.biz!!.relatedPartsDetail!!.isNotEmpty()) {
                        // A null related list and an empty one both fall through to
                        // LinkedRepoFragment(null), so the second tab is always present.
                        fragments!!.add(LinkedRepoFragment(data.biz!!.relatedPartsDetail!!))
                    } else {
                        fragments!!.add(LinkedRepoFragment(null))
                    }
                    findViewById<ViewPager>(R.id.repoViewPager).adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
                        override fun getItem(position: Int): Fragment {
                            return fragments!![position]
                        }

                        override fun getCount(): Int {
                            return fragments!!.size
                        }

                        override fun getPageTitle(position: Int): CharSequence? {
                            // The titles follow the list order; any position past 1 uses the
                            // adapter's default title.
                            return when (position) {
                                0 -> "本配件"
                                1 -> "关联库存"
                                else -> super.getPageTitle(position)
                            }
                        }
                    }
                    // This runs after the adapter is set, so the tabs take their titles from
                    // getPageTitle.
                    findViewById<TabLayout>(R.id.repositoryTab).setupWithViewPager(findViewById(R.id.repoViewPager))
                }
            }
            else -> {
                // A null or empty server message falls back to the fixed text.
                if (data.msg.isNullOrEmpty()) {
                    showDefaultMsg("暂无配件详情")
                } else {
                    showToast(data.msg)
                }
            }
        }
    }

    override fun queryFailure(data: HttpResult<StockDetailResultDto>) {
        dialog!!.dismiss()
        if (data.msg.isNullOrEmpty()) {
            showDefaultMsg("暂无配件详情")
        } else {
            showToast(data.msg)
        }
    }

    /**
     * errorMsg is not shown; the user always sees the default text.
     */
    override fun showError(errorMsg: String) {
        dialog!!.dismiss()
        showDefaultMsg("暂无配件详情")
    }
}
