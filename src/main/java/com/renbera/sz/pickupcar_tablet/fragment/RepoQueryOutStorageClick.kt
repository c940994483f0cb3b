package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Singleton listener that keeps no fragment state, because this route opens without any permission
 * check.
 */
internal object RepoQueryOutStorageClick : View.OnClickListener {
    private val ajcTjp0: JoinPoint.StaticPart?

    // Runs onClickAroundBody0 through the ClickFilterHook aspect
    override fun onClick(v: View?) {
        ClickFilterHook.aspectOf().clickFilterHook(RepoQueryOutStorageClickAjcClosure1(arrayOf(this, v, Factory.makeJP(ajcTjp0, this, this, v))).linkClosureAndJoinPoint(69648))
    }

    /**
     * Click body, reached only through the closure's run, so ClickFilterHook decides whether it
     * runs. listener, view and point are unused.
     */
    fun onClickAroundBody0(listener: RepoQueryOutStorageClick, view: View?, point: JoinPoint) {
        ARouter.getInstance()
            .build("/Repository/QueryOutStorage")
            .navigation()
    }

    init {
        // Join-point metadata is built once at object init and reused by Factory.makeJP on every
        // click.
        val factory = Factory("MainFragment.kt", RepoQueryOutStorageClick::class.java)
        ajcTjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.pickupcar_tablet.fragment.MainFragment\$initRepoModule\$5", "android.view.View", "it", "", "void"), 292)
    }
}
