/*
 * Wraps an inflated layout holding an add button, a minus button and a number field, and reports
 * actions to caller-supplied listeners instead of changing the number itself. The add and minus
 * clicks are checked against the current text before the matching listener is called. Typing goes
 * through CashierInputFilter, which keeps only whole numbers up to Int.MAX_VALUE. A TextWatcher
 * records the text before and after each change and restarts a 500 ms Handler delay, so editNumber
 * fires once after typing pauses, and only if the latest change altered the trimmed text.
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
class ColorfulNumberView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {
    /**
     * Each listener stays null until its setter is called, and a null listener means that action
     * is silently skipped.
     */
    private var mMinusListener: MinusListener? = null
    private var mAddListener: AddListener? = null
    private var mEditNumberListener: EditNumberListener? = null
    /**
     * These view references are filled from the inflated layout in init, while the click and
     * filter setup below looks the same views up again by id.
     */
    var add: LinearLayout? = null
    var minus: LinearLayout? = null
    var inputLayout: LinearLayout? = null
    var editArea: EditText? = null
    private lateinit var lengthFilter: CashierInputFilter

    /**
     * The no-argument Handler posts to the Looper of the thread that constructs the view, which is
     * where delayPostRun runs.
     */
    private var handlerNumber: Handler = Handler()
    /**
     * Compares the trimmed text after the last change with the trimmed text just before it. For
     * example, "12" becoming "123" notifies, while setting "12" over "12" does not.
     */
    private var delayPostRun: Runnable? = object : Runnable {
        override fun run() {

            if (nowStr != lastStr) {
                mEditNumberListener?.let {
                    it.editNumber()
                }
            }

        }
    }

    /**
     * lastStr is overwritten before every change, so it holds the text from just before the most
     * recent change, not from the last notification.
     */
    private var lastStr: String? = ""
    private var nowStr: String? = ""

    constructor(context: Context) : this(context, null)

    init {
        // Inflating with this as root adds the layout's children to this view, which is what lets
        // the findViewById calls below find them.
        View.inflate(context, R.layout.layout_colorful_number, this)
        add = findViewById(R.id.opertion_add)
        minus = findViewById(R.id.operation_minus)
        inputLayout = findViewById(R.id.contentLayout)
        editArea = findViewById(R.id.edit_number)
        findViewById<LinearLayout>(R.id.operation_minus).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.opertion_add).setOnClickListener(this)
        // 只允许输入整数, 最大值为intmax
        lengthFilter = CashierInputFilter()
        // Replaces any filters set in the layout XML, so every typed or programmatic text change
        // passes through this one filter.
        findViewById<EditText>(R.id.edit_number).filters = arrayOf(lengthFilter)
        findViewById<EditText>(R.id.edit_number).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                nowStr = s?.toString()?.trim()
                if (delayPostRun != null) {
                    // Cancelling the pending run before posting again restarts the 500 ms wait on
                    // each keystroke, so one notification covers a burst of edits.
                    handlerNumber.removeCallbacks(delayPostRun)
                }
                handlerNumber.postDelayed(delayPostRun, 500L)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

                lastStr = s?.toString()?.trim()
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
        // Neither button changes the field. Each button only checks the current text and forwards
        // the click, leaving the new value to the listener.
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
                // Minus is forwarded only when the text parses to a value above zero, so a field
                // showing "0" produces no callback.
                if (!(findViewById<EditText>(R.id.edit_number).text.toString().toInt() > 0)) return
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
        // An empty string is ignored, so this cannot clear the field. The text still goes through
        // CashierInputFilter before the cursor is moved to the end.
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
         * Explicit JVM names keep the property's accessors from clashing with the getContent and
         * setContent functions declared above.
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
     * 输入过滤, 只允许整数, 最大值为2147483647（2^31-1）
     */
    class CashierInputFilter : InputFilter {
        /**
         * Accepts only runs of digits, so any inserted text containing a sign, dot or letter is
         * rejected whole.
         */
        var mPattern =
            Pattern.compile("([0-9])*")

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
            val oldString = dest.toString()
            val subString = source.toString()
            // An empty source is a deletion, and returning an empty replacement lets it go through
            // unchanged.
            if (TextUtils.isEmpty(subString)) {
                return ""
            }

            val matcher = mPattern.matcher(source)
            if (oldString.contains(POINTER)) {
                return ""
            } else {
                if (!matcher.matches()) {
                    return ""
                } else {
                    if (POINTER == source.toString() && TextUtils.isEmpty(oldString)) {
                        return ""
                    }
                    // Stops a digit from being typed right after a lone "0". Typing "5" after "0"
                    // at dstart 1 is rejected, while inserting at dstart 0 gives "50".
                    if (POINTER != source.toString() && ZERO == oldString && dstart == POINTER_LENGTH - 1) {
                        return ""
                    }
                }
            }
            //验证大小
            val result = oldString.substring(0, dstart) + subString + oldString.substring(dend)
            // The check uses the full text as it would look after the edit. Returning the replaced
            // span keeps the old text. For example, appending "0" to "2147483647" gives
            // 21474836470, which is over the limit, so the edit is undone.
            return if ((result.toDouble() > MAX_VALUE)) {
                dest.subSequence(dstart, dend)
            } else if (result.toInt() > MAX_VALUE) {
                dest.subSequence(dstart, dend)
            } else {
                subString
            }
        }

        /**
         * POINTER_LENGTH - 1 is the index 1 that the leading-zero check compares dstart with.
         */
        companion object {
            private var POINTER = "."
            private const val POINTER_LENGTH = 2
            private var ZERO = "0"
            private var MAX_VALUE = Int.MAX_VALUE //最大值为intmax
        }
    }
}
