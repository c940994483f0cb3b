/*
 * Handles a tap on the personal customer option in CarCreateOrEditActivity, mirroring
 * CompanyTypeClickListener. onClick packs this listener, the view and a new join point into a
 * PersonTypeClickClosure and hands it to the ClickFilterHook aspect. If the hook proceeds,
 * onClickBody switches customerType from 2 to 1 and resets the form for a personal customer.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PersonTypeClickListener(private val activity: CarCreateOrEditActivity) : View.OnClickListener {

    // The click body runs through ClickFilterHook, which decides whether to proceed
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, point)
        hook.clickFilterHook(PersonTypeClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Created once in the companion init and reused as the static part of every click's join
         * point.
         */
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("CarCreateOrEditActivity.kt", PersonTypeClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_car.activity.CarCreateOrEditActivity\$initView\$2", "android.view.View", "it", "",
                            "void"), 314)
        }

        fun onClickBody(listener: PersonTypeClickListener, view: View?, point: JoinPoint) {
            val activity = listener.activity
            // 2 = company customer, 1 = personal customer
            if (activity.customerType == 2) {
                // Runs only while the type is company, so repeated taps on the personal option
                // leave the form untouched.
                activity.findViewById<ImageView>(R.id.typeCom).setImageResource(R.drawable.unchecked_bg)
                activity.findViewById<ImageView>(R.id.typePeo).setImageResource(R.drawable.checked_bg)
                activity.customerType = 1
                activity.findViewById<RelativeLayout>(R.id.comPart).visibility = View.GONE
                // Clears the company contact fields as well as hiding them, so text typed earlier
                // does not stay in the hidden section.
                activity.findViewById<EditText>(R.id.comPeoName).setText("")
                activity.findViewById<EditText>(R.id.comPeoPhone).setText("")
                activity.findViewById<TextView>(R.id.carCusNameTip).text = "客戶姓名"
                // Restores the personal wording of the name and phone hints that the company
                // branch replaced.
                activity.findViewById<EditText>(R.id.carCusName).hint = "请输入客户姓名"
                activity.findViewById<EditText>(R.id.carCusPhone).hint = "请输入客户手机号"
            }
        }
    }
}
