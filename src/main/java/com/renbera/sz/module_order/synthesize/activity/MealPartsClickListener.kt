/*
 * Click handler that opens the meal parts screen for a result. It passes along the search screen's
 * current isOnly flag and ids list, plus the carId and customId fixed when the handler was built.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.view.View

internal class MealPartsClickListener(
    private val activity: PartsSearchActivity,
    private val carId: Int,
    private val customId: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, MealPartsActivity::class.java)
        intent.putExtra("isOnly", activity.isOnly)
        intent.putExtra("carId", carId)
        intent.putExtra("customId", customId)
        intent.putIntegerArrayListExtra("ids", activity.ids)
        // The result returns to the search activity's onActivityResult under the
        // OrderTimeActivity.MEALPARTS request code.
        activity.startActivityForResult(intent, OrderTimeActivity.MEALPARTS)
    }
}
