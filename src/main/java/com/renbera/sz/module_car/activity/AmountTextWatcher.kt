/*
 * Keeps an amount field in a plain decimal form: text that begins with a dot becomes "0", and more
 * than two digits after the dot are cut back.
 */
package com.renbera.sz.module_car.activity

import android.text.Editable
import android.text.TextWatcher

class AmountTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable throws here instead of being skipped.
        val keyValue: String = s?.toString() ?: throw NullPointerException()
        if (keyValue.startsWith(".")) {
            s?.delete(0, s.length)
            // The whole text is cleared first, so typing "." into an empty field leaves just "0".
            s?.append("0")
        } else {
            // Example: "12.345" has its dot at 2 and 6 - 2 - 1 = 3 decimals, so delete(5, 6)
            // leaves "12.34"; on an EditText the edit reruns this method, so a longer tail shrinks
            // one character per pass until two decimals remain.
            if (keyValue.indexOf(".") > 0 && keyValue.length - keyValue.indexOf(".") - 1 > 2) {
                //删掉最后多的一位小数
                s?.delete(keyValue.indexOf(".") + 3, keyValue.indexOf(".") + 4)
            }
        }
    }
}
