/*
 * Handles the tax dialog's confirm: it reads the old tax back from footer_tax, writes the new
 * amount there, and passes the rounded difference to the activity's subtotal and total setters.
 */
package com.renbera.sz.module_repository.activity

import android.widget.TextView

import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.view.EditTaxDialog

import java.math.BigDecimal

class ProcurementActivityOnClick11 constructor(private val activity: ProcurementActivity):EditTaxDialog.OnRightClickListener{

    override fun onClickListener(money: BigDecimal) {

        val oldPrice = activity.findViewById<TextView>(R.id.footer_tax).text.subSequence(1, activity.findViewById<TextView>(R.id.footer_tax).text.length).toString()
        // The old tax is parsed after dropping its leading ¥, and price starts at zero, so it ends
        // as new minus old: ¥5.00 to 8 gives 3.00.
        var price = BigDecimal.ZERO

        //计算公式  新小计 = 新税额 + 旧小计 - 旧税额
        price = price
                .subtract(BigDecimal(oldPrice))
                .add(money)
                .setScale(2 ,BigDecimal.ROUND_HALF_UP)
        activity.findViewById<TextView>(R.id.footer_tax).text = "¥${money}"
        //设置小计
        activity.setSubtotalPrice(price, false)
        activity.setTotalPrice(price, false)
    }
}
