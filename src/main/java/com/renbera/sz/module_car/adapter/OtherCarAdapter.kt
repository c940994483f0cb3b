/*
 * Lists a customer's cars as rows showing plate number and model, and makes a row open the car
 * screen when both the customer and the car can be identified. Rows are inflated from
 * item_other_car and bound by position from the CarInfoList list. The MoreInfo passed at
 * construction supplies the customer id used for every row. A stored preference flag is checked at
 * tap time rather than at bind time, so changing the setting takes effect without rebinding.
 */
package com.renbera.sz.module_car.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.CarInfoList
import com.renbera.sz.module_car.bean.MoreInfo
import com.renbera.sz.module_car.viewholder.OtherCarViewHolder

class OtherCarAdapter(private val context: Context, private val data: List<CarInfoList>, private val more: MoreInfo) : RecyclerView.Adapter<OtherCarViewHolder>() {
    /**
     * Delegated to Preference with default true; as a delegated property, each read goes through
     * the delegate, so the click handler sees the stored value at the moment of the tap.
     */
    private var Key_VisitCustomerDetail by Preference("Key_VisitCustomerDetail", true)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtherCarViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_other_car, parent, false)
        return OtherCarViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: OtherCarViewHolder, position: Int) {
        if (data[position] != null) {
            holder.carPlateNo!!.text = data[position].carNo
            holder.carModel!!.text = data[position].carModel
            // Holders are recycled, so the previous listener is cleared first; otherwise a reused
            // row whose car fails the checks below would still navigate to the earlier car.
            holder.carLayout?.setOnClickListener(null)
            // A row is clickable only with customer info present and a positive car id, e.g. id 0
            // or null leaves the row inert.
            if (more.customerMoreInfo != null && data[position].id != null && data[position].id!! > 0) {
                if (!more.customerMoreInfo.customerId.isNullOrEmpty()) {
                    holder.carLayout?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Open the car's details only when visiting customer details is enabled
                            if (Key_VisitCustomerDetail)
                                // Routes to /Car/main with the plate, the customer id parsed from
                                // its string to Int, and the car id.
                                ARouter.getInstance().build("/Car/main")
                                        .withString("plateNumber", data[position].carNo)
                                        .withInt("customerId", more.customerMoreInfo.customerId.toInt())
                                        .withInt("carId", data[position].id!!)
                                        .navigation()
                        }
                    })
                }
            }
        }
    }
}
