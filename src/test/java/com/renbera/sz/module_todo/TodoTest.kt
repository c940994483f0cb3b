/*
 * Runs the to-do hub under Robolectric against the shared local backend, opening it on a chosen
 * tab and checking each of its five lists, the reservation detail, the quote cancel and the
 * follow-up visit form. Each test opens the hub by route with a tab index, waits for that page's
 * rows, then taps through rows, dialogs and screens. It checks both what the screens show and what
 * the backend recorded. Routes into other modules go through routed, which skips the check when
 * that module's route table is absent. Views are read only inside or after waitUntil, because
 * replies arrive on the main looper.
 */
package com.renbera.sz.module_todo

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.Backend.bool
import backend.Backend.num
import backend.Backend.str
import com.google.android.material.tabs.TabLayout
import com.renbera.sz.R
import com.renbera.sz.module_order.wash.activity.WashDetailActivity
import com.renbera.sz.module_todo.activity.FeedbackActivity
import com.renbera.sz.module_todo.activity.TodoActivity
import com.renbera.sz.module_todo.activity.TodoReservationActivity
import com.renbera.sz.module_todo.fragment.FeedbackFragment
import com.renbera.sz.module_todo.fragment.PrePayFragment
import com.renbera.sz.module_todo.fragment.PrePriceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The to-do hub the home buttons open, its five lists, a reservation's detail and a follow-up visit. */
@RunWith(RobolectricTestRunner::class)
class TodoTest : TodoVipTestSupport() {

    /**
     * Routes to the hub as a home button does; selectIndex picks the starting tab, so hub(3) opens
     * on the orders-on-account page, as the first test asserts.
     */
    private fun hub(index: Int): TodoActivity = open("/Todo/TodoEntry") { withInt("selectIndex", index) }

    /** The view of the hub's page of that fragment class (each page has its own queryEmpty). */
    private inline fun <reified F : Fragment> page(hub: TodoActivity): View = hub.supportFragmentManager.fragments.first { it is F }.view!!

    /**
     * The wait adds order, reservation and follow-up rows together, so one helper serves every
     * page. The sum must equal rows exactly; any other count fails after the support class's
     * 15-second wait.
     */
    private fun list(hub: TodoActivity, id: Int, what: String, rows: Int): RecyclerView {
        val list = hub.findViewById<RecyclerView>(id)
        waitUntil(what) { rows(list, R.id.orderLayout).size + rows(list, R.id.reservationLayout).size +
            rows(list, R.id.feedbackLayout).size == rows }
        return list
    }

    @Test
    fun hubOpensOnTheTabTheHomeButtonNames() {
        val hub = hub(3)
        val tabs = hub.findViewById<TabLayout>(R.id.todoTab)
        // The tab order fixes the indexes used throughout: 0 reservations, 1 pending quotes, 2 to
        // settle, 3 on account, 4 follow-ups.
        assertEquals(listOf("预约", "待报价", "待结算", "已挂账", "待回访"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(3, hub.findViewById<ViewPager>(R.id.todoViewPager).currentItem)
        // Waiting for page 3 to load first means the check below runs after loading has happened,
        // not before any request could be made.
        list(hub, R.id.finPayRecycler, "the orders on account", 1)
        // Only the page shown loads its list.
        assertFalse(called("GetPendingSettlementServiceRecordByStoreId") || called("GetPendingVisitServiceRecordByStoreId"))
    }

    @Test
    fun reservationsListThoseStillPending() {
        val list = list(hub(0), R.id.reserveRecycler, "the reservations", 2)
        // Reservation rows show the full phone number after the plate and name, unlike the masked
        // numbers on the settlement and on-account pages.
        assertEquals(listOf("粤B12345(王先生/13900000001)", "粤B67890(李女士/13900000002)"), texts(list, R.id.resCustomer))
        assertEquals(listOf("待确认", "已确认"), texts(list, R.id.resState))
        assertEquals(listOf("常规保养", "四轮定位"), texts(list, R.id.resContent))
    }

    @Test
    fun reservationIsConfirmedCalledAndOpensAWorkOrder() {
        val list = list(hub(0), R.id.reserveRecycler, "the reservations", 2)
        // Row 0 is the pending reservation with id 1, the record the backend check below reads.
        rows(list, R.id.reservationLayout)[0].performClick()
        val detail = build<TodoReservationActivity>(started()!!)
        waitUntil("the detail") { text(detail.findViewById(R.id.resStateText)) == "待确认" }
        assertEquals("¥380.00", text(detail.findViewById(R.id.resPrice)))

        detail.findViewById<View>(R.id.resPhone).performClick()
        // The call dialog groups the digits 3-4-4. It is dismissed so that the next
        // getLatestDialog returns the confirm prompt instead of this dialog.
        assertEquals("呼叫139 0000 0001 ", text(ShadowDialog.getLatestDialog().findViewById(R.id.callPhone)))
        ShadowDialog.getLatestDialog().dismiss()

        detail.findViewById<View>(R.id.resConfirm).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tipYes).performClick()
        waitUntil("confirmed") { text(detail.findViewById(R.id.resStateText)) == "已确认" }
        // Confirming writes statusId 2 to reservation 1 in the backend, not only to the shown
        // state.
        assertEquals(2, num(backend.find("reservations", "id", 1), "statusId", 0))

        // On a reservation that is now confirmed, the same button finishes the detail and passes
        // the plate and customer id on to the work-order time screen.
        detail.findViewById<View>(R.id.resConfirm).performClick()
        assertTrue(detail.isFinishing)
        // routed returns null when the Order route table is not in the build, so these checks run
        // only when it is.
        routed("Order")?.let {
            assertEquals("com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity", it.component!!.className)
            assertEquals("粤B12345" to 1, it.getStringExtra("carNo") to it.getIntExtra("customerId", 0))
        }
    }

    @Test
    fun pendingReservationOffersItsEdit() {
        val list = list(hub(0), R.id.reserveRecycler, "the reservations", 2)
        rows(list, R.id.reservationLayout)[0].performClick()
        val detail = build<TodoReservationActivity>(started()!!)
        waitUntil("the detail") { text(detail.findViewById(R.id.resStateText)) == "待确认" }
        // The edit menu shows on a pending reservation. Tapping it finishes the detail and routes
        // to Query with type 1 and reservation id 1.
        val edit = detail.findViewById<View>(R.id.todoMenu)
        assertEquals(View.VISIBLE, edit.visibility)
        edit.performClick()
        assertTrue(detail.isFinishing)
        routed("Query")?.let { assertEquals(1 to 1, it.getIntExtra("type", 0) to it.getIntExtra("id", 0)) }
    }

    @Test
    fun cancelledReservationLeavesThePendingList() {
        val list = list(hub(0), R.id.reserveRecycler, "the reservations", 2)
        // Row 1 is the reservation that is already confirmed, so cancelling also works after
        // confirmation.
        rows(list, R.id.reservationLayout)[1].performClick()
        val detail = build<TodoReservationActivity>(started()!!)
        waitUntil("the detail") { text(detail.findViewById(R.id.resStateText)) == "已确认" }
        detail.findViewById<View>(R.id.resCancel).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tipYes).performClick()
        waitUntil("cancelled") { text(detail.findViewById(R.id.resStateText)) == "已取消" }
        // The backend marks it done, and the hub's list reloads without reopening, leaving only
        // the first reservation.
        assertTrue(bool(backend.find("reservations", "id", 2), "done"))
        waitUntil("the list reloaded") { texts(list, R.id.resCustomer) == listOf("粤B12345(王先生/13900000001)") }
    }

    @Test
    fun cancelledQuoteLeavesThePendingQuotes() {
        val hub = hub(1)
        val list = list(hub, R.id.prePriceRecycler, "the pending quotes", 1)
        assertEquals(listOf("综合单:FW202400002"), texts(list, R.id.orderId))
        assertEquals(listOf("等待报价"), texts(list, R.id.orderState))
        // orderChangeBtn opens the cancel dialog; the reason typed there is sent along with the
        // request.
        rows(list, R.id.orderLayout)[0].findViewById<View>(R.id.orderChangeBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.cancelReason).setText("客户不修了")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tipYes).performClick()
        waitUntil("the quote cancelled") { toast() == "取消成功" }
        // Order 2 ends with serviceStatusid "24" and the typed reason as its revokeReason.
        assertEquals(listOf("24", "客户不修了"), listOf("serviceStatusid", "revokeReason").map { str(backend.find("orders", "id", 2), it) })
        // With its only row gone, the page shows its own empty view.
        waitUntil("the list emptied") { page<PrePriceFragment>(hub).findViewById<View>(R.id.queryEmpty).visibility == View.VISIBLE }
    }

    @Test
    fun failedCancelKeepsThePendingQuotesShown() {
        val hub = hub(1)
        val list = list(hub, R.id.prePriceRecycler, "the pending quotes", 1)
        // Makes the status call throw on the server. Waiting for both the call and the dialog to
        // close gives the app time to handle the failure before the checks run.
        backend.post("/service/v1/ServiceRecord/ModifyServiceRecordStatus") { throw IllegalStateException("store server down") }
        rows(list, R.id.orderLayout)[0].findViewById<View>(R.id.orderChangeBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.cancelReason).setText("客户不修了")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tipYes).performClick()
        waitUntil("the cancel failed") { called("ModifyServiceRecordStatus") && !ShadowDialog.getLatestDialog().isShowing }
        // After the failure, the empty view stays hidden and the row stays listed.
        assertEquals(View.GONE, page<PrePriceFragment>(hub).findViewById<View>(R.id.queryEmpty).visibility)
        assertEquals(listOf("综合单:FW202400002"), texts(list, R.id.orderId))
    }

    @Test
    fun settlementsListFinishedOrdersAndOpenThem() {
        val list = list(hub(2), R.id.prePayRecycler, "the orders to settle", 1)
        assertEquals(listOf("洗车单:XC202400003"), texts(list, R.id.orderId))
        // Settlement rows mask the middle four digits of the phone number.
        assertEquals(listOf("粤B11111(陈先生/139****0003)"), texts(list, R.id.orderInfo))
        rows(list, R.id.orderLayout)[0].performClick()
        // The row opens the wash detail with washOrderId 3.
        routed("Order")?.let {
            assertEquals("com.renbera.sz.module_order.wash.activity.WashDetailActivity", it.component!!.className)
            assertEquals(3, it.getIntExtra("washOrderId", 0))
        }
    }

    @Test
    fun washToSettleShowsItsAmountHereAndOnItsDetail() {
        val list = list(hub(2), R.id.prePayRecycler, "the orders to settle", 1)
        assertEquals(listOf("¥50.00"), texts(list, R.id.orderPrice))
        rows(list, R.id.orderLayout)[0].performClick()
        val detail = build<WashDetailActivity>(started()!!)
        // The detail's total ends in 元, unlike the list price. The wait also requires project rows
        // and no showing dialog, so the check follows the end of loading.
        waitUntil("the order's total and projects") { text(detail.findViewById(R.id.sumPrice)) == "¥50.00元"
            && !rows(detail.findViewById(R.id.proRecycler), R.id.projectName).isEmpty() && ShadowDialog.getLatestDialog()?.isShowing != true }
    }

    @Test
    fun settlementsNeedTheRightToSeeThem() {
        // With this permission flag false in the saved prefs, the page shows the no-access title
        // and never requests its list.
        prefs.edit().putBoolean("Key_VisitPrePayOrder", false).commit()
        val hub = hub(2)
        assertEquals("您无权限访问当前页面", text(page<PrePayFragment>(hub).findViewById(R.id.newCustomerTitle)))
        assertFalse(called("GetPendingSettlementServiceRecordByStoreId"))
    }

    @Test
    fun ordersOnAccountShowWhatIsOwed() {
        val list = list(hub(3), R.id.finPayRecycler, "the orders on account", 1)
        assertEquals(listOf("粤B44444(周先生/139****0006)"), texts(list, R.id.orderInfo))
        // orderDebit shows the amount still owed on the order.
        assertEquals(listOf("¥4200.00"), texts(list, R.id.orderDebit))
        rows(list, R.id.orderLayout)[0].performClick()
        // The row routes to its order with orderId 6.
        routed("Order")?.let { assertEquals(6, it.getIntExtra("orderId", 0)) }
    }

    @Test
    fun followUpsListSettledOrdersNotYetVisited() {
        val list = list(hub(4), R.id.feedbackRecycler, "the follow-ups", 1)
        assertEquals(listOf("粤B33333(黄先生/13900000005)"), texts(list, R.id.feedbackInfo))
        // feedbackType shows a one-character label for the kind of order.
        assertEquals(listOf("综"), texts(list, R.id.feedbackType))
    }

    /**
     * Opens the first follow-up's visit form and returns the hub with it, so a test can check the
     * hub's list after the form finishes.
     */
    private fun visitForm(): Pair<TodoActivity, FeedbackActivity> {
        val hub = hub(4)
        val list = list(hub, R.id.feedbackRecycler, "the follow-ups", 1)
        rows(list, R.id.feedbackLayout)[0].performClick()
        val form = build<FeedbackActivity>(started()!!)
        assertEquals("粤B33333", text(form.findViewById(R.id.plate)))
        return hub to form
    }

    @Test
    fun recordedVisitLeavesTheFollowUps() {
        val (hub, form) = visitForm()
        val questions = form.findViewById<RecyclerView>(R.id.feedRecycler)
        waitUntil("the visitors and questions") {
            // The visitor row gets its click listener only once the visitors have loaded, and two
            // rating rows mean both template questions arrived.
            form.findViewById<View>(R.id.peopleLayout).hasOnClickListeners() && rows(questions, R.id.rating).size == 2
        }
        form.findViewById<View>(R.id.peopleLayout).performClick()
        // Accepts the visitor dialog without changing its choice; the saved visitor below turns
        // out to be 张三.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogYes).performClick()
        form.findViewById<View>(R.id.nextTimeLayout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogYes).performClick()
        // Setting the first question's rating to 4 shows 满意 (satisfied) beside it.
        rows(questions, R.id.rating)[0].findViewById<RatingBar>(R.id.rating).rating = 4f
        assertEquals("满意", text(rows(questions, R.id.rating)[0].findViewById(R.id.rank)))
        form.findViewById<EditText>(R.id.remarkText).setText("客户满意")
        form.findViewById<View>(R.id.todoMenu).performClick()

        waitUntil("the visit saved") { form.isFinishing }
        val visit = backend.table("visits").single()
        // The saved visit links service record 5 with the chosen visitor and the typed remark.
        assertEquals(listOf("5", "张三", "1", "1", "客户满意", "1"),
            listOf("serviceRecordId", "visitorName", "typeId", "visitStatus", "comment", "visitTempleteId").map { str(visit, it) })
        // Answers are saved in question order: question 1, rated 4, gets answer type 2, and
        // question 2, left untouched, gets 1.
        assertEquals("""[{"visitQuestionId":1,"visitAnswerTypeId":2},{"visitQuestionId":2,"visitAnswerTypeId":1}]""",
            visit.get("visitAnswerTypeAndQuestionId").toString())
        // Order 5 is marked visited, which empties the hub's follow-up page.
        assertTrue(bool(backend.find("orders", "id", 5), "visited"))
        waitUntil("the follow-ups emptied") { page<FeedbackFragment>(hub).findViewById<View>(R.id.queryEmpty).visibility == View.VISIBLE }
    }

    @Test
    fun visitWithoutVisitorIsRefused() {
        val (_, form) = visitForm()
        // Submitting with no visitor chosen shows a toast asking for one and sends no create
        // request.
        form.findViewById<View>(R.id.todoMenu).performClick()
        assertEquals("请选择回访人", toast())
        assertFalse(called("Customer/CreateCustomerVisit"))
    }
}
