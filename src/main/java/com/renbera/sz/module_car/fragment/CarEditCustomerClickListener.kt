/*
 * Handles a click in MoreFragment by opening CarEditCustomerActivity with the fragment's data and
 * car id. onClick does not run the body itself. It wraps itself, the view and a join point from
 * the static part tjp in a CarEditCustomerClickClosure and hands that to the ClickFilterHook
 * aspect. onClickAroundBody runs only if the aspect proceeds. tjp is set once when the companion
 * loads.
 */
package com.renbera.sz.module_car.fragment

import android.content.Intent
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.activity.CarEditCustomerActivity
import java.io.Serializable
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class CarEditCustomerClickListener(private val fragment: MoreFragment) : View.OnClickListener {
    companion object {

        private lateinit var tjp: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("MoreFragment.kt", CarEditCustomerClickListener::class.java)
            tjp = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_car.fragment.MoreFragment\$lazyLoad\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                76
            )
        }

        @JvmStatic
        internal fun onClickAroundBody(o: CarEditCustomerClickListener, it: View, joinPoint: JoinPoint) {
            // This throws if data is null, and the editor opens only when customerMoreInfo is
            // present, with the whole data object as the editCustomer extra.
            val data = o.fragment.data!!
            if(data.customerMoreInfo != null){
                val intent = Intent(o.fragment.context,CarEditCustomerActivity::class.java)
                intent.putExtra("editCustomer", o.fragment.data as Serializable)
                // A null carId is sent as 0, so the receiving activity always finds the extra.
                if (o.fragment.carId != null) {
                    intent.putExtra("carId", o.fragment.carId!!)
                } else {
                    intent.putExtra("carId", 0)
                }
                o.fragment.startActivity(intent)
            }
        }
    }

    override fun onClick(it: View) {
        ClickFilterHook.aspectOf().clickFilterHook(
            CarEditCustomerClickClosure(
                arrayOf(this, it, Factory.makeJP(tjp, this, this, it))
            ).linkClosureAndJoinPoint(69648)
        )
    }
}
