/*
 * Screen showing the stock details of one part whose id and name arrive as intent extras. initData
 * reads the extras and sets the title, and initView wires the back button and creates the loading
 * dialog. start then turns the id into JSON, shows the dialog and asks the presenter for the
 * details. The presenter answers through queryFitting, queryFailure or showError; each first
 * dismisses the dialog, then either fills the fields or shows a fallback message.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.adapter.RepositoryMainAdapter
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.StockDetailDto
import com.renbera.sz.module_query.bean.StockDetailResultDto
import com.renbera.sz.module_query.mvp.contract.FittingContract
import com.renbera.sz.module_query.mvp.presenter.FittingPresenter
import kotlinx.android.synthetic.main.activity_fitting.*
import okhttp3.FormBody
import okhttp3.MediaType

class FittingActivity : BaseMvpActivity<FittingContract.View, FittingContract.Presenter>(), FittingContract.View {

    private var TOKEN by Preference("TOKEN", "")
    private var STORE_ID by Preference("STORE_ID", 0)
    /**
     * Stays 0 if the intent lacks the fittingId extra, and that 0 is what start then sends.
     */
    private var fittingId: Int = 0
    private var fittingName: String = ""
    /**
     * Assigned only in initView, yet every callback uses dialog!!, so initView must run before
     * start or any presenter callback.
     */
    private var dialog: LoadingDialog? = null
    override fun createPresenter(): FittingContract.Presenter {
        return FittingPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_fitting
    }

    override fun start() {
        // Without a connection the dialog is never shown and no request is made.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        val dto = StockDetailDto(fittingId)
        val jsonStrBizS = Gson().toJson(dto)
        // Sends the JSON text as the raw request body, labelled with a JSON media type.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStrBizS)
        dialog!!.show()
        mPresenter?.queryFitting(body)
    }

    override fun initView() {
        super.initView()
        queryReturn.setOnClickListener {
            finish()
        }
        queryMenu.visibility = View.GONE
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
    }

    override fun initData() {
        super.initData()
        fittingId = intent.getIntExtra("fittingId", 0)
        fittingName = if (intent.getStringExtra("fittingName") != null) {
            intent.getStringExtra("fittingName")!!
        } else {
            "未知配件名称"
        }
        queryTitle.text = fittingName
    }

    /**
     * On success with a null biz the dialog closes, but no field is filled and the layout defaults
     * stay on screen.
     */
    override fun queryFitting(data: HttpResult<StockDetailResultDto>) {
        dialog!!.dismiss()
        when (data.code) {
            HttpStatus.Success -> {
                val de = data.biz
                if (de != null) {
                    spec.text = de.spec
                    model.text = de.model
                    fitterNo.text = de.stockPartsNo
                    if (de.balanceNumber == null) {
                        leftNum.text = "0只"
                    } else {
                        // If the balance has a fraction, toInt drops it, so 3.7 shows as 3
                        // followed by the unit character.
                        leftNum.text = de.balanceNumber!!.toInt().toString() + "只"
                    }
                    // Null and negative cost prices both show as a dash; any other value gets two
                    // decimals, so 12.5 becomes ¥12.50.
                    if (de.costPrice == null) {
                        repoPrice.text = "——"
                    } else {
                        if (de.costPrice!! < 0) {
                            repoPrice.text = "——"
                        } else {
                            val price = String.format("%.2f", de.costPrice)
                            repoPrice.text = "¥" + price
                        }
                    }
                    // Unlike cost price, a null price shows as ¥0.00, and a negative price is
                    // still formatted with two decimals.
                    if (de.price == null) {
                        advicePrice.text = "¥0.00"
                    } else {
                        val preSalePrice = String.format("%.2f", de.price)
                        advicePrice.text = "¥" + preSalePrice
                    }
                    if (de.carModel == null) {
                        carModel.text = "不限"
                    } else {
                        carModel.text = de.carModel
                    }
                    // The list appears only when there is at least one detail row; a null or empty
                    // list shows the empty view instead. A new layout manager and adapter are set
                    // on every response.
                    if (de.partStockDetail != null && de.partStockDetail!!.size > 0) {
                        repoRecycler.visibility = View.VISIBLE
                        repoEmpty.visibility = View.GONE
                        repoRecycler.layoutManager = LinearLayoutManager(this)
                        repoRecycler.adapter = RepositoryMainAdapter(this, de.partStockDetail!!)
                    } else {
                        repoRecycler.visibility = View.GONE
                        repoEmpty.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                // Server errors show the message from the response when one is present, otherwise
                // the same fallback text used by queryFailure and showError.
                if (data.msg.isNullOrEmpty()) {
                    showDefaultMsg("暂无配件详情")
                } else {
                    showDefaultMsg(data!!.msg)
                }
            }
        }
    }

    override fun queryFailure(data: HttpResult<StockDetailResultDto>) {
        dialog!!.dismiss()
        if (data.msg.isNullOrEmpty()) {
            showDefaultMsg("暂无配件详情")
        } else {
            showDefaultMsg(data.msg)
        }
    }

    /**
     * Closes the dialog and then shows the fixed fallback message, whatever errorMsg holds.
     */
    override fun showError(errorMsg: String) {
        dialog!!.dismiss()
        showDefaultMsg("暂无配件详情")
    }
}
