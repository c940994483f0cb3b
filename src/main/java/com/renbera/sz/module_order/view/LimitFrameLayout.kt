package com.renbera.sz.module_order.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root of the line editors' popup list (layout_parts_edit_popup_view); the screens use it as a plain FrameLayout.
 */
class LimitFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
