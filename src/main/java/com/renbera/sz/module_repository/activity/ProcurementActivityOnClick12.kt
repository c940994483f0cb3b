/*
 * Handles the freight dialog's confirm with a payment type and amount: it reads the old freight
 * from footer_freight, adjusts the total by old and new type, gives the subtotal the difference,
 * then stores label, amount and type.
 */
package com.renbera.sz.module_repository.activity

import android.widget.TextView

import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.view.EditMoneyDialog

import java.math.BigDecimal

class ProcurementActivityOnClick12 constructor(private val activity: ProcurementActivity):EditMoneyDialog.OnRightClickListener{
    override fun onClickListener(type: Int, money: BigDecimal) {
        // The old freight is the footer text minus its leading ¥.
        val oldPrice = activity.findViewById<TextView>(R.id.footer_freight).text.subSequence(1, activity.findViewById<TextView>(R.id.footer_freight).text.length).toString()
        var price = BigDecimal.ZERO
        //运费旧付款方式 != 运费新付款方式
        if (activity.freightPayType != type){
            if (activity.freightPayType == 1){
                activity.setTotalPrice(BigDecimal(oldPrice).setScale(2 , BigDecimal.ROUND_HALF_UP), true)
            }else if (type == 1){
                activity.setTotalPrice(money.setScale(2 , BigDecimal.ROUND_HALF_UP), false)
            }
        }else{
            //若付款方式相同 ，则就改变价格
            if (type == 1){
                //总价变化 = 新运费 - 旧运费
                price = price
                        .subtract(BigDecimal(oldPrice))
                        .add(money)
                        .setScale(2 ,BigDecimal.ROUND_HALF_UP)
                activity.setTotalPrice(price, false)
            }
        }

        //设置小计
        //计算公式  新小计 = 新运费 + 旧小计 - 旧运费
        price = BigDecimal.ZERO
                .subtract(BigDecimal(oldPrice))
                .add(money)
                .setScale(2 , BigDecimal.ROUND_HALF_UP)
        // The subtotal gets new minus old whatever the type.
        activity.setSubtotalPrice(price, false)

        //设置运费付款方式
        activity.findViewById<TextView>(R.id.footer_freight_label).text = "运费${if(type == 0) "门店自付" else "供应商付"}:"
        //设置运费
        activity.freightPayPrice = money
        activity.findViewById<TextView>(R.id.footer_freight).text = "¥${money}"

        //设置付款方式
        activity.freightPayType = type

    }
}
