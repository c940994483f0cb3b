package com.renbera.sz.module_order.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A row of dots under the common-projects pager: one dot a page, the current page's dot drawn filled and
 * moving with the scroll offset.
 */
class CircleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var count = 0
    private var position = 0f

    fun setCount(count: Int) {
        this.count = count
        invalidate()
    }

    fun setPosition(position: Int, offset: Float = 0f) {
        this.position = position + offset
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count <= 1) return
        val radius = height / 4f
        val gap = radius * 4
        val start = (width - gap * (count - 1)) / 2f
        paint.color = Color.LTGRAY
        for (i in 0 until count) canvas.drawCircle(start + i * gap, height / 2f, radius, paint)
        paint.color = Color.parseColor("#1678FF")
        canvas.drawCircle(start + position * gap, height / 2f, radius, paint)
    }
}
