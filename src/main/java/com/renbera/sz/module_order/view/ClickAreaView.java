/*
 * Frame layout that takes a touch only where its background bitmap is not fully transparent. The
 * first event caches that bitmap and the view size. A down on a zero pixel, or outside the view,
 * is refused so no gesture starts there. Later events that reach a zero pixel only clear the
 * pressed state before normal handling.
 */
package com.renbera.sz.module_order.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 凸形布局：背景图透明像素处不响应点击
 */

public class ClickAreaView extends FrameLayout {

    public ClickAreaView(Context context) {
        super(context);
    }

    public ClickAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Bitmap bitmap;

    /**
     * A value of -1 in either size means the bitmap and size are not cached yet; once set they are
     * never refreshed, so a later resize or background change is not seen.
     */
    private int width = -1;
    private int height = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (width == -1 || height == -1) {
                BitmapDrawable current = (BitmapDrawable) getBackground().getCurrent();
                bitmap = current.getBitmap();
                width = getWidth();
                height = getHeight();
            }
            // Touch coordinates are used directly as bitmap pixels, so the bitmap must be at least
            // as wide and as tall as the view or getPixel throws.
            if (bitmap != null && x >= 0 && y >= 0 && x < width && y < height) {
                int pixel = bitmap.getPixel(x, y);
                return pixel != 0 && super.onTouchEvent(event);
            } else {
                return false;
            }
        } else {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (width == -1 || height == -1) {
                StateListDrawable drawable = (StateListDrawable) getBackground();
                BitmapDrawable current = (BitmapDrawable) drawable.getCurrent();
                bitmap = current.getBitmap();
                width = getWidth();
                height = getHeight();
            }
            if (bitmap != null && x >= 0 && y >= 0 && x < width && y < height) {
                int pixel = bitmap.getPixel(x, y);
                if (pixel == 0) {
                    setPressed(false);
                }
                return super.onTouchEvent(event);
            } else {
                return super.onTouchEvent(event);
            }
        }
    }
}
