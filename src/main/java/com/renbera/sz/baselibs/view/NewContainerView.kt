/*
 * Builds a labeled form row from XML attributes. It has a type label on the left and, on the
 * right, either a read-only text or an editable field, plus an optional money mark, unit text,
 * arrow and tips line. The init block inflates the layout, reads the styleable attributes once,
 * and sets visibility, text, hint, color, input type, length limit and right-side margin.
 * Afterwards, getContent, setContent and getHintText pick between the text and edit views by
 * checking whether the text view is visible, so they follow the choice made from the isEdit
 * attribute.
 */
package com.renbera.sz.baselibs.view

import android.content.Context
import android.content.res.TypedArray
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.renbera.sz.baselibs.R

import kotlinx.android.synthetic.main.layout_new_container_view.view.*
import org.jetbrains.anko.textColor

class NewContainerView constructor(
        context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var isTips: Boolean = false
    private var isShowArrow: Boolean = false
    /**
     * Kept after init so showHint can restore the hint after hideHint has cleared both views.
     */
    private var hint:String?=null
    /**
     * Read from the isEdit attribute, defaulting to false. showHint uses it to decide which view
     * gets the hint back.
     */
    private var isEdit: Boolean? = false

    init {
        View.inflate(context, R.layout.layout_new_container_view, this)

        // Declared outside the try so the finally block can recycle it even if reading an
        // attribute throws partway.
        var typedArray: TypedArray? = null
        try {
            this.apply {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.order_layout_container_view)
                val showArrow = typedArray?.getBoolean(R.styleable.order_layout_container_view_order_show_arrow, false)
                val typeText = typedArray?.getString(R.styleable.order_layout_container_view_order_type_text)
                val contentText = typedArray?.getString(R.styleable.order_layout_container_view_order_content_text)
                val contentColor = typedArray?.getColor(R.styleable.order_layout_container_view_order_content_color, resources.getColor(R.color.order_default_text_color))
                var showMark = typedArray?.getBoolean(R.styleable.order_layout_container_view_order_show_mark, false)
                hint = typedArray?.getString(R.styleable.order_layout_container_view_order_hint)

                // Left margin of the right-hand container, falling back to the qb_px_297 dimension
                // when the attribute is absent.
                val contentMargin = typedArray?.getDimension(R.styleable.order_layout_container_view_order_content_left_margin, resources.getDimension(R.dimen.qb_px_297))
                var showKm = typedArray?.getBoolean(R.styleable.order_layout_container_view_order_show_km, false)
                val kmText = typedArray?.getString(R.styleable.order_layout_container_view_order_km_text)

                val inputType = typedArray?.getInt(R.styleable.order_layout_container_view_order_inputType, 1)

                isEdit=typedArray?.getBoolean(R.styleable.order_layout_container_view_order_isEdit,false)

                // Defaults to 0 when the attribute is absent. The length limit below treats 0 as
                // unset.
                val maxLength = typedArray?.getInteger(R.styleable.order_layout_container_view_order_edit_maxLength, 0)

                // The money mark is shown only when order_show_mark is true, and is hidden (GONE)
                // otherwise.
                when (showMark!!) {
                    true -> tv_container_money_mark.visibility = View.VISIBLE
                    false -> tv_container_money_mark.visibility = View.GONE
                }

                // Only one of the text view and the edit field stays visible, and only that one
                // receives the hint.
                if (isEdit!!) {
                    tv_container_view_content.visibility=View.GONE
                    et_container_view_edit.visibility=View.VISIBLE
                    et_container_view_edit.hint=hint
                }else{
                    tv_container_view_content.visibility=View.VISIBLE
                    et_container_view_edit.visibility=View.GONE
                    tv_container_view_content.hint=hint
                }

                when {
                    // A positive value becomes the cap, for example 20 limits input to 20
                    // characters. A value of 0 or below falls back to 300.
                    maxLength!! > 0 -> et_container_view_edit.filters = arrayOf(InputFilter.LengthFilter(maxLength))
                    else -> et_container_view_edit.filters = arrayOf(InputFilter.LengthFilter(300))
                }
                when (showKm!!) {
                    true -> {
                        when {
                            // An empty or missing kmText keeps whatever text the layout already
                            // has, but the view is still shown.
                            kmText.isNullOrEmpty() -> {}
                            else -> tv_container_km.text = kmText
                        }
                        tv_container_km.visibility = View.VISIBLE
                    }
                    false -> tv_container_km.visibility = View.GONE
                }
                when (showArrow!!) {
                    true -> iv_container_view_arrow.visibility = View.VISIBLE
                    false -> iv_container_view_arrow.visibility = View.GONE
                }
                when {
                    !typeText.isNullOrEmpty() -> tv_container_view_type.text = typeText
                    else -> {}
                }
                when {
                    !contentText.isNullOrEmpty() -> tv_container_view_content.text = contentText
                    else -> {}
                }
                et_container_view_edit.inputType = inputType!!
                // The same color is applied to the content text, the edit field and the money
                // mark.
                tv_container_view_content.textColor = contentColor!!
                et_container_view_edit.textColor = contentColor

                tv_container_money_mark.textColor = contentColor
                // The float margin is truncated by toInt, so 297.6 becomes 297.
                val layoutParams = fl_container_view_right_container.layoutParams as FrameLayout.LayoutParams
                layoutParams.leftMargin = contentMargin!!.toInt()
                fl_container_view_right_container.layoutParams = layoutParams
            }

        } finally {
            // Recycling here returns the TypedArray whether or not the block above completed.
            typedArray?.recycle()
        }

    }

    /**
     * Has an effect only in edit mode. When the edit field is hidden, the call does nothing.
     */
    fun isEnable(isEdit: Boolean){
        if (et_container_view_edit.visibility==View.VISIBLE){
            et_container_view_edit.isEnabled=isEdit
        }
    }

    /**
     * Used when the view is created in code. A null attrs leaves every attribute at its default.
     */
    constructor(context: Context) : this(context, null)

    fun getHintText(): String {
        return if (tv_container_view_content.visibility == View.VISIBLE) {
            this@NewContainerView.tv_container_view_content.hint.toString()
        } else {
            this@NewContainerView.et_container_view_edit.hint.toString()
        }
    }

    fun getContent(): String {
        // Reads the edit field when the text view is hidden, and trims leading and trailing
        // whitespace in both cases.
        return if (tv_container_view_content.visibility != View.VISIBLE) {
            this@NewContainerView.et_container_view_edit.text.toString().trim()

        } else {
            this@NewContainerView.tv_container_view_content.text.toString().trim()
        }
    }

    /**
     * 赋值
     */
    fun setContent(content: String) {
        // Writes to whichever view is currently shown, matching the choice made in getContent.
        if (tv_container_view_content.visibility != View.VISIBLE) {
            et_container_view_edit.setText(content)
        } else {
            tv_container_view_content.text=content
        }
    }

    fun showTips() {
        this.isTips = true
        this.tv_container_view_tips.visibility = View.VISIBLE
    }

    fun hideTips() {
        this.isTips = false
        this.tv_container_view_tips.visibility = View.GONE
    }

    /**
     * Returns the flag set by showTips and hideTips, not a live visibility check.
     */
    fun isTipsShow(): Boolean {
        return isTips
    }

    fun showArrow() {
        this.isShowArrow = true
        this.iv_container_view_arrow.visibility = View.VISIBLE
    }

    fun hideArrow() {
        this.isShowArrow = false
        this.iv_container_view_arrow.visibility = View.GONE
    }

    fun setArrowVisible(isShow: Boolean) {
        if (isShow) showArrow() else hideArrow()
    }

    fun isArrowShow(): Boolean {
        return isShowArrow
    }

    /**
     * Clears both hints. The stored hint field is left untouched so showHint can restore it.
     */
    fun hideHint() {
        et_container_view_edit.hint = ""
        tv_container_view_content.hint = ""
    }

    fun showHint() {
        et_container_view_edit.hint = hint
        // Chooses the target view from isEdit as read in init, not from current visibility.
        if (isEdit!!) {
            et_container_view_edit.hint = hint
        } else {
            tv_container_view_content.hint=hint
        }
    }

    fun setHintVisible(isShow: Boolean) {
        if (isShow) showHint() else hideHint()
    }

    fun setOnTextWatcher(textWatcher: TextWatcher) {
        // The listener is attached only to the edit field, so setContent in read-only mode does
        // not trigger it.
        et_container_view_edit?.addTextChangedListener(textWatcher)
    }

    fun setSelection() {
        // Moves the cursor to the end of the current text, for example to position 3 after
        // setContent("abc").
        et_container_view_edit?.setSelection(et_container_view_edit.text.length)
    }
}
