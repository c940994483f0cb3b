/*
 * Reports a tapped stock-check record's id to the adapter's ClickRepoCheckListener, passing each
 * tap through ClickFilterHook first. onClick packs this listener, the view and a join point built
 * from the static part into a QueryRepoCheckItemClickClosure. It then gives that closure to the
 * aspect, and the closure calls onClick_aroundBody0.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.bean.StockCheckRecordResultDto
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

// Item click listener whose body is routed through ClickFilterHook
class QueryRepoCheckItemClickListener(
    private val adapter: QueryRepoCheckAdapter,
    private val item: StockCheckRecordResultDto
) : View.OnClickListener {

    companion object {
        @JvmStatic
        private val `ajc$tjp_0`: JoinPoint.StaticPart

        /**
         * Runs once per class load; every instance reuses this static part.
         */
        init {
            // create a new Factory
            val factory = Factory("QueryRepoCheckAdapter.kt", QueryRepoCheckItemClickListener::class.java)
            // static part of the onClick join point
            `ajc$tjp_0` = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_repository.adapter.QueryRepoCheckAdapter\$convert\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                23
            )
        }


        // Aspect任务
        @JvmStatic
        fun onClick_aroundBody0(clickListener: QueryRepoCheckItemClickListener, it: View, joinPoint: JoinPoint) {
            // A null id ignores the tap, and a null adapter listener also drops it silently.
            if (clickListener.item.id != null) {
                clickListener.item?.id?.let {
                    // Only ids above zero reach clickRepoCheck; for 0 or a negative id, takeIf
                    // gives null and the !! throws NullPointerException.
                    clickListener.adapter.listener?.clickRepoCheck(
                        it.takeIf { it > 0 }!!
                    )
                }
            }
        }
    }

    /**
     * Builds fresh objects on each tap; the id is reported only through the closure.
     */
    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        val aspect = ClickFilterHook.aspectOf()
        val linkClosureAndJoinPoint = QueryRepoCheckItemClickClosure(
            arrayOf<Any>(
                this,
                it,
                joinPoint
            )
        ).linkClosureAndJoinPoint(69648)
        //调起aspect的切面点，每次方法调用都会调起该切面点
        aspect.clickFilterHook(linkClosureAndJoinPoint)

    }

}
