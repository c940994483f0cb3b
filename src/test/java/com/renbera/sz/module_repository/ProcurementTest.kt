/*
 * Drives ProcurementActivity and its line editor through whole ticket flows and checks the footer
 * totals against the ticket and stock records in the backend. The helpers open either a new ticket
 * once its default warehouse and buyer load, or draft 2 once its line loads. Suppliers and parts
 * are chosen through their picker screens, whose results are passed back with returnResult. Each
 * ticket action goes through confirm: the button, the ensure dialog, then a wait for the buttons
 * or images the new state shows. Stock is read per part and warehouse name as the sum of its
 * balanceNumber entries.
 */
package com.renbera.sz.module_repository

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.module_repository.activity.ProcurementActivity
import com.renbera.sz.module_repository.activity.ProcurementEditActivity
import com.renbera.sz.module_repository.activity.QuerySupplyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The purchase in-storage ticket (new with supplier, parts, tax and freight, into storage; audit, reverse audit,
 * revoke, void), editing a line; the totals with tax and freight and the ticket's states.
 */
@RunWith(RobolectricTestRunner::class)
class ProcurementTest : RepoTestSupport() {

    /**
     * Reads a ContainerView's content, which is where the ticket header shows warehouse, buyer,
     * supplier and number.
     */
    private fun content(screen: ProcurementActivity, id: Int) = screen.findViewById<ContainerView>(id).getContent()

    /**
     * isShown is true only when the view and all its parents are visible, so it tells which
     * actions the ticket's state offers.
     */
    private fun visible(screen: ProcurementActivity, id: Int) = screen.findViewById<View>(id).isShown

    /** A new ticket, once its default warehouse and buyer are in. */
    private fun newTicket(): ProcurementActivity {
        val screen = open(ProcurementActivity::class.java)
        // Both values come from the screen's replies, so the wait needs the two together.
        waitUntil("the default warehouse and buyer") { content(screen, R.id.header_storage_warehouse) == "主仓库" && content(screen, R.id.header_warehouse_people) == "张三" }
        return screen
    }

    /** Picks the supplier whose row reads [info]. */
    private fun pickSupplier(screen: ProcurementActivity, info: String) {
        screen.findViewById<View>(R.id.header_supply).performClick()
        val supplyRequest = started()!!
        // Builds the picker from the intent the header tap started, then waits for its two
        // suppliers.
        val pick = build<QuerySupplyActivity>(supplyRequest)
        val supplies = pick.findViewById<RecyclerView>(R.id.queryRecycler)
        waitUntil("the suppliers") { rows(supplies, R.id.supplyInfo).size == 2 }
        // The supplier is matched by its full row text: name, contact and phone.
        row(supplies, R.id.supplyInfo, info).performClick()
        // Hands the picker's result back to the ticket, which fills its header from it.
        returnResult(pick, screen, supplyRequest)
    }

    /** Draft ticket 2, once its line is shown. */
    private fun draft(): ProcurementActivity {
        // purchaseEntryId 2 loads a saved draft rather than a new ticket.
        val screen = open(ProcurementActivity::class.java) { putExtra("purchaseEntryId", 2) }
        waitUntil("the draft's line") { texts(screen.findViewById(R.id.procurementRecycler), R.id.item_name) == listOf("前刹车片(PJ0003)") }
        return screen
    }

    /** Taps a ticket button and confirms, then waits for the state the reply leads to. */
    private fun confirm(screen: ProcurementActivity, button: Int, what: String, state: () -> Boolean) {
        screen.findViewById<View>(button).performClick()
        // Every ticket action asks first, and the test confirms with ensure_dialog_ensure.
        dialogClick(R.id.ensure_dialog_ensure)
        waitUntil(what, state)
    }

    @Test
    fun newTicketWithTaxAndSupplierFreightGoesIntoStorage() {
        val screen = newTicket()

        pickSupplier(screen, "广州汽配城一号店(陈经理/13900000101)")
        assertEquals("广州汽配城一号店", content(screen, R.id.header_supply))

        screen.findViewById<View>(R.id.item_parts).performClick()
        // oneMore adds a second oil filter, giving 37.00 for the two.
        pickPart(screen, "机油滤芯", oneMore = true)

        val ticket = screen.findViewById<RecyclerView>(R.id.procurementRecycler)
        assertEquals(listOf("机油滤芯(PJ0002)"), texts(ticket, R.id.item_name))
        assertEquals("37.00", text(screen.findViewById(R.id.sumPrice)))

        // Tax goes into the total and the subtotal; freight the store pays itself only into the subtotal,
        // freight the supplier pays into both.
        screen.findViewById<View>(R.id.layout_tax).performClick()
        // Tax 5 makes the sum 37 + 5 = 42.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.payMoney).setText("5")
        dialogClick(R.id.tipYes)
        screen.findViewById<View>(R.id.layout_freight).performClick()
        // Freight 10 paid by the store makes the subtotal 42 + 10 = 52, while the sum stays 42.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.payMoney).setText("10")
        dialogClick(R.id.tipYes)
        assertEquals("42.00", text(screen.findViewById(R.id.sumPrice)))
        assertEquals("52.00", text(screen.findViewById(R.id.footer_subtotal)))
        screen.findViewById<View>(R.id.layout_freight).performClick()
        // Sets the pay way to the supplier through the dialog's text; freight 12 then goes into
        // both, 37 + 5 + 12 = 54 for sum, subtotal and arrears.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.payWay).text = "供应商付"
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.payMoney).setText("12")
        dialogClick(R.id.tipYes)
        assertEquals("54.00", text(screen.findViewById(R.id.sumPrice)))
        assertEquals("54.00", text(screen.findViewById(R.id.footer_subtotal)))
        assertEquals("54.00", text(screen.findViewById(R.id.sumArrears)))

        // With the warehouse audit on, the ticket goes into storage unaudited: the stock waits for the audit.
        confirm(screen, R.id.btnInStorage, "the ticket in storage") { visible(screen, R.id.btnAudit) }
        // The saved ticket must be the only one for supplier 1 whose number starts with CGRK2.
        val saved = backend.where("inoutTickets") { it.get("supplierId").asInt == 1 && it.get("ticketNo").asString.startsWith("CGRK2") }.single()
        assertEquals(54.0, saved.get("total").asDouble, 0.0)
        assertEquals(saved.get("ticketNo").asString, content(screen, R.id.header_number))
        assertEquals(2.0, saved.getAsJsonArray("parts")[0].asJsonObject.get("qty").asDouble, 0.0)
        // Stock of part 2 stays at 20 because the ticket is not audited yet.
        assertEquals(20.0, stock(2, "主仓库"), 0.0)
    }

    @Test
    fun zeroRateSupplierTakesTheTaxOffTheLines() {
        val screen = newTicket()
        screen.findViewById<View>(R.id.item_parts).performClick()
        pickPart(screen, "机油滤芯")

        // The 13 % supplier first, then the one without tax.
        pickSupplier(screen, "广州汽配城一号店(陈经理/13900000101)")
        // The second supplier replaces the first one's 13 % rate on the line already picked.
        pickSupplier(screen, "佛山刹车片批发(刘先生/13900000102)")

        screen.findViewById<View>(R.id.repoMenu).performClick()
        // repoMenu saves a draft, and the new ticket is found by its number prefix.
        waitUntil("the draft saved") { backend.where("inoutTickets") { it.get("ticketNo").asString.startsWith("CGRK2") }.isNotEmpty() }
        val line = backend.where("inoutTickets") { it.get("ticketNo").asString.startsWith("CGRK2") }.single().getAsJsonArray("parts")[0].asJsonObject
        assertEquals(0.0, line.get("taxRate").asDouble, 0.0)
        assertEquals(0.0, line.get("taxPrice").asDouble, 0.0)
        // With no tax, the untaxed unit price is the full 18.50, half of the 37.00 for two.
        assertEquals(18.5, line.get("notTaxPrice").asDouble, 0.0)
    }

    @Test
    fun auditRaisesStockReverseAuditRevokeAndVoidDoNot() {
        // Ticket 9, CGRK0003, is in storage but not audited, so void stays hidden until it is
        // revoked.
        val screen = open(ProcurementActivity::class.java) { putExtra("purchaseEntryId", 9) }
        waitUntil("the ticket in storage") { content(screen, R.id.header_number) == "CGRK0003" && visible(screen, R.id.btnAudit) }
        assertFalse(visible(screen, R.id.btnInvalid))

        confirm(screen, R.id.btnAudit, "the audit") { visible(screen, R.id.btnReverseAudit) }
        assertTrue(visible(screen, R.id.image_checked))
        // The audit brings part 4 in 主仓库 to 5.
        assertEquals(5.0, stock(4, "主仓库"), 0.0)

        confirm(screen, R.id.btnReverseAudit, "the reverse audit") { visible(screen, R.id.btnAudit) }
        // The reverse audit takes the 5 back out.
        assertEquals(0.0, stock(4, "主仓库"), 0.0)

        confirm(screen, R.id.btnRevocation, "the ticket back to a draft") { visible(screen, R.id.btnInvalid) }
        // Revoking returns the ticket to a draft with status false, and only then shows void.
        assertFalse(record("inoutTickets", "id", 9).get("status").asBoolean)

        confirm(screen, R.id.btnInvalid, "the void") { visible(screen, R.id.image_cancellation) }
        assertTrue(record("inoutTickets", "id", 9).get("isCancel").asBoolean)
        assertEquals(0.0, stock(4, "主仓库"), 0.0)
        // The void leaves 主仓库 at 0 and the 6 in 备件仓 unchanged.
        assertEquals(6.0, stock(4, "备件仓"), 0.0)
    }

    @Test
    fun editedLineIsSavedWithTheDraft() {
        val screen = draft()
        val ticket = screen.findViewById<RecyclerView>(R.id.procurementRecycler)
        // The draft's one line totals 1040.00, which is 4 × 260.00.
        assertEquals("1040.00", text(screen.findViewById(R.id.sumPrice)))

        rows(ticket, R.id.item_name)[0].performClick()
        val editRequest = started()!!
        val edit = build<ProcurementEditActivity>(editRequest)
        // The editor opens with the line's quantity of 4.
        assertEquals("4.00", edit.findViewById<com.renbera.sz.baselibs.view.numberoperation.NumberOperationView>(R.id.numberOperation).getContent())
        edit.findViewById<ContainerView>(R.id.procurement_edit_pleased).setContent("250")
        edit.findViewById<View>(R.id.opertion_add).performClick()
        // Price 250 and one more piece give 5 × 250.00 = 1250.00.
        assertEquals("1250.00", edit.findViewById<ContainerView>(R.id.procurement_edit_total).getContent())
        edit.findViewById<View>(R.id.repoMenu).performClick()
        // The edited line comes back through the editor's result, and the ticket's sum follows it.
        returnResult(edit, screen, editRequest)
        assertEquals("1250.00", text(screen.findViewById(R.id.sumPrice)))

        screen.findViewById<View>(R.id.repoMenu).performClick()
        // Saving keeps the ticket a draft, with status false, and stores the new quantity and
        // price.
        waitUntil("the draft saved") { record("inoutTickets", "id", 2).get("total").asDouble == 1250.0 }
        val line = record("inoutTickets", "id", 2).getAsJsonArray("parts")[0].asJsonObject
        assertEquals(5.0, line.get("qty").asDouble, 0.0)
        assertEquals(250.0, line.get("price").asDouble, 0.0)
        assertFalse(record("inoutTickets", "id", 2).get("status").asBoolean)
    }

    @Test
    fun lineWithAClearedPriceIsNotSaved() {
        val screen = draft()
        rows(screen.findViewById(R.id.procurementRecycler), R.id.item_name)[0].performClick()
        val edit = build<ProcurementEditActivity>(started()!!)
        // An empty price is refused with a toast and the editor stays open, so no result is
        // returned.
        edit.findViewById<ContainerView>(R.id.procurement_edit_pleased).setContent("")
        edit.findViewById<View>(R.id.repoMenu).performClick()
        assertEquals("请输入有效的价格和数量", toast())
        assertFalse(edit.isFinishing)
    }
}
