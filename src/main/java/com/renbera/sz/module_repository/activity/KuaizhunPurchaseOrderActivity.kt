/*
 * Runs the purchase-order screen: it creates a new order or opens an existing one, then saves,
 * submits or closes it, and cancels single products from it. start() first loads the employee
 * list. Its success or failure callback then loads the order detail, but only when purchaseOrderId
 * is positive. Each action serializes a DTO with Gson into a JSON request body, shows the shared
 * loading dialog and calls the presenter. The presenter answers through the View overrides, which
 * usually keep the dialog up, reload the detail with isRefresh set, and post a MessageEvent so
 * other screens can refresh. innerProducts is the same list the adapter shows, and statusId drives
 * which controls setState enables.
 */
package com.renbera.sz.module_repository.activity

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.utils.KeyBoardUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.KuaizhunPurchaseAdapter
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.KzPurchaseOrderCancelDto
import com.renbera.sz.module_repository.bean.KzPurchaseOrderDetailDto
import com.renbera.sz.module_repository.bean.KzPurchaseOrderDetailResultDto
import com.renbera.sz.module_repository.bean.KzPurchaseProduct
import com.renbera.sz.module_repository.bean.KzPurchaseProductCancelDto
import com.renbera.sz.module_repository.bean.SaveKzPurchaseOrderDto
import com.renbera.sz.module_repository.bean.SaveKzPurchaseOrderResultDto
import com.renbera.sz.module_repository.mvp.contract.KuaizhunPurchaseOrderContract
import com.renbera.sz.module_repository.mvp.presenter.KuaizhunPurchaseOrderPresenter

import kotlinx.android.synthetic.main.activity_kuaizhun_purchase_order.*

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class KuaizhunPurchaseOrderActivity : BaseMvpActivity<KuaizhunPurchaseOrderContract.View,KuaizhunPurchaseOrderContract.Presenter>(), KuaizhunPurchaseOrderContract.View {


    override fun createPresenter(): KuaizhunPurchaseOrderContract.Presenter {
        return KuaizhunPurchaseOrderPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_kuaizhun_purchase_order
    }

    /**
     * Only the employee list is requested here; the order detail is chained from its callbacks
     * through ifLoadDetail, so the buyer list is fetched before the detail.
     */
    override fun start() {
        getAllAdvisers()
    }

    /**
     * Zero means an unsaved order. It is read from the intent in initView and replaced by the id
     * the server returns after a save or submit, so later requests target that order.
     */
    private var purchaseOrderId: Int = 0//采购单id

    /**
     * Holds the adapter position between the cancel request and its response. -1 means no cancel
     * is pending.
     */
    private var cancelPos = -1//取消商品的位置

    private var adapter: KuaizhunPurchaseAdapter? = null
    /**
     * The adapter gets this same list instance, so every clear or addAll here must be followed by
     * a notify call for the list view to match.
     */
    private var innerProducts = mutableListOf<KzPurchaseProduct>()

    internal var dialog : LoadingDialog ?= null
    private var customProcess : CustomProgress ?= null
    private var doubleWheelDialog : DoubleWheelDialog?= null
    internal var groups : List<EmployeeResultDto>?=null//采购人名称(分组和姓名)

    private var FULL_NAME by Preference("FULL_NAME", "")//用户名称
    private var groupList = arrayListOf<EmployeeResultDto>() //采购人分组

    /**
     * Sent back with every save and submit, and updated from each loaded detail. It keeps the
     * default of 1 for a new order.
     */
    private var statusId = 1//采购单的状态


    private var isFromOrderList : Boolean = false//是否是从订单列表进来的
    /**
     * setDetail only clears this flag after it has applied a response that has a body.
     */
    internal var isRefresh = false//重新请求详情时是否先清空商品列表

    override fun initView() {
        super.initView()
        val context: Context=this
        // One dialog instance is shown and dismissed by every request below. A response handler
        // that chains into requestPurchaseDetail leaves it showing, and queryPurchaseOrderDetail
        // dismisses it.
        dialog=LoadingDialog.showDialog(context,"加载中...",false)
        customProcess =CustomProgress(context)
        setTopView()

        purchaseOrderId = intent.getIntExtra("purchaseOrderId", 0)
        isFromOrderList = intent.getBooleanExtra("isFromOrderList", false)
        isFromOrderList = intent.getBooleanExtra("isFromOrderList",false)


        setClickEvents()

        // The cast lets the adapter share the very list this screen mutates, rather than a copy.
        adapter = KuaizhunPurchaseAdapter(R.layout.item_kuaizhun_purchase,innerProducts as MutableList<KzPurchaseProduct?>, customProcess!!)
        goodsRecycler.layoutManager = LinearLayoutManager(context)
        goodsRecycler.adapter = adapter
        adapter?.setCancelGoodsListener(object : KuaizhunPurchaseAdapter.CancelGoodsListener {
            // position indexes innerProducts. It is kept in cancelPos so the response handler can
            // name the product in its message.
            override fun cancelGoods(position: Int) {
                cancelPos = position
                val product = innerProducts[cancelPos]
                val id = product.id
                // A missing id fails here on the !! operator. A zero or negative id is rejected
                // inside cancelPartPurchase.
                cancelPartPurchase(id!!)
            }
        })

        adapter?.setPriceChangeListener(object :KuaizhunPurchaseAdapter.PriceChangeListener{
            // Called by the adapter with its own totals. For example, totalMoney 12.5 is shown as
            // "12.50" because of the two-decimal format.
            override fun priceChange(totalMoney: Double, totalSize: Int) {
                goodsSumTitle.text="共" + totalSize+ "件，合计"
                goodsSum.text= String.format("%.2f", totalMoney)
            }
        })

        // A new order may be seeded with products passed in the intent. Each is forced to
        // orderstatus 1 before it is shown.
        if (purchaseOrderId == 0) {
            if (intent.getSerializableExtra("goodsProduct") != null) {
                innerProducts.addAll(intent.getSerializableExtra("goodsProduct") as MutableList<KzPurchaseProduct>)
                for (product in innerProducts) {
                    product.orderstatus = 1
                }
                adapter?.notifyDataSetChanged()
            }
            // New orders default the time to now, in DateTool.format8, and the buyer to the stored
            // user name.
            goodsDate.setContent(DateTool.format(System.currentTimeMillis(),DateTool.format8))
            // When the stored name equals this literal, the buyer field is left blank, so a buyer
            // must be picked from the dialog before saving.
            if (FULL_NAME.trim() ==  "超级管理员"){

            } else{
                goodsPeople.setContent(FULL_NAME.trim())
            }
        }

    }

    /**
     * 顶部
     */
    private fun setTopView() {
        repoTitle.text = "采购下单"
        repoMenu.text= "保存"
        repoMenu.setOnClickListener {
            savePurchase()
        }

        repoReturn.setOnClickListener {
            finish()
        }
        // The visibility depends on purchaseOrderId at the moment of the call. setDetail calls
        // this method again once an order has loaded, which is when the refresh controls become
        // visible.
        if (purchaseOrderId > 0) {//根据采购单是否有id判断是新建还是查看
            imageRefresh.visibility = View.VISIBLE
            imageRefresh.setOnClickListener {
                // Setting isRefresh makes setDetail replace the product list instead of appending
                // the same products a second time.
                isRefresh = true
                requestPurchaseDetail()
            }

            orderRefresh.visibility = View.VISIBLE
            orderRefresh.setOnClickListener {
                isRefresh=true
                requestPurchaseDetail()
            }
        } else {//新建隐藏刷新标签
            imageRefresh.visibility = View.GONE
            orderRefresh.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * 设置点击事件
     */
    private fun setClickEvents() {
        //采购人
        goodsPeople.setOnClickListener {
            //加载权限分组
            if (groups == null) {
                getAllAdvisers()
            } else {
                showAdvisersDialog()
            }
        }
        //采购时间
        goodsDate.setOnClickListener {
            KeyBoardUtil.closeKeyBord(goodsDate, this)
            DateClickListener(this).onClick(goodsDate)
        }
        goodsSubmit.setOnClickListener {
            submitPurchase()
        }
        goodsClose.setOnClickListener {
            cancelWholePurchase()
        }
    }

    /**
     * 获取全部采购人
     */
    private fun getAllAdvisers() {
        val baseRequest = BaseRequest()
        // The body is the JSON form of a plain BaseRequest, sent with a JSON content type even
        // though FormBody is the class used.
        val formBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(baseRequest))
        dialog?.show()
        mPresenter?.queryAdvisers(formBody)
    }

    override fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        // For an existing order the dialog stays up, because the detail request that follows will
        // dismiss it.
        if (purchaseOrderId == 0) {
            dialog?.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            // The detail is chained in both branches, whether or not any employees came back.
            if (data.biz != null && data.biz.size > 0) {
                groups = data.biz
                for (employeeResultDto in data.biz) {
                    groupList.add(employeeResultDto)
                }
               ifLoadDetail()
            } else {
                ifLoadDetail()
            }
        }
    }

    /**
     * A failed employee load still goes on to load the order detail, so the order stays viewable.
     */
    override fun queryAdvisersFailure() {
        if (purchaseOrderId == 0) {
            dialog?.dismiss()
        }
        ifLoadDetail()
    }
    /**
     * 显示权限分组的对话框
     */
    internal fun showAdvisersDialog() {
        // The dialog is built once and cached. Later taps reopen the same instance, even if groups
        // has changed since.
        if (doubleWheelDialog == null) {
            if (groups!!.size > 0) {
                val map = HashMap<String, List<String>>()

                //创建不带重复元素的set集合
                val groupItemList = ArrayList<String>()
                for (employeeResultDto in groups!!) {
                    // Employees without a group name are put under a fixed fallback label, so
                    // every employee falls into some group.
                    groupItemList.add(if (employeeResultDto.groupName != null) employeeResultDto.groupName!! else "未分组")
                }
                // toMutableSet drops duplicate labels and keeps first-seen order. For example,
                // groups A, none, A become [A, fallback], and the map becomes A -> [x, z] and
                // fallback -> [y].
                val set = groupItemList.toMutableSet()
                for (s in set) {
                    val names = ArrayList<String>()
                    for (employeeResultDto in groups!!) {
                        if (employeeResultDto.groupName != null) {
                            if (s == employeeResultDto.groupName) {
                                names.add(employeeResultDto.name!!)
                            }
                        } else {
                            if (s == "未分组") {
                                names.add(employeeResultDto.name!!)
                            }
                        }
                    }
                    // Only groups with at least one name get a map entry.
                    if (names.size>0){
                        map[s] = names
                    }
                }

                doubleWheelDialog = DoubleWheelDialog(this, set.toMutableList(), map)
                doubleWheelDialog!!.setSelectItemListener (object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                    override fun onSelectDoubleWheelItem(item: List<String>) {
                        // item holds the group at index 0 and the employee name at index 1. Only
                        // the name is stored, and it is what save and submit send as the buyer.
                        goodsPeople.setContent(item[1])
                    }
                })
                doubleWheelDialog!!.show()
            }
        } else {
            doubleWheelDialog!!.show()
        }
    }

    /**
     * 根据name获取人员id
     * @param name  人员name
     * @return  人员id
     */
    private fun getAdviserId(name: String):Int {
        if (groups != null && groups!!.size > 0) {
            for (employeeResultDto in groups!!) {
                if (name == employeeResultDto.name) {
                    return employeeResultDto.id!!
                }
            }
        }

        return 0
    }

    /**
     * 根据id返回人员名称
     */
    private fun getAdviserString(i : Int):String{
        for (employeeResultDto in groups!!) {
            if (employeeResultDto.id!=null){
                if (i == employeeResultDto.id){
                    return employeeResultDto.name!!
                }
            }
        }
        return ""
    }


    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        // Any request that ends in an error also clears the shared loading dialog.
        dialog?.dismiss()
    }

    /**判断是否需要加载已保存的详情*/
    private fun ifLoadDetail() {
        // A new order (id 0) has nothing stored on the server, so no detail is fetched.
        if (purchaseOrderId > 0) {
            requestPurchaseDetail()
        }
    }

    /**
     * 请求采购详情，返回数据后需要刷新界面
     */
    internal fun requestPurchaseDetail() {
        val kzPurchaseOrderDetailDto=KzPurchaseOrderDetailDto(purchaseOrderId)
        val formBody= FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(kzPurchaseOrderDetailDto))
        mPresenter?.queryPurchaseOrderDetail(formBody)
    }

    override fun queryPurchaseOrderDetail(data: HttpResult<KzPurchaseOrderDetailResultDto>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            // setDetail does nothing when the success response has no body.
            setDetail(data)
        } else {
            showMsg(if (data.msg.isNullOrEmpty()) "加载失败，请重试" else data.msg)
        }
    }

    /**
     * 设置详情数据
     */
    private fun setDetail(data: HttpResult<KzPurchaseOrderDetailResultDto>) {
        if (data.biz != null) {
            // By now purchaseOrderId is positive, so calling setTopView again shows the refresh
            // controls.
            setTopView()
            val kzPurchaseOrderDetailResultDto = data.biz

            /** 采购单号 */
            if (!kzPurchaseOrderDetailResultDto.orderNo.isNullOrEmpty()){
                goodsNoLayout.visibility = View.VISIBLE
                goodsNo.text=kzPurchaseOrderDetailResultDto.orderNo
            }

            /** 采购人 */
            if (!kzPurchaseOrderDetailResultDto.orderer.isNullOrEmpty()){
                goodsPeople.setContent(kzPurchaseOrderDetailResultDto.orderer!!)
            }

            /** 采购时间 */
            if (!kzPurchaseOrderDetailResultDto.orderTime.isNullOrEmpty()){
                goodsDate.setContent(kzPurchaseOrderDetailResultDto.orderTime!!)
            }

            /** 商品列表 */
            if (!kzPurchaseOrderDetailResultDto.products.isNullOrEmpty()){
                // Without a refresh the products are appended. This is right for the first load,
                // where the list starts empty, but a repeated load would duplicate the rows.
                if (isRefresh){
                    innerProducts.clear()
                }
                innerProducts.addAll(kzPurchaseOrderDetailResultDto.products!!)
                adapter?.notifyDataSetChanged()
            }

            /** 商品总数 */
            if (kzPurchaseOrderDetailResultDto.total!=null){
                goodsSumTitle.text= "共" + kzPurchaseOrderDetailResultDto.total + "件，合计"
            }
            /** 合计 */
            if (kzPurchaseOrderDetailResultDto.totalMoney != null){
                goodsSum.text= String.format("%.2f", kzPurchaseOrderDetailResultDto.totalMoney)

            }
            // A missing stateId fails here on the !! operator. isRefresh is only reset after the
            // state has been applied.
            statusId = kzPurchaseOrderDetailResultDto.stateId!!
            setState(statusId)
            isRefresh=false
        }
    }


    /**
     * 根据采购单状态设置底部按钮及标题
     */
    private fun setState(state: Int) {
        // State 1 is the only editable one: the buyer and time fields, the save menu and the
        // submit button are enabled. States 2 and 4 lock those fields and offer the close button.
        // State 3 hides the bottom bar and shows the closed label. Any other value leaves the
        // views as they were.
        when (state) {
            1 -> {
                goodsPeople.showArrow()
                goodsDate.showArrow()
                goodsPeople.isClickable=true
                goodsDate.isClickable=true
                repoMenu.visibility = View.VISIBLE
                goodsStatus.visibility = View.GONE
                goodsBottom.visibility = View.VISIBLE//底部按钮布局显示
                goodsSubmit.visibility = View.VISIBLE//提交按钮显示
                goodsClose.visibility = View.GONE//关闭订单按钮隐藏
            }
            2 -> {
                goodsPeople.hideArrow()
                goodsDate.hideArrow()
                goodsPeople.isClickable=false
                goodsDate.isClickable=false
                repoMenu.visibility = View.GONE
                goodsStatus.visibility = View.VISIBLE
                goodsBottom.visibility = View.VISIBLE//底部按钮布局显示
                goodsSubmit.visibility = View.GONE//提交按钮隐藏
                goodsClose.visibility = View.VISIBLE//关闭订单按钮显示
            }
            3 -> {
                goodsPeople.hideArrow()
                goodsDate.hideArrow()
                goodsPeople.isClickable=false
                goodsDate.isClickable=false
                repoMenu.visibility = View.GONE
                goodsStatus.visibility = View.GONE
                goodsBottom.visibility = View.GONE//底部按钮布局隐藏
                goodsOrderClosed.visibility = View.VISIBLE//订单已关闭显示
                goodsSubmit.visibility = View.GONE
                goodsClose.visibility = View.VISIBLE
            }

            4 -> {
                goodsPeople.hideArrow()
                goodsDate.hideArrow()
                goodsPeople.isClickable=false
                goodsDate.isClickable=false
                repoMenu.visibility = View.GONE
                goodsStatus.visibility = View.VISIBLE
                goodsBottom.visibility = View.VISIBLE//底部按钮布局显示
                goodsSubmit.visibility = View.GONE//提交按钮隐藏
                goodsClose.visibility = View.VISIBLE//关闭订单按钮显示

            }

        }

    }
    /**
     * 保存定制采购单
     */
    internal fun savePurchase() {
        // Save and submit apply the same two checks before building a request.
        if (goodsPeople.getContent().isNullOrEmpty()){
            showMsg("请选择采购人")
            return
        }
        if (goodsDate.getContent().isNullOrEmpty()){
            showMsg("请选择采购时间")
            return
        }
        // This call passes 0 in the fourth position where submitPurchase passes 1. Everything else
        // is built the same way, including the current statusId and the full product list.
        val saveKzPurchaseOrderDto = SaveKzPurchaseOrderDto(purchaseOrderId,
                goodsPeople.getContent(),
                goodsDate.getContent(),
                0,
                statusId,
                innerProducts)
        val formBody: RequestBody =FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(saveKzPurchaseOrderDto))
        dialog?.show()
        mPresenter?.savePurchaseOrder(formBody)
    }

    override fun savePurchaseOrder(data: HttpResult<SaveKzPurchaseOrderResultDto>) {
        if (data.code == HttpStatus.Success) {
            // A success code without an id and an order number is handled like a failure.
            if (data.biz != null && data.biz.id != null && data.biz.orderNo != null) {
                purchaseOrderId = data.biz.id!!
                /** 采购单号 */
                if (!data.biz.orderNo.isNullOrEmpty()){
                    goodsNoLayout.visibility = View.VISIBLE
                    goodsNo.text=data.biz.orderNo
                }
                showMsg("保存订单成功")
                // The controls are reset to the editable state at once. The list is cleared so the
                // detail reload fills it without duplicates, even though isRefresh is not set on
                // this path. The loading dialog stays up until that reload returns.
                setState(1)
                innerProducts.clear()
                requestPurchaseDetail()

                EventBus.getDefault().post(MessageEvent("SavePurchaseSuccess"))


            } else {
                // On failure purchaseOrderId keeps its old value, so a retry saves the same order
                // again.
                if (dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
                showMsg(if (data.msg.isNullOrEmpty()) "保存订单失败，请重试" else data.msg)
            }
        } else {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
            showMsg(if (data.msg.isNullOrEmpty()) "保存订单失败，请重试" else data.msg)
        }
    }

    /**
     * 保存定制采购单并提交
     */
    internal fun submitPurchase() {
        if (goodsPeople.getContent().isNullOrEmpty()){
            showMsg("请选择采购人")
            return
        }
        if (goodsDate.getContent().isNullOrEmpty()){
            showMsg("请选择采购时间")
            return
        }
        // The same payload as savePurchase, except for the 1 in the fourth position and the
        // presenter method it is sent through.
        val saveKzPurpsaseOrderDto = SaveKzPurchaseOrderDto(purchaseOrderId,
                goodsPeople.getContent(),
                goodsDate.getContent(),
                1,
                statusId,
                innerProducts)
        val formBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(saveKzPurpsaseOrderDto))
        dialog?.show()
        mPresenter?.submitPurchaseOrder(formBody)
    }

    override fun submitPurchaseOrder(data: HttpResult<SaveKzPurchaseOrderResultDto>) {
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.id != null && data.biz.orderNo != null) {
                purchaseOrderId = data.biz.id!!
                /** 采购单号 */
                if (!data.biz.orderNo.isNullOrEmpty()){
                    goodsNoLayout.visibility = View.VISIBLE
                    goodsNo.text=data.biz.orderNo
                }
                showMsg("提交订单成功")
                // Unlike the save path, the list is not cleared here. The reloaded detail replaces
                // it through isRefresh, and the new state comes from the server.
                isRefresh=true
                requestPurchaseDetail()

                EventBus.getDefault().post(MessageEvent("SavePurchaseSuccess"))

            } else {
                dialog?.dismiss()
                showMsg(if (data.msg.isNullOrEmpty()) "提交订单失败，请重试" else data.msg)
            }
        } else {
            dialog?.dismiss()
            showMsg(if (data.msg.isNullOrEmpty()) "提交订单失败，请重试" else data.msg)
        }
    }

    /**
     * 关闭采购单
     */
    internal fun cancelWholePurchase() {
        // Only the order id is sent, so this closes the whole order on the server.
        val kzPurchaseOrderCancelDto = KzPurchaseOrderCancelDto(purchaseOrderId)
        val formBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(kzPurchaseOrderCancelDto))
        dialog?.show()
        mPresenter?.cancelWholePurchaseOrder(formBody)
    }

    override fun cancelWholePurchaseOrder(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success) {
            showMsg("关闭订单成功")
            // On success the dialog stays up until the detail reload returns with the new state.
            isRefresh=true
            requestPurchaseDetail()

            EventBus.getDefault().post(MessageEvent("SavePurchaseSuccess"))


        } else {
            dialog?.dismiss()
            showMsg(if (data.msg.isNullOrEmpty()) "关闭订单失败，请重试" else data.msg)
        }
    }

    /**
     * 取消单件商品
     */
    private fun cancelPartPurchase(goodsId : Int) {
        // Ids of zero or below are rejected locally, and the pending position is cleared so no
        // stale index remains.
        if (goodsId <= 0) {
            showMsg("取消的商品信息出错，请重试")
            cancelPos = -1
            return
        }
        val kzPurchaseProductCancelDto = KzPurchaseProductCancelDto(purchaseOrderId, goodsId)
        val formBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(kzPurchaseProductCancelDto))
        dialog?.show()
        mPresenter?.cancelPartPurchaseOrder(formBody)
    }

    override fun cancelPartPurchaseOrder(data: HttpResult<Any>) {
        // The dialog is dismissed before the detail reload starts, so that reload runs without a
        // visible loading indicator.
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {

            // The product name is read before innerProducts.clear(), because the message needs the
            // entry at cancelPos.
            showMsg("取消商品" + innerProducts[cancelPos].name + "成功")
            // The list is emptied and redrawn at once, then refilled by the refresh reload.
            innerProducts.clear()
            adapter?.notifyDataSetChanged()
            isRefresh=true
            requestPurchaseDetail()

        } else {
            showMsg(if (data.msg.isNullOrEmpty()) "取消商品" +
                    innerProducts[cancelPos].name + "失败，请重试" else data.msg)
        }
        // The event is posted and cancelPos is reset for both outcomes, not just on success.
        EventBus.getDefault().post(MessageEvent("SavePurchaseSuccess"))
        cancelPos = -1
    }
    /**
     * 当定制采购单是从服务列表进来的，需要在改变数据后去刷新下上一页
     */
    override fun onDestroy() {
        // Only screens opened from the order list send this event, and it is sent when the screen
        // is destroyed, not after each change.
        if (isFromOrderList){
            EventBus.getDefault().post(MessageEvent("UpdateServiceProcurementFragment"))
        }
        super.onDestroy()
    }

}
