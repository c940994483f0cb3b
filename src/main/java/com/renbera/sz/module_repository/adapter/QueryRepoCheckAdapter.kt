/*
 * Binds stock-check records into list rows. It fills in the number, date, creator, warehouse and
 * status label, with fallback text when a value is null or empty. Each bound row gets a
 * QueryRepoCheckItemClickListener, which reports the record id through the listener set here.
 */
package com.renbera.sz.module_repository.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.StockCheckRecordResultDto

/**
 * 盘点记录列表适配器
 */
class QueryRepoCheckAdapter(
    layoutResId: Int,
    data: MutableList<StockCheckRecordResultDto>
) :
    BaseQuickAdapter<StockCheckRecordResultDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    /**
     * Stays null until setClickRepoCheckListener is called; until then, taps on a row are dropped.
     */
    internal var listener: ClickRepoCheckListener? = null;
    fun setClickRepoCheckListener(listener: ClickRepoCheckListener) {
        this.listener = listener
    }

    interface ClickRepoCheckListener {
        fun clickRepoCheck(orderId: Int)
    }

    /**
     * When payloads is non-empty the call returns without binding, so a payload update leaves the
     * row as it was. A null or empty payloads list falls through to the normal full bind and
     * convert.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        var composedPayloads = true;
        if (payloads.isNullOrEmpty()) {
            composedPayloads = false
        }
        if (!composedPayloads) {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun convert(helper: BaseViewHolder, item: StockCheckRecordResultDto) {
        helper.setText(R.id.item_number, if (item.no.isNullOrEmpty()) "未知单号" else "${item.no}")
            .setText(R.id.item_date, if (item.createTime.isNullOrEmpty()) "未知时间" else "${item.createTime}")
            .setText(
                R.id.item_create_people_name,
                if (item.employeeName.isNullOrEmpty()) "未知" else "${item.employeeName}"
            )
            .setText(R.id.item_warehouse_name, if (item.warehouseName.isNullOrEmpty()) "未知" else "${item.warehouseName}")
            .setText(
                R.id.item_type,
                if (item.status == null) "未知" else getTypeStr(item.status!!)
            )
        // A new listener is attached on every bind, replacing the one for the item the row showed
        // before.
        helper.itemView.setOnClickListener(QueryRepoCheckItemClickListener(this, item))
    }

    /**
     * 盘点状态（1、待审核 2、已审核 3、已作废）
     */
    private fun getTypeStr(typeId: Int): String {
        // Codes other than 1, 2 and 3, for example 0 or 4, give "未知", the same text used for a
        // null status.
        if (typeId == 1) {
            return "待审核"
        }
        if (typeId == 2) {
            return "已审核"
        }
        if (typeId == 3) {
            return "已作废"
        } else {
            return "未知"
        }
    }
}
