/*
 * Shows a bottom-anchored dialog holding a grid of 31 buttons, each labelled with one character.
 * It highlights the button that matches the text the caller passes in, lets the user move the
 * highlight by tapping, and on confirm sends the tapped button's label to a listener. Construction
 * does all of the work: it inflates the given layout, styles and shows the window, resets every
 * button to the unselected look, paints the caller's match, and then attaches the click handlers.
 * The province field is the only shared state. Tap handlers write a button id into it, and the
 * confirm handler reads it back. The reset method, the paint method and the four handler groups
 * all use the same 31 button ids.
 */
package com.renbera.sz.module_car.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.renbera.sz.module_car.R
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.textColor

/**
 * The constructor runs the whole setup, so the dialog is already visible when the call returns.
 * The layout given by layoutId must contain dialogYes, dialogNo and every button id used below. If
 * one is missing, findViewById returns null and the next property write on it throws a
 * NullPointerException during construction. The Activity also supplies the resources used to paint
 * buttons. The theme comes from the base library's DialogTheme style.
 */
class ProvinceDialog(context: Activity, layoutId: Int, province: String) :
    Dialog(context, com.renbera.sz.baselibs.R.style.DialogTheme) {

    /**
     * This field holds one of two things. Right after construction it holds the abbreviation text
     * passed in. After any row button is tapped, it holds that button's view id as a decimal
     * string, for example "2131230850". Confirm reports a pick only in the second form.
     */
    internal lateinit var province: String
    /**
     * Callback for a confirmed pick. It receives the tapped button's label with surrounding
     * whitespace removed. It is called at most once per confirm tap, and never from cancel or an
     * outside touch.
     */
    interface ReturnProvinceListener {
        fun onSelectProvinceListener(province: String)
    }

    /**
     * Public and nullable, so it can be assigned directly or through the setter. It is read only
     * when confirm is tapped after a button tap, so a dialog closed any other way can leave it
     * null without effect.
     */
    var listener: ReturnProvinceListener? = null
    /**
     * Root view inflated from layoutId. It is only passed to setContentView; all later lookups go
     * through the dialog's own findViewById.
     */
    private var v: View? = null

    /**
     * Same effect as assigning listener. It can only be called after the constructor returns,
     * which is after show(). It still takes effect as long as it runs before the user confirms a
     * tapped button.
     */
    fun setOnReturnProvinceListener(returnProvinceListener: ReturnProvinceListener) {
        this.listener = returnProvinceListener
    }

    /**
     * Runs during construction, after the Dialog superclass has been built with the theme. Every
     * setup step, including show(), therefore happens before the caller gets the instance.
     */
    init {
        init(context, layoutId, province)
    }

    /**
     * Order matters here. Content must be set before any findViewById call. setInitState must run
     * before changeState, because changeState only paints and never clears. The field is set
     * first, so it holds the caller's text until a tap replaces it.
     */
    private fun init(context: Activity, layoutId: Int, province: String) {
        this.province = province
        // Inflating with a null parent means the root's layout_ attributes are not applied here.
        // setContentView gives the root default params, and the window layout below sets the outer
        // size.
        v = View.inflate(context, layoutId, null)
        setContentView(v!!)
        // An outside touch closes the dialog the same way cancel does: no callback is made and any
        // tapped pick is dropped.
        setCanceledOnTouchOutside(true)

        // The window is pinned to the bottom edge, animated with the module's
        // DialogAnimationTheme, and sized to full width with a height that follows the content.
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.DialogAnimationTheme)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The dialog is shown from inside the constructor. The button styling that follows still
        // reaches the views, because the content view was set above.
        show()

        // Reset all 31 buttons to the unselected look, then paint the one whose character matches
        // the caller's text. If the text matches none of the branches, every button stays
        // unselected.
        setInitState(context)
        changeState(context,province)

        // Handlers are attached after the initial paint. The initial highlight does not write the
        // field, so it does not count as a pick until the user taps a button.
        setOnClickListener(context)
    }


    /**
     * Wires confirm and cancel, then calls four methods that each attach handlers to one group of
     * buttons: nine, nine, nine and four, 31 in all. Every lookup here uses a fixed id in the
     * dialog's content, so this must run after setContentView.
     */
    private fun setOnClickListener(context: Activity) {
        // Confirm needs a listener, or the non-null assertion throws. Only a row button tap stores
        // a numeric view id; before any tap the field holds the constructor's abbreviation text,
        // and confirm then reports nothing and keeps the caller's value. The value sent out is the
        // label text of the view with that id.
        findViewById<TextView>(R.id.dialogYes).setOnClickListener {
            // after a tap, province holds the id of the selected button
            province.toIntOrNull()?.let { listener!!.onSelectProvinceListener(findViewById<Button>(it).text.trim().toString()) }
            // The dialog closes after confirm whether or not a pick was reported. The listener
            // call, if any, runs first, while the views can still be looked up.
            dismiss()
        }
        // Cancel only dismisses. A tapped id left in the field is not reported, and nothing is
        // sent back to the caller.
        findViewById<TextView>(R.id.dialogNo).setOnClickListener {
            dismiss()
        }
        // The order of the groups has no effect on behavior. Each group only registers handlers,
        // and each handler resets all four groups when it runs.
        setFirstRow(context)
        setSecondRow(context)
        setThirdRow(context)
        setFourthRow(context)
    }



    /**
     * Each of the nine handlers in this group runs the same three steps. First, setInitState
     * repaints all 31 buttons as unselected. Second, the tapped button gets car_province_selected
     * and text color #FF8462. Third, its id replaces the field's value. Because the reset comes
     * first, exactly one button looks selected after any tap, and it is the one whose id the field
     * holds.
     */
    private fun setFirstRow(context: Activity) {
        // Trace: the dialog opens with a highlight from changeState. Tapping this button clears
        // that highlight, paints this button, and sets the field to its id as text. A later
        // confirm parses that text, finds this button again by id and sends its trimmed label.
        findViewById<Button>(R.id.btnJi).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnJi).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnJi).textColor =
                Color.parseColor("#FF8462");
            // The id is read back from the looked-up button, so it equals R.id.btnJi. Storing the
            // id rather than the label lets confirm re-read whatever text the layout shows on this
            // button.
            province = findViewById<Button>(R.id.btnJi).id.toString()
        }
        // Tapping a different button after this one overwrites the stored id, so only the last tap
        // before confirm counts.
        findViewById<Button>(R.id.btnJing).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnJing).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnJing).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnJing).id.toString()
        }
        // Tapping the same button twice repeats the reset and repaint and stores the same id
        // again, which leaves the result unchanged.
        findViewById<Button>(R.id.btnHu).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnHu).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnHu).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnHu).id.toString()
        }
        findViewById<Button>(R.id.btnZhe).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnZhe).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnZhe).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnZhe).id.toString()
        }
        findViewById<Button>(R.id.btnSu).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnSu).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnSu).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnSu).id.toString()
        }
        // Like every handler, this one looks the button up by id on each tap instead of keeping a
        // reference. It acts on whichever view has that id in the current content.
        findViewById<Button>(R.id.btnYue).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnYue).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnYue).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnYue).id.toString()
        }
        findViewById<Button>(R.id.btnLu).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnLu).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnLu).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnLu).id.toString()
        }
        findViewById<Button>(R.id.btnJin).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnJin).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnJin).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnJin).id.toString()
        }
        // Last handler of this group. A new button added to the layout needs three things: a
        // handler like this, a reset pair in the matching init method, and a branch in
        // changeState. Without them it cannot be selected, reset or pre-highlighted.
        findViewById<Button>(R.id.btnHeNan).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnHeNan).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnHeNan).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnHeNan).id.toString()
        }
    }



    /**
     * Same three-step handler as the first group, for nine more buttons. Each handler names the
     * same id in all three steps, which keeps the painted button and the stored id matched.
     */
    private fun setSecondRow(context: Activity) {
        findViewById<Button>(R.id.btnChuan).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnChuan).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnChuan).textColor =
                Color.parseColor("#FF8462");
            // After this write the field holds digits only, which is what lets toIntOrNull succeed
            // in the confirm handler.
            province = findViewById<Button>(R.id.btnChuan).id.toString()
        }
        findViewById<Button>(R.id.btnYu).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnYu).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnYu).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnYu).id.toString()
        }
        findViewById<Button>(R.id.btnLiao).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnLiao).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnLiao).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnLiao).id.toString()
        }
        // btnJiLin and btnJi are separate ids with separate handlers. Each stores its own id, so
        // confirm reads the label of whichever was tapped last.
        findViewById<Button>(R.id.btnJiLin).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnJiLin).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnJiLin).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnJiLin).id.toString()
        }
        findViewById<Button>(R.id.btnHei).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnHei).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnHei).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnHei).id.toString()
        }
        findViewById<Button>(R.id.btnWan).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnWan).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnWan).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnWan).id.toString()
        }
        findViewById<Button>(R.id.btnTianJin).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnTianJin).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnTianJin).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnTianJin).id.toString()
        }
        findViewById<Button>(R.id.btnXiang).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnXiang).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnXiang).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnXiang).id.toString()
        }
        findViewById<Button>(R.id.btnGan).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnGan).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnGan).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnGan).id.toString()
        }
    }



    /**
     * Third group of nine, with the same reset, paint and store steps.
     */
    private fun setThirdRow(context: Activity) {
        findViewById<Button>(R.id.btnMin).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnMin).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnMin).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnMin).id.toString()
        }
        findViewById<Button>(R.id.btnShan).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnShan).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnShan).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnShan).id.toString()
        }
        // btnGanSu is distinct from btnGan in the second group. Tapping either one clears the
        // other through setInitState.
        findViewById<Button>(R.id.btnGanSu).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnGanSu).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnGanSu).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnGanSu).id.toString()
        }
        findViewById<Button>(R.id.btnE).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnE).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnE).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnE).id.toString()
        }
        findViewById<Button>(R.id.btnNing).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnNing).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnNing).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnNing).id.toString()
        }
        findViewById<Button>(R.id.btnMeng).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnMeng).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnMeng).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnMeng).id.toString()
        }
        findViewById<Button>(R.id.btnGui).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnGui).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnGui).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnGui).id.toString()
        }
        // Tapping this button replaces any id stored by a button in another group, because every
        // handler writes the same field.
        findViewById<Button>(R.id.btnYun).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnYun).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnYun).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnYun).id.toString()
        }
        findViewById<Button>(R.id.btnGuangXi).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnGuangXi).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnGuangXi).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnGuangXi).id.toString()
        }
    }



    /**
     * The last group has only four buttons, bringing the total to 31. This is the same set that
     * setInitState resets and changeState can paint.
     */
    private fun setFourthRow(context: Activity) {
        findViewById<Button>(R.id.btnQiong).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnQiong).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnQiong).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnQiong).id.toString()
        }
        findViewById<Button>(R.id.btnQing).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnQing).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnQing).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnQing).id.toString()
        }
        findViewById<Button>(R.id.btnXin).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnXin).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnXin).textColor =
                Color.parseColor("#FF8462");
            province = findViewById<Button>(R.id.btnXin).id.toString()
        }
        findViewById<Button>(R.id.btnZang).setOnClickListener {
            setInitState(context)
            findViewById<Button>(R.id.btnZang).backgroundDrawable =
                context.resources.getDrawable(R.drawable.car_province_selected);
            findViewById<Button>(R.id.btnZang).textColor =
                Color.parseColor("#FF8462");
            // Last tap handler attached. After this returns, construction is complete and the
            // dialog is already showing.
            province = findViewById<Button>(R.id.btnZang).id.toString()
        }
    }




    /**
     * Returns every one of the 31 buttons to the car_province_bg drawable and text color #1678FF.
     * It changes only appearance, not the field. Calling it on its own clears the highlight, but a
     * previously tapped id would still be reported on confirm.
     */
    internal fun setInitState(context: Activity) {
        setFirstInit(context)
        setSecondInit(context)
        setThirdInit(context)
        setFourthInit(context)
    }

    /**
     * Resets the nine buttons that setFirstRow wires, in the same order.
     */
    private fun setFirstInit(context: Activity) {
        findViewById<Button>(R.id.btnJi).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        // #1678FF is the unselected text color. The selected look uses #FF8462 with
        // car_province_selected, both in the handlers and in changeState.
        findViewById<Button>(R.id.btnJi).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnJing).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnJing).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnHu).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnHu).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnZhe).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnZhe).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnSu).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnSu).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnYue).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnYue).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnLu).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnLu).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnJin).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnJin).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnHeNan).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnHeNan).textColor = Color.parseColor("#1678FF")
    }

    /**
     * Resets the nine buttons that setSecondRow wires.
     */
    private fun setSecondInit(context: Activity) {
        findViewById<Button>(R.id.btnChuan).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnChuan).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnYu).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnYu).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnLiao).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnLiao).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnJiLin).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnJiLin).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnHei).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnHei).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnWan).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnWan).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnTianJin).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnTianJin).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnXiang).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnXiang).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnGan).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnGan).textColor = Color.parseColor("#1678FF")
    }

    /**
     * Resets the nine buttons that setThirdRow wires.
     */
    private fun setThirdInit(context: Activity) {
        findViewById<Button>(R.id.btnMin).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnMin).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnShan).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnShan).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnGanSu).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnGanSu).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnE).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnE).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnNing).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnNing).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnMeng).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnMeng).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnGui).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnGui).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnYun).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnYun).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnGuangXi).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnGuangXi).textColor = Color.parseColor("#1678FF")
    }

    /**
     * Resets the four buttons that setFourthRow wires. Together the four init methods cover all
     * 31.
     */
    private fun setFourthInit(context: Activity) {
        findViewById<Button>(R.id.btnQiong).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnQiong).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnQing).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnQing).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnXin).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnXin).textColor = Color.parseColor("#1678FF")

        findViewById<Button>(R.id.btnZang).backgroundDrawable = context.resources.getDrawable(R.drawable.car_province_bg)
        findViewById<Button>(R.id.btnZang).textColor = Color.parseColor("#1678FF")
    }



    /**
     * Paints the button whose single character matches the given text, using the same selected
     * look as a tap. It neither clears other buttons nor writes the field, so its result is visual
     * only. A caller outside the constructor should call setInitState first to avoid two
     * highlights. Text that matches none of the 31 branches, such as a stored numeric id, leaves
     * every button as it was.
     */
    internal fun changeState(context:Activity,province:String) {
        // Trimming lets padded input match: for example, " 沪 " selects the btnHu branch. Text that
        // is still longer than one character after trimming matches nothing.
        when(province.trim()) {
            "冀" -> {
                // Each branch repeats the two writes a tap handler makes but skips the field
                // assignment.
                findViewById<Button>(R.id.btnJi).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnJi).textColor =
                    Color.parseColor("#FF8462");
            }
            "京" -> {
                findViewById<Button>(R.id.btnJing).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnJing).textColor =
                    Color.parseColor("#FF8462");
            }
            "沪" -> {
                findViewById<Button>(R.id.btnHu).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnHu).textColor =
                    Color.parseColor("#FF8462");
            }
            "浙" -> {
                findViewById<Button>(R.id.btnZhe).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnZhe).textColor =
                    Color.parseColor("#FF8462");
            }
            "苏" -> {
                findViewById<Button>(R.id.btnSu).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnSu).textColor =
                    Color.parseColor("#FF8462");
            }
            "粤" -> {
                findViewById<Button>(R.id.btnYue).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnYue).textColor =
                    Color.parseColor("#FF8462");
            }
            "鲁" -> {
                findViewById<Button>(R.id.btnLu).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnLu).textColor =
                    Color.parseColor("#FF8462");
            }
            "晋" -> {
                findViewById<Button>(R.id.btnJin).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnJin).textColor =
                    Color.parseColor("#FF8462");
            }
            "豫" -> {
                findViewById<Button>(R.id.btnHeNan).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnHeNan).textColor =
                    Color.parseColor("#FF8462");
            }
            "川" -> {
                findViewById<Button>(R.id.btnChuan).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnChuan).textColor =
                    Color.parseColor("#FF8462");
            }
            "渝" -> {
                findViewById<Button>(R.id.btnYu).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnYu).textColor =
                    Color.parseColor("#FF8462");
            }
            "辽" -> {
                findViewById<Button>(R.id.btnLiao).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnLiao).textColor =
                    Color.parseColor("#FF8462");
            }
            "吉" -> {
                findViewById<Button>(R.id.btnJiLin).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnJiLin).textColor =
                    Color.parseColor("#FF8462");
            }
            "黑" -> {
                findViewById<Button>(R.id.btnHei).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnHei).textColor =
                    Color.parseColor("#FF8462");
            }
            "皖" -> {
                findViewById<Button>(R.id.btnWan).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnWan).textColor =
                    Color.parseColor("#FF8462");
            }
            "津" -> {
                findViewById<Button>(R.id.btnTianJin).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnTianJin).textColor =
                    Color.parseColor("#FF8462");
            }
            "湘" -> {
                findViewById<Button>(R.id.btnXiang).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnXiang).textColor =
                    Color.parseColor("#FF8462");
            }
            "赣" -> {
                findViewById<Button>(R.id.btnGan).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnGan).textColor =
                    Color.parseColor("#FF8462");
            }
            "闽" -> {
                findViewById<Button>(R.id.btnMin).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnMin).textColor =
                    Color.parseColor("#FF8462");
            }
            "陕" -> {
                findViewById<Button>(R.id.btnShan).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnShan).textColor =
                    Color.parseColor("#FF8462");
            }
            "甘" -> {
                findViewById<Button>(R.id.btnGanSu).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnGanSu).textColor =
                    Color.parseColor("#FF8462");
            }
            "鄂" -> {
                findViewById<Button>(R.id.btnE).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnE).textColor =
                    Color.parseColor("#FF8462");
            }
            "宁" -> {
                findViewById<Button>(R.id.btnNing).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnNing).textColor =
                    Color.parseColor("#FF8462");
            }
            "蒙" -> {
                findViewById<Button>(R.id.btnMeng).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnMeng).textColor =
                    Color.parseColor("#FF8462");
            }
            "贵" -> {
                findViewById<Button>(R.id.btnGui).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnGui).textColor =
                    Color.parseColor("#FF8462");
            }
            "云" -> {
                findViewById<Button>(R.id.btnYun).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnYun).textColor =
                    Color.parseColor("#FF8462");
            }
            "桂" -> {
                findViewById<Button>(R.id.btnGuangXi).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnGuangXi).textColor =
                    Color.parseColor("#FF8462");
            }
            "琼" -> {
                findViewById<Button>(R.id.btnQiong).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnQiong).textColor =
                    Color.parseColor("#FF8462");
            }
            "青" -> {
                findViewById<Button>(R.id.btnQing).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnQing).textColor =
                    Color.parseColor("#FF8462");
            }
            "新" -> {
                findViewById<Button>(R.id.btnXin).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnXin).textColor =
                    Color.parseColor("#FF8462");
            }
            "藏" -> {
                // Last branch. The when has no else, so unmatched text falls through without
                // painting anything or raising an error.
                findViewById<Button>(R.id.btnZang).backgroundDrawable =
                    context.resources.getDrawable(R.drawable.car_province_selected);
                findViewById<Button>(R.id.btnZang).textColor =
                    Color.parseColor("#FF8462");
            }
        }
    }
}
