package com.renbera.sz.module_order.wash.activity

import android.widget.EditText
import android.widget.TextView
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CreateWashCarOrderDto
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ProjectList
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.bean.WashCarOrderSingleResultDto
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract

class WashDetailActivity : BaseMvpActivity<WashDetailContract.View, WashDetailContract.Presenter>(), WashDetailContract.View {

    /**
     * 车id
     */
    private var carId: Int = 0

    /**
     * 车主id
     */
    var customerId: Int = 0

    /**
     * 洗车项目id 或 套餐包id
     */
    private var projectId: Int = 0
    private var comboId: Int = 0

    /**
     * When set, washParam is compared instead of initWashDetail.
     */
    private var washParam: CreateWashCarOrderDto? = null

    private var initWashDetail: WashCarOrderSingleResultDto? = null

    /**
     * 洗车的列表数据
     */
    private var washProjects: MutableList<LabouPrprojectResultDto>? = ArrayList()

    /**
     * 全部项目列表数据
     */
    private var globalProjects: MutableList<LabouPrprojectResultDto>? = ArrayList()

    /**
     * 套餐列表数据
     */
    private var washCombos: MutableList<VipPackageResultDto>? = ArrayList()

    /**
     * These hold display texts, which are mapped to ids through getAdviserId only when comparing.
     */
    private var salers: MutableList<String>? = ArrayList()
    private var workers: MutableList<String>? = ArrayList()

    /**
     * 当前页面信息和之前的订单信息进行比较，有改动时返回 true
     */
    fun ifModified(): Boolean {
        // 1. 构建projects
        val projects = ArrayList<ProjectList>()
        // 洗车项目
        if (washProjects != null) {
            if (washProjects!!.size > 0) {
                washProjects!!.forEach {
                    // Wash projects get id 0. A null price throws NullPointerException.
                    projects.add(ProjectList(0, it.name, it.price!!, it.newPrice, it.discount, it.id))
                }
            }
        }
        // 套餐
        if (washCombos != null) {
            if (washCombos!!.size > 0) {
                washCombos!!.forEach { combo ->
                    globalProjects!!.forEach {
                        if (combo.selectId == it.id) {
                            projects.add(ProjectList(combo.id, it.name, it.price!!, it.newPrice, it.discount, combo.labourProjectId))
                        }
                    }
                }
            }
        }
        // Entries with a null newPrice are skipped. For example, 30.0, null and 20.0 give 50.0,
        // which is then compared exactly with the stored Double.
        var totalPrice = 0.0
        if (projects.size > 0) {
            projects.forEach {
                if (it.newPrice != null) {
                    totalPrice += it.newPrice!!
                }
            }
        }

        // 2. 当前选中数据与原数据比较
        if (washParam == null) {
            initWashDetail?.let {
                var flag = false
                // The owner label is split on spaces and the parts are used as name and mobile. If
                // the label has no space, str[1] throws IndexOutOfBoundsException.
                val str = findViewById<TextView>(R.id.carOwner).text.toString().split(" ")
                // An empty mobile, or one shorter than 11 or longer than 15 characters, compares
                // as "无手机号". For example, a 10-digit number compares as that text.
                val mobile = if (it.mobile.isNullOrEmpty()) "无手机号" else if ((it.mobile?.length ?: 0) > 15 || (it.mobile?.length
                        ?: 0) < 11) "无手机号" else it.mobile
                if (it.employeeId != null) {
                    var employeeId = it.employeeId
                    var adviserPersonTxt = findViewById<TextView>(R.id.pickPeo).text.toString()
                    val adviserId = getAdviserId(adviserPersonTxt.trim())
                    // This assignment replaces flag instead of only setting it to true, so it must
                    // remain the first check in this branch.
                    flag = !(employeeId != null && employeeId.equals(adviserId))
                }
                if (it.carNo != findViewById<TextView>(R.id.carPlate).text.toString().trim()) {
                    flag = true
                }
                if (it.carId != null) {
                    if (it.carId != carId) {
                        flag = true
                    }
                } else {
                    flag = true
                }
                if (it.customerId != null) {
                    if (it.customerId != customerId) {
                        flag = true
                    }
                } else {
                    flag = true
                }
                if (it.customerName != str[0]) {
                    flag = true
                }
                if (mobile != str[1]) {
                    flag = true
                }
                if (it.startTime != findViewById<TextView>(R.id.startOrder).text.toString().trim()) {
                    flag = true
                }
                if (it.remark != findViewById<EditText>(R.id.remark).text.toString().trim()) {
                    flag = true
                }
                // 3. 对比销售顾问
                if (it.saleEmployeeId != null && it.saleEmployeeId!!.isNotEmpty()) {
                    // 原销售顾问员工id
                    val saleEmployeeId = it.saleEmployeeId!!
                    // 现在的销售顾问
                    val currentSidId = arrayListOf<Int>()
                    if (salers != null && salers!!.size > 0) {
                        salers!!.forEach {
                            // Each saler's display text is turned into an id through getAdviserId
                            // before the lists are compared.
                            currentSidId.add(getAdviserId(it))
                        }
                    }
                    // The comparison runs even when no salers are chosen, with an empty current
                    // list.
                    if (!compareTwoList(currentSidId, saleEmployeeId)) {
                        flag = true
                    }
                } else {
                    // If there was no original sales adviser, choosing any saler counts as a
                    // change.
                    if (salers != null && salers!!.size > 0) {
                        flag = true
                    }
                }
                // 4. 对比技师
                if (it.workEmployeeId != null && it.workEmployeeId!!.isNotEmpty()) {
                    //原技师id
                    val workEmployeeId = it.workEmployeeId!!
                    // 现在的技师
                    val currentSidId = arrayListOf<Int>()
                    if (workers != null && workers!!.size > 0) {
                        workers!!.forEach {
                            currentSidId.add(getAdviserId(it))
                        }
                    }
                    if (!compareTwoList(currentSidId, workEmployeeId)) {
                        flag = true
                    }
                } else {
                    if (workers != null && workers!!.size > 0) {
                        flag = true
                    }
                }
                if (it.totalPrice != totalPrice) {
                    flag = true
                }
                // A comboId or projectId of 0 means nothing of that kind is selected. If both are
                // 0, the selection is not compared.
                if (comboId != 0 && projectId == 0) {
                    if (washCombos == null || washCombos!!.size <= 0) {
                        flag = true
                    } else {
                        // 判断套餐id
                        if (comboId != projects[0].id) {
                            flag = true
                        }
                    }
                } else if (comboId != 0 && projectId != 0) {
                    if (washCombos == null || washCombos!!.size <= 0) {
                        flag = true
                    } else {
                        // 判断套餐id
                        if (comboId != projects[0].id) {
                            flag = true
                        }
                    }
                } else if (comboId == 0 && projectId != 0) {
                    if (projects.size > 0) {
                        // Only the first project's labourProjectId is compared.
                        if (projectId != projects[0].labourProjectId) {
                            flag = true
                        }
                    } else {
                        flag = true
                    }
                }
                // Once any check sets flag to true, no later check clears it.
                return flag
            } ?: return false
        } else {
            // This branch compares against washParam. It does not check plate, owner name or
            // mobile.
            var flag = false
            var employeeId = washParam?.employeeId
            var adviserPersonTxt = findViewById<TextView>(R.id.pickPeo).text.toString()
            val adviserId = getAdviserId(adviserPersonTxt.trim())
            // A null employeeId always counts as a change.
            if (employeeId != null && employeeId.equals(adviserId)) {
                // 本来就是这人
            } else {
                flag = true
            }
            // A null carId or customerId in washParam always counts as a change.
            if (washParam?.carId != null) {
                if (washParam?.carId != carId) {
                    flag = true
                }
            } else {
                flag = true
            }
            if (washParam?.customerId != null) {
                if (washParam?.customerId != customerId) {
                    flag = true
                }
            } else {
                flag = true
            }
            if (washParam?.startTime != findViewById<TextView>(R.id.startOrder).text.toString().trim()) {
                flag = true
            }
            if (washParam?.remark != findViewById<EditText>(R.id.remark).text.toString().trim()) {
                flag = true
            }
            // 3. 对比销售顾问
            if (washParam!!.saleEmployeeId != null && washParam!!.saleEmployeeId!!.isNotEmpty()) {
                // 原销售顾问员工id
                val saleEmployeeId = washParam!!.saleEmployeeId!!
                // 现在的销售顾问
                val currentSidId = arrayListOf<Int>()
                if (salers != null && salers!!.size > 0) {
                    salers!!.forEach {
                        currentSidId.add(getAdviserId(it))
                    }
                }
                if (!compareTwoList(currentSidId, saleEmployeeId)) {
                    flag = true
                }
            } else {
                if (salers != null && salers!!.size > 0) {
                    flag = true
                }
            }
            // 4. 对比技师
            if (washParam!!.workEmployeeId != null && washParam!!.workEmployeeId!!.isNotEmpty()) {
                //原技师id
                val workEmployeeId = washParam!!.workEmployeeId!!
                // 现在的技师
                val currentSidId = arrayListOf<Int>()
                if (workers != null && workers!!.size > 0) {
                    workers!!.forEach {
                        currentSidId.add(getAdviserId(it))
                    }
                }
                if (!compareTwoList(currentSidId, workEmployeeId)) {
                    flag = true
                }
            } else {
                if (workers != null && workers!!.size > 0) {
                    flag = true
                }
            }
            if (washParam?.totalPrice != totalPrice) {
                flag = true
            }
            // 对比洗车项目
            if (washParam?.washCarProjects != null) {
                if (washParam?.washCarProjects!!.size > 0) {
                    // Only the first entries are compared. If projects is empty while
                    // washCarProjects has items, projects.get(0) throws.
                    if ((washParam?.washCarProjects!!.get(0).discount != projects.get(0).discount)) {
                        flag = true
                    }
                    if ((washParam?.washCarProjects!!.get(0).name != projects.get(0).name)) {
                        flag = true
                    }
                    if ((washParam?.washCarProjects!!.get(0).price != projects.get(0).price)) {
                        flag = true
                    }
                    if ((washParam?.washCarProjects!!.get(0).newPrice != projects.get(0).newPrice)) {
                        flag = true
                    }
                    if ((washParam?.washCarProjects!!.get(0).labourProjectId != projects.get(0).labourProjectId)) {
                        flag = true
                    }
                }
            }
            return flag
        }
    }

}
