/*
 * Binds service-order records to rows that show the bill type and number, the price, the plate,
 * name and mobile, the start time and a status label. Two Boolean preference flags decide whether
 * each row's change button is shown and whether it acts as cancel or delete. Clicking a row routes
 * through ARouter to a wash-order or repair-order detail screen, chosen by billType. Pressing the
 * change button hands the row's record to the registered HandleOrderListener and then builds a
 * cancel or delete dialog on the activity.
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
import com.renbera.sz.module_todo.viewholder.PrePriceViewHolder
import org.jetbrains.anko.textColor

/**
 * Reads from a fixed list passed in at construction; the Activity is used both for inflation and
 * as the dialog owner.
 */
class PrePriceAdapter(private val context: Activity, private val data: List<ServiceOrderResultDto>)
    : RecyclerView.Adapter<PrePriceViewHolder>() {

    /**
     * Stays null until setHandleOrderListener is called; button presses then skip the callback
     * through the safe call.
     */
    private var listener: HandleOrderListener? = null
    /**
     * Both flags are read through the Preference delegate with a default of true and are only read
     * here, once per bind.
     */
    private var key_DeleteOrderRecord: Boolean by Preference("key_DeleteOrderRecord", true)
    private var key_CancelOrder: Boolean by Preference("key_CancelOrder", true)


    interface HandleOrderListener {
        fun onHandleOrderListener(item: ServiceOrderResultDto)
    }

    fun setHandleOrderListener(listener: HandleOrderListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrePriceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_pre_price, parent, false)
        return PrePriceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: PrePriceViewHolder, position: Int) {
        // The holder is kept out of the recycled pool, so visibility, text and click listeners set
        // below stay with this row and never leak onto another position.
        holder.setIsRecyclable(false)
        if (data[position] == null) return

        // Sets the baseline visibility first, because the status branches below may hide the
        // layout again, for example for status "20" or "25".
        if (key_CancelOrder) {
            holder.orderChangeLayout?.visibility = View.VISIBLE
        } else {
            holder.orderChangeLayout?.visibility = View.GONE
        }

        // Any billType other than 0, null, 1 or 5 leaves the order-number text as inflated.
        when (data[position].billType) {
            0, null -> holder.orderId!!.text = "综合单:" + data[position].no
            1 -> holder.orderId!!.text = "工时快速单:" + data[position].no
            5 -> holder.orderId!!.text = "洗车单:" + data[position].no
        }
        // Uses two decimals, so 12.5 shows as "¥12.50"; a null price shows the fixed "¥0.0".
        if (data[position].totalPrice != null) {
            holder.orderPrice!!.text = "¥" + String.format("%.2f", data[position].totalPrice)
        } else {
            holder.orderPrice!!.text = "¥0.0"
        }

        //车牌信息
        val carNo = data[position].carNo
        // Builds "plate(name/mobile)", putting a placeholder into any part that is null or empty.
        val no = (if (carNo.isNullOrEmpty()) {
            "无车牌信息("
        } else {
            carNo.toString() + "("
        }) +
                //姓名信息
                (if (data[position].customerName.isNullOrEmpty()) {
                    "无姓名/"
                } else {
                    // Names longer than 7 characters are cut to their first 8 and followed by
                    // "...".
                    if (data[position].customerName!!.length > 7) {
                        val cutCustomerName = data[position].customerName!!.substring(0, 8) + "..."
                        cutCustomerName + "/"
                    } else {
                        data[position].customerName + "/"
                    }
                }) + //手机信息
                if (data[position].customerMobile.isNullOrEmpty()) {
                    "无手机号)"
                } else {
                    // Only mobiles of 11 to 15 characters are shown; when isCurrentServiceadvisor
                    // is false, the characters at indexes 3 to 6 are masked, so 13812345678
                    // becomes "138****5678".
                    if ((data[position].customerMobile!!.length <= 15) && (data[position].customerMobile!!.length >= 11)) {
                        if (data[position].isCurrentServiceadvisor == false) {
                            data[position].customerMobile!!.substring(0, 3) + "****" +
                                    data[position].customerMobile!!.substring(7, data[position].customerMobile!!.length) + ")"
                        } else {
                            data[position].customerMobile!!.toString() + ")"
                        }

                    } else {
                        "无手机号)"
                    }
                }
        holder.orderInfo!!.text = no

        holder.orderDate!!.text = data[position].startTime
        // A null or empty status maps to "" and shows "未知"; other unlisted codes leave the state
        // text as inflated.
        when (if (data[position].serviceStatusid.isNullOrEmpty()) "" else data[position].serviceStatusid) {
            "4" -> { //已报价、
                holder.orderState!!.text = "报价"
                holder.orderState!!.textColor = Color.parseColor("#1678FF")
            }
            "5" -> { //施工中
                holder.orderState!!.text = "施工"
                holder.orderState!!.textColor = Color.parseColor("#1678FF")
            }
            "8" -> { //等待报价、
                holder.orderState!!.text = "等待报价"
                holder.orderState!!.textColor = Color.parseColor("#1678FF")
            }
            "20" -> { //完工
                holder.orderChangeLayout?.visibility = View.GONE
                holder.orderState!!.text = "完工"
                holder.orderState!!.textColor = Color.parseColor("#1678FF")
            }
            "24" -> { //已取消 (作废)
                holder.orderState!!.text = "服务取消"
                holder.orderState!!.textColor = Color.parseColor("#FF8462")
                // For cancelled orders this flag alone decides the button, overriding the
                // cancel-flag baseline; the "删除" text set here is what the delete binding below
                // checks.
                if (key_DeleteOrderRecord) {

                    holder.orderChangeLayout?.visibility = View.VISIBLE
                    holder.orderChangeBtn?.text = "删除"
                } else {
                    holder.orderChangeLayout?.visibility = View.GONE
                }
            }
            "25" -> { //等待、收讫、
                holder.orderChangeLayout?.visibility = View.GONE
                if (data[position].isPayAll!!) { //是否付款 false是没有付款  true结算成功
                    holder.orderState!!.text = "收讫"
                    holder.orderState!!.textColor = Color.parseColor("#1678FF")
                } else {
                    holder.orderState!!.text = "挂账"
                    holder.orderState!!.textColor = Color.parseColor("#1678FF")
                }
            }
            "" -> { //无状态
                holder.orderState!!.text = "未知"
                holder.orderState!!.textColor = Color.parseColor("#1678FF")
            }
        }

        // The lambda captures position, so it reads whichever record sits at that index when the
        // row is clicked.
        holder.orderLayout!!.setOnClickListener {
            if (data[position].id != null) {
                when(data[position].billType){
                    5 -> {    //洗车单的点击
                        if (data[position].id != null) {
                            // isAlreadyPay is true for status "25"; finPay is true only when the
                            // status is "25" and the order is not fully paid.
                            ARouter.getInstance().build("/Order/WashDetail")
                                    .withInt("washOrderId", data[position].id!!)
                                    .withString("isVipInfo", data[position].isVip)
                                    .withBoolean("isAlreadyPay", data[position].serviceStatusid == "25")
                                    .withBoolean("finPay", data[position].serviceStatusid == "25" && !data[position].isPayAll!!)
                                    .withString("serviceId", data[position].serviceStatusid)
                                    .navigation()
                        }
                    }
                    else -> {  //维修单的点击
                        // Every billType except 5 opens the repair-order screen, which gets only
                        // the id.
                        ARouter.getInstance().build("/Order/SynthesizeOrder")
                                .withInt("orderId", data[position].id!!).navigation()
                    }
                }
            }
        }

        // The delete binding below runs after this one, so on a "删除" button its listener replaces
        // the cancel listener.
        if (key_CancelOrder) {
            //点击取消按钮
            holder.orderChangeBtn?.setOnClickListener {
                // The listener is notified before the dialog is built, so it receives the record
                // first.
                listener?.onHandleOrderListener(data[position])
                CancelOrderDialog(context)
            }
        }

        //按钮文字为"删除"时绑定删除操作
        if (key_DeleteOrderRecord) {    //删除按钮
            // The text can only be "删除" here when the status "24" branch set it during this bind.
            if (holder.orderChangeBtn?.text == "删除") {
                holder.orderChangeBtn?.setOnClickListener {
                    listener?.onHandleOrderListener(data[position])
                    DelOrderDialog(context)
                }
            }
        }
    }

}
