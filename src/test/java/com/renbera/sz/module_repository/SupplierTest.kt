/*
 * Covers choosing and creating suppliers against the fake backend. QuerySupplyActivity lists
 * active suppliers newest first, reloads after one is created, narrows by a delayed keyword
 * search, and returns the chosen supplier as the serialized chosenSupply result.
 * CreateSupplyActivity refuses a missing name before any request, asks before leaving on the back
 * key, and saves a lone-point tax rate as zero.
 */
package com.renbera.sz.module_repository

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_repository.activity.CreateSupplyActivity
import com.renbera.sz.module_repository.activity.QuerySupplyActivity
import com.renbera.sz.module_repository.bean.StockSuppliersResultDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Pick a supplier, create one; a supplier without a name is refused. */
@RunWith(RobolectricTestRunner::class)
class SupplierTest : RepoTestSupport() {

    @Test
    fun createdSupplierIsListedAndPicked() {
        val pick = open(QuerySupplyActivity::class.java)
        val list = pick.findViewById<RecyclerView>(R.id.queryRecycler)
        // The stopped supplier is not offered; the newest comes first.
        waitUntil("the suppliers") { texts(list, R.id.supplyInfo) == listOf("佛山刹车片批发(刘先生/13900000102)", "广州汽配城一号店(陈经理/13900000101)") }

        val create = open(CreateSupplyActivity::class.java)
        // Name, contact and phone make up the label the picker later shows, as
        // name(contact/phone).
        create.findViewById<EditText>(R.id.supplyName).setText("东莞轮胎行")
        create.findViewById<EditText>(R.id.supplyContact).setText("黄生")
        create.findViewById<EditText>(R.id.supplyPhone).setText("13700000001")
        // With zengzhiBill clicked and 13.5 typed, the saved record holds invoiceTypeId 3 and
        // taxRate 13.5.
        create.findViewById<View>(R.id.zengzhiBill).performClick()
        create.findViewById<EditText>(R.id.supplyLtdFaxPercent).setText("13.5")
        create.findViewById<View>(R.id.repoMenu).performClick()
        waitUntil("the supplier saved") { create.isFinishing }
        val saved = record("suppliers", "name", "东莞轮胎行")
        assertEquals(3, saved.get("invoiceTypeId").asInt)
        assertEquals(13.5, saved.get("taxRate").asDouble, 0.0)

        // The picker reloads on the "updateSupplies" message and narrows by keyword.
        waitUntil("the new supplier listed") { texts(list, R.id.supplyInfo).first() == "东莞轮胎行(黄生/13700000001)" }
        // idleFor(300) lets the keyword's delay run out before the narrowed list is polled.
        pick.findViewById<EditText>(R.id.queryContent).setText("东莞")
        idleFor(300)
        waitUntil("one supplier") { texts(list, R.id.supplyInfo).size == 1 }
        rows(list, R.id.supplyInfo)[0].performClick()
        assertTrue(pick.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(pick).resultCode)
        // The result Intent carries the supplier as a StockSuppliersResultDto. Its id matches the
        // backend record, and its isTaxAtion is true for the supplier saved with a rate.
        val chosen = shadowOf(pick).resultIntent.getSerializableExtra("chosenSupply") as StockSuppliersResultDto
        assertEquals(saved.get("id").asInt, chosen.id)
        assertEquals(true, chosen.isTaxAtion)
    }

    @Test
    fun keywordEndingInASpaceIsStillSearched() {
        val pick = open(QuerySupplyActivity::class.java)
        val list = pick.findViewById<RecyclerView>(R.id.queryRecycler)
        waitUntil("the suppliers") { texts(list, R.id.supplyInfo).size == 2 }
        val query = pick.findViewById<EditText>(R.id.queryContent)
        query.setText("广州")
        idleFor(300)
        waitUntil("the Guangzhou supplier") { texts(list, R.id.supplyInfo) == listOf("广州汽配城一号店(陈经理/13900000101)") }
        // A new keyword, then a space, typed within the debounce.
        query.setText("佛山")
        query.append(" ")
        idleFor(300)
        waitUntil("the Foshan supplier") { texts(list, R.id.supplyInfo) == listOf("佛山刹车片批发(刘先生/13900000102)") }
    }

    @Test
    fun backKeyAsksFirstAndALonePointRateIsSavedAsZero() {
        val create = open(CreateSupplyActivity::class.java)
        create.findViewById<EditText>(R.id.supplyName).setText("东莞轮胎行")
        create.findViewById<EditText>(R.id.supplyLtdFaxPercent).setText(".")
        // Down and up events are both sent so the back key arrives as a full press. The unsaved
        // prompt shows, the screen stays open, and tipNo dismisses the prompt so editing goes on.
        create.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        create.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals("新建的供应商尚未保存,是否退出?", text(ShadowDialog.getLatestDialog().findViewById(R.id.tipMsg)))
        assertFalse(create.isFinishing)
        dialogClick(R.id.tipNo)

        create.findViewById<View>(R.id.repoMenu).performClick()
        waitUntil("the supplier saved") { create.isFinishing }
        // The rate field held only ".", which is stored as taxRate 0.
        assertEquals(0.0, record("suppliers", "name", "东莞轮胎行").get("taxRate").asDouble, 0.0)
    }

    @Test
    fun supplierWithoutNameIsRefused() {
        val create = open(CreateSupplyActivity::class.java)
        create.findViewById<EditText>(R.id.supplyContact).setText("黄生")
        create.findViewById<View>(R.id.repoMenu).performClick()
        assertEquals("请填写供应商名称", toast())
        assertFalse(create.isFinishing)
        // backend.calls() lists the requests made. None ends with CreateAndModifyStockSupplier, so
        // the missing name stopped the save before any request.
        assertFalse(backend.calls().any { it.endsWith("CreateAndModifyStockSupplier") })
    }
}
