/*
 * Opens the detail screen for a tapped stock-in row, with each tap passing through ClickFilterHook
 * before the real work runs. onClick builds a join point from the static part made once in the
 * companion. It packs this listener, the view and that join point into a
 * QueryInStorageItemClickClosure and hands the linked closure to the aspect. The closure then
 * calls onClick_aroundBody0, which picks its target from the trimmed text of the row's item_type
 * label rather than from item fields.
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
import com.renbera.sz.module_repository.activity.InInventoryProfitActivity
import com.renbera.sz.module_repository.activity.ProcurementActivity
import com.renbera.sz.module_repository.bean.InoutTicketResultDto
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

// Item click listener whose body is routed through ClickFilterHook
class QueryInStorageItemClickListener(
    private val adapter: ServiceInStorageAdapter,
    private val item: InoutTicketResultDto,
    private val helper: BaseViewHolder
) : View.OnClickListener {

    companion object {
        @JvmStatic
        private val `ajc$tjp_0`: JoinPoint.StaticPart

        /**
         * Runs once per class load, so every listener instance and every tap share the same static
         * part.
         */
        init {
            // create a new Factory
            val factory = Factory("QueryInStorageAdapter.kt", QueryInStorageItemClickListener::class.java)
            // static part of the onClick join point
            `ajc$tjp_0` = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_repository.adapter.QueryInStorageAdapter\$convert\$1",
                    "android.view.View",
                    "it", "", "void"
                ), 44
            )
        }

        // Aspect任务
        @JvmStatic
        fun onClick_aroundBody0(clickListener: QueryInStorageItemClickListener, it: View, joinPoint: JoinPoint) {
            // A null id ends the tap silently, so none of the branches below has to check it
            // again.
            if (clickListener.item.id != null) {
                // The branch depends on the exact trimmed label text set into item_type, so a
                // changed wording of that label sends the row to the fallback branch.
                if (clickListener.helper.getView<TextView>(R.id.item_type).text.trim() == "退料入库") {
                    // Opens /Repository/MaterialDetail with type 0; a null or empty wareHouse is
                    // sent as "未知".
                    ARouter.getInstance().build("/Repository/MaterialDetail")
                        .withInt("orderId", clickListener.item.id)
                        .withInt("type", 0)
                        .withString(
                            "warehouseName",
                            if (clickListener.item.wareHouse.isNullOrEmpty()) "未知" else clickListener.item.wareHouse
                        )
                        .navigation(clickListener.adapter.context)
                } else if (clickListener.helper.getView<TextView>(R.id.item_type).text.trim() == "盘点入库") {
                    // Rows labelled "盘点入库" open InInventoryProfitActivity directly, passing the id
                    // as inProfitId.
                    val intent = Intent(clickListener.adapter.context, InInventoryProfitActivity::class.java)
                    intent.putExtra("inProfitId", clickListener.item.id)
                    clickListener.adapter.context.startActivity(intent)
                } else {
                    clickListener.item?.let {
                        // A null isCanViewDetail does nothing. False shows a toast built from the
                        // row's label. True opens ProcurementActivity only when the label is
                        // "采购入库", and any other label does nothing.
                        it.isCanViewDetail?.let { canViewDetail ->
                            if (canViewDetail) {
                                if (clickListener.helper.getView<TextView>(R.id.item_type).text.trim() == "采购入库") {
                                    val intent = Intent(clickListener.adapter.context, ProcurementActivity::class.java)
                                    intent.putExtra("purchaseEntryId", clickListener.item.id)
                                    clickListener.adapter.context.startActivity(intent)
                                }
                            } else {
                                KwToast(clickListener.adapter.context, "暂不支持查看${clickListener.helper.getView<TextView>(R.id.item_type).text.trim()}详情").show()
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Called on every tap; the body never runs here directly, only through the closure that is
     * given to ClickFilterHook.
     */
    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        val aspect = ClickFilterHook.aspectOf()
        val linkClosureAndJoinPoint = QueryInStorageItemClickClosure(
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
