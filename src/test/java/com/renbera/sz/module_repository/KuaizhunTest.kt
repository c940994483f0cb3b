/*
 * Drives the Kuaizhun screens end to end under Robolectric against the backend that
 * RepoTestSupport starts, and reads results both from the views and from the backend's records.
 * Every test here runs with ROLE_ID 16 and a VIN rule in the prefs, and with an emptied static
 * cart, since ShopGoodsTool.shopSelectedGoods outlives each activity and two tests fill it before
 * a screen opens. Screens pass goods on through intent extras: the cart's goods reach the order
 * screen as the goodsProduct list, which ordered turns into name and quantity pairs. Waits go
 * through waitUntil because the backend's replies are handled on the main looper.
 */
package com.renbera.sz.module_repository

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.assistne.icondottextview.IconDotTextView
import com.renbera.sz.baselibs.bean.PartsFilter
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.module_repository.activity.KuaizhunApplyActivity
import com.renbera.sz.module_repository.activity.KuaizhunGoodsDetailActivity
import com.renbera.sz.module_repository.activity.KuaizhunPurchaseActivity
import com.renbera.sz.module_repository.activity.KuaizhunPurchaseOrderActivity
import com.renbera.sz.module_repository.activity.PartsRelevanceActivity
import com.renbera.sz.module_repository.activity.ProcurementActivity
import com.renbera.sz.module_repository.activity.ServiceOutboundActivity
import com.renbera.sz.module_repository.bean.KzPurchaseProduct
import com.renbera.sz.module_repository.fragment.KuaizhunGoodsFragment
import com.renbera.sz.module_repository.goods.ShopGoodsTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Kuaizhun hub (goods by VIN, the cart's order, the outbound and purchase order tabs), goods detail and
 * cart totals, the purchase order, incoming goods into the station's stock, the partner-store application.
 */
@RunWith(RobolectricTestRunner::class)
class KuaizhunTest : RepoTestSupport() {

    @Before
    fun warehouseRole() {
        // The regex takes 17 characters drawn from digits and capitals without I, O and Q; the VIN
        // typed in goodsByVinGoToTheOrderAndTheTabsListOrders has 17 of them and matches.
        app.getSharedPreferences("kw_preference", Context.MODE_PRIVATE).edit().putInt("ROLE_ID", 16)
            .putString("VIN_REGEX_RULE", "^[A-HJ-NPR-Z0-9]{17}$").commit()
        // The cart is a shared static list; without clearing it, goods added in one test would
        // show up in the next test's totals and orders.
        ShopGoodsTool.shopSelectedGoods.clear()
    }

    /**
     * Builds a cart line with invId in two places, the given name, price and quantity, and every
     * other field fixed. qty is left null for the goods a detail screen opens with, which the
     * tests then count up with the add button.
     */
    private fun goods(invId: Int, name: String, price: Double, qty: Int?) = KzPurchaseProduct(invId, name, "", "个", "", "", "", "", "",
        qty, price, null, null, null, null, null, 1, null, "", invId, 10.0)

    /**
     * Reads the goodsProduct extra of an order intent as name to quantity pairs, in the list's
     * order, so one assert checks both which goods went and how many.
     */
    @Suppress("UNCHECKED_CAST")
    private fun ordered(intent: Intent) = (intent.getSerializableExtra("goodsProduct") as List<KzPurchaseProduct>).map { it.name to it.qty }

    @Test
    fun goodsByVinGoToTheOrderAndTheTabsListOrders() {
        // functionType 1 reaches the hub as an ARouter int extra; the detail screens below are
        // given the same value.
        val hub = route<KuaizhunPurchaseActivity>("/Repository/KuaizhunPurchase") { withInt("functionType", 1) }
        val goods = hub.findViewById<RecyclerView>(R.id.queryRecycler)
        // Four goods show before any filter; the VIN then narrows the list to two.
        waitUntil("the goods") { texts(goods, R.id.goodsTitle).size == 4 }
        hub.findViewById<View>(R.id.filter_vin_layout).performClick()
        hub.findViewById<EditText>(R.id.item_vin).setText("LFMAP22C0J0000001")
        hub.findViewById<View>(R.id.vin_confirm).performClick()
        waitUntil("the car's goods") { texts(goods, R.id.goodsTitle) == listOf("机油滤清器 适配卡罗拉", "前刹车片 适配卡罗拉") }
        // Adds one brake pad from its row, so the cart badge counts one.
        row(goods, R.id.goodsTitle, "前刹车片 适配卡罗拉").findViewById<View>(R.id.opertion_add).performClick()
        assertEquals(1, hub.findViewById<IconDotTextView>(R.id.shopNum).dotText)
        hub.findViewById<View>(R.id.shopConfirm).performClick()
        // Confirming the cart starts the order screen; the assert checks that intent by class name
        // and by the goods it carries.
        val order = started()!!
        assertEquals(KuaizhunPurchaseOrderActivity::class.java.name, order.component!!.className)
        assertEquals(listOf("前刹车片 适配卡罗拉" to 1), ordered(order))

        // Each tab's fragment comes in with the tab.
        hub.findViewById<View>(R.id.bottom_outbound).performClick()
        // One outbound order, KZCK00501, with its state text beside it.
        waitUntil("the outbound orders") { texts(hub.findViewById(R.id.service_outbound_recyclerView), R.id.item_name) == listOf("KZCK00501") }
        assertEquals(listOf("未入库"), texts(hub.findViewById(R.id.service_outbound_recyclerView), R.id.item_type))
        hub.findViewById<View>(R.id.bottom_procurement).performClick()
        // Purchase orders come with the higher number first, KZCG0002 above KZCG0001, each with
        // its own state text.
        waitUntil("the purchase orders") { texts(hub.findViewById(R.id.service_procurement_recyclerView), R.id.item_number) == listOf("KZCG0002", "KZCG0001") }
        assertEquals(listOf("未提交", "已提交"), texts(hub.findViewById(R.id.service_procurement_recyclerView), R.id.item_type))
    }

    @Test
    fun turnedHubShowsOneGoodsList() {
        // Built directly through Robolectric rather than through build(), so this controller is
        // not in the list that stopBackend destroys; the finally block destroys it instead.
        val hub = Robolectric.buildActivity(KuaizhunPurchaseActivity::class.java,
            Intent(app, KuaizhunPurchaseActivity::class.java).putExtra("functionType", 1)).setup()
        try {
            hub.recreate() // e.g. the tablet is turned: the system restores the tab's fragment
            shadowOf(Looper.getMainLooper()).idle()
            // Counts the fragments in the container that are not hidden; a restored fragment plus
            // a newly added one would make two here.
            val shown = hub.get().supportFragmentManager.fragments.filter { it.id == R.id.container && !it.isHidden }
            assertEquals(listOf(KuaizhunGoodsFragment::class.java), shown.map { it.javaClass })
        } finally {
            hub.pause().stop().destroy()
        }
    }

    @Test
    fun cartTotalsCoverEveryGoodsInIt() {
        // One brake pad at 210.00 is already in the cart when the detail screen opens.
        ShopGoodsTool.shopSelectedGoods.add(goods(103, "前刹车片 适配卡罗拉", 210.0, 1))
        val detail = build<KuaizhunGoodsDetailActivity>(Intent(app, KuaizhunGoodsDetailActivity::class.java)
            .putExtra("goods", goods(101, "机油滤清器 适配卡罗拉", 25.0, null)).putExtra("functionType", 1))
        // The oil filter opens with a null quantity; two adds bring it to 2.
        repeat(2) { detail.findViewById<View>(R.id.opertion_add).performClick() }
        // The badge counts every piece in the cart: 1 brake pad + 2 oil filters = 3.
        assertEquals(3, detail.findViewById<IconDotTextView>(R.id.shopNum).dotText)
        // 210.00 × 1 + 25.00 × 2 = 260.00.
        assertEquals("¥260.00", text(detail.findViewById(R.id.shopPrice)))
        detail.findViewById<View>(R.id.shopConfirm).performClick()
        // The order keeps the cart's sequence: the goods already there first, then the one added
        // on this screen.
        assertEquals(listOf("前刹车片 适配卡罗拉" to 1, "机油滤清器 适配卡罗拉" to 2), ordered(started()!!))
    }

    @Test
    fun newOrderOpensWithTheTotalsOfItsGoods() {
        // Three air filters at 32.00 are in the cart; the oil filter on the detail screen is never
        // added.
        ShopGoodsTool.shopSelectedGoods.add(goods(104, "空调滤清器 适配雅阁", 32.0, 3))
        val detail = build<KuaizhunGoodsDetailActivity>(Intent(app, KuaizhunGoodsDetailActivity::class.java)
            .putExtra("goods", goods(101, "机油滤清器 适配卡罗拉", 25.0, null)).putExtra("functionType", 1))
        detail.findViewById<View>(R.id.shopConfirm).performClick()
        // The order screen is built from the intent the detail screen started, so it opens with
        // the cart's goods alone.
        val screen = build<KuaizhunPurchaseOrderActivity>(started()!!)
        assertEquals(listOf("空调滤清器 适配雅阁"), texts(screen.findViewById(R.id.goodsRecycler), R.id.goodsTitle))
        assertEquals("共3件，合计", text(screen.findViewById(R.id.goodsSumTitle)))
        // 3 × 32.00 = 96.00.
        assertEquals("96.00", text(screen.findViewById(R.id.goodsSum)))
    }

    @Test
    fun purchaseOrderIsSavedSubmittedAndClosed() {
        // Opening by purchaseOrderId with isFromOrderList loads order 2 from the backend rather
        // than taking goods from an intent.
        val screen = build<KuaizhunPurchaseOrderActivity>(Intent(app, KuaizhunPurchaseOrderActivity::class.java)
            .putExtra("purchaseOrderId", 2).putExtra("isFromOrderList", true))
        val list = screen.findViewById<RecyclerView>(R.id.goodsRecycler)
        waitUntil("the order") { texts(list, R.id.goodsTitle) == listOf("空调滤清器 适配雅阁") }
        // One add on the single line makes the count 3, and 96.00 / 3 puts the line at 32.00 each.
        rows(list, R.id.goodsTitle)[0].findViewById<View>(R.id.opertion_add).performClick()
        assertEquals("共3件，合计", text(screen.findViewById(R.id.goodsSumTitle)))
        assertEquals("96.00", text(screen.findViewById(R.id.goodsSum)))
        // repoMenu saves; the wait needs both the toast and the list shown again after the reload.
        screen.findViewById<View>(R.id.repoMenu).performClick()
        waitUntil("the order saved and shown again") { toast() == "保存订单成功" && texts(list, R.id.goodsTitle).size == 1 }
        // The backend keeps the new quantity of 3 on the order's first product.
        assertEquals(3, record("kzOrders", "id", 2).getAsJsonArray("products")[0].asJsonObject.get("qty").asInt)

        // Submitting sets stateId 2 and writes an outflow record for order 2 with the same
        // quantity; the close button appears only after that.
        screen.findViewById<View>(R.id.goodsSubmit).performClick()
        waitUntil("the order submitted") { screen.findViewById<View>(R.id.goodsClose).isShown }
        assertEquals(2, record("kzOrders", "id", 2).get("stateId").asInt)
        assertEquals(3, record("kzOutFlows", "orderId", 2).getAsJsonArray("parts")[0].asJsonObject.get("qty").asInt)
        // Closing moves stateId on to 3.
        screen.findViewById<View>(R.id.goodsClose).performClick()
        waitUntil("the order closed") { screen.findViewById<View>(R.id.goodsOrderClosed).isShown }
        assertEquals(3, record("kzOrders", "id", 2).get("stateId").asInt)
    }

    @Test
    fun linkedOutboundPartGoesIntoStock() {
        // orderId 1 and OutTicketId 501 open the outbound ticket whose parts are listed.
        val screen = route<ServiceOutboundActivity>("/Repository/ServiceOutbound") { withInt("orderId", 1); withInt("OutTicketId", 501) }
        val parts = screen.findViewById<RecyclerView>(R.id.outboundRecycler)
        waitUntil("the outbound parts") { texts(parts, R.id.item_parts_name) == listOf("机油滤清器 适配卡罗拉", "前刹车片 适配卡罗拉") }
        // The link action sits in a popup menu on the first part's row, read from the latest popup
        // window.
        rows(parts, R.id.item_parts_name)[0].findViewById<View>(R.id.layout_relation).performClick()
        val menu = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.order_popup_view_recyclerView)
        row(menu, R.id.order_popup_content, "关联配件").performClick()
        // Linking opens PartsRelevanceActivity for a result; the stock part picked there comes
        // back through returnResult.
        val request = started()!!
        val relevance = build<PartsRelevanceActivity>(request)
        val found = relevance.findViewById<RecyclerView>(R.id.parts_search_recyclerView)
        waitUntil("the part of that number") { texts(found, R.id.item_parts_name) == listOf("机油滤芯") }
        rows(found, R.id.item_parts_name)[0].performClick()
        returnResult(relevance, screen, request)
        // Once linked, the row shows the stock part's name and number, 机油滤芯 PJ0002.
        waitUntil("the link") { text(rows(parts, R.id.item_parts_name)[0].findViewById(R.id.txt_system_code)) == "机油滤芯 PJ0002" }

        // Checks the linked row, so the purchase ticket is made from it.
        rows(parts, R.id.item_parts_name)[0].findViewById<View>(R.id.layout_check).performClick()
        screen.findViewById<View>(R.id.btnProcurement).performClick()
        var next: Intent? = null
        // The purchase screen is started only after a reply, so started() is polled until it
        // returns an intent.
        waitUntil("the purchase ticket") { next = started(); next != null }
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf(PartsFilter(2, 0, java.math.BigDecimal(4), 1)), next!!.getSerializableExtra("PartsFilter") as List<PartsFilter>)
        val purchase = build<ProcurementActivity>(next!!)
        waitUntil("the line") { texts(purchase.findViewById(R.id.procurementRecycler), R.id.item_name) == listOf("机油滤芯(PJ0002)") }
        assertEquals(listOf("¥25.00"), texts(purchase.findViewById(R.id.procurementRecycler), R.id.item_pleased)) // the station's price
        waitUntil("the default warehouse") { purchase.findViewById<ContainerView>(R.id.header_storage_warehouse).getContent() == "主仓库" }
        // Storing and auditing each need their confirm dialog, and the audit button shows only
        // after storing, so each button is waited for before it is clicked.
        for (button in listOf(R.id.btnInStorage, R.id.btnAudit)) {
            waitUntil("the button") { purchase.findViewById<View>(button).isShown }
            purchase.findViewById<View>(button).performClick()
            dialogClick(R.id.ensure_dialog_ensure)
        }
        // 24.0 fits the 20 of part 2 in 主仓库 that ProcurementTest finds while its ticket is
        // unaudited, plus the 4 in the filter.
        waitUntil("the goods in stock") { stock(2, "主仓库") == 24.0 }
        // The outbound screen shows the received state only after a refresh.
        screen.findViewById<View>(R.id.orderRefresh).performClick()
        waitUntil("the part received") { text(rows(parts, R.id.item_parts_name)[0].findViewById(R.id.item_parts_out_type)) == "已入完" }
    }

    @Test
    fun partnerStoreApplicationIsSent() {
        // Sets the store's kuaizhunStateId to 0 on the backend record before the screen opens.
        record("stores", "storeid", 1).addProperty("kuaizhunStateId", 0)
        val screen = route<KuaizhunApplyActivity>("/Repository/KuaizhunApply") { withInt("statusId", 0) }
        screen.findViewById<View>(R.id.btnApply).performClick()
        // tipYes confirms the application dialog.
        dialogClick(R.id.tipYes)
        waitUntil("the application") { text(screen.findViewById(R.id.btnApply)) == "申请中，请等待" }
        // Applying moves the store to state 1, relabels the button and makes it no longer
        // clickable.
        assertEquals(1, record("stores", "storeid", 1).get("kuaizhunStateId").asInt)
        assertTrue(!screen.findViewById<View>(R.id.btnApply).isClickable)
    }
}
