/*
 * Confirms deleting one stock part: it removes the part's row from the local database by
 * stockpartId, drops the matching entry from the activity's in-memory list, then refreshes the
 * adapter.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

import com.renbera.sz.baselibs.db.SQLFunction
import com.renbera.sz.module_repository.bean.StockCheckStockPartInfo

//删除确定按钮
internal class DeleteConfirmListener constructor(private val activity: RepoCheckActivity, private val item: StockCheckStockPartInfo) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.customProcess?.dismiss()
        SQLFunction.delete(activity, arrayOf(item.stockpartId.toString()))
        for (stockCheckStockPartInfo in activity.repoCheckList) {
            if (item.stockpartId == stockCheckStockPartInfo.stockpartId) {
                // Stopping at the first match removes only one entry, and the loop never continues
                // over the changed list.
                activity.repoCheckList.remove(stockCheckStockPartInfo)
                break
            }
        }
        activity.setAdapterData()
    }
}
