/*
 * Exercises stock checks through their screens against the fake backend. A check is opened by
 * route and recognised by its PD000 number, and its lines are counted in a dialog. State changes
 * go through confirm, which presses a button, accepts the matching prompt and polls the stored
 * state. The counted-minus-book difference decides each line's side: lines above zero go to the
 * surplus screen through needInList, lines below zero go to the loss screen through needOutList,
 * and zero lines go to neither. Scanned parts write their count into a local table read with
 * SQLFunction.queryCheck. Several tests type a lone decimal point and expect it to count as
 * nothing.
 */
package com.renbera.sz.module_repository

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.db.SQLFunction
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.numberoperation.NumberNullOperationView
import com.renbera.sz.module_repository.activity.InInventoryProfitActivity
import com.renbera.sz.module_repository.activity.OutInventoryLossActivity
import com.renbera.sz.module_repository.activity.QueryRepoCheckActivity
import com.renbera.sz.module_repository.activity.RepoCheckActivity
import com.renbera.sz.module_repository.activity.RepoCheckPartsActivity
import com.renbera.sz.module_repository.activity.ScanCheckPartsActivity
import com.renbera.sz.baselibs.bean.CheckStockPartInfoDto
import com.renbera.sz.module_repository.bean.StockCheckStockPartInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The stock-check list, a check's count, audit, reverse audit and void, its part picker, a scanned
 * part's count, the surplus in-storage and the loss out-storage ticket; the counted-minus-book difference
 * splits the parts into surplus and loss.
 */
@RunWith(RobolectricTestRunner::class)
class StockCheckTest : RepoTestSupport() {

    @Before
    fun warehouseRole() {
        // JUnit runs this before every test, and commit stores ROLE_ID 16 before each test's
        // screen opens.
        app.getSharedPreferences("kw_preference", Context.MODE_PRIVATE).edit().putInt("ROLE_ID", 16).commit()
    }

    /**
     * Waits on the header number rather than on the lines, so id 1 returns once PD0001 is shown.
     * The pattern PD000 plus the id matches four-digit numbers only for one-digit ids.
     */
    private fun check(id: Int): RepoCheckActivity {
        val screen = route<RepoCheckActivity>("/Repository/RepoCheck") { withInt("orderId", id) }
        waitUntil("the check") { screen.findViewById<ContainerView>(R.id.header_number).content == "PD000$id" }
        return screen
    }

    private fun lines(screen: RepoCheckActivity) = screen.findViewById<RecyclerView>(R.id.repoCheckRecycler)

    /** Takes a ticket button, confirms its prompt and waits for the state the reply leads to. */
    private fun confirm(screen: RepoCheckActivity, button: Int, prompt: String, state: Int) {
        screen.findViewById<View>(button).performClick()
        // The prompt text is checked on the latest dialog, so a different confirmation showing
        // first keeps the poll waiting instead of pressing the wrong ensure button.
        waitUntil(prompt) { ShadowDialog.getLatestDialog().let { it.isShowing && text(it.findViewById(R.id.ensure_dialog_content)) == prompt } }
        dialogClick(R.id.ensure_dialog_ensure)
        // screen.repoCheckId gives the backend id. The poll ends only once the stored state equals
        // the expected value, for example 2 after an audit.
        waitUntil(prompt) { record("stockChecks", "id", screen.repoCheckId).get("state").asInt == state }
    }

    @Test
    fun checksByStateOpenTheirTicket() {
        val screen = route<QueryRepoCheckActivity>("/Repository/QueryRepoCheck")
        val list = screen.findViewById<RecyclerView>(R.id.query_repo_check_recyclerView)
        // The list opens unfiltered with PD0001 to PD0003 in that order, one per state.
        waitUntil("the checks") { texts(list, R.id.item_number) == listOf("PD0001", "PD0002", "PD0003") }
        assertEquals(listOf("待审核", "已审核", "已作废"), texts(list, R.id.item_type))
        screen.findViewById<View>(R.id.parts_search_inventory_layout).performClick()
        // The state filter popup is the third child of layout_content. Its third row narrows the
        // list to the audited PD0002.
        val states = screen.findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).findViewById<RecyclerView>(R.id.inventoryRecycler)
        rows(states, R.id.item_query_selection_name)[2].performClick()
        waitUntil("the audited check") { texts(list, R.id.item_number) == listOf("PD0002") }
        // Opening the remaining row starts the check screen with that check's id, 2, as the
        // orderId extra.
        rows(list, R.id.item_number)[0].performClick()
        var next: Intent? = null
        waitUntil("the check opened") { next = started(); next != null }
        assertEquals(2, next!!.getIntExtra("orderId", 0))
    }

    @Test
    fun countedCheckIsAuditedReversedAndVoided() {
        val screen = check(1)
        // Clicking the first line opens the count dialog, and typing 10 then pressing tipYes sets
        // the count.
        rows(lines(screen), R.id.item_name)[0].performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit_number).setText("10")
        dialog.findViewById<View>(R.id.tipYes).performClick()
        // Worked number: counted 10 against a book figure of 12 gives 10 − 12 = −2.00. With this
        // the check's only line, the footer's ¥-440.00 is −2 × 220 at this line's price.
        assertEquals("-2.00", text(rows(lines(screen), R.id.item_name)[0].findViewById(R.id.bottom_profit_loss_count)))
        assertEquals("¥-440.00", text(screen.findViewById(R.id.bottom_profit_loss_total)))

        // The audit saves the counted 10 as remaind on the check's first stock part and moves the
        // state to 2, after which the loss button is offered. Reverse audit returns the state to
        // 1, and void sets 3 and shows the stamp.
        confirm(screen, R.id.btnAudit, "是否保存并审核盘点单？", 2)
        assertEquals(10.0, record("stockChecks", "id", 1).getAsJsonArray("stockParts")[0].asJsonObject.get("remaind").asDouble, 0.0)
        waitUntil("the loss ticket offered") { screen.findViewById<View>(R.id.btnOutStorage).isShown }
        confirm(screen, R.id.btnReverseAudit, "是否反审核盘点单？", 1)
        confirm(screen, R.id.btnInvalid, "是否作废盘点单？", 3)
        waitUntil("the void stamp") { screen.findViewById<View>(R.id.repo_check_state).isShown }
    }

    @Test
    fun aLonePointCountIsNeitherSteppedNorConfirmed() {
        val screen = check(1)
        rows(lines(screen), R.id.item_name)[0].performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // A lone point is entered. Neither the minus step nor tipYes accepts it, so the dialog
        // stays open with the point untouched.
        dialog.findViewById<EditText>(R.id.edit_number).setText(".")
        dialog.findViewById<View>(R.id.operation_minus).performClick()
        dialog.findViewById<View>(R.id.tipYes).performClick()
        assertTrue(dialog.isShowing)
        assertEquals(".", dialog.findViewById<EditText>(R.id.edit_number).text.toString())
    }

    @Test
    fun pickedAndScannedPartsJoinTheCheck() {
        val screen = check(1)
        // item_inventory_parts opens the part picker. Its Intent is kept so returnResult can later
        // answer it.
        screen.findViewById<View>(R.id.item_inventory_parts).performClick()
        val request = started()!!
        val picker = build<RepoCheckPartsActivity>(request)
        val list = picker.findViewById<RecyclerView>(R.id.parts_search_recyclerView)
        waitUntil("the parts") { texts(list, R.id.item_name).contains("机油滤芯") }
        // The picker shows 机油滤芯's system stock as 20.00. Ticking its select layout and pressing
        // submit picks it.
        assertEquals("20.00", text(row(list, R.id.item_name, "机油滤芯").findViewById(R.id.item_system_inventory)))
        row(list, R.id.item_name, "机油滤芯").findViewById<View>(R.id.item_select_layout).performClick()
        picker.findViewById<View>(R.id.btnSubmit).performClick()
        // Once the result is returned, the check lists the new part after the existing one, each
        // name followed by its code in brackets.
        returnResult(picker, screen, request)
        assertEquals(listOf("全合成机油 5W-30 4L(PJ0001)", "机油滤芯(PJ0002)"), texts(lines(screen), R.id.item_name))

        // A scanned part's count goes into the same local table.
        val scan = route<ScanCheckPartsActivity>("/Repository/ScanCheckParts") {
            // The scanned part arrives whole as a serialized CheckStockPartInfoDto under the key
            // CheckStockPartInfoDto, with stock part id 4.
            withSerializable("CheckStockPartInfoDto", CheckStockPartInfoDto(4, "空调滤芯", "PJ0004", 6.0, "滤芯", "标准", "个", "", "B-02",
                5, 30.0, 0.0, "", 0.0, "", null, null, 1, 0, 2, "备件仓", 6.0, null))
        }
        // idleFor(1000) lets the typed 5 settle before addToOrder reads it.
        scan.findViewById<NumberNullOperationView>(R.id.checkNumberOperator).content = "5"
        idleFor(1000)
        scan.findViewById<View>(R.id.addToOrder).performClick()
        // queryCheck is called with "true". The row for stock part 4 holds the count 5 as a
        // string, and the scan screen closes after adding.
        val stored = SQLFunction.queryCheck(app, "true").first { it["stockPartsId"] == "4" }
        assertEquals(5.0, stored["checkRmaind"]!!.toDouble(), 0.0)
        assertTrue(scan.isFinishing)
    }

    @Test
    fun aScannedPartsAddButtonFollowsTheTypedCount() {
        val scan = route<ScanCheckPartsActivity>("/Repository/ScanCheckParts") {
            withSerializable("CheckStockPartInfoDto", CheckStockPartInfoDto(4, "空调滤芯", "PJ0004", 6.0, "滤芯", "标准", "个", "", "B-02",
                5, 30.0, 0.0, "", 0.0, "", null, null, 1, 0, 2, "备件仓", 6.0, null))
        }
        val count = scan.findViewById<NumberNullOperationView>(R.id.checkNumberOperator)
        // A count of 0 leaves addToOrder disabled and 5 enables it, each checked after a 1000 ms
        // idle.
        count.content = "0"
        idleFor(1000)
        assertFalse(scan.findViewById<View>(R.id.addToOrder).isEnabled)
        count.content = "5"
        idleFor(1000)
        assertTrue(scan.findViewById<View>(R.id.addToOrder).isEnabled)
    }

    @Test
    fun aLonePointCountCountsAsNone() {
        val scan = route<ScanCheckPartsActivity>("/Repository/ScanCheckParts") {
            withSerializable("CheckStockPartInfoDto", CheckStockPartInfoDto(4, "空调滤芯", "PJ0004", 6.0, "滤芯", "标准", "个", "", "B-02",
                5, 30.0, 0.0, "", 0.0, "", null, null, 1, 0, 2, "备件仓", 6.0, null))
        }
        // Here the raw EditText inside the operator is edited, so the lone point reaches the field
        // without passing through content.
        val count = scan.findViewById<NumberNullOperationView>(R.id.checkNumberOperator).findViewById<EditText>(R.id.edit_number)
        count.setText("5.")
        idleFor(1000)
        count.text.delete(0, 1) // the 5 taken back, the point left
        idleFor(1000)
        assertFalse(scan.findViewById<View>(R.id.addToOrder).isEnabled)

        // Check 2's loss screen shows 待出库(1.00) for its one loss line. A lone point in that line's
        // first batch count drops it to 待出库(0).
        val check = check(2)
        check.findViewById<View>(R.id.btnOutStorage).performClick()
        val loss = build<OutInventoryLossActivity>(started()!!)
        val parts = loss.findViewById<RecyclerView>(R.id.lossRecycler)
        waitUntil("the loss") { texts(parts, R.id.this_apply_number) == listOf("待出库(1.00)") }
        val batch = rows(rows(parts, R.id.this_apply_number)[0].findViewById(R.id.item_loss_recycler), R.id.item_loss_supply)[0]
            .findViewById<EditText>(R.id.edit_number)
        batch.setText("1.")
        batch.text.delete(0, 1)
        idleFor(334)
        assertEquals(listOf("待出库(0)"), texts(parts, R.id.this_apply_number))
    }

    @Test
    fun aShopWithoutEmployeesStillTakesInItsSurplus() {
        // Every employee of store 1 is removed from the backend table before check 2 loads, so the
        // surplus is taken in with none of that store's staff on record.
        backend.table("employees").removeIf { it.get("storeId").asInt == 1 }
        val screen = check(2)
        screen.findViewById<View>(R.id.btnInStorage).performClick()
        val surplus = build<InInventoryProfitActivity>(started()!!)
        // Worked number: check 2's surplus line counts +2, so profitCheckIn takes part 2 in 主仓库
        // from 20 to 20 + 2 = 22.
        waitUntil("the surplus") { texts(surplus.findViewById(R.id.profitRecycler), R.id.item_count) == listOf("2") }
        surplus.findViewById<View>(R.id.profitCheckIn).performClick()
        waitUntil("the surplus in storage") { surplus.findViewById<View>(R.id.profitRevertCheckIn).isShown }
        assertEquals(22.0, stock(2, "主仓库"), 0.0)
    }

    @Test
    fun theSuperAdminKeepsHisStoredNameThroughCheckAndTickets() {
        val prefs = app.getSharedPreferences("kw_preference", Context.MODE_PRIVATE)
        // FULL_NAME is stored before the check opens. Each later assert names its stage (check,
        // surplus, loss), so a failure shows which screen changed the stored name.
        prefs.edit().putString("FULL_NAME", "超级管理员").commit()
        val screen = check(2)
        assertEquals("check", "超级管理员", prefs.getString("FULL_NAME", null))
        screen.findViewById<View>(R.id.btnInStorage).performClick()
        val surplus = build<InInventoryProfitActivity>(started()!!)
        // Both ticket screens open with an empty people field while the stored name stays as
        // written.
        assertEquals("", surplus.findViewById<ContainerView>(R.id.profitPeople).content)
        assertEquals("surplus", "超级管理员", prefs.getString("FULL_NAME", null))
        screen.findViewById<View>(R.id.btnOutStorage).performClick()
        val loss = build<OutInventoryLossActivity>(started()!!)
        assertEquals("", loss.findViewById<ContainerView>(R.id.lossPeople).content)
        assertEquals("loss", "超级管理员", prefs.getString("FULL_NAME", null))
    }

    @Test
    fun surplusAndLossTicketsMoveStockByTheCountedDifference() {
        val screen = check(2)
        // Check 2's lines differ by −1, +2 and 0. Only the +2 line, 机油滤芯, is sent as needInList,
        // and only the −1 line as needOutList.
        assertEquals(listOf("-1.00", "+2.00", "0.00"), texts(lines(screen), R.id.bottom_profit_loss_count))

        screen.findViewById<View>(R.id.btnInStorage).performClick()
        val inIntent = started()!!
        // getSerializableExtra returns a plain Serializable, so the cast to a list of
        // StockCheckStockPartInfo is unchecked and the warning is suppressed.
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("机油滤芯"), (inIntent.getSerializableExtra("needInList") as List<StockCheckStockPartInfo>).map { it.stockpartName })
        val surplus = build<InInventoryProfitActivity>(inIntent)
        waitUntil("the surplus") { texts(surplus.findViewById(R.id.profitRecycler), R.id.item_count) == listOf("2") }
        surplus.findViewById<View>(R.id.profitCheckIn).performClick()
        waitUntil("the surplus in storage") { surplus.findViewById<View>(R.id.profitRevertCheckIn).isShown }
        assertEquals(22.0, stock(2, "主仓库"), 0.0)
        // Reverting the check-in takes the 2 back out, polled until the stock reads 20 again.
        surplus.findViewById<View>(R.id.profitRevertCheckIn).performClick()
        waitUntil("the surplus taken back") { stock(2, "主仓库") == 20.0 }

        screen.findViewById<View>(R.id.btnOutStorage).performClick()
        val outIntent = started()!!
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("全合成机油 5W-30 4L"), (outIntent.getSerializableExtra("needOutList") as List<StockCheckStockPartInfo>).map { it.stockpartName })
        val loss = build<OutInventoryLossActivity>(outIntent)
        waitUntil("the loss") { texts(loss.findViewById(R.id.lossRecycler), R.id.this_apply_number) == listOf("待出库(1.00)") }
        // Worked number: the −1 line removes one unit of part 1 from 主仓库, leaving 11. The backend
        // then holds the two tickets tied to a checkId, their numbers starting PYRK and PKCK in
        // that order.
        loss.findViewById<View>(R.id.lossCheckOut).performClick()
        waitUntil("the loss out of storage") { loss.findViewById<View>(R.id.lossRevertCheckOut).isShown }
        assertEquals(11.0, stock(1, "主仓库"), 0.0)
        assertEquals(listOf("PYRK", "PKCK"), backend.where("inoutTickets") { it.has("checkId") }.map { it.get("ticketNo").asString.take(4) })
    }
}
