/*
 * Shows one page of selectable service items for a WorkingTimeActivity host, loads them through
 * the presenter and reports selection and quantity changes back to that host. On first view
 * creation, initFragment reads the arguments and calls requestDataFromId, which posts a JSON body.
 * A serviceTypeId of -1 sends a meal request carrying the template ids from memberMealDtos, and
 * any other id sends a plain paged request. Responses arrive in serviceProjectSuccess or
 * moreServiceProjectSuccess, which tag each item and fill the adapter. Item clicks toggle the
 * selection or change the quantity, then ask the host to recount the category and recalculate the
 * total price.
 */
package com.renbera.sz.module_order.synthesize.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.EmployeeServiceDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.MealWorkingTimeRequestDto
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.ServiceLabourProjecResultDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.bean.WorkingTimeRequestDto
import com.renbera.sz.module_order.synthesize.activity.WorkingTimeActivity
import com.renbera.sz.module_order.synthesize.adapter.WorkingTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.WorkingTimeListContact
import com.renbera.sz.module_order.synthesize.mvp.presenter.WorkingTimeListPresenter

import java.math.BigDecimal

import okhttp3.FormBody
import okhttp3.MediaType

/**
 * Implements the contract's View, so the presenter calls back into the success, fail and error
 * hooks below.
 */
class WorkingTimeListFragment : BaseMvpFragment<WorkingTimeListContact.View, WorkingTimeListContact.Presenter>(), WorkingTimeListContact.View {

    private var rootView: View? = null
    private var fragmentposition: Int? = null
    private var recyclerView: RecyclerView? = null
    private var rightAdapter: WorkingTimeAdapter? = null
    private var serviceTypeId: Int? = null
    /**
     * Next page to request. It starts at 1 and is incremented after each successful response, so
     * loadMoreData asks for the page after the last one loaded.
     */
    private var pageIndex = 1
    /**
     * When true, a tap on an item first asks the host to close the selection at this fragment
     * position and index, then toggles the tapped item.
     */
    private var isOnly = false
    /**
     * Set by loadMoreData. While it is true, showError and showDefaultMsg mark the load-more as
     * failed instead of using the base error display.
     */
    private var isLoadMore = false
    /**
     * The defaults apply only if the arguments omit these keys; initFragment overwrites them with
     * the argument values.
     */
    private var orderId = 0
    private var carId = -1
    private var customId = -1
    private var memberWorkingDtos: ArrayList<WorkingTimeDto>? = null
    /**
     * Set in onAttach and used for every callback to the host activity.
     */
    internal var workingContext: WorkingTimeActivity? = null
    private var memberMealDtos: ArrayList<MemberMealDto>? = null


    override fun createPresenter(): WorkingTimeListContact.Presenter = WorkingTimeListPresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_working_time_list

    override fun lazyLoad() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        workingContext = context as WorkingTimeActivity
    }

    /**
     * meal刷新数据
     */
    fun refreshData(memberMeal: ArrayList<MemberMealDto>) {
        // The new meal list is kept in every case, but a reload happens only in meal mode (-1). It
        // restarts at page 1, and the success callback then moves pageIndex to 2.
        memberMealDtos = memberMeal
        if (serviceTypeId == -1) {
            pageIndex = 1
            mPresenter?.getServiceProjectList(
                FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"), Gson().toJson(
                        MealWorkingTimeRequestDto(
                            1, serviceTypeId, carId, orderId, customId,
                            getAllMealId()
                        )
                    )
                )
            )
        }
    }

    /**
     * Sums the quantities of the selected rows. For example, selected rows with 2 and 3 give 5. It
     * throws if the adapter is null or if a selected row has a null number.
     */
    fun getGoodNumber(): BigDecimal {
        var number = BigDecimal.ZERO
        rightAdapter?.data!!.forEach {
            if (it.isSelect) {
                number += it.number!!
            }
        }
        return number
    }

    /**
     * Records the service type and then sends the first request. Meal mode sends car, order and
     * customer ids plus the meal template ids; other types send only the page, type and order id.
     */
    private fun requestDataFromId(servetId: Int) {
        serviceTypeId = servetId
        if (serviceTypeId == -1) {
            mPresenter?.getServiceProjectList(
                FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"), Gson().toJson(
                        MealWorkingTimeRequestDto(
                            pageIndex, serviceTypeId, carId, orderId, customId,
                            getAllMealId()
                        )
                    )
                )
            )
        } else {
            mPresenter?.getServiceProjectList(
                FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"), Gson().toJson(
                        WorkingTimeRequestDto(pageIndex, serviceTypeId, orderId, 0)
                    )
                )
            )
        }
    }

    /**
     * Returns an empty list when no meals are stored or the stored list is empty.
     */
    private fun getAllMealId(): MutableList<Int> {
        val mealList = mutableListOf<Int>()
        memberMealDtos?.let {
            if (it.size > 0) {
                it.forEach { meal ->
                    mealList.add(meal.vipPackageTemplateId)
                }
            }
        }
        return mealList
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates and initialises only once per fragment instance, so the presenter and the first
        // load are not repeated. On later calls the cached view is detached from its old parent,
        // because a ViewGroup refuses a child that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_working_time_list, container, false)
            initAll()
            initFragment()
        } else {
            (rootView!!.parent as? ViewGroup)?.removeView(rootView)
        }
        return rootView
    }

    override fun initView(view: View) {
        requireView().findViewById<LinearLayout>(R.id.ll_add_member_meal)?.setOnClickListener {
            workingContext?.addMemberMeal()
        }
    }

    private fun initAll() {
        // Creates and attaches the presenter here because onCreateView is overridden and
        // initialises the fragment itself.
        mPresenter = createPresenter()
        mPresenter?.attachView(this)
        recyclerView = rootView?.findViewById(R.id.working_time_list_recyclerView)
        rightAdapter = WorkingTimeAdapter(R.layout.item_working_time_right, mutableListOf())
        recyclerView?.adapter = rightAdapter
        initRightOnItemChildClick()
    }

    private fun initFragment() {
        // getInt returns 0 for a missing key. The casts and the !! calls throw if the arguments
        // bundle is absent.
        val servetId = arguments?.getInt("id") as Int
        fragmentposition = arguments?.getInt("position") as Int
        isOnly = arguments?.getBoolean("isOnly", false)!!
        customId = arguments?.getInt("customId", -1)!!
        orderId = arguments?.getInt("orderId", 0)!!
        carId = arguments?.getInt("carId", -1)!!
        // The meal list is required, so the cast fails if the key is missing. The working list
        // below is optional.
        memberMealDtos = arguments?.getSerializable("meal") as ArrayList<MemberMealDto>
        if (arguments?.getSerializable("working") != null) {
            memberWorkingDtos = arguments?.getSerializable("working") as ArrayList<WorkingTimeDto>
        }
        requestDataFromId(servetId)
    }

    /**
     * Locates the row by equality and rebinds it with the payload for a partial update.
     */
    fun notifyItemPosition(selectData: WorkingTimeDto, payLoad: Any) {
        rightAdapter?.data?.let {
            val dataPosition = it.indexOf(selectData)
            rightAdapter?.notifyItemChanged(dataPosition, payLoad)
        }
    }

    /**
     * Rebinds every row after the host has changed selection state in the shared items.
     */
    fun clearCar() {
        rightAdapter?.notifyDataSetChanged()
    }

    private fun initRightOnItemChildClick() {
        // Registers the row and the minus and plus buttons so that they reach the child-click
        // listener below.
        rightAdapter?.addChildClickViewIds(R.id.item_working_time_right_layout, R.id.operation_minus, R.id.opertion_add)
        rightAdapter?.setNumberEditListener(object : WorkingTimeAdapter.NumberEditListener {
            override fun numberEdit(position: Int) {
                // A negative position is ignored, so the host receives no update for it.
                if (position >= 0) {
                    val workingTimeDto = rightAdapter?.data?.get(position) as WorkingTimeDto
                    workingContext?.notifyWindowAdapterPosition(workingTimeDto)
                    workingContext?.calCurrentCategoryNumber(rightAdapter?.data as MutableList<WorkingTimeDto>, fragmentposition!!)
                    workingContext?.calculateTotalPrice()
                }
            }
        })
        rightAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val workDto = adapter.data[position] as WorkingTimeDto
                when (view.id) {
                    R.id.item_working_time_right_layout -> {
                        // The host is told before the toggle, so it can clear the other selection
                        // first.
                        if (isOnly) {
                            workingContext?.closeSelectItem(fragmentposition!!, position)
                        }
                        workDto.isSelect = !workDto.isSelect
                        // Selecting sets the quantity to 1 and deselecting sets it to 0, so
                        // getGoodNumber counts only selected rows.
                        if (workDto.isSelect) {
                            workDto.number = BigDecimal.ONE
                        } else {
                            workDto.number = BigDecimal.ZERO
                        }
                        rightAdapter?.notifyItemChanged(position)
                        workingContext?.notifyWindowAdapter(workDto)
                    }
                    R.id.operation_minus -> {
                        // The quantity never drops below 1 here. For example, 3 becomes 2, but 1
                        // returns early, which also skips the host recalculation below.
                        if (workDto.number!! <= BigDecimal.ONE) {
                            return
                        }
                        workDto.number = workDto.number!!.subtract(BigDecimal.ONE)
                        // The position passed as payload triggers a partial rebind instead of a
                        // full row redraw.
                        rightAdapter?.notifyItemChanged(position, position)
                        //此处刷新
                        workingContext?.notifyWindowAdapterPosition(workDto)
                    }
                    R.id.opertion_add -> {
                        workDto.number = workDto.number!!.add(BigDecimal.ONE)
                        rightAdapter?.notifyItemChanged(position, position)
                        workingContext?.notifyWindowAdapterPosition(workDto)
                    }
                }
                // Runs after every branch except the early return, so the host's category count
                // and total follow each change.
                workingContext?.calCurrentCategoryNumber(adapter.data as MutableList<WorkingTimeDto>, fragmentposition!!)
                workingContext?.calculateTotalPrice()
            }
        })
    }

    override fun showError(errorMsg: String) {
        // During load-more, the error only marks the load as failed, so the list already shown
        // stays visible.
        if (isLoadMore) {
            rightAdapter?.loadMoreModule?.loadMoreFail()
        } else {
            super.showError(errorMsg)
        }
    }

    /**
     * Messages outside load-more are shown through the base showError.
     */
    override fun showDefaultMsg(msg: String) {
        if (isLoadMore) {
            rightAdapter?.loadMoreModule?.loadMoreFail()
        } else {
            super.showError(msg)
        }
    }

    override fun serviceProjectSuccess(data: HttpResult<ServiceLabourProjecResultDto>) {
        // Non-success codes change nothing, including pageIndex.
        if (data.code == HttpStatus.Success) {
            pageIndex++
            if (data.biz != null && data.biz.labours.size > 0) {
                data.biz.labours.forEach {
                    // Each item records its fragment position and whether it came from a meal
                    // request, and a null reduceMoney is replaced by zero.
                    it.position = fragmentposition!!
                    it.isMeal = serviceTypeId == -1
                    it.reduceMoney = it.reduceMoney ?: BigDecimal.ZERO
                }
                requireView().findViewById<ConstraintLayout>(R.id.queryEmpty).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.working_time_list_recyclerView).visibility = View.VISIBLE
                // Replaces the whole list, because this callback handles first or restarted loads.
                rightAdapter?.setNewData(data.biz.labours.toMutableList())
                // Meal mode never pages, so no load-more listener is set for it.
                if (serviceTypeId != -1) {
                    setLoadMore(data.biz.labours)
                }
            } else {
                // The empty placeholder is shown only in meal mode. An empty result for other
                // types leaves the views as they were.
                if (serviceTypeId == -1) {
                    requireView().findViewById<ConstraintLayout>(R.id.queryEmpty).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.working_time_list_recyclerView).visibility = View.GONE
                }
            }
        }
    }

    private fun setLoadMore(labours: List<WorkingTimeDto>) {
        // A first page of 10 or more items enables loading more. A shorter page means there is
        // nothing further to fetch.
        if (labours.size >= 10) {
            rightAdapter?.loadMoreModule?.let {
                it.setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore() {
                        loadMoreData()
                    }
                })
            }
        }
    }

    override fun serviceProjectFail() {
    }


    /**
     * Appends the next page. A page of 10 or more items keeps load-more open; a shorter page, such
     * as 7, ends it with loadMoreEnd.
     */
    override fun moreServiceProjectSuccess(data: HttpResult<ServiceLabourProjecResultDto>) {
        if (data.code == HttpStatus.Success) {
            pageIndex++
            data.biz.labours.forEach {
                it.position = fragmentposition!!
                it.isMeal = serviceTypeId == -1
                it.reduceMoney = it.reduceMoney ?: BigDecimal.ZERO
            }
            rightAdapter?.addData(data.biz.labours)
            if (data.biz.labours.size >= 10) {
                rightAdapter?.loadMoreModule?.let {
                    it.loadMoreComplete()
                }
            } else {
                rightAdapter?.loadMoreModule?.let {
                    it.loadMoreEnd()
                }
            }
        }
    }

    override fun moreServiceProjectFail() {
        rightAdapter?.loadMoreModule?.loadMoreFail()
    }

    /**
     * The request carries only the page and service type, without the car, order, customer or meal
     * ids.
     */
    private fun loadMoreData() {
        isLoadMore = true
        mPresenter?.getMoreServiceProjectList(
            FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), Gson().toJson(
                    EmployeeServiceDto(pageIndex, serviceTypeId))
            )
        )
    }

    /**
     * 取消选中指定位置的条目
     * @param clickPosition Int
     * @param needRefresh Boolean
     */
    fun closeItem(clickPosition: Int, needRefresh: Boolean) {
        // Clears the selection and quantity of the row at clickPosition. With needRefresh, every
        // row is rebound; otherwise only that row is.
        val workDto = rightAdapter?.data?.get(clickPosition) as WorkingTimeDto
        workDto.isSelect = false
        workDto.number = BigDecimal.ZERO
        if (needRefresh) {
            rightAdapter?.notifyDataSetChanged()
        } else {
            rightAdapter?.notifyItemChanged(clickPosition)
        }
    }
}
