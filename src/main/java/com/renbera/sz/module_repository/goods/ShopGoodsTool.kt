package com.renbera.sz.module_repository.goods

import com.renbera.sz.module_repository.bean.KzPurchaseProduct

/**
 * Holds the selected goods in a companion object, so one list is shared by every caller in the
 * process. Nothing here ever clears it.
 */
class ShopGoodsTool {

    companion object {

        /**
         * 选中的数据
         */
        var shopSelectedGoods: MutableList<KzPurchaseProduct> = ArrayList()
            @JvmName("selectedGoods") get

        /** The same list, for callers that ask for it by a getter call. */
        fun getShopSelectedGoods() = shopSelectedGoods

    }

}
