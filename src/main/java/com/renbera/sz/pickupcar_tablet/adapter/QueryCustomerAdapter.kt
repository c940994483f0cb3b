/*
 * Binds a read-only list of customer results to RecyclerView rows, filling each row with a display
 * name and phone, a VIP badge, the plate, a brand logo and the car model. onCreateViewHolder
 * inflates item_customer, and onBindViewHolder writes every field and attaches a click listener.
 * When clicked, the listener checks the detail-view permission and routes through ARouter. It goes
 * to the car main page when a plate exists, or through a CustomProgress prompt to the create/edit
 * page when it does not. The list is read by index and never changed here, so the item count
 * follows its size.
 */
package com.renbera.sz.pickupcar_tablet.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.renbera.sz.baselibs.bean.NoPlateCustomerInfo
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.bean.VipCustomerResultDto
import com.renbera.sz.pickupcar_tablet.viewholder.CustomerViewHolder

class QueryCustomerAdapter(val context: Context, val data: List<VipCustomerResultDto>) :RecyclerView.Adapter<CustomerViewHolder>() {
    /**
     * One prompt is created with the adapter and shared by every row's click handler.
     */
    private var customProcess: CustomProgress? = CustomProgress(context)
    /**
     * 是否由查看客户详情权限
     */
    var Key_VisitCustomerDetail by Preference<Boolean>("Key_VisitCustomerDetail", true)
        /**
         * The setter is private, so the flag is only read here, through the delegate on every
         * click, not once at bind time.
         */
        private set
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_customer, parent, false)
        return CustomerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {

        if (data[position] != null) {
            // The listener captures position when the row is bound and reads data[position] only
            // when it is clicked.
            holder.rootLayout!!.setOnClickListener {
                if (Key_VisitCustomerDetail) {
                    if (!data[position].carNo.isNullOrEmpty()) {
                        // id and carId are unwrapped with !!, so either being null throws on click
                        // instead of navigating.
                        ARouter.getInstance()
                                .build("/Car/main")
                                .withInt("customerId", data[position].id!!)
                                .withString("plateNumber", data[position].carNo)
                                .withInt("carId", data[position].carId!!)
                                .navigation()

                    } else {
                        // The first listener only dismisses the prompt. The second dismisses it
                        // and opens the create/edit page with ifEdit true, passing the customer's
                        // fields as a serializable NoPlateCustomerInfo.
                        customProcess?.show("该客户车辆信息未完善，请先完善车辆信息", View.OnClickListener {
                            customProcess?.dismiss()
                        }, View.OnClickListener {
                            customProcess?.dismiss()

                            var noPlateCustomerInfo = NoPlateCustomerInfo(data[position].id, data[position].userName,
                                    data[position].carId, data[position].carNo, data[position].mobile,
                                    data[position].carModel)

                            ARouter.getInstance().build("/Car/CreateOrEdit")
                                    .withSerializable("noPlateCusInfo", noPlateCustomerInfo)
                                    .withBoolean("ifEdit", true)
                                    .navigation()
                        }, false, null)
                    }
                } else {
                    KwToast(context, "当前用户没有查看客户详情的权限").show()
                }
            }


            /**客户姓名和电话*/
            var customerName = ""
            if (data[position].userName.isNullOrEmpty()){
                      customerName = "/"
            }else {
                      // Names longer than 7 characters keep their first 6 plus an ellipsis, so
                      // "ABCDEFGH" becomes "ABCDEF.../". A 7-character name is shown whole.
                      if (data[position].userName!!.length > 7) {
                               customerName = data[position].userName!!.substring(0, 6) + ".../"
                      }else{
                               customerName = data[position].userName + "/"
                      }
            }


            var customerMobile="无手机号"

            if (data[position].mobile.isNullOrEmpty()){
                    customerMobile = "无手机号"
            }else{

                // Only numbers of 11 to 15 characters are shown; any other length keeps the
                // default text. When isCurrentServiceadvisor is false, characters 3 to 6 are
                // replaced, so "13812345678" becomes "138****5678". When it is null or true, the
                // full number is shown.
                if (data[position].mobile!!.length <= 15 && data[position].mobile!!.length >= 11){
                    if (data[position].isCurrentServiceadvisor != null && !data[position].isCurrentServiceadvisor!!) {
                           customerMobile = data[position].mobile!!.substring(0, 3) + "****" + data[position].mobile!!.substring(7, data[position].mobile!!.length)
                    }else{
                           customerMobile = data[position].mobile.toString()
                    }
                }
            }

            // The name part always ends with "/", giving for example "ABCDEF.../138****5678", or
            // "/无手机号" when both name and number are missing.
            val customStr = "$customerName$customerMobile"
            holder.customer!!.text=customStr



            /**是否会员*/
            if (data[position].isVip.isNullOrEmpty()){
                // Every branch sets visibility, plate text and logo because rows are recycled. A
                // skipped branch would leave the previous customer's value showing. Only the value
                // "1" shows the badge.
                holder.vipLayout!!.visibility =View.GONE
            }else{
                if (data[position].isVip=="1"){
                    holder.vipLayout!!.visibility =View.VISIBLE
                }else{
                    holder.vipLayout!!.visibility =View.GONE
                }
            }

            if (data[position].carNo.isNullOrEmpty()){
                holder.carPlate!!.text = "无车牌信息"
            }else {
                holder.carPlate!!.text = data[position].carNo
            }

            // Only logos hosted on a known resource server with a non-empty path are loaded
            if (data[position].logo.isNullOrEmpty()) {
                holder.carLogo?.setImageResource(R.drawable.scan_automobile)
            } else {
                // The same test is repeated below for three more prefixes, tried in order. A logo
                // matching none of them gets the scan_automobile placeholder, the same as an empty
                // logo.
                if (data[position].logo!!.trim().startsWith("http://res.app.example")) {
                    data[position].logo!!.trim().replace("http://res.app.example", "")?.let {
                        if (it.length>0){
                            Glide.with(context).load(data[position].logo).into(holder.carLogo!!)
                        }else{
                            holder.carLogo?.setImageResource(R.drawable.scan_automobile)
                        }
                    }
                }
                else if (data[position].logo!!.trim().startsWith("http://res.test.app.example")) {
                    data[position].logo!!.trim().replace("http://res.test.app.example", "")?.let {
                        if (it.length>0){
                            Glide.with(context).load(data[position].logo).into(holder.carLogo!!)
                        }else{
                            holder.carLogo?.setImageResource(R.drawable.scan_automobile)
                        }
                    }
                }
                else if (data[position].logo!!.trim().startsWith("http://res.dev.test.app.example:58211")) {
                    data[position].logo!!.trim().replace("http://res.dev.test.app.example:58211", "")?.let {
                        if (it.length>0){
                            Glide.with(context).load(data[position].logo).into(holder.carLogo!!)
                        }else{
                            holder.carLogo?.setImageResource(R.drawable.scan_automobile)
                        }
                    }
                }
                else if (data[position].logo!!.trim().startsWith("http://192.168.1.63:58211")) {
                    data[position].logo!!.trim().replace("http://192.168.1.63:58211", "")?.let {
                        if (it.length>0){
                            Glide.with(context).load(data[position].logo).into(holder.carLogo!!)
                        }else{
                            holder.carLogo?.setImageResource(R.drawable.scan_automobile)
                        }
                    }
                }
                else {
                    holder.carLogo?.setImageResource(R.drawable.scan_automobile)
                }
            }
            if (data[position].carModel.isNullOrEmpty()) {
                // An empty model blanks the field, unlike plate and mobile, which get placeholder
                // text.
                holder.carModel?.text = ""
            }else{
                holder.carModel?.text=data[position].carModel
            }

        }
    }
}
