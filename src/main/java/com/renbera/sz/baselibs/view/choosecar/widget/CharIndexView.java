/*
 * Draws the 27 index chars in equal rows across the padded height, and maps a touch's y back to a
 * row with the same row height. The two halves share one piece of state, mCurrent. onTouchEvent
 * sets it and calls invalidate(). onDraw then reads it to tint the chosen row and shade the whole
 * view. Row height is recomputed from the current size on every draw and touch, so no cached
 * layout value can go stale.
 */
package com.renbera.sz.baselibs.view.choosecar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical "#", "A" to "Z" index. While a finger is on it, each new char under the finger is
 * reported with {@link OnCharIndexChangedListener#onCharIndexChanged} and
 * {@link OnCharIndexChangedListener#onCharIndexSelected} (its text, to show as a hint); lifting
 * the finger reports {@code onCharIndexSelected(null)}.
 */
public class CharIndexView extends View {

    /**
     * '#' sits at row 0, which matches CNPinyin's order, where '#' sorts before 'A'.
     */
    private static final char[] CHARS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTextColor = Color.parseColor("#FF666666");
    private final int mSelectedColor = Color.parseColor("#FF1678FF");
    private final int mPressedBackground = Color.parseColor("#33000000");

    private OnCharIndexChangedListener mListener;
    /**
     * -1 while no finger is down; otherwise the CHARS index of the highlighted row.
     */
    private int mCurrent = -1;

    public CharIndexView(Context context) {
        this(context, null);
    }

    public CharIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CharIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurrent != -1) {
            canvas.drawColor(mPressedBackground);
        }
        float rowHeight = rowHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // This is the horizontal centre of the padded area; the CENTER text alignment set in the
        // constructor centres each char on it.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < CHARS.length; i++) {
            float centerY = getPaddingTop() + rowHeight * i + rowHeight / 2;
            mPaint.setColor(i == mCurrent ? mSelectedColor : mTextColor);
            // Ascent is negative, so this baseline centres the glyph on the row, e.g. ascent -11
            // and descent 3 put the baseline at centerY + 4.
            canvas.drawText(String.valueOf(CHARS[i]), x, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, a height of 540 with no padding gives rows of 20 px, so y = 45
                // gives index 2, which is 'B'. The clamp below keeps touches above or below the
                // column on the end rows.
                int index = (int) ((event.getY() - getPaddingTop()) / rowHeight());
                index = Math.max(0, Math.min(index, CHARS.length - 1));
                // Callbacks fire only when the row changes, so sliding within one row reports
                // nothing more.
                if (index != mCurrent) {
                    mCurrent = index;
                    if (mListener != null) {
                        mListener.onCharIndexChanged(CHARS[index]);
                        mListener.onCharIndexSelected(String.valueOf(CHARS[index]));
                    }
                    invalidate();
                }
                // Consuming DOWN is what keeps MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Going back to -1 drops the highlight and the pressed background on the next
                // draw.
                mCurrent = -1;
                if (mListener != null) {
                    mListener.onCharIndexSelected(null);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float rowHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) CHARS.length;
    }

    public interface OnCharIndexChangedListener {
        void onCharIndexChanged(char currentIndex);

        void onCharIndexSelected(String currentIndex);
    }
}
