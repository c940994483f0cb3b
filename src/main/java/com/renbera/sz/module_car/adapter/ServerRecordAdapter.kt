/*
 * Binds a list of ServiceRecord items into RecyclerView rows that show plate number, order number,
 * price, service name, start time and a colored status label. Three Preference-backed flags decide
 * three things: whether a row click opens a detail screen or shows a no-permission toast, whether
 * the change button appears, and whether it acts as cancel or delete. The row click routes through
 * ARouter to a screen chosen by billType. The change button passes the row's record to the
 * registered HandleOrderListener and then constructs a cancel or delete dialog.
 */
package com.renbera.sz.module_car.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.CancelOrderDialog
import com.renbera.sz.baselibs.view.dialog.DelOrderDialog
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.ServiceRecord
import com.renbera.sz.module_car.viewholder.ServerRecordViewHolder
import org.jetbrains.anko.textColor

/**
 * isVip is not used for display; it is forwarded as "isVipInfo" only when opening a wash order
 * detail.
 */
class ServerRecordAdapter(private val context: Context, val data:List<ServiceRecord>, private val isVip:String)
    : RecyclerView.Adapter<ServerRecordViewHolder>() {
    /**
     * Preference-delegated flag with default true; when false, every row click shows a toast
     * instead of navigating.
     */
    var Key_VisitOrderDetail by Preference("Key_VisitOrderDetail", true)
    /**
     * When true, status 24 rows get a delete button whose handler replaces the cancel handler.
     */
    private var key_DeleteOrderRecord by Preference("key_DeleteOrderRecord", true)
    /**
     * Controls the initial visibility of the change layout and whether the cancel click handler is
     * attached.
     */
    private var key_CancelOrder by Preference("key_CancelOrder", true)

    /**
     * Nullable and called with a safe call, so a click before registration still builds the dialog
     * but notifies no one.
     */
    var listener: HandleOrderListener? = null

    interface HandleOrderListener {
        fun onHandleOrderListener(item: ServiceRecord)
    }

    fun setHandleOrderListener(listener: HandleOrderListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerRecordViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_server_record, parent, false)
        return ServerRecordViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ServerRecordViewHolder, position: Int) {
        // Rows are never reused because several views here are only ever switched to VISIBLE and
        // never reset. A recycled holder would otherwise keep the last-row marker or the
        // cancel-reason line from another record.
        holder.setIsRecyclable(false)
        // Only the final position shows lastOne; other rows keep the layout's default visibility.
        if(itemCount - 1 == position)
            holder.lastOne?.visibility = View.VISIBLE
        data[position]?.let {
            // A null isPayAll is defaulted to true on the shared record itself, so the later !!
            // reads in the status 25 branch and the wash finPay check cannot throw.
            if(data[position].isPayAll == null)
                data[position].isPayAll = true
            // This is only a default; statuses 20, 24 and 25 override the visibility set here.
            if(key_CancelOrder)
                holder.orderChangeLayout?.visibility = View.VISIBLE
            else
                holder.orderChangeLayout?.visibility = View.GONE
            holder.plateNumber!!.text = this.data[position].carNo
            // A missing billType is handled exactly like types 0, 2, 3 and 4, as a comprehensive
            // order.
            if(data[position].billType == null) {
                holder.orderId!!.text = "综合服务单:${data[position].no}"
                holder.recordLayout!!.setOnClickListener {
                    if (Key_VisitOrderDetail)
                        ARouter.getInstance().build("/Order/SynthesizeOrder")
                            .withInt("orderId", data[position].id!!)
                            .navigation()
                    else
                        KwToast(context, "当前用户没有查看工单详情的权限").show()
                }
            } else {
                // billType values outside 0 to 5 leave the order number text and the row click
                // listener unset.
                when(data[position].billType) {
                    0, 2, 3, 4 -> {
                        holder.orderId!!.text = "综合服务单:${data[position].no}"
                        holder.recordLayout!!.setOnClickListener {
                            if (Key_VisitOrderDetail)
                                ARouter.getInstance().build("/Order/SynthesizeOrder")
                                    .withInt("orderId", data[position].id!!)
                                    .navigation()
                            else
                                KwToast(context, "当前用户没有查看工单详情的权限").show()
                        }
                    }
                    1 -> {
                        holder.orderId!!.text = "工时快速单:${data[position].no}"
                        holder.recordLayout!!.setOnClickListener {
                            if (Key_VisitOrderDetail)
                                ARouter.getInstance().build("/Order/SynthesizeRapidOrder")
                                    .withInt("orderId", data[position].id!!)
                                    .navigation()
                            else
                                KwToast(context, "当前用户没有查看工单详情的权限").show()
                        }
                    }
                    5 -> {
                        holder.orderId!!.text = "洗车单:${data[position].no}"
                        holder.recordLayout!!.setOnClickListener {
                            // A wash order with a null id ignores the click entirely, with no
                            // toast.
                            if(data[position].id != null)
                                if (Key_VisitOrderDetail)
                                    // finPay is true only when the status is 25 and the bill is
                                    // not fully paid. For example, status 25 with isPayAll false
                                    // gives finPay true, while status 20 gives false.
                                    ARouter.getInstance().build("/Order/WashDetail")
                                            .withInt("washOrderId", data[position].id!!)
                                            .withString("isVipInfo", isVip)
                                            .withBoolean("finPay", data[position].serviceStatusId.toString() == "25" && !data[position].isPayAll!!)
                                            .navigation()
                                else
                                    KwToast(context, "当前用户没有查看工单详情的权限").show()
                        }
                    }
                }
            }
            // A null or empty price shows ¥0.00; any other value is shown as the raw string after
            // the ¥ sign, with no number formatting.
            if (data[position].totalPrice.isNullOrEmpty())
                holder.price!!.text = "¥0.00"
            else
                holder.price!!.text = "¥" + data[position].totalPrice
            holder.content!!.text = data[position].serviceName
            holder.date!!.text = data[position].startTime
            // Orange (#FF8462) marks unconfirmed, cancelled or waiting states, and blue (#1678FF)
            // marks progressing or finished ones. Codes not listed here, such as 6 or 7, keep the
            // label from the inflated layout.
            when(data[position].serviceStatusId) {
                null -> {
                    holder.state!!.text = "未知状态"
                    holder.state!!.textColor = Color.parseColor("#FF8462")
                }
                0 -> {
                    holder.state!!.text = "未知"
                    holder.state!!.textColor = Color.parseColor("#FF8462")
                }
                1 -> {
                    holder.state!!.text = "未确认"
                    holder.state!!.textColor = Color.parseColor("#FF8462")
                }
                2 -> {
                    holder.state!!.text = "已确认"
                    holder.state!!.textColor = Color.parseColor("#1678FF")
                }
                3 -> {
                    holder.state!!.text = "已取消"
                    holder.state!!.textColor = Color.parseColor("#FF8462")
                }
                4 -> {
                    holder.state!!.text = "报价"
                    holder.state!!.textColor = Color.parseColor("#1678FF")
                }
                5 -> {
                    holder.state!!.text = "施工"
                    holder.state!!.textColor = Color.parseColor("#1678FF")
                }
                8 -> {
                    holder.state!!.text = "等待报价"
                    holder.state!!.textColor = Color.parseColor("#FF8462")
                }
                20 -> {
                    holder.state!!.text = "完工"
                    holder.state!!.textColor = Color.parseColor("#1678FF")
                    // A finished order hides the change button even when the cancel flag is on.
                    holder.orderChangeLayout?.visibility = View.GONE
                }
                24 -> {
                    holder.state!!.text = "服务取消"
                    holder.state!!.textColor = Color.parseColor("#FF8462")
                    // Without delete permission a cancelled order shows no button. With it, the
                    // button is relabeled, and the reason line appears only for a non-empty
                    // revokeReason.
                    if(key_DeleteOrderRecord) {
                        holder.orderChangeLayout?.visibility = View.VISIBLE
                        holder.orderChangeBtn?.text = "删除"
                        if(!data[position].revokeReason.isNullOrEmpty()) {
                            holder.orderChangeTxt?.visibility = View.VISIBLE
                            holder.orderChangeTxt?.text = "取消原因:${data[position].revokeReason}"
                        }
                    } else
                        holder.orderChangeLayout?.visibility = View.GONE
                }
                25 -> {
                    holder.orderChangeLayout?.visibility = View.GONE
                    // isPayAll cannot be null here because it was defaulted above; true shows
                    // fully received, false shows charged to account.
                    if(data[position].isPayAll!!) {
                        holder.state!!.text = "收讫"
                        holder.state!!.textColor = Color.parseColor("#1678FF")
                    } else {
                        holder.state!!.text = "挂账"
                        holder.state!!.textColor = Color.parseColor("#1678FF")
                    }
                }
            }
            if(key_CancelOrder) {
                // The listener receives the record before the dialog is constructed, so the caller
                // knows which order the dialog concerns.
                holder.orderChangeBtn?.setOnClickListener {
                    listener?.onHandleOrderListener(data[position])
                    CancelOrderDialog(context)
                }
            }
            // The button text set in the status 24 branch selects this path, and this handler
            // overwrites the cancel handler attached just above.
            if (key_DeleteOrderRecord && (holder.orderChangeBtn?.text == "删除")) {
                holder.orderChangeBtn?.setOnClickListener {
                    listener?.onHandleOrderListener(data[position])
                    DelOrderDialog(context)
                }
            }
        }
    }
}
