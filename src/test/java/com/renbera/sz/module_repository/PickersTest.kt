/*
 * Opens the three picker screens directly with intent extras and checks both what they list and
 * what they hand back as their activity result. Lists and rows are read through RepoTestSupport
 * once laid out, and each wait runs the main looper until the backend's replies show. The storage
 * position picker is checked for creating, picking and its search delay; the parts search for its
 * stock and keyword filters and the counts chosen; and the relevance screen for the stock part id
 * it returns.
 */
package com.renbera.sz.module_repository

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.module_repository.activity.PartsRelevanceActivity
import com.renbera.sz.module_repository.activity.PartsSearchActivity
import com.renbera.sz.module_repository.activity.QueryStoragePosActivity
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/** Storage position (pick or create), parts search and choice, a Kuaizhun part linked to a stock part. */
@RunWith(RobolectricTestRunner::class)
class PickersTest : RepoTestSupport() {

    @Test
    fun createdPositionIsListedAndPicked() {
        // warehouseId 1 selects which positions are listed, and warehouseName is shown in the
        // new-position dialog.
        val screen = open(QueryStoragePosActivity::class.java) { putExtra("warehouseId", 1); putExtra("warehouseName", "主仓库") }
        val list = screen.findViewById<RecyclerView>(R.id.queryRecycler)
        waitUntil("the warehouse's positions") { texts(list, R.id.storagePosName) == listOf("A-01", "A-02", "C-01") }

        screen.findViewById<View>(R.id.newRepoPos).performClick()
        assertEquals("主仓库", text(ShadowDialog.getLatestDialog().findViewById(R.id.repositoryName)))
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.repoPositionName).setText("A-03")
        // The new position is added after the ones already loaded, and the backend stores it under
        // warehouse 1.
        dialogClick(R.id.tipYes)
        waitUntil("the new position") { texts(list, R.id.storagePosName) == listOf("A-01", "A-02", "C-01", "A-03") }
        assertEquals(1, record("warehouseLocations", "name", "A-03").get("warehouseId").asInt)

        // Tapping a row finishes the picker with RESULT_OK and the position under
        // chosenRepoPosition.
        row(list, R.id.storagePosName, "A-03").performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("A-03", (shadowOf(screen).resultIntent.getSerializableExtra("chosenRepoPosition") as WareHouseCommonResultDto).name)
    }

    @Test
    fun keywordSearchedWithDoneIsListedOnce() {
        val screen = open(QueryStoragePosActivity::class.java) { putExtra("warehouseId", 1); putExtra("warehouseName", "主仓库") }
        val list = screen.findViewById<RecyclerView>(R.id.queryRecycler)
        waitUntil("the warehouse's positions") { texts(list, R.id.storagePosName) == listOf("A-01", "A-02", "C-01") }

        val search = screen.findViewById<EditText>(R.id.queryContent)
        search.setText("A-0")
        search.onEditorAction(EditorInfo.IME_ACTION_DONE) // before the typing's own delayed search comes due
        // Moves the looper's clock 300 ms on, so the delayed search from typing comes due as well.
        idleFor(300)
        // One wall-clock second in which waitUntil keeps idling the looper, so any second reply
        // has time to land before the asserts.
        val end = System.currentTimeMillis() + 1000
        waitUntil("the replies") { System.currentTimeMillis() > end }
        assertEquals(listOf("A-01", "A-02"), texts(list, R.id.storagePosName))
        // Two calls cover the first load and one keyword search, so Done and the delayed search
        // from typing must not each send one.
        assertEquals(2, backend.calls().count { it.endsWith("/GetWareHouseLocationListByStoreId") })
    }

    @Test
    fun partsNarrowedByStockAndKeywordAreChosenWithCounts() {
        val screen = open(PartsSearchActivity::class.java) { putExtra("orderId", 0) }
        val list = screen.findViewById<RecyclerView>(R.id.parts_search_recyclerView)
        waitUntil("the store's parts") { texts(list, R.id.item_parts_search_name).size == 5 }

        // Opens the stock filter; its list is the third child of layout_content.
        screen.findViewById<View>(R.id.parts_search_inventory_layout).performClick()
        val stock = screen.findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).findViewById<RecyclerView>(R.id.inventoryRecycler)
        // Picks the second stock choice, and the keyword then narrows the list to two filters.
        rows(stock, R.id.item_parts_inventory_name)[1].performClick()
        screen.findViewById<EditText>(R.id.parts_search_edit).setText("滤芯")
        waitUntil("the filters in stock") { texts(list, R.id.item_parts_search_name) == listOf("机油滤芯", "空调滤芯") }

        // Tapping a row selects it with one piece; two adds make 3.
        row(list, R.id.item_parts_search_name, "空调滤芯").performClick()
        repeat(2) { row(list, R.id.item_parts_search_name, "空调滤芯").findViewById<View>(R.id.opertion_add).performClick() }
        screen.findViewById<View>(R.id.repoMenu).performClick()
        @Suppress("UNCHECKED_CAST")
        val chosen = shadowOf(screen).resultIntent.getSerializableExtra("procurementAdd") as ArrayList<StockPart>
        assertEquals(listOf(4), chosen.map { it.stockPartsId })
        assertEquals(BigDecimal("3"), chosen[0].qty)
        // 3 × 30.00 = 90.00 for part 4.
        assertEquals(BigDecimal("90.00"), chosen[0].total)
        assertEquals("滤芯", chosen[0].partCategory)
    }

    @Test
    fun kuaizhunPartIsLinkedToTheStockPartFound() {
        // orderNo PJ0002 is the number searched for, and one stock part matches it.
        val screen = open(PartsRelevanceActivity::class.java) { putExtra("orderId", 5); putExtra("orderNo", "PJ0002") }
        val list = screen.findViewById<RecyclerView>(R.id.parts_search_recyclerView)
        waitUntil("the part of that number") { texts(list, R.id.item_parts_name) == listOf("机油滤芯") }
        // Tapping the part finishes the screen at once with RESULT_OK and the part's id under
        // StockPartId.
        rows(list, R.id.item_parts_name)[0].performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(2, shadowOf(screen).resultIntent.getIntExtra("StockPartId", 0))
    }
}
