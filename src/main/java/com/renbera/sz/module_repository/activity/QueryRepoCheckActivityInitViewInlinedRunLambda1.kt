/*
 * Click listener whose body calls the activity's onBackPressed, only after ClickFilterHook lets
 * the click proceed. onClick builds the join point and the state array, the closure unpacks them,
 * and the companion holds both the static part and the body.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class QueryRepoCheckActivityInitViewInlinedRunLambda1(private val activity: QueryRepoCheckActivity):View.OnClickListener{

    override fun onClick(it: View) {
        val point = Factory.makeJP(joinPointStaticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, it, point)
        // The click filter aspect decides whether the original body runs
        hook.clickFilterHook(QueryRepoCheckActivityInitViewInlinedRunLambda1AjcClosure1(os)
            .linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Set once in the companion's init and shared by every instance, since it describes the
         * method rather than a single click.
         */
        private val joinPointStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryRepoCheckActivity.kt",
                QueryRepoCheckActivityInitViewInlinedRunLambda1::class.java)
            joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.QueryRepoCheckActivityInitViewInlinedRunLambda1",
                    "android.view.View", "it", "", "void"), 166)
        }

        /**
         * The view and point parameters go unused; only the stored activity matters.
         */
        fun onClick_aroundBody0(o: QueryRepoCheckActivityInitViewInlinedRunLambda1, view: View, point: JoinPoint) {
            o.activity.onBackPressed()
        }
    }
}
