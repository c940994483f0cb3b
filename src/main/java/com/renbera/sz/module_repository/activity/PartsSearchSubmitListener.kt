/*
 * Turns the parts picked in the search window into stock part records, hands them back to the
 * calling screen as the activity result, then closes the search.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.baselibs.bean.StockPart
import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList

class PartsSearchSubmitListener(private val activity: PartsSearchActivity) :
    android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        val list: MutableList<StockPart> = ArrayList()
        // Each entry maps to one record: a missing spec or brand becomes "/", a missing cost price
        // becomes zero, and the line total is quantity times cost rounded half-up to two places,
        // e.g. 3 × 12.345 = 37.035 → 37.04.
        activity.windowList.forEach { dto ->
            list.add(
                StockPart(
                    0,
                    0,
                    dto.id,
                    dto.stockPartsName,
                    dto.stockNo,
                    dto.categoryName,
                    dto.spec ?: "/",
                    dto.unit,
                    "",
                    "",
                    null,
                    dto.balanceNumber,
                    dto.costPrice ?: BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    dto.selectNumber,
                    dto.brand ?: "/",
                    dto.selectNumber.multiply(dto.costPrice ?: BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_UP)
                )
            )
        }
        activity.intent.putExtra("procurementAdd", list as Serializable)
        // The result is set before finish so the caller receives it.
        activity.setResult(android.app.Activity.RESULT_OK, activity.intent)
        activity.finish()
    }
}
