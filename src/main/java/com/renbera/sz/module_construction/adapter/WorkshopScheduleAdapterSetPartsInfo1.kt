/*
 * Toggles a parts list on each click. It flips a shared boolean holder, then sets the arrow icon
 * and the list's visibility to match the new value.
 */
package com.renbera.sz.module_construction.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_construction.R
import kotlin.jvm.internal.Ref

internal class WorkshopScheduleAdapterSetPartsInfo1(
  private val status: Ref.BooleanRef,
  private val showHideArrow: ImageView,
  private val partsRecycler: RecyclerView,
) : View.OnClickListener {
  public override fun onClick(v: View?) {
    // The flip happens before the check, so true now means expanded. Any other holder of the same
    // Ref sees the new value.
    status.element = !status.element
    if (status.element) {
      showHideArrow.setImageResource(R.drawable.filter_up)
      partsRecycler.visibility = View.VISIBLE
    } else {
      showHideArrow.setImageResource(R.drawable.filter_down)
      // GONE, unlike INVISIBLE, also removes the list's layout space while it is collapsed.
      partsRecycler.visibility = View.GONE
    }
  }
}
