/*
 * A RecyclerView adapter that shows each service order as a row. A row holds a car and customer
 * line, the order number, the start time, a summed amount, the service content, a coloured status
 * label, a type badge and one action button. Three permission flags, read through Preference
 * delegates, decide whether the action button is shown, whether it reads as cancel or delete, and
 * whether tapping the row opens a detail screen. The billType picks the ARouter path for that
 * screen. Button taps go to the listener passed to setHandleOrderListener, and null entries in the
 * list are not bound.
 */
package com.renbera.sz.module_order.common.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.baselibs.view.dialog.CancelOrderDialog
import com.renbera.sz.baselibs.view.dialog.DelOrderDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.ServiceOrderResultDto
import com.renbera.sz.module_order.common.viewholder.UndoOrdersViewHolder

import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.textColor

/**
 * The adapter keeps the list it was given. Click lambdas index it with the position captured at
 * bind time, so the item is read again when the tap happens.
 */
class UndoOrdersAdapter(val context: Context, val data: List<ServiceOrderResultDto?>) : RecyclerView.Adapter<UndoOrdersViewHolder>() {
    /**
     * This stays null until setHandleOrderListener is called. Every call through it uses a safe
     * call, so taps made before a listener is registered reach no caller.
     */
    private var listener: HandleOrderListener? = null

    //查询详情权限
    private var Key_VisitOrderDetail by Preference("Key_VisitOrderDetail", true)
    //删除工单记录
    private var key_DeleteOrderRecord by Preference("key_DeleteOrderRecord", true)
    //取消工单
    private var key_CancelOrder by Preference("key_CancelOrder", true)

    /**
     * A later call replaces the earlier listener, so only one receiver exists at a time.
     */
    fun setHandleOrderListener(listener: HandleOrderListener) {
        this.listener = listener
    }

    /**
     * The row is inflated against the parent with attachToRoot false, so the RecyclerView attaches
     * it itself and the layout params come from the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UndoOrdersViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_undo_orders, parent, false)
        return UndoOrdersViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Holders are recycled, so the button label and visibility are reset here first. The status
     * branch below may then override them for status "24".
     */
    override fun onBindViewHolder(holder: UndoOrdersViewHolder, position: Int) {
        if (data[position] != null) {
            // Cancel label by default; the "24" branch below turns it to "删除".
            holder.orderChangeBtn?.text = "作废"
            if (key_CancelOrder) {
                holder.orderChangeLayout?.visibility = View.VISIBLE
            } else {
                holder.orderChangeLayout?.visibility = View.GONE
            }

            // A null or empty name becomes "/". A name longer than 7 characters keeps its first 6
            // and ends in ".../", so "ABCDEFGH" gives "ABCDEF.../", while a 7-character name is
            // kept whole.
            var name = ""
            if (data[position]!!.customerName == null || TextUtils.isEmpty(data[position]!!.customerName)) {
                name = "/"
            } else {
                name = if (data[position]!!.customerName!!.length > 7) {
                    data[position]!!.customerName!!.substring(0, 6) + ".../"
                } else {
                    data[position]!!.customerName + "/"
                }
            }
            var phone = ""
            // Only numbers 11 to 15 characters long are shown. When isCurrentServiceadvisor is
            // explicitly false, characters 3 to 6 are masked, so "13812345678" becomes
            // "138****5678". A null flag shows the full number.
            if (data[position]!!.customerMobile == null || TextUtils.isEmpty(data[position]!!.customerMobile)
                    || data[position]!!.customerMobile!!.length > 15 || data[position]!!.customerMobile!!.length < 11) {
                phone = "无手机号"
            } else {
                if (data[position]!!.isCurrentServiceadvisor != null && data[position]!!.isCurrentServiceadvisor == false) {
                    phone = data[position]!!.customerMobile!!.substring(0, 3) + "****" + data[position]!!.customerMobile!!.substring(7, data[position]!!.customerMobile!!.length)
                } else {
                    phone = data[position]!!.customerMobile!!
                }
            }
            val nameAndPhone = name + phone
            // The result reads carNo(name/phone), for example "X(ABCDEF.../138****5678)".
            holder.workCustomer!!.text = data[position]!!.carNo + "(" + nameAndPhone + ")"
            holder.workId!!.text = data[position]!!.no
            holder.workDate!!.text = data[position]!!.startTime
            // Each null amount counts as 0.0. For example, totalPaid 10.0, a null totalPrice and
            // realMoney 5.5 sum to 15.5.
            val price = (data[position]!!.totalPaid?:0.00) + (data[position]!!.totalPrice?:0.00) + (data[position]!!.realMoney?:0.00) //各项费用累加

            // The Double is concatenated as is, so 15.5 shows as "¥15.5" and zero shows as "¥0.0".
            holder.workPrice!!.text = "¥" + price
            val content = data[position]!!.name
            if (content == null || TextUtils.isEmpty(content)) {
                holder.workContent!!.text = "暂无服务记录"
            } else {
                holder.workContent!!.text = content
            }
            // Orange (#FF8462) marks unknown, unconfirmed, cancelled and awaiting-quote states.
            // Blue (#1678FF) marks the rest.
            val serviceId = data[position]!!.serviceStatusid
            if (serviceId == null || TextUtils.isEmpty(serviceId)) {
                holder.workState!!.text = "未知"
                holder.workState!!.textColor = Color.parseColor("#FF8462")
            } else {
                // Codes not listed here, such as "6", show as unknown.
                when (serviceId) {
                    "0" -> {
                        holder.workState!!.text = "未知"
                        holder.workState!!.textColor = Color.parseColor("#FF8462")
                    }
                    "1" -> {
                        holder.workState!!.text = "未确认"
                        holder.workState!!.textColor = Color.parseColor("#FF8462")
                    }
                    "2" -> {
                        holder.workState!!.text = "已确认"
                        holder.workState!!.textColor = Color.parseColor("#1678FF")
                    }
                    "3" -> {
                        holder.workState!!.text = "已取消"
                        holder.workState!!.textColor = Color.parseColor("#FF8462")
                    }
                    "4" -> {
                        holder.workState!!.text = "报价"
                        holder.workState!!.textColor = Color.parseColor("#1678FF")
                    }
                    "5" -> {
                        holder.workState!!.text = "施工"
                        holder.workState!!.textColor = Color.parseColor("#1678FF")
                    }
                    "8" -> {
                        holder.workState!!.text = "等待报价"
                        holder.workState!!.textColor = Color.parseColor("#FF8462")
                    }
                    "20" -> {
                        holder.workState!!.text = "完工"
                        holder.workState!!.textColor = Color.parseColor("#1678FF")
                    }
                    "24" -> {
                        holder.workState!!.text = "服务取消"
                        holder.workState!!.textColor = Color.parseColor("#FF8462")
                        // For status "24", the delete flag alone decides. When it is true, the
                        // button shows "删除" even if key_CancelOrder hid the layout above. When it
                        // is false, the layout is hidden even if cancelling is allowed.
                        if (key_DeleteOrderRecord) {
                            holder.orderChangeLayout?.visibility = View.VISIBLE
                            holder.orderChangeBtn?.text = "删除"
                        } else {
                            holder.orderChangeLayout?.visibility = View.GONE
                        }
                    }
                    "25" -> {
                        // For status "25", isPayAll must be non-null, because the !! throws
                        // otherwise. True shows "收讫" and false shows "挂账", both in blue.
                        var payAll = data[position]!!.isPayAll!!
                        if (payAll == true) {
                            holder.workState!!.text = "收讫"
                            holder.workState!!.textColor = Color.parseColor("#1678FF")
                        } else {
                            holder.workState!!.text = "挂账"
                            holder.workState!!.textColor = Color.parseColor("#1678FF")
                        }

                    }
                    else -> {
                        holder.workState!!.text = "未知"
                        holder.workState!!.textColor = Color.parseColor("#FF8462")
                    }
                }
            }

            // The billType sets the badge text, the badge background and the screen opened on tap.
            when (data[position]!!.billType) {
                // A null billType is treated like 0, 2, 3 and 4. Other values clear the
                // label and the click handler.
                null, 0, 2, 3, 4 -> {

                    holder.workType!!.text = "综"
                    holder.workType!!.backgroundDrawable = context.resources.getDrawable(R.drawable.blue_bg)
                    holder.rootLayout!!.setOnClickListener {
                        if (Key_VisitOrderDetail){
                        // The id is unwrapped with !! at tap time, so a row with a null id throws
                        // here when the flag allows viewing.
                        ARouter.getInstance().build("/Order/SynthesizeOrder")
                                .withInt("orderId", data[position]!!.id!!)
                                .navigation()
                        } else{
                            KwToast(context, "当前用户没有查看工单详情的权限").show()
                        }
                    }
                }
                1 -> {

                    holder.workType!!.text = "快"
                    holder.workType!!.backgroundDrawable = context.resources.getDrawable(R.drawable.yellow_bg)
                    holder.rootLayout!!.setOnClickListener {
                        // This branch opens the rapid-order screen when Key_VisitOrderDetail
                        // allows it.
                        if (Key_VisitOrderDetail) {
                        ARouter.getInstance().build("/Order/SynthesizeRapidOrder")
                                .withInt("orderId", data[position]!!.id!!)
                                .navigation()
                        } else {
                            KwToast(context, "当前用户没有查看工单详情的权限").show()
                        }
                    }
                }
                5 -> {
                    holder.workType!!.text = "洗"
                    holder.workType!!.backgroundDrawable = context.resources.getDrawable(R.drawable.green_bg)
                    holder.rootLayout!!.setOnClickListener(View.OnClickListener {

                        // Only the wash branch checks for a null id, and it ignores the tap
                        // instead of navigating.
                        if (data[position]!!.id == null){
                           return@OnClickListener
                        }

                        if (Key_VisitOrderDetail){
                            // isAlreadyPay is true for status "25". finPay is true only for "25"
                            // with isPayAll false. For status "20", both are false, and && stops
                            // before isPayAll is read.
                            ARouter.getInstance().build("/Order/WashDetail")
                                    .withInt("washOrderId", data[position]!!.id!!)
                                    .withString("isVipInfo", data[position]!!.isVip)
                                    .withBoolean("isAlreadyPay", data[position]!!.serviceStatusid.equals("25"))
                                    .withBoolean("finPay", data[position]!!.serviceStatusid.equals("25") && !data[position]!!.isPayAll!!)
                                    .withString("serviceId", data[position]!!.serviceStatusid)
                                    .navigation()
                        } else {
                            KwToast(context, "当前用户没有查看工单详情的权限").show()
                        }

                    })
                }
                else -> {
                    // Unlisted billTypes clear the badge text and remove any click handler left on
                    // a recycled row.
                    holder.workType!!.text = ""
                    holder.rootLayout!!.setOnClickListener(null)
                }
            }
            /**
             * 取消工单
             */
            if (key_CancelOrder) {
                // The tap hands the row's item to the listener.
                holder.orderChangeBtn?.setOnClickListener {
                    listener?.onHandleOrderListener(data[position]!!)
                    val cancelOrderDialog = CancelOrderDialog(context)
                }
            }
            // This handler is attached only when the label was set to "删除", which happens for
            // status "24" with the delete flag on. setOnClickListener keeps only one handler, so
            // it replaces the cancel handler set just above. Both paths pass only the item, so the
            // receiver must tell cancel from delete by the item's own fields.
            if (key_DeleteOrderRecord){
              if (holder.orderChangeBtn?.text == "删除") {
                  holder.orderChangeBtn?.setOnClickListener {
                      listener?.onHandleOrderListener(data[position]!!)
                      val delOrderDialog = DelOrderDialog(context)
                  }
              }
            }

        }
    }

    /**
     * This is the callback for action-button taps. It always receives a non-null order item.
     */
    interface HandleOrderListener {
        fun onHandleOrderListener(item: ServiceOrderResultDto)
    }
}
