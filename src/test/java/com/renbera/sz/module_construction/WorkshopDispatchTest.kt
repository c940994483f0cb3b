/*
 * Exercises the dispatch side of the workshop under Robolectric. It covers the order's schedule
 * detail with batch dispatch, inspector choice and check-car dispatch, and the single-project
 * dispatch screen. It also covers a dispatch's detail with start, interrupt and its check report
 * link, and the list of operations on a dispatch. Screens started by clicks are built from their
 * recorded intents. Pickers are answered with hand-made result intents carrying the extras the app
 * reads, such as multipleEmployeesIds and firstGroupId. Each action is checked both on the backend
 * project's fields and on the text the screen shows.
 */
package com.renbera.sz.module_construction

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend.num
import backend.Backend.str
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.wheelview.widget.WheelView
import com.renbera.sz.module_construction.activity.MaintainSendWorkActivity
import com.renbera.sz.module_construction.activity.SendWorkDetailActivity
import com.renbera.sz.module_construction.activity.ViewControlActivity
import com.renbera.sz.module_construction.activity.WorkshopScheduleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An order's dispatch detail (batch dispatch, inspector, check-car dispatch), dispatching one project,
 * a dispatch's detail with its job control and check report, and the dispatch flow.
 */
@RunWith(RobolectricTestRunner::class)
class WorkshopDispatchTest : ConstructionTestSupport() {

    /**
     * Reads the value a ContainerView field displays, which is how group, location, worker and
     * inspector appear on these screens.
     */
    private fun content(screen: Activity, id: Int) = screen.findViewById<ContainerView>(id).getContent()

    /** Picks the item at index in the latest wheel dialog and confirms it. */
    private fun pick(index: Int) {
        // The wheel is set before the dialog's yes button is pressed, so the confirmed value is
        // the one at index; swapping the two calls would confirm the old selection.
        dialog().findViewById<WheelView<String>>(R.id.wheelView).setSelection(index)
        dialog().findViewById<View>(R.id.dialogYes).performClick()
    }

    private fun projects(screen: Activity) = screen.findViewById<RecyclerView>(R.id.maintainSendWorkRecycler)

    @Test
    fun batchDispatchInspectorAndCheckCar() {
        val detail = openFromBoard<WorkshopScheduleDetailActivity>(1, "粤B12345")
        val list = projects(detail)
        // Both projects of order 1 start out undispatched, as 未派工.
        waitUntil("the projects") { texts(list, R.id.maintainStatus) == listOf("未派工", "未派工") }

        detail.findViewById<View>(R.id.maintain_item_additional).performClick()
        // The batch button asks for employees with request code 707 and aimAt 3. The test replies
        // as that picker would, with employee ids 3 and 4.
        val chooser = startedForResult(detail)
        assertEquals(707, chooser.requestCode)
        assertEquals(3, chooser.intent.getIntExtra("aimAt", 0))
        shadowOf(detail).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra("multipleEmployeesIds", arrayListOf(3, 4)))
        // Projects 101 and 102 both reach status 1 and share one id list, stored as the JSON array
        // [3,4].
        waitUntil("both dispatched") { status(101) == 1 && status(102) == 1 }
        assertEquals("[3,4]", project(102).get("employeeIds").toString())
        // Worker names are joined with 、 in the order of the ids, one name per dispatched
        // employee.
        waitUntil("the reload") { texts(list, R.id.maintainWorker) == listOf("王五、赵六", "王五、赵六") }

        detail.findViewById<View>(R.id.qualityPeopleLayout).performClick()
        dialog().findViewById<View>(R.id.dialogYes).performClick() // the first group's first employee: 接车组, 张三
        waitUntil("the new inspector") { detail.findViewById<TextView>(R.id.qualityEmpTxt).text.toString() == "张三" }
        // Choosing 张三 stores employee id 1 as checkerId on order 1.
        assertEquals(1, num(backend.find("workOrders", "id", 1), "checkerId", 0))

        detail.findViewById<View>(R.id.checkCarWorkBtn).performClick()
        val check = startedForResult(detail)
        // Check-car dispatch uses request code 1911 and the multi-employee picker. It passes aimAt
        // 1, order id 1 and type 2.
        assertEquals(1911, check.requestCode)
        assertTrue(check.intent.component!!.className.endsWith("MultipleEmployeesActivity"))
        assertEquals(listOf(1, 1, 2), listOf("aimAt", "orderId", "type").map { check.intent.getIntExtra(it, 0) })
    }

    @Test
    fun dispatchOneProject() {
        val (detail, send) = openDispatch()
        assertEquals("更换机油机滤", (send.findViewById<TextView>(R.id.constructionTitle)).text.toString())
        send.findViewById<View>(R.id.sendGroup).performClick()
        // Wheel indexes as set here give 机修组 at index 2 of the groups and 2号工位 at index 1 of the
        // locations, as the next assert checks.
        pick(2)
        send.findViewById<View>(R.id.sendWorkLocation).performClick()
        pick(1)
        assertEquals(listOf("机修组", "2号工位"), listOf(content(send, R.id.sendGroup), content(send, R.id.sendWorkLocation)))
        // The 2 hours typed here are stored later as workTime 0天2时0分.
        send.findViewById<EditText>(R.id.wasteHours).setText("2")

        // A submit with no employees is refused with a toast. Project 101 keeps status 5 and the
        // screen stays open.
        send.findViewById<View>(R.id.constructionMenu).performClick()
        waitUntil("the refusal") { toast() == "请选择派工员工" }
        assertEquals(5, status(101))
        assertFalse(send.isFinishing)

        send.findViewById<View>(R.id.sendWorker).performClick()
        val chooser = startedForResult(send)
        assertEquals(4, chooser.intent.getIntExtra("aimAt", 0))
        // Answers with the four extras the screen reads: employee ids, their names, and the id and
        // name of the first employee's group.
        shadowOf(send).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra("multipleEmployeesIds", arrayListOf(3))
            .putExtra("multipleEmployees", arrayListOf("王五")).putExtra("firstGroupId", 3).putExtra("firstGroupName", "机修组"))
        assertEquals("王五", content(send, R.id.sendWorker))
        send.findViewById<View>(R.id.constructionMenu).performClick()
        waitUntil("the dispatch") { status(101) == 1 }
        val p = project(101)
        // Every stored field reads back as a string: employee ids as [3], groupId 3, locationId 2
        // and the 2 hours as 0天2时0分.
        assertEquals(listOf("[3]", "3", "2", "0天2时0分"), listOf(p.get("employeeIds").toString(), str(p, "groupId"), str(p, "locationId"), str(p, "workTime")))
        waitUntil("the answer") { send.isFinishing }
        assertEquals("派工成功", toast())
        // The order's detail, still open behind the dispatch screen, updates so that 101 reads
        // 等待施工 while 102 stays 未派工.
        waitUntil("the order's detail reloaded") { texts(projects(detail), R.id.maintainStatus) == listOf("等待施工", "未派工") }
    }

    @Test
    fun dispatchDetailJobControlAndCheckReport() {
        val detail = openFromBoard<WorkshopScheduleDetailActivity>(2, "粤B67890")
        waitUntil("the projects") { rows(projects(detail), R.id.maintainWorkerLayout).size == 2 }
        // Clicking the worker area of 刹车油更换 opens that project's dispatch detail, which starts out
        // waiting to be worked on.
        row(projects(detail), R.id.maintainProjectName, "刹车油更换").findViewById<View>(R.id.maintainWorkerLayout).performClick()
        val job = build<SendWorkDetailActivity>(started()!!)
        val status = job.findViewById<TextView>(R.id.carStatus)
        waitUntil("the dispatch") { status.text.toString() == "等待施工" }
        assertEquals(listOf("赵六", "机修组", "2号工位"), listOf(R.id.checkPeople, R.id.maintainSendGroup, R.id.maintainSendLocation).map { content(job, it) })

        // Starting the job turns the text to 作业中, sets project 104 to status 2 and shows the
        // bottom bar holding the interrupt button.
        job.findViewById<View>(R.id.layout_start).performClick()
        waitUntil("started") { status.text.toString() == "作业中" }
        assertEquals(2, status(104))
        assertEquals(View.VISIBLE, job.findViewById<View>(R.id.maintainBottom).visibility)
        job.findViewById<View>(R.id.layout_interrupt).performClick()
        pick(2) // 等待配件
        waitUntil("interrupted") { status.text.toString() == "已中断" }
        // The interrupt stores statusId 3 and the reason chosen in the wheel as the remark.
        assertEquals(listOf("3", "等待配件"), listOf(str(project(104), "statusId"), str(project(104), "remark")))

        // The order detail is still usable. Its check-car row opens a second
        // SendWorkDetailActivity for the check dispatch.
        detail.findViewById<View>(R.id.checkCarDetailLayout).performClick()
        val check = build<SendWorkDetailActivity>(started()!!)
        waitUntil("the check dispatch") { check.findViewById<TextView>(R.id.carStatus).text.toString() == "已检车" }
        assertEquals(listOf("王五", "常规检车"), listOf(content(check, R.id.checkPeople), content(check, R.id.carCheckProject)))
        // The report link starts HybridActivity and passes the check's report id 201.
        check.findViewById<View>(R.id.carViewDetail).performClick()
        val report = started()!!
        assertTrue(report.component!!.className.endsWith("HybridActivity"))
        assertEquals(201, report.getIntExtra("reportId", 0))
    }

    @Test
    fun dispatchFlow() {
        val detail = openFromBoard<WorkshopScheduleDetailActivity>(2, "粤B67890")
        waitUntil("the projects") { rows(projects(detail), R.id.maintainTimeLayout).size == 2 }
        // The time area of 更换前刹车片 opens its dispatch detail, which is already in progress.
        row(projects(detail), R.id.maintainProjectName, "更换前刹车片").findViewById<View>(R.id.maintainTimeLayout).performClick()
        val job = build<SendWorkDetailActivity>(started()!!)
        waitUntil("the dispatch") { job.findViewById<TextView>(R.id.carStatus).text.toString() == "作业中" }
        job.findViewById<View>(R.id.layout_view_detail).performClick()
        val flow = build<ViewControlActivity>(started()!!)
        val list = flow.findViewById<RecyclerView>(R.id.controlRecycler)
        // Rows are numbered from 1. The dispatch by 赵六 at 14:30:00 comes before the start by 王五 at
        // 15:10:00.
        waitUntil("the flow") { rows(list, R.id.cIndex).size == 2 }
        assertEquals(listOf("1", "2"), texts(list, R.id.cIndex))
        assertEquals(listOf("派工", "开工"), texts(list, R.id.cOperation))
        assertEquals(listOf("赵六", "王五"), texts(list, R.id.cOperator))
        assertEquals(listOf("14:30:00", "15:10:00"), texts(list, R.id.cTime))
    }

    /** 粤B12345's dispatch detail and the dispatch screen of its 更换机油机滤, once its groups and locations are in. */
    private fun openDispatch(): Pair<WorkshopScheduleDetailActivity, MaintainSendWorkActivity> {
        val detail = openFromBoard<WorkshopScheduleDetailActivity>(1, "粤B12345")
        waitUntil("the projects") { rows(projects(detail), R.id.maintainWorkBtn).size == 2 }
        row(projects(detail), R.id.maintainProjectName, "更换机油机滤").findViewById<View>(R.id.maintainWorkBtn).performClick()
        val send = build<MaintainSendWorkActivity>(started()!!)
        // The group and location fields take clicks only once their data is in. A pick made before
        // hasOnClickListeners turns true would click a view that does nothing.
        waitUntil("groups and locations") { send.findViewById<View>(R.id.sendGroup).hasOnClickListeners() && send.findViewById<View>(R.id.sendWorkLocation).hasOnClickListeners() }
        return detail to send
    }

    /** Answers the employee picker of the dispatch screen with these employees, as group 机修组's. */
    private fun chooseEmployees(send: Activity, ids: ArrayList<Int>, names: ArrayList<String>) {
        send.findViewById<View>(R.id.sendWorker).performClick()
        answer(send, Intent().putExtra("multipleEmployeesIds", ids)
            .putExtra("multipleEmployees", names).putExtra("firstGroupId", 3).putExtra("firstGroupName", "机修组"))
    }

    @Test
    fun dispatchToAGroupChosenAfterTheEmployees() {
        // A group picked after the employees wins: 钣喷组 stores groupId 4 in place of the 3 the
        // picker reported.
        val send = openDispatch().second
        chooseEmployees(send, arrayListOf(3), arrayListOf("王五"))
        send.findViewById<View>(R.id.sendGroup).performClick()
        pick(3)
        assertEquals("钣喷组", content(send, R.id.sendGroup))
        send.findViewById<View>(R.id.constructionMenu).performClick()
        waitUntil("the dispatch") { status(101) == 1 }
        assertEquals("4", str(project(101), "groupId"))
    }

    @Test
    fun confirmingTheEmployeePickerWithNobody() {
        // Confirming the picker with empty lists leaves the worker field empty, and the screen
        // stays open.
        val send = openDispatch().second
        chooseEmployees(send, arrayListOf(), arrayListOf())
        assertEquals("", content(send, R.id.sendWorker))
        assertFalse(send.isFinishing)
    }
}
