/*
 * Shows one purchase product passed in the launching intent and, outside view-only mode, lets the
 * user change its quantity and open a popup cart. `initView` reads the intent and calls
 * `setGoods`, which fills the fields and branches on `functionType`; only the non-zero branch
 * wires the cart buttons and the quantity widget. Quantity edits are written into `goods.qty` and
 * announced as "UpdateShop" on the default EventBus. `onMessageEvent` handles that message by
 * merging the product into the shared `shopSelectedGoods` list and refreshing the badge and total;
 * "UpdateDetailNum" copies the quantity back from the list into the widget. The cart popup built
 * by `initShopWindow` shows that same list, and its adapter callback merges selections into it.
 */
package com.renbera.sz.module_repository.activity

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.assistne.icondottextview.IconDotTextView
import com.bumptech.glide.Glide
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.utils.KeyBoardUtil
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.baselibs.view.numberoperation.ColorfulNumberView
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.KuaizhunShopAdapter
import com.renbera.sz.module_repository.bean.KzPurchaseProduct
import com.renbera.sz.module_repository.fragment.KuaizhunGoodsFragment
import com.renbera.sz.module_repository.goods.ShopGoodsTool.Companion.shopSelectedGoods
import com.renbera.sz.module_repository.mvp.contract.KuaizhunGoodsDetailContract
import com.renbera.sz.module_repository.mvp.presenter.KuaizhunGoodsDetailPresenter

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

import java.math.BigDecimal

class KuaizhunGoodsDetailActivity : BaseMvpActivity<KuaizhunGoodsDetailContract.View, KuaizhunGoodsDetailContract.Presenter>(), KuaizhunGoodsDetailContract.View {
    override fun start() {

    }

    /**
     * Read from the "functionType" extra, defaulting to 0; in `setGoods`, 0 gives the view-only
     * layout and every other value gives the cart bar and quantity widget.
     */
    private var functionType = 0
    /**
     * Badge showing the summed quantity of the shared cart list, capped at the text "999+".
     */
    internal var shopNum: IconDotTextView? = null
    /**
     * Shows the cart total as "¥" followed by two decimals, from `getTotalMoney`.
     */
    internal var shopPrice: Button? = null
    private var shopCar: ImageView? = null
    private var shopConfirm: Button? = null
    /**
     * Product deserialized from the "goods" extra. Its `qty` is edited in place, and
     * `onMessageEvent` may add this very object to `shopSelectedGoods`, so later edits also change
     * that list entry.
     */
    internal var goods: KzPurchaseProduct? = null

    internal var customProgress: CustomProgress?=null

    override fun createPresenter(): KuaizhunGoodsDetailContract.Presenter =KuaizhunGoodsDetailPresenter()

    override fun attachLayoutRes(): Int =R.layout.activity_kuaizhun_goods_detail

    /**
     * The views and intent values are read before `setGoods`, because `setGoods` and
     * `setShopClick` dereference them. The cast needs a `KzPurchaseProduct` under "goods"; a
     * missing or different extra throws here.
     */
    override fun initView() {
        super.initView()
        customProgress= CustomProgress(this)
            shopNum = findViewById(R.id.shopNum)
            shopPrice = findViewById(R.id.shopPrice)
            shopCar = findViewById(R.id.shopCar)
            shopConfirm = findViewById(R.id.shopConfirm)
        goods = intent.getSerializableExtra("goods") as KzPurchaseProduct
        functionType =intent.getIntExtra("functionType",0)

        setTopBar()

        setGoods()

    }

    private fun setTopBar(){
        findViewById<TextView>(R.id.repoTitle).text = "商品详情"
        findViewById<TextView>(R.id.repoMenu).visibility = View.GONE
        findViewById<FrameLayout>(R.id.repoReturn).setOnClickListener(TopBarBackClickListener(this))
    }

    /**
     * Posts "ExitViewGoods" on the default bus before finishing, instead of the default back
     * handling.
     */
    override fun onBackPressed() {
        EventBus.getDefault().post(MessageEvent("ExitViewGoods"))
        finish()
    }

    /**
     * Runs only in the non-zero `functionType` branch. The `!!` relies on `initView` having found
     * all four views. The confirm button gets its own listener, while the cart icon, badge and
     * price button all share the cart-opening listener.
     */
    private fun setShopClick(){
        shopConfirm!!.setOnClickListener(ShopClickListener(this))
        val views:MutableList<View> = mutableListOf(shopCar!!,shopNum!!,shopPrice!!)
        expandShopCar(views)
    }

    private fun expandShopCar(views: List<View>){
        views.forEach {
            it.setOnClickListener(ExpandShopCarClickListener(this))
        }
    }

    /**
     * Badge and total come from the shared list, not from `goods`. Example: entries with qty 3 at
     * price 12.5 and qty 1 at price 4 give a badge of 4 and the text "¥41.50". Both getters return
     * non-null values, so the `?.let` blocks always run.
     */
    private fun setGoods(){
        getTotalSize()?.let {int->
            shopNum?.run {
                // Totals above 999 are shown as text; for example, 1200 becomes "999+".
                if (int>999){
                    this.setDotText("999+")
                }else{
                    this.setDotText(int)
                }
            }
        }
        getTotalMoney()?.let {double->
            shopPrice?.run {
                this.text = "¥"+String.format("%.2f",double)
            }
        }
        goods?.let {
            // An image is loaded only for a non-empty url; otherwise the layout's image stays.
            it.url?.takeIf { it.isNotEmpty() }?.let {url->
                Glide.with(this).load(url).into(findViewById<ImageView>(R.id.goodsPhoto))
            }
        }
        // View-only mode: hides the cart bar and the info block and shows the name in the plain
        // title view. The quantity widget is never set up in this branch.
        if (functionType==0){
            findViewById<FrameLayout>(R.id.shopLayout).visibility = View.GONE
            findViewById<TextView>(R.id.goodsPureTitle).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.goodsInfoLayout).visibility = View.GONE
            goods?.run {
                // Each text field below is set only when its value is non-null and non-empty;
                // otherwise the layout's text remains.
                name?.takeIf { it.isNotEmpty() }?.let {
                    findViewById<TextView>(R.id.goodsPureTitle).text = it
                }
            }
        }else{
            findViewById<FrameLayout>(R.id.shopLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.goodsPureTitle).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.goodsInfoLayout).visibility = View.VISIBLE
            setShopClick()
            goods?.run {
                name?.takeIf { it.isNotEmpty() }?.let {
                    findViewById<TextView>(R.id.goodsTitle).text = it
                }
            }
            // The unit price has two decimals and no currency sign, unlike the cart total.
            goods?.let {
                it.price?.let {price->
                    findViewById<TextView>(R.id.goodsPrice).text = String.format("%.2f",price)
                }
            }
            // Must follow the `goods` fields being read, because it seeds `num` from `goods.qty`.
            setNumberWidget()
        }
        goods?.run {
            unit?.takeIf { it.isNotEmpty() }?.let {
                findViewById<TextView>(R.id.goodsUnit).text = it
            }
        }
        goods?.run {
            brandName?.takeIf { it.isNotEmpty() }?.let {
                findViewById<TextView>(R.id.goodsBrand).text = it
            }
        }
        goods?.run {
            spec?.takeIf { it.isNotEmpty() }?.let {
                findViewById<TextView>(R.id.goodsSpec).text = it
            }
        }
        goods?.run {
            oem?.takeIf { it.isNotEmpty() }?.let {
                findViewById<TextView>(R.id.goodsOE).text = it
            }
        }
        goods?.run {
            skuId?.takeIf { it.isNotEmpty() }?.let {
                findViewById<TextView>(R.id.goodsMaterial).text = it
            }
        }
        goods?.run {
            applyTo?.takeIf { it.isNotEmpty() }?.let {
                findViewById<TextView>(R.id.goodsCarModel).text = it
            }
        }
        // A null or 0 `stateId` shows the no-stock text and 1 shows the in-stock text. Any other
        // value leaves the view's text unchanged.
        when(goods?.stateId){
            null->{
                findViewById<TextView>(R.id.goodsRepoState).text = "无库存"
            }
            0->{
                findViewById<TextView>(R.id.goodsRepoState).text = "无库存"
            }
            1->{
                findViewById<TextView>(R.id.goodsRepoState).text = "有库存"
            }
        }

    }

    /**
     * Quantity currently shown in the widget. It is set in `setNumberWidget` and changed by the
     * widget listeners and by "UpdateDetailNum"; the minus listener's `!!` needs it to be set
     * first.
     */
    internal var num: BigDecimal? = null

    /**
     * Starts from `goods.qty`, or 0 when that is null. Every path that changes `num` writes
     * `num.toInt()` back to `goods.qty`, except the empty-text case, which sets `qty` to 0
     * directly.
     */
    private fun setNumberWidget(){
        num = BigDecimal(0)
        goods?.qty?.let{
            num = BigDecimal(it)
        }
        findViewById<ColorfulNumberView>(R.id.colorNumberOperator).setContent(num.toString())
        findViewById<ColorfulNumberView>(R.id.colorNumberOperator).setAddListener(object : ColorfulNumberView.AddListener {
            override fun addNumber() {
                // From 0 the first tap reveals the minus button and the input, then shows 1. Later
                // taps add one, for example 4 to 5.
                if (num == BigDecimal(0)) {
                    findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.minus?.visibility = View.VISIBLE
                    findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.inputLayout?.visibility = View.VISIBLE
                    num = BigDecimal(1)
                    findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.setContent(num.toString())
                } else {
                    num = num!!.add(BigDecimal.ONE)
                    findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.setContent(num.toString())
                }
                // The "UpdateShop" post lets `onMessageEvent` merge the new quantity into the
                // shared list and refresh the badge and total.
                goods?.qty = num?.toInt()
                EventBus.getDefault().post(MessageEvent("UpdateShop"))
            }
        })

        findViewById<ColorfulNumberView>(R.id.colorNumberOperator).setMinusListener(object : ColorfulNumberView.MinusListener {
            override fun minusNumber() {
                // Above 1 it subtracts one, for example 3 to 2. At 1 or below it sets 0 and hides
                // the minus button and the input, so only the add control is left.
                if (num!!.compareTo(BigDecimal.valueOf(1)) > 0) {
                    num = num!!.subtract(BigDecimal.ONE)
                    findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.setContent(num.toString())
                } else {
                    num = BigDecimal(0)
                    findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.setContent(num.toString())
                    findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.minus?.visibility = View.GONE
                    findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.inputLayout?.visibility = View.GONE
                }
                goods?.qty = num?.toInt()
                EventBus.getDefault().post(MessageEvent("UpdateShop"))
            }
        })

        findViewById<ColorfulNumberView>(R.id.colorNumberOperator).setEditNumberListener (object : ColorfulNumberView.EditNumberListener{
            override fun editNumber() {
                // Cleared text sets quantity 0 and removes the first list entry with the same
                // `invId`. It then refreshes the adapter, if the cart was ever built, and the
                // badge and total directly; this branch posts no "UpdateShop".
                if (findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.getContent().isNullOrEmpty()){
                    goods?.qty = 0
                    num = BigDecimal(0)
                    var position = -1
                    for (i in shopSelectedGoods.indices) {
                        if (shopSelectedGoods[i].invId == goods?.invId) {
                            position = i
                            break
                        }
                    }
                    if (position > -1) {
                        shopSelectedGoods.removeAt(position)
                    }
                    shopAdapter?.notifyDataSetChanged()
                    getTotalSize()?.let {int->
                        shopNum?.run {
                            if (int>999){
                                this.setDotText("999+")
                            }else{
                                this.setDotText(int)
                            }
                        }
                    }
                    getTotalMoney()?.let {double->
                        shopPrice?.run {
                            this.text = "¥"+String.format("%.2f",double)
                        }
                    }
                }else{
                    // Typed values below 1, such as "0" or "0.5", reset to 0, collapse the widget
                    // and close the keyboard. Text that is not a number makes the `BigDecimal`
                    // constructor throw.
                    if (BigDecimal(findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.getContent()).compareTo(BigDecimal.valueOf(1))<0){
                        num = BigDecimal(0)
                        findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.setContent(num.toString())
                        findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.editArea?.clearFocus()
                        KeyBoardUtil.closeKeyBord(findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.editArea!!,this@KuaizhunGoodsDetailActivity)
                        findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.minus?.visibility = View.GONE
                        findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.inputLayout?.visibility = View.GONE
                    }else{
                        // Fractions are kept in `num`, but `toInt()` below truncates them for
                        // `qty`; for example, "2.7" becomes qty 2.
                        num = BigDecimal(findViewById<ColorfulNumberView>(R.id.colorNumberOperator).getContent())
                    }
                    goods?.qty = num?.toInt()
                    EventBus.getDefault().post(MessageEvent("UpdateShop"))
                }
            }

        })
    }

    internal var shopWindow : PopupWindow?=null


    internal var shopRecycler:RecyclerView?=null
    private var shopDeleteTxt:TextView?=null
    private var shopDelete:ImageView?=null
    internal var shopEmpty:RelativeLayout?=null
    internal var shopAdapter: KuaizhunShopAdapter?=null
    /**
     * Inflates a fresh popup on every call but creates the adapter only once. The adapter is
     * handed `shopSelectedGoods` itself, so changes to the list show after a notify.
     */
    internal fun initShopWindow(){
        val rootView = LayoutInflater.from(this).inflate(R.layout.kuaizhun_shop_layout, findViewById<FrameLayout>(R.id.rootView),false)
        shopRecycler = rootView.findViewById(R.id.shopRecycler)
        shopDeleteTxt = rootView.findViewById(R.id.shopDeleteTxt)
        shopDelete = rootView.findViewById(R.id.shopDelete)
        shopEmpty = rootView.findViewById(R.id.shopEmpty)
        if (null == shopAdapter){
            shopAdapter = KuaizhunShopAdapter(R.layout.item_kuaizhun_shop, shopSelectedGoods,1)
        }
        // The empty placeholder or the list is chosen from the list size at build time only.
        if (shopSelectedGoods.size<=0){
            shopEmpty?.visibility = View.VISIBLE
            shopRecycler?.visibility = View.GONE
        }else{
            shopEmpty?.visibility = View.GONE
            shopRecycler?.visibility = View.VISIBLE
        }
        shopRecycler?.adapter = shopAdapter!!
        shopRecycler?.setItemViewCacheSize(2000)
        shopAdapter?.setPriceChangeListener(object :KuaizhunShopAdapter.PriceChangeListener{
            override fun priceChange(selectData: MutableList<KzPurchaseProduct>) {
               // Does nothing unless the fragment instance exists and the badge and price views
               // were found.
               if (null==KuaizhunGoodsFragment.getInstance()||null==shopNum||null==shopPrice){
                    return
                }
                Log.e("KuaizhunGoods",selectData.toString())
                // An empty cart takes the whole selection. Otherwise each selected product is
                // matched by `invId`: a larger selected qty replaces the cart qty, a smaller one
                // is added to it, and an equal one changes nothing. Example: cart 5 with selection
                // 8 gives 8; cart 5 with selection 2 gives 7.
                if (selectData.size>0){
                    if (shopSelectedGoods.size<=0){
                        shopSelectedGoods.addAll(selectData)
                    }else{
                        // merge the selection into the cart by invId; unknown items are appended
                        val freshList = ArrayList<KzPurchaseProduct>()
                        selectData.forEach {product->
                            var flag=false
                            var item = -1
                            for (i in 0 until shopSelectedGoods.size){
                                if (shopSelectedGoods[i].invId == product.invId){
                                    item = i
                                    flag = true
                                    break
                                }
                            }
                            if (flag){
                                // Both quantities must be non-null here, or the `!!` throws.
                                if (product.qty!!>shopSelectedGoods[item].qty!!){
                                    shopSelectedGoods[item].qty = product.qty!!
                                }else if (product.qty!!<shopSelectedGoods[item].qty!!){
                                    shopSelectedGoods[item].qty = shopSelectedGoods[item].qty?.plus(product.qty!!)
                                }
                            }else{
                                // Unmatched products are collected and appended after the loop.
                                // Two selected products with the same new `invId` are therefore
                                // both appended.
                                freshList.add(product)
                            }
                        }
                        shopSelectedGoods.addAll(freshList)
                    }
                }
                Log.e("KuaizhunGoods",shopSelectedGoods.toString())
               // The badge and total are recomputed from the merged list in the same way as in
               // `setGoods`.
               getTotalSize()?.let {int->
                   shopNum.run {
                       if (int>999){
                           shopNum?.setDotText("999+")
                       }else{
                           shopNum?.setDotText(int)
                       }
                   }
                }
                getTotalMoney()?.let {double->
                    shopPrice.run {
                        shopPrice?.text = "¥"+String.format("%.2f",double)
                    }
                }
            }
        })

        // The delete icon and the delete text get different clear-cart listeners.
        shopDelete?.setOnClickListener (ClearCartClickListener(this))

        shopDeleteTxt?.setOnClickListener (KuaizhunGoodsDetailClearCartClickListener(this))

        // Measuring with unspecified specs gives the popup's natural size before it is shown, and
        // that size is used to place it above the cart bar.
        rootView.measure(0,0)
        val width = rootView.measuredWidth
        val height = rootView.measuredHeight
        shopWindow = PopupWindow(rootView,
                matchParent,
                wrapContent)
        shopWindow?.isOutsideTouchable = true
        shopWindow?.isFocusable = false
        shopWindow?.setBackgroundDrawable(BitmapDrawable() as Drawable?)
        // On API 24 and later, the popup is placed at the cart bar's on-screen position with y
        // reduced by the measured height, so its bottom edge meets the bar's top.
        if (Build.VERSION.SDK_INT >= 24) {
            val location = IntArray(2)
            findViewById<FrameLayout>(R.id.shopLayout).getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            shopWindow?.showAtLocation(findViewById<FrameLayout>(R.id.shopLayout), Gravity.NO_GRAVITY,
                    location[0] + rootView.width / 2 - width / 2, y-height)
        } else {
            // Earlier APIs drop the popup below the anchor and then shift it up by its own height
            // plus the anchor's. Example: a 600px popup over a 120px bar gives offsetY -720.
            val offsetX = Math.abs(shopWindow?.contentView?.measuredWidth!!  - findViewById<FrameLayout>(R.id.shopLayout).width) / 2
            val offsetY = -(shopWindow?.contentView?.measuredHeight!! + findViewById<FrameLayout>(R.id.shopLayout).height)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                shopWindow?.showAsDropDown(findViewById<FrameLayout>(R.id.shopLayout), offsetX, offsetY, Gravity.BOTTOM)
            } else {
                shopWindow?.showAsDropDown(findViewById<FrameLayout>(R.id.shopLayout), offsetX, offsetY)
            }
        }
        // Dims the activity window to alpha 0.7 while the popup is open; the dismiss listener sets
        // the alpha back to 1.
        val lp = window.attributes
        lp.alpha = 0.7f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = lp
        shopWindow!!.setOnDismissListener(object :PopupWindow.OnDismissListener{
            override fun onDismiss() {
                lp.alpha = 1f
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.attributes = lp
            }
        })
    }

    /**
     * Sums price times qty over the shared list, treating a null qty as 0. An entry with a qty
     * needs a non-null price, or the `!!` throws.
     */
    internal fun getTotalMoney(): Double {
        if (shopSelectedGoods.size>0){
            return shopSelectedGoods.sumByDouble { product->
                if (product.qty==null){
                    0.0
                }else{
                    product.price!!*product.qty!!.toDouble()
                }
            }
        }else{
            return 0.0
        }
    }

    /**
     * Sums the quantities of all entries, treating null as 0; an empty list gives 0.
     */
    internal fun getTotalSize(): Int {
        if (shopSelectedGoods.size>0){
            return shopSelectedGoods.sumBy {product->
                if (product.qty==null){
                    0
                }else{
                    product.qty!!
                }
            }
        }else{
            return 0
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Copies the quantity of the matching list entry into `goods` and the widget. The loop
        // does not stop at a match, so the last match wins, and a matched entry with a null qty
        // throws.
        if (event.message =="UpdateDetailNum"){
            var containFlag = false
            shopSelectedGoods.forEach { product->
                if (product.invId == goods?.invId){
                    containFlag=true
                    goods?.qty = product.qty
                    num = BigDecimal(product.qty!!)
                    findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.setContent(num.toString())
                }
            }
            // If the product is no longer in the list, the widget is reset to 0, collapsed, and
            // the keyboard is closed.
            if (containFlag==false){
                num = BigDecimal(0)
                goods?.qty = num?.toInt()
                findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.setContent(num.toString())
                findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.editArea?.clearFocus()
                KeyBoardUtil.closeKeyBord(findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.editArea!!,this@KuaizhunGoodsDetailActivity)
                findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.minus?.visibility = View.GONE
                findViewById<ColorfulNumberView>(R.id.colorNumberOperator)?.inputLayout?.visibility = View.GONE
            }
        }else if (event.message =="UpdateShop"){
            // An existing entry takes `goods.qty`, even 0, so the entry stays in the list. An
            // absent product is added only with qty above 0, and the object added is `goods`
            // itself. `goods.qty` must be non-null here.
            if (shopSelectedGoods.size>0){
                val freshList = ArrayList<KzPurchaseProduct>()
                var flag=false
                var item = -1
                for (i in 0 until shopSelectedGoods.size){
                    if (shopSelectedGoods[i].invId == goods?.invId){
                        item = i
                        flag = true
                        break
                    }
                }
                if (flag){
                    if (goods?.qty!! != shopSelectedGoods[item].qty!!){
                        shopSelectedGoods[item].qty = goods?.qty
                    }
                }else{
                    if (goods?.qty!!>0){
                        freshList.add(goods!!)
                    }
                }
                shopSelectedGoods.addAll(freshList)
            }else{
                if (goods?.qty!!>0){
                    shopSelectedGoods.add(goods!!)
                }
            }
            // Refreshes the badge and total after the merge, using the same 999 cap and
            // two-decimal format as elsewhere.
            getTotalSize()?.let {int->
                    shopNum.run {
                        if (int>999){
                            shopNum?.setDotText("999+")
                        }else{
                            shopNum?.setDotText(int)
                        }
                    }
            }
            getTotalMoney()?.let {double->
                shopPrice.run {
                        shopPrice?.text = "¥"+String.format("%.2f",double)
                }
            }
        }
    }

}
