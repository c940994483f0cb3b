/*
 * Checks whole strings against caller-supplied regular expressions, ignoring case. Both methods
 * work the same way: each call compiles the pattern and requires the entire input, not a
 * substring, to match.
 */
package com.renbera.sz.baselibs.utils;

import java.util.regex.Pattern;

/**
 * <pre>
 *     desc   : 验证车辆信息
 * </pre>
 */
public class CarInfoValidateUtil {
    public static boolean isCarNo(String mStr, String format) {
        Pattern pat = Pattern.compile(format, Pattern.CASE_INSENSITIVE); // 增加忽略大小写
        if (!pat.matcher(mStr).matches()) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isVin(String mStr, String format) {
        Pattern pat = Pattern.compile(format, Pattern.CASE_INSENSITIVE); // 增加忽略大小写
        if (!pat.matcher(mStr).matches()) {
            return false;
        } else {
            return true;
        }
    }
}
