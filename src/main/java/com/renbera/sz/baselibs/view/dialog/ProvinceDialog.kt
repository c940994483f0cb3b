/*
 * Shows a bottom-anchored dialog with a grid of 31 one-character province buttons and reports the
 * chosen character through a callback. The constructor does all the work: it inflates the given
 * layout, shows the dialog, paints every button in its default style, highlights the button for
 * the starting value and then attaches click handlers. The mutable `province` field is the single
 * shared state. Each province button overwrites it and repaints the grid, and the confirm button
 * closes the dialog and hands the field's current value to `listener`. Every view lookup goes
 * through `findViewById` on the content view, so the supplied layout must define all the
 * referenced ids.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.renbera.sz.baselibs.R

/**
 * The context must be an Activity because its resources supply the drawables. `layoutId` must
 * contain the ids `dialogYes` and `dialogNo` plus the 31 province button ids, because each lookup
 * is cast with `as` and fails on a missing view. `province` is the starting selection.
 */
class ProvinceDialog constructor(context: Activity, layoutId: Int, province: String) :
    Dialog(context, R.style.DialogTheme) {

    /**
     * Root of the inflated layout. It is written once in `init` and only used there to set the
     * content view.
     */
    private var v: View? = null
    /**
     * The current selection. It is lateinit and is assigned as the very first step of `init`, so
     * nothing can read it before it is set. Province clicks replace it and `YesListener` reads it.
     * It is stored exactly as given, without trimming.
     */
    internal lateinit var province: String

    /**
     * The receiver of the confirmed selection. While it is null, pressing confirm only closes the
     * dialog.
     */
    var listener: ReturnProvinceListener? = null

    /**
     * Does the same as assigning `listener` directly. Calling it after construction is enough,
     * even though the dialog is already visible by then, because the listener is only read when
     * confirm is clicked.
     */
    fun setOnReturnProvinceListener(returnProvinceListener: ReturnProvinceListener) {
        listener = returnProvinceListener
    }

    /**
     * The callback that receives the character held in `province` at the moment confirm is
     * pressed.
     */
    interface ReturnProvinceListener {
        fun onSelectProvinceListener(province: String)
    }

    /**
     * Because this block calls `init`, constructing the object is enough to display the dialog;
     * callers do not need to call `show()` themselves.
     */
    init {
        init(context, layoutId, province)
    }

    /**
     * Setup order: store the value, set the content, configure the window, show, reset all button
     * styles, highlight the current value, and finally attach handlers. The style and handler
     * steps must come after `setContentView`, because `findViewById` searches the content view.
     */
    private fun init(context: Activity, layoutId: Int, province: String) {
        // Must run first because `province` is lateinit and later steps read it.
        this.province = province
        // Inflated with no parent, so the dialog's sizing comes from the `window.setLayout` call
        // below.
        v = View.inflate(context, layoutId, null)
        setContentView(v!!)
        // Tapping outside cancels the dialog like the No button does. The listener is not notified
        // and any selection change is lost to the caller.
        setCanceledOnTouchOutside(true)
        val window = this.window
        // Bottom gravity pins the dialog to the lower edge of the screen. The animation style then
        // applies to its show and dismiss transitions.
        window!!.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.DialogAnimationTheme)
        // Full screen width, with the height taken from the inflated content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
        show()
        // `changeState` only colours one button and never clears the others, so this reset has to
        // come first to give the grid a clean baseline.
        setInitState(context)
        // Highlights the starting value. If the passed string matches none of the 31 characters,
        // even after trimming, no button is highlighted, but the string is still what confirm
        // returns until the user taps a button.
        changeState(context, province)
        // Handlers are attached last, so no click can change `province` before the initial styling
        // is finished.
        setOnClickListener(context)
    }

    /**
     * Attaches the confirm and dismiss handlers, then delegates to the four row methods, which
     * cover 9 + 9 + 9 + 4 = 31 province buttons.
     */
    private fun setOnClickListener(context: Activity) {
        // The cast to TextView accepts any TextView subclass, Button included, so the layout may
        // declare these two views either way.
        val button1 = findViewById<View>(R.id.dialogYes) as TextView
        // `this` is passed explicitly so the listener reaches `province` and `listener` through
        // its own `dialog` reference.
        button1.setOnClickListener(YesListener(this))

        val button2 = findViewById<View>(R.id.dialogNo) as TextView
        button2.setOnClickListener(NoListener(this))

        setFirstRow(context)
        setSecondRow(context)
        setThirdRow(context)
        setFourthRow(context)
    }

    /**
     * Confirm handler. It dismisses first and then calls the callback, so the listener runs with
     * the dialog already closing. `dismiss` does not touch `province`, so the value read
     * afterwards is still the last selection.
     */
    private inner class YesListener constructor(internal var dialog: ProvinceDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
            // The safe call skips notification when no listener has been set.
            dialog.listener?.onSelectProvinceListener(dialog.province)
        }
    }

    /**
     * Dismiss handler. It closes the dialog without calling the listener. Any value that clicks
     * wrote to `province` stays in the field but is never reported.
     */
    private inner class NoListener constructor(internal var dialog: ProvinceDialog) : View.OnClickListener {

        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    // Each province button stores its abbreviation and re-highlights the selection
    private fun setFirstRow(context: Activity) {
        // Every province handler follows the same three steps: write the character into
        // `province`, repaint all 31 buttons with `setInitState`, then `changeState` highlights
        // only the new one. For example, tapping `btnHu` sets "沪", resets the whole grid and then
        // matches the "沪" branch, which restyles only `btnHu`. Tapping the same button twice gives
        // the same result, because the reset clears the old highlight before the new one is
        // applied.
        val button1 = findViewById<View>(R.id.btnJi) as Button
        // The lambda captures `context` for the drawable lookups made on each click.
        button1.setOnClickListener {
            province = "冀"
            setInitState(context)
            changeState(context, province)
        }

        val button2 = findViewById<View>(R.id.btnJing) as Button
        button2.setOnClickListener {
            province = "京"
            setInitState(context)
            changeState(context, province)
        }

        val button3 = findViewById<View>(R.id.btnHu) as Button
        button3.setOnClickListener {
            province = "沪"
            setInitState(context)
            changeState(context, province)
        }

        val button4 = findViewById<View>(R.id.btnZhe) as Button
        button4.setOnClickListener {
            province = "浙"
            setInitState(context)
            changeState(context, province)
        }

        val button5 = findViewById<View>(R.id.btnSu) as Button
        button5.setOnClickListener {
            province = "苏"
            setInitState(context)
            changeState(context, province)
        }

        val button6 = findViewById<View>(R.id.btnYue) as Button
        button6.setOnClickListener {
            province = "粤"
            setInitState(context)
            changeState(context, province)
        }

        val button7 = findViewById<View>(R.id.btnLu) as Button
        button7.setOnClickListener {
            province = "鲁"
            setInitState(context)
            changeState(context, province)
        }

        val button8 = findViewById<View>(R.id.btnJin) as Button
        button8.setOnClickListener {
            province = "晋"
            setInitState(context)
            changeState(context, province)
        }

        val button9 = findViewById<View>(R.id.btnHeNan) as Button
        button9.setOnClickListener {
            province = "豫"
            setInitState(context)
            changeState(context, province)
        }

    }

    /**
     * Second row of nine buttons. The handler pattern is the same as in the first row, and each
     * button writes a different character.
     */
    private fun setSecondRow(context: Activity) {
        val button1 = findViewById<View>(R.id.btnChuan) as Button
        button1.setOnClickListener {
            province = "川"
            setInitState(context)
            changeState(context, province)
        }

        val button2 = findViewById<View>(R.id.btnYu) as Button
        button2.setOnClickListener {
            province = "渝"
            setInitState(context)
            changeState(context, province)
        }

        val button3 = findViewById<View>(R.id.btnLiao) as Button
        button3.setOnClickListener {
            province = "辽"
            setInitState(context)
            changeState(context, province)
        }

        val button4 = findViewById<View>(R.id.btnJiLin) as Button
        button4.setOnClickListener {
            province = "吉"
            setInitState(context)
            changeState(context, province)
        }

        val button5 = findViewById<View>(R.id.btnHei) as Button
        button5.setOnClickListener {
            province = "黑"
            setInitState(context)
            changeState(context, province)
        }

        val button6 = findViewById<View>(R.id.btnWan) as Button
        button6.setOnClickListener {
            province = "皖"
            setInitState(context)
            changeState(context, province)
        }

        val button7 = findViewById<View>(R.id.btnTianJin) as Button
        button7.setOnClickListener {
            province = "津"
            setInitState(context)
            changeState(context, province)
        }

        val button8 = findViewById<View>(R.id.btnXiang) as Button
        button8.setOnClickListener {
            province = "湘"
            setInitState(context)
            changeState(context, province)
        }

        val button9 = findViewById<View>(R.id.btnGan) as Button
        button9.setOnClickListener {
            province = "赣"
            setInitState(context)
            changeState(context, province)
        }
    }

    /**
     * Third row of nine buttons, wired like the rows above. The ids `btnGan` and `btnGanSu` are
     * separate buttons with different characters.
     */
    private fun setThirdRow(context: Activity) {
        val button1 = findViewById<View>(R.id.btnMin) as Button
        button1.setOnClickListener {
            province = "闽"
            setInitState(context)
            changeState(context, province)
        }

        val button2 = findViewById<View>(R.id.btnShan) as Button
        button2.setOnClickListener {
            province = "陕"
            setInitState(context)
            changeState(context, province)
        }

        val button3 = findViewById<View>(R.id.btnGanSu) as Button
        button3.setOnClickListener {
            province = "甘"
            setInitState(context)
            changeState(context, province)
        }

        val button4 = findViewById<View>(R.id.btnE) as Button
        button4.setOnClickListener {
            province = "鄂"
            setInitState(context)
            changeState(context, province)
        }

        val button5 = findViewById<View>(R.id.btnNing) as Button
        button5.setOnClickListener {
            province = "宁"
            setInitState(context)
            changeState(context, province)
        }

        val button6 = findViewById<View>(R.id.btnMeng) as Button
        button6.setOnClickListener {
            province = "蒙"
            setInitState(context)
            changeState(context, province)
        }

        val button7 = findViewById<View>(R.id.btnGui) as Button
        button7.setOnClickListener {
            province = "贵"
            setInitState(context)
            changeState(context, province)
        }

        val button8 = findViewById<View>(R.id.btnYun) as Button
        button8.setOnClickListener {
            province = "云"
            setInitState(context)
            changeState(context, province)
        }

        val button9 = findViewById<View>(R.id.btnGuangXi) as Button
        button9.setOnClickListener {
            province = "桂"
            setInitState(context)
            changeState(context, province)
        }
    }

    /**
     * Fourth row, holding only four buttons. This brings the total wired buttons to 31, matching
     * the 31 branches in `changeState`.
     */
    private fun setFourthRow(context: Activity) {
        val button1 = findViewById<View>(R.id.btnQiong) as Button
        button1.setOnClickListener {
            province = "琼"
            setInitState(context)
            changeState(context, province)
        }

        val button2 = findViewById<View>(R.id.btnQing) as Button
        button2.setOnClickListener {
            province = "青"
            setInitState(context)
            changeState(context, province)
        }

        val button3 = findViewById<View>(R.id.btnXin) as Button
        button3.setOnClickListener {
            province = "新"
            setInitState(context)
            changeState(context, province)
        }

        val button4 = findViewById<View>(R.id.btnZang) as Button
        button4.setOnClickListener {
            province = "藏"
            setInitState(context)
            changeState(context, province)
        }
    }

    /**
     * Restores every province button to the unselected drawable and text colour. It changes only
     * visuals and leaves `province` as it is. It is internal, so code elsewhere in the module can
     * call it together with `changeState` to move the highlight.
     */
    internal fun setInitState(context: Activity) {
        setFirstInit(context)
        setSecondInit(context)
        setThirdInit(context)
        setFourthInit(context)
    }

    /**
     * Resets the nine first-row buttons. The ids here must match those wired in `setFirstRow` and
     * handled in `changeState`, or a button could keep a stale highlight.
     */
    private fun setFirstInit(context: Activity) {
        val button1 = findViewById<View>(R.id.btnJi) as Button
        // Each call fetches the drawable from resources again, so every button receives its own
        // instance, set as its background.
        button1.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button1.setTextColor(Color.parseColor("#1678FF"))

        val button2 = findViewById<View>(R.id.btnJing) as Button
        button2.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button2.setTextColor(Color.parseColor("#1678FF"))

        val button3 = findViewById<View>(R.id.btnHu) as Button
        button3.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button3.setTextColor(Color.parseColor("#1678FF"))

        val button4 = findViewById<View>(R.id.btnZhe) as Button
        button4.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button4.setTextColor(Color.parseColor("#1678FF"))

        val button5 = findViewById<View>(R.id.btnSu) as Button
        button5.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button5.setTextColor(Color.parseColor("#1678FF"))

        val button6 = findViewById<View>(R.id.btnYue) as Button
        button6.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button6.setTextColor(Color.parseColor("#1678FF"))

        val button7 = findViewById<View>(R.id.btnLu) as Button
        button7.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button7.setTextColor(Color.parseColor("#1678FF"))

        val button8 = findViewById<View>(R.id.btnJin) as Button
        button8.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button8.setTextColor(Color.parseColor("#1678FF"))

        val button9 = findViewById<View>(R.id.btnHeNan) as Button
        button9.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button9.setTextColor(Color.parseColor("#1678FF"))
    }

    /**
     * Resets the nine second-row buttons to the unselected style.
     */
    private fun setSecondInit(context: Activity) {
        val button1 = findViewById<View>(R.id.btnChuan) as Button
        button1.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button1.setTextColor(Color.parseColor("#1678FF"))

        val button2 = findViewById<View>(R.id.btnYu) as Button
        button2.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button2.setTextColor(Color.parseColor("#1678FF"))

        val button3 = findViewById<View>(R.id.btnLiao) as Button
        button3.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button3.setTextColor(Color.parseColor("#1678FF"))

        val button4 = findViewById<View>(R.id.btnJiLin) as Button
        button4.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button4.setTextColor(Color.parseColor("#1678FF"))

        val button5 = findViewById<View>(R.id.btnHei) as Button
        button5.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button5.setTextColor(Color.parseColor("#1678FF"))

        val button6 = findViewById<View>(R.id.btnWan) as Button
        button6.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button6.setTextColor(Color.parseColor("#1678FF"))

        val button7 = findViewById<View>(R.id.btnTianJin) as Button
        button7.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button7.setTextColor(Color.parseColor("#1678FF"))

        val button8 = findViewById<View>(R.id.btnXiang) as Button
        button8.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button8.setTextColor(Color.parseColor("#1678FF"))

        val button9 = findViewById<View>(R.id.btnGan) as Button
        button9.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button9.setTextColor(Color.parseColor("#1678FF"))
    }

    /**
     * Resets the nine third-row buttons to the unselected style.
     */
    private fun setThirdInit(context: Activity) {
        val button1 = findViewById<View>(R.id.btnMin) as Button
        button1.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button1.setTextColor(Color.parseColor("#1678FF"))

        val button2 = findViewById<View>(R.id.btnShan) as Button
        button2.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button2.setTextColor(Color.parseColor("#1678FF"))

        val button3 = findViewById<View>(R.id.btnGanSu) as Button
        button3.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button3.setTextColor(Color.parseColor("#1678FF"))

        val button4 = findViewById<View>(R.id.btnE) as Button
        button4.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button4.setTextColor(Color.parseColor("#1678FF"))

        val button5 = findViewById<View>(R.id.btnNing) as Button
        button5.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button5.setTextColor(Color.parseColor("#1678FF"))

        val button6 = findViewById<View>(R.id.btnMeng) as Button
        button6.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button6.setTextColor(Color.parseColor("#1678FF"))

        val button7 = findViewById<View>(R.id.btnGui) as Button
        button7.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button7.setTextColor(Color.parseColor("#1678FF"))

        val button8 = findViewById<View>(R.id.btnYun) as Button
        button8.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button8.setTextColor(Color.parseColor("#1678FF"))

        val button9 = findViewById<View>(R.id.btnGuangXi) as Button
        button9.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button9.setTextColor(Color.parseColor("#1678FF"))
    }

    /**
     * Resets the four fourth-row buttons, so the four reset helpers together cover all 31 ids.
     */
    private fun setFourthInit(context: Activity) {
        val button1 = findViewById<View>(R.id.btnQiong) as Button
        button1.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button1.setTextColor(Color.parseColor("#1678FF"))

        val button2 = findViewById<View>(R.id.btnQing) as Button
        button2.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button2.setTextColor(Color.parseColor("#1678FF"))

        val button3 = findViewById<View>(R.id.btnXin) as Button
        button3.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button3.setTextColor(Color.parseColor("#1678FF"))

        val button4 = findViewById<View>(R.id.btnZang) as Button
        button4.background = context.resources.getDrawable(R.drawable.car_province_bg)
        button4.setTextColor(Color.parseColor("#1678FF"))
    }

    /**
     * Applies the selected drawable and text colour to the single button whose character matches
     * `province`. It does not clear other buttons, so calling it without `setInitState` first
     * leaves the previous highlight in place. It also does not write the field; that is the
     * caller's job. The branch order differs from the row order, but each branch names a distinct
     * button id.
     */
    internal fun changeState(context: Activity, province: String) {
        // The input is trimmed only for matching, so " 京 " still highlights `btnJing`. An empty,
        // blank or unknown string matches no branch, and the method then does nothing.
        when (province.trim()) {
            "京" -> {
                val button2 = findViewById<View>(R.id.btnJing) as Button
                button2.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button2.setTextColor(Color.parseColor("#FF8462"))
            }
            "津" -> {
                val button7 = findViewById<View>(R.id.btnTianJin) as Button
                button7.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button7.setTextColor(Color.parseColor("#FF8462"))
            }
            "沪" -> {
                val button3 = findViewById<View>(R.id.btnHu) as Button
                button3.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button3.setTextColor(Color.parseColor("#FF8462"))
            }
            "渝" -> {
                val button2 = findViewById<View>(R.id.btnYu) as Button
                button2.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button2.setTextColor(Color.parseColor("#FF8462"))
            }
            "黑" -> {
                val button5 = findViewById<View>(R.id.btnHei) as Button
                button5.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button5.setTextColor(Color.parseColor("#FF8462"))
            }
            "吉" -> {
                val button4 = findViewById<View>(R.id.btnJiLin) as Button
                button4.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button4.setTextColor(Color.parseColor("#FF8462"))
            }
            "辽" -> {
                val button3 = findViewById<View>(R.id.btnLiao) as Button
                button3.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button3.setTextColor(Color.parseColor("#FF8462"))
            }
            "蒙" -> {
                val button6 = findViewById<View>(R.id.btnMeng) as Button
                button6.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button6.setTextColor(Color.parseColor("#FF8462"))
            }
            "川" -> {
                val button1 = findViewById<View>(R.id.btnChuan) as Button
                button1.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button1.setTextColor(Color.parseColor("#FF8462"))
            }
            "贵" -> {
                val button7 = findViewById<View>(R.id.btnGui) as Button
                button7.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button7.setTextColor(Color.parseColor("#FF8462"))
            }
            "云" -> {
                val button8 = findViewById<View>(R.id.btnYun) as Button
                button8.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button8.setTextColor(Color.parseColor("#FF8462"))
            }
            "藏" -> {
                val button4 = findViewById<View>(R.id.btnZang) as Button
                button4.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button4.setTextColor(Color.parseColor("#FF8462"))
            }
            "陕" -> {
                val button2 = findViewById<View>(R.id.btnShan) as Button
                button2.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button2.setTextColor(Color.parseColor("#FF8462"))
            }
            "甘" -> {
                val button3 = findViewById<View>(R.id.btnGanSu) as Button
                button3.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button3.setTextColor(Color.parseColor("#FF8462"))
            }
            "青" -> {
                val button2 = findViewById<View>(R.id.btnQing) as Button
                button2.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button2.setTextColor(Color.parseColor("#FF8462"))
            }
            "宁" -> {
                val button5 = findViewById<View>(R.id.btnNing) as Button
                button5.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button5.setTextColor(Color.parseColor("#FF8462"))
            }
            "新" -> {
                val button3 = findViewById<View>(R.id.btnXin) as Button
                button3.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button3.setTextColor(Color.parseColor("#FF8462"))
            }
            "浙" -> {
                val button4 = findViewById<View>(R.id.btnZhe) as Button
                button4.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button4.setTextColor(Color.parseColor("#FF8462"))
            }
            "苏" -> {
                val button5 = findViewById<View>(R.id.btnSu) as Button
                button5.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button5.setTextColor(Color.parseColor("#FF8462"))
            }
            "皖" -> {
                val button6 = findViewById<View>(R.id.btnWan) as Button
                button6.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button6.setTextColor(Color.parseColor("#FF8462"))
            }
            "豫" -> {
                val button9 = findViewById<View>(R.id.btnHeNan) as Button
                button9.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button9.setTextColor(Color.parseColor("#FF8462"))
            }
            "鄂" -> {
                val button4 = findViewById<View>(R.id.btnE) as Button
                button4.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button4.setTextColor(Color.parseColor("#FF8462"))
            }
            "赣" -> {
                val button9 = findViewById<View>(R.id.btnGan) as Button
                button9.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button9.setTextColor(Color.parseColor("#FF8462"))
            }
            "湘" -> {
                val button8 = findViewById<View>(R.id.btnXiang) as Button
                button8.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button8.setTextColor(Color.parseColor("#FF8462"))
            }
            "闽" -> {
                val button1 = findViewById<View>(R.id.btnMin) as Button
                button1.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button1.setTextColor(Color.parseColor("#FF8462"))
            }
            "粤" -> {
                val button6 = findViewById<View>(R.id.btnYue) as Button
                button6.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button6.setTextColor(Color.parseColor("#FF8462"))
            }
            "桂" -> {
                val button9 = findViewById<View>(R.id.btnGuangXi) as Button
                button9.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button9.setTextColor(Color.parseColor("#FF8462"))
            }
            "琼" -> {
                val button1 = findViewById<View>(R.id.btnQiong) as Button
                button1.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button1.setTextColor(Color.parseColor("#FF8462"))
            }
            "鲁" -> {
                val button7 = findViewById<View>(R.id.btnLu) as Button
                button7.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button7.setTextColor(Color.parseColor("#FF8462"))
            }
            "晋" -> {
                val button8 = findViewById<View>(R.id.btnJin) as Button
                button8.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button8.setTextColor(Color.parseColor("#FF8462"))
            }
            "冀" -> {
                val button3 = findViewById<View>(R.id.btnJi) as Button
                button3.background = context.resources.getDrawable(R.drawable.car_province_selected)
                button3.setTextColor(Color.parseColor("#FF8462"))
            }
        }
    }
}
