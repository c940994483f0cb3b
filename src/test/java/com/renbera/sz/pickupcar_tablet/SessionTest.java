/*
 * Covers token renewal and app upgrade against the backend. The first test expires the token and
 * expects the me tab to load after a RefreshToken call. The second adds a newer package, runs the
 * check service, confirms the dialog, and prepares a half-written APK with a saved offset. It then
 * runs the download service's intent by hand and expects the install intent and a byte-identical
 * file.
 */
package com.renbera.sz.pickupcar_tablet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.renbera.sz.baselibs.utils.Constant;
import com.renbera.sz.pickupcar_tablet.activity.MainActivity;
import com.renbera.sz.pickupcar_tablet.download.SPDownloadUtil;
import com.renbera.sz.pickupcar_tablet.service.CheckUpgradeService;
import com.renbera.sz.pickupcar_tablet.service.UpgradeService;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** An expired token is renewed and the request goes on; the upgrade check and download. */
public class SessionTest extends ShellTestSupport {

  @Test
  public void expiredTokenIsRenewedAndTheTabStillLoads() {
    MainActivity home = home();
    // After this, the next request meets an expired token; the tab loading and the RefreshToken
    // call together show that the token was renewed and the request retried.
    backend.expireTokens(1);
    click(home, R.id.bottom_me);
    awaitText(home, "仁博拉汽修旗舰店");
    assertTrue(backend.calls().contains("/service/v1/StoreUser/RefreshToken"));
  }

  @Test
  public void upgradeCheckOffersANewerPackageAndResumesItsDownload() throws Exception {
    JsonObject newer = new JsonObject();
    newer.addProperty("versionNumber", "1.1.0");
    newer.addProperty("packageUrl", "/download/pickupcar-1.1.0.apk");
    newer.addProperty("content", "修复已知问题");
    // A newer version than the app's own is added, so the check has something to offer.
    backend.table("appPackages").add(newer);
    // Flags 0 and start id 1 start the check once.
    Robolectric.buildService(CheckUpgradeService.class).create().startCommand(0, 1);
    // The dialog must contain the updateVersion view, so that some other dialog does not end the
    // wait.
    await("the upgrade dialog", () -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.updateVersion) != null);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());

    // 立即更新 goes on with a download that an earlier try broke off halfway
    byte[] apk = Files.readAllBytes(Paths.get("stubs/server/seed/pickupcar-1.1.0.apk"));
    File file = new File(Constant.INSTANCE.getROOT_PATH() + "/RenbeRa/pickupcar-1.1.0.apk");
    file.getParentFile().mkdirs();
    try (RandomAccessFile half = new RandomAccessFile(file, "rw")) {
      // The file gets its full length first, but only the first half holds real bytes; the rest
      // stays zero-filled.
      half.setLength(apk.length);
      half.write(apk, 0, apk.length / 2);
    }
    // The resume offset, half the length, is saved under the package URL, so the download has to
    // go on from there.
    SPDownloadUtil.getInstance().save("/download/pickupcar-1.1.0.apk", apk.length / 2);
    ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    // The service intent the dialog started is handled at once on this thread.
    Robolectric.buildIntentService(UpgradeService.class, shadowOf(app()).getNextStartedService()).create().handleIntent();
    assertEquals("application/vnd.android.package-archive", started().getType());
    // The whole file must match, so the second half must have been written at the saved offset.
    assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
  }
}
