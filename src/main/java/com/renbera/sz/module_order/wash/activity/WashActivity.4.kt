package com.renbera.sz.module_order.wash.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.PickPeopleDto
import com.renbera.sz.module_order.bean.VipPackageDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.wash.adapter.ProjectAdapter
import com.renbera.sz.module_order.wash.adapter.VipComboAdapter
import com.renbera.sz.module_order.wash.mvp.contract.WashContract
import okhttp3.FormBody
import okhttp3.MediaType

class WashActivity : BaseMvpActivity<WashContract.View, WashContract.Presenter>(), WashContract.View {
    
    private var globalProjects: List<LabouPrprojectResultDto>? = null //当前的洗车项目 [全局]
    private var washCombos: List<VipPackageResultDto>? = null //选择的VIP套餐项目
    private var globalCombos: List<VipPackageResultDto>? = null //VIP套餐 [全局]
    private var comboAdapter: VipComboAdapter? = null //VIP会员套餐适配器
    private var advisiors: HashMap<String?, List<String>>? = null        //接待人员分组 key为groupName value为该组人员姓名
    private var salers: MutableList<String>? = ArrayList<String> ()                        //接待人员
    private var workers: MutableList<String>? = ArrayList<String> ()                        //施工人员
    private var employees:List<EmployeeResultDto>? = null                //全件人员集合
    private var pickemployees: List<EmployeeResultDto>? = null            //全件人员集合
    private var pickadvisiors: HashMap<String?, List<String>>? = null   //分组后的取车人名单
    private var projectAdapter: ProjectAdapter? = null
    private var ifPickEqualSale = false
    
    override fun getWashVipCombo(data: HttpResult<List<VipPackageResultDto>>) {
        // Only code 100301 counts as success here; any other code, like an empty list, hides the
        // VIP section.
        if(data.code == 100301){
            if(data.biz != null && data.biz!!.size > 0){
                findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.vipRecycler).visibility = View.VISIBLE
                globalCombos = data.biz!!
                // One flag per combo, index-aligned with data.biz, all starting unselected.
                val selected = ArrayList<Boolean>()
                for(i in 0 until data.biz!!.size){
                    selected.add(false)
                }
                comboAdapter = this?.let { VipComboAdapter(it , data.biz!! , selected , false) }
                findViewById<RecyclerView>(R.id.vipRecycler).layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.vipRecycler).adapter = comboAdapter
                comboAdapter!!.setSelectCombosListener(object : VipComboAdapter.SelectCombosListener{
                    override fun onSelectCombosListener(combos: List<VipPackageResultDto>) {
                        washCombos = combos
                        // Project prices are re-read from projectAdapter on every selection, so
                        // projectAdapter must be set before any combo is picked.
                        globalProjects = projectAdapter!!.currentData
                        if(washCombos != null && washCombos!!.size > 0){
                            var sumPrice = 0.0
                            for(combo in washCombos!!){
                                for(p in globalProjects!!){
                                    // A combo adds the price of the project whose id equals its
                                    // selectId; projects with a null newPrice add nothing. Two
                                    // combos matching projects at 30.0 and 25.5 show "¥55.50元".
                                    if(combo.selectId == p.id){
                                        if(p.newPrice != null){
                                            sumPrice += p.newPrice!!
                                        }
                                    }
                                }
                            }
                            // Always two decimals, so 12.5 shows as "12.50".
                            val str = java.lang.String.format("%.2f",sumPrice)
                            findViewById<TextView>(R.id.sumPrice).text = "\u00A5${str}元"
                        }else{
                            findViewById<TextView>(R.id.sumPrice).text = "\u00A50.00元"
                        }
                    }
                })
            }else{
                findViewById<RecyclerView>(R.id.vipRecycler).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
            }
        }else{
            findViewById<RecyclerView>(R.id.vipRecycler).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
        }
    }
    
    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        if(data.code == 100301){
            if(data.biz != null && data.biz!!.size > 0){
                employees = data.biz!!
                advisiors = HashMap<String?,List<String>>()
                val groups = ArrayList<String>()
                for(u in data.biz!!){
                    // Employees with no groupName are grouped under "未分组" so that every employee
                    // lands in some group.
                    if(u.groupName != null){
                        groups.add(u.groupName!!)
                    }else{
                        groups.add("未分组")
                    }
                }
                // toMutableSet keeps first-seen order, so groups appear in the order their first
                // employee came back.
                val set = groups.toMutableSet()     //使用toMutableSet()去除重复的组名
                //用来存储name
                for(k in set){
                    val adv = ArrayList<String>()
                    for(u in data.biz!!){
                        if(u.groupName != null){
                            if(k == u.groupName){
                                // Each employee needs a non-null name, or this throws.
                                adv.add(u.name!!)
                            }
                        }else{
                            if(k == "未分组"){
                                adv.add(u.name!!)
                            }
                        }
                    }
                    if(adv.size > 0) advisiors!![k] = adv
                }
                // When pickup and reception are linked, the pickup name is copied into the
                // reception field before it is read below.
                if(ifPickEqualSale){
                    findViewById<TextView>(R.id.salePeo).text = findViewById<TextView>(R.id.pickPeo).text.toString().trim()
                }
                // The lists are rebuilt on each load and seeded with the names already on screen,
                // so an earlier choice stays selected; blank text leaves the list empty.
                salers = ArrayList()
                workers = ArrayList()
                val saleStr = findViewById<TextView>(R.id.salePeo).text.toString().trim()
                val workStr = findViewById<TextView>(R.id.workPeo).text.toString().trim()
                if(saleStr.isNotEmpty()) salers!!.add(saleStr.trim())
                if(workStr.isNotEmpty()) workers!!.add(workStr.trim())
                
                findViewById<FrameLayout>(R.id.saleLayout).setOnClickListener(SaleListenerWithGroups(this))
                findViewById<FrameLayout>(R.id.workLayout).setOnClickListener(WorkListenerWithGroups(this))
                // The pickup list is only requested after reception staff load with at least one
                // entry, so pickLayout gets no listener on the empty or error paths.
                val dto = PickPeopleDto(1)
                val requestDto = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
                mPresenter?.queryPickPeople(requestDto)
            }else{
                // A successful but empty result gets different handlers than a failed request.
                findViewById<FrameLayout>(R.id.saleLayout).setOnClickListener(SaleListenerWithoutGroups(this))
                findViewById<FrameLayout>(R.id.workLayout).setOnClickListener(WorkListenerWithoutGroups(this))
            }
        }else{
            findViewById<FrameLayout>(R.id.saleLayout).setOnClickListener(SaleListenerError(this))
            findViewById<FrameLayout>(R.id.workLayout).setOnClickListener(WorkListenerError(this))
        }
    }
    
    override fun queryPickPeople(data: HttpResult<List<EmployeeResultDto> >) {
        if(data.code == 100301){
            if(data.biz != null && data.biz!!.size > 0){
                pickemployees = data.biz
                // Each response replaces the previous pickup grouping rather than merging into it.
                this.pickadvisiors = HashMap<String?, List<String>>()
                val groups = ArrayList<String>()
                for(u in data.biz!!){
                    if(u.groupName != null){
                        groups.add(u.groupName!!)
                    }else{
                        groups.add("未分组")
                    }
                }
                val set = groups.toMutableSet()     //使用toMutableSet()去除重复的组名
                //用来存储name
                for(k in set) {
                    val pickadv = ArrayList<String>()
                    for (u in data.biz!!) {
                        if(u.groupName != null){
                            if(k == u.groupName){
                                pickadv.add(u.name!!)
                            }
                        }else{
                            if(k == "未分组"){
                                pickadv.add(u.name!!)
                            }
                        }
                    }
                    if (pickadv.size > 0) this.pickadvisiors!![k] =
                        pickadv
                }
                // The ordered group set is handed over so the picker can list groups in first-seen
                // order.
                findViewById<FrameLayout>(R.id.pickLayout).setOnClickListener(PickListenerWithGroups(this , set))
            }else{
                findViewById<FrameLayout>(R.id.pickLayout).setOnClickListener(PickListenerEmpty(this))
            }
        }else{
            findViewById<FrameLayout>(R.id.pickLayout).setOnClickListener(PickListenerError(this))
        }
    }
    
    /**
     * 作用:用来初始化VIP套餐
     * @param condition 查询条件
     * @param carId 车辆id
     */
    private fun initVipCombo(condition: Int, carId: Int){
        val dto = VipPackageDto(condition, carId)
        // The presenter receives the DTO as a JSON body with a UTF-8 JSON media type.
        val requestDto = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.getWashVipCombo(requestDto)
    }
    
    /**
     * 作用:用来初始化接待和施工人员
     */
    private fun initAdvisers(){
        // A default BaseRequest is sent; no fields are set here before serializing.
        val request = BaseRequest<String>()
        val params = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryAdvisers(params)
    }
}
