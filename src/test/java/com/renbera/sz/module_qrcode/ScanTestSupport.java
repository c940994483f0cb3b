package com.renbera.sz.module_qrcode;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.renbera.sz.pickupcar_tablet.ShellTestSupport;
import java.util.ArrayList;
import java.util.Arrays;
import org.robolectric.shadows.ShadowSurfaceView;

/** The scan screens' camera as the device runs it: the surface is made, then the camera hands preview frames on. */
public abstract class ScanTestSupport extends ShellTestSupport {

  /** The device makes the view's surface: its holder's callbacks hear surfaceCreated. */
  protected static void surfaceCreated(SurfaceView view) {
    ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
    for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
      callback.surfaceCreated(holder);
    }
  }

  /** The camera's next preview frame (NV21 at its preview size): a Code 128 barcode of text on white. */
  protected static void showBarcode(Camera camera, String text) throws WriterException {
    Camera.Size size = camera.getParameters().getPreviewSize();
    byte[] frame = new byte[size.width * size.height * 3 / 2];
    Arrays.fill(frame, (byte) 0xFF);
    Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
    BitMatrix bars = new Code128Writer().encode(text, BarcodeFormat.CODE_128, size.width, size.height / 2);
    int top = size.height / 4;
    for (int y = 0; y < bars.getHeight(); y++) {
      for (int x = 0; x < bars.getWidth(); x++) {
        if (bars.get(x, y)) frame[(top + y) * size.width + x] = 0;
      }
    }
    shadowOf(camera).invokePreviewCallback(frame);
  }
}
