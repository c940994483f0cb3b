/*
 * Binds each KzPurchaseProduct row of a load-more list to its views and lets the user change the
 * row's quantity through a ColorfulNumberView. The add, minus and edit callbacks made in convert
 * share a per-row BigDecimal count with the item. Each callback writes the count back to item.qty,
 * then rebuilds the list of rows with a positive qty and passes it to the PriceChangeListener. An
 * empty or below-1 entry in the edit field also removes the entry with the same invId from
 * ShopGoodsTool.shopSelectedGoods. A click on the row root hands the item to the
 * GoodsDetailChangeListener, and setData swaps the whole list and redraws it.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.view.numberoperation.ColorfulNumberView
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.KzPurchaseProduct
import com.renbera.sz.module_repository.fragment.KuaizhunGoodsFragment
import com.renbera.sz.module_repository.goods.ShopGoodsTool
import java.math.BigDecimal

class KuaizhunGoodsAdapter(layoutResId: Int, data:MutableList<KzPurchaseProduct>) :
    BaseQuickAdapter<KzPurchaseProduct, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {
    /**
     * Set through setPriceChangeListener; while it is null, quantity changes still update item.qty
     * but notify no one.
     */
    private var priceChangeListener: PriceChangeListener? = null
    /**
     * Reused buffer that getSelectedProducts refills on every call, so listeners get the same list
     * instance each time, and its contents change after later callbacks.
     */
    private val selectedProducts: MutableList<KzPurchaseProduct> = ArrayList()
    private var goodsDetailListener: GoodsDetailChangeListener? = null

    /**
     * Runs each time a row is bound; the listeners created here close over this call's item and
     * its local num.
     */
    override fun convert(helper: BaseViewHolder, item: KzPurchaseProduct) {
        val colorNumberOperator = helper.getView<ColorfulNumberView>(R.id.goodsNumber)
        val goodsRepoState = helper.getView<TextView>(R.id.goodsRepoState)
        val goodsUnit = helper.getView<TextView>(R.id.goodsUnit)
        val goodsSpec = helper.getView<TextView>(R.id.goodsSpec)
        val goodsCarModel = helper.getView<TextView>(R.id.goodsCarModel)
        //是否展示种类标签和详情箭头
        if (KuaizhunGoodsFragment.getInstance() != null) {
            if (KuaizhunGoodsFragment.functionType != 1) {
                helper.setGone(R.id.goodsExtra, true)
                helper.setGone(R.id.goodsDiv, false)
            }else{
                helper.setGone(R.id.goodsExtra, false)
                helper.setGone(R.id.goodsDiv, true)
            }
        }else{
            helper.setGone(R.id.goodsExtra, true)
            helper.setGone(R.id.goodsDiv, false)
        }
        helper.getView<FrameLayout>(R.id.goodsRoot)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                goodsDetailListener?.goodsDetail(item)
            }
        })
        //商品显示
        item.url?.takeIf { it.isNotEmpty() }?.let{ Glide.with(context).load(it).into(helper.getView<ImageView>(R.id.goodsIcon)) }
        item.name?.takeIf { it.isNotEmpty() }?.let{helper.setText(R.id.goodsTitle,it)}
        // The price is formatted to two decimals with the default locale, e.g. 12.5 becomes
        // ¥12.50.
        item.price?.let{helper.setText(R.id.goodsPrice,"¥" + String.format("%.2f", it))}
        // A null stateId and 0 both read as no stock; a value other than 0 or 1 sets no text, so a
        // recycled view keeps its old text.
        if (item.stateId == null){
            goodsRepoState.setText("无库存")
        }else {
            when (item.stateId) {
                0 -> {goodsRepoState.setText("无库存")}
                1 -> {goodsRepoState.setText("有库存")}
            }
        }
        // A null or empty unit, spec or applyTo skips setText, so a reused view keeps the text of
        // the row bound before.
        item.unit?.takeIf { it.isNotEmpty() }?.let{ goodsUnit.setText(it)}
        item.spec?.takeIf { it.isNotEmpty() }?.let{ goodsSpec.setText(it)}
        item.applyTo?.takeIf { it.isNotEmpty() }?.let{ goodsCarModel.setText(it)}
        // The working count for this row; the add, minus and edit callbacks below read and change
        // it, so it must stay a var that they capture.
        var num = BigDecimal(0)
        // The minus button and input are hidden when qty is null or not positive, so a row with no
        // quantity shows only the add control.
        if (item.qty == null) {
            colorNumberOperator?.minus?.setVisibility(View.GONE)
            colorNumberOperator?.inputLayout?.setVisibility(View.GONE)
            colorNumberOperator.setContent(num.toString())
        }else{
            item.qty?.let {
                if (it > 0) {
                    colorNumberOperator?.minus?.setVisibility(View.VISIBLE)
                    colorNumberOperator?.inputLayout?.setVisibility(View.VISIBLE)
                }else{
                    colorNumberOperator?.minus?.setVisibility(View.GONE)
                    colorNumberOperator?.inputLayout?.setVisibility(View.GONE)
                }
                num = BigDecimal(it)
                colorNumberOperator.setContent(num.toString())
            }
        }
        colorNumberOperator.setAddListener(object : ColorfulNumberView.AddListener{
            override fun addNumber() {
                // From zero, the first add reveals the minus button and input and sets the count
                // to 1; otherwise it just adds one, e.g. 3 becomes 4.
                if (num == BigDecimal(0)) {
                    colorNumberOperator?.minus
                        ?.setVisibility(View.VISIBLE)
                    colorNumberOperator?.inputLayout
                        ?.setVisibility(View.VISIBLE)
                    num = BigDecimal(1)
                    colorNumberOperator.setContent(num.toString())
                } else {
                    num = num.add(BigDecimal.ONE)
                    colorNumberOperator.setContent(num.toString())
                }
                // The new count goes back into the item so that getSelectedProducts, totalSize and
                // totalMoney see it.
                item.qty = num.toInt()
                if (priceChangeListener != null) {
                    priceChangeListener!!.priceChange(getSelectedProducts())
                }
            }
        })
        colorNumberOperator.setMinusListener (object : ColorfulNumberView.MinusListener{
            override fun minusNumber() {
                // A count above 1 drops by one, e.g. 3 becomes 2; a count of 1 or below goes to 0
                // and hides the minus button and input again.
                if (num > BigDecimal.valueOf(1)) {
                    num = num.subtract(BigDecimal.ONE)
                    colorNumberOperator.setContent(num.toString())
                } else {
                    num = BigDecimal(0)
                    colorNumberOperator.setContent(num.toString())
                    colorNumberOperator?.minus?.setVisibility(View.GONE)
                    colorNumberOperator?.inputLayout?.setVisibility(View.GONE)
                }
                item.qty = num.toInt()
                if (priceChangeListener != null) {
                    priceChangeListener!!.priceChange(getSelectedProducts())
                }
            }
        })
        colorNumberOperator.setEditNumberListener (object : ColorfulNumberView.EditNumberListener{
            override fun editNumber() {
                // An empty field means zero: qty is cleared, the first shopSelectedGoods entry
                // with the same invId is removed, the listener is told, and the method returns
                // before BigDecimal has to parse empty text.
                if (colorNumberOperator?.getContent().isNullOrEmpty()) {
                    num = BigDecimal(0)
                    item.qty = 0
                    var remove = false
                    var position = -1
                    for (i in ShopGoodsTool.shopSelectedGoods!!.indices) {
                        if (item.invId == ShopGoodsTool.shopSelectedGoods[i].invId) {
                            position = i
                            remove = true
                            break
                        }
                    }
                    if (remove) {
                        ShopGoodsTool.shopSelectedGoods.removeAt(position)
                    }
                    if (priceChangeListener != null) {
                        priceChangeListener!!.priceChange(getSelectedProducts())
                    }
                    return
                }
                // A value below 1, e.g. 0 or 0.5, resets the row to zero, drops the matching
                // shopSelectedGoods entry and collapses the input; text that is not a number makes
                // the BigDecimal constructor throw NumberFormatException.
                if (BigDecimal(colorNumberOperator?.getContent())
                        .compareTo(BigDecimal.valueOf(1)) < 0
                ) {
                    num = BigDecimal(0)
                    var remove = false
                    var position = -1
                    for (i in ShopGoodsTool.shopSelectedGoods!!.indices) {
                        if (item.invId == ShopGoodsTool.shopSelectedGoods[i].invId) {
                            position = i
                            remove = true
                            break
                        }
                    }
                    if (remove) {
                        ShopGoodsTool.shopSelectedGoods.removeAt(position)
                    }
                    colorNumberOperator.setContent(num.toString())
                    colorNumberOperator?.editArea?.clearFocus()
                    colorNumberOperator?.minus?.setVisibility(View.GONE)
                    colorNumberOperator?.inputLayout?.setVisibility(View.GONE)
                } else {
                    // A fractional entry such as 2.7 stays in num but becomes 2 when toInt writes
                    // it to qty.
                    num = BigDecimal(colorNumberOperator.getContent())
                }
                item.qty = num.toInt()
                if (priceChangeListener != null) {
                    priceChangeListener!!.priceChange(getSelectedProducts())
                }
            }
        })
        // Only the row at the last position shows positionView.
        if (helper.layoutPosition == data.size - 1){
            helper.getView<View>(R.id.positionView).visibility = View.VISIBLE
        }else{
            helper.getView<View>(R.id.positionView).visibility = View.GONE
        }
    }
    /**
     * Returns the adapter's current list itself, so it reflects setData and quantity edits.
     */
    val latestData:List<KzPurchaseProduct>
        get() = data

    fun setPriceChangeListener(priceChangeListener: PriceChangeListener) {
        this.priceChangeListener = priceChangeListener
    }

    /**
     * Sums price times qty over rows that have a qty, e.g. prices 2.5 and 4.0 with qty 2 and 1
     * give 9.0; a row with a qty but a null price throws on the !! operator.
     */
    private val totalMoney: Double
        get() {
            var totalMoney = 0.0
            if (data != null && data.size > 0) {
                for (product in data) {
                    if (product.qty == null) {
                        totalMoney += 0.0
                    }else{
                        totalMoney += product.price!! * product.qty!!
                    }
                }
            }
            return totalMoney
        }
    /**
     * Adds up every non-null qty, e.g. 2, null and 3 give 5.
     */
    private val totalSize:Int
        get() = run {
            var totalSize = 0
            if (data != null && data.size > 0) {
                for (product in data) {
                    if (product.qty != null) {
                        totalSize += product.qty!!
                    }
                }
            }
            totalSize
        }

    /**
     * Collects the rows whose qty is above zero, in list order, into the shared buffer; an empty
     * data list gives an empty result.
     */
    private fun getSelectedProducts(): List<KzPurchaseProduct> {
        selectedProducts.clear()
        if (data != null && data.size > 0) {
            for (product in data) {
                if (product.qty != null && product.qty!! > 0) {
                    selectedProducts.add(product)
                }
            }
        }
        return selectedProducts
    }
    /**
     * Receives the rows with a positive qty after each add, minus or edit.
     */
    interface PriceChangeListener {
        fun priceChange(selectData: List<KzPurchaseProduct>)
    }

    /**
     * Assigns the new list to data and redraws every row.
     */
    fun setData(outData: MutableList<KzPurchaseProduct>) {
        data = outData
        notifyDataSetChanged()
    }

    fun setGoodsDetailChangeListener(goodsDetailListener: GoodsDetailChangeListener) {
        this.goodsDetailListener = goodsDetailListener
    }
    /**
     * Receives the item of a row whose root was clicked.
     */
    interface GoodsDetailChangeListener {
        fun goodsDetail(data: KzPurchaseProduct)
    }
}
