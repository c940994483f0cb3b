/*
 * Shows a caller-owned mutable list of stock parts in a RecyclerView, one row per part with its
 * name and code, total stock, a quantity editor and a delete button. The quantity editor's add,
 * minus and edit callbacks write the new value back into that same list's num field, so the list
 * passed in also holds the edited result. Deleting a row removes it from the list, reports the new
 * size to the registered GetLatestSizeListener and rebinds all rows.
 */
package com.renbera.sz.module_qrcode.repository.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.bean.StockPartInfoResultDto
import com.renbera.sz.baselibs.view.numberoperation.NumberSmallOperationView
import com.renbera.sz.module_qrcode.R
import com.renbera.sz.module_qrcode.repository.viewholder.RepoViewHolder
import java.math.BigDecimal

class RepoAdapter(private val context: Context, private var data: MutableList<StockPartInfoResultDto>) :
    RecyclerView.Adapter<RepoViewHolder>() {

    /**
     * Optional; when set, it receives the remaining item count after each delete.
     */
    private var listener: GetLatestSizeListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RepoViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_repo_part, parent, false)
        return RepoViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RepoViewHolder, position: Int) {
        // Holders are not reused, so each row keeps its own listeners and its own local number
        // across scrolling.
        holder.setIsRecyclable(false)
        if (data[position] != null) {
            // A slash follows the name only when a name exists, so name "Filter" with code "A1"
            // shows "Filter/A1", while a missing name shows the fallback label directly followed
            // by the code.
            val showString = StringBuffer()
                .append(if (data[position].name.isNullOrEmpty()) "未知配件" else data[position].name + "/")
                .append(if (data[position].stockNo.isNullOrEmpty()) "未知编码" else data[position].stockNo.toString())
            holder.partInfo?.text = showString.toString()

            // A null stock value is shown as a total of 0 rather than the text "null".
            if (data[position].remaind != null) {
                holder.repoInfo?.text = "总库存:" + data[position].remaind.toString()
            } else {
                holder.repoInfo?.text = "总库存:0"
            }
            var number: BigDecimal? = null

            // Building the BigDecimal from the number's string form keeps the decimal text, so 1.5
            // stays 1.5 and does not become the double's exact binary value.
            number = BigDecimal(data[position].num.toString())
            holder.repoNumOperator?.setContent(number.toString())

            holder.repoDel?.setOnClickListener {
                // Removes by the holder's current adapter position, then rebinds every row so the
                // captured positions match the shortened list again.
                val current = holder.adapterPosition
                if (current == RecyclerView.NO_POSITION || current >= data.size) return@setOnClickListener
                data.removeAt(current)
                listener?.onGetLatestSizeListener(itemCount)
                notifyDataSetChanged()
            }

            holder.repoNumOperator?.setAddListener(object :
                NumberSmallOperationView.AddListener {
                override fun addNumber() {
                    // The scale is fixed at two places, so 2.5 becomes 3.50 on screen and is
                    // stored back as 3.5.
                    number = number!!.add(BigDecimal.ONE).setScale(2, BigDecimal.ROUND_HALF_UP)
                    holder.repoNumOperator?.setContent(number.toString())
                    //列表不为空的时候
                    if (itemCount > 0) {
                        data[position].num = number!!.toDouble()
                    }
                }
            })

            holder.repoNumOperator?.setMinusListener(object :
                NumberSmallOperationView.MinusListener {
                override fun minusNumber() {
                    number =
                        number!!.subtract(BigDecimal.ONE).setScale(2, BigDecimal.ROUND_HALF_UP)
                    holder.repoNumOperator?.setContent(number.toString())

                    if (itemCount > 0) {
                        data[position].num = number!!.toDouble()
                    }
                }
            })
            holder.repoNumOperator?.setEditNumberListener(object :
                NumberSmallOperationView.EditNumberListener {
                override fun editNumber() {
                    // An empty field is skipped, so clearing the text leaves the stored num
                    // unchanged until a value is typed.
                    if (holder.repoNumOperator?.getContent().isNullOrEmpty())
                        return
                    //将集合中的数据替换成最新的
                    number = BigDecimal(holder.repoNumOperator?.getContent())

                    //列表不为空的时候
                    if (itemCount > 0) {
                        data[position].num = number!!.toDouble()
                    }
                }
            })
        }

        // Only the last row hides its divider. This works because rows are never recycled.
        if (position == itemCount - 1) {
            holder.repoDiv?.visibility = View.GONE
        }
    }

    /**
     * Lets the host react to deletions, for example to update a count display.
     */
    interface GetLatestSizeListener {
        fun onGetLatestSizeListener(size: Int)
    }

    fun setGetLatestSizeListener(listener: GetLatestSizeListener) {
        this.listener = listener
    }

}
