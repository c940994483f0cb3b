/*
 * Binds a list of ServiceOrderResultDto service orders into item_work rows of a RecyclerView.
 * Three boolean flags stored through the Preference delegate decide whether the row's action area
 * appears, whether cancelled orders offer deletion, and whether tapping a row opens its detail
 * screen. onBindViewHolder builds the customer label, price, content text, status label and
 * colour, and type badge, then wires the row and action-button clicks. Clicks on the action button
 * go to the HandleOrderListener registered through setHandleOrderListener. Without a registered
 * listener the safe call skips the callback, but the dialog is still created.
 */
package com.renbera.sz.module_query.adapter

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
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.bean.ServiceOrderResultDto
import com.renbera.sz.module_query.viewholder.WorkViewHolder

import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.textColor

class WorkAdapter(private val context: Context, private val data: List<ServiceOrderResultDto>) : RecyclerView.Adapter<WorkViewHolder>() {

    /**
     * Defaults to true when nothing is stored. It sets the action layout's starting visibility and
     * decides whether the action button gets the cancel handler.
     */
    private var key_CancelOrder: Boolean by Preference("key_CancelOrder",true)
    /**
     * Checked only for status "24". It decides whether a cancelled order shows a delete button and
     * whether the delete handler replaces the cancel handler.
     */
    private var key_DeleteOrderRecord: Boolean by Preference("key_DeleteOrderRecord",true)
    /**
     * Read inside each click lambda, so the delegate's getValue runs at tap time, not at bind
     * time.
     */
    private var Key_VisitOrderDetail: Boolean by Preference("Key_VisitOrderDetail",true)

    fun setHandleOrderListener(listener : HandleOrderListener){
        this.listener = listener
    }

    private var listener : HandleOrderListener? = null

    /**
     * Called with the tapped row's dto just before the cancel or delete dialog is constructed.
     */
    interface HandleOrderListener{
        fun onHandleOrderListener(item: ServiceOrderResultDto)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself. Passing parent
     * still lets the layout params from item_work apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_work, parent, false)
        return WorkViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: WorkViewHolder, position: Int) {
        holder.setIsRecyclable(false)

        if (data[position] == null) return

        // This is only the starting visibility. The status branches for "20", "24" and "25" below
        // can override it for the same row.
        if(key_CancelOrder){
            holder.orderChangeLayout?.visibility = View.VISIBLE
        }else{
            holder.orderChangeLayout?.visibility = View.GONE
        }

        // Stays "/" when the name is null or empty, so the label then reads "carNo(/mobile)".
        var customerBottomName:String = "/"
        if (data[position].customerName != null && !TextUtils.isEmpty(data[position].customerName)) {
            // A name longer than 7 characters keeps its first 6. For example, "ABCDEFGH" becomes
            // "ABCDEF.../". A name of exactly 7 characters is shown whole.
            if (data[position].customerName!!.length > 7) {
                customerBottomName = data[position].customerName!!.substring(0,6) + ".../"
            } else {
                customerBottomName = "${data[position].customerName}/"
            }
        }

        var customerMobile:String = "无手机号"
        if (data[position].customerMobile != null && !TextUtils.isEmpty(data[position].customerMobile)) {
            // Numbers shorter than 11 or longer than 15 characters fall back to the no-number
            // text, which also guarantees the substring calls below stay in range.
            if (data[position].customerMobile!!.length > 15 || data[position].customerMobile!!.length < 11) {
                customerMobile = "无手机号"
            } else {
                // Mask the middle digits unless the current user is the order's service advisor
                if (data[position].isCurrentServiceadvisor != null && data[position].isCurrentServiceadvisor == false) {
                    // Only an explicit false masks the number; a null flag shows it in full.
                    // Characters 3 to 6 are replaced, so "13812345678" becomes "138****5678".
                    customerMobile = "${data[position].customerMobile?.substring(0, 3)}****${data[position].customerMobile?.substring(7, data[position].customerMobile!!.length)}"
                } else {
                    customerMobile = "${data[position].customerMobile}"
                }
            }
        }

        customerBottomName = "${customerBottomName}${customerMobile}"

        // The row label takes the form "carNo(name/mobile)", for example
        // "X(ABCDEF.../138****5678)".
        holder.workCustomer!!.text = "${data[position].carNo}($customerBottomName)"


        holder.workId!!.text = data[position].no

        holder.workDate!!.text = data[position].startTime

        // The three amounts are added, with each null counted as 0.0. For example, totalPaid 10,
        // totalPrice 20 and realMoney null give 30.0, shown as "¥30.0".
        var price = 0.0 + (if(data[position].totalPaid==null) 0.0 else data[position].totalPaid!!) + (if(data[position].totalPrice == null)0.0 else data[position].totalPrice!!) + (if(data[position].realMoney == null)0.0 else data[position].realMoney!!)
        // A non-empty preformatted totalPaidStr takes priority over the computed sum.
        if (data[position].totalPaidStr == null || data[position].totalPaidStr!!.isEmpty()) {
            holder.workPrice!!.text = "¥$price"
        } else {
            holder.workPrice?.text = "¥${data[position].totalPaidStr}"
        }

        if (data[position].name == null || TextUtils.isEmpty(data[position].name)) {
            holder.workContent!!.text = "暂无服务记录"
        } else {
            holder.workContent!!.text = "${data[position].name}"
        }

        // Status ids are compared as strings. Any value not listed here, such as "6", leaves the
        // state text and colour as the layout defines them.
        when (data[position].serviceStatusid) {
            null -> {
                holder.workState!!.text = "未知"
                holder.workState!!.textColor = Color.parseColor("#FF8462")
            }
            "" -> {
                holder.workState!!.text = "未知"
                holder.workState!!.textColor = Color.parseColor("#FF8462")
            }
            0.toString() -> {
                holder.workState!!.text = "未知"
                holder.workState!!.textColor = Color.parseColor("#FF8462")
            }
            1.toString() -> {
                holder.workState!!.text = "未确认"
                holder.workState!!.textColor = Color.parseColor("#FF8462")
            }
            2.toString() -> {
                holder.workState!!.text = "已确认"
                holder.workState!!.textColor = Color.parseColor("#1678FF")
            }
            3.toString() -> {
                holder.workState!!.text = "已取消"
                holder.workState!!.textColor = Color.parseColor("#FF8462")
            }
            4.toString() -> {
                holder.workState!!.text = "报价"
                holder.workState!!.textColor = Color.parseColor("#1678FF")
            }
            5.toString() -> {
                holder.workState!!.text = "施工"
                holder.workState!!.textColor = Color.parseColor("#1678FF")
            }
            8.toString() -> {
                holder.workState!!.text = "等待报价"
                holder.workState!!.textColor = Color.parseColor("#FF8462")
            }
            20.toString() -> {
                // Completed orders never show the action area, even when key_CancelOrder made it
                // visible above.
                holder.orderChangeLayout?.visibility = View.GONE
                holder.workState!!.text = "完工"
                holder.workState!!.textColor = Color.parseColor("#1678FF")
            }
            24.toString() -> {
                holder.workState!!.text = "服务取消"
                holder.workState!!.textColor = Color.parseColor("#FF8462")
                // For a cancelled service, the action button is relabelled for deletion only when
                // key_DeleteOrderRecord is set. Otherwise the whole action area is hidden.
                if(key_DeleteOrderRecord){
                    holder.orderChangeLayout?.visibility = View.VISIBLE
                    holder.orderChangeBtn?.text = "删除"
                    // The cancel reason line is made visible only when revokeReason is non-null
                    // and non-empty.
                    if (data[position].revokeReason != null) {
                        if (data[position].revokeReason?.isEmpty() != true) {
                            holder.orderChangeTxt?.visibility = View.VISIBLE
                            holder.orderChangeTxt?.text = "取消原因:${data[position].revokeReason}"
                        }
                    }
                }else{
                    holder.orderChangeLayout?.visibility = View.GONE
                }
            }
            25.toString() -> {
                holder.orderChangeLayout?.visibility = View.GONE
                // isPayAll is force-unwrapped, so a status "25" order must carry a non-null
                // isPayAll. True selects the fully settled label, and false selects the on-account
                // label.
                if (data[position].isPayAll!!) {
                    holder.workState!!.text = "收讫"
                    holder.workState!!.textColor = Color.parseColor("#1678FF")
                } else {
                    holder.workState!!.text = "挂账"
                    holder.workState!!.textColor = Color.parseColor("#1678FF")
                }
            }
            26.toString() -> {
                holder.workState!!.text = "已结单"
                holder.workState!!.textColor = Color.parseColor("#1678FF")
            }
        }

        // A null billType and the values 0, 2, 3 and 4 all show the same badge and open
        // /Order/SynthesizeOrder. The value 1 opens the rapid-order route and 5 opens the wash
        // route. Any other value sets no row click listener.
        when (data[position].billType) {
            null -> {
                holder.workType!!.text = "综"
                holder.workType!!.backgroundDrawable = context.resources.getDrawable(R.drawable.blue_bg)
                // The lambda reads data[position] with the position captured at bind time, and
                // force-unwraps id when the tap navigates.
                holder.rootLayout!!.setOnClickListener {
                    if(Key_VisitOrderDetail){ ARouter.getInstance().build("/Order/SynthesizeOrder").withInt("orderId", data[position].id!!).navigation() }
                    else{
                        KwToast(context,"当前用户没有查看工单详情的权限").show()
                    }
                }
            }
            0 -> {
                holder.workType!!.text = "综"
                holder.workType!!.backgroundDrawable = context.resources.getDrawable(R.drawable.blue_bg)
                holder.rootLayout!!.setOnClickListener {
                    if(Key_VisitOrderDetail){ARouter.getInstance().build("/Order/SynthesizeOrder").withInt("orderId", data[position].id!!).navigation()}
                    else{
                        KwToast(context,"当前用户没有查看工单详情的权限").show()
                    }
                }
            }
            1 -> {
                holder.workType!!.text = "快"
                holder.workType!!.backgroundDrawable = context.resources.getDrawable(R.drawable.yellow_bg)
                holder.rootLayout!!.setOnClickListener {
                    // The rapid order detail opens only when Key_VisitOrderDetail is set.
                    if(Key_VisitOrderDetail){ARouter.getInstance().build("/Order/SynthesizeRapidOrder").withInt("orderId", data[position].id!!).navigation()}
                    else{
                        KwToast(context,"当前用户没有查看工单详情的权限").show()
                    }
                }
            }
            2 -> {
                holder.workType!!.text = "综"
                holder.workType!!.backgroundDrawable = context.resources.getDrawable(R.drawable.blue_bg)
                holder.rootLayout!!.setOnClickListener {
                    if(Key_VisitOrderDetail){ARouter.getInstance().build("/Order/SynthesizeOrder").withInt("orderId", data[position].id!!).navigation()}
                    else{
                        KwToast(context,"当前用户没有查看工单详情的权限").show()
                    }
                }
            }
            3 -> {
                holder.workType!!.text = "综"
                holder.workType!!.backgroundDrawable = context.resources.getDrawable(R.drawable.blue_bg)
                holder.rootLayout!!.setOnClickListener {
                    if(Key_VisitOrderDetail){ARouter.getInstance().build("/Order/SynthesizeOrder").withInt("orderId", data[position].id!!).navigation()}
                    else{
                        KwToast(context,"当前用户没有查看工单详情的权限").show()
                    }
                }
            }
            4 -> {
                holder.workType!!.text = "综"
                holder.workType!!.backgroundDrawable = context.resources.getDrawable(R.drawable.blue_bg)
                holder.rootLayout!!.setOnClickListener {
                    if(Key_VisitOrderDetail){ARouter.getInstance().build("/Order/SynthesizeOrder").withInt("orderId", data[position].id!!).navigation()}
                    else{
                        KwToast(context,"当前用户没有查看工单详情的权限").show()
                    }
                }
            }
            5 -> {
                holder.workType!!.text = "洗"
                holder.workType!!.backgroundDrawable = context.resources.getDrawable(R.drawable.green_bg)
                holder.rootLayout!!.setOnClickListener {
                    // Unlike the other branches, a wash row with a null id ignores the tap instead
                    // of reaching the force-unwrap.
                    if (data[position].id == null) return@setOnClickListener
                    if(Key_VisitOrderDetail){ARouter.getInstance().build("/Order/WashDetail")
                            .withInt("washOrderId", data[position].id!!)
                            .withString("isVipInfo", data[position].isVip)
                            .withBoolean("isAlreadyPay", data[position].serviceStatusid == 25.toString())
                            .withBoolean("finPay", if (data[position].serviceStatusid == 25.toString()) { if (data[position].isPayAll!!) { false } else { true } } else { false })
                            .withString("serviceId", data[position].serviceStatusid).navigation()
                    } else{ KwToast(context,"当前用户没有查看工单详情的权限").show() }


                }
            }
        }

        // The cancel handler is attached whenever key_CancelOrder is set, even when the action
        // area was hidden for this status.
        if (key_CancelOrder) {
            holder.orderChangeBtn?.setOnClickListener {
                listener?.onHandleOrderListener(data[position])
                CancelOrderDialog(context)
            }
        }
        // A later setOnClickListener replaces the earlier one, so this check must run after the
        // cancel wiring. Rows whose button reads "删除" then get the delete dialog instead of the
        // cancel dialog. In this method that text is set only in the status "24" branch.
        if (key_DeleteOrderRecord && holder.orderChangeBtn?.text == "删除") {
            holder.orderChangeBtn?.setOnClickListener {
                listener?.onHandleOrderListener(data[position])
                DelOrderDialog(context)
            }
        }
    }
}
