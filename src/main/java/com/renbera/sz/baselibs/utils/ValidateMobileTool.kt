/*
 * Checks a phone number against a whole-string regex: the stored MOBILE_REGEX_RULE when non-empty,
 * otherwise REGEX_MOBILE, so "13800138000" passes and a ten-digit "1380013800" fails.
 */
package com.renbera.sz.baselibs.utils

import java.util.regex.Pattern

class ValidateMobileTool {
    companion object {
        const val REGEX_MOBILE = "^([1]\\d{10})\$"  //手机号-默认
        var MOBILE_REGEX_RULE: String by Preference("MOBILE_REGEX_RULE", "")

        fun isMobile(tel: String): Boolean {
            return if (MOBILE_REGEX_RULE.isNotEmpty() && MOBILE_REGEX_RULE != "") {//配置项有值，使用配置的校验规则
                Pattern.matches(MOBILE_REGEX_RULE, tel)
            } else {//否则使用默认校验规则
                Pattern.matches(REGEX_MOBILE, tel)
            }
        }
    }
}
