// Stand-in for jakecustomgesture's GestureLockView (com.jakehan.jakecustomgesture.view): a 3x3 grid of dots; a
// finger drawn across them builds a password from the indices (0-8, row by row) of the dots passed, handed to the
// OnGestureLockListener.
package com.jakehan.jakecustomgesture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jakehan.jakecustomgesture.listener.OnGestureLockListener;

import java.util.ArrayList;
import java.util.List;

public class GestureLockView extends View {
    private static final int NORMAL = Color.parseColor("#D4DAE6");
    private static final int CHOSEN = Color.parseColor("#1678FF");
    private static final int ERROR = Color.parseColor("#FF0000");

    private OnGestureLockListener listener;
    private boolean showPath = true;
    private boolean useAnim = true;

    private final List<Integer> chosen = new ArrayList<>();
    private boolean drawing;
    private boolean error;
    private float fingerX, fingerY;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotPaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setGestureLockListener(OnGestureLockListener listener) {
        this.listener = listener;
    }

    /** Whether the lines joining the passed dots (and the finger) are drawn. */
    public void setShowPath(boolean showPath) {
        this.showPath = showPath;
        invalidate();
    }

    /** Whether the passed dots light up as the finger reaches them. */
    public void setUseAnim(boolean useAnim) {
        this.useAnim = useAnim;
        invalidate();
    }

    /** Shows the drawn gesture in red until it is cleared or a new one starts. */
    public void showErrorStatus() {
        error = true;
        invalidate();
    }

    /** Forgets the drawn gesture. */
    public void clearView() {
        chosen.clear();
        error = false;
        drawing = false;
        invalidate();
    }

    private float cell() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(w, h) / 3f;
    }

    private float centerX(int index) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (w - 3 * cell()) / 2 + cell() * (index % 3 + 0.5f);
    }

    private float centerY(int index) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (h - 3 * cell()) / 2 + cell() * (index / 3 + 0.5f);
    }

    /** The dot under (x, y) not yet passed, or -1. */
    private int dotAt(float x, float y) {
        float reach = cell() * 0.35f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i), dy = y - centerY(i);
            if (dx * dx + dy * dy <= reach * reach && !chosen.contains(i)) return i;
        }
        return -1;
    }

    private String password() {
        StringBuilder sb = new StringBuilder();
        for (int i : chosen) sb.append(i);
        return sb.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                chosen.clear();
                error = false;
                drawing = true;
                if (listener != null) listener.onStarted();
                reach();
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) reach();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!drawing) break;
                drawing = false;
                if (listener != null) listener.onComplete(password());
                break;
        }
        invalidate();
        return true;
    }

    private void reach() {
        int dot = dotAt(fingerX, fingerY);
        if (dot < 0) return;
        chosen.add(dot);
        if (listener != null) listener.onProgress(password());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cell();
        if (cell <= 0) return;
        int color = error ? ERROR : CHOSEN;
        for (int i = 0; i < 9; i++) {
            boolean lit = useAnim && chosen.contains(i);
            dotPaint.setStyle(Paint.Style.STROKE);
            dotPaint.setColor(lit ? color : NORMAL);
            canvas.drawCircle(centerX(i), centerY(i), cell * 0.3f, dotPaint);
            dotPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX(i), centerY(i), cell * (lit ? 0.12f : 0.06f), dotPaint);
        }
        if (!showPath || chosen.isEmpty()) return;
        path.reset();
        for (int k = 0; k < chosen.size(); k++) {
            int i = chosen.get(k);
            if (k == 0) path.moveTo(centerX(i), centerY(i));
            else path.lineTo(centerX(i), centerY(i));
        }
        if (drawing) path.lineTo(fingerX, fingerY);
        linePaint.setColor(color);
        canvas.drawPath(path, linePaint);
    }
}
