/*
 * Drives the service out-storage screens end to end under Robolectric against the shared fake
 * backend. A service order is opened by route, and its labour projects and their nested part rows
 * are read from two levels of RecyclerView. Each action (add, edit, pick, return) is checked both
 * on screen and in the backend tables. Picking and returning go through act, which ticks a part,
 * presses an order button and waits for the next screen's Intent. build then creates that screen
 * from the Intent, and returnResult hands its result back to the order screen.
 */
package com.renbera.sz.module_repository

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView
import com.renbera.sz.module_repository.activity.PickMaterialActivity
import com.renbera.sz.module_repository.activity.ReturnMaterialActivity
import com.renbera.sz.module_repository.activity.ServiceOutStorageActivity
import com.renbera.sz.module_repository.activity.ServiceOutStorageEditActivity
import com.renbera.sz.module_repository.adapter.ReturnMaterialAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The service out-storage order (adding a part), editing a part, picking material, returning
 * material; picking more than is in stock is refused.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceOutTest : RepoTestSupport() {

    @Before
    fun warehouseRole() {
        // JUnit runs this before every test, and commit() writes at once, so ROLE_ID 16 is stored
        // before any test body opens a screen.
        app.getSharedPreferences("kw_preference", Context.MODE_PRIVATE).edit().putInt("ROLE_ID", 16).commit()
    }

    /**
     * Opens the order through its route with id as the orderId extra. It returns only once at
     * least one part row is laid out, so callers can look parts up right away without waiting
     * again.
     */
    private fun order(id: Int): ServiceOutStorageActivity {
        val screen = route<ServiceOutStorageActivity>("/Repository/ServiceOutStorage") { withInt("orderId", id) }
        waitUntil("the order's parts") { parts(screen).isNotEmpty() }
        return screen
    }

    /** The part rows of every labour project, laid out. */
    private fun parts(screen: ServiceOutStorageActivity): List<View> = rows(screen.findViewById(R.id.outStorageRecycler), R.id.item_order_name)
        .flatMap { rows(it.findViewById(R.id.partsRecycler), R.id.item_parts_name) }

    /**
     * first throws NoSuchElementException when no laid-out part row carries exactly this name, so
     * a missing part fails the test at the lookup.
     */
    private fun part(screen: ServiceOutStorageActivity, name: String) = parts(screen).first { text(it.findViewById(R.id.item_parts_name)) == name }

    @Test
    fun partAddedUnderItsLabourProject() {
        // Order 1 lists two labour projects in a fixed order, and its 前刹车片 part starts as 未领,
        // before anything is added.
        val screen = order(1)
        assertEquals("FW202400001", text(screen.findViewById(R.id.txt_service_number)))
        assertEquals(listOf("小保养", "更换前刹车片"), texts(screen.findViewById(R.id.outStorageRecycler), R.id.item_order_name))
        assertEquals("未领", text(part(screen, "前刹车片").findViewById(R.id.item_parts_out_type)))

        // The add button of the first labour project row opens the part chooser, and pickPart then
        // chooses 空调滤芯 from it.
        rows(screen.findViewById(R.id.outStorageRecycler), R.id.item_order_name)[0].findViewById<View>(R.id.item_parts_add).performClick()
        pickPart(screen, "空调滤芯")

        waitUntil("the added part") { parts(screen).any { text(it.findViewById(R.id.item_parts_name)) == "空调滤芯" } }
        // single() also fails if the add was stored twice. The one line for stock part 4 on record
        // 1 must hang under parentId 1 and carry sellPrice 88.
        val line = backend.where("serviceParts") { it.get("serviceRecordId").asInt == 1 && it.get("stockpartId").asInt == 4 }.single()
        assertEquals(1, line.get("parentId").asInt)
        assertEquals(88.0, line.get("sellPrice").asDouble, 0.0)
    }

    @Test
    fun editedPartIsSaved() {
        val screen = order(1)
        // Clicking the part row launches the edit screen. started() hands back that Intent, and
        // build creates the edit activity from it, so the edit runs as its own screen.
        part(screen, "前刹车片").performClick()
        val request = started()!!
        val edit = build<ServiceOutStorageEditActivity>(request)
        waitUntil("the part") { text(edit.findViewById(R.id.edit_parts_name)) == "前刹车片" }
        assertEquals("更换前刹车片", edit.findViewById<ContainerView>(R.id.edit_order).content)
        // Worked number: quantity 2 at price 400 gives 2 × 400 = 800.00 in the total field,
        // checked before saving.
        edit.findViewById<NumberOperationView>(R.id.numberOperation).content = "2"
        edit.findViewById<ContainerView>(R.id.edit_pleased).content = "400"
        assertEquals("800.00", edit.findViewById<ContainerView>(R.id.procurement_edit_no_tax_price).content)
        edit.findViewById<View>(R.id.repoMenu).performClick()
        waitUntil("the edit saved") { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals(2.0, record("serviceParts", "id", 3).get("applyQty").asDouble, 0.0)
        assertEquals(400.0, record("serviceParts", "id", 3).get("sellPrice").asDouble, 0.0)
    }

    @Test
    fun priceEditedWithTheDiscountClearedCountsNoDiscount() {
        val screen = order(1)
        part(screen, "前刹车片").performClick()
        val edit = build<ServiceOutStorageEditActivity>(started()!!)
        waitUntil("the part") { text(edit.findViewById(R.id.edit_parts_name)) == "前刹车片" }
        // edit_tax is emptied before the price is typed. With the price at 400, the total is
        // expected to read 0.00.
        edit.findViewById<ContainerView>(R.id.edit_tax).content = ""
        edit.findViewById<ContainerView>(R.id.edit_pleased).content = "400"
        assertEquals("0.00", edit.findViewById<ContainerView>(R.id.procurement_edit_no_tax_price).content)
    }

    @Test
    fun aLonePointQuantityIsNeitherCountedNorSaved() {
        val screen = order(1)
        part(screen, "前刹车片").performClick()
        val edit = build<ServiceOutStorageEditActivity>(started()!!)
        waitUntil("the part") { text(edit.findViewById(R.id.edit_parts_name)) == "前刹车片" }
        val count = edit.findViewById<NumberOperationView>(R.id.numberOperation)
        // Typing 2. and then deleting the first character leaves a lone decimal point in the
        // field. idleFor(1000) gives delayed text handlers time to run before the price is
        // entered.
        count.content = "2."
        count.editArea!!.text.delete(0, 1) // the 2 taken back, the point left
        idleFor(1000)
        edit.findViewById<ContainerView>(R.id.edit_pleased).content = "400"
        // The lone point counts as no quantity: the total stays 0.00, saving shows 请填写申领数量, and
        // the screen stays open.
        assertEquals("0.00", edit.findViewById<ContainerView>(R.id.procurement_edit_no_tax_price).content)
        edit.findViewById<View>(R.id.repoMenu).performClick()
        assertEquals("请填写申领数量", toast())
        assertFalse(edit.isFinishing)
    }

    @Test
    fun aFailedDetailQueryClosesTheLoadingDialog() {
        // kw.server is set to port 1 on the loopback address so the detail query fails. The test
        // only needs the loading dialog shown at start to be dismissed afterwards.
        System.setProperty("kw.server", "http://127.0.0.1:1")
        open(ServiceOutStorageEditActivity::class.java) { putExtra("labourProjectName", "小保养") }
        // Captured straight after open, before the failed reply is handled. waitUntil then polls
        // until it is no longer showing.
        val loading = ShadowDialog.getLatestDialog()
        waitUntil("the loading dialog closed") { !loading.isShowing }
    }

    /** Ticks a part and takes an order button; the rights check answers before the next screen opens. */
    private fun act(screen: ServiceOutStorageActivity, name: String, button: Int): Intent {
        // Clicking item_parts_layout ticks the row. The next screen is only launched after the
        // rights check replies, so its Intent is found by polling started() rather than reading it
        // once.
        part(screen, name).findViewById<View>(R.id.item_parts_layout).performClick()
        screen.findViewById<View>(button).performClick()
        // next is a var written inside the lambda, so the Intent found by the last successful poll
        // is what gets returned.
        var next: Intent? = null
        waitUntil("the next screen") { next = started(); next != null }
        return next!!
    }

    @Test
    fun pickingLowersTheStock() {
        val screen = order(2)
        val request = act(screen, "空调滤芯", R.id.btnPicking)
        val pick = build<PickMaterialActivity>(request)
        val parts = pick.findViewById<RecyclerView>(R.id.pickMaterialRecycler)
        waitUntil("the part to pick") { texts(parts, R.id.item_part_name) == listOf("空调滤芯") }
        // Choosing the picking person opens a dialog, and dialogYes confirms it. That person is
        // recorded as pickEmployeeName on the ticket that confirmOutRepo posts.
        pick.findViewById<View>(R.id.pickPeopleLayout).performClick()
        dialogClick(R.id.dialogYes)
        pick.findViewById<View>(R.id.confirmOutRepo).performClick()
        waitUntil("the picking ticket") { pick.isFinishing }

        assertEquals(5.0, stock(4, "备件仓"), 0.0)
        assertEquals(1.0, record("serviceParts", "id", 4).get("alreadyQty").asDouble, 0.0)
        val ticket = backend.where("inoutTickets") { it.get("typeId").asInt == 1 && it.get("serviceRecordId").asInt == 2 }.single()
        assertEquals("张三", ticket.get("pickEmployeeName").asString)
        // returnResult passes the pick screen's result back to the order screen. The order's row
        // is then polled until it reads 已领完.
        returnResult(pick, screen, request)
        waitUntil("the part taken") { text(part(screen, "空调滤芯").findViewById(R.id.item_parts_out_type)) == "已领完" }
    }

    @Test
    fun pickRowCountsWhatItsBatchesClaim() {
        // The Intent from act goes straight to build, so the pick screen opens from order 2
        // without the order screen being kept.
        val pick = build<PickMaterialActivity>(act(order(2), "空调滤芯", R.id.btnPicking))
        val parts = pick.findViewById<RecyclerView>(R.id.pickMaterialRecycler)
        waitUntil("the part to pick") { rows(parts, R.id.item_part_name).size == 1 }
        // The batch comes filled with the one still owed, and the row's count says so before any change.
        assertEquals("本次申领(1.00)", text(rows(parts, R.id.item_part_name)[0].findViewById(R.id.this_apply_number)))
    }

    @Test
    fun pickingMoreThanInStockIsRefused() {
        val pick = build<PickMaterialActivity>(act(order(2), "空调滤芯", R.id.btnPicking))
        val parts = pick.findViewById<RecyclerView>(R.id.pickMaterialRecycler)
        waitUntil("the part to pick") { rows(parts, R.id.item_part_name).size == 1 }
        // Rows nest two deep. The part row holds item_pick_recycler, whose first row is the first
        // batch and holds the editable count.
        val batch = rows(rows(parts, R.id.item_part_name)[0].findViewById(R.id.item_pick_recycler), R.id.item_pick_supply)[0]
        val count = batch.findViewById<EditText>(R.id.edit_number)
        // 9 is above the 6 the batch holds. idleFor(1000) lets the input handler clamp it before
        // it is read back.
        count.setText("9")
        idleFor(1000)
        // No more than the batch holds can be entered.
        assertEquals(6.0, count.text.toString().toDouble(), 0.0)
        // Meanwhile the stock goes elsewhere: the ticket is refused and nothing is taken.
        record("stockParts", "id", 4).getAsJsonArray("stocks")[0].asJsonObject.addProperty("balanceNumber", 2)
        // The stock record was changed directly in the backend after the count was clamped. The
        // screen therefore still asks for 6 while the backend holds only 2.
        pick.findViewById<View>(R.id.pickPeopleLayout).performClick()
        dialogClick(R.id.dialogYes)
        pick.findViewById<View>(R.id.confirmOutRepo).performClick()
        // runCatching turns any exception from toast() into null, so the poll carries on until the
        // refusal text 空调滤芯库存不足 appears.
        waitUntil("the refusal") { runCatching { toast() }.getOrNull() == "空调滤芯库存不足" }
        // Stock stays at the 2 set above and no ticket for order 2 is written, so the refusal left
        // no partial change.
        assertEquals(2.0, stock(4, "备件仓"), 0.0)
        assertTrue(backend.where("inoutTickets") { it.get("serviceRecordId").asInt == 2 }.isEmpty())
    }

    @Test
    fun aLonePointBatchCountCountsAsNone() {
        val pick = build<PickMaterialActivity>(act(order(2), "空调滤芯", R.id.btnPicking))
        val parts = pick.findViewById<RecyclerView>(R.id.pickMaterialRecycler)
        waitUntil("the part to pick") { rows(parts, R.id.item_part_name).size == 1 }
        val count = rows(rows(parts, R.id.item_part_name)[0].findViewById(R.id.item_pick_recycler), R.id.item_pick_supply)[0]
            .findViewById<EditText>(R.id.edit_number)
        // Typing 1. and deleting the first character leaves a lone point. After 334 ms idle, the
        // row's claimed count reads 本次申领(0).
        count.setText("1.")
        count.text.delete(0, 1) // the 1 taken back, the point left
        idleFor(334)
        assertEquals("本次申领(0)", text(rows(parts, R.id.item_part_name)[0].findViewById(R.id.this_apply_number)))

        // The same lone-point input on the first return batch of order 1's 机油滤芯 must leave that
        // batch's qty in the adapter at zero; a signum() of 0 means exactly zero.
        val back = build<ReturnMaterialActivity>(act(order(1), "机油滤芯", R.id.btnRejectedMaterial))
        val returned = back.findViewById<RecyclerView>(R.id.returnMaterialRecycler)
        waitUntil("the part to return") { rows(returned, R.id.item_part_out_num).size == 1 }
        val returnCount = rows(rows(returned, R.id.item_part_out_num)[0].findViewById(R.id.item_return_recycler), R.id.item_return_supply)[0]
            .findViewById<EditText>(R.id.edit_number)
        returnCount.setText("1.")
        returnCount.text.delete(0, 1)
        idleFor(334)
        assertEquals(0, (returned.adapter as ReturnMaterialAdapter).getLatestData()[0].batchInFlowInfo!![0].qty!!.signum())
    }

    @Test
    fun returnRaisesTheStock() {
        val screen = order(1)
        val request = act(screen, "机油滤芯", R.id.btnRejectedMaterial)
        val back = build<ReturnMaterialActivity>(request)
        val parts = back.findViewById<RecyclerView>(R.id.returnMaterialRecycler)
        // The part row shows the 1.0 already taken out, which is what this return sends back.
        waitUntil("the part to return") { texts(parts, R.id.item_part_out_num) == listOf("出库数量:1.0") }
        // returnPeopleLayout and dialogYes set the returning person, and repoMenu submits the
        // return ticket.
        back.findViewById<View>(R.id.returnPeopleLayout).performClick()
        dialogClick(R.id.dialogYes)
        back.findViewById<View>(R.id.repoMenu).performClick()
        waitUntil("the return ticket") { back.isFinishing }

        assertEquals(21.0, stock(2, "主仓库"), 0.0)
        assertEquals(0.0, record("serviceParts", "id", 2).get("alreadyQty").asDouble, 0.0)
        assertEquals(2.0, record("pickFlows", "id", 2).get("returned").asDouble, 0.0)
        assertEquals("张三", backend.where("inoutTickets") { it.get("typeId").asInt == 17 && it.get("ticketNo").asString.startsWith("TLRK2") }
            .single().get("outEmployeeName").asString)
    }
}
