package com.renbera.sz.module_todo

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
import com.renbera.sz.R
import com.renbera.sz.testing.Router
import com.renbera.sz.testing.Screens
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Backend stand-in on and the app pointed at it, logged in as 张三 of store 1 (the prefs the login saves), ARouter
 * reset; opens screens by route as the home buttons do and waits for the app's replies on the main looper.
 */
abstract class TodoVipTestSupport {
    lateinit var backend: Backend
    private val screens = mutableListOf<ActivityController<out Activity>>()
    val app get() = RuntimeEnvironment.getApplication()
    val prefs get() = app.getSharedPreferences("kw_preference", Context.MODE_PRIVATE)

    @Before
    fun startBackend() {
        backend = Backend.start()
        System.setProperty("kw.server", backend.url())
        backend.find("users", "userId", 1).addProperty("token", "tk-todo-vip")
        prefs.edit().putString("TOKEN", "tk-todo-vip").putInt("STORE_ID", 1).putInt("USER_ID", 1).putInt("ROLE_ID", 2)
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

    /** The next activity the app started, or null. */
    fun started(): Intent? = shadowOf(app).nextStartedActivity

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> build(intent: Intent): T =
        Screens.deliver(screens, intent) as T? ?: Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).also { screens.add(it) }.setup().get()

    /**
     * The next activity started through another part's route; null only while that part's route table (group) is not
     * in the build yet, where ARouter finds no route.
     */
    fun routed(group: String): Intent? = started().also {
        if (it == null) assertNull("the $group routes are in the build", runCatching { Class.forName("com.alibaba.android.arouter.routes.ARouter$\$Group$\$$group") }.getOrNull())
    }

    fun toast(): String = text(ShadowToast.getLatestToast().view!!.findViewById(R.id.tv_prompt))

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

    /** The rows of a list holding a view with id, once laid out. */
    fun rows(list: RecyclerView, id: Int): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1200, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(id) != null }
    }

    fun texts(list: RecyclerView, id: Int) = rows(list, id).map { text(it.findViewById(id)) }

    fun called(path: String) = backend.calls().any { it.endsWith(path) }
}
