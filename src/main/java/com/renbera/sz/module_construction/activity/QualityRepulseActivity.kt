/*
 * Shows a quality-check demote order and lets the user choose which of its project items to send
 * back. On start, the order id from the launching intent is posted as JSON to the presenter, and
 * the reply fills the header views and refills the mData list that the adapter shows. Row taps
 * change each item's actionType in place, so mData itself holds the choices. The menu button
 * checks that at least one item is marked, posts the whole list, and on success returns RESULT_OK
 * and closes.
 */
package com.renbera.sz.module_construction.activity

import android.app.Activity
import android.graphics.Color

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.adapter.QualityRepulseAdapter
import com.renbera.sz.module_construction.bean.ConstructionDto
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.QCDemoteDetailProject
import com.renbera.sz.module_construction.bean.QCDemoteDetailResultDto
import com.renbera.sz.module_construction.bean.QCDemoteDto
import com.renbera.sz.module_construction.mvp.contract.QualityRepulseContract
import com.renbera.sz.module_construction.mvp.presenter.QualityRepulsePresenter
import com.renbera.sz.module_construction.utils.CommonUtil

import kotlinx.android.synthetic.main.activity_quality_repulse.*

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

class QualityRepulseActivity : BaseMvpActivity<QualityRepulseContract.View, QualityRepulseContract.Presenter>(), QualityRepulseContract.View {

    private var dialog: LoadingDialog? = null
    /**
     * Is 0 when the "orderId" extra is absent, and both requests send this value.
     */
    private var orderId = 0
    /**
     * The adapter is given this same list instance, so setDetails refills it in place; assigning a
     * new list would leave the adapter showing the old rows.
     */
    private var mData = mutableListOf<QCDemoteDetailProject>()
    private var adapter: QualityRepulseAdapter? = null

    override fun createPresenter(): QualityRepulseContract.Presenter {
        return QualityRepulsePresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_quality_repulse
    }

    override fun start() {
        requestWorkTotal()
    }

    override fun initView() {
        super.initView()
        constructionTitle.text = "质检打回"
        constructionMenu.text = "确定"
        constructionMenu.setOnClickListener {
            checkInput()
        }
        constructionReturn.setOnClickListener {
            finish()
        }
        orderId = intent.getIntExtra("orderId", 0)
        // The dialog is kept and reused: each request shows it, and each response handler and
        // showError dismiss it.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
    }

    override fun initData() {
        adapter = QualityRepulseAdapter(R.layout.item_quality_repulse, mData)
        repulseRecycler.adapter = adapter
        // Without an animator, notifyItemChanged redraws a toggled row at once instead of
        // cross-fading it.
        repulseRecycler.itemAnimator = null
        adapter?.addChildClickViewIds(R.id.layout_pass, R.id.layout_repulse)
        // Each row holds one choice in actionType: 0 for pass and 1 for send back. For example, an
        // item at 0 becomes 1 on a repulse tap, and a second repulse tap leaves it at 1.
        adapter?.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val item = baseQuickAdapter.getItem(i) as QCDemoteDetailProject
            when (view.id) {
                /*当选中状态不是0的时候，点击才变成0，否则等于0不变*/
                R.id.layout_pass -> {
                    if (item.actionType != 0) {
                        item.actionType = 0
                        baseQuickAdapter.notifyItemChanged(i)
                    }
                }
                /*只有选中状态为0的时候才会点击有效，变成1*/
                R.id.layout_repulse -> {
                    if (item.actionType == 0) {
                        item.actionType = 1
                        baseQuickAdapter.notifyItemChanged(i)
                    }
                }
                else -> {
                }
            }
        }
    }

    /*************************************************** 获取详情 ***************************************************/

    private fun requestWorkTotal() {
        val dto = ConstructionDto(orderId, null, null, null)
        val gson = Gson()
        // FormBody.create is given a JSON media type, so the serialized ConstructionDto is sent as
        // a raw JSON body. Gson leaves out the three null fields by default.
        val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(dto))
        dialog?.show()
        mPresenter?.getQCDemoteDetailById(body)
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog?.dismiss()
    }

    override fun getQCDemoteDetailById(data: HttpResult<QCDemoteDetailResultDto>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        // A Success reply with a null biz changes nothing, and codes other than Success or Fail
        // are ignored.
        when (data.code) {
            HttpStatus.Success -> {
                data.biz?.let {
                    setDetails(it)
                }
            }
            HttpStatus.Fail -> {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("获取详情失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            }
            else -> {
            }
        }
    }

    internal fun checkInput() {
        // At least one row must be at actionType 1 to submit. With an empty list, any returns
        // false, so the prompt is shown in that case too.
        if (!mData.any { it.actionType == 1 }) {
            showMsg("请选择打回项目")
            return
        }
        // The whole list is sent, including rows left at 0, so the server receives each item's
        // choice.
        val dto = QCDemoteDto(orderId, 1, mData)
        val gson = Gson()
        val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(dto))
        dialog?.show()
        mPresenter?.qCDemote(body)
    }

    override fun qCDemote(data: HttpResult<Any>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        when (data.code) {
            HttpStatus.Success -> {
                showMsg("质检打回成功")
                // RESULT_OK tells the calling screen that the order was sent back, and finish
                // closes this one.
                setResult(Activity.RESULT_OK)
                finish()
            }
            HttpStatus.Fail -> {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("质检打回失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            }
            else -> {
            }
        }
    }

    /************************************ 填充数据 ********************************************************/

    private fun setDetails(data: QCDemoteDetailResultDto) {
        // Each text field falls back to an empty string when its value is null or empty.
        tv_car_no.text = if (!data.carNo.isNullOrEmpty()) data.carNo else ""
        tv_car_model.text = if (!data.carModel.isNullOrEmpty()) data.carModel else ""
        tv_start_time.text = if (!data.workTime.isNullOrEmpty()) data.workTime else ""
        tv_status.text = if (!data.statusName.isNullOrEmpty()) data.statusName else ""
        // A null statusId is treated as 0 before CommonUtil maps it to a colour string for
        // parseColor.
        tv_status.setTextColor(Color.parseColor(CommonUtil.getColorValue(data.statusId ?: 0)))
        // A logo is loaded only when the trimmed value starts with one of four fixed prefixes and
        // something is left after that prefix is removed. The stripped url is used only for that
        // emptiness check, and Glide is given the original data.logo. Any other value, an empty
        // one, or a bare prefix shows the scan_automobile placeholder.
        var url = data.logo
        if (url.isNullOrEmpty()) {
            iv_logo.setImageResource(R.drawable.scan_automobile)
        } else if (url.trim().startsWith("http://res.app.example")) {
            url = url.trim().replace("http://res.app.example", "")
            if (url.isNotEmpty()) {
                Glide.with(this).load(data.logo).into(iv_logo)
            } else {
                iv_logo.setImageResource(R.drawable.scan_automobile)
            }
        } else if (url.trim().startsWith("http://res.test.app.example")) {
            url = url.trim().replace("http://res.test.app.example", "")
            if (url.isNotEmpty()) {
                Glide.with(this).load(data.logo).into(iv_logo)
            } else {
                iv_logo.setImageResource(R.drawable.scan_automobile)
            }
        } else if (url.trim().startsWith("http://res.dev.test.app.example:58211")) {
            url = url.trim().replace("http://res.dev.test.app.example:58211", "")
            if (url.isNotEmpty()) {
                Glide.with(this).load(data.logo).into(iv_logo)
            } else {
                iv_logo.setImageResource(R.drawable.scan_automobile)
            }
        } else if (url.trim().startsWith("http://192.168.1.63:58211")) {
            url = url.trim().replace("http://192.168.1.63:58211", "")
            if (url.isNotEmpty()) {
                Glide.with(this).load(data.logo).into(iv_logo)
            } else {
                iv_logo.setImageResource(R.drawable.scan_automobile)
            }
        } else {
            iv_logo.setImageResource(R.drawable.scan_automobile)
        }
        // A null projectList keeps the current rows. Otherwise the rows are replaced and the whole
        // adapter is redrawn, and earlier selections are lost.
        data.projectList?.let {
            mData.clear()
            mData.addAll(it)
            adapter?.notifyDataSetChanged()
        }
    }
}
