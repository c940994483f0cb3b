/*
 * Lists suppliers in a plain RecyclerView adapter. Each row gets an info line, an address line and
 * a main-business line, and every empty field is replaced by a fallback text. Tapping a row passes
 * the supplier to a ChooseSupplyListener registered through setChooseSupplyListener. Unlike the
 * position chooser, no field of the item is checked before it is forwarded.
 */
package com.renbera.sz.module_repository.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.StockSuppliersResultDto
import com.renbera.sz.module_repository.viewholder.QuerySupplyViewHolder

class QuerySupplyAdapter(private val context: Context, private var data: List<StockSuppliersResultDto>) :
    RecyclerView.Adapter<QuerySupplyViewHolder>() {

    /**
     * Null until setChooseSupplyListener is called; taps made before that are ignored.
     */
    private var listener: ChooseSupplyListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuerySupplyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_supply, parent, false)
        return QuerySupplyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: QuerySupplyViewHolder, position: Int) {
        if (data[position] != null) {
            // When name is null, the info text is cleared, and the address and business
            // lines are still filled.
            if (data[position].name != null) {
                // Builds "name(contact/phone)"
                val sb = StringBuilder()
                sb.append(data[position].name)
                // A null and an empty contact are treated the same way. Either way the opening
                // parenthesis and slash are still written, so the phone part below always follows
                // a "(...\/" prefix.
                if (data[position].supplierWho != null) {
                    if (data[position].supplierWho?.isNotEmpty() == true) {
                        sb.append('(')
                        sb.append(data[position].supplierWho).append('/')
                    } else {
                        sb.append("(未知联系人/")
                    }
                } else {
                    sb.append("(未知联系人/")
                }
                // Each branch closes the parenthesis. Example: name "S1", no contact and phone
                // "555" give "S1(" followed by the unknown-contact text, then "/555)".
                if (data[position].phone != null) {
                    if (data[position].phone?.isNotEmpty() == true) {
                        sb.append(data[position].phone).append(')')
                    } else {
                        sb.append("无手机号)")
                    }
                } else {
                    sb.append("无手机号)")
                }
                holder.supplyInfo?.text = sb.toString()
            } else {
                holder.supplyInfo?.text = ""
            }
            // Address and main business each fall back to the unknown label when they are null or
            // empty, whatever the name branch did.
            if (!data[position].address.isNullOrEmpty()) {
                holder.supplyAddress?.text = data[position].address
            } else {
                holder.supplyAddress?.text = "未知"
            }
            if (!data[position].mainBusiness.isNullOrEmpty()) {
                holder.supplyBusiness?.text = data[position].mainBusiness
            } else {
                holder.supplyBusiness?.text = "未知"
            }
            // The tapped supplier is read from data at click time through the captured position.
            // It is forwarded with no check on its fields.
            holder.supplyLayout?.setOnClickListener {
                listener?.onChooseSupplyListener(data[position])
            }

        }
    }

    fun setChooseSupplyListener(listener: ChooseSupplyListener){
        this.listener = listener
    }

    public interface ChooseSupplyListener{
        fun onChooseSupplyListener(chosenItem: StockSuppliersResultDto)
    }

}
