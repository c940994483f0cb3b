/*
 * Passes the part to the activity's insertDB on a click, but only while the tapped view is
 * enabled.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.bean.CheckStockPartInfoDto

class AddToOrderClickListener(private val dto: CheckStockPartInfoDto, private val activity: ScanCheckPartsActivity) : View.OnClickListener {
  override fun onClick(it: View) {
    if (it.isEnabled) {
      activity.insertDB(dto)
    }
  }
}
