/*
 * Shows a numeric field between minus and plus buttons; the nested filter limits typing to
 * non-negative decimals with at most two fractional digits. Clicks never change the number here;
 * they only call the MinusListener or AddListener, which must update the field, e.g. via
 * setContent. Each non-empty text change restarts a one-second timer on handlerNumber, so
 * EditNumberListener runs once after typing pauses.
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

class NumberOperationView : LinearLayout, View.OnClickListener {

    /**
     * The same EditText that init finds by R.id.edit_number, assigned once in init.
     */
    var editArea: EditText? = null
    private var mMinusListener: MinusListener? = null
    private var mAddListener: AddListener? = null
    private var mEditNumberListener: EditNumberListener? = null
    private var handlerNumber = Handler()
    /**
     * Posted by the TextWatcher in init and removed before each repost, so at most one run is
     * pending.
     */
    private var delayPostRun: Runnable? = object : Runnable {
        override fun run() {
            if (mEditNumberListener != null)
                mEditNumberListener?.editNumber()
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

    constructor(context: Context) : this(
        context,
        null
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Must stay above init: initializers and init blocks run in source order, so placed below it
     * would be null when handed to filters.
     */
    private val lengthFilter = CashierInputFilter()

    init {
        inflate(context, R.layout.layout_number_operation, this)
        editArea = findViewById(R.id.edit_number)
        findViewById<LinearLayout>(R.id.operation_minus).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.opertion_add).setOnClickListener(this)
        findViewById<EditText>(R.id.edit_number).filters = arrayOf(lengthFilter)
        findViewById<EditText>(R.id.edit_number).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    if (delayPostRun != null)
                        handlerNumber.removeCallbacks(delayPostRun)
                    // Typing 1, 2, 3 within a second reschedules three times and editNumber runs
                    // once, 1000 ms after the 3. Emptying the field posts nothing, but an already
                    // queued run still fires.
                    handlerNumber.postDelayed(delayPostRun, 1000)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Minus is ignored on an empty field or a value of at most 1; unparseable text counts
            // as 0.0. For "2" the listener runs, for "1" or "0.5" it does not.
            R.id.operation_minus -> if (!TextUtils.isEmpty(findViewById<EditText>(R.id.edit_number).text)) {
                if ((findViewById<EditText>(R.id.edit_number).text.toString().toDoubleOrNull() ?: 0.0) <= 1)
                    return
                mMinusListener?.minusNumber()
            }
            R.id.opertion_add -> if (!TextUtils.isEmpty(findViewById<EditText>(R.id.edit_number).text))
                mAddListener?.addNumber()
        }
    }

    interface MinusListener {
        fun minusNumber()
    }

    interface AddListener {
        fun addNumber()
    }
    interface EditNumberListener {
        fun editNumber()
    }

    /**
     * An empty string is ignored, so this cannot clear the field; the text change reaches the
     * TextWatcher and restarts the timer.
     */
    fun setContent(content: String) {
        if (!TextUtils.isEmpty(content)) {
            findViewById<EditText>(R.id.edit_number).setText(content)
            findViewById<EditText>(R.id.edit_number).setSelection(content.length)
        }
    }

    fun getContent():String{
        return findViewById<EditText>(R.id.edit_number).text.toString()
    }

    /** Property form of getContent / setContent, as Kotlin callers write it. */
    var content: String
        /**
         * JvmName avoids a JVM signature clash with getContent() and setContent(String) above.
         */
        @JvmName("contentProperty") get() = getContent()
        @JvmName("setContentProperty") set(value) = setContent(value)

    /**
     * 限制输入为数字，小数点后最多两位
     */
    class CashierInputFilter : InputFilter {

        var mPattern: Pattern

        init {
            mPattern = Pattern.compile("([0-9]|\\.)*")
        }

        companion object {
            private val MAX_VALUE: Int = Integer.MAX_VALUE
            private val POINTER_LENGTH: Int = 2
            private val POINTER: String = "."
            private val ZERO: String = "0"

        }

        // Returning "" drops the typed text, returning sourceText keeps it; for a deletion the
        // source is empty, so "" is the removal itself.
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            val sourceText = source.toString()
            val destText = dest.toString()

            //验证删除等按键
            if (TextUtils.isEmpty(sourceText)) {
                return ""
            }

            //验证输入的是否是数字或者小数点
            val matcher = mPattern.matcher(source)
            //已经输入小数点的情况下，只能输入数字
            if (destText.contains(POINTER)) {
                if (!matcher.matches()) {
                    return ""
                } else {
                    if (POINTER == source.toString()) {  //只能输入一个小数点
                        return ""
                    }

                    //验证小数点精度，保证小数点后只能输入两位
                    val index = destText.indexOf(POINTER)
                    // Measured from the point to the end of the replaced range: with dest "12.34"
                    // and the cursor at the end, len is 5 - 2 = 3 and the digit is refused; typing
                    // before the point gives a small or negative len and passes.
                    val len = dend - index
                    if (len > POINTER_LENGTH) {
                        return ""
                    }
                }
            } else {
                if (!matcher.matches()) {
                    return ""
                } else if (POINTER == source.toString() && TextUtils.isEmpty(
                        destText
                    )
                ) {  //首位不能输入小数点
                    return ""
                } else if (POINTER != source.toString() && ZERO == destText && dstart == 1) {  //第一个为0
                    return ""
                }
            }

            //验证输入金额的大小
            val sumText = (destText + sourceText).toDoubleOrNull() ?: return ""
            // Above the limit only the replaced range is returned, so the new input is dropped.
            // Otherwise the source replaces the range.
            return if (sumText > MAX_VALUE) dest.subSequence(dstart, dend) else sourceText
        }
    }

}
