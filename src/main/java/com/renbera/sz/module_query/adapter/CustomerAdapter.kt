/*
 * Binds a list of customer records to RecyclerView rows: each row shows a name-and-phone line, a
 * VIP badge, the plate, a car logo and the car model. Row clicks are gated by a stored permission
 * flag and lead either to a car screen or, when no plate exists, to a prompt that opens a car
 * create/edit screen. One CustomProgress dialog, made with the adapter, is shared by all rows.
 * Every display branch sets its view, so a recycled holder keeps nothing from its previous row.
 */
package com.renbera.sz.module_query.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.renbera.sz.baselibs.bean.NoPlateCustomerInfo
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.bean.VipCustomerResultDto
import com.renbera.sz.module_query.viewholder.CustomerViewHolder
import java.io.Serializable

class CustomerAdapter(internal val context: Context, private val data: List<VipCustomerResultDto>)
    : RecyclerView.Adapter<CustomerViewHolder>() {

    /**
     * Created once per adapter; every row's click reuses this dialog rather than making its own.
     */
    internal var customProcess: CustomProgress? = CustomProgress(context)
    /**
     * Backed by Preference with a default of true. It is read inside the click listener, so a
     * change to the stored value applies on the next click without rebinding.
     */
    internal var Key_VisitCustomerDetail: Boolean by Preference("Key_VisitCustomerDetail", true)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_customer, parent, false)
        val customer = CustomerViewHolder(view)
        return customer
    }

    override fun getItemCount(): Int {
        return data.size

    }

    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
        if (data[position] != null) {
            // The listener reads data[position] when clicked, using the position captured at bind
            // time.
            holder.rootLayout!!.setOnClickListener {
                if (Key_VisitCustomerDetail) {
                    // With a null id the click does nothing, not even the permission toast.
                    if (data[position].id != null) {
                        if (!data[position].carNo.isNullOrEmpty()){
                            // With a plate present, it opens the car route carrying the customer
                            // id, the plate and the car id.
                            ARouter.getInstance().build("/Car/main")
                                    .withInt("customerId", data[position].id!!)
                                    .withString("plateNumber", data[position].carNo)
                                    .withInt("carId", data[position].carId!!)
                                    .navigation()
                        }else{
                            // Without a plate, a prompt is shown with two listeners. The first
                            // only closes it, and the second closes it and goes on to the edit
                            // screen.
                            customProcess?.show("该客户车辆信息未完善，请先完善车辆信息", object :View.OnClickListener{
                                override fun onClick(v: View?) {
                                    customProcess?.dismiss()
                                }
                            }, object :View.OnClickListener{
                                override fun onClick(v: View?) {
                                    customProcess?.dismiss()
                                    // Copies the row's id, name, car id, plate, mobile and model
                                    // into NoPlateCustomerInfo, passed as a Serializable extra
                                    // with ifEdit set to true.
                                    val noPlateCustomerInfo = NoPlateCustomerInfo(
                                        data[position].id,
                                        data[position].userName,
                                        data[position].carId,
                                        data[position].carNo,
                                        data[position].mobile,
                                        data[position].carModel
                                    )

                                    ARouter.getInstance().build("/Car/CreateOrEdit")
                                        .withSerializable("noPlateCusInfo",noPlateCustomerInfo as Serializable)
                                        .withBoolean("ifEdit",true)
                                        .navigation()
                                }
                            }, false, null)
                        }
                    }
                } else {
                    // Shown instead of any navigation when the permission flag is false.
                    KwToast(context, "当前用户没有查看客户详情的权限").show()
                }

            }


            // Names longer than 7 characters keep their first 6 plus an ellipsis, e.g. "ABCDEFGH"
            // becomes "ABCDEF.../". A 7-character name stays whole. A null or empty name gives
            // just "/".
            val customerName: String = if (data[position].userName != null) {
                if (!TextUtils.isEmpty(data[position].userName)) {
                    if (data[position].userName!!.length > 7) {
                        "${data[position].userName!!.substring(0, 6)}.../"
                    } else {
                        "${data[position].userName}/"
                    }
                } else {
                    "/"
                }
            } else {
                "/"
            }

            // Only numbers of length 11 to 15 are shown. When isCurrentServiceadvisor is
            // explicitly false, characters 3 to 6 become four stars, e.g. "13812345678" becomes
            // "138****5678". If the flag is null or true, the full number is shown.
            val customerPhone: String = if (data[position].mobile != null && !TextUtils.isEmpty(data[position].mobile) && data[position].mobile!!.length in 11..15) {
                if (data[position].isCurrentServiceadvisor != null && !data[position].isCurrentServiceadvisor!!)
                    "${data[position].mobile?.substring(0, 3)}****${data[position].mobile?.substring(7, data[position].mobile!!.length)}"
                else
                    data[position].mobile.toString()
            } else {
                "无手机号"
            }
            // Name and phone share one TextView, e.g. "ABCDEF.../138****5678".
            holder!!.customer!!.text = "$customerName$customerPhone"

            //是否显示vip标识
            val vipType = data[position].isVip
            if (vipType != null && !TextUtils.isEmpty(vipType))
                // The badge shows only for the exact string "1". Any other value, empty or null
                // hides it.
                holder.vipLayout!!.visibility = if (vipType == "1") View.VISIBLE else View.GONE
            else
                holder.vipLayout!!.visibility = View.GONE

            //车牌信息
            if (data[position].carNo != null && !TextUtils.isEmpty(data[position].carNo)) {
                holder.carPlate!!.text = data[position].carNo
            } else {
                holder.carPlate!!.text = "无车牌信息"
            }

            //车标图片
            if (data[position].logo != null && data[position].logo!!.isNotEmpty()) {
                // A logo loads only if its trimmed text starts with one of four known prefixes and
                // something remains once that prefix is removed. Glide is given the untrimmed logo
                // string.
                if (data[position].logo!!.trim().startsWith("http://res.vendor.example")) {
                    val url = data[position].logo!!.trim().replace("http://res.vendor.example", "")
                    if (url.isNotEmpty()) {
                        Glide.with(context).load(data[position].logo).into(holder.carLogo!!)
                    } else {
                        holder.carLogo?.setImageResource(R.drawable.scan_automobile)
                    }
                } else if (data[position].logo!!.trim().startsWith("http://res.test.vendor.example")) {
                    val url = data[position].logo!!.trim().replace("http://res.test.vendor.example", "")
                    if (url.isNotEmpty()) {
                        Glide.with(context).load(data[position].logo).into(holder.carLogo!!)
                    } else {
                        holder.carLogo?.setImageResource(R.drawable.scan_automobile)
                    }
                } else if (data[position].logo!!.trim().startsWith("http://res.dev.test.vendor.example:58211")) {
                    val url = data[position].logo!!.trim().replace("http://res.dev.test.vendor.example:58211", "")
                    if (url.isNotEmpty()) {
                        Glide.with(context).load(data[position].logo).into(holder.carLogo!!)
                    } else {
                        holder.carLogo?.setImageResource(R.drawable.scan_automobile)
                    }
                } else if (data[position].logo!!.trim().startsWith("http://192.168.1.63:58211")) {
                    val url = data[position].logo!!.trim().replace("http://192.168.1.63:58211", "")
                    if (url.isNotEmpty()) {
                        Glide.with(context).load(data[position].logo).into(holder.carLogo!!)
                    } else {
                        holder.carLogo?.setImageResource(R.drawable.scan_automobile)
                    }
                } else {
                    // A logo with any other prefix falls back to the default car drawable.
                    holder.carLogo?.setImageResource(R.drawable.scan_automobile)
                }

            } else {
                // A null or empty logo also gets the default drawable, replacing whatever image a
                // recycled holder had.
                holder.carLogo?.setImageResource(R.drawable.scan_automobile)
            }

            //车型
            if (data[position].carModel != null && data[position].carModel!!.isNotEmpty()) {
                holder.carModel?.text = data[position].carModel
            } else {
                // Cleared explicitly so a recycled row does not show the previous row's model.
                holder.carModel?.text = ""
            }
        }
    }


}
