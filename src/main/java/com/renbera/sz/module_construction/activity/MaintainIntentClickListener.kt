/*
 * Starts the Intent supplied at construction from the activity when clicked. The call passes
 * through ClickFilterHook as a closure over this listener, the view and a join point. The same
 * Intent object is launched on every click.
 */
package com.renbera.sz.module_construction.activity

import android.content.Intent
import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MaintainIntentClickListener(val intent: Intent, val activity: SendWorkDetailActivity) : View.OnClickListener {
    companion object {
        @JvmStatic
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        @JvmStatic
        private fun `ajc$preClinit`() {
            // Called once from the companion init, before any onClick can read the static part it
            // stores.
            var factory: Factory = Factory("SendWorkDetailActivity.kt", MaintainIntentClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_construction.activity.SendWorkDetailActivity\$queryMaintainDetail\$\$inlined\$apply\$lambda\$2", "android.view.View", "it", "", "void"), 275)
        }

        @JvmStatic
        fun `onClickAroundBody$advice`(listener: MaintainIntentClickListener, it: View?, point: JoinPoint) {
            listener.activity.startActivity(listener.intent)
        }
    }

    override fun onClick(it: View?) {
        // Pairs with MaintainIntentClickClosure. The second and third variants differ only in
        // their closure class and their static part.
        var point = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        // ClickFilterHook runs the click body through the closure
        ClickFilterHook.aspectOf().clickFilterHook(MaintainIntentClickClosure(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }
}
