package com.renbera.sz.module_order.wash.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.bean.CHOOSE_CUSTOMER
import com.renbera.sz.module_order.common.activity.ChooseCustomerActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Click listener that opens ChooseCustomerActivity for a result.
 */
internal class WashDetailChangeCustomerClickListener(internal val activity: WashDetailActivity) :
    View.OnClickListener {

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("WashDetailActivity.kt", WashDetailChangeCustomerClickListener::class.java)
            // The signature names the setDetail lambda in WashDetailActivity as the declaring
            // type. The hook's join point reports that type, not WashDetailChangeCustomerClickListener.
            `ajc$tjp_0` = factory.makeSJP("method-execution",
                factory.makeMethodSig("11",
                    "onClick",
                    "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$setDetail\$11",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                1170)
        }

        // Click body, run through the AspectJ closure
        @JvmStatic
        fun onClick_aroundBody0(o: WashDetailChangeCustomerClickListener, view: View?, point: JoinPoint?) {
            val intent = Intent(o.activity, ChooseCustomerActivity::class.java)
            intent.putExtra("from", 11)
            // Started for a result, so the answer comes back to the activity's onActivityResult
            // under request code CHOOSE_CUSTOMER. The "from" extra is sent as the Int 11.
            o.activity.startActivityForResult(intent, CHOOSE_CUSTOMER)
        }
    }

    override fun onClick(v: View?) {
        // The state array order this, v, point must match the indices WashDetailChangeCustomerClickListenerClosure.run
        // casts.
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, v)
        val hook = ClickFilterHook.aspectOf()
        // The body only runs when ClickFilterHook proceeds with the join point
        hook.clickFilterHook(WashDetailChangeCustomerClickListenerClosure(arrayOf(this, v, point)).linkClosureAndJoinPoint(69648))
    }
}
