/*
 * Binds purchasable products to list rows, each with a photo, title, price and a
 * ColorfulNumberView stepper. The stepper's add, minus and edit callbacks write the chosen
 * quantity back into the product's qty. After every change, the products with qty above zero go to
 * the PriceChangeListener. Only the edit path removes a product from data when its text is empty
 * or below one. Only the edit path posts an EventBus MessageEvent: "UpdateOutNum" when where is 0,
 * "UpdateDetailNum" otherwise.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.view.numberoperation.ColorfulNumberView
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.KzPurchaseProduct

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

class KuaizhunShopAdapter(
    layoutResId: Int,
    data: MutableList<KzPurchaseProduct>,
    private var where: Int
) : BaseQuickAdapter<KzPurchaseProduct, BaseViewHolder>(
    layoutResId,
    data
), LoadMoreModule {

    /**
     * Cleared and refilled in place on every getSelectedProducts call, so a listener that keeps
     * this list sees its contents change on the next quantity change.
     */
    private var selectedProducts = mutableListOf<KzPurchaseProduct>()

    override fun convert(helper: BaseViewHolder, item: KzPurchaseProduct) {
        var colorNumberOperator: ColorfulNumberView = helper.getView(R.id.shopNum)
        item.url?.takeIf { it.isNotEmpty() }?.let {
            Glide.with(context).load(it).into(helper.getView(R.id.goodsPhoto))
        }
        item.name?.takeIf { it.isNotEmpty() }?.let {
            helper.setText(R.id.goodsTitle, it)
        }
        // For example, a price of 12.5 shows as "¥12.50". A null url, name or price skips that
        // update, so a recycled row keeps its old photo or text.
        item.price?.toDouble()?.let {
            helper.setText(R.id.goodsPrice, "¥" + String.format("%.2f", it))
        }
        // num holds this bind's quantity and is shared by the three listeners below. A null qty
        // shows 0 with the minus and input controls hidden.
        var num:BigDecimal = BigDecimal(0)
        if (item.qty == null){
            colorNumberOperator?.minus?.visibility = View.GONE
            colorNumberOperator?.inputLayout?.visibility = View.GONE
            colorNumberOperator.setContent(num.toString())
        }else{
            // A quantity of 0 or less hides minus and input but still shows the value, so -2 shows
            // "-2".
            item.qty?.toInt()?.let {
                if (it<=0){
                    colorNumberOperator?.minus?.visibility = View.GONE
                    colorNumberOperator?.inputLayout?.visibility = View.GONE
                }else{
                    colorNumberOperator?.minus?.visibility = View.VISIBLE
                    colorNumberOperator?.inputLayout?.visibility = View.VISIBLE
                }
                num = it.toBigDecimal()
                colorNumberOperator.setContent(num.toString())
            }

        }



        // Add from 0 reveals the hidden controls and sets 1; otherwise it adds one, so 3 becomes
        // 4. qty is written before the selection is recomputed.
        colorNumberOperator.setAddListener(object: ColorfulNumberView.AddListener {
            override fun addNumber() {
                if (num== BigDecimal(0)){
                    colorNumberOperator?.minus?.visibility = View.VISIBLE
                    colorNumberOperator?.inputLayout?.visibility = View.VISIBLE
                    num= BigDecimal(1)
                    colorNumberOperator?.setContent(num.toString())
                }else{
                    num= num.add(BigDecimal.ONE)
                    colorNumberOperator?.setContent(num.toString())
                }
               if (item!=null){
                   item.qty=num.toInt()
                }
                if(priceChangeListener!=null){
                    priceChangeListener?.priceChange(getSelectedProducts())
                }
            }

        })
        // Minus from above 1 subtracts one. From 1 or less it sets 0 and hides minus and input,
        // but the product stays in data.
        colorNumberOperator.setMinusListener(object: ColorfulNumberView.MinusListener {
            override fun minusNumber() {
                if (num > BigDecimal.valueOf(1)) {
                    num= num.subtract(BigDecimal.ONE)
                    colorNumberOperator?.setContent(num.toString())
                }else{
                    num= BigDecimal(0)
                    colorNumberOperator?.setContent(num.toString())
                    colorNumberOperator?.minus?.visibility = View.GONE
                    colorNumberOperator?.inputLayout?.visibility = View.GONE
                }
                if (item!=null){
                    item.qty=num.toInt()
                }
                if(priceChangeListener!=null){
                    priceChangeListener?.priceChange(getSelectedProducts())
                }

            }

        })
        colorNumberOperator.setEditNumberListener(object: ColorfulNumberView.EditNumberListener {
            override fun editNumber() {
              // An empty field sets qty to 0, removes the product and redraws every row, then
              // posts the event and reports prices. The return skips the parsing below.
              if (colorNumberOperator?.content.isNullOrEmpty()){
                  item.qty=0
                  data.remove(item)
                  notifyDataSetChanged()
                  if (where==0){
                      EventBus.getDefault().post(MessageEvent("UpdateOutNum"))
                  }else{
                      EventBus.getDefault().post(MessageEvent("UpdateDetailNum"))
                  }
                  if(priceChangeListener!=null){
                      priceChangeListener?.priceChange(getSelectedProducts())
                  }
                  return
              }else{
                  // Text below 1, such as "0.5", resets to 0, clears focus, hides the controls and
                  // removes the product. Text that is not a decimal number makes the BigDecimal
                  // constructor throw.
                  if (BigDecimal(colorNumberOperator?.content)<BigDecimal.valueOf(1)){
                      num= BigDecimal(0)
                      colorNumberOperator?.setContent(num.toString())
                      colorNumberOperator?.editArea?.clearFocus()
                      colorNumberOperator?.minus?.visibility = View.GONE
                      colorNumberOperator?.inputLayout?.visibility = View.GONE

                      data.remove(item)
                      notifyDataSetChanged()
                  }else{
                      // For a value of 1 or more, toInt drops any fraction, so "2.9" stores qty 2.
                      num= BigDecimal(colorNumberOperator.content)
                  }
                  if (item!=null){
                      item.qty=num.toInt()
                  }
                  if (where==0){
                      EventBus.getDefault().post(MessageEvent("UpdateOutNum"))
                  }else{
                      EventBus.getDefault().post(MessageEvent("UpdateDetailNum"))
                  }
                  if(priceChangeListener!=null){
                      priceChangeListener?.priceChange(getSelectedProducts())
                  }
              }


            }

        })
    }
    /**
     * Collects, in data order, each product whose qty is non-null and above zero into the shared
     * selectedProducts list.
     */
    private fun getSelectedProducts(): MutableList<KzPurchaseProduct> {
        selectedProducts.clear()
        if (data!=null&& data.size>0){
            data.forEach{
                if (it.qty!=null){
                    if (it.qty!! > 0){
                        /// 选中
                        selectedProducts.add(it)
                    }
                }

         }
        }
     return selectedProducts
    }
    interface PriceChangeListener {
        fun priceChange(selectData: MutableList<KzPurchaseProduct>)
    }

    private var priceChangeListener: PriceChangeListener? = null
    /**
     * Only one listener is held, and a later call replaces it. Without any call, quantity changes
     * are not reported.
     */
    fun setPriceChangeListener(priceChangeListener:PriceChangeListener) {
        this.priceChangeListener = priceChangeListener
    }
}
