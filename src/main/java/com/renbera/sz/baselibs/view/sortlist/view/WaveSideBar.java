package com.renbera.sz.baselibs.view.sortlist.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z (and "#") index on the side of a list. Touching or sliding over it reports the letter
 * under the finger; the letters near the finger bulge out to the left in a wave and the touched one
 * is drawn enlarged in a bubble.
 */
public class WaveSideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /** Letters within this many rows of the finger take part in the wave. */
    private static final int WAVE_ROWS = 3;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private final float mWaveWidth;
    private final float mBubbleRadius;

    private OnTouchLetterChangeListener mListener;
    private int mChoose = -1;
    private float mTouchY;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mWaveWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        mBubbleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mBubblePaint.setColor(Color.parseColor("#FF1678FF"));
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = rowHeight();
        if (rowHeight <= 0) {
            return;
        }
        float baseX = getWidth() - getPaddingRight() - mTextSize;
        // a narrow bar gets a smaller wave, so the letters stay inside it
        float wave = Math.min(mWaveWidth, Math.max(0, baseX - getPaddingLeft() - mTextSize));
        for (int i = 0; i < LETTERS.length; i++) {
            float centerY = getPaddingTop() + rowHeight * i + rowHeight / 2;
            float x = baseX;
            if (mChoose != -1) {
                float rows = Math.abs(centerY - mTouchY) / rowHeight;
                if (rows < WAVE_ROWS) {
                    // cosine bump: full offset under the finger, none WAVE_ROWS rows away
                    x -= wave * (1 + Math.cos(Math.PI * rows / WAVE_ROWS)) / 2;
                }
            }
            mTextPaint.setTextSize(mTextSize);
            mTextPaint.setFakeBoldText(i == mChoose);
            mTextPaint.setColor(i == mChoose ? Color.parseColor("#FF1678FF") : Color.parseColor("#FF666666"));
            canvas.drawText(LETTERS[i], x, baseline(centerY), mTextPaint);
        }
        float bubbleX = baseX - wave - mTextSize - mBubbleRadius;
        // the bubble with the touched letter, where the bar is wide enough to hold it beside the wave
        if (mChoose != -1 && bubbleX - mBubbleRadius >= getPaddingLeft()) {
            canvas.drawCircle(bubbleX, mTouchY, mBubbleRadius, mBubblePaint);
            mTextPaint.setTextSize(mBubbleRadius);
            mTextPaint.setFakeBoldText(true);
            mTextPaint.setColor(Color.WHITE);
            canvas.drawText(LETTERS[mChoose], bubbleX, baseline(mTouchY), mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // only the letter column takes a touch; the bubble area to its left does not
                if (event.getX() < getWidth() - getPaddingRight() - mTextSize * 2 - mWaveWidth) {
                    return false;
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                mTouchY = event.getY();
                int index = (int) ((mTouchY - getPaddingTop()) / rowHeight());
                if (index < 0) {
                    index = 0;
                } else if (index >= LETTERS.length) {
                    index = LETTERS.length - 1;
                }
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onLetterChange(LETTERS[index]);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float rowHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    private float baseline(float centerY) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2;
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
