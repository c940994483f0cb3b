/*
 * Runs the scan screens on Robolectric's camera. Each test opens a scan screen through an ARouter
 * path and fires its preview surface's surfaceCreated callbacks. It then feeds showBarcode one
 * preview frame with a Code 128 barcode drawn on it. The outcome is checked by what the screen
 * does with the code: a part row and result intent, a refusal toast, or the next screen started
 * with its extras.
 */
package com.renbera.sz.module_qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renbera.sz.baselibs.bean.CheckStockPartInfoDto;
import com.renbera.sz.baselibs.bean.StockPart;
import com.renbera.sz.module_qrcode.repository.activity.RepoCheckScanActivity;
import com.renbera.sz.module_qrcode.repository.activity.RepositoryScanActivity;
import java.math.BigDecimal;
import java.util.List;
import org.junit.Test;

/** A part's barcode before the camera is read, looked up in the stand-in's stock and handed on. */
public class BarcodeScanTest extends ScanTestSupport {

  /**
   * Opens the parts scan for a result with originalFrom 1 and request code 7. It takes the screen
   * that was started and creates its preview surface before any frame is shown.
   */
  private RepositoryScanActivity partsScan(Activity from) {
    ARouter.getInstance().build("/ORCode/RepositoryScan").withInt("originalFrom", 1).navigation(from, 7);
    RepositoryScanActivity scan = next();
    surfaceCreated(scan.findViewById(R.id.previewView));
    return scan;
  }

  @Test
  public void aScannedPartGoesBackToTheCaller() throws Exception {
    RepositoryScanActivity scan = partsScan(home());
    showBarcode(scan.getCameraManager().getCamera(), "6920000000012");
    RecyclerView list = scan.findViewById(R.id.partRecycler);
    // Exactly one row must appear for the scanned code, showing the part's name and code.
    await("the scanned part", () -> list.getAdapter().getItemCount() == 1);
    awaitText(scan, "全合成机油 5W-30 4L/PJ0001");
    click(scan, R.id.partScanFinish);

    // Finishing returns RESULT_OK with the parts under scanPartsList. BigDecimal equality compares
    // scale too, so remaining stock must be exactly 15.0 and quantity 1.0, not 15 or 1.
    assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
    @SuppressWarnings("unchecked")
    List<StockPart> parts = (List<StockPart>) shadowOf(scan).getResultIntent().getSerializableExtra("scanPartsList");
    assertEquals(1, parts.size());
    assertEquals(Integer.valueOf(1), parts.get(0).getStockPartsId());
    assertEquals(new BigDecimal("15.0"), parts.get(0).getRemind());
    assertEquals(new BigDecimal("1.0"), parts.get(0).getQty());
  }

  @Test
  public void aPartScannedOutForAnOrderIsPickedForItsLabourProject() throws Exception {
    // Scans from the out storage screen of order 1. repoRight opens the scan, and after finishing,
    // the next screen must pick the part for the order's 小保养 labour project.
    ARouter.getInstance().build("/Repository/ServiceOutStorage").withInt("orderId", 1).navigation(home());
    Activity order = next();
    awaitText(order, "小保养");
    click(order, R.id.repoRight);
    RepositoryScanActivity scan = next();
    surfaceCreated(scan.findViewById(R.id.previewView));
    showBarcode(scan.getCameraManager().getCamera(), "6920000000012");
    await("the scanned part", () -> ((RecyclerView) scan.findViewById(R.id.partRecycler)).getAdapter().getItemCount() == 1);
    click(scan, R.id.partScanFinish);
    Activity pick = next();
    await("the part's labour project", () -> {
      // The pick screen is laid out on each check so that its project name view can be found.
      layout(pick);
      TextView project = pick.findViewById(R.id.item_part_work_name);
      return project != null && "小保养".equals(project.getText().toString());
    });
  }

  @Test
  public void anOffShelfItemIsNotAdded() throws Exception {
    RepositoryScanActivity scan = partsScan(home());
    showBarcode(scan.getCameraManager().getCamera(), "6920000000050");
    // An off-shelf part's barcode must give the 该配件已下架 toast and leave the list empty.
    await("the refusal", () -> "该配件已下架".equals(toast()));
    assertEquals(0, ((RecyclerView) scan.findViewById(R.id.partRecycler)).getAdapter().getItemCount());
  }

  @Test
  public void anUnknownBarcodeOffersANewPart() throws Exception {
    RepositoryScanActivity scan = partsScan(home());
    showBarcode(scan.getCameraManager().getCamera(), "NOPART-0001");
    // A code with no matching part starts the new part screen, with fromWhere 2 and the scanned
    // text as the part name.
    Intent newPart = started();
    assertEquals("com.renbera.sz.module_order.synthesize.activity.PartsNewActivity", newPart.getComponent().getClassName());
    assertEquals(2, newPart.getIntExtra("fromWhere", 0));
    assertEquals("NOPART-0001", newPart.getStringExtra("fromPartsName"));
  }

  @Test
  public void aStockCheckScanOpensThePartsCount() throws Exception {
    // The stock check scan for warehouse 2 opens the parts count screen directly, passing the
    // part's warehouse name and its system stock of 3.0.
    ARouter.getInstance().build("/ORCode/RepoCheckScan").withInt("warehouseId", 2).navigation(home());
    RepoCheckScanActivity scan = next();
    surfaceCreated((SurfaceView) scan.findViewById(R.id.previewView));
    showBarcode(scan.getCameraManager().getCamera(), "6920000000012");
    Intent count = started();
    assertEquals("com.renbera.sz.module_repository.activity.ScanCheckPartsActivity", count.getComponent().getClassName());
    CheckStockPartInfoDto part = (CheckStockPartInfoDto) count.getSerializableExtra("CheckStockPartInfoDto");
    assertEquals("备件仓", part.getWarehouseName());
    assertEquals(3.0, part.getSystemRemaind(), 0);
  }
}
