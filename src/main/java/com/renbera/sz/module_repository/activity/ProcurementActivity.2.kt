package com.renbera.sz.module_repository.activity

import android.view.View
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.view.dialog.WarningDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.ProcurementAdapter
import com.renbera.sz.module_repository.mvp.contract.ProcurementContact
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_procurement.*
import okhttp3.FormBody
import okhttp3.MediaType
import org.greenrobot.eventbus.EventBus

/**
 * Shows one procurement entry and switches its views between editable and read-only states
 * according to serviceId.
 */
class ProcurementActivity : BaseMvpActivity<ProcurementContact.View, ProcurementContact.Presenter>(),
    ProcurementContact.View, View.OnClickListener {
    internal var adapter: ProcurementAdapter? = null
    internal var isUpdatePartsPrice = false
    private var isWarehouseAudit = false
    private var outOrderId: Int? = null
    private var purchaseEntryId = 0
    internal var serviceId = ""
    internal var thisArrears = BigDecimal.ZERO
    private var eventCode = "ConfirmProcurement"
    internal var doStatus = 0

    private fun setProcurementState() {
        // An empty serviceId, or any code other than "0" to "4", leaves every view and doStatus
        // unchanged.
        if (serviceId.isNotEmpty()) {
            // Leaves price-edit mode in the adapter before applying the new state; only state "1"
            // turns it back on, and only when isUpdatePartsPrice is set.
            if (adapter?.isUpdatePartsPrice == true) {
                adapter?.isUpdatePartsPrice = false
                adapter?.notifyDataSetChanged()
            }
            when (serviceId) {
                "0" -> {
                    doStatus = -1
                    layout_InStorage.visibility = View.VISIBLE
                    // The void button needs a nonzero purchaseEntryId and no warehouse audit;
                    // state "4" shows it with no such checks.
                    btnInvalid.visibility = if (purchaseEntryId != 0 && !isWarehouseAudit) View.VISIBLE else View.GONE
                    image_checked.visibility = View.GONE
                    image_has_eased.visibility = View.GONE
                    image_cancellation.visibility = View.GONE
                    layout_Revocation.visibility = View.GONE
                    btnReverseAudit.visibility = View.GONE
                    repoMenu.visibility = View.VISIBLE
                    btnAudit.visibility = View.GONE
                    enableView()
                }
                "1" -> {
                    doStatus = 7
                    layout_InStorage.visibility = View.GONE
                    btnInvalid.visibility = View.GONE
                    image_checked.visibility = View.GONE
                    image_has_eased.visibility = View.GONE
                    image_cancellation.visibility = View.GONE
                    layout_Revocation.visibility = View.VISIBLE
                    btnAudit.visibility = View.VISIBLE
                    btnReverseAudit.visibility = View.GONE
                    repoMenu.visibility = View.GONE
                    if (isUpdatePartsPrice) {
                        adapter?.isUpdatePartsPrice = true
                        adapter?.notifyDataSetChanged()
                    }
                    forbidView()
                }
                "2" -> {
                    doStatus = 7
                    layout_InStorage.visibility = View.GONE
                    btnInvalid.visibility = View.GONE
                    image_checked.visibility = if (isWarehouseAudit) View.VISIBLE else View.GONE
                    image_has_eased.visibility = View.VISIBLE
                    // Only a positive thisArrears shows procurement_has_eased; zero or a negative
                    // amount shows procurement_paid.
                    image_has_eased.setImageResource(if (thisArrears > BigDecimal.ZERO) R.drawable.procurement_has_eased else R.drawable.procurement_paid)
                    image_cancellation.visibility = View.GONE
                    layout_Revocation.visibility = if (isWarehouseAudit) View.GONE else View.VISIBLE
                    btnAudit.visibility = if (layout_Revocation.visibility == View.VISIBLE && isWarehouseAudit) View.VISIBLE else View.GONE
                    btnReverseAudit.visibility = if (!isWarehouseAudit) View.GONE else View.VISIBLE
                    repoMenu.visibility = View.GONE
                    forbidView()
                }
                "3" -> {
                    doStatus = 7
                    layout_InStorage.visibility = View.GONE
                    btnInvalid.visibility = View.GONE
                    image_checked.visibility = View.GONE
                    image_has_eased.visibility = View.GONE
                    image_cancellation.visibility = View.VISIBLE
                    layout_Revocation.visibility = View.GONE
                    repoMenu.visibility = View.GONE
                    btnAudit.visibility = View.GONE
                    forbidView()
                }
                "4" -> {
                    doStatus = -1
                    layout_InStorage.visibility = View.VISIBLE
                    btnInvalid.visibility = View.VISIBLE
                    image_checked.visibility = View.GONE
                    image_has_eased.visibility = View.GONE
                    image_cancellation.visibility = View.GONE
                    layout_Revocation.visibility = View.GONE
                    btnReverseAudit.visibility = View.GONE
                    repoMenu.visibility = View.VISIBLE
                    btnAudit.visibility = View.GONE
                    enableView()
                }

            }

        }
    }

    /**
     * Shows the tips on all five header rows.
     */
    private fun initHeadInfo() {
        header_supply.showTips()
        header_storage_warehouse.showTips()
        header_warehouse_people.showTips()
        header_storage_time.showTips()
        header_documents_time.showTips()
    }

    private fun initPayWays() {
        // Sends a default BaseRequest as a JSON body, so every field comes from its defaults.
        val paWays = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(BaseRequest())
        )
        mPresenter?.queryPayWays(paWays)
    }

    private fun initInoutPayWays() {
        val inoutPayWays = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(BaseRequest())
        )
        mPresenter?.queryInoutPayWays(inoutPayWays)
    }

    /**
     * Position 1 checks checkBox_add_value and position 2 checks checkBox_ordinary; any other
     * position leaves all three backgrounds as they were.
     */
    fun setCheckBoxState(position: Int) {
        when (position) {
            0 -> {
                checkBox_false.setBackgroundResource(R.drawable.checked_bg)
                checkBox_ordinary.setBackgroundResource(R.drawable.unchecked_bg)
                checkBox_add_value.setBackgroundResource(R.drawable.unchecked_bg)
            }
            1 -> {
                checkBox_false.setBackgroundResource(R.drawable.unchecked_bg)
                checkBox_ordinary.setBackgroundResource(R.drawable.unchecked_bg)
                checkBox_add_value.setBackgroundResource(R.drawable.checked_bg)
            }
            2 -> {
                checkBox_false.setBackgroundResource(R.drawable.unchecked_bg)
                checkBox_ordinary.setBackgroundResource(R.drawable.checked_bg)
                checkBox_add_value.setBackgroundResource(R.drawable.unchecked_bg)
            }
        }
    }

    private fun isFromServiceOut() {
        // Posts unless outOrderId is exactly 0, so a null id also posts "UpdateServiceOut".
        if (outOrderId == null || outOrderId != 0) EventBus.getDefault().post(
            MessageEvent(
                "UpdateServiceOut"
            )
        )
    }

    override fun onBackPressed() {
        // A positive purchaseEntryId is treated as an existing entry being edited, anything else
        // as a new one.
        if (purchaseEntryId > 0) {
            if (isProcurementEdit()) {
                WarningDialog(
                    this,
                    "编辑的入库单尚未保存,是否退出?",
                    "是", "否", eventCode
                )
            } else {
                // Only leaving an existing entry notifies the service-out screen; leaving a new
                // one finishes without posting.
                isFromServiceOut()
                finish()
            }
        } else {
            if (isProcurementNew()) {
                WarningDialog(
                    this,
                    "新建的入库单尚未保存,是否退出?",
                    "是", "否", eventCode
                )
            } else {
                finish()
            }
        }
    }

}
