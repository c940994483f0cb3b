/*
 * Validates the pick order detail form when the submit button is tapped, after ClickFilterHook
 * lets the click through. It then either saves the order or first asks the presenter to check the
 * VIN. The checks run in a fixed order: the customer first, then each field whose flag on the
 * activity marks it as required. The first failure posts a runnable that scrolls pickDetailScroll
 * to that field, shows a message and stops. Once all checks pass, the VIN rule decides between
 * calling modifyPickOrder directly and sending checkVinExist. All form state is read from
 * PickOrderDetailActivity.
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

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PickOrderDetailSubmitClickListener constructor(val activity: PickOrderDetailActivity) : View.OnClickListener {
    // Clicks are routed through ClickFilterHook before the handler runs
    override fun onClick(it: View) {
        // The closure gets the listener, the view and the join point in that order.
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        ClickFilterHook.aspectOf()
            .clickFilterHook(PickOrderDetailSubmitClickClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val clickStaticPart: JoinPoint.StaticPart

        init {
            // Created once at class load and reused for every click.
            val factory = Factory("PickOrderDetailActivity.kt", PickOrderDetailSubmitClickListener::class.java)
            clickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity\$start\$1", "android.view.View", "it",
                    "", "void"
                ), 306
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: PickOrderDetailSubmitClickListener, view: View, point: JoinPoint) {
            with(listener) {
                // carId, customerId and plateNumber share one message because all three are judged
                // as the customer not being chosen: a zero id or a null or empty plate fails.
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

                //vin
                if (activity.flagVin) {
                    // Example: with flagVin set and the field holding only spaces, trim leaves an
                    // empty string, so the scroll to the VIN field is posted and the prompt is
                    // shown.
                    val vin = activity.findViewById<EditText>(R.id.vin).text.toString().trim()
                    if (vin.isEmpty()) {
                        // post queues the scroll on the view's message queue, so it runs on the UI
                        // thread after this handler returns.
                        activity.findViewById<NestedScrollView>(R.id.pickDetailScroll)
                            .post(PickOrderDetailScrollToVinRunnable(this))
                        activity.showMsg("请填写VIN码")
                        return
                    }
                }

                //车型信息
                if (activity.flagModel) {
                    val model = activity.findViewById<TextView>(R.id.carModel).text.toString().trim()
                    if (model.isEmpty()) {
                        activity.findViewById<NestedScrollView>(R.id.pickDetailScroll)
                            .post(PickOrderDetailScrollToCarModelRunnable(this))
                        activity.showMsg("请选择车型")
                        return
                    }
                }

                //发动机号
                if (activity.flagEngine) {
                    val engine = activity.findViewById<EditText>(R.id.engineNo).text.toString().trim()
                    if (engine.isEmpty()) {
                        activity.findViewById<NestedScrollView>(R.id.pickDetailScroll)
                            .post(PickOrderDetailScrollToEngineNoRunnable(this))
                        activity.showMsg("请填写发动机号")
                        return
                    }
                }

                //客户描述
                if (activity.flagProblemDesc) {
                    val problemDesc =
                        activity.findViewById<EditText>(R.id.problemDesc).text.toString().trim()
                    if (problemDesc.isEmpty()) {
                        activity.findViewById<NestedScrollView>(R.id.pickDetailScroll)
                            .post(PickOrderDetailScrollToProblemDescRunnable(this))
                        activity.showMsg("请填写故障描述")
                        return
                    }
                }

                /**
                 * 提车车辆照片
                 */
                if (activity.flagPickPhoto) {
                    // A null list and an empty list both fail with the same message, and each
                    // posts its own scroll runnable.
                    if (activity.outPics == null) {
                        activity.findViewById<NestedScrollView>(R.id.pickDetailScroll)
                            .post(PickOrderDetailScrollToCheckLayoutRunnable1(this))

                        activity.showMsg("请添加外观检测照片")
                        return
                    } else if (activity.outPics!!.size < 1) {
                        activity.findViewById<NestedScrollView>(R.id.pickDetailScroll)
                            .post(PickOrderDetailScrollToCheckLayoutRunnable2(this))
                        activity.showMsg("请添加外观检测照片")
                        return
                    }
                }

                if (activity.flagOldHandle) {
                    val handle = activity.findViewById<TextView>(R.id.orderHandle).text.toString().trim()
                    if (handle.isEmpty()) {
                        activity.findViewById<NestedScrollView>(R.id.pickDetailScroll)
                            .post(PickOrderDetailScrollToOrderHandleRunnable(this))
                        activity.showMsg("请选择旧件处理方式")
                        return
                    }
                }

                if (activity.flagOil) {
                    // Only a progress above zero passes; a gauge at zero counts as no fuel level
                    // chosen.
                    if (activity.findViewById<CircleProgressBar>(R.id.oilProgress).progress.toString()
                            .isEmpty() || activity.findViewById<CircleProgressBar>(
                            R.id.oilProgress
                        ).progress <= 0
                    ) {
                        activity.findViewById<NestedScrollView>(R.id.pickDetailScroll)
                            .post(PickOrderDetailScrollToOilProgressRunnable(this))
                        activity.showMsg("请选择油量")
                        return
                    }
                }

                /**
                 * 客户签名
                 */
                if (activity.flagSign) {
                    // An empty or blank signBase64 means the customer has not signed.
                    val sign = activity.signBase64.trim()
                    if (sign.isEmpty()) {
                        activity.findViewById<NestedScrollView>(R.id.pickDetailScroll)
                            .post(ScrollToSignRunnable(this))
                        activity.showMsg("请让客户签名")
                        return
                    }
                }

                // Without a VIN rule, the VIN is not checked against any pattern and the order is
                // saved at once.
                if (activity.VIN_REGEX_RULE.isNullOrEmpty()) {
                    activity.modifyPickOrder()
                } else {
                    val vinNo = activity.findViewById<EditText>(R.id.vin).text.toString().trim()
                    // An empty VIN reaches here only when flagVin is off, because the earlier
                    // check rejects it otherwise; it is saved without validation.
                    if (vinNo.isNullOrEmpty()) {
                        activity.modifyPickOrder()
                    } else if (!CarInfoValidateUtil.isVin(
                            activity.findViewById<EditText>(R.id.vin).text.toString().trim(),
                            activity.VIN_REGEX_RULE
                        )
                    ) {
                        // A VIN that fails the configured rule stops the submit with this message,
                        // and nothing is sent.
                        activity.showMsg("VIN码不填或者请填正确")
                    } else {

                        // The body is a VipCustomerDto holding the trimmed VIN and 1, serialized
                        // to JSON with Gson.
                        val continueBody = Gson().toJson(
                            VipCustomerDto(
                                activity.findViewById<EditText>(R.id.vin).text.toString().trim(),
                                1
                            )
                        )
                        // Wraps the JSON string in a request body tagged as application/json with
                        // UTF-8.
                        var requestBody: RequestBody = FormBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            continueBody
                        )
                        // The dialog is shown before the request. On this path modifyPickOrder is
                        // not called here, so saving depends on how the checkVinExist response is
                        // handled.
                        activity.dialog!!.show()
                        activity.mPresenter?.checkVinExist(requestBody)
                    }
                }
            }
        }
    }


}
