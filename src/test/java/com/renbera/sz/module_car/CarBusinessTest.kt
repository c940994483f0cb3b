/*
 * Tests the business-opportunity screens reached from a car file, using the base's helpers to
 * launch started intents, poll with waitFor, answer dialogs and read the backend's tables and call
 * log. opportunity opens a row's detail screen, and pick and pickDate answer the wheel and date
 * dialogs that form taps open. Saving a new opportunity or a follow-up is checked against the rows
 * it leaves in the backend. The follow-up's result is then handed back to the detail screen, which
 * must show the new period and list.
 */
package com.renbera.sz.module_car

import android.app.Activity
import android.widget.DatePicker
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.view.wheelview.widget.WheelView
import com.renbera.sz.module_car.activity.AddBusinessActivity
import com.renbera.sz.module_car.activity.CarAddFollowActivity
import com.renbera.sz.module_car.activity.CarBusinessActivity
import com.renbera.sz.module_car.activity.CarMainActivity
import com.renbera.sz.module_car.activity.ConditionBusinessActivity
import com.renbera.sz.module_car.bean.BusinesSopport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The business opportunities, a new opportunity, a follow-up record. */
@RunWith(RobolectricTestRunner::class)
class CarBusinessTest : CarTestBase() {

    /**
     * The row's tap starts an intent that is caught rather than run. Its businessDetail extra
     * passes through change before the screen is launched, so a test can alter what the screen
     * receives without touching the backend; the default change passes it on as it is.
     */
    private fun opportunity(position: Int, change: (BusinesSopport) -> BusinesSopport = { it }): Activity {
        val main = openCarFile<CarMainActivity>()
        // waitFor polls until the row's view holder exists, because the list is filled only after
        // the car file's data arrives.
        click(waitFor { main.findViewById<RecyclerView>(R.id.businessRecycler).findViewHolderForAdapterPosition(position) }.itemView.findViewById(R.id.businessLayout))
        val intent = started()
        return launch(intent.putExtra("businessDetail", change(intent.getSerializableExtra("businessDetail") as BusinesSopport)))
    }

    /** Picks the wheel item at index in the picker the tap opened. */
    private fun pick(index: Int) {
        // setSelection takes a zero-based index into the wheel's items.
        dialog().findViewById<WheelView<String>>(R.id.wheelView).setSelection(index)
        click(dialog().findViewById(R.id.dialogYes))
    }

    /** Turns the date picker the tap opened to days from today and confirms. */
    private fun pickDate(days: Int) {
        // Calendar rolls the month and year as needed. Calendar.MONTH is zero-based like
        // DatePicker's month, so it is passed through unchanged.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }
        dialog().findViewById<DatePicker>(R.id.datePicker).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        click(dialog().findViewById(R.id.dialogYes))
    }

    @Test
    fun opportunitiesOpenTheirDetail() {
        // Row 0 opens the plain detail screen and row 1 the car-condition one; the casts fail if a
        // row opens anything else.
        val plain = opportunity(0) as CarBusinessActivity
        waitFor { text(plain, R.id.busiType) == "维修" }
        assertEquals("更换刹车片", text(plain, R.id.busiProduct))
        assertEquals("有兴趣", text(plain, R.id.busiPeriod))
        assertEquals("张三", text(plain, R.id.busiOwner))
        assertEquals("¥800.00", text(plain, R.id.busiMoney))

        val condition = opportunity(1) as ConditionBusinessActivity
        // The condition screen loads its detail from GetBusinessDetailById, so the test waits for
        // both the call and the owner to show.
        waitFor { backend.calls().contains("/service/v1/Customer/GetBusinessDetailById") && text(condition, R.id.busiOwner) == "张三" }
        assertEquals("车况商机", text(condition, R.id.busiType))
        assertEquals("尚未联系", text(condition, R.id.busiPeriod))
    }

    @Test
    fun conditionOpportunityWithoutOwnerNameShows() {
        // Even with the owner's name removed from the extra, the screen shows 张三 once the detail
        // call returns.
        val condition = opportunity(1) { it.copy(ownerName = null) } as ConditionBusinessActivity
        waitFor { backend.calls().contains("/service/v1/Customer/GetBusinessDetailById") && text(condition, R.id.busiOwner) == "张三" }
        assertEquals("尚未联系", text(condition, R.id.busiPeriod))
    }

    @Test
    fun opportunityDetailShowsWhenTheStoreHasNoAdvisers() {
        // Emptying the employees table checks that the detail still fills when there are no
        // advisers.
        backend.table("employees").clear()
        val plain = opportunity(0) as CarBusinessActivity
        waitFor { text(plain, R.id.busiType) == "维修" }
        assertEquals("¥800.00", text(plain, R.id.busiMoney))
    }

    @Test
    fun addsAnOpportunityFromTheCarFile() {
        val main = openCarFile<CarMainActivity>()
        // A filled VIN means the car file has loaded before add is tapped.
        waitFor { text(main, R.id.carVin).isNotEmpty() }
        click(main.findViewById(R.id.addBusiness))
        val add = launch<AddBusinessActivity>(started())
        // A click listener on the type row is taken as the sign that the form is ready.
        waitFor { add.findViewById<android.view.View>(R.id.businessTypeLayout).hasOnClickListeners() }
        click(add.findViewById(R.id.carMenu))
        // Saving with no project name is refused with a toast.
        assertEquals("\u8bf7\u8f93\u5165\u4ea7\u54c1/\u9879\u76ee\u540d\u79f0", toast()) // the project name is required

        add.findViewById<EditText>(R.id.businessProject).setText("喷漆")
        // Wheel indexes land one higher in the saved row: type index 3 gives type 4 and sale-time
        // index 2 gives process 3, as asserted below.
        click(add.findViewById(R.id.businessTypeLayout)); pick(3)
        click(add.findViewById(R.id.businessSaleTimeLayout)); pick(2)
        click(add.findViewById(R.id.businessPreOrderLayout)); pickDate(7)
        click(add.findViewById(R.id.businessNextFollowLayout)); pickDate(2)
        add.findViewById<EditText>(R.id.businessPrePrice).setText("1500")
        click(add.findViewById(R.id.carMenu))
        assertEquals("粤B12345", started().getStringExtra("plateNumber"))
        // single fails the test unless exactly one saved row has the project name 喷漆.
        val made = backend.where("businesses") { it.get("projectName").asString == "喷漆" }.single()
        // ownerId 1 is not picked on the form, yet the saved row carries it.
        assertEquals(listOf(4, 3, 1500, 1), listOf("type", "process", "money", "ownerId").map { made.get(it).asInt })
    }

    @Test
    fun followUpIsRecordedAndListed() {
        val detail = opportunity(0) as CarBusinessActivity
        waitFor { text(detail, R.id.busiType) == "维修" }
        click(detail.findViewById(R.id.busiEdit))
        val request = started()
        val follow = launch<CarAddFollowActivity>(request)
        // Follow-way index 4 is saved as fllowType 5.
        click(follow.findViewById(R.id.followWayLayout)); pick(4)
        // A lone "." is not accepted as a sale amount.
        follow.findViewById<EditText>(R.id.tvSaleMoney).setText(".")
        click(follow.findViewById(R.id.salePeriodLayout)); pick(2)
        click(follow.findViewById(R.id.preOrderTimeLayout)); pickDate(10)
        click(follow.findViewById(R.id.nextFollowTimeLayout)); pickDate(3)
        follow.findViewById<EditText>(R.id.tvFollowContent).setText("客户同意下周施工")
        click(follow.findViewById(R.id.carMenu))
        assertEquals("请填写销售金额", toast()) // a lone point is no amount
        follow.findViewById<EditText>(R.id.tvSaleMoney).setText("900")
        click(follow.findViewById(R.id.carMenu))
        waitFor { follow.isFinishing }
        val made = backend.where("followUps") { it.get("comment").asString == "客户同意下周施工" }.single()
        assertEquals(5, made.get("fllowType").asInt)
        // The follow-up also changes opportunity 1 itself: its process becomes 3 (index 2 picked)
        // and its money 900.
        assertEquals(3, record("businesses", "id", 1)!!.get("process").asInt)
        assertEquals(900, record("businesses", "id", 1)!!.get("money").asInt)

        // The follow screen's result is handed to the detail screen. The detail then shows the new
        // period and a follow list of two rows.
        shadowOf(detail).callOnActivityResult(257, shadowOf(follow).resultCode, shadowOf(follow).resultIntent)
        assertEquals("意向明确", text(detail, R.id.busiPeriod))
        assertEquals(2, rows(detail.findViewById(R.id.busiRecycler)))
    }
}
