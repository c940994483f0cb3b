package com.renbera.sz.module_query

import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.module_query.activity.QueryCustomerActivity
import com.renbera.sz.module_query.activity.QueryPickActivity
import com.renbera.sz.module_query.activity.QueryReservationActivity
import com.renbera.sz.module_query.activity.ReservationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.greenrobot.eventbus.EventBus
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Q1, Q3, Q4: the keyword searches of the home screen's query tiles, and what a found row opens. */
@RunWith(RobolectricTestRunner::class)
class QuerySearchTest : QueryTestSupport() {

    /** Types the keyword, waits out the 233 ms debounce and for rows whose id view shows expected. */
    private fun search(list: RecyclerView, box: EditText, keyword: String, id: Int, expected: List<String>) {
        box.setText(keyword)
        // waitUntil's idle() only runs tasks that are already due, so the debounced search fires
        // only after the clock is moved 300 ms, past the 233 ms delay.
        idleFor(300)
        // The whole list is compared in order, so rows left over from the unfiltered page keep the
        // wait going until the filtered reply replaces them.
        waitUntil("rows $expected") { texts(list, id) == expected }
    }

    @Test
    fun customerFoundByPlateOpensCarFile() {
        val screen = open<QueryCustomerActivity>("/Query/Customer")
        val list = screen.findViewById<RecyclerView>(R.id.queryRecycler)
        // Waiting for the ten-row first page keeps the later search from racing the screen's
        // initial load.
        waitUntil("the first page") { rows(list, R.id.carPlate).size == 10 }
        // "67890" is only part of the plate, so a partial match must leave exactly one row,
        // 粤B67890.
        search(list, screen.findViewById(R.id.queryContent), "67890", R.id.carPlate, listOf("粤B67890"))
        row(list, R.id.carPlate, "粤B67890").findViewById<View>(R.id.rootLayout).performClick()
        // The car screen is never built; only the class and extras of the intent the tap started
        // are checked.
        val car = started()!!
        assertEquals("com.renbera.sz.module_car.activity.CarMainActivity", car.component!!.className)
        // getIntExtra's default of 0 makes a missing customerId fail the comparison with 2 instead
        // of passing silently.
        assertEquals(2, car.getIntExtra("customerId", 0))
        assertEquals("粤B67890", car.getStringExtra("plateNumber"))
    }

    @Test
    fun clearedKeywordListsEveryCustomerAgain() {
        val screen = open<QueryCustomerActivity>("/Query/Customer")
        val list = screen.findViewById<RecyclerView>(R.id.queryRecycler)
        waitUntil("the first page") { rows(list, R.id.carPlate).size == 10 }
        // Searching by the customer name 李女士 leaves the same single plate, so this search also
        // matches names.
        search(list, screen.findViewById(R.id.queryContent), "李女士", R.id.carPlate, listOf("粤B67890"))
        // The cancel control clears the keyword, which again needs 300 ms of looper time before
        // the debounced reload runs.
        screen.findViewById<View>(R.id.queryCancel).performClick()
        idleFor(300)
        // Getting back to ten rows shows the list returned to the unfiltered page and did not stay
        // on the one-row result.
        waitUntil("the unfiltered first page") { rows(list, R.id.carPlate).size == 10 }
    }

    @Test
    fun pickTicketFoundByPlateOpensItsDetail() {
        val screen = open<QueryPickActivity>("/Query/Pick")
        val list = screen.findViewById<RecyclerView>(R.id.queryRecycler)
        // Tickets 1 and 2 appear but 4 does not, so the list is limited to the store set as
        // STORE_ID 1 in the prefs.
        waitUntil("the store's tickets") { texts(list, R.id.pickOrderId).containsAll(listOf("JC202400001", "JC202400002")) }
        assertFalse("JC202400004" in texts(list, R.id.pickOrderId))
        // The keyword "44444" comes from the ticket's plate, not its number, and must leave
        // JC202400002 as the only row.
        search(list, screen.findViewById(R.id.queryContent), "44444", R.id.pickOrderId, listOf("JC202400002"))
        // Index 0 is the only row, because search already waited for exactly one.
        rows(list, R.id.pickOrderId)[0].findViewById<View>(R.id.pickLayout).performClick()
        val detail = started()!!
        assertEquals("com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity", detail.component!!.className)
        assertEquals(2, detail.getIntExtra("id", 0))
    }

    @Test
    fun reservationFoundByNameOpensItsDetail() {
        val screen = open<QueryReservationActivity>("/Query/Reservation")
        val list = screen.findViewById<RecyclerView>(R.id.queryRecycler)
        waitUntil("the store's reservations") { rows(list, R.id.resCustomer).size >= 3 }
        // The customer cell joins plate, name and phone into one text, so the expected row is that
        // whole combined string.
        search(list, screen.findViewById(R.id.queryContent), "王先生", R.id.resCustomer, listOf("粤B12345(王先生/13900000001)"))
        // The content cell of the same row shows the reservation's project, 常规保养.
        assertEquals("常规保养", text(rows(list, R.id.resContent)[0].findViewById(R.id.resContent)))
        rows(list, R.id.resCustomer)[0].findViewById<View>(R.id.reservationLayout).performClick()
        val detail = started()!!
        assertEquals(ReservationActivity::class.java.name, detail.component!!.className)
        assertEquals(1, detail.getIntExtra("reservationId", 0))
    }

    @Test
    fun pickListOpenedOfflineReloadsOnUpdateOnceOnline() {
        // Shadowing the ConnectivityManager the app reads lets the test take the network away and
        // put it back.
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The current active network is kept so it can be restored after the screen opens offline.
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        network.setActiveNetworkInfo(null)
        val screen = open<QueryPickActivity>("/Query/Pick")
        network.setActiveNetworkInfo(online)
        // The event is posted only after the network is back; the screen is still registered with
        // EventBus, because screens are destroyed only in the After hook.
        EventBus.getDefault().post(MessageEvent("UpdateQueryPickActivity"))
        waitUntil("the store's tickets") { texts(screen.findViewById(R.id.queryRecycler), R.id.pickOrderId).contains("JC202400001") }
    }
}
