/*
 * Shows a customer's active member meals and hands the ones the user picks back to the screen that
 * opened it. initData reads customId and installs an empty adapter. initView creates the loading
 * dialog and wires the buttons. start sends customId to the presenter, and its success callback
 * fills the adapter with expandable meal nodes. Either the commit button or a purchase result from
 * BuyMealActivity puts a "meal" list on the launching intent and finishes with RESULT_OK.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.MemberMealRequestData
import com.renbera.sz.module_order.synthesize.adapter.MemberMealAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.MemberMealContact
import com.renbera.sz.module_order.synthesize.mvp.presenter.MemberMealPresenter
import com.renbera.sz.module_order.synthesize.node.FooterNode

import java.math.BigDecimal

import okhttp3.FormBody
import okhttp3.MediaType

class MemberMealActivity : BaseMvpActivity<MemberMealContact.View, MemberMealContact.Presenter>(),
    MemberMealContact.View {
    var customId = 0
    private var dialog: LoadingDialog? = null

    var memberMealAdapter: MemberMealAdapter? = null
    /**
     * Collects the meals that are expanded when commit is pressed, and becomes the "meal" extra of
     * the result.
     */
    var selectList = ArrayList<BaseNode>()

    override fun createPresenter(): MemberMealContact.Presenter {
        return MemberMealPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_member_meal
    }

    override fun start() {
        val requestData = MemberMealRequestData(customId)
        // Gson turns the request data built from customId into JSON, which is sent as the body
        // with a JSON media type.
        var body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(requestData)
        )
        // Relies on initView having already created the dialog, because the non-null assertion
        // throws otherwise.
        dialog!!.show()
        mPresenter?.getCustomerMemberMeal(body)
    }

    override fun initView() {
        super.initView()
        dialog = LoadingDialog.showDialog(this, "正在查询...", false)
        findViewById<TextView>(R.id.orderTitle).text = "会员套餐"
        findViewById<TextView>(R.id.orderMenu).text = "购买套餐"

        findViewById<TextView>(R.id.orderMenu).setOnClickListener {
            val list = ArrayList<BaseNode>()

            // Copies only the top-level meal nodes into the list and skips child projects and
            // footer nodes.
            for (i in memberMealAdapter?.data!!) {
                if (i is MemberMealDto) {
                    list.add(i)
                }
            }

            val intent = Intent(this, BuyMealActivity::class.java)
            intent.putExtra("group", getIntent().getSerializableExtra("group"))
            intent.putExtra("customId", customId)
            intent.putExtra("meal", list)
            // The purchase result comes back through onActivityResult, matched by the BUYMEAL
            // request code.
            startActivityForResult(intent, OrderTimeActivity.BUYMEAL)
        }
        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.member_meal_commit).setOnClickListener {
            for (i in memberMealAdapter?.data!!) {
                // As on BuyMealActivity, an expanded meal counts as selected.
                if (i is MemberMealDto && i.isExpanded) {
                    selectList.add(i)
                }
            }
            // When no meal is expanded, the user gets a toast and the screen stays open.
            if (selectList.size > 0) {

                // The result is put on the intent that launched this activity, so the caller gets
                // its own extras back with "meal" added.
                val intent = getIntent()
                intent.putExtra("meal", selectList)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                showToast(this, "请选择一个套餐")
            }
        }
    }

    override fun initData() {
        customId = intent.getIntExtra("customId", 0)
        memberMealAdapter = MemberMealAdapter()
        findViewById<RecyclerView>(R.id.member_meal_recyclerView).adapter = memberMealAdapter
        memberMealAdapter?.setNewData(ArrayList())

    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog?.dismiss()
    }

    override fun getCustomerMemberMealSuccess(data: HttpResult<List<MemberMealDto>>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz!!.size > 0) {
                val list = ArrayList<BaseNode>()
                for (i in data.biz!!) {
                    // Only meals with statusId 1 are listed. Their status is copied to each
                    // project so the child rows carry it too.
                    if (i.statusId == 1) {

                        for (p in i.projects) {
                            p.statusId = i.statusId
                        }
                        // The meal's projects become its expandable children, and a fresh footer
                        // node closes each group.
                        i.childNode = i.projects as MutableList<BaseNode>
                        var portNode = FooterNode()
                        i.footerNode = portNode
                        // A missing price becomes zero, so later code never sees a null price.
                        i.price = i.price ?: BigDecimal.ZERO
                        list.add(i)
                    }
                }

                // If the code is not success, or biz is null or empty, this line is skipped and
                // the adapter keeps the empty list set in initData.
                memberMealAdapter?.setNewData(list)
            }
        }

    }

    override fun getCustomerMemberMealFail() {
        dialog?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OrderTimeActivity.BUYMEAL && resultCode == Activity.RESULT_OK) {
            val buyMealList = data?.getSerializableExtra("meal") as ArrayList<MemberMealDto>
            if (buyMealList.size > 0 ) {
                for (i in buyMealList) {
                    // Each bought meal's id is copied into vipPackageTemplateId before the list is
                    // passed back to the caller.
                    i.vipPackageTemplateId = i.id
                }
            }
            // The bought meals are returned on the launching intent, in the same way as the commit
            // path.
            getIntent().putExtra("meal", buyMealList)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
