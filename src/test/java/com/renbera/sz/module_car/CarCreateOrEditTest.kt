/*
 * Tests the form that creates or edits a car with its customer. A new form is opened by route with
 * a from code, and the test waits until the store's plate prefix is shown. The fields are filled,
 * the save is made, and the result is read from the customers and carInfos tables, the backend's
 * call log, and whatever the save starts, posts on EventBus or returns. Create tests also cover
 * the car-model picker, the checks that refuse a save, and the driving-licence review handing its
 * checked fields to the form.
 */
package com.renbera.sz.module_car

import android.app.Activity
import android.graphics.Bitmap
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.module_car.activity.CarCreateOrEditActivity
import com.renbera.sz.module_car.activity.CarMainActivity
import com.renbera.sz.module_car.activity.VehicleLicenseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Create or edit a car and its customer, the driving-licence review, and the rules create rests on. */
@RunWith(RobolectricTestRunner::class)
class CarCreateOrEditTest : CarTestBase() {

    /**
     * Collects the message of every MessageEvent posted on the default EventBus while registered.
     */
    class Events {
        val seen = mutableListOf<String>()
        @Subscribe fun on(e: MessageEvent) { seen.add(e.message) }
    }

    /**
     * The from extra decides where the saved car is sent. The wait ensures the province 粤 and
     * plate prefix B are set before any field is filled.
     */
    private fun create(from: Int): CarCreateOrEditActivity {
        val form = open<CarCreateOrEditActivity>("/Car/CreateOrEdit") { withInt("from", from) }
        waitFor { text(form, R.id.carProvinceText) == "粤" && text(form, R.id.carPlateNumber) == "B" } // the store's plate prefix
        return form
    }

    /**
     * vin defaults to empty, so a later fill also clears a VIN typed earlier.
     */
    private fun fill(form: Activity, plate: String, name: String, mobile: String, vin: String = "") {
        form.findViewById<EditText>(R.id.carPlateNumber).setText(plate)
        form.findViewById<EditText>(R.id.carCusName).setText(name)
        form.findViewById<EditText>(R.id.carCusPhone).setText(mobile)
        form.findViewById<EditText>(R.id.carVin).setText(vin)
    }

    /**
     * Matches on the full plate including the province, such as 粤B6U888; gives null when no row
     * has that plate.
     */
    private fun created(plate: String) = backend.where("customers") { it.get("carNo").asString == plate }.singleOrNull()

    @Test
    fun createsCarAndCustomerAndOpensTheFile() {
        val form = create(0)
        click(form.findViewById(R.id.carProvince))
        // Confirming the province dialog before any pick leaves 粤 as it was.
        click(dialog().findViewById(R.id.dialogYes)) // confirmed before any pick: the province stays
        assertEquals("粤", text(form, R.id.carProvinceText))
        fill(form, "B6U888", "赵先生", "13911112222", "LHGCR2650F8099999")
        // The model is filled from the VIN lookup, not typed.
        waitFor { text(form, R.id.carModel) == "本田 雅阁 2020款 260TURBO" } // looked up by VIN
        click(form.findViewById(R.id.carMenu))
        val file = started()
        assertEquals(CarMainActivity::class.java.name, file.component!!.className)
        // The plate passed on is the province joined to the typed part: 粤 plus B6U888.
        assertEquals("粤B6U888", file.getStringExtra("plateNumber"))
        val row = created("粤B6U888")!!
        assertEquals("赵先生", row.get("userName").asString)
        assertEquals("本田 雅阁 2020款 260TURBO", row.get("carModel").asString)
        // The car file is opened with the carId of the row just saved.
        assertEquals(row.get("carId").asInt, file.getIntExtra("carId", 0))
    }

    @Test
    fun editsFromTheCarFile() {
        val main = openCarFile<CarMainActivity>()
        waitFor { text(main, R.id.carVin).isNotEmpty() }
        click(main.findViewById(R.id.carEdit))
        // The edit form is launched from the intent the car file's edit tap started.
        val form = launch<CarCreateOrEditActivity>(started())
        waitFor { text(form, R.id.carCusName) == "王先生" }
        form.findViewById<EditText>(R.id.carCusName).setText("王大明")
        click(form.findViewById(R.id.carMenu))
        assertEquals("粤B12345", started().getStringExtra("plateNumber"))
        assertEquals("王大明", record("customers", "id", 1)!!.get("userName").asString)
    }

    @Test
    fun eachCallerGetsTheNewCarWhereTheCodeSends() {
        val events = Events()
        EventBus.getDefault().register(events)
        // Screens expected to be started for the from codes that open another screen. Codes 1 and
        // 2 post an event instead, and 6 and 11 finish with a result.
        val routes = mapOf(0 to "CarMainActivity", 3 to "CreateOrEditReservationActivity", 4 to "PickOrderActivity",
            5 to "WashActivity", 7 to "OrderTimeActivity")
        val prefs = app.getSharedPreferences("kw_preference", 0)
        // The index keeps each round's plate and mobile distinct: round 0 uses 粤B70000 and
        // 13900000100, round 8 uses 粤B70008 and 13900000108.
        for ((i, from) in listOf(0, 1, 2, 3, 4, 5, 6, 7, 11).withIndex()) {
            val form = create(from)
            val plate = "粤B7000$i"
            fill(form, "B7000$i", "客户$i", "1390000010$i")
            click(form.findViewById(R.id.carMenu))
            // The customer row appears only after the save's call returns, so the test waits for
            // it before reading its id.
            waitFor { created(plate) }
            val customerId = created(plate)!!.get("id").asInt
            when (from) {
                1 -> waitFor { events.seen.contains("UpdateCustomerActivity") }
                2 -> waitFor { events.seen.contains("UpdateCustomerFragment") }
                6, 11 -> {
                    waitFor { form.isFinishing }
                    assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
                    assertEquals(plate, shadowOf(form).resultIntent.getStringExtra("carNo"))
                    assertEquals(customerId, shadowOf(form).resultIntent.getIntExtra("customerId", 0))
                }
                else -> assertEquals(routes[from], started().component!!.shortClassName.substringAfterLast('.'))
            }
            // For from 4, 5, 6 and 11 the new plate is also kept under TEMP_CAR_NO in
            // kw_preference.
            if (from in listOf(4, 5, 6, 11)) assertEquals(plate, prefs.getString("TEMP_CAR_NO", ""))
        }
        EventBus.getDefault().unregister(events)
    }

    @Test
    fun modelPickedInTheCarPickerShowsOnTheOpenFormAndIsSaved() {
        val form = create(0)
        fill(form, "B6U777", "钱先生", "13911113333")
        click(form.findViewById(R.id.carModelLayout))
        var screen = launch<Activity>(started())
        // Walks the model picker: brand, series, year and model, each on a screen launched from
        // the intent the last pick started. After the fourth pick the started intent brings back
        // the form.
        for ((list, label) in listOf(R.id.selectRecycler to "奥迪", R.id.selectCarSeries to "A4L",
                R.id.selectCarSeries to "A4L 2020款", R.id.selectCarSeries to "奥迪 A4L 2020款 2.0T")) {
            val rows = screen.findViewById<RecyclerView>(list)
            // Searches the laid-out rows for the one whose label matches. Brand rows keep the
            // label in tv_name and series rows in carSeries, and waitFor repeats until the row
            // exists.
            click(waitFor { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(
                if (list == R.id.selectRecycler) R.id.tv_name else R.id.carSeries)?.text?.toString() == label } })
            screen = launch(started())
        }
        // The returned form shows the picked model and still holds the plate typed before the
        // picker opened.
        assertEquals(listOf("奥迪 A4L 2020款 2.0T", "B6U777"), listOf(text(screen, R.id.carModel), text(screen, R.id.carPlateNumber)))
        click(screen.findViewById(R.id.carMenu))
        val car = record("carInfos", "carId", waitFor { created("粤B6U777") }.get("carId").asInt)!!
        // The saved car carries the brand, carline and model ids of the rows picked: 3, 4 and 4.
        assertEquals(listOf(3, 4, 4), listOf("brandId", "carlineId", "modelId").map { car.get(it).asInt })
    }

    @Test
    fun refusesMissingNameBadMobileAndAKnownVin() {
        val form = create(1)
        // An empty name is refused before any call is made.
        fill(form, "B71000", "", "13900001111")
        click(form.findViewById(R.id.carMenu))
        assertEquals("姓名不能为空", toast())
        // A seven-digit mobile is refused as invalid.
        fill(form, "B71000", "孙先生", "1390000")
        click(form.findViewById(R.id.carMenu))
        assertEquals("手机号不合法", toast())
        fill(form, "B71000", "孙先生", "13900001111", "LHGCR2650F8012345") // the VIN of 粤B67890
        click(form.findViewById(R.id.carMenu))
        // With a VIN already on another car, the save stops after the customer lookup. settle lets
        // any later work finish, and then CreatCarAndCustomeInfo must be absent from the calls and
        // no row saved.
        waitFor { backend.calls().contains("/service/v1/Customer/GetVipCustomerByStoreId") }
        settle()
        assertFalse(backend.calls().contains("/service/v1/Customer/CreatCarAndCustomeInfo"))
        assertEquals(null, created("粤B71000"))
    }

    @Test
    fun licenceReviewCreatesTheCarWithTheCheckedFields() {
        // A real 40 by 30 PNG, so the review screen has an image file at imgPath to load.
        val img = File.createTempFile("licence", ".png")
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, img.outputStream())
        // The positions the test relies on: 0 is the plate, 2 the owner's name and 6 the VIN.
        val scan = arrayListOf("粤B9X123", "小型轿车", "钱先生", "深圳市罗湖区", "非营运", "", "LFV3A23C5L3099999", "DKV111", "2021-01-01", "2021-01-05")
        val review = open<VehicleLicenseActivity>("/Car/VehicleLicense") {
            withStringArrayList("listResult", scan).withString("imgPath", img.path).withInt("goWhere", 2)
        }
        assertEquals("钱先生", text(review, R.id.name))
        review.findViewById<EditText>(R.id.name).setText("钱多多")
        // Confirming forwards the list with the edited name in place of the scanned one at
        // position 2.
        click(review.findViewById(R.id.confirm))
        val next = started()
        assertEquals("粤B9X123", next.getStringExtra("plateNumber"))
        assertEquals("钱多多", next.getStringArrayListExtra("listResult")!![2])
        // The form launched from the review fills the customer name and VIN from the forwarded
        // list.
        val form = launch<CarCreateOrEditActivity>(next)
        assertEquals("钱多多", text(form, R.id.carCusName))
        assertEquals("LFV3A23C5L3099999", text(form, R.id.carVin))
    }
}
