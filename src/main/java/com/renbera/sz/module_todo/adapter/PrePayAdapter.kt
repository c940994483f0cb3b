/*
 * Binds a list of service orders to rows in a RecyclerView, showing each order's type, amount, car
 * and customer line, date and status, and routing taps to a detail screen. Two flags from
 * Preference decide whether the row's change button area is shown and what it does. Visibility is
 * first set from the cancel flag, then some status values override it, so the order of those steps
 * matters. Button taps hand the order to the listener registered through setHandleOrderListener,
 * if any.
 */
package com.renbera.sz.module_todo.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.CancelOrderDialog
import com.renbera.sz.baselibs.view.dialog.DelOrderDialog
import com.renbera.sz.module_todo.R
import com.renbera.sz.module_todo.bean.ServiceOrderResultDto
import com.renbera.sz.module_todo.viewholder.PrePayViewHolder
import org.jetbrains.anko.textColor

class PrePayAdapter(private val context: Activity, private val data: List<ServiceOrderResultDto>) : RecyclerView.Adapter<PrePayViewHolder>() {
    /**
     * Delegated to Preference with a default of true; when true, rows whose status is "24" show
     * the change button relabelled for deleting.
     */
    private var key_DeleteOrderRecord by Preference("key_DeleteOrderRecord", true)
    /**
     * Delegated to Preference with a default of true; when true, the change area starts visible
     * and its button reports the order to the listener.
     */
    private var key_CancelOrder by Preference("key_CancelOrder", true)
    /**
     * Stays null until setHandleOrderListener is called, and button taps are then ignored.
     */
    private var listener: HandleOrderListener? = null
    fun setHandleOrderListener(listener: HandleOrderListener){
        this.listener= listener
    }
    interface HandleOrderListener{
        fun onHandleOrderListener(item: ServiceOrderResultDto)
    }
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrePayViewHolder {
        return PrePayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pre_pay, parent, false))
    }

    override fun onBindViewHolder(holder: PrePayViewHolder, position: Int) {
        // Holders are not recycled, so each bind works on a holder that no other position has
        // used. This matters because the check on the button text later in this method depends on
        // it.
        holder.setIsRecyclable(false)
        val item = data[position]
        if (data[position] != null) {

            if (key_CancelOrder) {
                holder.orderChangeLayout?.visibility = View.VISIBLE
            } else {
                holder.orderChangeLayout?.visibility = View.GONE
            }

            // A billType of 0 and a null billType get the same label. Any other value leaves
            // orderId with the text it already has.
            when (item.billType) {
                0 -> {
                    holder.orderId!!.text = "综合单:${item.no}"
                }
                5 -> {
                    holder.orderId!!.text = "洗车单:${item.no}"
                }
                1 -> {
                    holder.orderId!!.text = "工时快速单:${item.no}"
                }
                null -> {
                    holder.orderId!!.text = "综合单:${item.no}"
                }
            }
            // A non-null total is shown with two decimals, so 12.5 becomes "¥12.50", while null
            // shows the fixed "¥0.0".
            when (item.totalPaid) {
                null -> {
                    holder.orderPrice!!.text = "¥0.0"
                }

                else -> {
                    var format = String.format("%.2f", item.totalPaid)
                    holder.orderPrice!!.text = "¥${format}"
                }

            }

            val stringBuilder = StringBuilder()
            stringBuilder.apply {
                append(if (item.carNo.isNullOrEmpty()) "无车牌信息(" else item.carNo + "(")
                // Names longer than 7 characters are cut to their first 8 and followed by "...",
                // so a 10-character name shows 8 characters plus "...".
                append(if (item.customerName.isNullOrEmpty()) "无姓名/" else if (item.customerName!!.length > 7) item.customerName!!.substring(0, 8) + "..." + "/" else "${item.customerName}/")
                // Only numbers of 11 to 15 characters are shown. When masked, an 11-digit number
                // keeps its first 3 and last 4 digits around "****".
                append(if (!item.customerMobile.isNullOrEmpty() && item.customerMobile!!.length <= 15 && item.customerMobile!!.length >= 11) {
                    // Hide the middle digits unless the order belongs to the current service advisor
                    if (item.isCurrentServiceadvisor == false) {
                        "${item.customerMobile!!.substring(0, 3)}****${item.customerMobile!!.substring(7, item.customerMobile!!.length)})"
                    } else {
                        "${item.customerMobile})"
                    }
                } else "无手机号)")

            }
            holder.orderInfo!!.text = stringBuilder.toString()
            holder.orderDate!!.text = item.startTime
            item?.run {
                if (item.serviceStatusid.isNullOrEmpty()) {
                    holder.orderState!!.text = "未知"
                    holder.orderState!!.textColor = Color.parseColor("#1678FF")
                } else {
                    // The "20" and "25" branches hide the change area even when the cancel flag
                    // made it visible above. Status values not listed here leave the state text
                    // and change area as they were.
                    when (serviceStatusid) {
                        "8" -> {
                            holder.orderState!!.text = "等待报价"
                            holder.orderState!!.textColor = Color.parseColor("#1678FF")
                        }
                        "4" -> {
                            holder.orderState!!.text = "报价"
                            holder.orderState!!.textColor = Color.parseColor("#1678FF")
                        }
                        "5" -> {
                            holder.orderState!!.text = "施工"
                            holder.orderState!!.textColor = Color.parseColor("#1678FF")
                        }
                        "20" -> {
                            holder.orderChangeLayout?.visibility = View.GONE
                            holder.orderState!!.text = "完工"
                            holder.orderState!!.textColor = Color.parseColor("#1678FF")
                        }
                        "25" -> {
                            holder.orderChangeLayout?.visibility = View.GONE
                            // isPayAll is required to be non-null for status "25". It picks
                            // between the fully paid label and the on-account label.
                            if (item.isPayAll!!){
                                holder.orderState!!.text = "收讫"
                                holder.orderState!!.textColor = Color.parseColor("#1678FF")
                            }else{
                                holder.orderState!!.text = "挂账"
                                holder.orderState!!.textColor = Color.parseColor("#1678FF")
                            }
                        }
                        "24" -> {
                            holder.orderState!!.text = "服务取消"
                            holder.orderState!!.textColor = Color.parseColor("#FF8462")
                            if (key_DeleteOrderRecord) {
                                holder.orderChangeLayout?.visibility = View.VISIBLE
                                holder.orderChangeBtn?.text = "删除"
                            } else {
                                holder.orderChangeLayout?.visibility = View.GONE
                            }
                        }

                    }
                }

            }


            // Orders without an id do nothing when tapped. A billType of 5 opens the wash detail
            // screen, and every other type opens the combined order screen.
            holder.orderLayout!!.setOnClickListener {
                val item = data[position]
                item.id?.let {
                    if (item.billType != null && item.billType == 5) {
                        item.id?.let {
                            ARouter.getInstance()
                                .build("/Order/WashDetail")
                                .withInt("washOrderId", it)
                                .withString("isVipInfo", item.isVip)
                                .withBoolean("isAlreadyPay", item.serviceStatusid== "25")
                                .withBoolean("finPay", item.serviceStatusid== "25"&&!item.isPayAll!!)
                                .withString("serviceId", item.serviceStatusid)
                                .navigation()

                        }
                    } else {
                        ARouter.getInstance()
                            .build("/Order/SynthesizeOrder")
                            .withInt("orderId", it)
                            .navigation()
                    }
                }
            }

            // Both this handler and the delete handler below pass the same order to the listener.
            // When both flags are on and the button shows the delete label, the later
            // setOnClickListener replaces this one.
            if (key_CancelOrder) {
                holder.orderChangeBtn?.setOnClickListener {
                    listener?.onHandleOrderListener(data[position])
                    val cancelOrderDialog = CancelOrderDialog(context)
                }
            }
            if (key_DeleteOrderRecord) {
                // This compares against the label set only in the "24" branch above, so the delete
                // handler is attached only to cancelled orders.
                if (holder.orderChangeBtn?.text == "删除") {
                    holder.orderChangeBtn?.setOnClickListener {
                        listener?.onHandleOrderListener(data[position])
                        val delOrderDialog = DelOrderDialog(context)
                    }
                }

            }

        }
    }

}
