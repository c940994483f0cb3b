/*
 * Shows VIP service packages in a RecyclerView with single-choice selection, keeping each row's
 * checked flag in the parallel ifChecks list at the row's index. Taps call resetAndChoose, which
 * flips the flags and sends notifyItemChanged with a Boolean payload. The payload bind then swaps
 * the check icon, adds or removes the package in combos and reports combos to the listener. The
 * listener must be set before any row binds, and ifChecks needs at least as many entries as data.
 */
package com.renbera.sz.module_order.wash.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.wash.viewholder.VipComboViewHolder
import org.greenrobot.eventbus.EventBus

class VipComboAdapter(private val context: Context, private var data: List<VipPackageResultDto>, private var ifChecks: MutableList<Boolean>, var isAlreadyPay: Boolean) : RecyclerView.Adapter<VipComboViewHolder>() {

    // 记录已选择的套餐
    private var combos: MutableList<VipPackageResultDto> = ArrayList()
    private var listener: SelectCombosListener? = null
    /**
     * Tapping an unchecked row unchecks every other row and checks this one, while tapping a
     * checked row only unchecks it, which leaves nothing selected.
     */
    private fun resetAndChoose(position: Int) {
        // 如果所选项为未选中
        if (!ifChecks[position]) {
            // 让其他的都为未选中
            var j = 0
            while (j < ifChecks.size) {
                if (ifChecks[j] && j != position) {
                    ifChecks[j] = !ifChecks[j]
                    // Payload false leads the payload bind to remove this package from combos.
                    notifyItemChanged(j, false)
                }
                j++
            }
            // 并且选中当前所选项
            ifChecks[position] = !ifChecks[position]
            notifyItemChanged(position, true)
        } else {
            ifChecks[position] = !ifChecks[position]
            notifyItemChanged(position, false)
        }
    }

    /**
     * Swaps the list without notifying RecyclerView or resizing ifChecks, so the caller must
     * refresh the view and keep ifChecks aligned.
     */
    fun setData(newData: List<VipPackageResultDto>) {
        this.data = newData
    }

    /**
     * Checks the first package whose id matches, without clearing other rows, so it can add to an
     * existing selection; an unknown id changes nothing.
     */
    fun setSelect(comboId: Int) {
        var i = 0
        while (i < data.size) {
            if (data[i]!!.id == comboId) {
                ifChecks[i] = true
                notifyItemChanged(i, true)
                return
            }
            i++
        }
    }

    /**
     * Each notification removes that package from combos and reports the shorter list.
     */
    fun resetAllSelect() {
        for (i in ifChecks.indices) {
            if (ifChecks[i]) {
                ifChecks[i] = !ifChecks[i]
                notifyItemChanged(i, false)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VipComboViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        if (data[position] != null) {
            holder.ifCheck!!.setImageResource(R.drawable.unchecked_bg)
            holder.comboName!!.text = data[position]!!.serviceName
            holder.comboType!!.text = data[position]!!.serviceContent
            // A null or false isLimitTimes shows unlimited; a limited card with totaltimes 10 and
            // remaindTimes 3 shows "10次/" and "3次", and a missing count shows 0.
            if (data[position]!!.isLimitTimes == null) {
                holder.totalTimes!!.text = "不限次数/"
                holder.leftTimes!!.text = "不限次数"
            } else {
                if (data[position]!!.isLimitTimes!!) { // 限次卡
                    if (data[position]!!.totaltimes == null) {
                        holder.totalTimes!!.text = "0次/"
                        holder.leftTimes!!.text = "0次"
                    } else {
                        holder.totalTimes!!.text = "${data[position]!!.totaltimes!!}次/"
                        if (data[position]!!.remaindTimes == null) {
                            holder.leftTimes!!.text = "0次"
                        } else {
                            holder.leftTimes!!.text = "${data[position]!!.remaindTimes!!}次"
                        }
                    }
                } else { // 不限次卡
                    holder.totalTimes!!.text = "不限次数/"
                    holder.leftTimes!!.text = "不限次数"
                }
            }
            // 隐藏最后一个下划线
            if (position == itemCount - 1) {
                holder.comboDiv!!.visibility = View.GONE
            }
            // 点击选择套餐
            if (!isAlreadyPay) {
                holder.vipComboLayout!!.setOnClickListener {
                    resetAndChoose(position)
                    // Posted after resetAndChoose has updated the flags and queued the payload
                    // notifications.
                    EventBus.getDefault().post(MessageEvent("ChooseCombos"))
                }
            } else { // 如果当前套餐已支付，则靠左显示，且不显示钩选按钮
                // Paid packages get no click listener, so they can't be chosen; the check icon is
                // hidden and the name moves by qb_px_40 on the left and top.
                val params = holder.comboName?.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(context.resources.getDimension(R.dimen.qb_px_40).toInt(), context.resources.getDimension(R.dimen.qb_px_40).toInt(), 0, 0)
                holder.comboName?.layoutParams = params
                holder.ifCheck?.visibility = View.GONE
            }
            // 如果选中套餐
            if (ifChecks[position]) {
                holder.ifCheck!!.setImageResource(R.drawable.checked_bg)
                if (!combos.contains(data[position])) {
                    combos.add(data[position])
                }
                listener!!.onSelectCombosListener(combos)
            } else {
                holder.ifCheck!!.setImageResource(R.drawable.unchecked_bg)
                // 如果当前套餐包含在已选列表中，则已选列表删除当前套餐
                if (combos.contains(data[position])) {
                    combos.remove(data[position])
                }
                listener!!.onSelectCombosListener(combos)
            }
        }
    }

    fun setSelectCombosListener(listener: SelectCombosListener) {
        this.listener = listener
    }

    interface SelectCombosListener {
        fun onSelectCombosListener(combos: List<VipPackageResultDto>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipComboViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_wash_combo, parent, false)
        return VipComboViewHolder(view)
    }

    override fun onBindViewHolder(holder: VipComboViewHolder, position: Int, payloads: MutableList<Any>) {
        // The base method runs the full bind first, so the payload branch only sets the icon and
        // combos on top of it.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.size > 0) {
            // Only the first payload is read; true means checked, and false or any other value
            // means unchecked.
            if (payloads[0] == true) {
                holder.ifCheck!!.setImageResource(R.drawable.checked_bg)
                if (!combos.contains(data[position])) {
                    combos.add(data[position])
                }
                listener!!.onSelectCombosListener(combos)
            } else {
                holder.ifCheck!!.setImageResource(R.drawable.unchecked_bg)
                if (combos.contains(data[position])) {
                    combos.remove(data[position])
                }
                listener!!.onSelectCombosListener(combos)
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

}
