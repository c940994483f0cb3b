/*
 * On click, opens the quality inspection details screen from the adapter's context, passing the
 * item's reportId as the orderId extra.
 */
package com.renbera.sz.module_construction.adapter

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_construction.activity.QualityInspectionDetailsActivity
import com.renbera.sz.module_construction.bean.WorkshopProject

internal class WorkshopScheduleAdapterViewQualityDetail1(
  private val adapter: WorkshopScheduleAdapter,
  private val helper: BaseViewHolder,
  private val item: WorkshopProject?,
) : View.OnClickListener {
  public override fun onClick(view: View?) {
    val intent = Intent(adapter.context, QualityInspectionDetailsActivity::class.java)
    // If item or its reportId is null, the !! throws before the screen starts.
    intent.putExtra("orderId", item?.reportId!!)
    adapter.context.startActivity(intent)
  }
}
