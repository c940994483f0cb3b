package com.renbera.sz.module_query

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.testing.Router
import com.renbera.sz.testing.Screens
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Backend stand-in on and the app pointed at it, the login's prefs in place (store 1, 张三 of role 2),
 * ARouter reset; opens screens by route and waits for the app's replies.
 */
abstract class QueryTestSupport {
    lateinit var backend: Backend
    private val screens = mutableListOf<ActivityController<out Activity>>()
    val app get() = RuntimeEnvironment.getApplication()
    val prefs get() = app.getSharedPreferences("kw_preference", Context.MODE_PRIVATE)

    @Before
    fun startBackend() {
        backend = Backend.start()
        System.setProperty("kw.server", backend.url())
        prefs.edit().putString("TOKEN", "test-token").putInt("STORE_ID", 1).putInt("USER_ID", 1).putInt("ROLE_ID", 2)
            .putInt("EMPLOYEE_ID", 1).putString("FULL_NAME", "张三").putString("USER_NAME", "zhangsan").commit()
        Router.reset()
    }

    @After
    fun stopBackend() {
        // Destroyed, so they leave EventBus and hear no later test's events.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        System.clearProperty("kw.server")
        backend.stop()
    }

    /** Navigates as the app does and builds the screen the route started. */
    fun <T : Activity> open(path: String, extras: Postcard.() -> Postcard = { this }): T {
        ARouter.getInstance().build(path).extras().navigation()
        return build(started()!!)
    }

    /**
     * The next activity the app started (ARouter starts it from its interceptor thread through the
     * main looper), or null after a while.
     */
    fun started(): Intent? {
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> build(intent: Intent): T =
        Screens.deliver(screens, intent) as T? ?: Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).also { screens.add(it) }.setup().get()

    /** The text of the app's latest toast (KwToast's own view). */
    fun toast(): String = text(ShadowToast.getLatestToast().view!!.findViewById(R.id.tv_prompt))

    /** Runs the main looper until cond holds (the app's replies arrive on it). */
    fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Lets the main looper's clock run on (debounced searches). */
    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun text(v: View?) = (v as TextView).text.toString()

    /** The row views of a list holding a view with id, once laid out. */
    fun rows(list: RecyclerView, id: Int): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1200, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(id) != null }
    }

    /** The texts of the view with id in each row. */
    fun texts(list: RecyclerView, id: Int) = rows(list, id).map { text(it.findViewById(id)) }

    fun row(list: RecyclerView, id: Int, value: String) = rows(list, id).first { text(it.findViewById(id)) == value }
}
