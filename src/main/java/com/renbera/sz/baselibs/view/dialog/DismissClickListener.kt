/*
 * Closes a ProvinceDialog on click, but only when the click gets past a time filter whose state
 * lives in ClickFilterHook. onClick wraps the click in a join point, onClickAroundBody1 checks and
 * stamps the hook's last-click time, and only then does onClickAroundBody0 call dismiss.
 */
package com.renbera.sz.baselibs.view.dialog

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class DismissClickListener(private val dialog: ProvinceDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        // tjp0 is set by the companion's init when the class is initialised, so it is ready before
        // any click. The listener is passed as both this and target, and the view as the only
        // argument.
        val point = Factory.makeJP(tjp0, this, this, view)
        onClickAroundBody1(this, view, point, ClickFilterHook.aspectOf(), point as ProceedingJoinPoint)
    }

    companion object {

        private var tjp0: JoinPoint.StaticPart? = null

        private fun onClickAroundBody0(listener: DismissClickListener, view: View?, point: JoinPoint) {
            listener.dialog.dismiss()

        }

        private fun onClickAroundBody1(
            listener: DismissClickListener,
            view: View?,
            point: JoinPoint,
            hook: ClickFilterHook,
            joinPoint: ProceedingJoinPoint
        ) {
            // The body runs only when at least FILTER_TIMEM ms have passed since sLastclick. With
            // 500 and a last click at 1000, a click at 1300 gives 300 and is dropped without
            // touching the stored time; a click at 1500 gives 500, runs, and stores 1500.
            if (System.currentTimeMillis() - ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(hook)
                >= ClickFilterHook.`ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$FILTER_TIMEM`(hook)) {
                /*设置点击时间*/
                ClickFilterHook.`ajc$inlineAccessFieldSet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick`(hook, System.currentTimeMillis())
                // Any Throwable from dismiss is printed rather than rethrown, and the click time
                // has already been stored.
                try {
                    onClickAroundBody0(listener, view, joinPoint)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        }

        /*Builds the static join point for onClick*/
        private fun preClinit() {
            val factory = Factory("ProvinceDialog.kt", DismissClickListener::class.java)
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.baselibs.view.dialog.ProvinceDialog\$setOnClickListener\$1", "android.view.View", "it", "", "void"), 56)
        }

        init {
            preClinit()
        }
    }
}
