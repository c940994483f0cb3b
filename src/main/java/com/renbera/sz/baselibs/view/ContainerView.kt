/*
 * Builds a labelled form row by inflating a fixed layout and configuring its child views from XML
 * attributes. The row has two modes: an editable EditText, or a read-only content TextView. The
 * isEdit attribute picks the mode once in init, and exactly one of the two views is left visible.
 * getContent, setContent, getHintText and isEnable later route by checking which view is visible,
 * so they follow that mode. The hint, isEdit, isTips and isShowArrow fields keep state for the
 * later show/hide and query methods.
 */
package com.renbera.sz.baselibs.view

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.baselibs.R
import org.jetbrains.anko.textColor

/**
 * 自定义 ContainerView
 */
class ContainerView constructor(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs) {

    /**
     * Kept from the attribute so showHint can put it back after hideHint has blanked both views.
     */
    private var hint:String?=""
    /**
     * Set only in init. showHint reads it again to pick which view gets the restored hint.
     */
    private var isEdit: Boolean?=false

    /**
     * This flag and isTips mirror the visibility of their views. They change only through init and
     * the show/hide methods, so changing a view's visibility directly leaves isArrowShow and
     * isTipsShow stale.
     */
    private var isShowArrow = false                     // 是否显示后面的小箭头
    private var isTips: Boolean = false           // 是否显示 左下角的提示文本

    init {
        // The layout is inflated before any findViewById below; otherwise every lookup would find
        // nothing.
        View.inflate(context, R.layout.layout_container_view, this)
        // With null attrs, as passed by the one-argument constructor, every getter below falls
        // back to its default value.
        val a = context.obtainStyledAttributes(attrs, R.styleable.order_layout_container_view)
        // The finally block recycles the TypedArray even if a view lookup or cast below throws.
        try {
            val isShowDivider = a.getBoolean(R.styleable.order_layout_container_view_order_show_divider, true)
            isTips = a.getBoolean(R.styleable.order_layout_container_view_order_show_tips, false)
            isShowArrow = a.getBoolean(R.styleable.order_layout_container_view_order_show_arrow, false)

            val type = a.getString(R.styleable.order_layout_container_view_order_type_text)
            val content = a.getString(R.styleable.order_layout_container_view_order_content_text)
            val contentColor = a.getColor(R.styleable.order_layout_container_view_order_content_color, resources.getColor(R.color.order_default_text_color))

            val isYuan = a.getBoolean(R.styleable.order_layout_container_view_order_show_mark, false)
            hint = a.getString(R.styleable.order_layout_container_view_order_hint)
            // Read in pixels and truncated by toInt when applied as the right container's left
            // margin.
            val marginLeft = a.getDimension(R.styleable.order_layout_container_view_order_content_left_margin, resources.getDimension(R.dimen.qb_px_297))

            val isKM = a.getBoolean(R.styleable.order_layout_container_view_order_show_km, false)
            val kmText = a.getString(R.styleable.order_layout_container_view_order_km_text)
            val inputType = a.getInt(R.styleable.order_layout_container_view_order_inputType, 1)
            isEdit = a.getBoolean(R.styleable.order_layout_container_view_order_isEdit, false)
            // Zero, the default, means no explicit limit; the code below then applies a
            // 300-character cap instead.
            val edit_maxLength = a.getInteger(R.styleable.order_layout_container_view_order_edit_maxLength, 0)


            if (isYuan) {
                findViewById<TextView>(R.id.tv_container_money_mark).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_container_money_mark).visibility = View.GONE
            }

            if (isTips) {
                findViewById<TextView>(R.id.tv_container_view_tips).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_container_view_tips).visibility = View.GONE
            }

            // isEdit was just assigned from getBoolean, so it is non-null here. In edit mode the
            // content TextView is GONE, and the visibility checks in the accessors then choose the
            // EditText.
            if (isEdit!!) {
                findViewById<TextView>(R.id.tv_container_view_content).visibility = View.GONE
                findViewById<EditText>(R.id.et_container_view_edit).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_container_view_edit).hint = hint
            } else {
                findViewById<TextView>(R.id.tv_container_view_content).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_container_view_edit).visibility = View.GONE
                findViewById<TextView>(R.id.tv_container_view_content).hint = hint
            }

            // For example, a maxLength of 11 installs LengthFilter(11), while 0 or a negative
            // value installs LengthFilter(300). Assigning filters replaces any filters the layout
            // declared.
            if (edit_maxLength > 0) {
                findViewById<EditText>(R.id.et_container_view_edit).apply {
                    filters = arrayOf<InputFilter>(InputFilter.LengthFilter(edit_maxLength))
                }
            } else {
                findViewById<EditText>(R.id.et_container_view_edit).apply {
                    filters = arrayOf<InputFilter>(InputFilter.LengthFilter(300))
                }
            }

            if (isKM) {
                // A null or empty kmText keeps whatever text the layout already gives that view;
                // only its visibility is changed.
                if (kmText != null && kmText.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_container_km).text = kmText
                }
                findViewById<TextView>(R.id.tv_container_km).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_container_km).visibility = View.GONE
            }


            if (isShowArrow) {
                findViewById<ImageView>(R.id.iv_container_view_arrow).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_container_view_arrow).visibility = View.GONE
            }

            if (isShowDivider) {
                findViewById<View>(R.id.iv_container_view_divider).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.iv_container_view_divider).visibility = View.GONE
            }

            // Type and content text are overwritten only when the attribute is non-empty, so
            // layout defaults survive otherwise.
            if (!TextUtils.isEmpty(type)) {
                findViewById<TextView>(R.id.tv_container_view_type).text = type
            }
            if (!TextUtils.isEmpty(content)) {
                findViewById<TextView>(R.id.tv_container_view_content).text = content
            }
            // The input type and colour are applied to the EditText even in display mode, where it
            // stays hidden.
            findViewById<EditText>(R.id.et_container_view_edit).inputType = inputType
            findViewById<TextView>(R.id.tv_container_view_content).textColor = contentColor
            findViewById<EditText>(R.id.et_container_view_edit).textColor = contentColor
            findViewById<TextView>(R.id.tv_container_money_mark).textColor = contentColor
            findViewById<FrameLayout>(R.id.fl_container_view_right_container).run {
                // The cast requires this child's params to be FrameLayout.LayoutParams, otherwise
                // it throws ClassCastException. Reassigning the params applies the changed margin.
                val params = layoutParams as FrameLayout.LayoutParams
                params.leftMargin = marginLeft.toInt()
                layoutParams = params
            }
        } finally {
            a.recycle()
        }
    }

    /**
     * For views created in code: with null attrs, every default from init applies, including
     * display mode.
     */
    constructor(context: Context) : this(context,null)

    /**
     * In display mode the EditText is GONE, so this call changes nothing.
     */
    fun isEnable(enable: Boolean) {
        if (findViewById<EditText>(R.id.et_container_view_edit).visibility == View.VISIBLE) {
            findViewById<EditText>(R.id.et_container_view_edit).isEnabled = enable
        }
    }

    /**
     * The hint comes from whichever of the two views is visible, matching the mode chosen in init.
     */
    fun getHintText():String{
        var hintText=""
        if (findViewById<TextView>(R.id.tv_container_view_content).visibility == View.VISIBLE) {
            hintText = findViewById<TextView>(R.id.tv_container_view_content).hint.toString()
        } else {
            hintText = findViewById<EditText>(R.id.et_container_view_edit).hint.toString()
         }
        return hintText
    }

    /**
     * The result is trimmed but setContent stores text untrimmed, so setting "  ab " then reading
     * returns "ab".
     */
    fun getContent(): String {
        return if (findViewById<TextView>(R.id.tv_container_view_content).visibility == View.VISIBLE) {
            findViewById<TextView>(R.id.tv_container_view_content).text.toString().trim()
        } else {
            findViewById<EditText>(R.id.et_container_view_edit).text.toString().trim()
        }
    }

    /** Property form of getContent / setContent, as Kotlin callers write it. */
    var content: String
        /**
         * The JvmName annotations keep these accessors from clashing on the JVM with the explicit
         * getContent() and setContent(String).
         */
        @JvmName("contentProperty") get() = getContent()
        @JvmName("setContentProperty") set(value) = setContent(value)

    /**
     * This writes the left-hand label, the same view that the type attribute fills in init.
     */
    fun setTypeContent(content: String) {
        findViewById<TextView>(R.id.tv_container_view_type).text = content
    }

    fun setContent(content: String) {
        if (findViewById<TextView>(R.id.tv_container_view_content).visibility == View.VISIBLE) {
            findViewById<TextView>(R.id.tv_container_view_content).text = content
        } else {
            // setText on the EditText notifies any watchers added by setOnTextWatcher. Writing to
            // the TextView in display mode does not.
            findViewById<EditText>(R.id.et_container_view_edit).setText(content)
        }
    }

    /**
     * 显示 底部 提示文字
     */

    fun showTips() {
        // The flag is updated with the view so isTipsShow reflects this call.
        isTips = true
        findViewById<TextView>(R.id.tv_container_view_tips).visibility = View.VISIBLE
    }

    /**
     * 隐藏 底部 提示文字
     */

    fun hideTips() {
        isTips = false
        findViewById<TextView>(R.id.tv_container_view_tips).visibility = View.GONE
    }

    /**
     * 判断 底部 提示文字是否显示
     */

    fun isTipsShow(): Boolean {
        return isTips
    }

    /**
     * 显示 尾部右侧小箭头
     */

    fun showArrow() {
        isShowArrow = true
        findViewById<ImageView>(R.id.iv_container_view_arrow).visibility = View.VISIBLE
    }

    /**
     * 隐藏 尾部右侧小箭头
     */

    fun hideArrow() {
        isShowArrow = false
        findViewById<ImageView>(R.id.iv_container_view_arrow).visibility = View.GONE
    }

    fun setArrowVisible(visible: Boolean) {
        if (visible) {
            hideArrow()
        } else {
            showArrow()
        }
    }

    /**
     * 判断 尾部右侧小箭头是否显示
     */

    fun isArrowShow(): Boolean {
        return isShowArrow
    }

    /**
     * Clears the hint on both views whatever the mode. The stored hint field is kept, so showHint
     * can restore it.
     */
    fun hideHint() {
            findViewById<EditText>(R.id.et_container_view_edit).hint = ""
            findViewById<TextView>(R.id.tv_container_view_content).hint = ""

    }

    fun showHint() {
        // The EditText gets the stored hint in either mode; in display mode the TextView also gets
        // it.
        findViewById<EditText>(R.id.et_container_view_edit).hint = hint
        if (isEdit!!) {
            findViewById<EditText>(R.id.et_container_view_edit).hint = hint
        } else {
            findViewById<TextView>(R.id.tv_container_view_content).hint = hint

        }
    }

    fun setHintVisible(visible: Boolean) {
        if (visible) {
            hideHint()
        } else {
            showHint()
        }
    }

    fun setOnTextWatcher(watcher: TextWatcher) {
        // Watchers accumulate, so calling this twice registers two. In display mode they fire only
        // if the hidden EditText's text changes.
        findViewById<EditText>(R.id.et_container_view_edit)?.addTextChangedListener(watcher)
    }

    fun setSelection(){
        // Puts the cursor at the end of the current text, e.g. position 3 for "abc".
        findViewById<EditText>(R.id.et_container_view_edit)?.run {
            setSelection(findViewById<EditText>(R.id.et_container_view_edit).text.length)
        }
    }
}
