package com.renbera.sz.module_repository

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.renbera.sz.module_repository.activity.PartsSearchActivity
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
import java.time.Duration

/**
 * Backend stand-in on and the app pointed at it, the login's prefs in place (store 1, 张三 of role 2), ARouter
 * reset; builds screens from intents and waits for the app's replies.
 */
abstract class RepoTestSupport {
    lateinit var backend: Backend
    private val screens = mutableListOf<ActivityController<out Activity>>()
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        backend = Backend.start()
        System.setProperty("kw.server", backend.url())
        app.getSharedPreferences("kw_preference", Context.MODE_PRIVATE).edit().putString("TOKEN", "test-token")
            .putInt("STORE_ID", 1).putInt("USER_ID", 1).putInt("ROLE_ID", 2).putInt("EMPLOYEE_ID", 1)
            .putString("FULL_NAME", "张三").putString("USER_NAME", "zhangsan").commit()
        Router.reset()
    }

    /** Opens a screen by its ARouter path, as the app's navigation does. */
    fun <T : Activity> route(path: String, extras: Postcard.() -> Unit = {}): T {
        ARouter.getInstance().build(path).apply(extras).navigation(app)
        return build(started()!!)
    }

    @After
    fun stopBackend() {
        // Destroyed, so they leave EventBus and hear no later test's events.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        System.clearProperty("kw.server")
        backend.stop()
    }

    /** Builds a screen as the app's intent for it would. */
    fun <T : Activity> open(cls: Class<T>, extras: Intent.() -> Unit = {}): T =
        build(Intent(app, cls).apply(extras))

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> build(intent: Intent): T =
        Screens.deliver(screens, ipc(intent)!!) as T? ?: Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, ipc(intent)!!).also { screens.add(it) }.setup().get()

    /** The intent as another activity gets it: through a parcel, so its extras are copies. */
    private fun ipc(intent: Intent?): Intent? {
        if (intent == null) return null
        val parcel = Parcel.obtain()
        try {
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return Intent.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    /** The next activity the app started, or null. */
    fun started(): Intent? = shadowOf(app).nextStartedActivity

    /** Hands a finished screen's result back to the screen that started it for one. */
    fun returnResult(from: Activity, to: Activity, request: Intent) {
        val shadow = shadowOf(from)
        shadowOf(to).receiveResult(request, shadow.resultCode, ipc(shadow.resultIntent))
    }

    /** Picks [name] in the parts search that [screen] just opened ([oneMore] adds one more of it) and hands it back. */
    fun pickPart(screen: Activity, name: String, oneMore: Boolean = false) {
        val request = started()!!
        val search = build<PartsSearchActivity>(request)
        val list = search.findViewById<RecyclerView>(R.id.parts_search_recyclerView)
        waitUntil("the parts") { texts(list, R.id.item_parts_search_name).contains(name) }
        row(list, R.id.item_parts_search_name, name).performClick()
        if (oneMore) row(list, R.id.item_parts_search_name, name).findViewById<View>(R.id.opertion_add).performClick()
        search.findViewById<View>(R.id.repoMenu).performClick()
        returnResult(search, screen, request)
    }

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

    /** Lets the main looper's clock run on (debounced searches). */
    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun text(v: View?) = (v as TextView).text.toString()

    /** Clicks a view of the dialog shown last. */
    fun dialogClick(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    /** The text of the app's latest toast (KwToast's own view). */
    fun toast(): String = text(ShadowToast.getLatestToast().view!!.findViewById(R.id.tv_prompt))

    /** The row views of a list holding a view with id, once laid out. */
    fun rows(list: RecyclerView, id: Int): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1200, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(id) != null }
    }

    fun texts(list: RecyclerView, id: Int) = rows(list, id).map { text(it.findViewById(id)) }

    fun row(list: RecyclerView, id: Int, value: String) = rows(list, id).first { text(it.findViewById(id)) == value }

    /** A record of the stand-in's table. */
    fun record(table: String, field: String, value: Any): JsonObject = backend.find(table, field, value)

    /** Stock of a stand-in part in a warehouse. */
    fun stock(partId: Int, warehouse: String): Double = record("stockParts", "id", partId).getAsJsonArray("stocks")
        .map { it.asJsonObject }.filter { it.get("wareHouseName").asString == warehouse }.sumOf { it.get("balanceNumber").asDouble }
}
