/*
 * Runs a screen for choosing work-hour items by category and returns the chosen items to the
 * caller. start asks the presenter for the category list, and serviceTypeSuccess fills the left
 * list and builds one hidden WorkingTimeListFragment per category, showing the first. The
 * fragments call back into notifyWindowAdapter, calCurrentCategoryNumber, closeSelectItem and
 * notifyWindowAdapterPosition to keep the popup cart, the left-side counts and the totals in step.
 * WorkingTimeDto.position and a category's index in leftAdapter are used as the same index into
 * fragmentList. On commit, the cart entries are merged by id and returned with RESULT_OK; search
 * and new-item screens return their own lists the same way.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CategoryDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.ServiceTypeDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.adapter.LeftAdapter
import com.renbera.sz.module_order.synthesize.adapter.WindowWorkingTimeAdapter
import com.renbera.sz.module_order.synthesize.fragment.WorkingTimeListFragment
import com.renbera.sz.module_order.synthesize.mvp.contract.WorkingTimeContact
import com.renbera.sz.module_order.synthesize.mvp.presenter.WorkingTimePresenter

import java.lang.ref.WeakReference
import java.math.BigDecimal

import okhttp3.FormBody
import okhttp3.MediaType

import org.greenrobot.eventbus.EventBus

/**
 * WorkingTimeActivity
 * @Description 工时列表
 */
class WorkingTimeActivity : BaseMvpActivity<WorkingTimeContact.View,WorkingTimeContact.Presenter>(),WorkingTimeContact.View,View.OnClickListener {
    /**
     * When true, notifyWindowAdapter empties the cart before adding, so the cart holds at most one
     * entry.
     */
    private var isOnly = false //true：单选 false:多选
    private var memberMealDtos:ArrayList<MemberMealDto>? = null
    private var memberWorkingDtos:ArrayList<WorkingTimeDto>? = null
    private var leftAdapter: LeftAdapter? = null
    /**
     * Indexed in the same order as the categories in leftAdapter, because setRightLayout adds one
     * fragment per category in list order.
     */
    private var fragmentList: MutableList<WeakReference<WorkingTimeListFragment>>? = null
    /**
     * Index of the category whose fragment is currently shown; it starts at 0 to match the first
     * category being marked selected on load.
     */
    private var currentClickPosition = 0
    /**
     * Category of the last item opened through closeSelectItem; onActivityResult also uses it to
     * pick which fragment gets refreshed meal data.
     */
    private var currentFragmentPosition = 0  //当前选择的
    private var refreshKey = "refresh"
    /**
     * -1 means no item is open, so closeSelectItem has nothing to close.
     */
    private var currentItemPosition = -1 //当前加车车item
    private var popupView: View? = null
    private var popupWindowDialog: PopupWindowDialog? = null
    private var windowAdapter: WindowWorkingTimeAdapter? = null
    private var customId = -1
    private var carId = -1
    private var orderId = 0
    private var workingList:ArrayList<WorkingTimeDto>? = null
    /**
     * The same list instance is handed to windowAdapter, so adding to or removing from it changes
     * the adapter's data directly; clearCar replaces it and passes the new list through
     * setNewData.
     */
    private var popupList: ArrayList<WorkingTimeDto> = arrayListOf() //选中的待下单的selectModel
    private var dialog: LoadingDialog? = null
    override fun createPresenter(): WorkingTimeContact.Presenter = WorkingTimePresenter()

    override fun attachLayoutRes(): Int {
        return R.layout.activity_working_time
    }

    override fun start() {
        //查询左侧类目列表
        val service = ServiceTypeDto(false)
        // The category query is sent as a JSON body built from ServiceTypeDto(false) with Gson.
        val type = MediaType.parse("application/json; charset=utf-8");
        val body = FormBody.create(type, Gson().toJson(service))
        // dialog is created in initView, so initView must have run before start.
        dialog!!.show()
        mPresenter?.getServiceTypeList(body)
    }

    override fun initView() {
        super.initView()
        dialog = LoadingDialog.showDialog(this,"正在查询...", false)
        isOnly = intent.getBooleanExtra("isOnly",false)
        customId = intent.getIntExtra("customId",-1)
        orderId = intent.getIntExtra("orderId",0)
        carId = intent.getIntExtra("carId",-1)

        // The "meal" extra is cast to a non-null list, so the caller must always supply it; it is
        // passed on to every category fragment.
        memberMealDtos = intent.getSerializableExtra("meal") as ArrayList<MemberMealDto>
        // "working" is optional; without it memberWorkingDtos stays null and the fragments receive
        // null.
        if(intent.getSerializableExtra("working") != null){
            memberWorkingDtos = intent.getSerializableExtra("working") as ArrayList<WorkingTimeDto>
        }

        val orderTitle:TextView = findViewById(R.id.orderTitle)
        orderTitle.text = "选择工时"
        val orderMenu:TextView = findViewById(R.id.orderMenu)
        orderMenu.visibility = View.GONE
        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // fragmentList must exist before serviceTypeSuccess builds the fragments, or
        // setRightLayout would add nothing and then fail when it shows the first fragment.
        fragmentList = arrayListOf()
        leftAdapter = LeftAdapter(R.layout.item_working_time_left, arrayListOf())
        val leftRecycler:RecyclerView = findViewById(R.id.working_time_left_recyclerView)
        leftRecycler.adapter = leftAdapter
        initLeftOnItemClick()
        initPopupView()
    }

    private fun initPopupView() {
        popupWindowDialog = PopupWindowDialog(R.style.order_popup_animStyle, true, PopupWindowDialog.ShowStyle.DOWM, this, null)
        popupView = View.inflate(this, R.layout.layout_working_time_popup, null)
        val clear = popupView?.findViewById<TextView>(R.id.window_popup_clear)
        val recyclerView = popupView?.findViewById<RecyclerView>(R.id.window_popup_recyclerView)

        // The cart button, commit, search and new buttons live in the activity layout, while the
        // clear button lives in the popup view.
        findViewById<FrameLayout>(R.id.layout_car).setOnClickListener(this)
        clear?.setOnClickListener(this)
        findViewById<TextView>(R.id.window_commit).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.working_time_search)?.setOnClickListener(this)
        findViewById<TextView>(R.id.working_time_new)?.setOnClickListener(this)

        windowAdapter = WindowWorkingTimeAdapter(R.layout.item_window_working_time, popupList)
        recyclerView?.adapter = windowAdapter
        // Only the minus and add buttons of a cart row are routed to the child click listener
        // below.
        windowAdapter?.addChildClickViewIds(R.id.operation_minus,R.id.opertion_add)
        windowAdapter?.setNumberEditListener(object : WindowWorkingTimeAdapter.NumberEditListener{
            // After a typed quantity change, the category's left-side count is taken from its
            // fragment's getGoodNumber, the fragment row is refreshed and the totals are
            // recomputed; negative positions are ignored.
            override fun numberEdit(position: Int) {
                if(position >= 0){
                    val selectModel = windowAdapter?.data?.get(position) as WorkingTimeDto
                    leftAdapter?.data?.get(selectModel.position)?.selectNumber =  fragmentList?.get(selectModel.position)?.get()!!.getGoodNumber()
                    leftAdapter?.notifyItemChanged(selectModel.position,position)
                    fragmentList?.get(selectModel.position)?.get()?.notifyItemPosition(selectModel,position)
                    calculateTotalPrice()
                }
            }
        })
        //选中数据、联动列表
        windowAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val selectModel = adapter.data[position] as WorkingTimeDto
            when(view.id) {
                R.id.operation_minus -> {
                    // Minus stops at one and returns early, so nothing is recounted and the item
                    // is never removed this way.
                    if(selectModel.number!! > BigDecimal.ONE){
                        selectModel.number = selectModel.number!!.subtract(BigDecimal.ONE)
                        windowAdapter?.notifyItemChanged(position,position)
                    }else{
                        return@setOnItemChildClickListener
                    }
                }
                R.id.opertion_add -> {
                    selectModel.number= selectModel.number!!.add(BigDecimal.ONE)
                    windowAdapter?.notifyItemChanged(position,position)
                }
            }
            // selectModel.position is the item's category index, so the count and refresh go to
            // the category the item came from.
            leftAdapter?.data?.get(selectModel.position)?.selectNumber = fragmentList?.get(selectModel.position)?.get()!!.getGoodNumber()
            leftAdapter?.notifyItemChanged(selectModel.position,position)
            fragmentList?.get(selectModel.position)?.get()?.notifyItemPosition(selectModel,position)
            calculateTotalPrice()
        }
    }


    /**
     * Sums quantity and price × quantity over the cart, e.g. items priced 50 ×2 and null ×1 give a
     * total price of 100 and a count of 3.
     */
    fun calculateTotalPrice(){
        var totalPrice = BigDecimal.ZERO
        var totalGoodNumer = BigDecimal.ZERO
        windowAdapter!!.data.forEach { itemModel ->
            if (itemModel.price == null){
                // A missing price is written back to the item as zero, so later sums treat it as
                // free.
                itemModel.price = BigDecimal.ZERO
            }
            totalGoodNumer = totalGoodNumer.add(itemModel.number)
            totalPrice = totalPrice.add(itemModel.price?.multiply(itemModel.number))
        }
        setNumberAndPrice(totalPrice, totalGoodNumer)
    }

    private fun setNumberAndPrice(totalPrice: BigDecimal, goodNumber:BigDecimal) {
        val tvTotalPrice:TextView = findViewById(R.id.window_total_price)
        tvTotalPrice.text = totalPrice.toString()
        val tvGoodNumber:TextView = findViewById(R.id.window_good_number)
        // The count badge is hidden when the cart sums to zero.
        if(goodNumber > BigDecimal.ZERO){
            tvGoodNumber.visibility = View.VISIBLE
            tvGoodNumber.text = goodNumber.toString()
        }else{
            tvGoodNumber.visibility = View.GONE
        }
    }

    /**
     * 设置右侧布局内容
     */
    private fun setRightLayout(data: List<CategoryDto>) {
        // All fragments are added and hidden in one transaction, then only the fragment at
        // currentClickPosition is shown before the commit.
        val fm = supportFragmentManager
        val beginTransaction = fm.beginTransaction()
        data.forEachIndexed { index, item ->
            val workFragment = WorkingTimeListFragment()
            val bundle = Bundle()
            bundle.putBoolean("isOnly",isOnly)
            bundle.putInt("customId",customId)
            bundle.putInt("orderId",orderId)
            bundle.putInt("carId",carId)
            bundle.putInt("id",item.id)
            // The fragment's own position argument is its category index, which it uses when
            // reporting back to this activity.
            bundle.putInt("position",index)
            bundle.putSerializable("meal", memberMealDtos)
            bundle.putSerializable("working", memberWorkingDtos)
            workFragment.arguments = bundle
            fragmentList?.add(WeakReference(workFragment))

            beginTransaction.add(R.id.working_time_fragment_container,workFragment).hide(workFragment)
        }
       val workFragment = fragmentList?.get(currentClickPosition)?.get()
        beginTransaction.show(workFragment!!).commit()
    }


    private fun initLeftOnItemClick() {
        leftAdapter?.setOnItemClickListener { adapter, view, position ->
         leftClick(position)
        }
    }

    private fun leftClick(position: Int) {
        // Clears the old category's highlight and sets the new one; clicking the selected category
        // toggles it twice, so it stays selected and the same fragment is hidden and shown again.
        leftAdapter?.data?.get(currentClickPosition)?.let { it.isSelect = !it.isSelect }
        leftAdapter?.notifyItemChanged(currentClickPosition,refreshKey)

        leftAdapter?.data?.get(position)?.let { it.isSelect = !it.isSelect }
        leftAdapter?.notifyItemChanged(position,refreshKey)

        val fm = supportFragmentManager
        val beginTransaction = fm.beginTransaction()
        // E.g. from category 0 to 2, fragment 0 is hidden and fragment 2 shown, then
        // currentClickPosition becomes 2.
        beginTransaction.hide(fragmentList?.get(currentClickPosition)?.get()!!).show(fragmentList?.get(position)?.get()!!).commit()
        currentClickPosition = position
    }

    override fun serviceTypeSuccess(data: HttpResult<List<CategoryDto>>) {
        dialog!!.dismiss()
        val info = data.biz
        // On an error code or an empty list only the dialog is dismissed, and no categories or
        // fragments are built.
        if (data.code == HttpStatus.Success && info != null && info.size > 0){
            info[0].isSelect = true
            leftAdapter?.setNewData(info.toMutableList())
            setRightLayout(info)
        }
    }

    //选中当前车的数量
    fun notifyWindowAdapterPosition(selectData: WorkingTimeDto) {
        windowAdapter?.data?.let {
            // The cart row is found with indexOf, which compares by equals, and is redrawn with
            // currentClickPosition as the payload.
            val indexOf = it.indexOf(selectData)
            windowAdapter?.notifyItemChanged(indexOf,currentClickPosition)
        }
    }

    fun notifyWindowAdapter(data: WorkingTimeDto) {
        // In single-select mode the previous choice is dropped before the new one is applied.
        if (isOnly){
            popupList.clear()
        }
       flatData(data)
        windowAdapter?.notifyDataSetChanged()
    }

    /**
     * 计算当前类目下加车数量
     */
    fun calCurrentCategoryNumber(data: MutableList<WorkingTimeDto>, currentFragmentPosition:Int) {
        // Adds up the quantities of the selected items only, e.g. selected items with 2 and 3 plus
        // an unselected one give 5 for that category.
        var workingNumber = BigDecimal.ZERO
        data.forEach {
            if(it.isSelect){
                workingNumber  = workingNumber.add(it.number)
            }
        }
        leftAdapter?.data?.get(currentFragmentPosition)?.selectNumber =  workingNumber
        leftAdapter?.notifyItemChanged(currentFragmentPosition,currentFragmentPosition)
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog?.dismiss()
    }


    /**
     * 铺平内容
     */
    private fun flatData(selectModel: WorkingTimeDto) {
        // Keeps the cart free of duplicates by equals: a selected item is added once, and an
        // unselected one is removed if present.
        if(selectModel.isSelect){
            if(!popupList.contains(selectModel)){
                popupList.add(selectModel)
            }
        }else {
            if(popupList.contains(selectModel)){
                popupList.remove(selectModel)
            }
        }
    }

    override fun serviceTypeFail() {
        dialog!!.dismiss()
    }

    override fun onClick(v: View?) {
      when(v?.id){
          R.id.layout_car ->{
              popupWindowDialog?.showPopupWindow(popupView,findViewById<LinearLayout>(R.id.working_time_rootView))
          }
          R.id.window_popup_clear -> {
              clearCar()
          }
          R.id.window_commit -> {
              // Merges cart entries that share an id: e.g. id 5 ×1, id 5 ×2 and id 7 ×1 become id
              // 5 ×3 and id 7 ×1, and isMeal becomes true if any merged entry had it.
              workingList = arrayListOf()
              popupList.indices.forEach { index ->
                  var isAdd = false
                  workingList!!.indices.forEach { indexAll ->
                      if(workingList!![indexAll].id == popupList[index].id) {
                          workingList!![indexAll].number = workingList!![indexAll].number!!.add(popupList[index].number)
                          if(popupList[index].isMeal) workingList!![indexAll].isMeal = popupList[index].isMeal
                          isAdd = true
                      }
                  }
                  // The first entry of each id is the cart object itself, so summing later entries
                  // also changes that object's number.
                  if(!isAdd) workingList!!.add(popupList[index])
              }

              // The result is carried in this activity's own intent under "list_working_model".
              val intent = this.intent
              intent.putExtra("list_working_model", workingList)
              setResult(Activity.RESULT_OK, intent)
              finish()
          }
          R.id.working_time_search -> { //查询
              val intent = Intent(this, WorkingTimeSearchActivity::class.java)
              intent.putExtra("isOnly", isOnly)
              intent.putExtra("orderId", orderId)
              intent.putExtra("meal", memberMealDtos)
              startActivityForResult(intent, OrderTimeActivity.WORKINTTIMESEARCH)
          }
          R.id.working_time_new -> { //新增
              val intent = Intent(this, WorkingTimeNewActivity::class.java)
              intent.putExtra("orderId", orderId)
              startActivityForResult(intent, OrderTimeActivity.WORKINTTIMENEW)
          }
      }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The search and new-item screens already return a finished list, so it is passed straight
        // back to this screen's caller and this screen closes.
        if( requestCode == OrderTimeActivity.WORKINTTIMESEARCH && resultCode == Activity.RESULT_OK){
            val intent = this.intent
            intent.putExtra("list_working_model", data?.getSerializableExtra("list_working_model"))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }else if(requestCode == OrderTimeActivity.WORKINTTIMENEW && resultCode == Activity.RESULT_OK){
            val intent = this.intent
            intent.putExtra("list_working_model", data?.getSerializableExtra("list_working_model"))
            setResult(Activity.RESULT_OK, intent)
            finish()
        } //会员套餐
        else if(requestCode == OrderTimeActivity.MEMBERMEAL && resultCode == Activity.RESULT_OK){
            // A bought meal list is broadcast over EventBus and also pushed into the fragment of
            // currentFragmentPosition.
            val meaList = data?.getSerializableExtra("meal") as ArrayList<MemberMealDto>
            EventBus.getDefault().post(MessageEvent("BuyMealActivity",meaList))
            fragmentList?.get(currentFragmentPosition)?.get()?.refreshData(meaList)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    //清空购物车
    private fun clearCar() {
        // Each cart item is unselected and zeroed, and each category it came from is collected
        // once, so every affected fragment and left count is reset a single time.
        val mixPosition:MutableList<Int> = arrayListOf()
        if(windowAdapter?.data!!.size > 0){
            windowAdapter?.data!!.forEach {
                it.isSelect = false
                it.number = BigDecimal.ZERO
                if(!mixPosition.contains(it.position)) mixPosition.add(it.position)
            }
            mixPosition.forEach {
                fragmentList?.get(it)?.get()?.clearCar()
                leftAdapter?.data?.get(it)?.selectNumber = BigDecimal.ZERO
                leftAdapter?.notifyItemChanged(it, it)
            }
            // A new list replaces the old one, so popupList and the adapter share the same list
            // again.
            popupList = arrayListOf()
            windowAdapter?.setNewData(popupList)
            popupWindowDialog?.dismissPopupWindow()
            setNumberAndPrice(BigDecimal.ZERO, BigDecimal.ZERO)
        }
        // The popup is dismissed even when the cart is already empty.
        popupWindowDialog?.dismissPopupWindow()
    }

    override fun onDestroy() {
        popupWindowDialog?.dismissPopupWindow()
        super.onDestroy()
    }

    //关闭其他选项
    fun closeSelectItem(fragmentPosition: Int,clickPosition:Int) {
        // Within the same category, the previously open item is closed unless it is the one just
        // clicked.
        if(currentFragmentPosition == fragmentPosition){
            if(currentItemPosition != -1 && currentItemPosition != clickPosition){
                (fragmentList?.get(currentFragmentPosition)?.get() as WorkingTimeListFragment).closeItem(currentItemPosition,false)
            }
        }else{
            // When the click is in another category, the old item is closed with true, and that
            // old category is unselected and its count reset to zero.
            if(currentItemPosition != -1) {
                (fragmentList?.get(currentFragmentPosition)?.get() as WorkingTimeListFragment).closeItem(currentItemPosition,true)
                val category = leftAdapter?.data?.get(currentFragmentPosition) as CategoryDto
                category.isSelect = false
                category.selectNumber = BigDecimal.ZERO
                leftAdapter?.notifyItemChanged(currentFragmentPosition)
            }
        }
        // The clicked item and its category become the reference for the next call.
        currentItemPosition = clickPosition
        currentFragmentPosition = fragmentPosition
    }

    //添加会员套餐
    fun addMemberMeal() {
        // Opens the meal purchase screen with empty group and meal lists; its result is handled in
        // the MEMBERMEAL branch of onActivityResult.
        val intent = Intent(this, BuyMealActivity::class.java)
        intent.putExtra("group", ArrayList<Any>())
        intent.putExtra("customId",customId)
        intent.putExtra("meal", arrayListOf<MemberMealDto>())
        startActivityForResult(intent, OrderTimeActivity.MEMBERMEAL)
    }
}
