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

internal class MaintainIntentClickListener2(val intent: Intent, val activity: SendWorkDetailActivity) : View.OnClickListener {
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
            var factory: Factory = Factory("SendWorkDetailActivity.kt", MaintainIntentClickListener2::class.java)
            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_construction.activity.SendWorkDetailActivity\$queryMaintainDetail\$\$inlined\$apply\$lambda\$3", "android.view.View", "it", "", "void"), 278)
        }

        @JvmStatic
        fun `onClickAroundBody$advice`(listener: MaintainIntentClickListener2, it: View?, point: JoinPoint) {
            listener.activity.startActivity(listener.intent)
        }
    }

    override fun onClick(it: View?) {
        // Pairs with MaintainIntentClickClosure2. Swapping in another closure class here would
        // fail that closure's cast of state[0].
        var point = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        // ClickFilterHook runs the click body through the closure
        ClickFilterHook.aspectOf().clickFilterHook(MaintainIntentClickClosure2(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }
}
