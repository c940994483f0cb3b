/*
 * Smaller variant of the quantity control with the same behaviour: minus and plus clicks are
 * forwarded to listeners only after checking the current text, and text changes are debounced for
 * one second before EditNumberListener runs. Typed text passes through the nested
 * CashierInputFilter, which allows digits and a single point with up to two decimals. No EditText
 * field is exposed; callers read and write the value through getContent and setContent.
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

class NumberSmallOperationView: LinearLayout, View.OnClickListener{

    private var mMinusListener: MinusListener? = null
    private var mAddListener: AddListener? = null
    private var mEditNumberListener: EditNumberListener? = null
    /**
     * Built without a Looper argument, so the delayed run executes on the looper of the thread
     * that constructs the view.
     */
    private var handlerNumber = Handler()
    /**
     * Calls editNumber on whichever listener is set when the delay expires, not the one set when
     * it was posted.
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
     * Kept above init, since the filter must exist by the time init assigns it to the EditText.
     */
    private val lengthFilter = CashierInputFilter()

    init {
        inflate(context, R.layout.layout_small_number_operation, this)
        findViewById<LinearLayout>(R.id.operation_minus).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.opertion_add).setOnClickListener(this)
        findViewById<EditText>(R.id.edit_number).filters = arrayOf(lengthFilter)
        findViewById<EditText>(R.id.edit_number).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    if (delayPostRun != null)
                        handlerNumber.removeCallbacks(delayPostRun)
                    // Each non-empty edit cancels the earlier post, so the listener fires only
                    // once typing stops for a full second.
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
            R.id.operation_minus -> if (!TextUtils.isEmpty(findViewById<EditText>(R.id.edit_number).text)) {
                // Decrement stops at 1: "3" calls minusNumber, "1" or "0.75" does not, and text
                // that fails to parse is treated as 0.0.
                if ((findViewById<EditText>(R.id.edit_number).text.toString().toDoubleOrNull() ?: 0.0) <= 1)
                    return
                mMinusListener?.minusNumber()
            }
            // Plus only needs non-empty text; no upper limit is checked here.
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

    fun setContent(content: String) {
        if (!TextUtils.isEmpty(content)) {
            findViewById<EditText>(R.id.edit_number).setText(content)
            // Puts the cursor after the new text; an empty argument leaves the field untouched.
            findViewById<EditText>(R.id.edit_number).setSelection(content.length)
        }
    }

    fun getContent():String{
        return findViewById<EditText>(R.id.edit_number).text.toString()
    }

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

        /**
         * Any returned "" means the typed characters are dropped; returning sourceText inserts
         * them unchanged.
         */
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
                    // Distance from the point to the replaced range end. With dest "7.50" and the
                    // cursor at the end, len is 4 - 1 = 3, so a third decimal is refused; with
                    // dest "7.5" len is 2 and one more digit is allowed.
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
            // If the result exceeds 2147483647, the input is dropped by returning just the
            // replaced range. Otherwise the source replaces that range.
            return if (sumText > MAX_VALUE) dest.subSequence(dstart, dend) else sourceText
        }
    }

}
