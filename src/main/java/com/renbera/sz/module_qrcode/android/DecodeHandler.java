package com.renbera.sz.module_qrcode.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renbera.sz.module_qrcode.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads codes from the camera's preview frames with zxing on a thread of its own: it asks the camera for one frame
 * at a time until a frame holds a code, and hands that code to the screen on the main thread. Made, it starts the
 * preview and the reading; restartPreviewAndDecode reads on after a code, quitSynchronously stops.
 */
public class DecodeHandler extends Handler {
    /** Receives each code read, on the main thread. */
    public interface Target {
        void handleDecode(Result result);
    }

    private static final int DECODE = 1;
    private static final int DECODED = 2;
    private static final int NOT_FOUND = 3;

    private final CameraManager cameraManager;
    private final Target target;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decoder;
    private boolean reading;

    public DecodeHandler(CameraManager cameraManager, boolean decodeBarCode, Target target) {
        super(Looper.getMainLooper());
        this.cameraManager = cameraManager;
        this.target = target;
        Set<BarcodeFormat> formats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX);
        if (decodeBarCode) {
            formats.addAll(EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODABAR, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E, BarcodeFormat.ITF));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        decodeThread.start();
        decoder = new Handler(decodeThread.getLooper(), message -> {
            decode((byte[]) message.obj, message.arg1, message.arg2);
            return true;
        });
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    public void restartPreviewAndDecode() {
        reading = true;
        cameraManager.requestPreviewFrame(decoder, DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DECODED) {
            reading = false;
            target.handleDecode((Result) message.obj);
        } else if (message.what == NOT_FOUND && reading) {
            cameraManager.requestPreviewFrame(decoder, DECODE);
        }
    }

    public void quitSynchronously() {
        reading = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODED);
        removeMessages(NOT_FOUND);
    }

    /** Reads the frame as the camera gives it, else turned a quarter (a code held across a portrait screen). */
    private void decode(byte[] data, int width, int height) {
        Result result = read(data, width, height);
        if (result == null) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - 1 - y] = data[x + y * width];
                }
            }
            result = read(rotated, height, width);
        }
        obtainMessage(result != null ? DECODED : NOT_FOUND, result).sendToTarget();
    }

    private Result read(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException notFound) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
