package com.renbera.sz.module_query

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.bean.KzCarBrandResultDto
import com.renbera.sz.module_order.pick.activity.PickOrderActivity
import com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity
import com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity
import com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity
import com.renbera.sz.module_query.activity.CreateOrEditReservationActivity
import com.renbera.sz.module_query.activity.SelectCarActivity
import com.renbera.sz.module_query.activity.SelectCarModelActivity
import com.renbera.sz.module_query.activity.SelectCarSeriesActivity
import com.renbera.sz.module_query.activity.SelectCarYearActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Q8: brand, series, year and model picked and handed back where SELECT_CAR_INFO_FROM says. */
@RunWith(RobolectricTestRunner::class)
class SelectCarTest : QueryTestSupport() {

    /** Waits for the rows of the screen's list and taps the one showing label. */
    private fun pick(screen: android.app.Activity, listId: Int, textId: Int, label: String, rows: List<String>) {
        val list = screen.findViewById<RecyclerView>(listId)
        // The exact row list is awaited before the tap, so the tap never lands on rows from an
        // earlier load.
        waitUntil("rows $rows") { texts(list, textId) == rows }
        row(list, textId, label).performClick()
    }

    /** Picks 奥迪 A4L 2020款 2.0T in the car picker a screen's car-type row opened; builds the screen the pick starts. */
    private fun pickAudi(): android.app.Activity {
        // The brand list holds a "#丰田" row besides 丰田, so four rows are expected.
        pick(build(started()!!), R.id.selectRecycler, R.id.tv_name, "奥迪", listOf("#丰田", "奥迪", "本田", "丰田"))
        pick(build(started()!!), R.id.selectCarSeries, R.id.carSeries, "A4L", listOf("A4L"))
        pick(build(started()!!), R.id.selectCarSeries, R.id.carSeries, "A4L 2020款", listOf("A4L 2020款"))
        pick(build(started()!!), R.id.selectCarSeries, R.id.carSeries, "奥迪 A4L 2020款 2.0T", listOf("奥迪 A4L 2020款 2.0T"))
        // build tries Screens.deliver first and builds a new activity only when that gives
        // nothing, then returns the screen the model pick started.
        return build(started()!!)
    }

    @Test
    fun modelPickedForAReceptionOrderShowsOnTheOpenOrder() {
        // A reception order opened for a new plate with from 1.
        val order = open<PickOrderActivity>("/Order/PickOrder") { withString("plateNumber", "粤B77777").withInt("from", 1) }
        waitUntil("the customer") { text(order.findViewById(R.id.carPlate)) == "粤B77777" }
        order.findViewById<View>(R.id.carModelLayout).performClick()
        val shown = pickAudi()
        // The plate is unchanged and the model shows, so handing back the model leaves the rest of
        // the order intact.
        assertEquals(listOf("粤B77777", "奥迪 A4L 2020款 2.0T"), listOf(R.id.carPlate, R.id.carModel).map { text(shown.findViewById(it)) })
    }

    @Test
    fun modelPickedForAReceptionOrderDetailShowsOnTheOpenDetail() {
        // Opens the existing reception ticket 1, plate 粤B12345, with from 0.
        val detail = open<PickOrderDetailActivity>("/Order/PickDetail") { withInt("id", 1).withInt("from", 0) }
        waitUntil("the order") { text(detail.findViewById(R.id.carPlate)) == "粤B12345" }
        detail.findViewById<View>(R.id.carModelLayout).performClick()
        val shown = pickAudi()
        assertEquals(listOf("粤B12345", "奥迪 A4L 2020款 2.0T"), listOf(R.id.carPlate, R.id.carModel).map { text(shown.findViewById(it)) })
    }

    @Test
    fun modelPickedForAWorkOrderShowsOnTheOpenOrder() {
        val order = open<OrderTimeActivity>("/Order/SynthesizeOrder") { withInt("orderId", 1) }
        waitUntil("the order") { text(order.findViewById(R.id.header_car_number)) == "粤B12345" }
        order.findViewById<View>(R.id.header_car_type_layout).performClick()
        val shown = pickAudi()
        assertEquals(listOf("粤B12345", "奥迪 A4L 2020款 2.0T"),
            listOf(R.id.header_car_number, R.id.header_car_type_content).map { text(shown.findViewById(it)) })
    }

    @Test
    fun modelPickedForAQuickOrderShowsOnTheOpenOrderAndIsSaved() {
        // as the home screen saves them after login: the order permission and the VIN rule the save checks
        val vin = backend.where("config") { it.get("configKey").asString == "GlobalVinRule" }[0].get("configVal").asString
        // Key_EditOrder grants the edit permission, and the VIN rule is read from the backend's
        // config rows through where.
        prefs.edit().putBoolean("Key_EditOrder", true).putString("VIN_REGEX_RULE", vin).commit()
        val order = open<RapidOrderTimeActivity>("/Order/SynthesizeRapidOrder") { withInt("orderId", 4) }
        waitUntil("the order") { text(order.findViewById(R.id.header_car_number)) == "粤BD22222" }
        order.findViewById<View>(R.id.header_car_type_layout).performClick()
        val shown = pickAudi()
        assertEquals(listOf("粤BD22222", "奥迪 A4L 2020款 2.0T"),
            listOf(R.id.header_car_number, R.id.header_car_type_content).map { text(shown.findViewById(it)) })
        // orderMenu sends the save.
        shown.findViewById<View>(R.id.orderMenu).performClick()
        val saved = { backend.find("orders", "id", 4) }
        // The wait is on carModelId existing, because the backend row gains that field only when
        // the save arrives.
        waitUntil("the save") { saved().has("carModelId") }
        // 3, 4 and 4 are the backend's ids for the brand, series and model that were picked.
        assertEquals(listOf(3, 4, 4), listOf("carBandId", "carLineId", "carModelId").map { saved().get(it).asInt })
    }

    @Test
    fun storeCatalogueReturnsModelToReservation() {
        // SELECT_CAR_INFO_FROM 1 sends the finished choice to the reservation form.
        prefs.edit().putInt("SELECT_CAR_INFO_FROM", 1).commit()
        val brands = open<SelectCarActivity>("/Query/SelectCar")
        pick(brands, R.id.selectRecycler, R.id.tv_name, "丰田", listOf("#丰田", "奥迪", "本田", "丰田"))
        val series = build<SelectCarSeriesActivity>(started()!!)
        pick(series, R.id.selectCarSeries, R.id.carSeries, "卡罗拉", listOf("卡罗拉", "凯美瑞"))
        val years = build<SelectCarYearActivity>(started()!!)
        pick(years, R.id.selectCarSeries, R.id.carSeries, "卡罗拉 2018款", listOf("卡罗拉 2018款", "卡罗拉 2021款"))
        val models = build<SelectCarModelActivity>(started()!!)
        // The 2018 year has two models, and the second, 1.6L 手动, is chosen.
        pick(models, R.id.selectCarSeries, R.id.carSeries, "丰田 卡罗拉 2018款 1.6L 手动",
            listOf("丰田 卡罗拉 2018款 1.2T 自动", "丰田 卡罗拉 2018款 1.6L 手动"))

        assertEquals(CreateOrEditReservationActivity::class.java.name, started()!!.component!!.className)
        // The choice reaches the reservation form through the prefs, not through extras.
        assertEquals(listOf("丰田", "卡罗拉", "丰田 卡罗拉 2018款 1.6L 手动"),
            listOf("BRAND_NAME", "CAR_SERIES", "CAR_MODEL").map { prefs.getString(it, "") })
        // The ids trace the picks: 丰田 is brand 1, 卡罗拉 is series 1, and the 1.6L 手动 model is 2.
        assertEquals(listOf(1, 1, 2), listOf("BRAND_ID", "CARLINE_ID", "MODEL_ID").map { prefs.getInt(it, 0) })
    }

    @Test
    fun yearTappedIsTheOneTheModelScreenShows() {
        val brands = open<SelectCarActivity>("/Query/SelectCar")
        pick(brands, R.id.selectRecycler, R.id.tv_name, "丰田", listOf("#丰田", "奥迪", "本田", "丰田"))
        pick(build<SelectCarSeriesActivity>(started()!!), R.id.selectCarSeries, R.id.carSeries, "卡罗拉", listOf("卡罗拉", "凯美瑞"))
        pick(build<SelectCarYearActivity>(started()!!), R.id.selectCarSeries, R.id.carSeries, "卡罗拉 2018款", listOf("卡罗拉 2018款", "卡罗拉 2021款"))
        val models = build<SelectCarModelActivity>(started()!!)
        // selectModel must show the year that was tapped, 卡罗拉 2018款.
        assertEquals("卡罗拉 2018款", text(models.findViewById(R.id.selectModel)))
    }

    @Test
    fun kuaizhunCatalogueGoesToKuaizhunPurchase() {
        // searchType 1 switches to the other catalogue, whose brand list has only 本田 and 丰田 and no
        // "#" row.
        val brands = open<SelectCarActivity>("/Query/SelectCar") { withInt("searchType", 1) }
        pick(brands, R.id.selectRecycler, R.id.tv_name, "本田", listOf("本田", "丰田"))
        val series = build<SelectCarSeriesActivity>(started()!!)
        // In this catalogue the series labels join maker and series with "|".
        pick(series, R.id.selectCarSeries, R.id.carSeries, "广汽本田|雅阁", listOf("广汽本田|雅阁"))
        val years = build<SelectCarYearActivity>(started()!!)
        pick(years, R.id.selectCarSeries, R.id.carSeries, "2020|1.5T", listOf("2020|1.5T"))

        // There is no model step here; the year tap goes straight to the purchase screen.
        val purchase = started()!!
        assertEquals("com.renbera.sz.module_repository.activity.KuaizhunPurchaseActivity", purchase.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val chosen = purchase.getSerializableExtra("kzCarBrandSeriesYear") as List<KzCarBrandResultDto>
        // The extra holds one entry per step: the brand, then 雅阁 from "广汽本田|雅阁", then 2020 from
        // "2020|1.5T".
        assertEquals(listOf("本田", "雅阁", "2020"), listOf(chosen[0].brandName, chosen[1].cars, chosen[2].carYear))
    }

    @Test
    fun doneOnYearReturnsToCarFormWhenItAsked() {
        // An old CAR_MODEL is seeded so the test can show that finishing at the year step clears
        // it.
        prefs.edit().putInt("SELECT_CAR_INFO_FROM", 0).putString("CAR_MODEL", "旧车型").commit()
        val brands = open<SelectCarActivity>("/Query/SelectCar")
        pick(brands, R.id.selectRecycler, R.id.tv_name, "本田", listOf("#丰田", "奥迪", "本田", "丰田"))
        val series = build<SelectCarSeriesActivity>(started()!!)
        pick(series, R.id.selectCarSeries, R.id.carSeries, "雅阁", listOf("雅阁"))
        val years = build<SelectCarYearActivity>(started()!!)
        // Done on the year screen skips the model step.
        years.findViewById<View>(R.id.queryMenu).performClick()

        assertEquals("com.renbera.sz.module_car.activity.CarCreateOrEditActivity", started()!!.component!!.className)
        // CAR_MODEL ends up empty because no model was picked.
        assertEquals(listOf("本田", "雅阁", ""), listOf("BRAND_NAME", "CAR_SERIES", "CAR_MODEL").map { prefs.getString(it, "") })
    }
}
