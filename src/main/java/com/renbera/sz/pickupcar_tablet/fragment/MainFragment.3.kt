package com.renbera.sz.pickupcar_tablet.fragment

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.adapter.ConstructionFunctionAdapter
import com.renbera.sz.pickupcar_tablet.bean.ConstructFunc
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.WorkshopStateDto
import com.renbera.sz.pickupcar_tablet.bean.WorkshopStateResultDto
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainFragContract

import okhttp3.FormBody
import okhttp3.MediaType

/**
 *description :主页控制台界面切换
 */
class MainFragment : BaseMvpFragment<MainFragContract.View, MainFragContract.Presenter>(), MainFragContract.View, View.OnClickListener{

    //施工
    private val constructFuncList = mutableListOf<ConstructFunc>()
    private var constructAdapter : ConstructionFunctionAdapter? = null
    private var kzDialog : LoadingDialog? = null

    //施工主控页
    fun requestConstructCalculate(type: Int) {
        val currentTime : String
        val startTime : String
        // Type 0 asks for today only, so start and end are both the current time in format4. Any
        // other type asks for the current month, with element 0 as the start and element 1 as the
        // end.
        if(type == 0){
            currentTime = DateTool.format(System.currentTimeMillis(), DateTool.format4)
            startTime = DateTool.format(System.currentTimeMillis(), DateTool.format4)
        }else{
            val timeArray = DateTool.getCurrentMonthTime()
            startTime = timeArray[0]
            currentTime = timeArray[1]
        }
        val workshopStateDto = WorkshopStateDto(startTime, currentTime)
        // The WorkshopStateDto is sent as a Gson JSON string with a JSON content type, not as form
        // fields.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(workshopStateDto))
        // The dialog is shown before the request and is dismissed when the result arrives in
        // queryConstructionCalculate.
        kzDialog?.show()
        mPresenter?.queryConstructionCalculate(body)
    }

    override fun queryConstructionCalculate(data: HttpResult<WorkshopStateResultDto>) {
        kzDialog?.dismiss()
        when{
            // Only code 100301 counts as data returned. Any other code, or a null biz, resets all
            // seven fields through setConstructEmpty.
            data.code == 100301 -> {
                //有数据返回
                if(data.biz != null){
                    data.biz?.let {
                        // Each let block returns Unit, so the elvis branch runs only when the
                        // field itself is null. Money fields show two decimals (12.5 becomes
                        // "12.50"), and counts show the plain integer.
                        it.workMoney?.let { money ->
                            view!!.findViewById<TextView>(R.id.conWorkPerformance).text = String.format("%.2f", money)
                        }?: apply {
                            view!!.findViewById<TextView>(R.id.conWorkPerformance).text = "0.00"
                        }
                        it.workProjectCount?.let { project ->
                            view!!.findViewById<TextView>(R.id.conWorkProjectNum).text = project.toString()
                        }?: apply {
                            view!!.findViewById<TextView>(R.id.conWorkProjectNum).text = "0"
                        }
                        it.workVehicleTimes?.let { car ->
                            view!!.findViewById<TextView>(R.id.conWorkCarNum).text = car.toString()
                        }?: apply {
                            view!!.findViewById<TextView>(R.id.conWorkCarNum).text = "0"
                        }
                        it.workQualityTimes?.let { qualityTime ->
                            view!!.findViewById<TextView>(R.id.conCheckCarNum).text = qualityTime.toString()
                        }?: apply {
                            view!!.findViewById<TextView>(R.id.conCheckCarNum).text = "0"
                        }
                        it.thisDayCommission?.let { todayPercent ->
                            view!!.findViewById<TextView>(R.id.conTodayPercentage).text = String.format("%.2f", todayPercent)
                        }?: apply {
                            view!!.findViewById<TextView>(R.id.conTodayPercentage).text = "0.00"
                        }
                        it.thisMonthCommission?.let { monthPercent ->
                            view!!.findViewById<TextView>(R.id.conMonthSumPercentage).text = String.format("%.2f", monthPercent)
                        }?: apply {
                            view!!.findViewById<TextView>(R.id.conMonthSumPercentage).text = "0.00"
                        }
                        it.thisIncome?.let { monthIncome ->
                            view!!.findViewById<TextView>(R.id.conMonthSumMoney).text = String.format("%.2f", monthIncome)
                        }?: apply {
                            view!!.findViewById<TextView>(R.id.conMonthSumMoney).text = "0.00"
                        }
                    }
                }else{
                    setConstructEmpty()
                }
            }
            else -> setConstructEmpty()
        }
    }

    /**
     * Keep these views and zero texts the same as the per-field fallbacks above, so an empty
     * result and a result with null fields look alike.
     */
    private fun setConstructEmpty(){
        view!!.findViewById<TextView>(R.id.conWorkPerformance).text = "0.00"
        view!!.findViewById<TextView>(R.id.conWorkProjectNum).text = "0"
        view!!.findViewById<TextView>(R.id.conWorkCarNum).text = "0"
        view!!.findViewById<TextView>(R.id.conCheckCarNum).text = "0"
        view!!.findViewById<TextView>(R.id.conTodayPercentage).text = "0.00"
        view!!.findViewById<TextView>(R.id.conMonthSumPercentage).text = "0.00"
        view!!.findViewById<TextView>(R.id.conMonthSumMoney).text = "0.00"
    }

    private fun initConstructModule(){
        view!!.findViewById<FrameLayout>(R.id.conRoleLayout).setOnClickListener{
            // While the label still shows the jump_select_role prompt, a tap opens role selection
            // instead of running the login check.
            if(view!!.findViewById<TextView>(R.id.conRoleName).text.contentEquals(getString(R.string.jump_select_role))){
                changeFragment(RoleSelectFragment::class.java, "roleSelect", R.id.mainContent)
            }else{
                roleLoginCheck()?.roleLoginCheck{
                    when(it){
                        // On success, and for any result not listed below, the same steps run in
                        // this order: hide the toolbar, record the construction page, switch to
                        // ConstructMasterFragment, then send the construction terminal status over
                        // the socket. Only the missing temp file and the RPC error stay on this
                        // page, with a toast.
                        MessageTool.REQUEST_TYPE_SUCCESS -> {
                            baseActivityListener?.setBaseOuterToolbar("")
                            baseActivityListener?.setToolbarShow(false)
                            TabletApplication.getIns()?.setPage(TabletApplication.ROUTE_STATUS_CONSTRUCTION)
                            changeFragment(ConstructMasterFragment::class.java, "constructMaster", R.id.mainContent)
                            TabletSocketTool.send(TabletSocketTool.TERMINAL_STATUS_CONSTRUCTION)
                        }
                        MessageTool.REQUEST_TYPE_TEMP_FILE_NO_EXIST -> showShortTip(R.string.toast_role_temp_file)
                        MessageTool.REQUEST_LOGIN_RPC_ERROR -> showShortTip(R.string.toast_rpc_error)
                        else -> {
                            baseActivityListener?.setBaseOuterToolbar("")
                            baseActivityListener?.setToolbarShow(false)
                            TabletApplication.getIns()?.setPage(TabletApplication.ROUTE_STATUS_CONSTRUCTION)
                            changeFragment(ConstructMasterFragment::class.java, "constructMaster", R.id.mainContent)
                            TabletSocketTool.send(TabletSocketTool.TERMINAL_STATUS_CONSTRUCTION)
                        }
                    }
                }
            }
        }
        view!!.findViewById<TextView>(R.id.conRoleName).setOnClickListener{
            changeFragment(RoleSelectFragment::class.java, "roleSelect", R.id.mainContent)
        }

        //本日按钮
        view!!.findViewById<LinearLayout>(R.id.conDay).setOnClickListener{
            // The day and month buttons replace each other. A tap on the visible one requests its
            // range and shows the other, so only one is visible at a time.
            view!!.findViewById<LinearLayout>(R.id.conDay).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.conMonth).visibility = View.VISIBLE
            requestConstructCalculate(0)
        }
        //本月按钮
        view!!.findViewById<LinearLayout>(R.id.conMonth).setOnClickListener{
            view!!.findViewById<LinearLayout>(R.id.conDay).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.conMonth).visibility = View.GONE
            requestConstructCalculate(1)
        }

        //消息中心
        view!!.findViewById<ImageView>(R.id.conMsgCenter).setOnClickListener{
            it.context.startActivity(Intent(it.context, BaseMsgActivity::class.java))
        }

        //功能模块
        constructFuncList.add(ConstructFunc(R.drawable.con_work_task, "施工任务"))
        constructFuncList.add(ConstructFunc(R.drawable.con_check_task, "质检任务"))
        constructFuncList.add(ConstructFunc(R.drawable.con_car_check, "车况检查"))
        constructFuncList.add(ConstructFunc(R.drawable.con_my_percentage, "我的提成"))
        constructFuncList.add(ConstructFunc(R.drawable.con_repository_query, "库存查询"))
        constructFuncList.add(ConstructFunc(R.drawable.con_workshop_manage, "车间管理"))
        constructFuncList.add(ConstructFunc(R.drawable.con_percentage_approve, "折扣审批"))
        constructFuncList.add(ConstructFunc(R.drawable.con_maintain_case, "维修案例"))

        constructAdapter = ConstructionFunctionAdapter(R.layout.item_construction, constructFuncList)
        view!!.findViewById<RecyclerView>(R.id.conModuleRecycler).layoutManager = GridLayoutManager(context, 3)
        view!!.findViewById<RecyclerView>(R.id.conModuleRecycler).adapter = constructAdapter

        constructAdapter?.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as ConstructFunc
            when(data.name?.trim()){
                "施工任务" -> {
                    ARouter.getInstance().build("/Construction/RoadWork").navigation()
                }
                "质检任务" -> {
                    ARouter.getInstance().build("/Construction/QualityInspection").navigation()
                }
                "车况检查" -> {
                    setConstructionUrl("/CarCheck/CarCheckedList", 0)
                }
                "我的提成" -> {
                    // 我的提成 passes an empty route with flag 1. The other setConstructionUrl entries
                    // pass a route with flag 0.
                    setConstructionUrl("", 1)
                }
                "库存查询" -> {
                    ARouter.getInstance().build("/Query/Repository").navigation()
                }
                "车间管理" -> {
                    ARouter.getInstance().build("/Construction/WorkshopScheduling").navigation()
                }
                "折扣审批" -> {
                    setConstructionUrl("/Service/DiscountApproveList", 0)
                }
                "维修案例" -> {
                    setConstructionUrl("/Stock/RepairList", 0)
                }
            }
        }
    }

}
