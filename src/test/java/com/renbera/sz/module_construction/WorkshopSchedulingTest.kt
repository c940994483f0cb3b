/*
 * Covers the workshop board under Robolectric. It checks the tab titles with per-state counts, the
 * list of all orders, the search box, and the row click that opens an order's dispatch detail.
 * After projects are finished and started through the detail screen, the board is reopened and its
 * counts are read again. A login as employee 3 shows that rights both narrow the board and block
 * dispatching. The board fills in after its requests return, so every read waits first on the
 * titles or the list.
 */
package com.renbera.sz.module_construction

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.renbera.sz.module_construction.activity.WorkshopScheduleDetailActivity
import com.renbera.sz.module_construction.activity.WorkshopSchedulingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner

/**
 * The workshop board, its tabs with counts and its search; a row opens the order's dispatch detail.
 * Rules: the counts follow the projects' states; rights 485-491 gate the detail's buttons and limit the board
 * to the user's own orders.
 */
@RunWith(RobolectricTestRunner::class)
class WorkshopSchedulingTest : ConstructionTestSupport() {

    /**
     * Reads every tab title in order; apart from the first, each title carries a count such as
     * 未派工(1).
     */
    private fun titles(tabs: TabLayout) = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }

    @Test
    fun boardTabsSearchAndOpen() {
        val board = open<WorkshopSchedulingActivity>("/Construction/WorkshopScheduling")
        val tabs = board.findViewById<TabLayout>(R.id.workshopTab)
        waitUntil("the counts") { titles(tabs)[1] == "未派工(1)" }
        // 全部 has no count. The other four counts, 1+2+1+1, add up to the five orders listed below.
        assertEquals(listOf("全部", "未派工(1)", "已派工(2)", "待质检(1)", "已完工(1)"), titles(tabs))
        val list = page(board.findViewById<ViewPager>(R.id.workshopViewPager), 0).findViewById<RecyclerView>(R.id.allOrderRecycler)
        waitUntil("every order") { rows(list, R.id.tv_all_order_car).size == 5 }
        assertEquals(listOf("粤B12345", "粤B67890", "粤B11111", "粤BD22222", "粤B44444"), texts(list, R.id.tv_all_order_car))

        board.findViewById<EditText>(R.id.work_shop_edit).setText("雅阁")
        // Typing alone starts the search, with no button pressed, and only 粤B67890 matches.
        waitUntil("the search's answer") { texts(list, R.id.tv_all_order_car) == listOf("粤B67890") }
        assertEquals("已派工", texts(list, R.id.tv_all_order_type)[0])

        row(list, R.id.tv_all_order_car, "粤B67890").performClick()
        val detail = started()!!
        assertEquals(WorkshopScheduleDetailActivity::class.java.name, detail.component!!.className)
        // The detail is opened by schedule id, passed in the scheduleId extra, which is 2 for
        // 粤B67890.
        assertEquals(2, detail.getIntExtra("scheduleId", 0))
    }

    @Test
    fun tabCountsFollowStates() {
        val detail = openFromBoard<WorkshopScheduleDetailActivity>(2, "粤B67890")
        val list = detail.findViewById<RecyclerView>(R.id.maintainSendWorkRecycler)
        waitUntil("the projects") { texts(list, R.id.maintainStatus) == listOf("作业中", "等待施工") }
        // Finishing project 103 sets it to status 7, and its row then reads 等待质检. The other
        // project is started first and then finished the same way.
        row(list, R.id.maintainProjectName, "更换前刹车片").findViewById<View>(R.id.maintainFinishBtn).performClick()
        waitUntil("the first finished") { status(103) == 7 }
        waitUntil("the reload") { texts(list, R.id.maintainStatus) == listOf("等待质检", "等待施工") }
        row(list, R.id.maintainProjectName, "刹车油更换").findViewById<View>(R.id.maintainStartBtn).performClick()
        waitUntil("the second started") { texts(list, R.id.maintainStatus) == listOf("等待质检", "作业中") }
        row(list, R.id.maintainProjectName, "刹车油更换").findViewById<View>(R.id.maintainFinishBtn).performClick()
        waitUntil("the second finished") { status(104) == 7 }

        val board = open<WorkshopSchedulingActivity>("/Construction/WorkshopScheduling")
        val tabs = board.findViewById<TabLayout>(R.id.workshopTab)
        // With both projects of 粤B67890 awaiting the check, 已派工 falls from 2 to 1 and 待质检 rises
        // from 1 to 2.
        waitUntil("the new counts") { titles(tabs) == listOf("全部", "未派工(1)", "已派工(1)", "待质检(2)", "已完工(1)") }
        val pager = board.findViewById<ViewPager>(R.id.workshopViewPager)
        // Page 3 is selected before its list is read. Both orders awaiting the check are listed
        // there, 粤B67890 first.
        pager.currentItem = 3
        waitUntil("the orders awaiting the check") {
            texts(page(pager, 3).findViewById(R.id.allOrderRecycler), R.id.tv_all_order_car) == listOf("粤B67890", "粤BD22222")
        }
    }

    @Test
    fun rightsGateTheButtonsAndTheOrders() {
        login(3) // 王五, 施工员 (role 4): none of 485-491
        val board = open<WorkshopSchedulingActivity>("/Construction/WorkshopScheduling")
        val tabs = board.findViewById<TabLayout>(R.id.workshopTab)
        // For this user the counts fall to 1+1+1+0, matching the three orders his list shows.
        waitUntil("his counts") { titles(tabs) == listOf("全部", "未派工(1)", "已派工(1)", "待质检(1)", "已完工(0)") }
        val list = page(board.findViewById<ViewPager>(R.id.workshopViewPager), 0).findViewById<RecyclerView>(R.id.allOrderRecycler)
        waitUntil("the orders he works on or checks") { texts(list, R.id.tv_all_order_car) == listOf("粤B12345", "粤B67890", "粤BD22222") }
        row(list, R.id.tv_all_order_car, "粤B12345").performClick()
        val detail = build<WorkshopScheduleDetailActivity>(started()!!)
        val projects = detail.findViewById<RecyclerView>(R.id.maintainSendWorkRecycler)
        waitUntil("the projects") { rows(projects, R.id.maintainWorkBtn).size == 2 }

        // The batch button and the single-project dispatch button are both refused with the same
        // toast. No screen starts, and project 101 keeps status 5.
        detail.findViewById<View>(R.id.maintain_item_additional).performClick()
        assertEquals("您无权操作!", toast())
        row(projects, R.id.maintainProjectName, "更换机油机滤").findViewById<View>(R.id.maintainWorkBtn).performClick()
        assertEquals("您无权操作!", toast())
        assertNull(shadowOf(detail).nextStartedActivity)
        assertEquals(5, status(101))
    }

    @Test
    fun searchAfterASearchThatFoundNothing() {
        val board = open<WorkshopSchedulingActivity>("/Construction/WorkshopScheduling")
        val list = page(board.findViewById<ViewPager>(R.id.workshopViewPager), 0).findViewById<RecyclerView>(R.id.allOrderRecycler)
        waitUntil("every order") { rows(list, R.id.tv_all_order_car).size == 5 }
        board.findViewById<EditText>(R.id.work_shop_edit).setText("无此车")
        // A search with no match hides the list instead of showing zero rows. The next search must
        // make it visible again.
        waitUntil("the empty answer") { list.visibility == View.GONE }
        board.findViewById<EditText>(R.id.work_shop_edit).setText("雅阁")
        waitUntil("the search's answer") { list.visibility == View.VISIBLE && texts(list, R.id.tv_all_order_car) == listOf("粤B67890") }
    }
}
