package com.renbera.sz.module_construction

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.Backend
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.testing.Router
import com.renbera.sz.testing.Screens
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/**
 * Backend stand-in on and the app pointed at it, logged in (prefs as the login saves them) as 赵六, the
 * workshop dispatcher (role 5, rights 485-491), or as another user; ARouter reset. Opens screens by route
 * and waits for the app's replies.
 */
abstract class ConstructionTestSupport {
    lateinit var backend: Backend
    private val screens = mutableListOf<ActivityController<out Activity>>()
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        backend = Backend.start()
        System.setProperty("kw.server", backend.url())
        login(4)
        Router.reset()
    }

    @After
    fun stopBackend() {
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        System.clearProperty("kw.server")
        backend.stop()
    }

    fun login(userId: Int) {
        val u = backend.find("users", "userId", userId)
        backend.issueTokens(u)
        app.getSharedPreferences("kw_preference", Context.MODE_PRIVATE).edit()
            .putString("TOKEN", Backend.str(u, "token")).putString("REFRESH_TOKEN", Backend.str(u, "refreshToken"))
            .putInt("STORE_ID", 1).putInt("USER_ID", userId)
            .putInt("ROLE_ID", Backend.num(u, "roleId", 0)).putInt("EMPLOYEE_ID", Backend.num(u, "employeeId", 0))
            .putString("FULL_NAME", Backend.str(u, "fullName")).putString("USER_NAME", Backend.str(u, "username")).commit()
    }

    /** Navigates as the app does and builds the screen the route started. */
    fun <T : Activity> open(path: String): T {
        ARouter.getInstance().build(path).navigation()
        return build(started()!!)
    }

    /** The next activity the app started, or null. */
    fun started(): Intent? = shadowOf(app).nextStartedActivity

    /** The next activity the screen started for a result. */
    fun startedForResult(screen: Activity) = shadowOf(screen).nextStartedActivityForResult!!

    /** Answers the screen's request as the started screen would. */
    fun answer(screen: Activity, data: Intent?) {
        val req = startedForResult(screen)
        shadowOf(screen).receiveResult(req.intent, Activity.RESULT_OK, data)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> build(intent: Intent): T =
        Screens.deliver(screens, intent) as T? ?: Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).also { screens.add(it) }.setup().get()

    /** Takes 相册 in the screen's photo menu and hands these pictures back as the album does. */
    fun addPhotos(job: Activity, vararg names: String) {
        job.findViewById<View>(R.id.photo_layout).performClick()
        val popup = shadowOf(app).latestPopupWindow.contentView
        rows(popup.findViewById(R.id.order_popup_view_recyclerView), R.id.order_popup_content)[1].performClick() // 相册
        val paths = names.map { name ->
            File(app.cacheDir, name).also { f -> FileOutputStream(f).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }.path
        }
        File(Constant.ROOT_PATH + "/RenbeRa/Photos").mkdirs()
        answer(job, Intent().putStringArrayListExtra("select_result", ArrayList(paths)))
    }

    /** Opens the board (/Construction/WorkshopScheduling) and the detail of the order with this plate. */
    fun <T : Activity> openFromBoard(tab: Int, carNo: String): T {
        val board = open<Activity>("/Construction/WorkshopScheduling")
        val pager = board.findViewById<ViewPager>(R.id.workshopViewPager)
        pager.currentItem = tab
        val list = { page(pager, tab).findViewById<RecyclerView>(R.id.allOrderRecycler) }
        waitUntil("the board's list") { texts(list(), R.id.tv_all_order_car).contains(carNo) }
        row(list(), R.id.tv_all_order_car, carNo).performClick()
        return build(started()!!)
    }

    /** The view of the pager's page at index (its fragment, as the adapter holds it). */
    fun page(pager: ViewPager, index: Int): View = (pager.adapter as FragmentStatePagerAdapter).getItem(index).requireView()

    fun project(id: Int): JsonObject = backend.find("workProjects", "projectId", id)

    fun status(projectId: Int) = Backend.num(project(projectId), "statusId", 0)

    /** The text of the app's latest toast (KwToast's own view). */
    fun toast(): String = text(ShadowToast.getLatestToast().view!!.findViewById(R.id.tv_prompt))

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Runs the main looper until cond holds (the app's replies arrive on it). */
    fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(cond).getOrDefault(false)) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun text(v: View?) = (v as TextView).text.toString()

    /** The row views of a list holding a view with id, once laid out. */
    fun rows(list: RecyclerView, id: Int): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1200, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(id) != null }
    }

    fun texts(list: RecyclerView, id: Int) = rows(list, id).map { text(it.findViewById(id)) }

    fun row(list: RecyclerView, id: Int, value: String) = rows(list, id).first { text(it.findViewById(id)) == value }
}
