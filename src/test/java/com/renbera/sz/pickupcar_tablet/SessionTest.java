package com.renbera.sz.pickupcar_tablet;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.renbera.sz.pickupcar_tablet.activity.MainActivity;
import com.renbera.sz.pickupcar_tablet.service.CheckUpgradeService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 28 (an expired token is renewed and the request goes on) and job 20 (the upgrade check). */
public class SessionTest extends ShellTestSupport {

  @Test
  public void expiredTokenIsRenewedAndTheTabStillLoads() {
    MainActivity home = home();
    backend.expireTokens(1);
    click(home, R.id.bottom_me);
    awaitText(home, "仁博拉汽修旗舰店");
    assertTrue(backend.calls().contains("/service/v1/StoreUser/RefreshToken"));
  }

  @Test
  public void upgradeCheckOffersANewerPackage() {
    JsonObject newer = new JsonObject();
    newer.addProperty("versionNumber", "1.1.0");
    newer.addProperty("packageUrl", "/download/pickupcar-1.1.0.apk");
    newer.addProperty("content", "修复已知问题");
    backend.table("appPackages").add(newer);
    Robolectric.buildService(CheckUpgradeService.class).create().startCommand(0, 1);
    await("the upgrade dialog", () -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.updateVersion) != null);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }
}
