// Stand-in for SpinKit's Wave style (com.github.ybq.android.spinkit.style): five bars whose heights rise and fall
// one after another, as an animated Drawable. White unless tinted.
package com.github.ybq.android.spinkit.style;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class Wave extends Drawable implements Animatable, Runnable {
    private static final int BARS = 5;
    private static final long PERIOD_MS = 1200;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startedAt;

    public Wave() {
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float side = Math.min(b.width(), b.height());
        if (side <= 0) return;
        float left = b.exactCenterX() - side / 2, top = b.exactCenterY() - side / 2;
        float slot = side / BARS;
        long now = running ? SystemClock.uptimeMillis() - startedAt : 0;
        for (int i = 0; i < BARS; i++) {
            // each bar runs a tenth of the period behind the one before it
            double phase = ((now + PERIOD_MS - i * PERIOD_MS / 10) % PERIOD_MS) / (double) PERIOD_MS;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(phase * Math.PI));
            float h = side * scale;
            float x = left + slot * i + slot * 0.15f;
            float y = top + (side - h) / 2;
            canvas.drawRect(x, y, x + slot * 0.7f, y + h, paint);
        }
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        startedAt = SystemClock.uptimeMillis();
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (!running) return;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        if (tint == null) return;
        paint.setColor(tint.getColorForState(getState(), tint.getDefaultColor()));
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
