package com.renbera.sz.module_order.wash.activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

/**
 * Drop-down picker of the wash order detail screen for the salespeople, the workers and the
 * receiver.
 *
 * INPUT_TIP_TEXT with CHA_HU lists the current names, each with a "×" that takes it off, above a
 * box for a new name; confirm writes the kept names and the new one, joined with "、", into the
 * target view and hands the new name and the kept names to the listener. TIP_TEXT lists the names
 * by group; a tap hands that name to the listener. PCICK_TIP edits the target's text in a box.
 */
class TipWindow(
    private val context: Context,
    private var target: View?,
    private val title: String,
    private val mode: Int,
    private val style: Int,
    data: Any? = null,
    private val columns: Int = 1
) : PopupWindow(context) {

    interface OnListener {
        fun confirm(content: String, text: Array<String>)
        fun cancel()
    }

    companion object {
        const val INPUT_TIP_TEXT = 0
        const val TIP_TEXT = 1
        const val CHA_HU = 2
        const val PCICK_TIP = 3
    }

    private var listener: OnListener? = null
    private val kept: MutableList<String> = ArrayList()
    private val removed: MutableList<String> = ArrayList()
    private val root = LinearLayout(context)
    private val body = LinearLayout(context)
    private val input = EditText(context)

    init {
        if (data is List<*>) {
            data.forEach { if (it is String) kept.add(it) }
        }
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(24, 16, 24, 16)
        root.setBackgroundColor(Color.WHITE)
        val titleView = TextView(context)
        titleView.text = title
        root.addView(titleView)
        body.orientation = LinearLayout.VERTICAL
        val scroll = ScrollView(context)
        scroll.addView(body)
        root.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        contentView = root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun setOnListener(listener: OnListener) {
        this.listener = listener
    }

    /** The names taken off with "×" since the window opened, or null when none was. */
    fun getSALERS(): List<String>? = if (removed.isEmpty()) null else removed

    /** Lists names with a "×" each (the current ones when given, otherwise the defaults). */
    fun initDatePicker(view: TextView, names: Array<String>) {
        target = view
        if (kept.isEmpty()) kept.addAll(names)
        showNames()
        input.hint = "输入姓名"
        root.addView(input)
        addButtons {
            val content = input.text.toString().trim()
            val all = ArrayList(kept)
            if (content.isNotEmpty()) all.add(content)
            view.text = all.joinToString("、")
            listener?.confirm(content, kept.toTypedArray())
        }
    }

    /** Lists the names by group, [columns] a row; a tap picks that name. */
    fun initDatePicker(groups: HashMap<String, List<String>>, view: TextView) {
        target = view
        for ((group, names) in groups) {
            val header = TextView(context)
            header.text = group
            header.setTextColor(Color.GRAY)
            body.addView(header)
            var row: LinearLayout? = null
            names.forEachIndexed { i, name ->
                if (i % columns == 0) {
                    row = LinearLayout(context)
                    body.addView(row)
                }
                val item = TextView(context)
                item.text = name
                item.setPadding(16, 12, 16, 12)
                item.setOnClickListener { listener?.confirm(name, arrayOf(name)) }
                row!!.addView(item)
            }
        }
        addButtons(null)
    }

    /** Edits the target's text in a box; confirm writes it back. */
    fun initEditText(view: TextView) {
        target = view
        input.setText(view.text)
        root.addView(input)
        addButtons {
            val content = input.text.toString().trim()
            view.text = content
            listener?.confirm(content, arrayOf(content))
            dismiss()
        }
    }

    private fun showNames() {
        body.removeAllViews()
        for (name in kept) {
            val row = LinearLayout(context)
            row.gravity = Gravity.CENTER_VERTICAL
            val label = TextView(context)
            label.text = name
            row.addView(label, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            if (style == CHA_HU) {
                val close = TextView(context)
                close.text = "×"
                close.setPadding(24, 8, 8, 8)
                close.setOnClickListener {
                    kept.remove(name)
                    removed.add(name)
                    showNames()
                }
                row.addView(close)
            }
            body.addView(row)
        }
    }

    private fun addButtons(onConfirm: (() -> Unit)?) {
        val bar = LinearLayout(context)
        bar.gravity = Gravity.END
        val cancel = TextView(context)
        cancel.text = "取消"
        cancel.setPadding(24, 16, 24, 16)
        cancel.setOnClickListener { listener?.cancel() }
        bar.addView(cancel)
        if (onConfirm != null) {
            val ok = TextView(context)
            ok.text = "确定"
            ok.setPadding(24, 16, 24, 16)
            ok.setOnClickListener { onConfirm() }
            bar.addView(ok)
        }
        root.addView(bar)
    }
}
