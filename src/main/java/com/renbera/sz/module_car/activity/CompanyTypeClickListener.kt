/*
 * Handles a tap on the company customer option in CarCreateOrEditActivity, routing it through the
 * ClickFilterHook aspect before any work is done. onClick packs this listener, the view and a
 * fresh join point into a CompanyTypeClickClosure. If the hook proceeds, the closure calls
 * onClickBody, which switches the activity's customerType and form from personal to company.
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

internal class CompanyTypeClickListener(private val activity: CarCreateOrEditActivity) : View.OnClickListener {

    // The click body runs through ClickFilterHook, which decides whether to proceed
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, point)
        hook.clickFilterHook(CompanyTypeClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once when the companion loads and shared by every click as the static description
         * of the onClick execution.
         */
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("CarCreateOrEditActivity.kt", CompanyTypeClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_car.activity.CarCreateOrEditActivity\$initView\$3", "android.view.View", "it", "",
                            "void"), 330)
        }

        fun onClickBody(listener: CompanyTypeClickListener, view: View?, point: JoinPoint) {
            val activity = listener.activity
            // 1 = personal customer, 2 = company customer
            if (activity.customerType == 1) {
                // Acts only while the type is personal; tapping again while already company leaves
                // the form unchanged.
                activity.findViewById<ImageView>(R.id.typeCom).setImageResource(R.drawable.checked_bg)
                activity.findViewById<ImageView>(R.id.typePeo).setImageResource(R.drawable.unchecked_bg)
                activity.customerType = 2
                // Shows the company-only section, which PersonTypeClickListener hides again when
                // the user switches back.
                activity.findViewById<RelativeLayout>(R.id.comPart).visibility = View.VISIBLE
                // Changes the name label and the name and phone hints to their company wording.
                activity.findViewById<TextView>(R.id.carCusNameTip).text = "单位名称"
                activity.findViewById<EditText>(R.id.carCusName).hint = "请输入单位名称"
                activity.findViewById<EditText>(R.id.carCusPhone).hint = "请输入单位客户手机号"
            }
        }
    }
}
