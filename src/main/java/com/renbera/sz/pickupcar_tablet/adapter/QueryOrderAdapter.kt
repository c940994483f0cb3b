/*
 * Binds service-order records to list rows in a RecyclerView. For each record it builds the
 * customer and phone text, the price, a coloured status label and a bill-type badge. Tapping a row
 * navigates through ARouter routes, and a single action button acts as either cancel or delete.
 * Three flags read through the Preference delegate control detail access, deletion and cancelling.
 * The callback registered with setHandleOrderListener receives the record before the cancel or
 * delete dialog is created, so it should be registered before rows can be tapped.
 */
package com.renbera.sz.pickupcar_tablet.adapter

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
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.bean.ServiceOrderResultDto
import com.renbera.sz.pickupcar_tablet.viewholder.OrderViewHolder

/**
 * Each row's position indexes straight into data, both when binding and inside the click lambdas,
 * and getItemCount returns data's size.
 */
class QueryOrderAdapter(private val context: Context, private val data:List<ServiceOrderResultDto>) :
    RecyclerView.Adapter<OrderViewHolder>() {
    /**
     * Stays null until setHandleOrderListener is called; every call goes through ?., so until then
     * clicks only create the dialog.
     */
    private var listener: HandleOrderListener? = null
//  true为可查看工单详情
    private var Key_VisitOrderDetail: Boolean by Preference("Key_VisitOrderDetail", true)
//  true为可删除工单
    private var key_DeleteOrderRecord: Boolean by Preference("key_DeleteOrderRecord", true)
//  true为可取消工单
    private var key_CancelOrder: Boolean by Preference("key_CancelOrder", true)
    interface HandleOrderListener{
//        取消或删除工单时回调
        fun onHandleOrderListener(item: ServiceOrderResultDto)
    }
    fun setHandleOrderListener(listener: HandleOrderListener){
        this.listener=listener
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_work, parent, false)
        return OrderViewHolder(view)
    }

    override fun getItemCount(): Int =data.count()

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // Holders are never reused, so state set in only some branches cannot leak into other
        // rows. For example, orderChangeTxt is made visible for status "24" but never hidden, and
        // the button text "删除" is never reset.
        holder.setIsRecyclable(false)
        val item=data[position]
        if (item == null) return
        // This sets the default visibility of the action area; the status branches for "20", "24"
        // and "25" below override it.
        if(key_CancelOrder==true){
            holder.orderChangeLayout?.visibility=View.VISIBLE
        }else{
            holder.orderChangeLayout?.visibility=View.GONE
        }
        var customer:String="/"
        if(item.customerName.isNullOrEmpty()==true){
            customer="/"
        }else{
            // Names longer than 7 characters are cut to their first 6 plus ".../". An 8-character
            // name shows 6 characters, while a 7-character name is kept whole and followed by "/".
            customer = if (item.customerName!!.length > 7) {
                item.customerName!!.substring(0, 6) + ".../"
            } else {
                item.customerName+"/"
            }
        }
        var customerMobile: String="无手机号"
        if(item.customerMobile.isNullOrEmpty()==true){
            customerMobile="无手机号"
        }else{
            // Only numbers of 11 to 15 characters are shown. For anyone other than the current
            // advisor, the first 3 characters stay, "****" replaces the next four, and the rest
            // follows, so "12345678901" becomes "123****8901". When isCurrentServiceadvisor is
            // null the comparison with false fails and the full number is shown.
            customerMobile= if (item?.customerMobile?.length!! <= 15 && item?.customerMobile?.length!! >= 11) {
                if (item.isCurrentServiceadvisor == false) {//如果不是接待顾问
                    item?.customerMobile?.substring(0, 3) + "****" +
                            item?.customerMobile?.substring(7, item?.customerMobile?.length!!)
                } else {
                    item.customerMobile.toString()
                }
            } else {
                "无手机号"
            }
        }

        // The result reads like "carNo(name/123****8901)", or "carNo(/无手机号)" when both fields are
        // empty.
        holder.workCustomer!!.text = item.carNo+"("+customer +customerMobile + ")"
        holder.workId!!.text = item.no
        holder.workDate!!.text = item.startTime
        // Null amounts count as 0.0, so with totalPaid 10.0 and the other two null this shows
        // "¥10.0". The next block overwrites this with totalPaidStr whenever that string is
        // non-empty.
        holder.workPrice!!.text =
            "¥" + ((item.totalPaid ?: 0.0) + (item.totalPrice ?: 0.0) + (item.realMoney ?: 0.0)).toString()
        if (item.totalPaidStr.isNullOrEmpty()) {
            holder.workPrice!!.text =
                "¥" + ((item.totalPaid ?: 0.0) + (item.totalPrice ?: 0.0) + (item.realMoney ?: 0.0))
        } else {
            holder.workPrice?.text = "¥" + item.totalPaidStr
        }

        if(item?.name.isNullOrEmpty()==true){
            holder.workContent!!.text="暂无服务记录"
        }else{
            holder.workContent!!.text=item?.name
        }
        val serviceStatusId: String? = item.serviceStatusid
        // Orange (#FF8462) marks unknown, unconfirmed, cancelled and awaiting-quote states, and
        // blue (#1678FF) marks the rest. A non-empty code not listed in the when leaves workState
        // untouched, while a null or empty code shows "未知".
        if (serviceStatusId.isNullOrEmpty() === false) {
            if (serviceStatusId != null) {
                when (serviceStatusId) {
                    "0" -> {
                        holder.workState!!.text = "未知"
                        holder.workState!!.setTextColor(Color.parseColor("#FF8462"))
                    }
                    "1" -> {
                        holder.workState!!.text = "未确认"
                        holder.workState!!.setTextColor(Color.parseColor("#FF8462"))
                    }
                    "2" -> {
                        holder.workState!!.text = "已确认"
                        holder.workState!!.setTextColor(Color.parseColor("#1678FF"))
                    }
                    "3" -> {
                        holder.workState!!.text = "已取消"
                        holder.workState!!.setTextColor(Color.parseColor("#FF8462"))
                    }
                    "4" -> {
                        holder.workState!!.text = "报价"
                        holder.workState!!.setTextColor(Color.parseColor("#1678FF"))
                    }
                    "5" -> {
                        holder.workState!!.text = "施工"
                        holder.workState!!.setTextColor(Color.parseColor("#1678FF"))
                    }
                    "8" -> {
                        holder.workState!!.text = "等待报价"
                        holder.workState!!.setTextColor(Color.parseColor("#FF8462"))

                    }
                    "20" -> {
                        holder.workState!!.text = "完工"
                        holder.workState!!.setTextColor(Color.parseColor("#1678FF"))
                        // Completed orders hide the action area even when cancelling is allowed.
                        holder.orderChangeLayout?.visibility=View.GONE
                    }
                    "24" -> {
                        holder.workState!!.text = "服务取消"
                        holder.workState!!.setTextColor(Color.parseColor("#FF8462"))
                        if(key_DeleteOrderRecord==true){
                            holder.orderChangeLayout?.visibility=View.VISIBLE
                            holder.orderChangeBtn?.text="删除"
                            if(item.revokeReason.isNullOrEmpty()==false){
                                holder.orderChangeTxt?.visibility=View.VISIBLE
                                holder.orderChangeTxt?.text="取消原因:"+item.revokeReason
                            }
                        }else{
                            holder.orderChangeLayout?.visibility=View.GONE
                        }

                    }
                    "25" -> {
                        // Settled orders never show the action area. isPayAll must be non-null
                        // here: true shows "收讫" and false shows "挂账".
                        holder.orderChangeLayout?.visibility=View.GONE
                        if (item.isPayAll!!) {
                            holder.workState!!.text = "收讫"
                            holder.workState!!.setTextColor(Color.parseColor("#1678FF"))
                        } else {
                            holder.workState!!.text = "挂账"

                            holder.workState!!.setTextColor(Color.parseColor("#1678FF"))
                        }
                    }
                }
            }
        } else {
            holder.workState!!.text = "未知"
            holder.workState!!.setTextColor(Color.parseColor("#FF8462"))
        }
        // A null billType takes the same path as 0, 2, 3 and 4: a "综" badge on blue and the
        // SynthesizeOrder route. Values other than null, 0 to 5 set neither the badge nor a row
        // click listener.
        val billType: Int? = item.billType
        if (billType == null) {
            holder.workType!!.text = "综"
            holder.workType!!.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_bg))
            // The lambda captures position and reads data at click time, so id must be non-null
            // then or the !! throws.
            holder.rootLayout!!.setOnClickListener {//跳转到工单详情
                if (Key_VisitOrderDetail == true) {
                    ARouter.getInstance().build("/Order/SynthesizeOrder").withInt(
                        "orderId",
                        data.get(position)?.id!!
                    ).navigation()
                } else {
                    KwToast(context, "当前用户没有查看工单详情的权限").show()
                }
            }
        } else if (billType == 0 || billType == 2 || billType == 3 || billType == 4) {
            holder.workType!!.text = "综"
            holder.workType!!.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_bg))
            holder.rootLayout!!.setOnClickListener {
                if (Key_VisitOrderDetail == true) {
                    ARouter.getInstance().build("/Order/SynthesizeOrder").withInt(
                        "orderId",
                        data[position]?.id!!
                    ).navigation()
                } else {
                    KwToast(context, "当前用户没有查看工单详情的权限").show()
                }
            }
        } else if (billType == 5) {
            holder.workType!!.text = "洗"
            holder.workType!!.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green_bg))
            holder.rootLayout!!.setOnClickListener {
                // finPay is true exactly when the row is labelled "挂账" above, meaning status "25"
                // with isPayAll false. Rows with a null id ignore the tap.
                if (data[position].id !== null) {
                    if (Key_VisitOrderDetail == true) {
                        //finPay: 是否为挂账工单
                        ARouter.getInstance().build("/Order/WashDetail").withInt(
                            "washOrderId",
                            data[position].id!!
                        ).withString("isVipInfo", data[position].isVip).withBoolean(
                            "finPay", data[position].serviceStatusid == "25" && !data[position].isPayAll!!
                        ).navigation()
                    } else {
                        KwToast(context, "当前用户没有查看工单详情的权限").show()
                    }
                }
            }
        } else if (billType == 1) {
            holder.workType!!.text = "快"
            holder.workType!!.setBackgroundDrawable(
                context.getResources().getDrawable(
                    R.drawable.yellow_bg
                )
            )
            holder.rootLayout!!.setOnClickListener {
                if (Key_VisitOrderDetail == true) {
                    ARouter.getInstance().build("/Order/SynthesizeRapidOrder").withInt(
                        "orderId",
                        data[position].id!!
                    ).navigation()
                } else {
                    KwToast(context, "当前用户没有查看工单详情的权限").show()
                }
            }
        }
        // setOnClickListener keeps only the last listener, so a "删除" button whose row passes both
        // flags ends up with the delete handler. If only deletion is allowed, only "删除" buttons
        // receive a handler. Both handlers pass the row's record to the callback before creating
        // the dialog.
        if(key_CancelOrder==true){
            holder.orderChangeBtn?.setOnClickListener {
                listener?.onHandleOrderListener(data[position])
                //            取消工单
                CancelOrderDialog(context)
            }
        }
        if(key_DeleteOrderRecord==true) {
            if(holder.orderChangeBtn?.text=="删除"){
                holder.orderChangeBtn?.setOnClickListener {
                    //            删除工单
                    listener?.onHandleOrderListener(data[position])
                    DelOrderDialog(context)
                }
            }
        }

    }

}
