// Stand-in for IconDotTextView (com.assistne.icondottextview): an icon (android:src) with an optional label under it
// (android:text, android:textSize, android:textColor) and a red round badge at the top right showing the dot text.
package com.assistne.icondottextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Arrays;

public class IconDotTextView extends View {
    private Drawable icon;
    private CharSequence text;
    private Object dotText;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dotBounds = new RectF();
    private final float density;

    public IconDotTextView(Context context) {
        this(context, null);
    }

    public IconDotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(12));
        textPaint.setColor(Color.parseColor("#333333"));
        dotPaint.setColor(Color.parseColor("#FF3B30"));
        dotTextPaint.setColor(Color.WHITE);
        dotTextPaint.setTextAlign(Paint.Align.CENTER);
        dotTextPaint.setTextSize(sp(10));
        if (attrs != null) readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        int[] wanted = {android.R.attr.src, android.R.attr.text, android.R.attr.textSize, android.R.attr.textColor};
        int[] sorted = wanted.clone();
        Arrays.sort(sorted);                       // obtainStyledAttributes wants the ids in ascending order
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        try {
            icon = a.getDrawable(Arrays.binarySearch(sorted, android.R.attr.src));
            text = a.getText(Arrays.binarySearch(sorted, android.R.attr.text));
            int size = Arrays.binarySearch(sorted, android.R.attr.textSize);
            if (a.hasValue(size)) textPaint.setTextSize(a.getDimension(size, textPaint.getTextSize()));
            textPaint.setColor(a.getColor(Arrays.binarySearch(sorted, android.R.attr.textColor), textPaint.getColor()));
        } finally {
            a.recycle();
        }
    }

    public Object getDotText() {
        return dotText;
    }

    /** The badge shows the value as text (a count or a word such as "99+"); null or "" hides it. */
    public void setDotText(Object dotText) {
        this.dotText = dotText;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = icon != null ? Math.max(icon.getIntrinsicWidth(), 0) : 0;
        int h = icon != null ? Math.max(icon.getIntrinsicHeight(), 0) : 0;
        if (text != null && text.length() > 0) {
            w = Math.max(w, (int) Math.ceil(textPaint.measureText(text.toString())));
            h += (int) Math.ceil(textPaint.getFontSpacing());
        }
        int badge = (int) (16 * density);
        w = Math.max(w, badge) + getPaddingLeft() + getPaddingRight();
        h = Math.max(h, badge) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft(), top = getPaddingTop();
        int right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        boolean hasText = text != null && text.length() > 0;
        float textHeight = hasText ? textPaint.getFontSpacing() : 0;
        if (icon != null) {
            int iw = Math.min(Math.max(icon.getIntrinsicWidth(), 0), right - left);
            int ih = Math.min(Math.max(icon.getIntrinsicHeight(), 0), (int) (bottom - top - textHeight));
            if (iw <= 0) iw = right - left;
            if (ih <= 0) ih = (int) (bottom - top - textHeight);
            int il = left + (right - left - iw) / 2;
            int it = top + (int) ((bottom - top - textHeight - ih) / 2);
            icon.setBounds(il, it, il + iw, it + ih);
            icon.draw(canvas);
        }
        if (hasText) {
            canvas.drawText(text.toString(), (left + right) / 2f, bottom - textPaint.getFontMetrics().descent, textPaint);
        }
        String dot = dotText == null ? "" : String.valueOf(dotText);
        if (!dot.isEmpty()) {
            float height = 16 * density;
            float width = Math.max(height, dotTextPaint.measureText(dot) + 8 * density);
            dotBounds.set(right - width, top, right, top + height);
            canvas.drawRoundRect(dotBounds, height / 2, height / 2, dotPaint);
            Paint.FontMetrics fm = dotTextPaint.getFontMetrics();
            canvas.drawText(dot, dotBounds.centerX(), dotBounds.centerY() - (fm.ascent + fm.descent) / 2, dotTextPaint);
        }
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
