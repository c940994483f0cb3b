/*
 * Binds one batch row per entry in a nested list, showing ticket number with supplier, warehouse
 * location, unit price and quantity, and "/" for any text that is null or empty. The base adapter
 * calls convert for each visible position.
 */
package com.renbera.sz.module_repository.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.Batches

/**
 * 庫存查询子列表(该物料的供应商)RecyclerView的适配器
 */
class MaterialSubDetailAdapter(layoutResId: Int, data: MutableList<Batches>) :
    BaseQuickAdapter<Batches, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: Batches) {
        //罐号和供应商
        helper.setText(R.id.item_material_supply, "${if (item.ticketNo.isNullOrEmpty()) "/" else item.ticketNo}\n${
            if (item.stockSuppliersName.isNullOrEmpty()) "/" else item.stockSuppliersName}")

        //仓库+储位
        helper.setText(R.id.item_material_repo_info, "${if (item.warehouseNameLocation.isNullOrEmpty()) "/" else item.warehouseNameLocation}")
        //单价
        helper.setText(R.id.item_material_unit_price, "")
        // The price is cleared first so a recycled view never keeps an earlier row's value. A null
        // or negative cost leaves it blank; otherwise it shows two decimals, so 3.456 becomes
        // 3.46.
        item.costPrice?.let {
            if(it >= 0){
                helper.setText(R.id.item_material_unit_price,"%.2f".format(it))
            }
        }
        //数量
        helper.setText(R.id.item_material_num, "")
        item.qty?.let {
            // Quantity follows the same rule: blank when null or negative, otherwise shown
            // unformatted via toString.
            if(it.toDouble() >= 0){
                helper.setText(R.id.item_material_num,it.toString())
            }
        }

        // Only the last row in the list has its divider hidden.
        //判断是否为最后一项
        helper.setGone(R.id.item_material_div, getItemPosition(item) == itemCount - 1)

    }
}
