/*
 * Clears the cart after a confirmation prompt and resets the detail screen's cart display to
 * match. A click opens the activity's customProgress prompt. Its first listener only dismisses it.
 * The second dismisses it, empties the shared ShopGoodsTool.shopSelectedGoods list and then
 * refreshes the adapter, the empty or list view, the badge, the price, and the colorNumberOperator
 * quantity control.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.utils.KeyBoardUtil
import com.renbera.sz.baselibs.view.numberoperation.ColorfulNumberView
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.goods.ShopGoodsTool
import java.math.BigDecimal

class ClearCartClickListener(var activity: KuaizhunGoodsDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.customProgress?.show("是否确定清空购物车？", View.OnClickListener {
            activity.customProgress?.dismiss()
        }, View.OnClickListener {
            activity.customProgress?.dismiss()
            ShopGoodsTool.shopSelectedGoods?.clear()
            activity.shopAdapter?.notifyDataSetChanged()
            // The empty placeholder shows only when no selected goods remain; otherwise the
            // recycler list stays visible.
            if (ShopGoodsTool.shopSelectedGoods.size <= 0) {
                activity.shopEmpty?.visibility = View.VISIBLE
                activity.shopRecycler?.visibility = View.GONE

            } else {
                activity.shopEmpty?.visibility = View.GONE
                activity.shopRecycler?.visibility = View.VISIBLE
            }
            // The badge caps its text, so a total of 1200 shows "999+" while 999 shows as is.
            activity.getTotalSize()?.let { size ->
                if (size > 999) {
                    activity.shopNum?.dotText = "999+"
                } else {
                    activity.shopNum?.dotText = size
                }
            }
            activity.getTotalMoney()?.let {
                // Money is shown with two decimals after a yuan sign, so 12.5 becomes "¥12.50".
                activity.shopPrice?.text = "¥" + String.format("%.2f", it)
            }
            // Resets the activity's quantity to zero and copies it into the goods' qty so both
            // agree.
            activity.num = BigDecimal(0)
            activity.goods?.qty = activity.num?.toInt()
            activity.findViewById<ColorfulNumberView>(R.id.colorNumberOperator)
                ?.setContent(activity.num.toString())

            activity.findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.editArea
                ?.clearFocus()
            KeyBoardUtil.closeKeyBord(
                activity.findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.editArea!!,
                activity
            )
            activity.findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.minus?.visibility =
                View.GONE
            activity.findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.inputLayout?.visibility =
                View.GONE
            activity.shopWindow?.dismiss()

        }, false, null)
    }
}
