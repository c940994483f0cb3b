/*
 * Greys out image views and marks views as not yet available. futureBg snapshots each view with
 * convertViewToBitmap, desaturates the snapshot with setGrey and puts the grey copy back into the
 * view. future needs no other method: it gives each view a click listener that shows a toast.
 */
package com.renbera.sz.baselibs.jh

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import android.view.View.MeasureSpec
import android.widget.ImageView
import com.renbera.sz.baselibs.app.BaseApp
import com.renbera.sz.baselibs.widget.KwToast

/**
 * 工具类   新增功能开发中
 */

class JakeTool {
    companion object {
        /**
         * 灰色背景
         */
        fun futureBg(views: List<ImageView>) {
            for (view in views) {
                // A null snapshot skips this view.
                val bitmap = convertViewToBitmap(view) ?: continue
                // The grey copy replaces the view's content. A view with no bitmap keeps its content.
                view.setImageBitmap(setGrey(bitmap))
            }
        }

        /**
         * 功能开发中
         */
        fun future(views: List<View>) {
            for (view in views) {
                // This replaces any click listener the view already had, and each tap shows a new
                // toast.
                view.setOnClickListener {
                    KwToast(BaseApp.instance.applicationContext, "功能开发中,敬请期待!").show()
                }
            }
        }


        /**
         * view 2 Bitmap
         */
        fun convertViewToBitmap(view: View): Bitmap? {
            //支持绘制该view
            view.isDrawingCacheEnabled = true
            //强制测量并布局该View，然后通过getDrawingCache方法即可获取图片
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED))
            // UNSPECIFIED specs let the view size itself, so the snapshot uses its preferred size
            // laid out at the origin, not its bounds on screen.
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            //复制绘图缓存
            val cache = view.getDrawingCache()
            // The cache is copied because switching caching off below releases it. A missing cache
            // gives null.
            val bitmap = if (cache != null) Bitmap.createBitmap(cache) else null
            //关闭绘图缓存
            view.isDrawingCacheEnabled = false
            return bitmap
        }

        /**
         * bitmap 2 灰色
         */
        fun setGrey(bitmap: Bitmap): Bitmap {
            // The output is always ARGB_8888 at the source's size, whatever config the source
            // uses.
            val bmpGrayscale = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmpGrayscale)
            val paint = Paint()
            val colorMatrix = ColorMatrix()
            // Saturation 0 sets red, green and blue to one weighted value per pixel and leaves
            // alpha as it is.
            colorMatrix.setSaturation(0f)
            val colorFilter = ColorMatrixColorFilter(colorMatrix)
            paint.colorFilter = colorFilter
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
            return bmpGrayscale
        }
    }
}
