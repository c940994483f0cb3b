/*
 * Binds each StockInventorySurplus row of a load-more-capable BaseQuickAdapter to its item views.
 * Missing text fields are replaced with placeholders, and money and quantity values are formatted.
 */
package com.renbera.sz.module_repository.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.StockInventorySurplus
import java.math.BigDecimal

class InInventoryProfitAdapter(layoutResId: Int, data: MutableList<StockInventorySurplus>) : BaseQuickAdapter< StockInventorySurplus,BaseViewHolder>(layoutResId, data), LoadMoreModule {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item:  StockInventorySurplus) {
        // Builds "name(code)" and replaces a null or empty name or code with its own placeholder,
        // so name "Bolt" with no code gives "Bolt(未知编码)".
        val str = StringBuffer()
        if (item.stockpartsName.isNullOrEmpty()) {
            str.append("未知配件" + "(")
        } else {
            str.append(item.stockpartsName + "(")
        }
        if (item.stockpartsNo.isNullOrEmpty()) {
            str.append("未知编码" + ")")
        } else {
            str.append(item.stockpartsNo + ")")
        }
        // Empty text fields fall back to "/", and unit falls back to "个". Price and total are
        // rounded half-up to two places, so 3.455 shows ¥3.46 and null shows ¥0.00. qty drops
        // trailing zeros in plain notation, so 100.00 shows 100 and null shows 0.
        helper.setText(R.id.item_name, str.toString())
                .setText(R.id.item_parts_type, if (item.categoryName.isNullOrEmpty()) "/" else item.categoryName)
                .setText(R.id.item_parts_unit, if (item.unit.isNullOrEmpty()) "个" else item.unit)
                .setText(R.id.item_parts_model, if (item.spec.isNullOrEmpty()) "/" else item.spec)
                .setText(R.id.item_parts_shipping, if (item.loctionName.isNullOrEmpty()) "/" else item.loctionName)
                .setText(R.id.item_pleased, "¥" + (item.price?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: "0.00"))
                .setText(R.id.item_count, item.qty?.stripTrailingZeros()?.toPlainString() ?: "0")
                .setText(R.id.item_total, "¥" + (item.total?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: "0.00"))
    }

}
