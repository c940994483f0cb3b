/*
 * Opens MultipleSelectActivity for the car objects held in a shared Ref, with each click passed
 * through ClickFilterHook first. onClick packs the listener, view and join point into a closure,
 * and the hook may then call its run, which reaches onClickAroundBody0. That body acts only when
 * the list is non-null and non-empty.
 */
package com.renbera.sz.module_order.pick.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.bean.SELECT_CAR_OBJS
import com.renbera.sz.module_order.bean.WithCarObject
import com.renbera.sz.module_order.common.activity.MultipleSelectActivity
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import java.io.Serializable

class PickOrderCarObjsClickListener(private val activity: PickOrderActivity,private val objs:Ref.ObjectRef<List<WithCarObject>?>):View.OnClickListener{
    /**
     * 防点击拦截
     * */
    override fun onClick(it: View?) {
        val point = Factory.makeJP(ajcTjp0, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        // Order matters, because the closure casts index 0 to the listener, index 1 to the view
        // and index 2 to the join point.
        val os = arrayOf<Any?>(this, it, point)
        // the original click body runs through ClickFilterHook's around advice
        hook.clickFilterHook(PickOrderCarObjsClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Set once when the companion loads, then reused by every click to build its join point.
         */
        private val ajcTjp0: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", PickOrderCarObjsClickListener::class.java)
            ajcTjp0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.PickOrderCarObjsClickListener", "android.view.View",
                    "it", "", "void"), 722)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: PickOrderCarObjsClickListener, it: View?, point: JoinPoint) {
            // Reading element at click time picks up whatever list the Ref holds now, not the one
            // it held at construction.
            val objs = listener.objs
            val activity = listener.activity
            if (objs.element != null && objs.element!!.isNotEmpty()){
                // An empty list is stored first because casting a null tempObjs to Serializable
                // below would throw.
                if (activity.tempObjs==null){
                    activity.tempObjs = arrayListOf()
                }
                val intent = Intent(activity, MultipleSelectActivity::class.java)
                intent.putExtra("inCarObj", objs.element as Serializable)
                intent.putExtra("tempObjs", activity.tempObjs as Serializable)
                // The chosen items come back to the activity under the SELECT_CAR_OBJS request
                // code.
                activity.startActivityForResult(intent, SELECT_CAR_OBJS)
            }
        }
    }
}
