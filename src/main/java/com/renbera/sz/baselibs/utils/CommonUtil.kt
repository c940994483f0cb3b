/*
 * Stateless Android helpers: dp and sp to pixel conversion, status-bar height lookup, random
 * opaque colors, clearing Views held by the input method manager, reading a process name from
 * /proc, and half-width to full-width text conversion. Each method works only from its arguments
 * and system services, and none share state, so they can be called in any order.
 */
package com.renbera.sz.baselibs.utils

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.lang.reflect.Field
import java.util.Random

object CommonUtil {


    //<editor-fold desc="dp和sp转px">

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    fun  dp2px(context: Context, dpValue:Float) :Int{
        // applyDimension multiplies by the display density, and toInt truncates rather than
        // rounds, so 10dp at density 2.75 gives 27.5 and returns 27.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources
            .displayMetrics).toInt()
    }
    /**
     * 将sp值转换为px值
     */
    fun sp2px(context: Context, spValue:Float) :Int{
        // COMPLEX_UNIT_SP also applies the user's font scale, so the result changes with the
        // system font size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.resources.displayMetrics).toInt()
    }
    //</editor-fold>



    //<editor-fold desc="获取状态栏高度">
    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(context: Context):Int{
        // Looks up the platform dimen by name in the android package, so the height comes from the
        // running device's resources, not a fixed number.
        val resourceId:Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(resourceId)
    }
    //</editor-fold>


    //<editor-fold desc="随机获取rgb颜色">
    /**
     * 随机获取rgb颜色
     *
     */

     fun randomColor():Int{
        val random:Random = Random()
        //random.nextInt(190)  == > [0,190) 左闭右开

        val r:Int = random.nextInt(190)
        val g:Int = random.nextInt(190)
        val b:Int = random.nextInt(190)
        return Color.rgb(r,g,b)

        //Color.rgb会转成   0xff 00 00 00 这种样式 , 是有透明度的
        // 如果直接是 0x 00 00 00 就是黑色


    }

    //</editor-fold>

    //<editor-fold desc="修复内存泄漏">
    /**
     * 修复内存泄漏
     */

    fun fixInputMethodManagerLeak(context: Context) {
        // Uses reflection to clear private InputMethodManager fields that still hold a View of the
        // given context, so that context can be released.
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        val arr = arrayOf(
            "mCurRootView",
            "mServedView",
            "mNextServedView"
        )
        var declaredField: Field
        var obj: Any?
        for (s in arr) {
            try {
                // If a field name does not exist on this class, the exception is caught below and
                // the loop moves on to the next name.
                declaredField = imm.javaClass.getDeclaredField(s)
                if (!declaredField.isAccessible) {
                    declaredField.isAccessible = true
                }
                obj = declaredField.get(imm)
                if (obj != null && obj is View) {
                    // Null and non-View values are skipped; a View from another context makes the
                    // method return at once, leaving this field and any later ones as they are.
                    if (obj.context === context) {
                        declaredField.set(imm, null)
                    } else {
                        return
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }


    //</editor-fold>


    fun  getProcessName( pid:Int):String {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/" + pid + "/cmdline"))
            var processName:String = reader.readLine()
            if (!TextUtils.isEmpty(processName)){
                // The predicate trims every character at or below space, which also strips the NUL
                // bytes that end entries in cmdline.
                processName = processName.trim { it <= ' ' }
            }
            return processName

        } catch (e: Throwable) {
            // Any failure is printed and control falls through to return an empty string.
            e.printStackTrace()
        } finally {
            try {
                // Runs on success and failure alike; reader is null only if opening the file
                // failed.
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        return ""
    }


    /**
     * 半角转全角
     */
     fun ToSBC(input:String ):String {
        val c = input.toCharArray()
        val len = c.size
        // Converts in place: space (32) becomes U+3000, and each char 33..126 is shifted by 65248,
        // e.g. 'A' (65) becomes 65313, U+FF21; all other chars pass through unchanged.
        for (i in 0 until len) {
            if (c[i].code == 32) { // 半角空格转全角空格
                c[i] = '\u3000'
            } else if (c[i].code in 33 until 0x7F) { // 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
                c[i] = (c[i].code + 65248).toChar()
            }
        }
        return String(c)
    }

}
