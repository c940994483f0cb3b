/*
 * Binds one stock-part row per item in a pick list, with a delete button behind a confirmation
 * dialog and a collapsible detail area. If the part has batch entries, a nested list with its own
 * sub-adapter shows them. Otherwise a placeholder text is shown instead. The "本次申领" total comes
 * from countNumber at bind time, and it is recalculated each time the sub-adapter reports a
 * quantity change.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.PickBatchInFlowInfo
import com.renbera.sz.module_repository.bean.PickOutFlowStockpartInfo
import com.renbera.sz.module_repository.bean.QueryRadioDto
import java.math.BigDecimal

class PickMaterialAdapter
    (
    layoutResId:Int,
    data: MutableList<PickOutFlowStockpartInfo>,
    private val workTypes: MutableList<String>,
    var customProcess: CustomProgress,
    private val workDataTypes: MutableList<QueryRadioDto>
) :
    BaseQuickAdapter<PickOutFlowStockpartInfo, BaseViewHolder>(layoutResId, data), LoadMoreModule {


    override fun convert(helper: BaseViewHolder, item: PickOutFlowStockpartInfo) {

        // A null or empty name or stock number shows "/". An empty project name shows nothing. A
        // null outqty or qty shows 0.0.
        helper.setText(R.id.item_part_name, if(item.name.isNullOrEmpty()) "/" else{item.name})
            .setText(R.id.item_part_no, "(${if(item.stockno.isNullOrEmpty()){"/"} else{item.stockno}})")
            .setText(R.id.item_part_pick_num, "${item.outqty ?: 0.0}")
            .setText(R.id.item_picked_num, "${item.qty?.toDouble() ?: 0.0}")
            .setText(R.id.item_part_work_name, if(item.projectName.isNullOrEmpty()) "" else item.projectName)


        helper.getView<ImageView>(R.id.item_part_delete).setOnClickListener {

            // Only the second callback deletes. It closes the dialog, removes the item, and
            // redraws the whole list. The first callback only closes the dialog.
            customProcess.show("是否确定删除该配件？",{
                customProcess.dismiss()
            },{
                customProcess.dismiss()
                // The position is looked up when the click happens, not at bind time, so it still
                // points at the right row after earlier rows have been removed.
                data.remove(data[getItemPosition(item)])
                notifyDataSetChanged()
            }, false, null)

        }

        val detailLayout = helper.getView<RelativeLayout>(R.id.item_detail_area)
        // The row is forced back to collapsed on every bind because view holders are recycled.
        // Without this reset, a reused row could open already expanded.
        detailLayout.visibility = View.GONE
        helper.setImageResource(R.id.item_return_collapse, R.drawable.filter_down)

        helper.getView<ImageView>(R.id.item_return_collapse).setOnClickListener {
            // The arrow icon and the detail visibility are switched together, so the icon always
            // matches the current state.
            if(detailLayout.visibility == View.GONE){
                helper.setImageResource(R.id.item_return_collapse, R.drawable.filter_up)
                detailLayout.visibility = View.VISIBLE
            }
            else if(detailLayout.visibility == View.VISIBLE){
                helper.setImageResource(R.id.item_return_collapse, R.drawable.filter_down)
                detailLayout.visibility = View.GONE
            }
        }


        val recyclerView = helper.getView<RecyclerView>(R.id.item_pick_recycler)

        val nullDataView = helper.getView<TextView>(R.id.item_material_nullData)

        helper.setText(R.id.this_apply_number, "本次申领(${countNumber(item.pickbatchInFlowInfo)})")

        if(item.pickbatchInFlowInfo != null && (item.pickbatchInFlowInfo?.size ?: 0) > 0){
            nullDataView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE

            val batchList = item.pickbatchInFlowInfo

            val layoutManager = LinearLayoutManager(context)
            recyclerView.layoutManager = layoutManager

            // A new layout manager and sub-adapter are built on every bind. The sub-adapter
            // receives a new list that holds the same batch objects.
            val adapter = PickMaterialSubAdapter(R.layout.item_pick_material_detail, batchList!!.toMutableList())
            recyclerView.adapter = adapter

            adapter.setOnApplyNumberListener(object: PickMaterialSubAdapter.ApplyNumberListener{
                // The reported qty is ignored. The total is recounted from all batches of this
                // item instead.
                override fun onApplyNumberListener(qty: BigDecimal?) {
                    val sureApplyNumber = countNumber(item.pickbatchInFlowInfo)

                    helper.setText(R.id.this_apply_number, "本次申领(${sureApplyNumber})")

                }

            })

        }else{
            nullDataView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }

    }

    // Adds up each batch qty through its string form as a BigDecimal. A null list or a null qty
    // counts as zero. For example, quantities 1.5, null and 2 give 3.5.
    private fun countNumber(batchList: List<PickBatchInFlowInfo>?): BigDecimal {

        var applyNumber: BigDecimal = BigDecimal.ZERO

        batchList?.run {
            this.forEach {
                applyNumber = applyNumber.add((if(it.qty == null) BigDecimal.ZERO else BigDecimal("${it.qty}")))
            }
        }

        return applyNumber

    }


}
