package com.renbera.sz.module_car

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.renbera.sz.testing.Router
import com.renbera.sz.testing.Screens
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The backend stand-in with the login the app keeps (token, store, rules as the shell's login saves them), ARouter
 * on this test's Application, and helpers to follow the app's own navigation and wait for its replies. The screen is a
 * tablet's.
 */
@Config(qualifiers = "w1280dp-h800dp-land")
abstract class CarTestBase {
    lateinit var backend: Backend
    private val opened = mutableListOf<ActivityController<*>>()
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        backend = Backend.start()
        System.setProperty("kw.server", backend.url())
        backend.find("users", "username", "zhangsan").addProperty("token", "tk-car")
        val rule = { key: String -> Backend.str(backend.find("config", "configKey", key), "configVal") }
        app.getSharedPreferences("kw_preference", 0).edit()
            .putString("TOKEN", "tk-car").putInt("STORE_ID", 1).putInt("ROLE_ID", 2).putString("FULL_NAME", "张三")
            .putString("PLATE_REGEX_RULE", rule("GlobalCarNoRule")).putString("VIN_REGEX_RULE", rule("GlobalVinRule"))
            .commit()
        Router.reset()
    }

    @After
    fun stopBackend() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        backend.stop()
        System.clearProperty("kw.server")
    }

    /** Navigates as the app does and gives the intent that was started. */
    fun navigate(path: String, extras: Postcard.() -> Postcard = { this }): Intent {
        ARouter.getInstance().build(path).extras().navigation()
        return started()
    }

    /** The next activity the app started. */
    fun started(): Intent = waitFor { shadowOf(app).nextStartedActivity }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): T {
        Screens.deliver(opened, intent)?.let { return it as T }
        val c = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent)
        opened.add(c)
        return c.setup().get()
    }

    fun <T : Activity> open(path: String, extras: Postcard.() -> Postcard = { this }): T = launch(navigate(path, extras))

    /** The car file of the seeded car 粤B12345 (car 1 of customer 1), as the customer list opens it. */
    fun <T : Activity> openCarFile(): T = open("/Car/main") {
        withString("plateNumber", "粤B12345").withInt("carId", 1).withInt("customerId", 1)
    }

    /**
     * Runs the main looper until f gives a value (replies arrive from the HTTP threads); its clock moves on with the
     * waiting, so the app's delayed posts run too.
     */
    fun <T> waitFor(ms: Long = 10000, f: () -> T?): T {
        val end = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val v = runCatching(f).getOrNull()
            if (v != null && v != false) return v
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /** Lets replies already on their way arrive. */
    fun settle() {
        repeat(15) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    fun text(root: Activity, id: Int): String = root.findViewById<TextView>(id).text.toString()

    private var lastClick: Pair<View, Long>? = null

    /** Taps v; a second tap on the same view waits out the app's double-tap filter first. */
    fun click(v: View) {
        lastClick?.let { (view, at) -> if (view === v) Thread.sleep(maxOf(0L, at + 600 - System.currentTimeMillis())) }
        lastClick = v to System.currentTimeMillis()
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun toast(): String = ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.renbera.sz.baselibs.R.id.tv_prompt).text.toString()

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    fun rows(v: RecyclerView): Int = v.adapter?.itemCount ?: 0

    fun record(table: String, field: String, value: Any): JsonObject? = backend.find(table, field, value)
}
