/*
 * Holds the string constants shared between native code and the H5 pages: the bridge method names
 * for calls in each direction, the event names, the H5 base URLs for each environment, and the
 * permission messages.
 */
package com.renbera.sz.pickupcar_tablet.hybrid

/**
 * @describe h5常量
 */
object KWWebConstant {

    /**
     * JS调用Native
     */
    const val METHOD_CALL_NATIVE_FROM_HTML = "callNativeFromHtml"

    /**
     * Native调用JS
     */
    const val METHOD_CALL_HTML_FROM_NATIVE = "callHtmlFromNative"


    /**
     * 获取APP消息
     */
    const val GET_APP_MESSAGE_NATIVE = "getAppMessageNative"


    /**
     * 退出H5
     */
    const val EVENT_NATIVE_EXIT_CURRENT_H5 = "exitH5InNative"
    /**
     * Unlike its neighbours, this event name has no doc comment of its own.
     */
    const val EXECUTE_ROUTE_IN_NATIVE = "executeRouteInNative"
    /**
     * 原生页面跳转
     */
    const val EVENT_NATIVE_FORWARD2_PAGE = "forward2PageInNative"

    /**
     * Camera
     */
    const val EVENT_NATIVE_CAMERA = "forward2CameraInNative"
    /**
     * This is the result counterpart of EVENT_NATIVE_CAMERA. Each forward2…InNative capture event
     * in this group has a matching result…InJs name.
     */
    const val EVENT_NATIVE_RESULT_CAMERA = "resultCameraInfoInJs"

    /**
     * OcrPlate
     */
    const val EVENT_NATIVE_OCRPLATE = "forward2OcrPlateInNative"
    /**
     * This is the result name paired with EVENT_NATIVE_OCRPLATE.
     */
    const val EVENT_NATIVE_RESULT_PLATE = "resultPlateInfoInJs"

    /**
     * OcrVin
     */
    const val EVENT_NATIVE_OCRVIN = "forward2OcrVinInNative"
    /**
     * This is the result name paired with EVENT_NATIVE_OCRVIN.
     */
    const val EVENT_NATIVE_RESULT_VIN = "resultVinInfoInJs"

    /**
     * OcrVLCard
     */
    const val EVENT_NATIVE_OCRVLCARD = "forward2OcrVLCardInNative"
    /**
     * This is the result name paired with EVENT_NATIVE_OCRVLCARD.
     */
    const val EVENT_NATIVE_RESULT_VLCARD = "resultVLCardInfoInJs"

    /**
     * RequestCookie
     */
    const val EVENT_JS_REQUEST_COOKIE = "requestCookiesInJs"

    /**
     * 清除WebView历史
     */
    const val EVENT_NATIVE_CLEAR_WEBVIEW_HISTORY = "clearWebViewHistoryInNative"

    /**
     * 检查WebView是否登录
     */
    const val EVENT_NATIVE_CHECK_LOGIN_STATUS = "checkUserIfHasLoginedInNative"

    /**
     * 获取roleId
     */
    const val RESULT_ROLEID_JS = "resultRoleidJs"
    /**
     * 确认APP平台
     */
    const val EVENT_NATIVE_CHECK_PLATFORM = "kzeweappInNative"

    /**
     * userInfo保存
     */
    const val EVENT_NATIVE_SAVE_USER_INFO = "saveUserInfoInNative"

    /**
     * 用户退出登录
     */
    const val EVENT_NATIVE_LOGOUT = "logoutUserInNative"

    /**
     * 签名秘钥
     */
    const val SING_ENCRYPT_KEY = "YOUR_SIGN_KEY"

    /**
     * 开发h5 本地
     */
    const val DEV_H5_URL_Local = "http://192.168.1.63:58212"

    /**
     * 开发H5 公网
     */
    const val DEV_H5_URL_Public = "http://apph5.dev.test.carservice.example:58212"

    /**
     * 测试环境 h5地址
     */
    const val TEST_H5_URL = "http://gapp.test.carservice.example"

    /**
     * 生产环境 h5地址
     */
    const val PRODUCT_H5_URL = "https://app.g.carservice.example"

    /**
     * 权限请求失败的提示
     */
    const val MSG_RESULT_PERM_DECLINED = "权限授权失败"
    /**
     * The text differs from MSG_RESULT_PERM_DECLINED. This one says the permission was permanently
     * refused, while the other says granting it failed.
     */
    const val MSG_RESULT_PERM_DENIED = "权限被永久拒绝"

}
