/*
 * Opens the VIP card, package, DIY package and stored-value card lists by route, waits for their
 * rows, and checks the row texts and the detail screens the rows open. The last test builds both
 * package detail adapters directly, with no screen, and checks their totals.
 */
package com.renbera.sz.module_vip

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.R
import com.renbera.sz.module_todo.TodoVipTestSupport
import com.renbera.sz.module_vip.activity.ComboDetailActivity
import com.renbera.sz.module_vip.activity.DiyComboDetailActivity
import com.renbera.sz.module_vip.activity.VipDetailActivity
import com.renbera.sz.module_vip.adapter.ComboDetailAdapter
import com.renbera.sz.module_vip.adapter.DiyComboDetailAdapter
import com.renbera.sz.module_vip.bean.VipPackageTemplateProject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** VIP cards, packages, DIY packages and stored-value cards from the home buttons; the package totals. */
@RunWith(RobolectricTestRunner::class)
class VipTest : TodoVipTestSupport() {

    /**
     * Waits until exactly rows rows holding rowId are laid out; any other count fails after the
     * shared 15-second wait.
     */
    private fun list(screen: android.app.Activity, id: Int, rowId: Int, rows: Int): RecyclerView {
        val list = screen.findViewById<RecyclerView>(id)
        waitUntil("the list") { rows(list, rowId).size == rows }
        return list
    }

    @Test
    fun vipCardAndItsDetail() {
        val list = list(open("/Vip/VipCards"), R.id.vipCardRecycler, R.id.vipLayout, 3)
        assertEquals(listOf("金卡", "金卡附属卡", "银卡"), texts(list, R.id.vipName))
        assertEquals(listOf("主卡", "附属卡", "主卡"), texts(list, R.id.vipMainSub))
        assertEquals(listOf("正常", "正常", "下架"), texts(list, R.id.vipStatus))
        // The third card, the delisted silver card, shows long-term validity.
        assertEquals("有效期:长期有效", texts(list, R.id.canUseTime)[2])
        rows(list, R.id.vipLayout)[0].performClick()
        val detail = build<VipDetailActivity>(started()!!)
        val sections = detail.findViewById<RecyclerView>(R.id.vipDetailRecycler)
        // The four detail sections are rows of one RecyclerView. sub(i) reads the nested list
        // inside section i, and the sections are laid out again on each call.
        waitUntil("the card") { rows(sections, R.id.vipMainTitle).size == 4 }
        assertEquals(listOf("金卡", "12个月", "是", "¥1000.00"), listOf(R.id.comboRank, R.id.expiryTime, R.id.ifTopUp, R.id.comboPrice).map { text(detail.findViewById(it)) })
        assertEquals(listOf("附属卡列表", "赠送套餐", "赠送DIY套餐", "享受折扣"), texts(sections, R.id.vipMainTitle))
        val sub = { i: Int -> rows(sections, R.id.vipMainTitle)[i].findViewById<RecyclerView>(R.id.vipMainRecycler) }
        assertEquals(listOf("金卡附属卡") to listOf("¥200.00"), texts(sub(0), R.id.vipSubTitle) to texts(sub(0), R.id.vipSubPrice))
        assertEquals(listOf("保养套餐"), texts(sub(1), R.id.vipSubTitle))
        // Section 2, the DIY gifts, is listed but its contents are not checked.
        assertEquals(listOf("工时折扣", "配件折扣"), texts(sub(3), R.id.vipSubTitle))
    }

    @Test
    fun packageDetailTotalsItsProjects() {
        val list = list(open("/Vip/ComboList"), R.id.vipRecycler, R.id.comboLayout, 2)
        assertEquals(listOf("保养套餐", "洗车年卡"), texts(list, R.id.comboName))
        // The summary joins each project's name and count with × and separates projects with 、; a
        // project without a count shows its name alone.
        assertEquals("更换机油×2、机油滤芯×2、普洗×5、免费检测", texts(list, R.id.comboContent)[0])
        rows(list, R.id.comboLayout)[0].performClick()
        val detail = build<ComboDetailActivity>(started()!!)
        waitUntil("the package") { text(detail.findViewById(R.id.comboName)) == "保养套餐" }
        assertEquals(listOf("¥650.00", "¥530.00", "是", "仁博拉汽修旗舰店", "启用"),
            listOf(R.id.originPrice, R.id.comboPrice, R.id.carLimit, R.id.comboFrom, R.id.comboState).map { text(detail.findViewById(it)) })
        val projects = detail.findViewById<RecyclerView>(R.id.comboRecycler)
        // Detail counts have one decimal, and the project listed without a count shows 不限次数
        // (unlimited).
        assertEquals(listOf("2.0次", "2.0次", "5.0次", "不限次数"), texts(projects, R.id.comboTimes))
    }

    @Test
    fun diyPackageDetail() {
        val list = list(open("/Vip/DiyComboList"), R.id.vipRecycler, R.id.comboLayout, 1)
        assertEquals(listOf("自选养护"), texts(list, R.id.comboName))
        rows(list, R.id.comboLayout)[0].performClick()
        val detail = build<DiyComboDetailActivity>(started()!!)
        waitUntil("the DIY package") { text(detail.findViewById(R.id.comboName)) == "自选养护" }
        // DIY packages also show how many times they may be modified and a validity in months.
        assertEquals(listOf("¥480.00", "¥420.00", "否", "2次", "6个月"),
            listOf(R.id.originPrice, R.id.comboPrice, R.id.carLimit, R.id.limitModifyTimes, R.id.expiryTime).map { text(detail.findViewById(it)) })
    }

    @Test
    fun storedValueCardsShowTheirTermsAndProjects() {
        val list = list(open("/Vip/GiftCards"), R.id.giftRecycler, R.id.giftName, 2)
        assertEquals(listOf("储值1000送200", "储值500"), texts(list, R.id.giftName))
        // The second card is invalid, limited to one car and has no labour discount.
        assertEquals(listOf("有效", "无效"), texts(list, R.id.giftState))
        assertEquals(listOf("否", "是"), texts(list, R.id.carLimit))
        assertEquals(listOf("工时折扣:90%", "工时折扣:无"), texts(list, R.id.workDiscount))
        val card = rows(list, R.id.giftName)[0]
        // showHide expands the first card's service list, which shows its two projects.
        card.findViewById<View>(R.id.showHide).performClick()
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.serviceLayout).visibility)
        assertEquals(listOf("保养工时", "机油"), texts(card.findViewById(R.id.giftSubRecycler), R.id.serviceContent))
    }

    @Test
    fun packageTotalsTakeOldPriceForTheOriginalAndPriceForThePackage() {
        // Arguments are old price, price and times; the name and the other fields are the same on
        // every line.
        fun p(old: Double?, price: Double?, times: Double?) = VipPackageTemplateProject("项目", 1, old, price, true, times)
        // Each line is rounded to cents before it is added; a line without times adds nothing.
        val projects = listOf(p(3.333, 2.5, 3.0), p(0.0, 30.0, 2.0), p(50.0, null, 1.0), p(10.0, 5.0, null))
        val combo = ComboDetailAdapter(app, projects)
        val diy = DiyComboDetailAdapter(app, projects)
        // Original: 3.333×3=9.999 rounds to 10.00; old price 0.0 falls back to price,
        // 30.0×2=60.00; 50.0×1=50.00; no times adds 0; sum 120.00. Package: 2.5×3=7.50,
        // 30.0×2=60.00, null price falls back to old, 50.0×1=50.00; sum 117.50. Rounding the unit
        // price first would give 9.99 and a total of 119.99.
        assertEquals(listOf("120.00", "117.50"), listOf(combo.getTotalOriginPrice(), combo.getTotalRealPrice()))
        // The DIY adapter must give the same totals line for line.
        assertEquals(listOf("120.00", "117.50"), listOf(diy.getTotalOriginPrice(), diy.getTotalRealPrice()))
    }
}
