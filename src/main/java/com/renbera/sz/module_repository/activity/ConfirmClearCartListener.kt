/*
 * Clears the shared selected-goods list after a clear-cart confirmation. It then brings the detail
 * activity's cart views back in step: the empty-state toggle, the count badge, the price label and
 * the quantity stepper. The stepper is reset to zero, its keyboard is closed and its controls are
 * hidden. The activity is reached through the parent listener.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.utils.KeyBoardUtil
import com.renbera.sz.baselibs.view.numberoperation.ColorfulNumberView
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.goods.ShopGoodsTool
import java.math.BigDecimal

internal class ConfirmClearCartListener(private val parent: KuaizhunGoodsDetailClearCartClickListener) : View.OnClickListener {
    override fun onClick(v: View) {
        parent.activity.customProgress?.dismiss()
        ShopGoodsTool.shopSelectedGoods?.clear()
        parent.activity.shopAdapter?.notifyDataSetChanged()
        if (ShopGoodsTool.shopSelectedGoods.size > 0) {
            parent.activity.shopEmpty?.visibility = View.GONE
            parent.activity.shopRecycler?.visibility = View.VISIBLE
        } else {
            parent.activity.shopEmpty?.visibility = View.VISIBLE
            parent.activity.shopRecycler?.visibility = View.GONE
        }
        parent.activity.getTotalSize()?.let {
            // Totals above 999 show as the fixed text "999+", so 1000 gives "999+" while 999 is
            // shown as is.
            if (it > 999) {
                parent.activity.shopNum?.setDotText("999+")
            } else {
                parent.activity.shopNum?.setDotText(it)
            }
        }
        parent.activity.getTotalMoney()?.let {
            // Two decimal places follow the yuan sign, so a total of 12.5 reads "¥12.50".
            parent.activity.shopPrice?.text = "¥"+String.format("%.2f", it)
        }
        // Zero is written to the activity's count, the goods quantity and the stepper text, so all
        // three agree.
        parent.activity.num = BigDecimal(0)
        parent.activity.goods?.qty = parent.activity.num?.toInt()
        parent.activity.findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.setContent(parent.activity.num.toString())
        parent.activity.findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.editArea?.clearFocus()
        KeyBoardUtil.closeKeyBord(parent.activity.findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.editArea!!, parent.activity)
        parent.activity.findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.minus?.visibility = View.GONE
        parent.activity.findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.inputLayout?.visibility = View.GONE
        parent.activity.shopWindow?.dismiss()
    }

}
