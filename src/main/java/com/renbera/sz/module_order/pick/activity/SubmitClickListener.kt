/*
 * Validates the pick-order form when its submit button is tapped, then either calls
 * createOrModifyOrder or first checks the VIN through the presenter. onClick only hands a closure
 * and a JoinPoint to ClickFilterHook, and the checks live in onClickAroundBody0. The checks run in
 * a fixed order and stop at the first failure with a message. For form fields they also post a
 * runnable to pickScroll. Each field check after the customer data is gated by a flag on the
 * activity.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.dinuscxj.progressbar.CircleProgressBar
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.VipCustomerDto
import okhttp3.MediaType
import okhttp3.RequestBody
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SubmitClickListener constructor(val activity: PickOrderActivity)
    : View.OnClickListener {
    override fun onClick(it: View?) {
        val point = Factory.makeJP(tjp0, this, this, it)
        // Route the click through the ClickFilterHook aspect, which runs onClickAroundBody0.
        ClickFilterHook.aspectOf()
            .clickFilterHook(SubmitClickListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var tjp0: JoinPoint.StaticPart? = null

        init {
            makeJP()
        }

        /**
         * Builds the static join point part for onClick.
         */
        private fun makeJP() {
            val factory = Factory("PickOrderActivity.kt", SubmitClickListener::class.java)
            tjp0 = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_order.pick.activity.PickOrderActivity\$start\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                367
            )
        }

        @JvmStatic
        fun onClickAroundBody0(self: SubmitClickListener, it: View?, point: JoinPoint) {
            val activity = self.activity
            // Customer data is checked first. A zero carId or customerId, or a null or empty
            // plateNumber, each gives the same message and returns without posting a runnable.
            if (activity.carId == 0) {
                activity.showMsg("请选择客户信息")
                return
            }
            if (activity.customerId == 0) {
                activity.showMsg("请选择客户信息")
                return
            }
            if (activity.plateNumber.isNullOrEmpty()) {
                activity.showMsg("请选择客户信息")
                return
            }
            // Required-field checks run only when their flag is set. With flagVin false, an empty
            // VIN passes here and is handled by the final branch.
            if (activity.flagVin) {
                if (activity.findViewById<EditText>(R.id.vin).text.toString().trim().isEmpty()) {
                    // The runnable is posted to the scroll view rather than run inline, so it
                    // executes later on the UI thread, after this handler returns.
                    activity.findViewById<NestedScrollView>(R.id.pickScroll).post(ScrollToVinRunnable(activity))
                    activity.showMsg("请填写VIN码")
                    return
                }
            }
            if (activity.flagModel) {
                if (activity.findViewById<TextView>(R.id.carModel).text.toString().trim().isEmpty()) {
                    activity.findViewById<NestedScrollView>(R.id.pickScroll).post(ScrollToCarModelRunnable(activity))
                    activity.showMsg("请选择车型")
                    return
                }
            }
            if (activity.flagEngine) {
                if (activity.findViewById<EditText>(R.id.engineNo).text.toString().trim().isEmpty()) {
                    activity.findViewById<NestedScrollView>(R.id.pickScroll).post(ScrollToEngineNoRunnable(activity))
                    activity.showMsg("请填写发动机号")
                    return
                }
            }
            if (activity.flagProblemDesc) {
                if (activity.findViewById<EditText>(R.id.problemDesc).text.toString().trim().isEmpty()) {
                    activity.findViewById<NestedScrollView>(R.id.pickScroll).post(ScrollToProblemDescRunnable(activity))
                    activity.showMsg("请填写故障描述")
                    return
                }
            }
            if (activity.flagPickPhoto) {
                // Null and empty photo lists are separate cases with different runnables but the
                // same message. The !! below relies on this null check returning first.
                if (activity.outPics == null) {
                    activity.findViewById<NestedScrollView>(R.id.pickScroll).post(ScrollToCheckLayoutRunnable1(activity))
                    activity.showMsg("请添加外观检测照片")
                    return
                }
                if (activity.outPics!!.size < 1) {
                    activity.findViewById<NestedScrollView>(R.id.pickScroll).post(ScrollToCheckLayoutRunnable2(activity))
                    activity.showMsg("请添加外观检测照片")
                    return
                }
            }
            if (activity.flagOldHandle) {
                if (activity.findViewById<TextView>(R.id.orderHandle)
                        .text.toString().trim().isEmpty()
                ) {
                    activity.findViewById<NestedScrollView>(R.id.pickScroll).post(ScrollToOrderHandleRunnable(activity))
                    activity.showMsg("请选择旧件处理方式")
                    return
                }
            }
            if (activity.flagOil) {
                // This fails when the gauge's progress is zero or below, and progress of 1 or more
                // passes.
                if (activity.findViewById<CircleProgressBar>(R.id.oilProgress)
                        .progress.toString().isEmpty() || activity.findViewById<CircleProgressBar>(
                        R.id.oilProgress
                    ).progress <= 0
                ) {
                    activity.findViewById<NestedScrollView>(R.id.pickScroll).post(ScrollToOilProgressRunnable(activity))
                    activity.showMsg("请选择油量")
                    return
                }
            }
            if (activity.flagSign) {
                // A blank signBase64 counts as unsigned.
                if (activity.signBase64.trim().isEmpty()) {
                    activity.findViewById<NestedScrollView>(R.id.pickScroll).post(ScrollToSignLayoutRunnable(activity))
                    activity.showMsg("请让客户签名")
                    return
                }
            }
            // This is reached only after every enabled check passes. With no VIN rule, or with an
            // empty VIN field, the order goes straight to createOrModifyOrder. Otherwise the VIN
            // must match VIN_REGEX_RULE through CarInfoValidateUtil.isVin.
            if (!activity.VIN_REGEX_RULE.isNullOrEmpty()) {
                if (!activity.findViewById<EditText>(R.id.vin).text.toString().trim().isEmpty()) {
                    if (CarInfoValidateUtil.isVin(
                            activity.findViewById<EditText>(R.id.vin)
                                .text.toString().trim(), activity.VIN_REGEX_RULE
                        )
                    ) {
                        // A valid VIN is sent as JSON of VipCustomerDto(vin, 1) to checkVinExist
                        // instead of being submitted directly, and createOrModifyOrder is not
                        // called on this path.
                        val request = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            Gson().toJson(
                                VipCustomerDto(
                                    activity.findViewById<EditText>(R.id.vin).text.toString().trim(),
                                    1
                                )
                            )
                        )
                        // dialog must be non-null here or the !! throws. If mPresenter is null,
                        // the check is skipped silently after the dialog is shown.
                        activity.dialog!!.show()
                        activity.mPresenter?.checkVinExist(request)
                    } else {
                        // An invalid VIN stops the submit with a message and no posted runnable.
                        activity.showMsg("VIN码不填或者请填正确")
                    }
                } else {
                    activity.createOrModifyOrder()
                }
            } else {
                activity.createOrModifyOrder()
            }

        }
    }
}
