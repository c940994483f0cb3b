/*
 * Wraps an inflated add/minus/number layout and passes button clicks and edits to listeners
 * supplied by the caller. CashierInputFilter limits typing to a decimal number with at most two
 * digits after the point and a value no larger than Int.MAX_VALUE. Minus is forwarded only while
 * the value is above 1. Every text change restarts a 334 ms Handler delay, and editNumber fires
 * when the delay runs out, whether or not the text differs from before.
 */
package com.renbera.sz.baselibs.view.numberoperation

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.renbera.sz.baselibs.R
import java.util.regex.Pattern

/**
 * 包含数量操作和编辑框的View
 */
class NumberNullOperationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {
    private var mMinusListener: MinusListener? = null
    private var mAddListener: AddListener? = null
    private var mEditNumberListener: EditNumberListener? = null
    private var lengthFilter: CashierInputFilter

    /**
     * The Handler is bound to the constructing thread's Looper and is used only to delay and
     * replace the edit notification.
     */
    private var handlerNumber: Handler = Handler()
    /**
     * Unlike a compare-based version, this runs the listener after any change that was allowed
     * through, even one that leaves the value the same.
     */
    private var delayPostRun: Runnable? = object : Runnable {
        override fun run() {
            mEditNumberListener?.let {
                it.editNumber()
            }
        }
    }

    constructor(context: Context) : this(context, null)

    init {
        View.inflate(context, R.layout.layout_small_number_operation, this)
        findViewById<LinearLayout>(R.id.operation_minus).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.opertion_add).setOnClickListener(this)
        // 限制长度, 最多保留2位小数
        lengthFilter = CashierInputFilter()
        // This is the only filter on the field, so setContent input must also satisfy it.
        findViewById<EditText>(R.id.edit_number).filters = arrayOf(lengthFilter)
        findViewById<EditText>(R.id.edit_number).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (delayPostRun != null) {
                    // Removing the pending run before posting it again restarts the 334 ms wait,
                    // so rapid typing yields a single editNumber call.
                    handlerNumber.removeCallbacks(delayPostRun)
                }
                handlerNumber.postDelayed(delayPostRun, 334L)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }


            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })


    }

    /**
     * 点击
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.opertion_add -> {
                if (findViewById<EditText>(R.id.edit_number).text.isNullOrEmpty()) {
                    return
                }
                mAddListener?.let {
                    it.addNumber()
                }
            }
            R.id.operation_minus -> {
                if (findViewById<EditText>(R.id.edit_number).text.isNullOrEmpty()) return
                // Text that is not a number counts as 0.0. With the check at 1.00, values of 1 or
                // less, such as "1" or "0.5", send no minus callback.
                if ((findViewById<EditText>(R.id.edit_number).text.toString().toDoubleOrNull() ?: 0.0) <= 1.00) return
                mMinusListener?.let {
                    it.minusNumber()
                }
            }
        }
    }

    fun setMinusListener(mMinusListener: MinusListener?) {
        this.mMinusListener = mMinusListener
    }

    fun setAddListener(mAddListener: AddListener) {
        this.mAddListener = mAddListener
    }

    fun setEditNumberListener(mEditNumberListener: EditNumberListener) {
        this.mEditNumberListener = mEditNumberListener
    }

    /**
     * 设置数量  注意长度过滤
     */
    fun setContent(content: String) {
        // Empty content is ignored, and the cursor is placed at the end of the text that was
        // passed in.
        if (content.isNotEmpty()) {
            findViewById<EditText>(R.id.edit_number).setText(content)
            findViewById<EditText>(R.id.edit_number).setSelection(content.length)
        }
    }

    /**
     * 获取数量内容
     */
    fun getContent(): String {
        return findViewById<EditText>(R.id.edit_number).text.toString()
    }

    /** Property form of getContent / setContent, as Kotlin callers write it. */
    var content: String
        /**
         * The JVM names avoid a signature clash between these property accessors and the explicit
         * getContent and setContent functions.
         */
        @JvmName("contentProperty") get() = getContent()
        @JvmName("setContentProperty") set(value) = setContent(value)

    /**
     * 增加数量监听
     */
    interface AddListener {
        /**
         * 增加数量
         */
        fun addNumber()
    }


    /**
     * 减少数量监听
     */
    interface MinusListener {
        /**
         * 减少数量
         */
        fun minusNumber()
    }

    /**
     * 编辑数量
     */
    interface EditNumberListener {
        /**
         * 编辑数量
         */
        fun editNumber()
    }

    /**
     * 输入长度过滤
     */
    class CashierInputFilter : InputFilter {
        /**
         * Matches inserted text made only of digits and dots, so pasted text with any other
         * character is dropped whole.
         */
        var mPattern =
            Pattern.compile("([0-9]|\\.)*")

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            val oldString = dest.toString()
            val subString = source.toString()
            if (TextUtils.isEmpty(subString)) {
                return ""
            }

            val matcher = mPattern.matcher(source)
            // Once the field holds a dot, a second dot is refused and digits are limited to two
            // places after it.
            if (oldString.contains(POINTER)) {
                if (!matcher.matches()) {
                    return ""
                } else {
                    if (POINTER == source.toString()) {
                        return ""
                    }
                    val index = oldString.indexOf(POINTER)

                    // dend is where the edit ends, measured against the dot's index. In "1.25" the
                    // dot is at 1, and typing at the end gives dend 4, so 4 - 1 = 3 > 2 and the
                    // edit is rejected.
                    if ((dend - index) > POINTER_LENGTH) {
                        return ""
                    }
                }
            } else {
                if (!matcher.matches()) {
                    return ""
                } else {
                    // A dot cannot start the number, though "0." is still allowed because the next
                    // check lets a dot follow a lone zero.
                    if (POINTER == source.toString() && TextUtils.isEmpty(oldString)) {
                        return ""
                    }
                    // Blocks a digit right after a lone "0" at index 1, so "05" cannot be formed
                    // but "0.5" can.
                    if (POINTER != source.toString() && ZERO == oldString && dstart == POINTER_LENGTH - 1) {
                        return ""
                    }
                }
            }
            //验证大小
            return if (((oldString + subString).toDoubleOrNull() ?: return "") > MAX_VALUE) {
                dest.subSequence(dstart, dend)
            } else {
                subString
            }
        }

        companion object {
            private var POINTER_LENGTH = 2
            private var POINTER = "."
            private var ZERO = "0"
            private var MAX_VALUE = Int.MAX_VALUE //最大值为intmax

        }
    }
}
