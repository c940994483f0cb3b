/*
 * Holds shared compile-time constants: string keys for user, store and car identifiers, tokens,
 * regex rules and similar values; Int codes for to-do categories and scan requests; server result
 * codes in paired String and Int forms; and permission keys. Most string keys use their own name
 * as their value, with the exceptions noted below. As const vals they are inlined into each
 * caller, so a changed value only takes effect in code rebuilt against it.
 */
package com.renbera.sz.baselibs.set

/**
 * 一些约定的key、flag
 */
object GlobalKey {
    const val HEAD_IMG = "HEAD_IMG"
    const val USER_NAME = "USER_NAME"
    const val STORE_ID = "STORE_ID"
    const val USER_ID = "USER_ID"
    const val EMPLOYEE_ID = "EMPLOYEE_ID"
    const val CARLINE_ID = "CARLINE_ID"
    const val MOBILE = "MOBILE"
    const val BRAND_ID = "BRAND_ID"
    /**
     * The value is BRAND_NAME, without the CAR_ prefix, so text matching must use BRAND_NAME
     * rather than the constant's name.
     */
    const val CAR_BRAND_NAME = "BRAND_NAME"
    const val CAR_SERIES = "CAR_SERIES"
    /**
     * The value is CAR_YEAR_NAME, so the constant's name and its string differ.
     */
    const val CAR_YEAR = "CAR_YEAR_NAME"
    const val CAR_MODEL = "CAR_MODEL"
    const val USER_PWD = "USER_PWD"
    const val CAR_SERIES_ID = "CAR_SERIES_ID"
    /**
     * This has the same string as BRAND_ID, so CAR_BRAND_ID and BRAND_ID are interchangeable and
     * name one entry.
     */
    const val CAR_BRAND_ID = "BRAND_ID"
    const val CAR_YEAR_ID = "CAR_YEAR_ID"
    const val MODEL_ID = "MODEL_ID"
    const val CAR_MODEL_ID = "CAR_MODEL_ID"
    const val CHECK_CAR_EMPLOYEE = "CHECK_CAR_EMPLOYEE"
    const val GESTURE_PWD = "GESTURE_PWD"
    const val SUB_DB_ID = "SUB_DB_ID"
    const val MASTER_ID = "MASTER_ID"
    const val ROLE_ID = "ROLE_ID"
    const val FULL_NAME = "FULL_NAME"
    const val WX_OPEN_ID = "WX_OPEN_ID"

    const val PLATE_REGEX_RULE = "PLATE_REGEX_RULE"
    const val VIN_REGEX_RULE = "VIN_REGEX_RULE"

    const val CANCEL_ORDER_MSG = "CANCEL_ORDER_MSG"
    const val USER_PHOTO_URL = "USER_PHOTO_URL"
    const val REFRESH_TOKEN = "REFRESH_TOKEN"
    const val SELECT_CAR_INFO_FROM = "SELECT_CAR_INFO_FROM"
    const val EDIT_CUSTOMER_MOBILE = "EDIT_CUSTOMER_MOBILE"
    const val EDIT_CUSTOMER_PLATE = "EDIT_CUSTOMER_PLATE"
    const val MOBILE_REGEX_RULE = "MOBILE_REGEX_RULE"
    const val EDIT_CUSTOMER_NAME = "EDIT_CUSTOMER_NAME"
    const val KEY_COUNT_ERROR_TIMES = "KEY_COUNT_ERROR_TIMES"
    const val KEY_ALLOW_PRIVACY = "KEY_ALLOW_PRIVACY"

    const val TOKEN = "TOKEN"
    const val BASE_SERVER_URL = "BASE_SERVER_URL"
    const val REGISTRATION_ID = "REGISTRATION_ID"
    const val IF_SET_GESTURE = "IF_SET_GESTURE"
    const val IF_SHOW_GESTURE = "IF_SHOW_GESTURE"
    const val LAST_EXIT_TIMESTAMP = "LAST_EXIT_TIMESTAMP"
    const val LAST_CHECK_UPDATE_TIMESTAMP = "LAST_CHECK_UPDATE_TIMESTAMP"
    const val TEMP_CAR_NO = "TEMP_CAR_NO"
    /**
     * These two values are camel-case, unlike the upper-case keys above, and must be matched with
     * that exact case.
     */
    const val CODED_BITMAP = "codedBitmap"
    const val CODED_CONTENT = "codedContent"

    /**
     * 707, 808 and 909 are Int codes rather than keys, and each differs from the 4096–4099 and
     * 9252 codes, so one handler can tell all of them apart.
     */
    const val SALE_REQUEST_MULTIPLE_EMPLOYEES: Int = 707
    const val CarMainPlate = "CarMainPlate"
    const val WORK_REQUEST_MULTIPLE_EMPLOYEES: Int = 808
    const val LET_EMPLOYEES_CHECK_CAR: Int = 909

    /**
     * The to-do categories run from 0 to 4 in steps of one, so each value can index a five-entry
     * list.
     */
    const val TODO_RESERVATION: Int = 0
    const val TODO_PRE_PRICE: Int = 1
    const val TODO_PRE_PAY: Int = 2
    const val TODO_FIN_PAY: Int = 3
    const val TODO_FEEDBACK: Int = 4

    /**
     * These are four consecutive codes, 4096 to 4099. SCAN_QR_CODE below is 9252, and its Int type
     * is inferred.
     */
    const val GLOBAL_OCR: Int = 4096
    const val MAIN_SCAN_PLATE: Int = 4097
    const val MAIN_SCAN_VIN: Int = 4098
    const val MAIN_SCAN_VL: Int = 4099
    const val SCAN_QR_CODE = 9252

    /**
     * Each server result has a String form prefixed Code_ and an Int form with the same digits,
     * for example "100301" and 100301 for success, so a code can be compared as text or as a
     * number.
     */
    const val Code_UnhandleException = "0"
    const val UnhandleException = 0
    const val Code_StroeNotExists = "100101"
    const val StroeNotExists = 100101
    const val Code_UserNotExists = "100100"
    const val UserNotExists = 100100
    const val Code_PasswordNotMatch = "100201"
    const val PasswordNotMatch = 100201
    const val Code_Success = "100301"
    const val Success = 100301
    const val Code_Fail = "100401"
    const val Fail: Int = 100401

    const val COMBO_NORMAL = "COMBO_NORMAL"
    const val COMBO_DIY = "COMBO_DIY"

    //   =========================================================================================== 功能权限

    /** 预约  */
    const val Key_CreateOrder = "Key_CreateOrder"
    /** 修改报价  */
    const val Key_EditOrder = "Key_EditOrder"
    /** 订单财务操作  */
    const val Key_OrderFiance = "Key_OrderFiance"
    /** 到店后取消订单  */
    const val key_CancelOrder = "key_CancelOrder"
    /** 领料出库  */
    const val key_OutboundOrder = "key_OutboundOrder"
    /** 售后出库  */
    const val key_ServiceOutStorage = "key_ServiceOutStorage"
    /** 保养赠送和减免工时费和项目费  */
    const val Key_FreeOrReduceProject = "Key_FreeOrReduceProject"

    const val Key_VisitOrderDetail = "Key_VisitOrderDetail"

    const val Key_ModifyFittingDiscount = "Key_ModifyFittingDiscount"

    const val Key_ModifyFittingPrice = "Key_ModifyFittingPrice"

    /**订单同步之：进厂时间修改.*/
    const val Key_ModifyOpenOrderTime = "Key_ModifyOpenOrderTime"

    /**订单同步之：接车员工修改.*/
    const val Key_ModifyVisitEmployee = "Key_ModifyVisitEmployee"

    /**
     * Permission values equal their names exactly, so the Key_ or key_ prefix is part of the
     * string and must match in case.
     */
    const val key_DeleteOrderRecord = "key_DeleteOrderRecord"

    const val Key_VisitCustomerDetail = "Key_VisitCustomerDetail"

    // 进销存

    /** 个人入库盘点列表权限  */
    const val Key_RepositoryCheckList = "Key_RepositoryCheckList"

    // 保护客户手机号码
    const val Key_ProtectCustomerPhone = "Key_ProtectCustomerPhone"

    // 技师为客户及爱车建档     新建档案
    const val Key_CreateCustomer = "Key_CreateCustomer"

    // 技师为客户及爱车建档     编辑档案
    const val Key_EditCustomer = "Key_EditCustomer"

    // 技师->预录单->参照历史订单实现权限
    const val Key_SynthesizeOrder_DoneUndone = "Key_SynthesizeOrder_DoneUndone"

    /**快修之：退料入库.*/
    const val Key_WithdrawPay = "Key_WithdrawPay"

    const val Key_SkipGesture = "Key_SkipGesture"

    const val Key_VisitPrePayOrder = "Key_VisitPrePayOrder"
    const val Key_VisitCreditOrder = "Key_VisitCreditOrder"
}
