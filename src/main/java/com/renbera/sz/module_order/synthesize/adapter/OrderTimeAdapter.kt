/*
 * Binds a mixed list of order rows into one RecyclerView, choosing a layout per
 * OrderBean.itemType: vehicle condition, section titles, member card meals, a paged grid of common
 * projects, labour-hour or parts lines, and other add-on items. For labour and parts rows it works
 * out the shown unit price and line total with BigDecimal from each row's DTO. Several row types
 * look at the neighbouring entry in data to decide separators, spacing and add buttons. Three
 * values set from outside (arrow visibility, parts-add suppression and the click listener) are
 * read at bind time, so they take effect on rows bound after they are set. The common-project row
 * fills the shared viewList and hands it to the single pagerAdapter, and a page listener writes
 * the visible page back into the bean so a later bind restores it.
 */
package com.renbera.sz.module_order.synthesize.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CommonLabourProjectResultDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.view.CircleIndicator
import com.renbera.sz.module_order.view.HorizontalRecyclerView
import com.renbera.sz.module_order.view.NoScrollViewPager

import java.math.BigDecimal
import java.math.RoundingMode

class OrderTimeAdapter : BaseMultiItemQuickAdapter<OrderBean, BaseViewHolder>(null) {

    /**
     * Maps each itemType to its layout; types 4 and 5 get no layout here, and type 7 has a layout
     * but convert has no branch for it, so that row shows its layout exactly as inflated.
     */
    init {
        addItemType(0, R.layout.item_vehicle_condition)
        addItemType(1, R.layout.item_title)
        addItemType(2, R.layout.item_order_meal)
        addItemType(3, R.layout.item_common_project)
        addItemType(6, R.layout.item_order_time)
        addItemType(7, R.layout.item_other_title)
        addItemType(8, R.layout.item_other_item)
    }


    /**
     * 通用项目base
     */
    private var viewList: MutableList<View>? = null

    /**
     * Receives common-project taps; while it is null, taps on the grid do nothing.
     */
    private var listener: CommonProjectListener? = null

    fun setCommonProjectListener(listener: CommonProjectListener) {
        this.listener = listener
    }

    /**
     * When false, arrows are hidden and the hints of the sales and construction fields on meal and
     * labour/parts rows are set to an empty string.
     */
    private var isShowArrow=true

    fun showArrow(arrow:Boolean){
        this.isShowArrow=arrow
    }

    /**
     * Read only when deciding the add button under labour/parts rows, in the neighbour checks at
     * the end of type 6.
     */
    private var isPartsNoAdd=false

    fun setPasrtsNoAdd(value:Boolean){
        this.isPartsNoAdd=value
    }

    /**
     * One adapter is shared by every common-project row and always serves the current viewList,
     * which is replaced each time a type 3 row is bound; getCount therefore needs viewList to be
     * assigned first, as convert does before attaching this adapter.
     */
    private val pagerAdapter: PagerAdapter = object : PagerAdapter() {
        override fun getCount(): Int {
            return viewList!!.size
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view === any
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

        override fun getItemPosition(`object`: Any): Int {
            return super.getItemPosition(`object`)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return "title"
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Page views are built in convert, not here; this only attaches the prebuilt view at
            // that position and returns it as the key.
            container.addView(viewList?.get(position))
            return viewList?.get(position)!!
        }
    }

    override fun convert(helper: BaseViewHolder, item: OrderBean) {
        when (item.itemType) {
            //车况
            0 -> {
                helper.setText(R.id.item_vehicle_condition_title, item.titleName)
                    .setText(R.id.item_vehicle_condition_content, item.titleContent)
                    .setText(R.id.item_vehicle_condition_hint, item.titleHint)
                // The arrow follows the adapter-wide flag, not a field of the row.
                helper.setVisible(R.id.item_arrow,isShowArrow)

            }
            //左侧标题
            1 -> {
                helper.setText(R.id.item_title, item.titleName)
                    .setText(R.id.item_hint, item.titleHint)
                helper.setVisible(R.id.item_arrow,isShowArrow)

                // The additional button and the batch dispatching button both follow the same
                // isShowAdditional flag.
                helper.setVisible(R.id.item_additional, item.isShowAdditional)
                helper.setVisible(R.id.item_batch_dispatching, item.isShowAdditional)
            }
            //会员卡
            2 -> {

                // With arrows hidden the sales field loses its hint, so an empty sales name shows
                // as blank.
                if (!isShowArrow){
                   helper.getView<TextView>(R.id.item_order_meal_sales).hint=""
                }

                // An empty or missing expirationDate shows the long-term validity text and a
                // missing price shows ¥0; the separator line is hidden when the next row in data
                // is a left title (type 1).
                helper.setText(R.id.item_order_meal_name, item.memberMealDto?.serviceName)
                    .setText(
                        R.id.item_order_meal_time,
                        if (item.memberMealDto?.expirationDate.isNullOrEmpty()) "(长期有效)" else "(有效期${item.memberMealDto?.expirationDate})"
                    )
                    .setText(R.id.item_order_meal_price,"¥"+ (item.memberMealDto?.price?:BigDecimal.ZERO).toString())
                    .setText(R.id.item_order_meal_sales, item.memberMealDto?.saleName)
                    .setGone(R.id.item_order_meal_line, data[data.indexOf(item) + 1].itemType==1)

            }
            //通用项目
            3 -> {
                //viewpager
                val viewpager = helper.getView<NoScrollViewPager>(R.id.viewpager_common_project)
                val indicator = helper.getView<CircleIndicator>(R.id.indicator_common_project)

                // A fresh page list per bind; each element of commonDto becomes one page holding a
                // three-column grid of its projects.
                viewList = mutableListOf()

                // With null or empty commonDto the list stays empty, so the pager has no pages and
                // the indicator count is left unchanged.
                if (item.commonDto != null && item.commonDto!!.isNotEmpty()) {
                    item.commonDto?.let { indicator.setCount(it.size) }
                    item.commonDto?.forEach {
                        val horizontalRecyclerView = HorizontalRecyclerView(context)
                        val adapter =
                            CommonProjectAdapter(R.layout.item_common_project_fragment, it!!)
                        horizontalRecyclerView.layoutManager = GridLayoutManager(context, 3)
                        horizontalRecyclerView.adapter = adapter
                        adapter.addChildClickViewIds(R.id.item_common_project_rootView)
                        // The tapped entry's id, name and price (as Double) are passed with the
                        // pager's current page at the moment of the tap, so the receiver knows
                        // which page the project came from.
                        adapter.setOnItemChildClickListener { adapter, view, position ->
                            if (view.id == R.id.item_common_project_rootView) {
                                val any = adapter.getItem(position) as CommonLabourProjectResultDto
                                if (listener != null) {
                                    listener?.commonProject(any.id,any.name,any.price.toDouble(),viewpager.currentItem)
                                }
                            }
                        }
                        viewList?.add(horizontalRecyclerView)
                    }
                }
                // Set only after viewList holds this row's pages, so getCount and instantiateItem
                // see them.
                viewpager.adapter = pagerAdapter

                viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        indicator.setPosition(position, positionOffset)
                    }

                    // Storing the page in the bean lets the next bind of the same item reopen on
                    // it.
                    override fun onPageSelected(position: Int) {
                        indicator.setPosition(position)
                        item.fragmentPosition = position
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })
                // Jumps to the page saved by onPageSelected without animation.
                viewpager.setCurrentItem(item.fragmentPosition, false)
            }
            //工时/配件
            6 -> {

                // Same hint clearing as the meal row, here for both the sales and construction
                // fields.
                if (!isShowArrow){
                    helper.getView<TextView>(R.id.order_time_sale).hint=""
                    helper.getView<TextView>(R.id.order_time_construction).hint=""
                }

                // orderType 12 hides the labour block and 11 hides the parts block; the branch
                // below treats 11 as labour and every other value, null included, as parts.
                helper.setGone(R.id.order_time,item.orderType==12)
                helper.setGone(R.id.order_time_parts,item.orderType==11)

                if (item.orderType == null || item.orderType != 11) {
                    val partsDto = item.partsDto
                    // Missing values fall back so the formulas still run: price 0, discount 100
                    // (no discount), reduction 0 and weight 1.
                    val price = partsDto?.balanceSumCostPrice ?: BigDecimal.ZERO//单价
                    val percent = partsDto?.percent ?: BigDecimal(100)//折扣
                    val reduced = partsDto?.reduceMoney ?: BigDecimal.ZERO//减免
                    val coefficient = partsDto?.partWeight ?: BigDecimal.ONE  //汽配件金额系数
                    // The shown unit price is price times weight rounded half-up to cents, e.g.
                    // 10.005 × 1.2 = 12.006 → 12.01.
                    val priceCoefficient = price.multiply(coefficient).setScale(2, RoundingMode.HALF_UP)

                    // A percent containing a decimal point is rescaled to four places (85.5 →
                    // 85.5000), while a whole one such as 85 prints as is, and the reduction is
                    // appended only when above zero. The total is unit × selectNumber × percent /
                    // 100, rounded half-up to cents, minus the reduction: 12.50 × 2 × 80 / 100 =
                    // 20.00, minus 1 gives ¥19.00. selectNumber must be non-null here.
                    helper.setText(R.id.order_time_name, partsDto?.stockPartsName)
                        .setText(
                            R.id.order_time_des,
                            "单价${priceCoefficient}*折扣${if (percent.toString()
                                    .contains(".")
                            ) percent.multiply(
                                BigDecimal(1)
                            ).setScale(4, RoundingMode.HALF_UP) else percent}%*数量${partsDto?.selectNumber}${if (reduced.compareTo(
                                    BigDecimal.ZERO
                                ) > 0
                            ) String.format(",减免%s", reduced) else ""}"
                        )
                        .setText(
                            R.id.order_time_money,
                            "¥${priceCoefficient.multiply(partsDto?.selectNumber!!).multiply(percent)
                                .divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
                                .subtract(reduced)}"
                        )
                        .setText(R.id.order_time_sale, partsDto?.salesName)
                        .setGone(R.id.order_time_construction_layout, true)

                    // Remark and charge are shown only when their text is non-empty;
                    // TextUtils.isEmpty counts null as empty.
                    if (TextUtils.isEmpty(partsDto?.remark)) {
                        helper.setGone(R.id.order_time_remark_layout, true)
                    } else {
                        helper.setGone(R.id.order_time_remark_layout, false)
                            .setText(R.id.order_time_remark, partsDto?.remark)
                    }

                    if (!TextUtils.isEmpty(partsDto?.charge)) {
                        helper.setGone(R.id.order_time_type, false)
                            .setText(R.id.order_time_type, partsDto?.charge)
                    } else {
                        helper.setGone(R.id.order_time_type, true)

                    }
                    // Parts rows never show the meal tag or the right icon, but do show the stock
                    // label below.
                    helper.setGone(R.id.order_time_meal,true)
                    helper.setGone(R.id.order_time_right_icon, true)
                    helper.setGone(R.id.order_time_inventory, false)

                    // States 0 and 1 (not out / partly out of stock) share one colour and 2 (out
                    // of stock) uses another; null or any other value hides the label.
                    when (partsDto?.outQytState) {
                        0 -> helper.setText(R.id.order_time_inventory, "未出库")
                            .setTextColor(R.id.order_time_inventory, Color.parseColor("#FF8462"))
                        1 -> helper.setText(R.id.order_time_inventory, "部分出库")
                            .setTextColor(R.id.order_time_inventory, Color.parseColor("#FF8462"))
                        2 -> helper.setText(R.id.order_time_inventory, "已出库")
                            .setTextColor(R.id.order_time_inventory, Color.parseColor("#41B035"))
                        else -> helper.setGone(R.id.order_time_inventory, true)
                    }
                }else{
                    // Labour uses the same fallbacks as parts for price, discount and reduction.
                    val workingTimeDto = item.workingTimeDto
                    var price = workingTimeDto?.price ?: BigDecimal.ZERO
                    val percent = workingTimeDto?.percent ?: BigDecimal(100)
                    val reduced = workingTimeDto?.reduceMoney ?: BigDecimal.ZERO

                    // enableCarLevelWeight must be non-null; when true the price is multiplied by
                    // labourWeight and rounded to cents, e.g. 80 × 1.15 = 92.00, and that weighted
                    // price feeds both the description and the total.
                    if (workingTimeDto?.enableCarLevelWeight!!){
                        price=price.multiply(workingTimeDto?.labourWeight).setScale(2, RoundingMode.HALF_UP)
                    }

                    // Same description and total formulas as parts, with number as the quantity;
                    // labour rows also show the construction layout filled with doItName.
                    helper.setText(R.id.order_time_name, workingTimeDto?.name)
                        .setText(
                            R.id.order_time_des,
                            "单价${(price!!).setScale(2, RoundingMode.HALF_UP)}*折扣${if (percent.toString()
                                    .contains(".")
                            ) percent.multiply(
                                BigDecimal(1)
                            ).setScale(4, RoundingMode.HALF_UP) else percent}%*数量${workingTimeDto?.number}${if (reduced.compareTo(
                                    BigDecimal.ZERO
                                ) > 0
                            ) String.format(",减免%s", reduced) else ""}"
                        ).setText(R.id.order_time_sale,workingTimeDto?.salesName)
                        .setGone(R.id.order_time_construction_layout,false)
                        .setText(R.id.order_time_construction,workingTimeDto?.doItName)
                        .setText(R.id.order_time_money,"¥"+(price?.multiply(workingTimeDto?.number!!)?.multiply(percent)?.divide(BigDecimal(100),2, RoundingMode.HALF_UP)?.subtract(reduced)))



                    if (!TextUtils.isEmpty(workingTimeDto?.charge)) {
                        helper.setGone(R.id.order_time_type, false)
                            .setText(R.id.order_time_type, workingTimeDto?.charge)
                    } else {
                        helper.setGone(R.id.order_time_type, true)

                    }

                    // The meal tag appears only for labour flagged isMeal; labour rows never show
                    // the stock label.
                    if (workingTimeDto!=null&&workingTimeDto!!.isMeal){
                        helper.setGone(R.id.order_time_meal,false)
                    }else{
                        helper.setGone(R.id.order_time_meal,true)
                    }

                    helper.setGone(R.id.order_time_right_icon, true)

                    if (TextUtils.isEmpty(workingTimeDto?.remark)) {
                        helper.setGone(R.id.order_time_remark_layout, true)
                    } else {
                        helper.setGone(R.id.order_time_remark_layout, false)
                            .setText(R.id.order_time_remark, workingTimeDto?.remark)
                    }

                    helper.setGone(R.id.order_time_inventory,true)

                }

                // Neighbour checks decide the add button and white spacer: when this is the last
                // row, or the next row is labour (orderType 11) or type 7, the spacer shows and
                // the add button is hidden only if isPartsNoAdd is true.
                val indexOf = data.indexOf(item)
                if (indexOf == data.size-1){
                    helper.setGone(R.id.order_time_add,isPartsNoAdd)
                        .setGone(R.id.order_time_whiteView,false)
                }else{
                    val orderBean = data[indexOf+1]
                    if ((orderBean.orderType!=null&&orderBean.orderType==11)||orderBean.itemType==7){
                        helper.setGone(R.id.order_time_add,isPartsNoAdd)
                            .setGone(R.id.order_time_whiteView,false)
                    }else{
                        // Otherwise the spacer is hidden and the add button shows only when
                        // isPartsNoAdd is true and the next row's orderType is not 12: flag false
                        // → hidden, flag true with next 12 → hidden, flag true with any other next
                        // → shown.
                        helper.setGone(R.id.order_time_add,if (isPartsNoAdd&&orderBean.orderType!=null&&orderBean.orderType==12) isPartsNoAdd else !isPartsNoAdd)
                            .setGone(R.id.order_time_whiteView,true)
                    }
                }

            }
            //其他项目
            8 -> {
                // The pay type label is hidden when isOtherPay is 0, and a missing price reads
                // 0.00 in the description. The total is price × number × percent / 100 with no
                // explicit rounding, keeping the product's scale, e.g. 10.00 × 3 × 90 / 100 =
                // 27.00. The separator line is hidden on the last row of data.
                helper.setText(R.id.item_other_item_name, item.additionDto?.name)
                    .setGone(R.id.item_other_item_pay_type,item.additionDto?.isOtherPay==0)
                    .setText(
                        R.id.item_other_item_des,
                        "单价${item.additionDto?.price?:"0.00"}*折扣${item.additionDto?.percent}%*数量${item.additionDto?.number}"
                    )
                    .setText(
                        R.id.item_other_item_price,
                        "¥${item.additionDto?.price?.multiply(item.additionDto?.number!!)?.multiply(BigDecimal(item.additionDto?.percent!!))?.divide(BigDecimal(100))}"
                    )
                    .setGone(R.id.item_other_item_line,data.indexOf(item)==data.size-1)

                val rootview = helper.getView<LinearLayout>(R.id.item_other_item_rootView)
                // The last row gets the qb_px_40 bottom margin; every other row is reset to 0,
                // because a recycled holder keeps the margin it was last given.
                if (data.indexOf(item)==data.size-1){
                    (rootview.layoutParams as RecyclerView.LayoutParams).bottomMargin=context.resources.getDimension(R.dimen.qb_px_40).toInt()
                }else{
                    (rootview.layoutParams as RecyclerView.LayoutParams).bottomMargin=0
                }

                if (TextUtils.isEmpty(item.additionDto?.remark)){
                    helper.setGone(R.id.item_other_item_remark,true)
                }else{
                    helper.setGone(R.id.item_other_item_remark,false)
                        .setText(R.id.item_other_item_remark,item.additionDto?.remark)
                }
            }

        }

    }


    /**
     * Tap callback for a common project; position is the pager's page index at the time of the
     * tap.
     */
    interface CommonProjectListener {
        fun commonProject(id: Int, name: String, price: Double,position: Int)
    }


}
