/*
 * Checks the ticket list screens against the fake backend. Each list is polled until its rows
 * match the fixture's tickets, then narrowed either through filter or through the search field.
 * filter opens a tab's popup inside layout_content and clicks one of its rows by index. The file
 * also checks a return ticket's detail screen, a list whose employee query fails, and the back
 * button of the no-permission page.
 */
package com.renbera.sz.module_repository

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_repository.activity.MaterialDetailActivity
import com.renbera.sz.module_repository.activity.QueryInStorageActivity
import com.renbera.sz.module_repository.activity.QueryOutStorageActivity
import com.renbera.sz.module_repository.activity.QueryServiceOutStorageActivity
import com.renbera.sz.module_repository.activity.WithoutPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** In-storage, out-storage and service out-storage lists, a return ticket's detail, no permission. */
@RunWith(RobolectricTestRunner::class)
class TicketListsTest : RepoTestSupport() {

    /** Chooses the row at index of the filter popup behind a filter tab. */
    private fun filter(screen: android.app.Activity, tab: Int, popup: Int, list: Int, name: Int, index: Int) {
        // popup is the child index of layout_content that holds the opened popup, list is the
        // RecyclerView inside it, and name is the id that marks its rows.
        screen.findViewById<View>(tab).performClick()
        val menu = screen.findViewById<FrameLayout>(R.id.layout_content).getChildAt(popup).findViewById<RecyclerView>(list)
        rows(menu, name)[index].performClick()
    }

    @Test
    fun inStorageTicketsOfTheLastThreeMonthsByTypeAndKeyword() {
        val screen = open(QueryInStorageActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.query_in_storage_recyclerView)
        // The list opens with five in-storage tickets of mixed types in the order shown, which is
        // not sorted by ticket number.
        waitUntil("the tickets") { texts(list, R.id.item_number) == listOf("TLRK0001", "CGRK0002", "CGRK0001", "CGRK0003", "PYRK0001") }
        assertEquals(listOf("退料入库", "采购入库", "采购入库", "采购入库", "盘点入库"), texts(list, R.id.item_type))

        // Row 1 of the type popup keeps only the three purchase tickets, and CGRK0002's price
        // shows as ¥1040.00.
        filter(screen, R.id.parts_search_inventory_layout, 2, R.id.inventoryRecycler, R.id.item_query_selection_name, 1)
        waitUntil("the purchase tickets") { texts(list, R.id.item_number) == listOf("CGRK0002", "CGRK0001", "CGRK0003") }
        assertEquals("¥1040.00", text(row(list, R.id.item_number, "CGRK0002").findViewById(R.id.item_price)))
        // Typing 0003 searches with no further tap, narrowing the purchase list to CGRK0003.
        screen.findViewById<EditText>(R.id.parts_search_edit).setText("0003")
        waitUntil("the one ticket") { texts(list, R.id.item_number) == listOf("CGRK0003") }
    }

    @Test
    fun outStorageTicketsByType() {
        val screen = open(QueryOutStorageActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.query_out_storage_recyclerView)
        waitUntil("the tickets") { texts(list, R.id.item_number) == listOf("FWCK0001", "PKCK0001", "QTCK0001") }
        // Row 1 of the same popup on the out-storage list keeps only the service ticket FWCK0001.
        filter(screen, R.id.parts_search_inventory_layout, 2, R.id.inventoryRecycler, R.id.item_query_selection_name, 1)
        waitUntil("the service tickets") { texts(list, R.id.item_number) == listOf("FWCK0001") }
        assertEquals("服务出库", text(rows(list, R.id.item_number)[0].findViewById(R.id.item_type)))
    }

    @Test
    fun outPersonFieldWithoutEmployeesDoesNotCrash() {
        // The employee list request answers with error 100401 for this test, so the
        // warehouse-person choice has no employees. Choosing it leaves the field at 不限 instead of
        // crashing.
        backend.post("/service/v1/StoreData/GetEmployeeList") { backend.fail(100401, "查询员工失败") }
        val screen = open(QueryOutStorageActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.query_out_storage_recyclerView)
        waitUntil("the tickets") { texts(list, R.id.item_number).size == 3 }
        screen.findViewById<View>(R.id.parts_search_model_layout).performClick()
        // The popup behind parts_search_model_layout is the fifth child of layout_content.
        val more = screen.findViewById<FrameLayout>(R.id.layout_content).getChildAt(4)
        more.findViewById<View>(R.id.layout_warehouse_people).performClick()
        assertEquals("不限", text(more.findViewById(R.id.item_warehouse_people)))
    }

    @Test
    fun serviceOrdersNotYetOutThenAll() {
        val screen = open(QueryServiceOutStorageActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.query_out_storage_recyclerView)
        // By default only the two orders not fully out are listed. Row 0 of the popup shows all
        // three, the third marked 已出完.
        waitUntil("the orders not yet out") { texts(list, R.id.item_title) == listOf("粤B12345(王先生/13900000001)", "粤B67890(李女士/13900000002)") }
        filter(screen, R.id.parts_search_inventory_layout, 2, R.id.inventoryRecycler, R.id.item_query_selection_name, 0)
        waitUntil("all orders") { texts(list, R.id.item_title).size == 3 }
        assertEquals(listOf("未出完", "未出完", "已出完"), texts(list, R.id.item_order_type))
        // The keyword 33333 narrows the list to the single order FW202400005.
        screen.findViewById<EditText>(R.id.parts_search_edit).setText("33333")
        waitUntil("the one order") { texts(list, R.id.item_supply_name) == listOf("服务单号:FW202400005") }
    }

    @Test
    fun returnTicketDetail() {
        // The extras are orderId 3, type 0 and the warehouse name. The title and both people
        // fields are then filled from return ticket TLRK0001.
        val screen = open(MaterialDetailActivity::class.java) { putExtra("orderId", 3); putExtra("type", 0); putExtra("warehouseName", "主仓库") }
        waitUntil("the ticket") { text(screen.findViewById(R.id.orderNo)) == "TLRK0001" }
        assertEquals("退料详情", text(screen.findViewById(R.id.repoTitle)))
        assertEquals("王五", text(screen.findViewById(R.id.pickOrReturnPeople)))
        assertEquals("李四", text(screen.findViewById(R.id.inOrOutPeople)))
        val parts = screen.findViewById<RecyclerView>(R.id.materialRecycler)
        val part = row(parts, R.id.item_part_name, "机油滤芯")
        // The part's total reads 18.50, and its batch list shows the source ticket number and the
        // supplier name on two lines.
        assertEquals("18.50", text(part.findViewById(R.id.item_total_price)))
        assertEquals(listOf("CGRK0001\n广州汽配城一号店"), texts(part.findViewById(R.id.item_material_recycler), R.id.item_material_supply))
    }

    @Test
    fun noPermissionPageGoesBack() {
        val screen = open(WithoutPermissionActivity::class.java)
        // The back button finishes the page at once, with no prompt.
        screen.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(screen.isFinishing)
    }
}
