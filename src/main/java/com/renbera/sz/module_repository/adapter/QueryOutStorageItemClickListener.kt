/*
 * Opens the detail screen for a tapped stock-out row, routing each tap through ClickFilterHook.
 * onClick wraps this listener, the view and a join point built from the shared static part into a
 * QueryOutStorageItemClickClosure and passes it to the aspect. When the aspect runs that closure,
 * onClick_aroundBody0 is called. That method chooses a route, an activity or a toast from the
 * trimmed text of the row's item_type label.
 */
package com.renbera.sz.module_repository.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.activity.OutInventoryLossActivity
import com.renbera.sz.module_repository.bean.InoutticketOutDto
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

// Item click listener whose body is routed through ClickFilterHook
class QueryOutStorageItemClickListener(
    private val adapter: QueryOutStorageAdapter,
    private val item: InoutticketOutDto,
    private val helper: BaseViewHolder
) : View.OnClickListener {

    companion object {
        @JvmStatic
        private val `ajc$tjp_0`: JoinPoint.StaticPart

        /**
         * Built once per class; all instances share this static part.
         */
        init {
            // create a new Factory
            val factory = Factory("QueryOutStorageAdapter.kt", QueryOutStorageItemClickListener::class.java)
            // static part of the onClick join point
            `ajc$tjp_0` = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_repository.adapter.QueryOutStorageAdapter\$convert\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                33
            )
        }


        // Aspect任务
        @JvmStatic
        fun onClick_aroundBody0(clickListener: QueryOutStorageItemClickListener, it: View, joinPoint: JoinPoint) {
            // Rows with a null id ignore the tap.
            if (clickListener.item.id != null) {
                clickListener.item?.id?.let {
                    // Labels are compared after trim, so leading or trailing spaces in item_type
                    // do not change the branch.
                    if (clickListener.helper.getView<TextView>(R.id.item_type).text.trim() == "服务出库") {
                        // Uses type 1 on the shared detail route. orderId takes the id only when
                        // it is above zero, so an id of 0 or less makes the !! throw
                        // NullPointerException. A null or empty warehouseName is sent as "未知".
                        ARouter.getInstance().build("/Repository/MaterialDetail")
                            .withInt(
                                "orderId", clickListener.item?.id?.takeIf { it > 0 }!!
                            )
                            .withInt("type", 1)
                            .withString(
                                "warehouseName",
                                if (clickListener.item.warehouseName.isNullOrEmpty()) "未知" else clickListener.item.warehouseName
                            )
                            .navigation(clickListener.adapter.context)
                    } else if (clickListener.helper.getView<TextView>(R.id.item_type).text.trim() == "盘点出库") {
                        // Rows labelled "盘点出库" go to OutInventoryLossActivity with the id under
                        // outLossId; no positive check is made on this path.
                        val intent = Intent(clickListener.adapter.context, OutInventoryLossActivity::class.java)
                        intent.putExtra("outLossId", clickListener.item.id)
                        clickListener.adapter.context.startActivity(intent)
                    } else {
                        // Any other label, including an empty one, gets a toast built from the
                        // trimmed label text.
                        KwToast(clickListener.adapter.context, "暂不支持查看${clickListener.helper.getView<TextView>(R.id.item_type).text.trim()}详情").show()
                    }
                }
            }
        }
    }

    /**
     * Each tap creates a fresh join point and closure; the body runs only through the closure
     * handed to the aspect.
     */
    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        val aspect = ClickFilterHook.aspectOf()
        val linkClosureAndJoinPoint = QueryOutStorageItemClickClosure(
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
