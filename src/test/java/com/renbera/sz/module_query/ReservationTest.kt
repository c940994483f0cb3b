/*
 * Covers the reservation screens: confirming one from its detail, creating one for a plate through
 * the form's pickers, refusing a form with no plate, and loading a customer when the province is
 * picked after the plate. The tests check both the screen text and the rows the backend stored,
 * read with find, num and str. Order matters in several places. The plate rule goes into the prefs
 * before the form opens, and each picker is tapped only after its click listener is set.
 */
package com.renbera.sz.module_query

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.Backend.num
import backend.Backend.str
import com.renbera.sz.module_query.activity.CreateOrEditReservationActivity
import com.renbera.sz.module_query.activity.QueryReservationActivity
import com.renbera.sz.module_query.activity.ReservationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Q5, Q6: a reservation confirmed from its detail, and one made for a customer's plate. */
@RunWith(RobolectricTestRunner::class)
class ReservationTest : QueryTestSupport() {

    @Test
    fun confirmedReservationShowsInListAndOpensWorkOrder() {
        val query = open<QueryReservationActivity>("/Query/Reservation")
        val list = query.findViewById<RecyclerView>(R.id.queryRecycler)
        // A lambda, so each call looks the row up again; the list rebuilds its rows on reload, and
        // a row captured once would go stale.
        val wang = { rows(list, R.id.resCustomer).first { text(it.findViewById(R.id.resCustomer)).startsWith("粤B12345") } }
        waitUntil("the reservations") { rows(list, R.id.resCustomer).size >= 3 }
        assertEquals("待确认", text(wang().findViewById(R.id.resState)))
        wang().findViewById<View>(R.id.reservationLayout).performClick()
        val detail = build<ReservationActivity>(started()!!)
        waitUntil("the detail") { text(detail.findViewById(R.id.resStateText)) == "待确认" }
        assertEquals("¥380.00", text(detail.findViewById(R.id.resPrice)))
        assertEquals("张三", text(detail.findViewById(R.id.resFollower)))

        // While the state is 待确认, this button asks to confirm; tipYes below accepts that dialog.
        detail.findViewById<View>(R.id.resConfirm).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tipYes).performClick()
        // The backend row reaching statusId 2 is what the test takes as confirmed.
        waitUntil("confirmed") { num(backend.find("reservations", "id", 1), "statusId", 0) == 2 }
        waitUntil("the detail's new state") { text(detail.findViewById(R.id.resStateText)) == "已确认" }
        // runCatching covers the moment mid-reload when no row starts with the plate and first
        // throws; the wait then simply retries.
        waitUntil("the list reloaded") { runCatching { text(wang().findViewById(R.id.resState)) }.getOrNull() == "已确认" }

        // Once the reservation is confirmed, the same button starts the work order for its plate
        // and customer.
        detail.findViewById<View>(R.id.resConfirm).performClick()
        val order = started()!!
        assertEquals("com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity", order.component!!.className)
        assertEquals("粤B12345", order.getStringExtra("carNo"))
        assertEquals(1, order.getIntExtra("customerId", 0))
    }

    @Test
    fun reservationForCustomersPlateIsSaved() {
        // Copies the backend's GlobalCarNoRule into PLATE_REGEX_RULE before the form opens, the
        // same way the quick-order test seeds its VIN rule.
        prefs.edit().putString("PLATE_REGEX_RULE", str(backend.find("config", "configKey", "GlobalCarNoRule"), "configVal")).commit()
        val form = open<CreateOrEditReservationActivity>("/Query/CreateOrEditReservation") {
            // type 0 with newPlateNumber opens a new reservation with the plate already filled in,
            // so the customer lookup runs without any typing.
            withInt("type", 0).withString("newPlateNumber", "粤B12345")
        }
        // The pickers are tapped only once they have click listeners; a tap before that would do
        // nothing.
        waitUntil("the plate's customer and the pickers") {
            text(form.findViewById(R.id.carCusName)) == "王先生" && form.findViewById<View>(R.id.followLayout).hasOnClickListeners() &&
                form.findViewById<View>(R.id.resProLayout).hasOnClickListeners()
        }
        assertEquals("丰田 卡罗拉 2018款", text(form.findViewById(R.id.carModel)))
        form.findViewById<View>(R.id.followLayout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogYes).performClick()
        form.findViewById<View>(R.id.resProLayout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogYes).performClick()
        form.findViewById<View>(R.id.resStateLayout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.apply { performItemClick(getChildAt(0) ?: this, 0, 0) }
        form.findViewById<View>(R.id.resDateLayout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogYes).performClick()
        form.findViewById<EditText>(R.id.resRemark).setText("下午到店")
        assertEquals(listOf("张三", "常规保养", "待确认"), listOf(R.id.follow, R.id.resPro, R.id.resState).map { text(form.findViewById(it)) })

        // nextId gives the id the backend will assign next, so the new row can be looked up before
        // it exists.
        val before = backend.nextId("reservations", "id")
        form.findViewById<View>(R.id.queryMenu).performClick()
        waitUntil("the reservation saved") { backend.find("reservations", "id", before) != null }
        val saved = backend.find("reservations", "id", before)
        // str reads every field as text, so the ids compare as "1"; the employee 1 matches
        // EMPLOYEE_ID 1 set in the prefs for 张三.
        assertEquals(listOf("粤B12345", "1", "1", "1", "1", "下午到店"),
            listOf("carNo", "customerId", "employeeId", "projectId", "statusId", "remark").map { str(saved, it) })
        // Only the pattern is checked, because the date comes from whatever day the picker showed.
        assertTrue(str(saved, "bookingTime").matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")))
        // After the save, the form starts the reservation list.
        assertEquals(QueryReservationActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun reservationWithoutPlateIsRefused() {
        val form = open<CreateOrEditReservationActivity>("/Query/CreateOrEditReservation") { withInt("type", 0) }
        form.findViewById<View>(R.id.queryMenu).performClick()
        assertEquals("车牌不能为空", toast())
        // calls() records the request paths, so none ending in /CreateCustomerDate shows the
        // refusal happened before any save was sent.
        assertFalse(backend.calls().any { it.endsWith("/CreateCustomerDate") })
    }

    @Test
    fun provincePickedAfterThePlateLoadsItsCustomer() {
        prefs.edit().putString("PLATE_REGEX_RULE", str(backend.find("config", "configKey", "GlobalCarNoRule"), "configVal")).commit()
        val form = open<CreateOrEditReservationActivity>("/Query/CreateOrEditReservation") { withInt("type", 0) }
        // Only the number part of the plate is typed; the province is picked afterwards.
        form.findViewById<EditText>(R.id.carPlateNumber).setText("B12345")
        form.findViewById<View>(R.id.carProvince).performClick()
        // btnYue selects the province and dialogYes confirms it, completing the plate the lookup
        // needs.
        ShadowDialog.getLatestDialog().apply { findViewById<View>(R.id.btnYue).performClick(); findViewById<View>(R.id.dialogYes).performClick() }
        waitUntil("the plate's customer") { text(form.findViewById(R.id.carCusName)) == "王先生" }
    }
}
