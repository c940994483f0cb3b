/*
 * Exercises the work-order query screen: filtering by type, cancelling one order and then deleting
 * it, opening a wash order's detail, and refusing a start date after the end date. The filter
 * panels are children of frameContent reached by index, so the tests depend on the order in which
 * the screen adds them. Each change is checked both on screen and in the backend's orders rows.
 * Order 1, FW202400001, must be cancelled first, which turns its row button into 删除, before it can
 * be deleted.
 */
package com.renbera.sz.module_query

import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import backend.Backend.str
import com.renbera.sz.module_order.wash.activity.WashDetailActivity
import com.renbera.sz.module_query.activity.QueryWorkActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** Q2: work orders filtered by type, one cancelled with a reason, then deleted. */
@RunWith(RobolectricTestRunner::class)
class WorkOrderTest : QueryTestSupport() {

    @Test
    fun filterCancelAndDeleteWorkOrders() {
        val screen = open<QueryWorkActivity>("/Query/Work")
        val list = screen.findViewById<RecyclerView>(R.id.queryRecycler)
        // A lambda, so each call rereads the rows after the list rebuilds.
        val numbers = { texts(list, R.id.workId) }
        waitUntil("the last three months' orders") { "FW202400001" in numbers() }

        screen.findViewById<View>(R.id.order_type_layout).performClick()
        // The type panel is the third child of frameContent.
        val panel = screen.findViewById<FrameLayout>(R.id.frameContent).getChildAt(2)
        // Row 3 of the panel is 工时洗车单, as the next assertion shows.
        rows(panel.findViewById(R.id.orderFilterRecycler), R.id.item_order_list_name)[3].performClick()
        assertEquals("工时洗车单", text(screen.findViewById(R.id.order_type_content)))
        panel.findViewById<View>(R.id.order_list_confirm).performClick()
        // A type of 洗 on every row, together with XC202400003 present, shows the filter took
        // effect.
        waitUntil("only wash orders") {
            "XC202400003" in numbers() && rows(list, R.id.workId).all { text(it.findViewById(R.id.workType)) == "洗" }
        }
        // The panel's cancel clears the type, so every order type lists again.
        panel.findViewById<View>(R.id.order_list_cancel).performClick()
        waitUntil("every type again") { "FW202400001" in numbers() }

        // On a live order this button cancels it, through a dialog that takes a reason.
        row(list, R.id.workId, "FW202400001").findViewById<View>(R.id.orderChangeBtn).performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.cancelReason).setText("客户不修了")
            findViewById<View>(R.id.tipYes).performClick()
        }
        // The backend row's serviceStatusid reaching "24" is what the test takes as cancelled.
        waitUntil("the order cancelled") { str(backend.find("orders", "id", 1), "serviceStatusid") == "24" }
        assertEquals("客户不修了", str(backend.find("orders", "id", 1), "revokeReason"))

        waitUntil("the reloaded row offering 删除") {
            // The button reads 删除 only after the list reloads with the cancelled state.
            rows(list, R.id.workId).any { text(it.findViewById(R.id.workId)) == "FW202400001" && text(it.findViewById(R.id.orderChangeBtn)) == "删除" }
        }
        row(list, R.id.workId, "FW202400001").findViewById<View>(R.id.orderChangeBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tipYes).performClick()
        // Deleting removes the backend row, so find returns null.
        waitUntil("the order deleted") { backend.find("orders", "id", 1) == null }
        // Requiring XC202400003 as well makes sure the list has reloaded and is not just empty
        // mid-load.
        waitUntil("the list without it") { "XC202400003" in numbers() && "FW202400001" !in numbers() }
    }

    @Test
    fun washOrderOpensOnItsDetail() {
        val screen = open<QueryWorkActivity>("/Query/Work")
        val list = screen.findViewById<RecyclerView>(R.id.queryRecycler)
        waitUntil("the wash order") { texts(list, R.id.workId).contains("XC202400003") }
        row(list, R.id.workId, "XC202400003").findViewById<View>(R.id.rootLayout).performClick()
        val detail = build<WashDetailActivity>(started()!!)
        // The dialog check passes when no dialog was ever shown or the latest one is closed, so
        // the screen has finished loading.
        waitUntil("the order's total and projects") { text(detail.findViewById(R.id.sumPrice)) == "¥50.00元"
            && rows(detail.findViewById(R.id.proRecycler), R.id.projectName).isNotEmpty() && ShadowDialog.getLatestDialog()?.isShowing != true }
    }

    @Test
    fun typeTappedOffAndRefusedStartDateStillListTheOrders() {
        val screen = open<QueryWorkActivity>("/Query/Work")
        val list = screen.findViewById<RecyclerView>(R.id.queryRecycler)
        val numbers = { texts(list, R.id.workId) }
        val frame = screen.findViewById<FrameLayout>(R.id.frameContent)
        waitUntil("the last three months' orders") { "FW202400001" in numbers() }

        screen.findViewById<View>(R.id.order_type_layout).performClick()
        val types = { rows(frame.getChildAt(2).findViewById(R.id.orderFilterRecycler), R.id.item_order_list_name) }
        types()[3].performClick()
        // A second tap on the same type deselects it, which leaves the type text empty.
        types()[3].performClick()
        assertEquals("", text(screen.findViewById(R.id.order_type_content)))
        frame.getChildAt(2).findViewById<View>(R.id.order_list_confirm).performClick()
        // Confirming with no type selected lists every type.
        waitUntil("every type") { numbers().containsAll(listOf("FW202400001", "XC202400003")) }

        screen.findViewById<View>(R.id.order_more_layout).performClick()
        // The more-filters panel is the fifth child of frameContent.
        val start = frame.getChildAt(4).findViewById<View>(R.id.item_date_start)
        // The shown start date is kept so the test can check that the refusal left it unchanged.
        val shown = text(start)
        start.performClick()
        // Tomorrow lies after the shown end date; DatePicker months start at zero, hence
        // monthValue - 1.
        val tomorrow = LocalDate.now().plusDays(1)
        ShadowDialog.getLatestDialog().apply {
            findViewById<DatePicker>(R.id.datePicker).updateDate(tomorrow.year, tomorrow.monthValue - 1, tomorrow.dayOfMonth)
            findViewById<View>(R.id.dialogYes).performClick()
        }
        assertEquals("开始时间不能大于结束时间", toast())
        assertEquals(shown, text(start))
        frame.getChildAt(1).performClick()
        // After the tap on the frame's second child, FW202400001 must still be listed, so the
        // refused date did not narrow the query.
        waitUntil("the orders of the shown dates") { "FW202400001" in numbers() }
    }
}
