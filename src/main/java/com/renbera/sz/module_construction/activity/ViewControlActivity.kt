/*
 * Shows the dispatch flow for one project. initView reads the project id from the launching intent
 * and creates the loading dialog, and requestDetail relies on both being set. requestDetail sends
 * the id as a JSON body to the presenter. The presenter answers through queryMaintainControlDetail
 * or showError, and each of them closes the dialog.
 */
package com.renbera.sz.module_construction.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.adapter.ViewControlAdapter
import com.renbera.sz.module_construction.bean.ConstructionDto
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.WorkShopRepairDispatchFlowResultDto
import com.renbera.sz.module_construction.mvp.contract.ViewControlContract
import com.renbera.sz.module_construction.mvp.presenter.ViewControlPresenter
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

class ViewControlActivity : BaseMvpActivity<ViewControlContract.View, ViewControlContract.Presenter>(),
    ViewControlContract.View {
    /**
     * Stays 0 when the intent has no projectId extra, so requestDetail then sends 0.
     */
    private var projectId = 0
    private var dialog: LoadingDialog? = null
    override fun createPresenter(): ViewControlContract.Presenter {
        return ViewControlPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_view_control
    }

    override fun start() {
        requestDetail()
    }

    override fun initView() {
        super.initView()
        findViewById<FrameLayout>(R.id.constructionReturn)
            .setOnClickListener(ViewControlBackClickListener(this))
        dialog = LoadingDialog.showDialog(this, "加载中...", false)
        findViewById<TextView>(R.id.constructionMenu).visibility = View.GONE
        findViewById<TextView>(R.id.constructionTitle).text = "查看调度"
        projectId = intent.getIntExtra("projectId", 0)
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        // The error path also closes the loading dialog opened by requestDetail.
        if (dialog!!.isShowing) dialog?.dismiss()
    }

    /**
     * Back only finishes the activity. ViewControlBackClickListener calls this too.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun requestDetail() {
        // Only the projectId slot is filled; the other three arguments are null.
        val constructionDto = ConstructionDto(
            null,
            projectId,
            null,
            null
        )
        // This builds a JSON body despite the FormBody name, because the media type passed is
        // application/json.
        val body: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(constructionDto)
        )
        dialog?.show()
        mPresenter?.queryMaintainControlDetail(body)
    }

    /**
     * The dialog is dismissed on every response. The list is set only when code is Success and biz
     * is non-empty; in any other case the recycler keeps its current adapter.
     */
    override fun queryMaintainControlDetail(data: HttpResult<List<WorkShopRepairDispatchFlowResultDto>>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz!!.size > 0)
                // toMutableList copies biz, so the adapter gets its own mutable list.
                findViewById<RecyclerView>(R.id.controlRecycler).adapter =
                    ViewControlAdapter(R.layout.item_view_control, data.biz!!.toMutableList())

        }
    }
}
