/*
 * Validates the car and customer form in CarCreateOrEditActivity when submit is tapped, then
 * either asks the presenter to check whether the VIN exists or saves directly. onClick wraps this
 * listener, the view and a new join point into a VinSubmitClickClosure for the ClickFilterHook
 * aspect, and the closure runs onClickBody if the hook proceeds. onClickBody stops at the first
 * failing check with a toast or message, so each tap shows at most one error.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.utils.ValidateMobileTool
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.VipCustomerDto
import okhttp3.FormBody
import okhttp3.MediaType
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class VinSubmitClickListener(private val activity: CarCreateOrEditActivity) : View.OnClickListener {

    // The click body runs through ClickFilterHook, which decides whether to proceed
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(VinSubmitClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once in the companion init; every click reuses it as the static part of its join
         * point.
         */
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("CarCreateOrEditActivity.kt", VinSubmitClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_car.activity.CarCreateOrEditActivity\$initData\$5", "android.view.View", "it", "",
                            "void"), 460)
        }

        fun onClickBody(listener: VinSubmitClickListener, view: View?, point: JoinPoint) {
            val activity = listener.activity
            // An empty VIN skips every check below and goes straight to crateOrModifyCar, so
            // plate, name and phone are validated only when a VIN was entered.
            if (activity.findViewById<EditText>(R.id.carVin).text.toString().trim().isNotEmpty()) {
                // With no VIN rule loaded, a non-empty VIN is rejected with a message.
                if (!activity.VIN_REGEX_RULE.isNullOrEmpty()) {
                    if (CarInfoValidateUtil.isVin(activity.findViewById<EditText>(R.id.carVin).text.toString().trim(), activity.VIN_REGEX_RULE)) {
                        // A complex plate only has to be non-empty; the regex rule applies only to
                        // the standard plate built from two fields.
                        if (activity.ifComplexPlate) { // 复杂车牌
                            if (activity.findViewById<EditText>(R.id.carSpecialPlate).text.toString().trim().isEmpty()) {
                                showToast(activity, "车牌不能为空")
                                return
                            }
                        } else { // 车牌规则验证
                            // Joins the province text and the plate number and upper-cases the
                            // result, so a number typed as "ab123" is tested as "AB123"; the
                            // result is empty only when both parts are empty.
                            val plate = (activity.findViewById<TextView>(R.id.carProvinceText).text.toString().trim() + activity.findViewById<EditText>(R.id.carPlateNumber).text.toString().trim()).toUpperCase()
                            if (plate.isEmpty()) {
                                showToast(activity, "车牌不能为空")
                                return
                            }
                            // A missing plate rule gives the same toast as a plate that fails the
                            // rule, so submission cannot pass without a rule.
                            if (!activity.PLATE_REGEX_RULE.isNullOrEmpty()) {
                                if (!CarInfoValidateUtil.isCarNo(plate.trim(), activity.PLATE_REGEX_RULE)) {
                                    showToast(activity, "车牌不合法")
                                    return
                                }
                            } else {
                                showToast(activity, "车牌不合法")
                                return
                            }
                        }

                        // Name and phone are only checked for being non-empty at this point.
                        if (activity.findViewById<EditText>(R.id.carCusName).text.toString().trim().isEmpty()) {
                            showToast(activity, "姓名不能为空")
                            return
                        }

                        if (activity.findViewById<EditText>(R.id.carCusPhone).text.toString().trim().isEmpty()) {
                            showToast(activity, "手机号不能为空")
                            return
                        }
                        // The phone format is checked only when isContainMobile is set; otherwise
                        // any non-empty text passes.
                        if (activity.isContainMobile) {
                            //验证手机号
                            if (!ValidateMobileTool.isMobile(activity.findViewById<EditText>(R.id.carCusPhone).text.toString().trim())) {
                                showToast(activity, "手机号不合法")
                                return
                            }
                        }

                        // Uses the same trimmed VIN that passed the rule check, and the DTO is
                        // serialised with Gson into a body with a JSON media type.
                        val vipCustomerDto = VipCustomerDto(activity.findViewById<EditText>(R.id.carVin).text.toString().trim(), 1)
                        val baseBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(vipCustomerDto))
                        // dialog must be non-null here or !! throws; it is shown just before the
                        // existence check is requested.
                        activity.dialog!!.show()
                        activity.mPresenter?.checkVinExist(baseBody)
                    } else {
                        // A VIN that fails the loaded rule gets the same message as the case with
                        // no rule.
                        activity.showMsg("Vin码不符规则，请重填写！")
                    }
                } else {
                    activity.showMsg("Vin码不符规则，请重填写！")
                }
            } else {
                activity.crateOrModifyCar()
            }
        }
    }
}
