/*
 * Lets the user pick member meal packages from a server list, assign sales staff to each, and send
 * the picks back to the caller. initView reads the caller's extras. initData attaches an empty
 * adapter. start posts a page query through the presenter. getAllMemberMealSuccess merges the
 * returned meals with the caller's earlier picks and fills the adapter. A tap on a meal's sales
 * row opens an employee picker, and onActivityResult writes the names back into that meal's
 * NumberNode. commitGoods gathers every expanded meal and returns it under the "meal" extra.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.VipCustomerDto
import com.renbera.sz.module_order.synthesize.adapter.BuyMealAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.BuyMealContact
import com.renbera.sz.module_order.synthesize.mvp.presenter.BuyMealPresenter
import com.renbera.sz.module_order.synthesize.node.FooterNode
import com.renbera.sz.module_order.synthesize.node.NumberNode

import java.math.BigDecimal

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 购买套餐
 */
class BuyMealActivity :BaseMvpActivity<BuyMealContact.View, BuyMealContact.Presenter>(), BuyMealContact.View{
    /**
     * 套餐列表适配器
     */
    private var memberMealAdapter: BuyMealAdapter? = null

    /**
     * The NumberNode whose sales row was tapped last. onActivityResult writes the chosen names
     * into this node.
     */
    private var clickNumberNode: NumberNode? = null

    /**
     * Created in initView. start dereferences it with !!, so it must exist before start runs.
     */
    private var dialog:LoadingDialog? = null

    private var popupWindowDialog:PopupWindowDialog? = null

    private var groups: ArrayList<EmployeeResultDto>? = null

    //传入的已选套餐
    private var memberMealDtos: ArrayList<MemberMealDto>? = null

    /**
     * Read from the "customId" extra, with 0 as the default when the extra is absent.
     */
    private var customId = 0

    //当前页数
    private var page = 1

    //选中的套餐
    private var selectList = ArrayList<MemberMealDto>()

    override fun createPresenter(): BuyMealContact.Presenter {
        return BuyMealPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_buy_meal
    }

    override fun start() {
        val vipCustomerDto = VipCustomerDto("",page)
        // The body is the JSON of a VipCustomerDto built from an empty string and the current
        // page, sent with a JSON media type.
        val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(vipCustomerDto))
        dialog!!.show()
        mPresenter?.getAllMemberMeal(body)
    }

    override fun initView() {
        super.initView()
        dialog = LoadingDialog.showDialog(this,"正在查询...",false)
        findViewById<TextView>(R.id.orderTitle).text = "购买套餐"

        findViewById<TextView>(R.id.orderMenu).text = "确定"
        findViewById<TextView>(R.id.orderMenu).setOnClickListener { commitGoods() }

        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener { finish() }

        // Both the "group" and "meal" extras must be present. A missing extra makes the non-null
        // cast throw.
        groups = intent.getSerializableExtra("group") as ArrayList<EmployeeResultDto>
        customId = intent.getIntExtra("customId", 0)

        memberMealDtos = intent.getSerializableExtra("meal") as ArrayList<MemberMealDto>

    }

    override fun initData() {
        memberMealAdapter = BuyMealAdapter()
        findViewById<RecyclerView>(R.id.buy_meal_recyclerView).adapter = memberMealAdapter
        // Starts with an empty list so the screen has data before the first server reply replaces
        // it.
        memberMealAdapter?.setNewData(ArrayList())
        setOnItemChildClick()
    }

    /**
     * 设置点击事件
     */
    private fun setOnItemChildClick(){
        memberMealAdapter?.addChildClickViewIds(R.id.item_buy_meal_sale_layout)
        // The tapped item is cast to NumberNode, so only the trailing NumberNode child of a meal
        // carries the sales-row view.
        memberMealAdapter?.setOnItemChildClickListener { adapter, view, position ->
            clickNumberNode = adapter.data[position] as NumberNode
            if(view.id == R.id.item_buy_meal_sale_layout){
                ARouter.getInstance().build("/EmpChoose/MultipleEmployees")
                    .withString("choosePeople",clickNumberNode?.salesName.toString().trim())
                    .navigation(this, GlobalKey.SALE_REQUEST_MULTIPLE_EMPLOYEES)
            }
        }
    }

    //员工选择跳转返回数据
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs whenever data is non-null for this request code, whatever the resultCode is.
        if(data != null && requestCode == GlobalKey.SALE_REQUEST_MULTIPLE_EMPLOYEES){
            //返回多个
            var moreEmp: MutableList<String>? = data.getSerializableExtra("multipleEmployees") as MutableList<String>?
            if (moreEmp != null && moreEmp.size > 0) {
                val empMain = StringBuilder()
                // Joins the names with "、". For example, ["A","B","C"] becomes "A、B、C", with no
                // separator after the last name.
                for (i in moreEmp.indices){
                    if (i != moreEmp.size - 1) //不是最后一个
                        empMain.append(moreEmp[i]).append("、")
                    else
                        empMain.append(moreEmp[i])
                }

                clickNumberNode?.salesName = empMain.toString()
            }else{
                // A null or empty list clears the sales name.
                clickNumberNode?.salesName = ""
            }

            val templates:List<BaseNode?>? = memberMealAdapter?.data

            if (templates != null) {
                // The adapter data can hold child nodes as well as meals, so the node's own index
                // is looked up. The salesName is passed as a payload so only that item rebinds.
                val index = templates.indexOf(clickNumberNode!!)
                memberMealAdapter?.notifyItemChanged(index, clickNumberNode?.salesName)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 提交选中的套餐并返回
     */
    fun commitGoods(){
        // A meal counts as selected exactly when it is expanded.
        for (baseNode in memberMealAdapter!!.data){
            if(baseNode is MemberMealDto){
                if(baseNode.isExpanded){
                    // The last child is the NumberNode appended in getAllMemberMealSuccess. Its
                    // salesName is copied to the meal, and a null salesName becomes "".
                    val numberNode = baseNode.childNode?.let { it[it.size - 1] }
                    if (numberNode is NumberNode) {
                        baseNode.saleName = numberNode.salesName ?: ""
                    }

                    selectList.add(baseNode)
                }
            }
        }

        // If no meal is expanded, the screen stays open and shows a toast.
        if(selectList.size > 0){
            // The result goes back on this activity's own intent under the same "meal" key it was
            // read from.
            intent.putExtra("meal", selectList)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }else{
            showToast("请至少选择一个套餐")
        }

    }

    override fun onDestroy() {
        popupWindowDialog?.dismissPopupWindow()
        super.onDestroy()
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog?.dismiss()
    }

    override fun getAllMemberMealSuccess(data: HttpResult<List<MemberMealDto>>) {
        dialog?.dismiss()
        // A non-success code or an empty biz list leaves the current list unchanged.
        if(data.code == HttpStatus.Success && data.biz != null && data.biz.isNotEmpty()){
            val memberMealDtos: MutableList<BaseNode> = ArrayList()
            page ++
            for (memberMealDto in data.biz){
                // The id is reset so that only meals matched to an earlier pick keep an id.
                // Unmatched meals return 0.
                memberMealDto.id = 0

                var query = false
                // Earlier picks are matched to fetched meals by serviceName. Only the first match
                // is used.
                for (dto in this.memberMealDtos!!){
                    if(dto?.serviceName.equals(memberMealDto.serviceName)){
                        query = true
                        if(memberMealDto.projects != null) {
                            //替换数量数据
                            val numberNode = NumberNode()
                            // The meal's projects list becomes its child list, and the NumberNode
                            // is appended to that same list. This is why commitGoods reads the
                            // last child.
                            memberMealDto.childNode = memberMealDto.projects as MutableList<BaseNode>
                            memberMealDto.childNode?.add(numberNode)

                            memberMealDto.footerNode = FooterNode()
                            memberMealDto.price = if(memberMealDto.price == null) BigDecimal.ZERO else memberMealDto.price
                            memberMealDto.statusId = 1

                            // query is true here, so a matched meal starts expanded, and therefore
                            // selected, with its earlier sales name and id. For example, pick "S"
                            // with saleName "X" and id 5 gives an expanded "S" carrying "X" and 5.
                            memberMealDto.isExpanded = query
                            memberMealDto.saleName = dto?.saleName ?: ""
                            //销售人员
                            numberNode.salesName = dto?.saleName ?: ""
                            memberMealDto.id = dto?.id ?: 0
                            memberMealDtos.add(memberMealDto)
                        }
                        // A matched meal whose projects is null is dropped. The unmatched branch
                        // below is skipped because query is already true.
                        break
                    }
                }
                // An unmatched meal with projects is added collapsed, with an empty sales name and
                // id 0. A meal with null projects is left out.
                if(!query && memberMealDto.projects != null){
                    //替换数量数据
                    val numberNode = NumberNode()
                    memberMealDto.childNode = memberMealDto.projects as MutableList<BaseNode>
                    memberMealDto.childNode?.add(numberNode)

                    memberMealDto.footerNode = FooterNode()
                    memberMealDto.price = if(memberMealDto.price == null) BigDecimal.ZERO else memberMealDto.price
                    memberMealDto.statusId = 1

                    memberMealDto.isExpanded = query
                    memberMealDtos.add(memberMealDto)
                }
            }

            // Replaces the adapter's whole list with this page's meals.
            memberMealAdapter?.setNewData(memberMealDtos)
        }

    }

    override fun getAllMemberMealFail() {
        // Only closes the loading dialog. The list keeps whatever it held before.
        dialog?.dismiss()
    }

}
