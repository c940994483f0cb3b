/*
 * Click listener for the service out-storage entry of MainFragment. onClick does not run the body
 * directly. It wraps itself, the view and a join point in a closure and passes that to the
 * ClickFilterHook aspect, which decides whether onClickAroundBody0 runs.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class RepoQueryServiceOutStorageClick(fragment: MainFragment) : View.OnClickListener {
    // Runs onClickAroundBody0 through the ClickFilterHook aspect
    override fun onClick(v: View?) {
        ClickFilterHook.aspectOf().clickFilterHook(RepoQueryServiceOutStorageClickAjcClosure1(arrayOf(this, v, Factory.makeJP(ajcTjp0, this, this, v))).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val ajcTjp0: JoinPoint.StaticPart?

        init {
            val factory = Factory("MainFragment.kt", RepoQueryServiceOutStorageClick::class.java)
            ajcTjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.pickupcar_tablet.fragment.MainFragment\$initRepoModule\$6", "android.view.View", "it", "", "void"), 295)
        }

        fun onClickAroundBody0(listener: RepoQueryServiceOutStorageClick, view: View?, point: JoinPoint) {
            // The flag is read from the fragment at click time, so a value set after the listener
            // was attached still counts; false sends the user to the no-permission page.
            if (listener.fragment.key_ServiceOutStorage) {
                ARouter.getInstance()
                    .build("/Repository/QueryServiceOutStorage")
                    .navigation()
            } else {
                ARouter.getInstance()
                    .build("/Repository/WithoutPermission")
                    .navigation()
            }
        }
    }

    private val fragment: MainFragment

    init {
        this.fragment = fragment
    }
}
