/*
 * Shows a paged list of DIY combo templates. start checks connectivity, posts a JSON query for
 * page `index` through the presenter and binds the adapter to the shared mData list. The presenter
 * answers through queryDiyCombos, queryFailure or showError, and each of these dismisses the
 * loading dialog and chooses between the list and the empty view. Scrolling to the footer runs
 * mLoadMoreListener, which requests the page held in index. index only advances on a successful
 * response, so a failed page is requested again by the next load-more.
 */
package com.renbera.sz.module_vip.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.adapter.DiyComboAdapter
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipPackAgeTemplateDto
import com.renbera.sz.module_vip.bean.VipPackAgeTemplateResultDto
import com.renbera.sz.module_vip.mvp.contract.DiyComboContract
import com.renbera.sz.module_vip.mvp.presenter.DiyComboPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.activity_diy_combo.*

import okhttp3.MediaType

/**
 * Diy定制化套餐
 */

class DiyComboActivity : BaseMvpActivity<DiyComboContract.View, DiyComboContract.Presenter>(),
    DiyComboContract.View {

    /**
     * Page number sent with every query; a value of 1 or less in the handlers means the first page
     * is still being loaded.
     */
    private var index = 1
    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    private var adapter: DiyComboAdapter? = null
    /**
     * Backing list handed to DiyComboAdapter in start; pages are appended to this same instance.
     */
    private var mData: MutableList<VipPackAgeTemplateResultDto>? = null
    private var dialog: LoadingDialog? = null

    override fun createPresenter(): DiyComboContract.Presenter = DiyComboPresenter()

    override fun attachLayoutRes() = R.layout.activity_diy_combo

    override fun initView() {
        super.initView()

        vipTitle.text = "DIY套餐"
        vipMenu.text = "购买DIY套餐"
        vipReturn.setOnClickListener(View.OnClickListener { finish() })
        vipMenu.setOnClickListener(View.OnClickListener {
        })
        vipMenu.visibility = View.GONE
        // start calls show on this dialog before the first request, and every result handler
        // dismisses it with !!, so it must exist before any request is sent.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
    }

    override fun initData() {
        super.initData()
        vipRecycler.layoutManager = LinearLayoutManager(this)

        val footerView = LoadMoreView(this)
        // The same LoadMoreView is both footer and load-more view, so loadMoreFinish calls change
        // what this footer displays.
        vipRecycler.addFooterView(footerView)
        vipRecycler.setLoadMoreView(footerView)
        vipRecycler.setLoadMoreListener(mLoadMoreListener)
    }

    override fun start() {
        // Recreated on each start; if the network check below fails, no request is sent and no
        // adapter is attached.
        mData = ArrayList<VipPackAgeTemplateResultDto>()

        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }

        // Only the page number is filled in; Gson turns the object into the JSON body sent with a
        // JSON media type.
        var queryParam = VipPackAgeTemplateDto(null, index, "")

        val body = okhttp3.FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(queryParam)
        )
        dialog!!.show()
        mPresenter?.queryDiyCombos(body)

        // The adapter wraps mData, so later pages appear through addAll plus notifyDataSetChanged
        // without a new adapter.
        adapter = DiyComboAdapter(this, mData!!)
        vipRecycler.adapter = adapter

        // Not empty and more data available, so the footer can trigger the next page.
        vipRecycler.loadMoreFinish(false, true)
    }

    override fun queryDiyCombos(data: HttpResult<List<VipPackAgeTemplateResultDto>>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        // Example: page 3 succeeds with an empty list, so the footer reports no more data and
        // index becomes 4.
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                vipRecycler.visibility = View.VISIBLE
                queryEmpty.visibility = View.GONE
                mData!!.addAll(data.biz)
                adapter!!.notifyDataSetChanged()
                vipRecycler.loadMoreFinish(false, true)
            } else {
                if (index <= 1) {
                    vipRecycler.visibility = View.GONE
                    queryEmpty.visibility = View.VISIBLE
                } else {
                    vipRecycler.loadMoreFinish(true, false)
                }
            }
            index++
        } else {
            // Non-success codes leave index unchanged.
            if (index <= 1) {
                vipRecycler.visibility = View.GONE
                queryEmpty.visibility = View.VISIBLE
            } else {
                vipRecycler.loadMoreFinish(true, false)
            }
        }
    }

    override fun queryFailure(data: HttpResult<List<VipPackAgeTemplateResultDto>>) {
        if (data.msg.isNullOrEmpty()) {
            showDefaultMsg("查询失败")
        } else {
            showMsg(data.msg)
        }
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        // On later pages the rows already loaded stay visible and the footer stops further
        // loading.
        if (index <= 1) {
            vipRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
        } else {
            vipRecycler.visibility = View.VISIBLE
            queryEmpty.visibility = View.GONE
            vipRecycler.loadMoreFinish(true, false)
        }
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        // Hides the list even when earlier pages were loaded.
        vipRecycler.visibility = View.GONE
        queryEmpty.visibility = View.VISIBLE
    }

    private val mLoadMoreListener = object : SwipeRecyclerView.LoadMoreListener {
        override fun onLoadMore() {
            // Sends the same body as start for the current index, without the dialog; only the
            // footer shows progress.
            var queryParam = VipPackAgeTemplateDto(null, index, "")

            val body = okhttp3.FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(queryParam)
            )

            mPresenter?.queryDiyCombos(body)
        }
    }
}
