/*
 * Applies the order-type selection by collecting the selected QueryRadioDto records into
 * requestWarehouse and a slash-joined label for the type header, then runs a search and closes
 * panel 3 and the mask.
 */
package com.renbera.sz.module_repository.activity

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.QueryRadioDto
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

class OrderTypeSelectClickListener(private val activity: QueryServiceOutStorageActivity,
                                   private val data: MutableList<QueryRadioDto>) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(activity) {
            // Cleared first so values from an earlier confirm do not remain.
            requestWarehouse.clear()
            var orderShow = ""
            for (record in data) {
                if (record.isSelect) {
                    orderShow += record.name + "/"
                    requestWarehouse.add(record.value)
                }
            }
            if (orderShow.isNotEmpty()) {
                // Drops the trailing slash, so selected A and B give "A/B/" and then "A/B".
                orderShow = orderShow.substring(0, orderShow.length - 1)
            } else {
                // With nothing selected, requestWarehouse is replaced by a new list holding only
                // -1, and the header shows 全部.
                requestWarehouse = mutableListOf(-1)
                orderShow = "全部"
            }
            findViewById<TextView>(R.id.parts_search_type_content).text = orderShow
            findViewById<TextView>(R.id.parts_search_type_content).textColor = Color.parseColor("#1678FF")
            findViewById<ImageView>(R.id.parts_search_type_arrow).imageResource = R.drawable.filter_top
            // Turns the header back to grey with the down arrow whenever the label contains 全部,
            // which includes the case where nothing was selected.
            if (orderShow.isEmpty() || orderShow.contains("全部")) {
                findViewById<TextView>(R.id.parts_search_type_content).textColor = Color.parseColor("#666666")
                findViewById<ImageView>(R.id.parts_search_type_arrow).imageResource = R.drawable.filter_down
            }
            ifCondition = true
            doSearch()
            findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
    }
}
