package com.minovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.ViewGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minovel.global.GlobalOcrActivity;
import com.minovel.global.fragment.VinFragment;
import com.minovel.plate.CommonCameraView;
import com.renbera.sz.baselibs.bean.PlateInfo;
import com.renbera.sz.module_qrcode.ScanTestSupport;
import com.renbera.sz.pickupcar_tablet.R;
import com.renbera.sz.pickupcar_tablet.activity.MainActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The vendor engine's licence check refuses (no licence is had), so the screens show the refusal and
 * read nothing from the camera's frames; the home screen's part starts from the result a screen hands back on a read.
 */
public class OcrScanTest extends ScanTestSupport {

  /** The screen's camera view, its surface made and a preview frame handed on: the engine reads nothing. */
  private static void refusesAndReadsNothing(Activity screen) {
    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("21\r\n错误信息：未读取到授权文件"));
    CommonCameraView camera = (CommonCameraView) ((ViewGroup) screen.findViewById(R.id.ocrContent)).getChildAt(0);
    surfaceCreated(camera);
    Camera.Size size = camera.mCamera.getParameters().getPreviewSize();
    shadowOf(camera.mCamera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
    assertFalse(screen.isFinishing());
  }

  @Test
  public void eachScanScreenShowsTheEnginesRefusal() {
    MainActivity home = home();
    for (String path : new String[] {"/Ocr/PlateScan", "/Ocr/VinScan", "/Ocr/VehicleScan"}) {
      ARouter.getInstance().build(path).navigation(home, 4097);
      refusesAndReadsNothing(next());
    }
  }

  /** Home's scan opens the combined scan screen, which hands back the plate read. */
  private Intent scanPlate(MainActivity home, String plate) {
    click(home, R.id.main_scan);
    Intent open = started();
    GlobalOcrActivity scan = (GlobalOcrActivity) build(open);
    refusesAndReadsNothing(scan);
    PlateInfo read = new PlateInfo();
    read.setPlateNumber(plate);
    scan.setResult(Activity.RESULT_OK, new Intent().putExtra("result", read));
    scan.finish();
    shadowOf(home).receiveResult(open, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    return started();
  }

  @Test
  public void aKnownPlateOpensTheCustomersFile() {
    Intent next = scanPlate(home(), "粤B12345");
    assertEquals("com.renbera.sz.module_car.activity.CarMainActivity", next.getComponent().getClassName());
    assertEquals(1, next.getIntExtra("customerId", 0));
    assertEquals("粤B12345", next.getStringExtra("plateNumber"));
  }

  @Test
  public void anUnknownPlateOpensANewCustomer() {
    Intent next = scanPlate(home(), "粤A99999");
    assertEquals("com.renbera.sz.module_car.activity.CarCreateOrEditActivity", next.getComponent().getClassName());
    assertEquals("粤A99999", next.getStringExtra("plateNumber"));
  }

  /** The VIN tab's album asks for storage; an interrupted request (an empty reply) opens no recogniser. */
  @Test
  public void anInterruptedStorageRequestOpensNoRecogniser() {
    click(home(), R.id.main_scan);
    GlobalOcrActivity scan = (GlobalOcrActivity) next();
    shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    click(scan, R.id.scanVin);
    click(scan, R.id.scanAlbum);
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().getAction());
    scan.onRequestPermissionsResult(VinFragment.getInstance().REQUEST_CODE_STORAGE, new String[0], new int[0]);
    assertNull(shadowOf(app()).getNextStartedActivity());
    assertEquals("请允许权限在识别", ShadowToast.getTextOfLatestToast());
  }

  /** A flash tap before the camera is open fails; the next tap, the camera open, turns the torch on. */
  @Test
  public void aFailedFlashTapLeavesTheNextTapTurningTheTorchOn() throws InterruptedException {
    ARouter.getInstance().build("/Ocr/VinScan").navigation(home(), 4097);
    Activity scan = next();
    click(scan, R.id.ocrFlash);
    CommonCameraView camera = (CommonCameraView) ((ViewGroup) scan.findViewById(R.id.ocrContent)).getChildAt(0);
    surfaceCreated(camera);
    Camera.Parameters parameters = camera.mCamera.getParameters();
    shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
    camera.mCamera.setParameters(parameters);
    Thread.sleep(600); // the app drops a second tap on the same button within 500 ms
    click(scan, R.id.ocrFlash);
    assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.mCamera.getParameters().getFlashMode());
  }
}
