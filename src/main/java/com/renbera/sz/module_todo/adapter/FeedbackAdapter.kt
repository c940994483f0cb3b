/*
 * Binds a list of service orders to feedback rows. Each row shows a type badge, a one-line summary
 * of plate, customer name and phone, and the start time. Tapping a row opens FeedbackActivity with
 * that order. Rows are inflated from item_feedback and held by FeedbackViewHolder. The adapter
 * only reads the list it is given.
 */
package com.renbera.sz.module_todo.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_todo.R
import com.renbera.sz.module_todo.activity.FeedbackActivity
import com.renbera.sz.module_todo.bean.ServiceOrderResultDto
import com.renbera.sz.module_todo.viewholder.FeedbackViewHolder

class FeedbackAdapter(private val context: Activity, private val data: List<ServiceOrderResultDto>) :
    RecyclerView.Adapter<FeedbackViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false)
        return FeedbackViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {

        // Holders are never reused, so a billType that matches no branch below leaves the badge as
        // inflated rather than showing another row's value.
        holder.setIsRecyclable(false)

        if (data[position] != null) {
            // 0 and null give the blue badge, 1 the yellow one and 5 the green one.
            when (data[position].billType) {
                0 -> {
                    holder.feedbackType!!.text = "综"
                    holder.feedbackType!!.setBackgroundResource(R.drawable.blue_bg)
                }
                1 -> {
                    holder.feedbackType!!.text = "快"
                    holder.feedbackType!!.setBackgroundResource(R.drawable.yellow_bg)
                }

                5 -> {
                    holder.feedbackType!!.text = "洗"
                    holder.feedbackType!!.setBackgroundResource(R.drawable.green_bg)
                }

                null -> {
                    holder.feedbackType!!.text = "综"
                    holder.feedbackType!!.setBackgroundResource(R.drawable.blue_bg)
                }
            }

            // Builds "plate(name/phone)" and substitutes a placeholder for each missing part.
            var str = if (data[position].carNo.isNullOrEmpty()) "无车牌信息(" else "${data[position].carNo}("

            // Names longer than 7 characters are cut to their first 8 plus "...". For example, a
            // 10-character name shows 8 characters followed by "...".
            str = if (data[position].customerName.isNullOrEmpty()) "${str}无姓名/" else if(data[position].customerName!!.length>7) "$str${data[position].customerName!!.substring(0,8)}..." +"/" else "$str${data[position].customerName}/"

            // A phone is shown only if it has 11 to 15 characters. It appears in full when
            // isCurrentServiceadvisor is null or true; otherwise characters 3 to 6 are masked, so
            // "13812345678" becomes "138****5678".
            str = if (data[position].customerMobile.isNullOrEmpty()) "${str}无手机号)"
            else if (data[position].customerMobile!!.length > 15) "${str}无手机号)"
            else if (data[position].customerMobile!!.length < 11) "${str}无手机号)"
            else if(data[position].isCurrentServiceadvisor==null||data[position].isCurrentServiceadvisor == true) "$str${data[position].customerMobile})"
            else "$str${data[position].customerMobile!!.substring(0,3)}****${data[position].customerMobile!!.substring(7, data[position].customerMobile!!.length)})"

            holder.feedbackInfo!!.text = str
            holder.feedbackDate!!.text = data[position].startTime

            holder.feedbackLayout!!.setOnClickListener {
                // The clicked order is passed as the "feedBackInfo" extra, using the position
                // captured at bind time.
                context.startActivity(Intent(context, FeedbackActivity::class.java).putExtra("feedBackInfo", data[position]))
            }

        }
    }

}
