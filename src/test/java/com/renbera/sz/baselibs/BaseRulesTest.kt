/*
 * Exercises base-library rules under Robolectric with BaseApp as the application. The click filter
 * aspect is driven directly through join points built by hand, and the `s` extension is fed ready
 * replies and an error. Other tests cover preference delegates sharing values by key, the number
 * views' input limits, the timer's single interval, gallery clean-up after a capture against the
 * Gallery provider, and the call dialog's label. Callbacks posted to the main looper are only seen
 * after the tests idle it.
 */
package com.renbera.sz.baselibs

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.renbera.sz.baselibs.app.BaseApp
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.baselibs.token.HttpResult
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.utils.RxTimerUtil
import com.renbera.sz.baselibs.view.numberoperation.ColorfulNumberView
import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView
import com.renbera.sz.baselibs.widget.PhoneDialog
import io.reactivex.Observable
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.reflect.Factory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.net.ConnectException
import java.nio.file.Files
import java.nio.file.Paths

/** The rules every job rests on: the click filter, the reply routing of `s`, the preference delegate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class BaseRulesTest {

    /**
     * The closure the aspect proceeds into: run adds state[1], the clicked view, to hits, so hits
     * lists exactly the clicks the filter let through. The state array is laid out as target,
     * view, join point.
     */
    private class Click(state: Array<Any?>, val hits: MutableList<Any?>) : AroundClosure(state) {
        override fun run(args: Array<Any?>): Any? = hits.add(state[1])
    }

    @Test
    fun clickFilterPassesFirstClickAndDropsQuickRepeat() {
        // One static join-point part, a method execution of onClick(View) on X, is shared by every
        // click; each click then gets its own join point carrying its view.
        val factory = Factory("X.kt", javaClass)
        val part = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "X", "android.view.View", "it", "", "void"), 1)
        // Two distinct views, so a repeat on a can be told apart from a first click on b.
        val (a, b) = View(RuntimeEnvironment.getApplication()) to View(RuntimeEnvironment.getApplication())
        val hits = mutableListOf<Any?>()
        // a, a, b are clicked back to back. An expected [a, b] means the second a is dropped as a
        // quick repeat, while b still passes because it is a different view.
        for (v in listOf(a, a, b)) {
            // linkClosureAndJoinPoint yields the proceeding join point the advice takes; the
            // advice decides whether Click.run is called.
            ClickFilterHook.aspectOf().clickFilterHook(Click(arrayOf(this, v, Factory.makeJP(part, this, this, v)), hits).linkClosureAndJoinPoint(69648))
        }
        assertEquals(listOf<Any?>(a, b), hits)
    }

    @Test
    fun replyRoutedByCode() {
        val out = mutableListOf<String>()
        // The constructor's argument comes back as biz, which is why success reads "ok:p". msg
        // carries the code, so the failure text shows which reply reached it.
        fun reply(code: Int) = HttpResult("p").apply { this.code = code; msg = "m$code" }
        // Code 100301 is expected on onSuccess with the reply's biz.
        Observable.just(reply(100301)).s(BaseModel(), null, false, onSuccess = { out += "ok:${it.biz}" }, onFailure = { out += "fail" }, onError = { out += "err" })
        // Code 100401 is expected on onFailure, which gets the reply and its msg.
        Observable.just(reply(100401)).s(BaseModel(), null, false, onSuccess = { out += "ok" }, onFailure = { out += "fail:${it.msg}" }, onError = { out += "err" })
        // A ConnectException from the stream reaches onError with a result whose biz is null.
        Observable.error<HttpResult<String>>(ConnectException()).s(BaseModel(), null, false, onSuccess = { out += "ok" }, onFailure = { out += "fail" }, onError = { out += "err:${it.biz}" })
        // Callbacks arrive through the main looper. The loop idles it until all three have come or
        // five seconds pass, so a missing callback fails the assertion instead of hanging the run.
        val until = System.currentTimeMillis() + 5000
        while (out.size < 3 && System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idle()
        // Compared as a set: only which callback each reply reached is checked, not their order.
        assertEquals(setOf("ok:p", "fail:m100401", "err:null"), out.toSet())
    }

    /**
     * Both properties read and write the preference store under their keys, falling back to 0 and
     * "" when nothing is stored.
     */
    private var storeId: Int by Preference("STORE_ID", 0)
    private var token: String by Preference("TOKEN", "")

    @Test
    fun preferenceReadsBackWhatItStored() {
        // The default comes back because no value was stored under STORE_ID before this point.
        assertEquals(0, storeId)
        storeId = 7
        token = "abc"
        // A separate delegate on another object reads 7, so the value lives in the store under the
        // key and not in the delegate instance.
        val other = object { var id: Int by Preference("STORE_ID", 0) }
        assertEquals(7, other.id)
        assertEquals("abc", token)
    }

    @Test
    fun wholeNumberRefusesADigitPastTheIntLimit() {
        // 214748364 followed by 8 would be 2147483648, one past the Int limit 2147483647. The
        // appended digit must be refused and the content left as it was.
        val number = ColorfulNumberView(RuntimeEnvironment.getApplication())
        number.setContent("214748364")
        number.editArea!!.text.append("8")
        assertEquals("214748364", number.getContent())
    }

    @Test
    fun typingOverASelectedNumberReplacesIt() {
        val number = NumberOperationView(RuntimeEnvironment.getApplication())
        number.setContent("3")
        // Replacing the span 0 to 1 acts like typing 5 over the whole selected "3".
        number.editArea!!.text.replace(0, 1, "5")
        assertEquals("5", number.getContent())
    }

    @Test
    fun minusOnALoneDecimalPointIsIgnored() {
        val number = NumberOperationView(RuntimeEnvironment.getApplication())
        var minus = 0
        number.setMinusListener(object : NumberOperationView.MinusListener { override fun minusNumber() { minus++ } })
        // "1.5" with the span 2 to 3 deleted becomes "1."; deleting 0 to 1 then leaves a lone ".".
        // Tapping minus on it must not reach minusNumber.
        number.setContent("1.5")
        number.editArea!!.text.delete(2, 3)
        number.editArea!!.text.delete(0, 1)
        number.findViewById<View>(R.id.operation_minus).performClick()
        assertEquals(0, minus)
    }

    @Test
    fun secondIntervalStopsTheFirst() {
        var ticks = 0
        // If the second interval did not stop the first, cancel would leave the first ticking, and
        // ticks would grow over the ten rounds of 10 ms sleep and looper idling.
        RxTimerUtil.interval(5) { ticks++ }
        RxTimerUtil.interval(5) {}
        RxTimerUtil.cancel()
        repeat(10) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(0, ticks)
    }

    /** The system gallery as MediaStore lists it, holding only its newest image. */
    class Gallery : ContentProvider() {
        /**
         * newest is set by each test before the query runs. Every query, whatever its selection or
         * sort, answers one row: 1, newest's path, 0 and its modification time, filled into the
         * caller's projection columns in that order.
         */
        companion object { lateinit var newest: File }
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply { addRow(arrayOf(1, newest.path, 0, newest.lastModified())) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun galleryCleanUpAfterACaptureDeletesOnlyTheCameraCopy() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Registered under the media authority, so CameraTool's gallery queries are answered by
        // Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        // This file was last modified an hour (3,600,000 ms) before the capture.
        val own = File.createTempFile("own", ".jpg").apply { setLastModified(System.currentTimeMillis() - 3_600_000) }
        Gallery.newest = own
        // The run's one storage, as the screens' tests set it: the file provider keeps the root it first sees.
        ShadowEnvironment.setExternalStorageDirectory(Files.createDirectories(Paths.get(Constant.ROOT_PATH)))
        // After a capture, the newest gallery image is older than the capture, so delSysPic must
        // keep it.
        CameraTool.capture(activity)
        CameraTool.delSysPic(activity)
        assertTrue(own.exists())
        // Modified one second in the future, i.e. after the capture, so delSysPic takes it as the
        // camera's copy and deletes it.
        val copy = File.createTempFile("copy", ".jpg").apply { setLastModified(System.currentTimeMillis() + 1000) }
        Gallery.newest = copy
        CameraTool.delSysPic(activity)
        assertFalse(copy.exists())
    }

    @Test
    fun callDialogShowsAShortNumberAsGiven() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A five-digit number is shown exactly as given, after the call label, with no
        // mobile-style formatting.
        val dialog = PhoneDialog(activity, "96111")
        assertEquals("呼叫96111", dialog.findViewById<Button>(R.id.callPhone).text.toString())
    }
}
