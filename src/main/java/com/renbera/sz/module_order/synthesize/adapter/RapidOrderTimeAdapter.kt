/*
 * Binds a RecyclerView of OrderBean rows for an order summary, picking one layout per itemType and
 * filling it from the bean's matching DTO. Rows show vehicle condition, titles, member meals, a
 * paged grid of common projects, part or labour lines with computed totals, and extra charges.
 * Several rows look at their neighbour in data (via indexOf) to decide dividers, spacing and
 * margins. The common-project row rebuilds viewList on every bind, and the single pagerAdapter
 * pages through that list. Taps in that grid go out through CommonProjectListener, and showArrow
 * toggles arrow and hint display for rows bound after the call.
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

/**
 * 快速选单右边汇总Adapter
 * 工时
 */
class RapidOrderTimeAdapter :
    BaseMultiItemQuickAdapter<OrderBean, BaseViewHolder>(null) {

    /**
     * Optional callback for common-project taps. A tap with no listener set is ignored.
     */
    private var listener:CommonProjectListener? = null
    /**
     * Pages for the common-project ViewPager. It is replaced with a fresh list on each type-3 bind
     * and read by pagerAdapter.
     */
    private var viewList: MutableList<View>? = null
    fun setCommonProjectListener(listener:CommonProjectListener) {
        this.listener = listener
    }

    //侧滑箭头显示隐藏
    private var isShowArrow = true
    /**
     * Only stores the flag. Rows already on screen keep their arrow and hint state until they are
     * rebound.
     */
    fun showArrow(arrow: Boolean) {
        isShowArrow = arrow
    }

    /**
     * Registers itemType-to-layout pairs. Types 4 and 5 have no layout here, and type 7 has a
     * layout but no case in convert, so its layout is shown without data.
     */
    init {
        addItemType(0, R.layout.item_vehicle_condition)
        addItemType(1, R.layout.item_rapid_title)
        addItemType(2, R.layout.item_order_meal)
        addItemType(3, R.layout.item_common_project)
        addItemType(6, R.layout.item_order_time)
        addItemType(7, R.layout.item_other_title)
        addItemType(8, R.layout.item_other_item)
    }
    /**
     * Dispatches on itemType. Each branch sets every view it controls in both directions, because
     * ViewHolders are recycled and would otherwise keep state from an earlier row.
     */
    override fun convert(helper: BaseViewHolder, item: OrderBean) {
        when (item.itemType) {
            0 -> {
                helper.setText(R.id.item_vehicle_condition_title, item.titleName)//车况
                    .setText(R.id.item_vehicle_condition_content, item.titleContent)
                    .setText(R.id.item_vehicle_condition_hint, item.titleHint)
                // The arrow follows the adapter-wide flag, not the row's own data.
                helper.setVisible(R.id.item_arrow, isShowArrow)
            }
            1 -> {
                helper.setText(R.id.item_title, item.titleName)
                helper.setText(R.id.item_hint, item.titleHint)
                helper.setVisible(R.id.item_arrow, isShowArrow)
                // The batch-dispatch control is shown only when the bean asks for it.
                helper.setVisible(R.id.item_batch_dispatching, item.isShowAdditional)
            }
            2 -> {//会员卡
                // With arrows hidden, the sales field's hint is cleared so an empty value shows
                // blank.
                if (!isShowArrow) {
                    helper.getView<TextView>(R.id.item_order_meal_sales).hint = ""
                }
                helper.setText(R.id.item_order_meal_name, item.memberMealDto?.serviceName)
                    .setText(
                        R.id.item_order_meal_time,
                        if (item.memberMealDto?.expirationDate.isNullOrEmpty()) {
                            "(长期有效)"
                        } else {
                            "(有效期" + item.memberMealDto?.expirationDate + ")"
                        }
                    )
                // A missing price displays as ¥0 rather than ¥null.
                helper.getView<TextView>(R.id.item_order_meal_price).text =  "¥${item.memberMealDto?.price ?: BigDecimal.ZERO}"
                helper.setText(R.id.item_order_meal_sales, item.memberMealDto?.saleName)
                // Looks up the row after this one, so a meal row must never be last in data.
                // indexOf returns the first equal element, so equal beans resolve to the same
                // index.
                val next = data[data.indexOf(item) + 1]
                // The divider is removed when the next row is a title row (type 1), since the
                // title starts a new section.
                helper.setGone(R.id.item_order_meal_line, next.itemType == 1)
            }
            3 -> {//常用项目
                val viewPager: NoScrollViewPager = helper.getView(R.id.viewpager_common_project)
                val indicator: CircleIndicator = helper.getView(R.id.indicator_common_project)
                // Starts a new page list for this bind. It must be filled before pagerAdapter is
                // attached below so that getCount sees these pages.
                viewList = arrayListOf()
                if (item.commonDto != null) {
                    // The indicator count is set only for a non-empty list. An empty list leaves
                    // the indicator count as it was.
                    if (item.commonDto!!.size > 0) {
                        indicator.setCount(item.commonDto!!.size)
                    }
                    // Each commonDto entry becomes one page: a horizontal list laid out as a
                    // 3-column grid of projects.
                    item.commonDto?.forEach {
                        val rv =
                            HorizontalRecyclerView(context)
                        val commonAdapter = CommonProjectAdapter(
                            R.layout.item_common_project_fragment,
                            it!!
                        )
                        rv.layoutManager = GridLayoutManager(context, 3)
                        rv.adapter = commonAdapter

                        commonAdapter.addChildClickViewIds(R.id.item_common_project_rootView)
                        // Reports the tapped project together with viewPager.currentItem, which is
                        // the page index, not the row's adapter position.
                        commonAdapter.setOnItemChildClickListener { adapter, view, position ->
                            when (view.id) {
                                R.id.item_common_project_rootView -> {
                                    val commonDto =
                                        adapter.getItem(position) as CommonLabourProjectResultDto
                                    if (listener != null) {
                                        listener?.commonProject(
                                            commonDto.id,
                                            commonDto.name,
                                            commonDto.price,
                                            viewPager.currentItem
                                        )
                                    }
                                }
                            }
                        }
                        viewList?.add(rv)
                    }
                }
                // The same pagerAdapter instance is reattached on every bind and reads the
                // viewList built just above.
                viewPager.adapter = pagerAdapter
                viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        // Passes the scroll fraction so the indicator can move smoothly between
                        // dots.
                        indicator.setPosition(position, positionOffset)
                    }

                    override fun onPageSelected(position: Int) {
                        indicator.setPosition(position)
                        // Saves the selected page in the bean, so a later rebind of this row can
                        // restore it.
                        item.fragmentPosition = position
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })
                // Restores the saved page without animation, so scrolling back to this row does
                // not replay a page swipe.
                viewPager.setCurrentItem(item.fragmentPosition, false)
            }

            6 -> {//时间
                if (!isShowArrow) {
                    helper.getView<TextView>(R.id.order_time_sale).hint = ""
                    helper.getView<TextView>(R.id.order_time_construction).hint = ""
                }
                // orderType 12 hides the order_time block, and orderType 11 hides the
                // order_time_parts block.
                helper.setGone(R.id.order_time, item.orderType == 12)//时间
                helper.setGone(R.id.order_time_parts, item.orderType == 11)//配件

                // Any orderType other than 11 is rendered from partsDto. orderType 11 goes to the
                // else branch and uses workingTimeDto.
                if (item.orderType != 11) {//配件
                    // Missing values fall back to neutral numbers: price 0, discount 100 (no
                    // discount), reduction 0, weight 1.
                    val itemPrice = item.partsDto?.balanceSumCostPrice ?: BigDecimal.ZERO//单价
                    val discount = item.partsDto?.percent ?: BigDecimal(100)
                    val money = item.partsDto?.reduceMoney ?: BigDecimal.ZERO
                    val partWeightMoney = item.partsDto?.partWeight ?: BigDecimal.ONE
                    // Example: balanceSumCostPrice 12.345 × partWeight 1 = 12.345, which rounds
                    // HALF_UP to 12.35.
                    val price = itemPrice.multiply(partWeightMoney).setScale(2, BigDecimal.ROUND_HALF_UP)//配件价格
                    // The description shows discounts that contain a decimal point at 4 places
                    // (87.5 becomes 87.5000) and whole ones as-is (90). The ",减免…" suffix is added
                    // only when the reduction is above zero. The total needs a non-null
                    // selectNumber. Example: 12.35 × 2 × 90 = 2223.00, divided by 100 gives 22.23,
                    // minus reduceMoney 1 gives ¥21.23.
                    helper.setText(
                        R.id.order_time_name,
                        item.partsDto?.stockPartsName
                    )
                        .setText(
                            R.id.order_time_des,
                            "单价$price*折扣${if (discount.toString().contains(".")) {
                                discount.multiply(BigDecimal(1)).setScale(4, BigDecimal.ROUND_HALF_UP)
                            } else {
                                discount
                            }}%*数量${item.partsDto?.selectNumber}${
                                if (money > BigDecimal.ZERO) {
                                    String.format(",减免%s", money)
                                } else ""
                            }"
                        )
                        .setText(
                            R.id.order_time_money,
                            "¥" +
                            (price.multiply(item.partsDto?.selectNumber!!))
                                    .multiply(discount)
                                    .divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                                    .subtract(money)
                        )
                        .setText(R.id.order_time_sale, item.partsDto?.salesName)
                        .setGone(R.id.order_time_construction_layout, true)
                    // The remark row is visible only when partsDto has a non-empty remark.
                    if (TextUtils.isEmpty(item.partsDto?.remark)) {
                        helper.setGone(R.id.order_time_remark_layout, true)
                    } else {
                        helper.setGone(R.id.order_time_remark_layout, false)
                            .setText(R.id.order_time_remark, item.partsDto?.remark)
                    }
                    // The charge label appears only when a charge text exists.
                    if (!TextUtils.isEmpty(item.partsDto?.charge)) {
                        helper.setGone(R.id.order_time_type, false)
                            .setText(R.id.order_time_type, item.partsDto?.charge)
                    } else {
                        helper.setGone(R.id.order_time_type, true)
                    }
                    // Part lines never show the meal tag.
                    helper.setGone(R.id.order_time_meal, true)
                    if (TextUtils.isEmpty(item.partsDto?.charge)) {
                        helper.setGone(R.id.order_time_right_icon, true)
                    } else {
                        helper.setGone(R.id.order_time_right_icon, true)
                    }

                    //出库
                    helper.setGone(R.id.order_time_inventory, false)
                    // Stock-out status: 0 is not issued, 1 is partially issued (both in the same
                    // colour), 2 is fully issued. Any other value, including null, hides the label
                    // that was just made visible.
                    when (item.partsDto?.outQytState) {
                        0 -> {
                            helper.setText(R.id.order_time_inventory, "未出库")
                                .setTextColor(
                                    R.id.order_time_inventory
                                    , Color.parseColor("#FF8462")
                                )

                        }
                        1 -> {
                            helper.setText(R.id.order_time_inventory, "部分出库")
                                .setTextColor(R.id.order_time_inventory, Color.parseColor("#FF8462"))
                        }
                        2 -> {
                            helper.setText(R.id.order_time_inventory, "已出库")
                                .setTextColor(R.id.order_time_inventory, Color.parseColor("#41B035"))
                        }
                        else -> {
                            helper.setGone(R.id.order_time_inventory, true)
                        }
                    }
                } else {//时间
                    // Same defaults as the part branch: price 0, discount 100, reduction 0.
                    val itemPrice = item.workingTimeDto?.price ?: BigDecimal.ZERO//单价
                    val discount = item.workingTimeDto?.percent ?: BigDecimal(100)
                    val money = item.workingTimeDto?.reduceMoney ?: BigDecimal.ZERO
                    var price: BigDecimal? = itemPrice
                    // Requires enableCarLevelWeight to be non-null. When it is true, the unit
                    // price is multiplied by labourWeight and rounded to 2 places. Example: 80 ×
                    // 1.25 = 100.00.
                    if (item.workingTimeDto?.enableCarLevelWeight!!)
                        price = itemPrice.multiply(item.workingTimeDto?.labourWeight)
                            .setScale(2, BigDecimal.ROUND_HALF_UP)
                    // The labour description follows the same format as the part line, using
                    // workingTimeDto.number as the quantity. Labour rows also show the
                    // construction layout with doItName.
                    helper.setText(
                        R.id.order_time_name,
                        item.workingTimeDto?.name
                    )
                        .setText(
                            R.id.order_time_des,
                            "单价${price?.setScale(2, BigDecimal.ROUND_HALF_UP)}*折扣${if (discount.toString().contains(".")) {
                                discount.multiply(BigDecimal(1)).setScale(4, BigDecimal.ROUND_HALF_UP)
                            } else {
                                discount
                            }}%*数量${item.workingTimeDto?.number}${
                                if (money > BigDecimal.ZERO) {
                                    String.format(",减免%s", money)
                                } else ""
                            }"
                        )
                        .setText(R.id.order_time_sale, item.workingTimeDto?.salesName)
                        .setGone(R.id.order_time_construction_layout, false)
                        .setText(R.id.order_time_construction, item.workingTimeDto?.doItName)
                    // Computed with safe calls, so a null price or number prints "¥null". Example:
                    // 100.00 × 1.5 × 100 = 15000.000, divided by 100 gives 150.00, minus 0 gives
                    // ¥150.00.
                    helper.getView<TextView>(R.id.order_time_money)
                        .setText(
                            "¥" +
                                    (price?.multiply(item.workingTimeDto?.number)
                                        ?.multiply(discount)
                                        ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                                        ?.subtract(money))
                        )
                    if (!TextUtils.isEmpty(item.workingTimeDto?.charge)) {
                        helper.setGone(R.id.order_time_type, false)
                            .setText(R.id.order_time_type, item.workingTimeDto?.charge)
                    } else {
                        helper.setGone(R.id.order_time_type, true)
                    }
                    // The meal tag is shown only when workingTimeDto exists and is marked as a
                    // meal.
                    if (item.workingTimeDto != null && item.workingTimeDto!!.isMeal) {
                        helper.setGone(R.id.order_time_meal, false)
                    } else {
                        helper.setGone(R.id.order_time_meal, true)
                    }
                    if (TextUtils.isEmpty(item.workingTimeDto?.charge) && item.workingTimeDto != null && !item.workingTimeDto!!.isMeal) {
                        helper.setGone(R.id.order_time_right_icon, true)
                    } else {
                        helper.setGone(R.id.order_time_right_icon, true)
                    }

                    if (TextUtils.isEmpty(item.workingTimeDto?.remark)) {
                        helper.setGone(R.id.order_time_remark_layout, true)
                    } else {
                        helper.setGone(R.id.order_time_remark_layout, false)
                            .setText(R.id.order_time_remark, item.workingTimeDto?.remark)
                    }
                    // Labour lines never show the stock-out status.
                    helper.setGone(R.id.order_time_inventory, true)
                }
                // Spacing depends on this row's position. Every path hides order_time_add and
                // waiter_line, and only the white spacer varies.
                val thisOrderTimeData = data.indexOf(item)
                // The last row keeps its white spacer and returns early, so the lookup of a next
                // row below is never reached.
                if (thisOrderTimeData == data.size - 1) {//最后一项
                    helper.setGone(R.id.order_time_add, true)
                        .setGone(R.id.order_time_whiteView, false)
                        .setGone(R.id.waiter_line, true)
                    return
                }
                val orderTimeNext = data[thisOrderTimeData + 1]//后一项
                // The spacer stays when the next row is a part-type line (orderType 11) or an
                // itemType 7 row. Otherwise it is removed.
                if (orderTimeNext.orderType == 11 || orderTimeNext.itemType == 7) {
                    helper.setGone(R.id.order_time_add, true)
                        .setGone(R.id.order_time_whiteView, false)
                        .setGone(R.id.waiter_line, true)
                } else {
                    helper.setGone(R.id.order_time_add, true)
                        .setGone(R.id.order_time_whiteView, true)
                        .setGone(R.id.waiter_line, true)
                }
            }
            // The line total is price × number × percent / 100 with no rounding scale. The des
            // text keeps "0.00" for a missing price, but the total prints "¥null" in that case.
            8->{//其他项
                helper.setText(R.id.item_other_item_name,item.additionDto?.name)
                    .setGone(R.id.item_other_item_pay_type,item.additionDto != null && item.additionDto?.isOtherPay == 0)
                    .setText(R.id.item_other_item_des,"单价${item.additionDto?.price?:"0.00"}*折扣${item.additionDto?.percent}%*数量${item.additionDto?.number}")
                    .setText(R.id.item_other_item_price,"¥"+item.additionDto?.price?.multiply(item.additionDto?.number)?.multiply(BigDecimal(item.additionDto?.percent?:0))?.divide(BigDecimal(100)))
                    .setGone(R.id.item_other_item_line,data.indexOf(item) == data.size - 1)
                // The last row gets an extra bottom margin from qb_px_40. Other rows reset it to 0
                // because the view may be recycled from a former last row.
                val rootView = helper.getView<LinearLayout>(R.id.item_other_item_rootView)
                if(data.indexOf(item) == data.size - 1){
                    val layoutParams =
                        rootView.layoutParams as RecyclerView.LayoutParams
                    layoutParams.bottomMargin = context.resources.getDimension(R.dimen.qb_px_40).toInt()
                }else {
                    val layoutParams =
                        rootView.layoutParams as RecyclerView.LayoutParams
                    layoutParams.bottomMargin = 0
                }

                // The remark view is shown only for a non-empty remark.
                if(TextUtils.isEmpty(item.additionDto?.remark)){
                    helper.setGone(R.id.item_other_item_remark,true)
                }else{
                    helper.setGone(R.id.item_other_item_remark,false)
                        .setText(R.id.item_other_item_remark,item.additionDto?.remark)
                }
            }
        }
    }

    /**
     * Serves the pages built in the latest type-3 bind. Each page View is its own key object.
     */
    private val pagerAdapter = object : PagerAdapter() {
        // Requires viewList to be set. This holds because the adapter is attached only after a
        // type-3 bind has created the list.
        override fun getCount(): Int = viewList!!.size
        // Identity comparison works because instantiateItem returns the page View itself.
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the view at that position in the current viewList.
            container.removeView(viewList?.get(position))
        }

        // Defers to PagerAdapter's default, which treats pages as unchanged after
        // notifyDataSetChanged.
        override fun getItemPosition(`object`: Any): Int {
            return super.getItemPosition(`object`)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Every page reports the same fixed title.
            return "title"
        }

        // Adds the prebuilt page to the container and returns it as the key.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(viewList?.get(position))
            return viewList?.get(position)!!
        }
    }

    /**
     * Receives the tapped project's id, name and price, plus the index of the ViewPager page it
     * was on.
     */
    interface CommonProjectListener {
        fun commonProject(id: Int, name: String, price: Double, position: Int)
    }
}
