/*
 * Draws nothing until an open CameraManager has been set. Both setters and drawViewfinder only
 * request a redraw, and onDraw rebuilds the whole frame from the view size on each pass. The frame
 * is a centred square three fifths of the shorter side, dimmed around by four rectangles and
 * marked by eight bars, two per corner.
 */
package com.renbera.sz.module_qrcode.repository.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renbera.sz.module_qrcode.bean.ZxingConfig;
import com.renbera.sz.module_qrcode.camera.CameraManager;

/**
 * The scan frame over the camera preview while the camera is open: the preview around the frame dimmed, the
 * frame's corners in the config's colour.
 */
public class RepoScanView extends View {
    /**
     * Black at alpha 0x60 out of 0xFF, so the preview stays visible under the dimming.
     */
    private static final int MASK = 0x60000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ZxingConfig config;
    private CameraManager cameraManager;

    public RepoScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZxingConfig(ZxingConfig config) {
        this.config = config;
        invalidate();
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null || !cameraManager.isOpen()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // For a 1080×1920 view: side 648, left 216, top 636, right 864, bottom 1284.
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        int right = left + side;
        int bottom = top + side;
        paint.setColor(MASK);
        // The top and bottom bands span the full width and the side strips only the frame's
        // height, so no area is dimmed twice.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);
        // getReactColor is read as a colour resource id; without a config the corners are white.
        paint.setColor(config != null ? ContextCompat.getColor(getContext(), config.getReactColor()) : Color.WHITE);
        int length = side / 10;
        // With side 648 the bars are 64 long and 10 thick; thickness never drops below 4.
        int thick = Math.max(4, side / 60);
        canvas.drawRect(left, top, left + length, top + thick, paint);
        canvas.drawRect(left, top, left + thick, top + length, paint);
        canvas.drawRect(right - length, top, right, top + thick, paint);
        canvas.drawRect(right - thick, top, right, top + length, paint);
        canvas.drawRect(left, bottom - thick, left + length, bottom, paint);
        canvas.drawRect(left, bottom - length, left + thick, bottom, paint);
        canvas.drawRect(right - length, bottom - thick, right, bottom, paint);
        canvas.drawRect(right - thick, bottom - length, right, bottom, paint);
    }
}
