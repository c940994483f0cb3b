/*
 * Opens the car file screen through its route and checks its header, tabs and each tab's behaviour
 * against the backend's seeded data: business rows, more-info fields and other cars, service
 * records, VIP lists, WeChat binding and calling. Each test builds a fresh CarMainActivity; loaded
 * waits until both the car reply and the WeChat status have filled the header, and page switches
 * pages only once the pager accepts the index. Results from other screens, such as the licence
 * scan, are delivered with callOnActivityResult rather than by running those screens, and their
 * effects are checked on the backend's records.
 */
package com.renbera.sz.module_car

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.renbera.sz.module_car.activity.CarMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The car and customer file and its tabs (more info, service records, VIP), WeChat, call. */
@RunWith(RobolectricTestRunner::class)
class CarFileTest : CarTestBase() {

    private fun loaded(): CarMainActivity {
        val main = openCarFile<CarMainActivity>()
        // The VIN and the WeChat label are filled from separate replies, so waiting on both keeps
        // tests from racing either.
        waitFor { text(main, R.id.carVin).isNotEmpty() && text(main, R.id.wechatTxt).isNotEmpty() }
        return main
    }

    /**
     * The page is set again on every pass, since a set made while the pager is still empty does
     * not hold.
     */
    private fun page(main: CarMainActivity, index: Int) {
        // the pages come with the car's reply: until then the pager has no page to go to
        waitFor { main.findViewById<ViewPager>(R.id.viewPager).also { it.currentItem = index }.currentItem == index }
    }

    /**
     * findViewHolderForAdapterPosition gives null until that position is laid out, so the wait
     * returns the row's itemView only once it exists.
     */
    private fun row(main: Activity, list: Int, position: Int) =
        waitFor { main.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position) }.itemView

    @Test
    fun carFileShowsHeaderAndTabs() {
        val main = loaded()
        assertEquals("LVGBE40K8HG123456", text(main, R.id.carVin))
        assertEquals("王先生/13900000001", text(main, R.id.carCustom))
        // The leading space is part of the credit text as shown.
        assertEquals(" ¥1200.00", text(main, R.id.carCredit))
        val tabs = main.findViewById<TabLayout>(R.id.carTab)
        // Four tabs in this order; page() uses the same indexes, 1 being more info, 2 service
        // records and 3 the VIP tab.
        assertEquals(listOf("商机", "更多信息", "服务记录", "会员VIP"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // takeIf turns a zero count into null so waitFor keeps looping; once rows appear there
        // must be exactly 2.
        assertEquals(2, waitFor { rows(main.findViewById(R.id.businessRecycler)).takeIf { it > 0 } })
    }

    @Test
    fun carFileOpensWithoutAPlate() {
        // No plateNumber extra: the car is still found by its ids, and the VIN shows.
        val main = open<CarMainActivity>("/Car/main") { withInt("carId", 1).withInt("customerId", 1) }
        page(main, 2)
        assertEquals("LVGBE40K8HG123456", text(main, R.id.carVin))
    }

    @Test
    fun carFileSurvivesRecreation() {
        val main = loaded()
        page(main, 3)
        main.recreate() // e.g. the tablet is turned: the system restores the pages
        settle()
        // The recreated screen is a new instance, taken from CarMainActivity.instance; the wait
        // requires it to differ from the old one and to show the VIN again.
        val again = CarMainActivity.instance!!
        waitFor { again !== main && text(again, R.id.carVin) == "LVGBE40K8HG123456" }
    }

    @Test
    fun weChatBindsWhenTheCustomerFollowsAndUnbinds() {
        val main = loaded()
        assertEquals("扫码绑定", text(main, R.id.wechatTxt))
        // The first tap asks the backend for the QR code, seen in its call log.
        click(main.findViewById(R.id.wechatLayout))
        waitFor { backend.calls().contains("/service/v1/Customer/FocusStoreQrcodeBack") }
        record("customerAccounts", "customerId", 1)!!.addProperty("isFollow", true) // the customer scans the code
        // The label flips only once the screen fetches the follow state again and sees the change.
        waitFor { text(main, R.id.wechatTxt) == "解除绑定" }

        click(main.findViewById(R.id.wechatLayout))
        // Confirming in the order module's dialog unbinds; after the label returns, the record's
        // isFollow must be false.
        click(dialog().findViewById(com.renbera.sz.module_order.R.id.ensure_dialog_ensure))
        waitFor { text(main, R.id.wechatTxt) == "扫码绑定" }
        assertFalse(record("customerAccounts", "customerId", 1)!!.get("isFollow").asBoolean)
    }

    @Test
    fun callIconDialsTheCustomer() {
        // Granting CALL_PHONE before the screen opens lets the tap go straight to an ACTION_CALL
        // intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val main = loaded()
        click(main.findViewById(R.id.carCall))
        click(dialog().findViewById(R.id.callPhone))
        val call = started()
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:13900000001", call.dataString)
    }

    @Test
    fun moreInfoShowsOtherCarsAndUploadsTheLicence() {
        val main = open<CarMainActivity>("/Car/main") { withString("plateNumber", "粤BF1401").withInt("carId", 14).withInt("customerId", 14) }
        page(main, 1)
        waitFor { text(main, R.id.mileage) == "8000KM" }
        assertEquals("张三", text(main, R.id.cusAdviser))
        // Row 0 of moreRecycler is another car of the same customer, and tapping it opens that
        // car's file.
        click(row(main, R.id.moreRecycler, 0).findViewById(R.id.carLayout))
        assertEquals("粤BF1402", started().getStringExtra("plateNumber")) // the customer's other car

        val img = File.createTempFile("licence", ".png")
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, img.outputStream())
        // A positional scan list: index 7 is checked as engineNumber below, and the next test puts
        // the car's vin at index 6.
        val scan = arrayListOf("粤BF1401", "小型轿车", "郑先生", "深圳", "非营运", "", "LFV3A23C5L3012345", "DKV999999", "2021-09-01", "2021-09-05")
        val result = Intent().putStringArrayListExtra("listResult", scan).putExtra("imgPath", img.path)
        // The scan arrives under request code 4099 and starts another screen; the same intent
        // returning under 0x1111 is what stores the car.
        shadowOf(main).callOnActivityResult(4099, Activity.RESULT_OK, result)
        assertEquals(3, started().getIntExtra("goWhere", 0)) // the licence review, for its result
        shadowOf(main).callOnActivityResult(0x1111, Activity.RESULT_OK, result)
        // The engine number changing to the scanned value shows the save reached the backend, and
        // the licence image URL is set with it.
        waitFor { record("carInfos", "carId", 14)!!.get("engineNumber").asString == "DKV999999" }
        assertTrue(record("carInfos", "carId", 14)!!.get("vehicleLicenseImg").asString.isNotEmpty())
    }

    @Test
    fun licenceUploadKeepsTheCarsModel() {
        val main = open<CarMainActivity>("/Car/main") { withString("plateNumber", "粤B44444").withInt("carId", 6).withInt("customerId", 6) }
        page(main, 1)
        val img = File.createTempFile("licence", ".png")
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, img.outputStream())
        // The VIN is read from the customers record so the scan matches the car as stored.
        val vin = record("customers", "carId", 6)!!.get("vin").asString
        val scan = arrayListOf("粤B44444", "小型轿车", "周先生", "深圳", "非营运", "", vin, "CUH123456", "2020-06-01", "2020-06-05")
        val result = Intent().putStringArrayListExtra("listResult", scan).putExtra("imgPath", img.path)
        shadowOf(main).callOnActivityResult(4099, Activity.RESULT_OK, result)
        started() // the licence review
        shadowOf(main).callOnActivityResult(0x1111, Activity.RESULT_OK, result)
        waitFor { record("carInfos", "carId", 6)?.get("engineNumber")?.asString == "CUH123456" }
        // The scan carries no model, and the stored model must be unchanged after the licence
        // save.
        assertEquals("奥迪 A4L 2020款", record("customers", "carId", 6)!!.get("carModel").asString)
    }

    @Test
    fun serviceRecordsCancelAndDelete() {
        var main = open<CarMainActivity>("/Car/main") { withString("plateNumber", "粤B55555").withInt("carId", 7).withInt("customerId", 7) }
        page(main, 2)
        click(row(main, R.id.serverRecordRecycler, 0).findViewById(R.id.orderChangeBtn)) // order 7, cancelled: delete
        click(dialog().findViewById(com.renbera.sz.baselibs.R.id.tipYes))
        // record gives null once the backend has deleted order 7.
        waitFor { record("orders", "id", 7) == null }
        // After the delete, the car file is started again with the plate.
        assertEquals("粤B55555", started().getStringExtra("plateNumber"))

        // main is reassigned to a freshly opened car file of car 1, so the second case starts from
        // a new screen.
        main = loaded()
        page(main, 2)
        click(row(main, R.id.serverRecordRecycler, 0).findViewById(R.id.orderChangeBtn)) // order 1: cancel
        dialog().findViewById<EditText>(com.renbera.sz.baselibs.R.id.cancelReason).setText("客户改期")
        click(dialog().findViewById(com.renbera.sz.baselibs.R.id.tipYes))
        // The cancel is seen when serviceStatusid reads 24, and the typed reason is stored as
        // revokeReason.
        waitFor { record("orders", "id", 1)!!.get("serviceStatusid").asString == "24" }
        assertEquals("客户改期", record("orders", "id", 1)!!.get("revokeReason").asString)
    }

    @Test
    fun vipTabListsCardsCouponsAndPackages() {
        val main = loaded()
        page(main, 3)
        val lists = listOf(R.id.topUpRecycler, R.id.vipRecycler, R.id.couponRecycler, R.id.vipComboRecycler, R.id.timesComboRecycler)
        // takeIf gives null while any of the five lists is empty, so waitFor loops until each has
        // rows, then each must hold exactly one.
        assertEquals(listOf(1, 1, 1, 1, 1), waitFor { lists.map { rows(main.findViewById(it)) }.takeIf { it.all { n -> n > 0 } } })
        assertEquals("储值卡1000", row(main, R.id.topUpRecycler, 0).findViewById<TextView>(R.id.cardName).text.toString())
    }
}
