/*
 * Shows one material pick or return order. initView reads the type and orderId extras, sets the
 * type-dependent labels and creates the loading dialog. start then sends orderId as JSON to the
 * presenter, which answers through queryPickMaterialDetail or queryReturnMaterialDetail. Both
 * callbacks dismiss the dialog and, on success, fill the views through setDetail. The type field
 * is shared state: it chooses both which query runs and which employee field lands in which label.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.MaterialDetailAdapter
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.MaterialOrderDetailDto
import com.renbera.sz.module_repository.bean.MaterialOrderDetailResultDto
import com.renbera.sz.module_repository.mvp.contract.MaterialDetailContract
import com.renbera.sz.module_repository.mvp.presenter.MaterialDetailPresenter

import okhttp3.FormBody
import okhttp3.MediaType

class MaterialDetailActivity : BaseMvpActivity<MaterialDetailContract.View, MaterialDetailContract.Presenter>(), MaterialDetailContract.View {
    private var type = 0
    private var orderId = 0
    /**
     * Maps each group name to the names of the employees in it; only queryAdvisers fills it.
     */
    private var advisiors: HashMap<String, List<String>>? = null
    /**
     * The distinct group names from queryAdvisers, with 未分组 standing for employees whose groupName
     * is null.
     */
    var uniGroups: Set<String>? = null
    /**
     * Stays null until initView, so the ?. calls before then do nothing.
     */
    private var dialog: LoadingDialog? = null
    private var employees: List<EmployeeResultDto>? = null
    protected override fun createPresenter(): MaterialDetailContract.Presenter {
        return MaterialDetailPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_material_detail
    }

    /**
     * Uses type and orderId as set in initView. If they were never read, both are 0 and the return
     * query for order 0 is sent.
     */
    override fun start() {
        requestMaterialDetail()
    }

    private fun requestMaterialDetail() {
        val query = MaterialOrderDetailDto(orderId)
        // The body carries the MaterialOrderDetailDto serialized by Gson as a JSON string.
        val req_body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(query))
        dialog?.show()
        // Only type 0, the default, uses the return query; every other value uses the pick query.
        if (type == 0) {
            // With no presenter, no request is sent and the dialog shown above stays open.
            if (mPresenter != null) {
                mPresenter!!.queryReturnMaterialDetail(req_body)
            }
        } else {
            if (mPresenter != null) {
                mPresenter!!.queryPickMaterialDetail(req_body)
            }
        }
    }

    override fun queryPickMaterialDetail(data: HttpResult<MaterialOrderDetailResultDto>) {
        // A failed pick query shows no message, while the return query below shows one.
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            setDetail(data)
        }
    }

    override fun queryReturnMaterialDetail(data: HttpResult<MaterialOrderDetailResultDto>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            setDetail(data)
        } else {
            // The fixed fallback text is used when the server's msg is null or empty.
            showMsg(if (data.msg.isNullOrEmpty()) "加载失败，请重试" else data.msg!!)
        }
    }

    private fun setDetail(data: HttpResult<MaterialOrderDetailResultDto>) {
        val biz = data.biz
        // With no biz, the views keep what initView or the layout put there.
        if (biz == null) return
        // Each field is set only when non-empty, so a repoName taken from the intent survives an
        // empty warehouseName.
        if (!biz!!.inoutticketNo.isNullOrEmpty()) (findViewById<View>(R.id.orderNo) as TextView).setText(biz!!.inoutticketNo)
        // For type 0, pickemployeeId goes to inOrOutPeople and outemployeeId to
        // pickOrReturnPeople; any other type swaps the two.
        if (type == 0) {
            if (!biz!!.pickemployeeId.isNullOrEmpty()) (findViewById<View>(R.id.inOrOutPeople) as TextView).setText(biz!!.pickemployeeId)
            if (!biz!!.outemployeeId.isNullOrEmpty()) (findViewById<View>(R.id.pickOrReturnPeople) as TextView).setText(biz!!.outemployeeId)
        } else {
            if (!biz!!.pickemployeeId.isNullOrEmpty()) (findViewById<View>(R.id.pickOrReturnPeople) as TextView).setText(biz!!.pickemployeeId)
            if (!biz!!.outemployeeId.isNullOrEmpty()) (findViewById<View>(R.id.inOrOutPeople) as TextView).setText(biz!!.outemployeeId)
        }
        if (!biz!!.warehouseName.isNullOrEmpty()) (findViewById<View>(R.id.repoName) as TextView).setText(biz!!.warehouseName)
        if (!biz!!.inoutticketTime.isNullOrEmpty()) (findViewById<View>(R.id.ticketDate) as TextView).setText(biz!!.inoutticketTime)
        val parts = biz!!.stockParts
        // A null or empty stockParts list leaves the RecyclerView without a layout manager or
        // adapter.
        if (parts != null && parts.size > 0) {
            (findViewById<View>(R.id.materialRecycler) as RecyclerView).setLayoutManager(LinearLayoutManager(this))
            (findViewById<View>(R.id.materialRecycler) as RecyclerView).setAdapter(MaterialDetailAdapter(R.layout.item_material_detail, parts))
        }
    }

    /**
     * Linear search by id that returns the first matching name, or "" when none matches. takeIf
     * yields null for a null or empty list, so the !! then throws NullPointerException; a match
     * whose name is null throws the same way.
     */
    private fun getEmpName(id: Int): String {
        val list = employees?.takeIf { it.size > 0 }!!
        for (employee in list) {
            if (employee.id == id) {
                return employee.name!!
            }
        }
        return ""
    }

    private fun requestAdvisers() {
        // Sends an empty BaseRequest serialized as JSON.
        val saveReq = BaseRequest()
        val req_body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(saveReq))
        dialog?.show()
        if (mPresenter != null) {
            mPresenter!!.queryAdvisers(req_body)
        }
    }

    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        val result = data.biz
        // On failure, or on an empty list, employees, advisiors and uniGroups keep their earlier
        // values.
        if (data.code == HttpStatus.Success) {
            if (result != null && result.size > 0) {
                employees = result
                advisiors = HashMap()
                val groups: MutableList<String> = ArrayList()
                for (dto in result) {
                    // Example: A("x"), B(null), C("x") gives groups [x, 未分组, x].
                    if (dto.groupName != null) groups.add(dto.groupName!!) else groups.add("未分组")
                }
                // The set drops duplicates, so the example becomes {x, 未分组}. Because of this, each
                // key collects all of its members in the loop below: x gets [A, C] and 未分组 gets
                // [B].
                uniGroups = groups.toMutableSet()
                for (key in uniGroups!!) {
                    val adviserList: MutableList<String> = ArrayList()
                    for (dto in result) {
                        if (dto.groupName != null) {
                            if (key!! == dto.groupName) {
                                adviserList.add(dto.name!!)
                            }
                        } else {
                            // A dto with a null groupName is matched only by the 未分组 key.
                            if (key!! == "未分组") {
                                adviserList.add(dto.name!!)
                            }
                        }
                    }
                    // Every key comes from at least one dto, so each group ends up with one or
                    // more names.
                    if (adviserList.size > 0) {
                        advisiors!![key] = adviserList
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        dialog = LoadingDialog.showDialog(this, "加载中...", false)
        // A missing extra defaults to 0, which selects the return labels and the return query.
        type = getIntent().getIntExtra("type", 0)
        orderId = getIntent().getIntExtra("orderId", 0)
        (findViewById<View>(R.id.repoTitle) as TextView).setText(if (type == 0) "退料详情" else "领料详情")
        (findViewById<View>(R.id.pickOrReturnPeopleTxt) as TextView).setText(if (type == 0) "退料人" else "领料人")
        (findViewById<View>(R.id.inOrOutPeopleTxt) as TextView).setText(if (type == 0) "入库人" else "出库人")
        val tvRepoMenu = findViewById<TextView>(R.id.repoMenu)
        tvRepoMenu.visibility = View.GONE
        val flRepoReturn = findViewById<FrameLayout>(R.id.repoReturn)
        // The back frame closes the activity only when ClickFilterHook lets the click through.
        flRepoReturn.setOnClickListener(MaterialDetailBackClickListener(this@MaterialDetailActivity))
        // This early warehouse name is overwritten by setDetail when the response carries a
        // non-empty one.
        if (getIntent().getStringExtra("warehouseName") != null) (findViewById<View>(R.id.repoName) as TextView).setText(getIntent().getStringExtra("warehouseName"))
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        // Dismissing here keeps the dialog from staying open after a failed request.
        dialog?.dismiss()
    }
}
