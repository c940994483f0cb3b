/*
 * Handles a click in MoreFragment by opening CarEditCarActivity with the fragment's data, car id
 * and customer id. The click is routed through the ClickFilterHook aspect. onClick packs itself,
 * the view and a join point built from the static part tjp into a CarEditCarClickClosure. The body
 * in onClickAroundBody runs only when the aspect proceeds the linked join point. tjp is built once
 * when the companion object loads, so it exists before any click.
 */
package com.renbera.sz.module_car.fragment

import android.content.Intent
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.activity.CarEditCarActivity
import java.io.Serializable
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class CarEditCarClickListener(private val fragment: MoreFragment) : View.OnClickListener {
    companion object {

        private lateinit var tjp: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("MoreFragment.kt", CarEditCarClickListener::class.java)
            tjp = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_car.fragment.MoreFragment\$lazyLoad\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                88
            )
        }

        @JvmStatic
        internal fun onClickAroundBody(o: CarEditCarClickListener, it: View, joinPoint: JoinPoint) {
            // This throws if the fragment has no data, and nothing opens unless carMoreInfo is
            // present.
            val data = o.fragment.data!!
            if(data.carMoreInfo != null){
                val intent = Intent(o.fragment.context,CarEditCarActivity::class.java)
                intent.putExtra("editCar", o.fragment.data as Serializable)
                // A null carId is sent as 0, so the carId extra is always present.
                if (o.fragment.carId != null) {
                    intent.putExtra("carId", o.fragment.carId!!)
                } else {
                    intent.putExtra("carId", 0)
                }

                if(o.fragment.data.customerMoreInfo != null){
                    // A null or empty customerId becomes 0, and otherwise the string is parsed, so
                    // "42" gives 42; a missing customerMoreInfo also sends 0.
                    if(o.fragment.data.customerMoreInfo?.customerId.isNullOrEmpty()){
                        intent.putExtra("customerId", 0)
                    }else intent.putExtra("customerId", o.fragment.data.customerMoreInfo?.customerId?.toInt())
                }else intent.putExtra("customerId", 0)

                o.fragment.startActivity(intent)

            }
        }
    }

    override fun onClick(it: View) {
        ClickFilterHook.aspectOf().clickFilterHook(
            CarEditCarClickClosure(
                arrayOf(this, it, Factory.makeJP(tjp, this, this, it))
            ).linkClosureAndJoinPoint(69648)
        )
    }
}
