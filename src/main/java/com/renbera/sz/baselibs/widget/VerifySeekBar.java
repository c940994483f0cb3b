package com.renbera.sz.baselibs.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A slide-to-verify bar: the progress can only be changed by dragging the thumb. A touch that
 * starts anywhere else on the track is ignored, so a tap cannot jump the bar to its end.
 */
public class VerifySeekBar extends AppCompatSeekBar {

    private boolean mDragging;

    public VerifySeekBar(Context context) {
        super(context);
    }

    public VerifySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = onThumb(event);
                if (!mDragging) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                break;
            default:
                if (!mDragging) {
                    return false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean onThumb(MotionEvent event) {
        Drawable thumb = getThumb();
        if (thumb == null) {
            return false;
        }
        // the thumb's bounds are relative to the padded track, which is shifted by the thumb offset
        Rect bounds = new Rect(thumb.getBounds());
        bounds.offset(getPaddingLeft() - getThumbOffset(), getPaddingTop());
        // a little slack around the thumb so a finger just beside it still takes it
        int slack = bounds.width() / 2;
        bounds.inset(-slack, -slack);
        return bounds.contains((int) event.getX(), (int) event.getY());
    }
}
