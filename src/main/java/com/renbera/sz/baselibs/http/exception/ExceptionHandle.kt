/*
 * Turns any Throwable from a network call into a user-facing Chinese message and a numeric code,
 * and handles a lost login session. handleException prints the stack trace, posts most exceptions
 * to Bugly's crash report, then picks a branch by exception type and writes the result into the
 * shared errorMsg and errorCode fields before returning the message. The session and permission
 * fields are read and written through Preference under fixed keys. When an API or HTTP error
 * arrives while the stored token is empty, launchLogin clears those fields and opens the login
 * route. Callers that need the code read errorCode after the call, since only the message is
 * returned.
 */
package com.renbera.sz.baselibs.http.exception

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonParseException
import com.renbera.sz.baselibs.BuildConfig
import com.renbera.sz.baselibs.http.Api
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.Preference
import com.orhanobut.logger.Logger
import com.tencent.bugly.crashreport.CrashReport
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import org.json.JSONException
import retrofit2.HttpException

/**
 * 异常处理
 */
class ExceptionHandle {

    companion object {
        private const val TAG = "ExceptionHandle"
        /**
         * Holds the last message and code chosen. Each call to handleException overwrites them, so
         * they reflect the most recent exception, whichever caller raised it.
         */
        var errorMsg: String = "请求失败，请稍后重试"
        var errorCode = 1002


        /**
         * The type checks run in order and the first match wins. For example, a
         * SocketTimeoutException yields "网络连接异常" with HttpStatus.NETWORK_ERROR, and a
         * NullPointerException yields "返回数据异常" with 1003.
         */
        fun handleException(e: Throwable): String {
            e.printStackTrace()
            // 401 responses are not reported to the crash service
            if (e.message.orEmpty().contains("HTTP 401 Unauthorized")) {
                if (!e.message.orEmpty().contains("401 Unauthorized")) {
                    CrashReport.postCatchedException(e)
                }
            } else {
                // Every exception whose message lacks "HTTP 401 Unauthorized" is posted to Bugly
                // before it is classified, whatever its type.
                CrashReport.postCatchedException(e)
            }
            when (e) {
                is SocketTimeoutException, is ConnectException-> {

                    Logger.e(TAG, "网络连接异常: ${e.message}")
                    errorMsg = "网络连接异常"
                    errorCode = HttpStatus.NETWORK_ERROR
                }
                is JsonParseException, is JSONException, is ParseException -> {
                    Logger.e(TAG, "数据解析异常: ${e.message}")
                    errorMsg = "数据解析异常"
                    errorCode = 1003
                }
                is ApiException, is HttpException -> {
                    // Matches any API or HTTP error whose message contains "HTTP 401
                    // Unauthorized". It returns "401ERROR" with code 1002 without clearing the
                    // session or opening the login screen.
                    if (e.message.orEmpty().contains("HTTP 401 Unauthorized") && e.message.orEmpty().contains("401 Unauthorized")) {
                        if (!e.message.orEmpty().contains("401 Unauthorized") && !e.message.orEmpty().contains(
                                "HTTP 401 Unauthorized"
                            )
                        ) {
                            return errorMsg
                        }
                        errorMsg = "401ERROR"
                        errorCode = 1002
                        return errorMsg
                    }

                    // With a stored token the error is treated as a server failure. The three
                    // known hosts get a generic retry message with code 500. Any other host shows
                    // the stored CURRENT_INTERFACE and the raw exception message with code 1003.
                    if (!TOKEN.isNullOrEmpty()) {
                        when (BuildConfig.INAPI_HOST) {
                            Api.BASE_URL_TEST -> {
                                errorCode = 500
                                errorMsg = "操作失败，请重试"
                            }
                            Api.BASE_URL_DEV -> {
                                errorCode = 500
                                errorMsg = "操作失败，请重试"
                            }

                            Api.BASE_URL_RELEASE -> {
                                errorCode = 500
                                errorMsg = "操作失败，请重试"
                            }
                            else -> {
                                // Example: with CURRENT_INTERFACE "order/list" and exception
                                // message "HTTP 500", the text becomes "接口:order/list ,出现异常：HTTP
                                // 500".
                                errorMsg = "接口:" + CURRENT_INTERFACE + " ,出现异常：" + e.message
                                errorCode = 1003
                            }

                        }
                    } else if (KEY_COUNT_ERROR_TIMES == 0) {
                        // only send the user to the login page once
                        KEY_COUNT_ERROR_TIMES++
                        errorMsg = "登录已过时效，请重新登录"
                        // This branch does not assign errorCode, so the value from the previous
                        // call stays. The counter is stored through Preference and nothing in this
                        // class resets it. After the first redirect, later calls, even after a
                        // restart, take the branch below and only set the message and code 1002.
                        launchLogin(errorMsg)
                    } else {
                        errorMsg = "登录已过时效，请重新登录"
                        errorCode = 1002
                    }
                }

                is UnknownHostException -> {
                    // Unresolvable hosts are reported the same way as timeouts and refused
                    // connections.
                    Logger.e(TAG, "网络连接异常: ${e.message}")
                    errorMsg = "网络连接异常"
                    errorCode = HttpStatus.NETWORK_ERROR
                }
                is IllegalArgumentException -> {
                    errorMsg = "参数错误"
                    errorCode = 1003
                }
                is NullPointerException -> {
                    errorMsg = "返回数据异常"
                    errorCode = 1003
                }
                else -> {
                    // Logging is guarded so that a failure while building the log text still
                    // leaves a fixed log line.
                    try {
                        Logger.e(TAG, "错误: ${e.message}")
                    } catch (ignored: Exception) {
                        Logger.e(TAG, "未知错误" + "Debug调试 ")
                    }

                    errorMsg = "未知错误，请退出应用后重试~"
                    errorCode = HttpStatus.UNKNOWN_ERROR
                }
            }
            return errorMsg
        }



        /**
         * Each field below reads and writes the value stored under the quoted key through the
         * Preference delegate, with the second argument as the default. Flag_GESTURE_PWD and
         * GESTURE_PWD share the key "GESTURE_PWD". CAR_BRAND_NAME and CAR_YEAR use keys that
         * differ from their names.
         */
        private var CURRENT_INTERFACE: String by Preference("CURRENT_INTERFACE", "" )
        private var USER_PWD: String by Preference("USER_PWD", "")
        private var Flag_ShowGesture: Boolean by Preference("IF_SHOW_GESTURE", true)
        private var Flag_GESTURE_PWD: String by Preference("GESTURE_PWD", "")
        private var Flag_SetGesture: Boolean by Preference("IF_SET_GESTURE", false)
        private var USER_NAME: String by Preference("USER_NAME", "")
        private var HEAD_IMG: String by Preference("HEAD_IMG", "")
        private var GESTURE_PWD: String by Preference("GESTURE_PWD", "")
        private var MOBILE: String by Preference("MOBILE", "")
        private var WX_OPEN_ID: String by Preference("WX_OPEN_ID", "")
        private var EMPLOYEE_ID: Int by Preference("EMPLOYEE_ID", 0)
        private var FULL_NAME: String by Preference("FULL_NAME", "")
        private var CAR_BRAND_NAME: String by Preference("BRAND_NAME", "")
        private var CAR_SERIES: String by Preference("CAR_SERIES", "")
        private var CAR_YEAR: String by Preference("CAR_YEAR_NAME", "")
        private var CAR_MODEL: String by Preference("CAR_MODEL", "")
        private var BRAND_ID:  Int by Preference("BRAND_ID", 0)
        private var CARLINE_ID:  Int by Preference("CARLINE_ID", 0)
        private var MODEL_ID:  Int by Preference("MODEL_ID", 0)
        private var TEMP_CAR_NO:  String by Preference("TEMP_CAR_NO", "")
        private var TOKEN: String by Preference("TOKEN", "")
        private var STORE_ID: Int by Preference("STORE_ID", 0)
        private var REFRESH_TOKEN: String by Preference("REFRESH_TOKEN", "")
        private var USER_ID: Int by Preference("USER_ID", 0)
        private var SUB_DB_ID: Int by Preference("SUB_DB_ID", 0)
        private var ROLE_ID: Int by Preference("ROLE_ID", 0)

        /**
         * Permission flags, all defaulting to true; launchLogin sets every one of them back to
         * true.
         */
        private var Key_CreateOrder: Boolean by Preference("Key_CreateOrder", true)
        private var Key_EditOrder: Boolean by Preference("Key_EditOrder", true)
        private var Key_WithdrawPay: Boolean by Preference("Key_WithdrawPay", true)
        private var Key_FreeOrReduceProject: Boolean by Preference("Key_FreeOrReduceProject", true)
        private var Key_SynthesizeOrder_DoneUndone: Boolean by Preference("Key_SynthesizeOrder_DoneUndone", true)
        private var Key_ProtectCustomerPhone: Boolean by Preference("Key_ProtectCustomerPhone", true)
        private var Key_VisitOrderDetail: Boolean by Preference("Key_VisitOrderDetail", true)
        private var Key_VisitCustomerDetail: Boolean by Preference("Key_VisitCustomerDetail", true)
        private var Key_ModifyVisitEmployee: Boolean by Preference("Key_ModifyVisitEmployee", true)
        private var Key_ModifyOpenOrderTime: Boolean by Preference("Key_ModifyOpenOrderTime", true)
        private var Key_ModifyFittingPrice: Boolean by Preference("Key_ModifyFittingPrice", true)
        private var Key_ModifyFittingDiscount: Boolean by Preference("Key_ModifyFittingDiscount", true)
        private var Key_CreateCustomer: Boolean by Preference("Key_CreateCustomer", true)
        private var Key_EditCustomer: Boolean by Preference("Key_EditCustomer", true)
        private var Key_VisitPrePayOrder: Boolean by Preference("Key_VisitPrePayOrder", true)
        private var Key_VisitCreditOrder: Boolean by Preference("Key_VisitCreditOrder", true)
        private var Key_OrderFiance: Boolean by Preference("Key_OrderFiance", true)
        /**
         * Counts redirects to login caused by a missing token. Only the first such error
         * increments it and triggers launchLogin.
         */
        private var KEY_COUNT_ERROR_TIMES: Int by Preference("KEY_COUNT_ERROR_TIMES", 0)



        /**
         * Clears the stored session: tokens, user, store and role ids, profile data, gesture
         * settings and the selected car are emptied or zeroed, and the permission flags are reset
         * to true. USER_NAME, USER_PWD, CURRENT_INTERFACE and KEY_COUNT_ERROR_TIMES keep their
         * stored values.
         */
        fun launchLogin(Msg:String) {
            TOKEN = ""
            STORE_ID = 0
            USER_ID = 0
            SUB_DB_ID = 0
            ROLE_ID = 0
            HEAD_IMG = ""
            MOBILE = ""
            WX_OPEN_ID = ""
            EMPLOYEE_ID = 0
            Flag_SetGesture = false
            GESTURE_PWD = ""
            FULL_NAME = ""
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""
            CAR_YEAR = ""
            CAR_MODEL = ""
            BRAND_ID = 0
            CARLINE_ID = 0
            MODEL_ID = 0
            TEMP_CAR_NO = ""
            REFRESH_TOKEN=""
            Flag_GESTURE_PWD = ""
            Flag_ShowGesture = true
            Key_CreateOrder = true
            Key_EditOrder = true
            Key_WithdrawPay = true
            Key_FreeOrReduceProject = true
            Key_SynthesizeOrder_DoneUndone = true
            Key_ProtectCustomerPhone = true
            Key_VisitOrderDetail = true
            Key_VisitCustomerDetail = true
            Key_ModifyVisitEmployee = true
            Key_ModifyOpenOrderTime = true
            Key_ModifyFittingPrice = true
            Key_ModifyFittingDiscount = true
            Key_CreateCustomer = true
            Key_EditCustomer = true
            Key_VisitPrePayOrder = true
            Key_VisitCreditOrder = true
            Key_OrderFiance = true
            // NEW_TASK with CLEAR_TASK starts the login route in a fresh task and finishes the
            // existing activities, so back navigation cannot return to screens of the cleared
            // session. Msg is passed along as the "LoginMsg" extra.
            ARouter.getInstance().build("/Login/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).withString("LoginMsg",Msg).navigation()
        }

    }


}
