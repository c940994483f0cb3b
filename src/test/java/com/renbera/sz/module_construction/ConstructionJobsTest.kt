/*
 * Logs in as user 3 and checks that user's construction job list and one job's detail against the
 * backend's seeded work orders. myJobs opens the RoadWork route and waits for the list on the
 * pager's first page; job details are built from the intent a row's click started. Photos are
 * added through the detail's album menu with addPhotos and removed with each row's delete icon,
 * checked in the backend's workImages entries for order 2.
 */
package com.renbera.sz.module_construction

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.Backend.num
import com.google.android.material.tabs.TabLayout
import com.renbera.sz.module_construction.activity.RoadWorkActivity
import com.renbera.sz.module_construction.activity.RoadWorkDetailsActivity
import com.renbera.sz.module_construction.adapter.ConstructionPhotoAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My construction jobs (王五, 施工员) and a job's detail, where photos are added and deleted. */
@RunWith(RobolectricTestRunner::class)
class ConstructionJobsTest : ConstructionTestSupport() {

    private fun myJobs(): Pair<RoadWorkActivity, RecyclerView> {
        // Replaces the stored token and user before the screen opens, so the list shows user 3's
        // jobs.
        login(3)
        val road = open<RoadWorkActivity>("/Construction/RoadWork")
        // page takes the fragment view of page 0 from the adapter, and the list lives inside it.
        val list = page(road.findViewById<ViewPager>(R.id.workshopViewPager), 0).findViewById<RecyclerView>(R.id.allOrderRecycler)
        // Rows are compared as an ordered list, so the wait also fixes their order.
        waitUntil("his unfinished jobs") { texts(list, R.id.tv_all_order_car) == listOf("粤B67890", "粤BD22222") }
        return road to list
    }

    @Test
    fun myConstructionJobs() {
        val (road, list) = myJobs()
        val tabs = road.findViewById<TabLayout>(R.id.workshopTab)
        // The tab titles carry counts, and the unfinished count of 2 matches the two rows.
        waitUntil("the counts") { tabs.getTabAt(0)!!.text.toString() == "未完工(2)" }
        assertEquals("已完工(0)", tabs.getTabAt(1)!!.text.toString())
        assertEquals(listOf("已派工", "待质检"), texts(list, R.id.tv_all_order_type))
        row(list, R.id.tv_all_order_car, "粤BD22222").performClick()
        val detail = started()!!
        assertEquals(RoadWorkDetailsActivity::class.java.name, detail.component!!.className)
        // The second plate's row starts the detail screen for order 4.
        assertEquals(4, detail.getIntExtra("orderId", 0))
    }

    @Test
    fun jobDetailWithPhotos() {
        val (_, list) = myJobs()
        row(list, R.id.tv_all_order_car, "粤B67890").performClick()
        val job = build<RoadWorkDetailsActivity>(started()!!)
        val projects = job.findViewById<RecyclerView>(R.id.roadWorkRecycler)
        // Builders and work names come from separate text ids, and take(2) keeps the first two
        // names.
        waitUntil("the projects") { texts(projects, R.id.tv_builder) == listOf("王五", "赵六") }
        assertEquals(listOf("更换前刹车片", "刹车油更换"), texts(projects, R.id.tv_work_time).take(2))
        assertEquals("作业中", (job.findViewById<TextView>(R.id.tv_status)).text.toString())
        val parts = rows(projects, R.id.tv_builder)[0].findViewById<RecyclerView>(R.id.consumingRecycler)
        // The first project's nested parts list shows each part's name with its code and a
        // quantity.
        assertEquals(listOf("前刹车片(SC-HD01)", "X1"), listOf(texts(parts, R.id.tv_work_time)[0], texts(parts, R.id.tv_qty)[0]))

        addPhotos(job, "brake.png")
        val photos = job.findViewById<RecyclerView>(R.id.photoRecycler)
        // num defaults orderId to 0 when it is missing, so only entries for order 2 count; one
        // entry means the upload was stored.
        waitUntil("the photo stored") { backend.where("workImages") { num(it, "orderId", 0) == 2 }.size == 1 }
        waitUntil("the photo shown") { rows(photos, R.id.footer_item_delete).size == 1 }

        rows(photos, R.id.footer_item_delete)[0].findViewById<View>(R.id.footer_item_delete).performClick()
        // The photo is gone once no entry for order 2 remains, and the list then has no rows.
        waitUntil("the photo deleted") { backend.where("workImages") { num(it, "orderId", 0) == 2 }.isEmpty() }
        assertEquals(0, rows(photos, R.id.footer_item_delete).size)
    }

    @Test
    fun twoPhotosAddedAtOnceAreBothDeleted() {
        val (_, list) = myJobs()
        row(list, R.id.tv_all_order_car, "粤B67890").performClick()
        val job = build<RoadWorkDetailsActivity>(started()!!)
        addPhotos(job, "front.png", "rear.png")
        val photos = job.findViewById<RecyclerView>(R.id.photoRecycler)
        val shown = (photos.adapter as ConstructionPhotoAdapter).data
        // data is read from the adapter, and ids above zero show that each photo has its stored
        // record before any delete.
        waitUntil("both photos stored") { shown.size == 2 && shown.all { (it.id ?: 0) > 0 } }
        assertEquals(2, backend.where("workImages") { num(it, "orderId", 0) == 2 }.size)

        // Row 0 is tapped twice, because after the first delete the second photo moves up into row
        // 0.
        repeat(2) { rows(photos, R.id.footer_item_delete)[0].findViewById<View>(R.id.footer_item_delete).performClick() }
        waitUntil("both photos deleted") { backend.where("workImages") { num(it, "orderId", 0) == 2 }.isEmpty() }
    }
}
