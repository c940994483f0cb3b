package com.renbera.sz.module_order.wash.activity

import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.view.dialog.UndoOrderDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CustomerNoSettlementDto
import com.renbera.sz.module_order.bean.CustomerNoSettlementResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract
import okhttp3.FormBody
import okhttp3.MediaType

class WashDetailActivity : BaseMvpActivity<WashDetailContract.View, WashDetailContract.Presenter>(), WashDetailContract.View {

    private var employees: List<EmployeeResultDto>? = null
    private var salers: MutableList<String>? = null
    private var saleIds: List<Int>? = null
    private var workers: MutableList<String>? = null
    private var workIds: List<Int>? = null

    private fun setPick(pickId: Int) {
        val pickPeo = StringBuffer()
        // employees must be loaded before this runs, or the !! throws.
        employees!!
                .filter { it.id == pickId }
                .forEach {
                    pickPeo.append("${it.name}、")
                }

        // Drop the trailing separator before showing the names
        if (pickPeo.isNotEmpty()) {
            findViewById<TextView>(R.id.pickPeo).text = pickPeo.substring(0, pickPeo.toString().length - 1)
        }
    }

    /**
     * Clears salers first so it lists only names for these ids; if no id matches, the TextView
     * keeps its previous text.
     */
    private fun setSale(saleIds: List<Int>) {
        if (null == salers) {
            salers = ArrayList()
        } else if (salers!!.size > 0) {
            salers!!.clear()
        }

        val salePeo = StringBuffer()
        saleIds.iterator().forEach { id: Int ->
            employees!!
                    .filter { id == it.id }
                    .forEach {
                        // A matching employee with a null name throws here.
                        salers!!.add(it.name!!)
                        salePeo.append("${it.name}、")
                    }
        }
        if (salePeo.isNotEmpty()) {
            // Two matches give "A、B、", shown as "A、B".
            findViewById<TextView>(R.id.salePeo).text = salePeo.substring(0, salePeo.toString().length - 1)
        }
    }

    /**
     * Like setSale: workers holds only names for these ids, and the TextView is left unchanged
     * when none match.
     */
    private fun setWork(workIds: List<Int>) {
        if (null == workers) {
            workers = ArrayList()
        } else if (workers!!.size > 0) {
            workers!!.clear()
        }

        val workPeo = StringBuffer()
        workIds.iterator().forEach { id: Int ->
            employees!!
                    .filter { id == it.id }
                    .forEach {
                        workers!!.add(it.name!!)
                        workPeo.append("${it.name}、")
                    }
        }
        if (workPeo.isNotEmpty()) {
            findViewById<TextView>(R.id.workPeo).text = workPeo.substring(0, workPeo.toString().length - 1)
        }
    }

    override fun queryUndoOrder(data: HttpResult<CustomerNoSettlementResultDto>) {
        // Warn when the vehicle still has unsettled service records
        if (data.code == 100301 && data.biz?.isNoSettlement == true) UndoOrderDialog(this, "该车辆有未结算的服务记录！", "继续开单", "查看记录")
    }

    private fun queryUndoOrder(carNo: String) {
        val dto = CustomerNoSettlementDto(carNo, 1)
        // The dto is sent as a JSON body; its second argument is always 1 here.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.queryUndoOrder(body)
    }

}
