// Stand-in for CircleProgressBar (com.dinuscxj.progressbar): a ring with the progress drawn as an arc from the
// top, shaded from a start to an end colour, and the percentage written in the middle.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CircleProgressBar extends View {
    /**
     * Fixed at 100 in this stub; the library's bar extends ProgressBar, so its maximum can be
     * changed with setMax.
     */
    private static final int MAX = 100;

    private int progress;
    private int progressStartColor = Color.parseColor("#1678FF");
    private int progressEndColor = Color.parseColor("#1678FF");
    private int progressTextColor = Color.parseColor("#1678FF");

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    /**
     * The attributes only reach View; the library reads its own XML attributes here, such as
     * colours and stroke width, which this stub ignores.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.parseColor("#E6E9EF"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(14));
    }

    public int getProgress() {
        return progress;
    }

    /** Kept within 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgressStartColor() {
        return progressStartColor;
    }

    public void setProgressStartColor(int color) {
        progressStartColor = color;
        invalidate();
    }

    public int getProgressEndColor() {
        return progressEndColor;
    }

    public void setProgressEndColor(int color) {
        progressEndColor = color;
        invalidate();
    }

    public int getProgressTextColor() {
        return progressTextColor;
    }

    public void setProgressTextColor(int color) {
        progressTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + inset, top = getPaddingTop() + inset;
        float right = getWidth() - getPaddingRight() - inset, bottom = getHeight() - getPaddingBottom() - inset;
        float size = Math.min(right - left, bottom - top);
        if (size <= 0) return;
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawOval(oval, ringPaint);

        if (progress > 0) {
            SweepGradient shader = new SweepGradient(cx, cy,
                    new int[]{progressStartColor, progressEndColor}, new float[]{0f, progress / (float) MAX});
            Matrix turn = new Matrix();
            turn.setRotate(-90, cx, cy);       // the gradient starts at the top, where the arc starts
            shader.setLocalMatrix(turn);
            arcPaint.setShader(shader);
            canvas.drawArc(oval, -90, 360f * progress / MAX, false, arcPaint);
        }

        textPaint.setColor(progressTextColor);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
