/*
 * Binds a list of business-opportunity records to rows, filling a title, price or date fields, a
 * sales-stage label, the owner and the plate for each row. A tap sends the row's record to one of
 * two detail activities, chosen by its typeId. Both navigation helpers put the same record plus
 * customerId, carId and carNo into the Intent, start the activity and then finish the hosting
 * Activity. setType fills the fields shared by typeId null and 0.
 */
package com.renbera.sz.module_car.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.activity.CarBusinessActivity
import com.renbera.sz.module_car.activity.ConditionBusinessActivity
import com.renbera.sz.module_car.bean.BusinesSopport
import com.renbera.sz.module_car.viewholder.BusinessViewHolder
import org.jetbrains.anko.textColor

/**
 * The context must be an Activity because the navigation helpers call finish() on it. carNo may be
 * null and is passed on to the detail screen as it is.
 */
class BusinessAdapter(private val carNo: String?, private val context: Activity, val data: List<BusinesSopport>, private val customerId: Int, private val carId: Int) : RecyclerView.Adapter<BusinessViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusinessViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_bussiness, parent, false)
        return BusinessViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BusinessViewHolder, position: Int) {
        if (data[position] != null) {
            // typeId 1 is a vehicle-condition opportunity; null or 0 is an ordinary one
            holder.businessLayout!!.setOnClickListener {
                // The record's typeId is read when the row is tapped, using the position captured
                // at bind time. A typeId other than null, 0 or 1 makes the tap do nothing.
                when (data[position].typeId) {
                    null -> {
                        goOriginalDetail(position)
                    }
                    0 -> {
                        goOriginalDetail(position)
                    }
                    1 -> {
                        goConditionDetail(position)
                    }
                }
            }
            // Only the branch matching typeId fills the type-specific fields. Other typeIds set
            // none of them, and typeId 1 clears busiPrice.
            when (data[position].typeId) {
                null -> {
                    setType(position, holder)
                }
                0 -> {
                    setType(position, holder)
                }
                1 -> {
                    holder.busiType!!.text = "车况商机"
                    holder.busiTitle!!.text = data[position].checkPart
                    holder.orderDateTxt?.text = "检查时间"
                    holder.orderDate?.text = data[position].checkTime
                    holder.busiPrice?.text = ""
                }
            }
            // Resets the color on every bind, so a recycled row that was orange for process 1
            // returns to the default color for the other stages.
            holder.salePeriod!!.textColor = Color.parseColor("#333333")
            // For a process value outside null and 1 to 5, no branch runs, so the label keeps
            // whatever text a recycled holder last showed.
            when (data[position].process) {
                null -> {
                    holder.salePeriod!!.text = "未知"
                }
                1 -> {
                    holder.salePeriod!!.text = "尚未联系"
                    holder.salePeriod!!.textColor = Color.parseColor("#F27632")
                }
                2 -> {
                    holder.salePeriod!!.text = "有兴趣"
                }
                3 -> {
                    holder.salePeriod!!.text = "意向明确"
                }
                4 -> {
                    holder.salePeriod!!.text = "成交"
                }
                5 -> {
                    holder.salePeriod!!.text = "输单"
                }

            }

            holder.busiOwner!!.text = data[position].ownerName
            holder.carPlate!!.text = data[position].carNo
            // Only the final row shows lastOne. For example, with 3 records only position 2 makes
            // it visible.
            if (position == itemCount - 1) {
                holder.lastOne!!.visibility = View.VISIBLE
            } else {
                holder.lastOne!!.visibility = View.GONE
            }
        }

    }

    private fun goOriginalDetail(position: Int) {
        val intent = Intent(context, CarBusinessActivity::class.java)
        // putExtra with the record compiles only because BusinesSopport is Parcelable or
        // Serializable, and the detail screen reads it back under this key.
        intent.putExtra("businessDetail", data[position])
        intent.putExtra("customerId", customerId)
        intent.putExtra("carId", carId)
        intent.putExtra("carNo", carNo)
        context.startActivity(intent)
        // Finishes the list screen after launching the detail screen, so back navigation from the
        // detail does not return to this list.
        context.finish()
    }

    private fun goConditionDetail(position: Int) {
        val intent = Intent(context, ConditionBusinessActivity::class.java)
        intent.putExtra("businessDetail", data[position])
        intent.putExtra("customerId", customerId)
        intent.putExtra("carId", carId)
        intent.putExtra("carNo", carNo)
        context.startActivity(intent)
        context.finish()
    }

    private fun setType(position: Int, holder: BusinessViewHolder) {
        holder.busiTitle!!.text = data[position].projectName
        // A non-null money is formatted to two decimals in the default locale, so 1234.5 shows
        // "¥1234.50". A null money shows "¥0.00".
        if (data[position].money != null) {
            holder.busiPrice!!.text = "¥${String.format("%.2f", data[position].money!!)}"
        } else {
            holder.busiPrice!!.text = "¥0.00"
        }
        holder.orderDate!!.text = data[position].estimatePayTime
        // Clears the label text that the typeId 1 branch sets, so a recycled row does not keep the
        // check-time label.
        holder.orderDateTxt?.text = ""
        holder.busiType!!.text = "普通商机"
    }
}
