/*
 * Confirms deletion of a meal entry in the order list. onClick wraps each click in a join point
 * and hands a closure to ClickFilterHook's around advice. onClickAroundBody0 does the work only
 * when that closure's run is invoked. The body dismisses the dialog, records the meal id in
 * mealDeleteIds when orderId is nonzero, removes the item, updates the price and refreshes the
 * adapter. The static part describing onClick is built once, when the companion initializes, and
 * every click reuses it.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.bean.OrderBean
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * position is fixed when the dialog is created, and listener.activity holds all the state the body
 * changes.
 */
internal class DeleteMealClickListener(val listener: ItemChildClickListener,val adapter: BaseQuickAdapter<Any, BaseViewHolder>,val position: Int): View.OnClickListener{
           companion object {
               /**
                * Shared by all instances; the companion init fills it through preClinit before any
                * onClick can read it.
                */
               private var onClickStaticPart: JoinPoint.StaticPart? =
                   null

               init {
                   preClinit()
               }

               // Static join point describing the woven onClick
               private fun preClinit() {
                   val factory: org.aspectj.runtime.reflect.Factory =
                       org.aspectj.runtime.reflect.Factory("OrderTimeActivity.kt",
                           DeleteMealClickListener::class.java)
                   onClickStaticPart =
                           factory.makeSJP(
                           "method-execution",
                           factory.makeMethodSig(
                           "11",
                           "onClick",
                           "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$setItemChildListener\$1\$9",
                           "android.view.View",
                           "it",
                           "",
                           "void"
                       ),
                           1991
                       )
               }

               /**
                * Order matters here: the bean is read by position before it is removed, and
                * deleteMealPrice receives that same bean. notifyDataSetChanged comes last, so the
                * list redraws after both the data and the price have changed.
                */
               fun onClickAroundBody0(my: DeleteMealClickListener, view: View, join: JoinPoint) {
                       my.listener.activity.customProcess?.dismiss()
                       val orderBean = my.adapter.data.get(my.position) as OrderBean
                       // When orderId is 0, the id bookkeeping is skipped. Otherwise the id is
                       // added only if not already present, and a null memberMealDto or id makes
                       // the !! throw NullPointerException.
                       if (my.listener.activity.orderId != 0) {
                           if (!my.listener.activity.mealDeleteIds.contains(orderBean.memberMealDto?.id)) {
                               my.listener.activity.mealDeleteIds.add(orderBean.memberMealDto?.id!!)
                           }
                       }
                       // Removal goes by object equality and takes out the first matching element.
                       my.adapter.data.remove(orderBean)
                       my.listener.activity.deleteMealPrice(orderBean)
                       my.adapter.notifyDataSetChanged()
                   }
           }
           override fun onClick(view: View) {
                // The listener is both the executing object and the target; view is the only
                // argument.
                var joinPoint: JoinPoint = Factory.makeJP(onClickStaticPart, this, this, view)
                // The state array order (listener, view, join point) must match the indices that
                // DeleteMealClickListenerAjcClosure1.run reads.
                ClickFilterHook.aspectOf().clickFilterHook(
                    DeleteMealClickListenerAjcClosure1(
                        arrayOf<Any?>(
                            this,
                            view,
                            joinPoint
                        )
                    ).linkClosureAndJoinPoint(69648))
           }
       }
