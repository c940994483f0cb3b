package com.renbera.sz.module_query

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.renbera.sz.module_query.activity.FittingActivity
import com.renbera.sz.module_query.activity.QueryRepositoryActivity
import com.renbera.sz.module_query.activity.RepositoryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Q7: parts stock: its filter panel, the stock filter and a keyword, a part's detail pages, a related part. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest : QueryTestSupport() {

    @Test
    fun stockFilteredThenPartDetailAndRelatedPart() {
        val screen = open<QueryRepositoryActivity>("/Query/Repository")
        val list = screen.findViewById<RecyclerView>(R.id.queryRecycler)
        // Waiting for screen.filters to be non-null keeps the menu tap from opening the panel
        // before the filter groups have loaded.
        waitUntil("the store's parts and filter groups") { rows(list, R.id.fittingName).size == 5 && screen.filters != null }
        screen.findViewById<View>(R.id.queryMenu).performClick()
        // The filter panel is a dialog, so its views are read through the latest shown dialog
        // rather than through the activity.
        ShadowDialog.getLatestDialog().apply {
            val groups = texts(findViewById(R.id.filterRecycler), R.id.filterGroupName)
            assertEquals(listOf("门店", "仓库", "仓位", "配件类别", "配件分类"), groups)
            dismiss()
        }

        screen.findViewById<View>(R.id.parts_search_inventory_layout).performClick()
        // The stock popup is added as the third child of layout_content, so index 2 depends on the
        // order in which the screen stacks its children.
        val popup = screen.findViewById<FrameLayout>(R.id.layout_content).getChildAt(2)
        // Row 1 of the popup is the in-stock choice, as the next assertion confirms.
        rows(popup.findViewById(R.id.inventoryRecycler), R.id.item_parts_inventory_name)[1].performClick()
        assertEquals("有库存", text(screen.findViewById(R.id.parts_search_inventory_content)))
        screen.findViewById<EditText>(R.id.queryContent).setText("滤芯")
        // The keyword search is delayed, so the looper clock is moved 600 ms before the test waits
        // for the reply.
        idleFor(600)
        // Only two parts remain, because the keyword and the stock filter both apply.
        waitUntil("filters in stock") { texts(list, R.id.fittingName) == listOf("机油滤芯", "空调滤芯") }
        screen.findViewById<EditText>(R.id.queryContent).setText("机油")
        idleFor(600)
        // "机油" matches both the oil and the oil filter, and they are listed in that order.
        waitUntil("the oils in stock") { texts(list, R.id.fittingName) == listOf("全合成机油 5W-30 4L", "机油滤芯") }
        // leftNum joins the quantity and the unit, as in 15.0 and 桶.
        assertEquals("15.0桶", text(rows(list, R.id.fittingName)[0].findViewById(R.id.leftNum)))

        rows(list, R.id.fittingName)[0].findViewById<View>(R.id.repoLayout).performClick()
        val detail = build<RepositoryActivity>(started()!!)
        waitUntil("the part's page") { detail.findViewById<View>(R.id.fitterNo)?.let { text(it) } == "PJ0001" }
        val stores = detail.findViewById<RecyclerView>(R.id.repoRecycler)
        // The detail groups stock by store, and only one store holds this part.
        waitUntil("its warehouses") { texts(stores, R.id.repoName) == listOf("仁博拉汽修旗舰店") }
        val houses = rows(stores, R.id.repoName)[0].findViewById<RecyclerView>(R.id.repoInfo)
        assertEquals(listOf("主仓库", "备件仓"), texts(houses, R.id.repoFittingName))
        // The two warehouse counts, 12 and 3, add up to the 15.0 shown on the list row.
        assertEquals(listOf("12桶", "3桶"), texts(houses, R.id.repoFittingNum))

        // Related parts sit on page 1 of the pager, and that list may not exist until the page is
        // created, hence the null-safe lookup in the wait.
        detail.findViewById<ViewPager>(R.id.repoViewPager).currentItem = 1
        waitUntil("the related parts") { detail.findViewById<RecyclerView>(R.id.linkedRecycler)?.let { texts(it, R.id.fittingName) } == listOf("机油滤芯") }
        rows(detail.findViewById(R.id.linkedRecycler), R.id.fittingName)[0].findViewById<View>(R.id.repoLayout).performClick()
        val related = build<FittingActivity>(started()!!)
        waitUntil("the related part") { text(related.findViewById(R.id.model)) == "90915-YZZE1" }
        assertEquals("机油滤芯", text(related.findViewById(R.id.queryTitle)))
        // The related part screen shows its own stock, 20 with the unit 只.
        assertEquals("20只", text(related.findViewById(R.id.leftNum)))
    }
}
