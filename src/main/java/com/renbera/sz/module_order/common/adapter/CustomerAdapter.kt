/*
 * Binds a fixed list of VIP customer records to the customer rows of a RecyclerView. Each row
 * shows a combined name/phone line, a VIP badge, a plate number, a car logo and a car model.
 * getItemCount follows the list's size. onBindViewHolder reads the record at the given position
 * and writes into the views exposed by CustomerViewHolder. Row taps are passed on as the row
 * position to a single listener, which must be registered through setChooseCustomerListener before
 * any row is tapped.
 */
package com.renbera.sz.module_order.common.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.common.viewholder.CustomerViewHolder
import androidx.recyclerview.widget.RecyclerView

class CustomerAdapter(
    private val context: Context,
    private val data: List<VipCustomerResultDto>
) : RecyclerView.Adapter<CustomerViewHolder>() {
    /**
     * Holds the one registered click callback; setting a new listener replaces the old one, and it
     * stays null until setChooseCustomerListener is called.
     */
    private var listener: ChooseCustomerListener? = null

    /**
     * Callback that receives only the tapped row's adapter position, so the receiver looks the
     * customer up in its own copy of the list.
     */
    interface ChooseCustomerListener {
        fun onChooseCustomerListener(position: Int)
    }

    fun setChooseCustomerListener(listener: ChooseCustomerListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
        // Passing false for attachToRoot leaves attaching the row view to the RecyclerView.
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_customer, parent, false)
        return CustomerViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
        data[position]?.let {
            // The captured position is the one at bind time, and the listener is dereferenced with
            // !!, so it has to be set before the first tap.
            holder.rootLayout!!.setOnClickListener { listener!!.onChooseCustomerListener(position) }
            var carPlateNo: String
            //客户姓名
            val userName =
                if (data[position].userName != null && !TextUtils.isEmpty(data[position].userName)) {
                    // Names longer than 7 characters are cut to their first 6 plus an ellipsis.
                    // For example, "ABCDEFGHIJ" becomes "ABCDEF.../", while "Alice" becomes
                    // "Alice/".
                    if (data[position].userName!!.length > 7) {
                        data[position].userName!!.substring(0, 6)
                            .toString() + ".../"
                    } else {
                        data[position].userName
                            .toString() + "/"
                    }
                } else {
                    "/"
                }
            //用户手机号
            val phoneNo = userName + if (data[position].mobile != null) {
                // Only numbers of 11 to 15 characters are shown; a shorter, longer or empty number
                // falls back to the no-phone text appended after the name.
                if (!TextUtils.isEmpty(data[position].mobile) && data[position].mobile!!.length <= 15 && data[position].mobile!!.length >= 11) {
                    // Masking happens only when the flag is explicitly false; a null flag shows
                    // the full number.
                    if (data[position].isCurrentServiceadvisor != null && !data[position].isCurrentServiceadvisor!!) {
                        val s = StringBuilder()
                        // For "13812345678", the first three digits "138" are kept, four stars are
                        // added, and then everything from index 7 on ("5678") is appended, giving
                        // "138****5678".
                        s.append(data[position].mobile?.substring(0, 3)).append("****")

                        if (data[position].mobile != null) {
                            data[position].mobile!!.substring(7, data[position].mobile!!.length)
                        } else {
                            null
                        }.let {
                            s.append(it)
                        }

                        s.toString()
                    } else {
                        data[position].mobile.toString()
                    }
                } else {
                    "无手机号"
                }
            } else {
                "无手机号"
            }
            holder.customer!!.text = phoneNo

            //是否是VIP用户
            if (data[position].isVip != null && !TextUtils.isEmpty(data[position].isVip) && data[position].isVip == "1") {
                holder.vipLayout!!.visibility = View.VISIBLE
            } else {
                // GONE rather than leaving it alone, so a recycled holder does not keep the badge
                // of a previous customer.
                holder.vipLayout!!.visibility = View.GONE
            }
            //车牌号
            if (data[position].carNo != null && !TextUtils.isEmpty(
                    data[position].carNo
                )
            ) {
                carPlateNo = data[position].carNo.toString()
                holder.carPlate!!.text = carPlateNo
            } else {
                // The placeholder text is written explicitly so a reused row does not show the
                // previous plate.
                carPlateNo = "无车牌信息"
                holder.carPlate!!.text = carPlateNo
            }

            //车辆logo图片
            // Only load the logo when the URL has a path after a known resource host
            val logo = data[position].logo
            // A null or empty logo URL shows the default car drawable.
            if (logo == null || logo.isEmpty()) {
                holder.carLogo?.setImageResource(R.drawable.scan_automobile)
            } else {
                val logoImage = logo.trim()
                // A remote image loads only when the trimmed URL starts with one of four fixed
                // host prefixes and has something after that prefix. Glide is given the original,
                // untrimmed value; every other URL gets the default drawable.
                when {
                    logoImage.startsWith("http://res.vendor.example") -> {
                        val logoImages = logoImage.replace("http://res.vendor.example", "")
                        if (logoImages.isNotEmpty()) {
                            val requestBuilder =
                                Glide.with(context).load(data[position].logo)
                            requestBuilder.into(holder.carLogo!!)
                        } else {
                            holder.carLogo?.setImageResource(R.drawable.scan_automobile)
                        }
                    }
                    logoImage.startsWith("http://res.test.vendor.example") -> {
                        val logoImages =
                            logoImage.replace("http://res.test.vendor.example", "")
                        if (logoImages.isNotEmpty()) {
                            val requestBuilder =
                                Glide.with(context).load(data[position].logo)
                            requestBuilder.into(holder.carLogo!!)
                        } else {
                            holder.carLogo?.setImageResource(R.drawable.scan_automobile)
                        }
                    }
                    logoImage.startsWith("http://res.dev.test.vendor.example:58211") -> {
                        val logoImages = logoImage.replace("http://res.dev.test.vendor.example:58211", "")
                        if (logoImages.isNotEmpty()) {
                            val requestBuilder =
                                Glide.with(context).load(data[position].logo)
                            requestBuilder.into(holder.carLogo!!)
                        } else {
                            holder.carLogo?.setImageResource(R.drawable.scan_automobile)
                        }
                    }
                    logoImage.startsWith("http://192.168.1.63:58211") -> {
                        val logoImages =
                            logoImage.replace("http://192.168.1.63:58211", "")
                        if (logoImages.isNotEmpty()) {
                            val requestBuilder =
                                Glide.with(context).load(data[position].logo)
                            requestBuilder.into(holder.carLogo!!)
                        } else {
                            holder.carLogo?.setImageResource(R.drawable.scan_automobile)
                        }
                    }
                    else -> {
                        holder.carLogo?.setImageResource(R.drawable.scan_automobile)
                    }
                }
            }
            //车系
            if (data[position].carModel != null && data[position].carModel!!.isNotEmpty()) {
                holder.carModel?.text = data[position].carModel
            } else {
                // Cleared to empty text so a recycled row does not keep a previous customer's
                // model.
                holder.carModel?.text = ""
            }
        }
    }
}
