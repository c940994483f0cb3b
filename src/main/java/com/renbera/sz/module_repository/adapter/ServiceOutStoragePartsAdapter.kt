/*
 * Binds each part line of an after-sales pick-out to a row: name, stock number, stock on hand,
 * sales and cost totals, applied and picked quantities, and a pick status worked out from those
 * two quantities. Two caller-set flags decide whether the reject layout and the delete button
 * appear. One flag turns return and reject actions on or off, and the other marks the pick-out as
 * invalid. Payload-only rebinds are ignored.
 */
package com.renbera.sz.module_repository.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.LabourprojectPart
import java.math.BigDecimal
import java.math.RoundingMode

class ServiceOutStoragePartsAdapter(
    layoutResId: Int,
    data: MutableList<LabourprojectPart>
) : BaseQuickAdapter<LabourprojectPart, BaseViewHolder>(layoutResId,
    data) {
    /**
     * 根据售后单是否领料无效 显示拒收
     */
    private var outboundInvalid: Boolean = false

    /**
     * 是否显示退拒料操作
     */
    private var isShowReturnMaterial: Boolean = true

    /**
     * Only stores the flag and does not notify the list, so rows already bound keep their look
     * until the caller triggers a rebind.
     */
    fun setIsShowReturnMaterial(visable: Boolean) {
        isShowReturnMaterial = visable
    }

    /**
     * Same as the setter above: the new value only shows on rows bound after this call.
     */
    fun setOutboundInvalid(visable: Boolean) {
        outboundInvalid = visable
    }

    override fun convert(helper: BaseViewHolder, item: LabourprojectPart) {
        // Null counts as zero, and both values are scaled to 2 places so that the equals checks
        // against "0.00" below hold. BigDecimal equals also compares scale, so 0 and 0.00 would
        // not match.
        val applyQty = (item.applyQty ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
        val alreadyQty = (item.alreadyQty ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
        // Nothing picked gives "未领". Otherwise the result depends on the remainder of applied
        // minus picked.
        val type = if (alreadyQty == BigDecimal("0.00")) {
            "未领"
        } else {
            if (applyQty.subtract(alreadyQty) == BigDecimal("0.00")) {
                "已领完"
            } else {
                // Applied 5 and picked 2 leaves 3.00, which gives "部分已领". Picked 6 against applied
                // 5 leaves -1.00, which falls through to "未领".
                if (applyQty.subtract(alreadyQty) > BigDecimal("0.00")) {
                    "部分已领"
                } else {
                    "未领"
                }
            }
        }
        // Null amounts show 0.00, and a null stock number drops the brackets entirely. The
        // checkbox is set from item.isSelect on every bind, so a recycled row does not keep an old
        // tick.
        helper.setText(R.id.item_parts_name, item.name ?: "")
            .setText(
                R.id.item_parts_number, if (item.stockpartNo != null) "(${item.stockpartNo})" else ""
            )
            .setText(
                R.id.item_parts_inventory, item.totalRemaind?.setScale(2, RoundingMode.HALF_UP)?.toString() ?: "0.00"
            )
            .setText(
                R.id.txt_sales_total,
                item.sellAmout?.setScale(2, RoundingMode.HALF_UP)?.toString() ?: "0.00"
            )
            .setText(
                R.id.txt_cost_total,
                item.totolCost?.setScale(2, RoundingMode.HALF_UP)?.toString() ?: "0.00"
            )
            .setText(
                R.id.item_parts_out_type,
                type
            ).setText(R.id.txt_apply_number, applyQty.toString())
            .setText(R.id.txt_has_brought, alreadyQty.toString())
            .getView<CheckBox>(R.id.item_parts_select).isChecked = item.isSelect

        /**
         * 拒收配件, 领料无效时单独处理显示
         */
        helper.setGone(R.id.layout_rejected_material, !outboundInvalid)

        // With return actions on, the reject layout shows only for an invalid pick-out where
        // something has been picked, and delete shows only while the status is "未领". With return
        // actions off, both are hidden.
        if (isShowReturnMaterial) {
            if (outboundInvalid) {
                helper.setGone(R.id.layout_rejected_material, alreadyQty == BigDecimal("0.00"))
            }
            helper.setGone(
                R.id.item_delete,
                type != "未领"
            )
        } else {
            if (outboundInvalid) {
                helper.setGone(R.id.layout_rejected_material, true)
            }
            helper.setGone(
                R.id.item_delete, true
            )
        }


        // Stock on hand is hidden once the part is fully picked.
        helper.setGone(R.id.layout_inventory, type == "已领完")
    }

    /**
     * Binds only when there are no payloads, so a notifyItemChanged with a payload leaves the row
     * as last drawn.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        /*
        有 payload 时不做完整绑定
         */
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
