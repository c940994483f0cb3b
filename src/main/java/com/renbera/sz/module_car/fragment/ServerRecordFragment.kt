/*
 * Shows a car's service records in a list and lets the user delete or cancel one of them. The list
 * adapter reports which record was tapped, and the fragment keeps it in handleOrder. A later
 * "DeleteOrderRecord" or "CancelOrderRecord" message event then turns that record's id into a JSON
 * request for the presenter. The presenter answers through deleteServiceOrder or
 * cancelServiceOrder, and on success refreshUI reopens the car main screen for the same plate, car
 * and customer. If no record was tapped first, an event sends nothing.
 */
package com.renbera.sz.module_car.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.global.Global
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.adapter.ServerRecordAdapter
import com.renbera.sz.module_car.bean.DeleteRecordDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ModifyServiceRecordStatusDto
import com.renbera.sz.module_car.bean.ServiceRecord
import com.renbera.sz.module_car.mvp.contract.ServerRecordFragContract
import com.renbera.sz.module_car.mvp.presenter.ServerRecordFragPresenter
import kotlinx.android.synthetic.main.fragment_server_record.view.*
import okhttp3.FormBody
import okhttp3.MediaType

class ServerRecordFragment(
    private val data: List<ServiceRecord>?,
    private val isVip: String?,
    private val plateNumber: String,
    private val carId: Int,
    private val customerId: Int
) : BaseMvpFragment<ServerRecordFragContract.View, ServerRecordFragContract.Presenter>(),
    ServerRecordFragContract.View {

    /**
     * No-argument form with null records, so lazyLoad goes straight to the noData view.
     */
    constructor() : this(null, null, "", 0, 0)

    private var adapter: ServerRecordAdapter? = null
    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    private var handleOrder: ServiceRecord? = null // 点击的是哪一个单子

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_server_record
    }

    override fun createPresenter(): ServerRecordFragContract.Presenter {
        return ServerRecordFragPresenter()
    }

    /**
     * Builds the list only when there is at least one record, and a null or empty list shows
     * noData instead. isVip is forced non-null here, so a non-empty list also needs a non-null
     * isVip or this throws.
     */
    override fun lazyLoad() {
        if (data != null && data.size > 0) {
            requireView().noData.visibility = View.GONE
            requireView().serverRecordRecycler.visibility = View.VISIBLE
            adapter = ServerRecordAdapter(context!!, data, isVip!!)
            requireView().serverRecordRecycler.layoutManager = LinearLayoutManager(context!!)
            requireView().serverRecordRecycler.adapter = adapter
            // The tapped record is only stored here. The request itself waits for a message event
            // handled in onMessageEvent, so a tap must come before the event.
            adapter?.setHandleOrderListener(object : ServerRecordAdapter.HandleOrderListener {
                override fun onHandleOrderListener(item: ServiceRecord) {
                    handleOrder = item
                }

            })
        } else {
            requireView().noData.visibility = View.VISIBLE
            requireView().serverRecordRecycler.visibility = View.GONE
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Both branches check handleOrder first, so an event that arrives before any record was
        // tapped is ignored and no request is made.
        if (event.message == "DeleteOrderRecord") {
            if (handleOrder != null) {
                val dto = DeleteRecordDto(handleOrder!!.id)
                val requestBody = FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(dto)
                )
                mPresenter?.deleteServiceOrder(requestBody)
            }
        } else if (event.message == "CancelOrderRecord") {
            if (handleOrder != null) {
                // The cancel request carries the record id, the status value 24 and the shared
                // cancel message from Global, serialized by Gson into the JSON body.
                val dto =
                    ModifyServiceRecordStatusDto(handleOrder!!.id, 24, Global.CANCEL_ORDER_MSG)
                val requestBody = FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(dto)
                )
                mPresenter?.cancelServiceOrder(requestBody)
            }
        }
    }

    override fun cancelServiceOrder(data: HttpResult<Any>) {
        // On failure the server's msg is shown when present, otherwise a fixed retry prompt; only
        // success triggers refreshUI.
        if (data.code == HttpStatus.Success) {
            showMsg("取消成功")
            refreshUI()
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("取消失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }

    /**
     * Reloads by navigating to the "/Car/main" route with the plate number, car id and customer id
     * given to this fragment. It then finishes the hosting activity so the stale screen does not
     * stay in the back stack.
     */
    private fun refreshUI() {
        ARouter.getInstance().build("/Car/main").withString("plateNumber", plateNumber)
            .withInt("carId", carId).withInt("customerId", customerId)
            .navigation()
        activity?.finish()
    }

    /**
     * Handles the delete result the same way cancelServiceOrder does: success shows a message and
     * refreshes, and failure shows the server msg or a default prompt.
     */
    override fun deleteServiceOrder(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success) {
            showMsg("删除成功")
            refreshUI()
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("删除失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
    }

}
