// Stand-in for the vendor OCR engine's camera preview view (com.minovel.plate.CommonCameraView), part of a licensed
// device SDK that can't be had. Only the members the app calls: a SurfaceView that opens the device camera when its
// surface is made, tells the preview and picture sizes, hands every preview frame (NV21) to the frame listener,
// switches the flash and takes a picture.
package com.minovel.plate;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class CommonCameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /** Flash modes of alterFlash. */
    private static final int FLASH_ON = 3;

    public Camera mCamera;
    private PreviewFrameListener frameListener;
    private CameraSizeListener sizeListener;

    public interface PreviewFrameListener {
        void setPreviewFrame(byte[] data);
    }

    /** Gets {preview width, preview height, picture width, picture height}, or null when the camera can't open. */
    public interface CameraSizeListener {
        void setCameraSize(int[] size);
    }

    public CommonCameraView(Context context, int screenWidth, int screenHeight, int type) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setOnPreviewFrameListener(PreviewFrameListener listener) {
        frameListener = listener;
    }

    public void setOnCameraSizeListener(CameraSizeListener listener) {
        sizeListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            if (sizeListener != null) sizeListener.setCameraSize(null);
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size preview = parameters.getPreviewSize();
        Camera.Size picture = parameters.getPictureSize();
        if (sizeListener != null) {
            sizeListener.setCameraSize(new int[]{preview.width, preview.height, picture.width, picture.height});
        }
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (frameListener != null) frameListener.setPreviewFrame(data);
    }

    /** 3 turns the torch on, 2 turns it off; false when there is no camera or it has no such flash mode. */
    public boolean alterFlash(int mode) {
        if (mCamera == null) return false;
        Camera.Parameters parameters = mCamera.getParameters();
        String wanted = mode == FLASH_ON ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(wanted)) return false;
        parameters.setFlashMode(wanted);
        mCamera.setParameters(parameters);
        return true;
    }

    public void setTakePicture(Camera.PictureCallback callback) {
        if (mCamera != null) mCamera.takePicture(null, null, callback);
    }
}
