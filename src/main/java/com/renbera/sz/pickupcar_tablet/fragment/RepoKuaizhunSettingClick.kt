/*
 * Click listener that has MainFragment run requestKuaizhunStoreSetting. onClick does not run the
 * body directly. It packs itself, the view and a join point into a closure and hands that to the
 * ClickFilterHook aspect. The aspect decides whether the closure's run, and so onClickAroundBody0,
 * executes. The body does no routing of its own and leaves the request to the fragment.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class RepoKuaizhunSettingClick(fragment: MainFragment) : View.OnClickListener {
    // Runs onClickAroundBody0 through the ClickFilterHook aspect
    override fun onClick(v: View?) {
        ClickFilterHook.aspectOf().clickFilterHook(RepoKuaizhunSettingClickAjcClosure1(arrayOf(this, v, Factory.makeJP(ajcTjp0, this, this, v))).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once when the class loads and shared by every instance of this listener.
         */
        private val ajcTjp0: JoinPoint.StaticPart?

        init {
            val factory = Factory("MainFragment.kt", RepoKuaizhunSettingClick::class.java)
            ajcTjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.pickupcar_tablet.fragment.MainFragment\$initRepoModule\$8", "android.view.View", "it", "", "void"), 308)
        }

        fun onClickAroundBody0(listener: RepoKuaizhunSettingClick, view: View?, point: JoinPoint) {
            listener.fragment.requestKuaizhunStoreSetting()
        }
    }

    private val fragment: MainFragment

    init {
        this.fragment = fragment
    }
}
