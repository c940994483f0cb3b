/*
 * Back-button listener for PickOrderActivity whose onClick does not act directly. It wraps itself,
 * the view and a join point in BackClickAjcClosure1 and hands that to ClickFilterHook. The real
 * behaviour sits in onClick_aroundBody0, reached only when the closure is run, and it either
 * finishes the activity or builds a TipsDialog about unsaved work, chosen by isCreate and
 * ifModified.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class BackClick(private val activity: PickOrderActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A new join point is built on every click, pairing the shared static part with this
        // listener as both this and target and the clicked view as the argument.
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // The state order of listener, view and join point must match the casts in
        // BackClickAjcClosure1.run, or those casts fail.
        hook.clickFilterHook(BackClickAjcClosure1(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        // onClick 的静态连接点，交给 ClickFilterHook 处理
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", BackClick::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.BackClick",
                    "android.view.View", "it", "", "void"), 137)
        }

        @JvmStatic
        fun onClick_aroundBody0(click: BackClick, view: View?, point: JoinPoint) {
            // isCreate true with no changes finishes at once; isCreate true with changes asks
            // about unsaved edits; isCreate false builds the unsaved-new-order dialog without
            // checking ifModified.
            if (click.activity.isCreate) {
                if (click.activity.ifModified()) {
                    TipsDialog(click.activity, "您编辑的接车单尚未保存，是否要退出？", "是", "否")
                } else
                    click.activity.finish()
            } else
                TipsDialog(click.activity, "您新建的接车单尚未保存，是否要退出？", "是", "否")

        }
    }
}
