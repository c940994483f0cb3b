/*
 * Drives the quality-inspection screens under Robolectric against backend data reached through the
 * inherited ConstructionTestSupport. It checks both what the screens show and what each action
 * writes back to the records. openCheck walks from the inspection list to the detail screen of the
 * one pending order, and three of the four tests start from it. The inspector-change test enters
 * the same detail screen from the board instead. Each click is followed by a waitUntil on a
 * backend record or a view before anything is asserted, because the changes do not appear at once.
 */
package com.renbera.sz.module_construction

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.Backend.bool
import backend.Backend.num
import com.google.android.material.tabs.TabLayout
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.sortlist.bean.SortModel
import com.renbera.sz.module_construction.activity.QualityInspectionActivity
import com.renbera.sz.module_construction.activity.QualityInspectionDetailsActivity
import com.renbera.sz.module_construction.activity.QualityRepulseActivity
import com.renbera.sz.module_construction.adapter.ConstructionPhotoAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My quality checks, a check's detail (inspector, pass) and rejecting projects of a check. */
@RunWith(RobolectricTestRunner::class)
class QualityCheckTest : ConstructionTestSupport() {

    /**
     * Looks order 4 up again on each call. Waits call it inside their condition, so each poll
     * reads the record as it is then, including its checkerId and qcPassed.
     */
    private fun order4() = backend.find("workOrders", "id", 4)

    /** The 待质检 list of /Construction/QualityInspection and the check it opens. */
    private fun openCheck(): QualityInspectionDetailsActivity {
        val qc = open<QualityInspectionActivity>("/Construction/QualityInspection")
        val tabs = qc.findViewById<TabLayout>(R.id.workshopTab)
        // Only the first title is polled. The second is asserted right after it, so both counts
        // are expected to be in place together.
        waitUntil("the counts") { tabs.getTabAt(0)!!.text.toString() == "待质检(1)" }
        assertEquals("已质检(1)", tabs.getTabAt(1)!!.text.toString())
        // Page 0 of the pager holds the list of orders to check. Waiting for exactly the one plate
        // 粤BD22222 fixes which row the click below hits.
        val list = page(qc.findViewById<ViewPager>(R.id.workshopViewPager), 0).findViewById<RecyclerView>(R.id.allOrderRecycler)
        waitUntil("the orders to check") { texts(list, R.id.tv_all_order_car) == listOf("粤BD22222") }
        row(list, R.id.tv_all_order_car, "粤BD22222").performClick()
        // Under Robolectric the row click only records the started intent, so the detail screen is
        // built from started() explicitly.
        return build(started()!!)
    }

    private fun projects(screen: QualityInspectionDetailsActivity) = screen.findViewById<RecyclerView>(R.id.qualityRecycler)

    @Test
    fun myQualityChecks() {
        val check = openCheck()
        // Both extras default to 0 when absent, so [4, 1] shows that the list passed order id 4
        // and a fromWhere of 1.
        assertEquals(listOf(4, 1), listOf("orderId", "fromWhere").map { check.intent.getIntExtra(it, 0) })
        waitUntil("the projects") { texts(projects(check), R.id.tv_work_time) == listOf("四轮定位", "轮胎动平衡") }
        assertEquals("待质检", (check.findViewById<TextView>(R.id.tv_status)).text.toString())
        // cv_qualitative is the inspector field that the pass test clicks. When the detail is
        // opened from this list, that field is expected to be hidden.
        assertEquals(View.GONE, check.findViewById<View>(R.id.cv_qualitative).visibility)
    }

    @Test
    fun passACheckAfterChangingTheInspector() {
        // Opened through openFromBoard rather than openCheck. On this route the inspector field is
        // shown and starts as 赵六.
        val check = openFromBoard<QualityInspectionDetailsActivity>(3, "粤BD22222")
        val inspector = check.findViewById<ContainerView>(R.id.cv_qualitative)
        waitUntil("the check") { inspector.getContent() == "赵六" }
        inspector.performClick()
        // The click starts an employee chooser for a result. The test answers it itself with
        // RESULT_OK and a SortModel of id 3, which the screen must save as checkerId 3.
        val chooser = shadowOf(check).nextStartedActivityForResult
        assertTrue(chooser.intent.component!!.className.endsWith("OnlyEmployeesActivity"))
        shadowOf(check).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra("onlyEmployees", SortModel().apply { id = 3; name = "王五" }))
        waitUntil("the new inspector") { num(order4(), "checkerId", 0) == 3 }

        // Passing goes through a confirmation dialog, so its ensure button is clicked before
        // waiting on qcPassed.
        check.findViewById<View>(R.id.btn_pass).performClick()
        dialog().findViewById<View>(R.id.ensure_dialog_ensure).performClick()
        waitUntil("the pass") { bool(order4(), "qcPassed") }
        // Both projects of the order, 106 and 107, are expected at status 8 once the pass is
        // stored.
        assertEquals(listOf(8, 8), listOf(106, 107).map { status(it) })
        waitUntil("the reloaded check") { (check.findViewById<TextView>(R.id.tv_status)).text.toString() == "已完工" }
        assertEquals("质检通过成功", toast())
    }

    @Test
    fun rejectProjectsOfACheck() {
        val check = openCheck()
        waitUntil("the projects") { rows(projects(check), R.id.tv_work_time).size == 2 }
        // Rejecting starts QualityRepulseActivity for a result. It is built from the recorded
        // intent so that the same intent can later be answered back to the detail screen.
        check.findViewById<View>(R.id.btn_repulse).performClick()
        val ask = shadowOf(check).nextStartedActivityForResult
        val reject = build<QualityRepulseActivity>(ask.intent)
        val list = reject.findViewById<RecyclerView>(R.id.repulseRecycler)
        waitUntil("the projects to judge") { texts(list, R.id.repulseProjectName) == listOf("四轮定位", "轮胎动平衡") }
        reject.findViewById<View>(R.id.constructionMenu).performClick()
        // A submit before any project is ticked only brings this toast. The tick below is what
        // lets the second submit go through.
        assertEquals("请选择打回项目", toast())

        row(list, R.id.repulseProjectName, "四轮定位").findViewById<View>(R.id.layout_repulse).performClick()
        reject.findViewById<View>(R.id.constructionMenu).performClick()
        // Only the ticked project 106 moves to status 4, while 107 stays at 7, so the rejection
        // applies per project.
        waitUntil("the rejection") { status(106) == 4 }
        assertEquals(7, status(107))
        waitUntil("the answer") { reject.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(reject).resultCode)
        // Robolectric does not pass results between activities, so the detail screen is answered
        // by hand with RESULT_OK and is expected to finish on it.
        shadowOf(check).receiveResult(ask.intent, Activity.RESULT_OK, null)
        assertTrue(check.isFinishing)
    }

    @Test
    fun photosAddedAtOnceKeepTheirOwnIds() {
        val check = openCheck()
        val photos = check.findViewById<RecyclerView>(R.id.photoRecycler)
        // shown is the adapter's own data list. The waits below read it as photos are added and
        // stored.
        val shown = (photos.adapter as ConstructionPhotoAdapter).data
        waitUntil("the stored photo") { shown.size == 1 }
        addPhotos(check, "front.png", "rear.png")
        // Each of the three photos must carry a positive id, with a missing id counted as 0 so
        // that it fails. The next assert requires the three ids to be distinct.
        waitUntil("both photos stored") { shown.size == 3 && shown.all { (it.id ?: 0) > 0 } }
        assertEquals(3, shown.map { it.id }.toSet().size)

        // Deletes row 2 before row 1, so the first removal does not shift the index of the second.
        // That leaves one image record for order 4.
        listOf(2, 1).forEach { rows(photos, R.id.footer_item_delete)[it].findViewById<View>(R.id.footer_item_delete).performClick() }
        waitUntil("both photos deleted") { backend.where("workImages") { num(it, "orderId", 0) == 4 }.size == 1 }
    }
}
