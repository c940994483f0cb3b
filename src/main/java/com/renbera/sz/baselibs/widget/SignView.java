/*
 * Captures a finger-drawn signature. Touches build a Path that is drawn live over an off-screen
 * white bitmap, and each finished stroke is drawn into that bitmap. onSizeChanged creates the
 * bitmap and its canvas, copying any earlier content; onTouchEvent grows and commits the path;
 * onDraw shows the bitmap plus the stroke in progress. getBitMap returns the bitmap, creating a
 * blank one if the view has not been sized yet.
 */
package com.renbera.sz.baselibs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A signature pad: the finger draws black strokes on a white sheet the size of the view.
 * {@link #getBitMap()} gives the sheet, {@link #getTouched()} tells whether anything was drawn since
 * it was created or {@link #clear() cleared}.
 */
public class SignView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Path mPath = new Path();
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private float mLastX;
    private float mLastY;
    private boolean mTouched;

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 4 dp, for example 12 px on a screen with density 3.
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = mBitmap;
        // On resize, old content larger than the new size is clipped, and any new area stays
        // white.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawColor(Color.WHITE);
        if (old != null) {
            // keep what was signed when the pad is resized
            mCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the gesture partway through a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // smooth curve through the midpoints of the finger's positions
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                // Set on move or up but not on down, so even a plain tap counts as drawn once the
                // finger lifts.
                mTouched = true;
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                if (mCanvas != null) {
                    mCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                mTouched = true;
                break;
            // A cancelled stroke is still kept on the sheet, but it does not mark the view as
            // touched.
            case MotionEvent.ACTION_CANCEL:
                if (mCanvas != null) {
                    mCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                break;
            default:
                // Other actions, such as a second finger going down, get View's default handling
                // and cause no redraw.
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    /** Wipes the sheet white again. */
    public void clear() {
        mPath.reset();
        if (mCanvas != null) {
            // The bitmap is wiped in place, so a Bitmap returned earlier by getBitMap turns white
            // as well.
            mCanvas.drawColor(Color.WHITE);
        }
        mTouched = false;
        invalidate();
    }

    /** Whether anything has been drawn on the sheet. */
    public boolean getTouched() {
        return mTouched;
    }

    /** The sheet with the signature, as large as the view. */
    public Bitmap getBitMap() {
        if (mBitmap == null) {
            // Before layout the size is 0, which is raised to 1, giving a 1×1 sheet. A later
            // onSizeChanged replaces it with a full-size bitmap that copies its content.
            int w = Math.max(getWidth(), 1);
            int h = Math.max(getHeight(), 1);
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mCanvas.drawColor(Color.WHITE);
        }
        return mBitmap;
    }
}
