/*
 * Keeps one camera and a previewing flag behind synchronized methods, so calls from different
 * threads see one state. openDriver must come first. startPreview and stopPreview only act on an
 * open camera and flip the flag, and requestPreviewFrame works only while previewing. Each request
 * delivers a single frame, so the decode side must ask again for the next one. closeDriver
 * releases the camera and clears the flag, so a later openDriver and startPreview begin again.
 */
package com.renbera.sz.module_qrcode.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.renbera.sz.module_qrcode.bean.ZxingConfig;
import com.renbera.sz.module_qrcode.repository.config.RepoCheckScanActivityHandler;
import com.renbera.sz.module_qrcode.repository.config.RepoScanActivityHandler;

import java.io.IOException;

/**
 * The scan screens' camera: opens it onto the preview surface, starts and stops the preview, hands single preview
 * frames (NV21, with their size) to a decode handler and switches the torch.
 */
public final class CameraManager {
    private final Context context;
    private Camera camera;
    /**
     * True between a startPreview and the next stopPreview or closeDriver; it keeps start and stop
     * from running twice and drops frame requests while the preview is stopped.
     */
    private boolean previewing;

    public CameraManager(Context context, ZxingConfig config) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    /**
     * Reuses an already open camera, so a repeat call only reapplies orientation and surface;
     * throws IOException when no camera opens or the surface can't be set.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            Camera opened = Camera.open();
            if (opened == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = opened;
        }
        // Portrait turns the preview 90 degrees; landscape and undefined orientation both get 0.
        boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        camera.setDisplayOrientation(portrait ? 90 : 0);
        camera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // Cleared even when no camera was open, so the first startPreview after reopening is not
        // skipped.
        previewing = false;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Dropping a pending one-shot callback first keeps a frame requested before the stop
            // from reaching the handler.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what: obj the NV21 bytes, arg1 width, arg2 height. */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            final Camera.Size size = camera.getParameters().getPreviewSize();
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // Fires for a single frame and sends the preview size read when the request
                    // was made.
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    public void switchRepoFlashLight(RepoScanActivityHandler handler) {
        switchFlashLight();
    }

    public void switchRepoCheckFlashLight(RepoCheckScanActivityHandler handler) {
        switchFlashLight();
    }

    /** Torch on when it was off, off when it was on. */
    private synchronized void switchFlashLight() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // A null flash mode counts as off, so the torch is turned on.
        boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
    }
}
