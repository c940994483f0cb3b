/*
 * Binds labour project rows that each hold a nested list of parts, shown through a
 * ServiceOutStoragePartsAdapter. Every bind builds a new nested adapter, passes it the
 * return-material and outbound flags, and wires its clicks to the three optional callbacks set on
 * this adapter. Part taps go to PartsLayoutClickListener and delete taps to
 * PartsDeleteClickListener. Return-material taps are turned into RetreatOutFlowInfo objects for
 * RejectedMaterialClickListener. The flags and callbacks are read at bind time, so they need to be
 * set before rows are bound or be followed by a refresh.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.InoutticketLabourprojectDetail
import com.renbera.sz.module_repository.bean.LabourprojectPart
import com.renbera.sz.module_repository.bean.RetreatOutFlowInfo

/**
 * 其他业务出库单适配器
 */
class ServiceOutStorageAdapter(
    layoutResId: Int,
    data: MutableList<InoutticketLabourprojectDetail>
) :
    BaseQuickAdapter<InoutticketLabourprojectDetail, BaseViewHolder>(layoutResId, data) {

    /**
     * Besides being passed to each nested adapter, this also hides the row's add-part button
     * whenever it is true.
     */
    private var isShowReturnMaterial: Boolean = true

    /**
     * Only forwarded to nested adapters; this adapter does not read it otherwise.
     */
    private var outboundInvalid = false

    /**
     * Rows already bound keep the old value until they are bound again.
     */
    fun setOutboundInvalid(visable: Boolean) {
        outboundInvalid = visable
    }

    /**配件编辑点击回调 */
    private var partsLayoutclickListener: PartsLayoutClickListener? = null

    /**退料回调 */
    private var rejectedMaterialClickListener: RejectedMaterialClickListener? = null

    /**配件删除按钮点击回调 */
    private var partsDeleteClickListener: PartsDeleteClickListener? = null

    fun setPartsLayoutClickListener(listener: PartsLayoutClickListener) {
        this.partsLayoutclickListener = listener
    }

    fun setRejectedMaterialClickListener(listener: RejectedMaterialClickListener) {
        this.rejectedMaterialClickListener = listener
    }

    fun setPartsDeleteClickListener(listener: PartsDeleteClickListener) {
        this.partsDeleteClickListener = listener
    }

    /**
     * 设置是否展示退料按钮
     */
    fun setIsShowReturnMaterial(visable: Boolean) {
        this.isShowReturnMaterial = visable
    }

    override fun convert(helper: BaseViewHolder, item: InoutticketLabourprojectDetail) {
        helper.setText(R.id.item_order_name, item.projectName)

        // A new nested adapter is created on every bind, so listeners from a previous item never
        // stay attached to a recycled view.
        val partRecycler = helper.getView<RecyclerView>(R.id.partsRecycler)
        // A null labourprojectParts becomes an empty list here, so the size check below treats
        // it like an empty one.
        val partParts = ServiceOutStoragePartsAdapter(
            R.layout.item_service_parts,
            item.labourprojectParts?.toMutableList() ?: mutableListOf()
        )
        partRecycler.adapter = partParts
        // Flags, click ids and listeners are only set up when parts exist; an empty row just hides
        // its expand arrow.
        if ((item.labourprojectParts?.size ?: 0) > 0) {
            partParts.setIsShowReturnMaterial(this.isShowReturnMaterial)
            partParts.setOutboundInvalid(outboundInvalid)
            partRecycler.itemAnimator = null
            partParts.addChildClickViewIds(R.id.item_parts_layout, R.id.item_delete, R.id.layout_rejected_material)
            partParts.setOnItemChildClickListener(object : OnItemChildClickListener{
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // position is the index inside the nested parts list, not in this adapter.
                    val data = adapter.data[position] as LabourprojectPart
                    when(view.id) {
                        R.id.item_parts_layout -> {
                            // Selection lives on the part object itself, and only the nested row
                            // is redrawn; the outer adapter is not notified.
                            data.isSelect = !data.isSelect
                            adapter.notifyItemChanged(position)
                        }
                        R.id.item_delete -> {
                            // A null projectId is reported as 0.
                            partsDeleteClickListener?.partsDeleteClick(data.projectId ?: 0)
                        }
                        R.id.layout_rejected_material -> {
                            rejectedMaterialClickListener?.let {
                                // The callback always gets a fresh list holding just this one
                                // part.
                                val rejectedMaterial = ArrayList<RetreatOutFlowInfo>()
                                //将一条配件数据转换 退料接口需要的数据结构
                                val retreatOutFlowInfo = RetreatOutFlowInfo(
                                    data.projectId,
                                    data.stockpartId,
                                    data.stockpartNo,
                                    data.name,
                                    data.alreadyQty,
                                    data.sellPrice,
                                    data.applyQty,
                                    data.costPrice
                                )
                                rejectedMaterial.add(retreatOutFlowInfo)
                                //将需要的退料对象返回
                                rejectedMaterialClickListener?.rejectedMaterialClick(rejectedMaterial)
                            }
                        }
                    }
                }

            })
            partParts.setOnItemClickListener(object : OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val data = adapter.data[position] as LabourprojectPart
                    // Null ids are passed as 0 and a null projectName as an empty string.
                    partsLayoutclickListener?.partsLayoutClick(data, position, data.projectId?:0, item.labourprojectId?:0, item.projectName?:"", item.versionId?:0)
                }

            })
            helper.setGone(R.id.item_order_arrow, false)
            partParts.notifyDataSetChanged()
        } else {
            helper.setGone(R.id.item_order_arrow, true)
            partParts.notifyDataSetChanged()
        }
        // When isVisable is true the parts list is gone and the arrow shows filter_up; when it is
        // false the list shows, with filter_down.
        helper.setGone(R.id.partsRecycler, item.isVisable)
        helper.setImageResource(R.id.item_order_arrow,
            if (item.isVisable) R.drawable.filter_up else R.drawable.filter_down)
        helper.setGone(R.id.item_parts_add, !isShowReturnMaterial)
    }

    /**
     * Payload-only updates are ignored, so a notify with a payload does not redraw the row.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * 退料监听接口
     */
    interface RejectedMaterialClickListener {
        /**
         * Calls from this adapter pass a list with one entry.
         */
        fun rejectedMaterialClick( list: MutableList<RetreatOutFlowInfo>)
    }

    /**
     * 配件区域点击回调监听接口
     */
    interface PartsLayoutClickListener {
        /**
         * 配件区域点击
         * @param data 配件model
         * @param position 配件下标位置
         * @param seriveProjectId 配件服务关联到的服务作业项目id
         * @param labourProjectId 服务作业项目id
         * @param labourProjectName 服务作业项目名称
         * @param versionId 版本id
         */
        fun partsLayoutClick(data: LabourprojectPart, position: Int, seriveProjectId: Int, labourProjectId: Int, labourProjectName: String, versionId: Int)
    }

    /**
     * Receives the clicked part's projectId, or 0 when that is null.
     */
    interface PartsDeleteClickListener {
        /**
         * 删除配件按钮点击回调
         * @param seriveProjectId 服务项目id
         */
        fun partsDeleteClick(seriveProjectId: Int)
    }
}
