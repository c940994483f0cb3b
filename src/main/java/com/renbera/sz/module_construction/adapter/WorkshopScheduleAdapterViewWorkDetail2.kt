/*
 * On click, opens the work detail screen from the adapter's context, passing the item's reportId
 * as the orderId extra.
 */
package com.renbera.sz.module_construction.adapter

import android.content.Intent
import android.view.View
import com.renbera.sz.module_construction.activity.SendWorkDetailActivity
import com.renbera.sz.module_construction.bean.WorkshopProject

internal class WorkshopScheduleAdapterViewWorkDetail2(
  private val adapter: WorkshopScheduleAdapter,
  private val item: WorkshopProject?,
) : View.OnClickListener {
  public override fun onClick(v: View?) {
    val intent = Intent(adapter.context, SendWorkDetailActivity::class.java)
    // If item or its reportId is null, the !! throws before the screen starts.
    intent.putExtra("orderId", item?.reportId!!)
    adapter.context.startActivity(intent)
  }
}
