/*
 * Tests the boss role's H5 home and the report screen by feeding messages into the web view's
 * bridge as the page script would. fromPage builds the event JSON, quotes it as a string inside
 * the handler envelope, and calls the interface's private notice method by reflection. The app's
 * reactions are read from Robolectric shadows of the activities it started and the URLs it loaded.
 * h5Home has to run before a home bridge call, because the fragment instance and its web view
 * exist only after the boss role is picked.
 */
package com.renbera.sz.pickupcar_tablet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renbera.sz.baselibs.utils.CameraTool;
import com.renbera.sz.baselibs.utils.Constant;
import com.renbera.sz.module_push.activity.MsgCenterActivity;
import com.renbera.sz.pickupcar_tablet.activity.MainActivity;
import com.renbera.sz.pickupcar_tablet.fragment.MainFragment;
import com.renbera.sz.pickupcar_tablet.hybrid.HybridActivity;
import com.renbera.sz.pickupcar_tablet.hybrid.KWBridgeWebView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import org.junit.Test;

/** The H5 home page and the report page, and the page's calls through the JS bridge. */
public class HybridTest extends ShellTestSupport {

  /** The page sends a bridge message, as its script does through the web view's JS interface. */
  private static void fromPage(KWBridgeWebView web, String eventName, String data) throws Exception {
    // This is the object registered under "WVJBInterface", the one the page script calls.
    Object bridge = shadowOf((WebView) web.getView()).getJavascriptInterface("WVJBInterface");
    // The data is JSON but is sent as a quoted string, so the message nests twice: data inside the
    // call, and the call inside the handler envelope.
    String call = "{\"errorCode\":0,\"eventName\":\"" + eventName + "\",\"message\":\"\",\"data\":" + quote(data) + "}";
    Method notice = bridge.getClass().getDeclaredMethod("notice", String.class);
    notice.setAccessible(true);
    notice.invoke(bridge, "{\"handlerName\":\"callNativeFromHtml\",\"data\":" + quote(call) + "}");
  }

  private static String quote(String s) {
    // Backslashes are escaped before quotes; in the other order the backslash added before each
    // quote would be doubled as well. Example: a"b becomes "a\"b".
    return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }

  /** The home as the boss sees it: the H5 page. */
  private MainFragment h5Home() {
    MainActivity home = home();
    awaitText(home, "接车员");
    RolesTest.pickRole(this, home, "老板");
    // The H5 layout shows only once the role switch is done, which also makes sure getRealInstance
    // returns the set-up fragment.
    await("the H5 home", () -> home.findViewById(R.id.hybridLayout).getVisibility() == android.view.View.VISIBLE);
    return MainFragment.Companion.getRealInstance();
  }

  @Test
  public void h5HomeRoutesThePagesCallsToNativeScreens() throws Exception {
    KWBridgeWebView web = h5Home().getMWebView();
    String url = shadowOf((WebView) web.getView()).getLastLoadedUrl();
    // The query carries the session's ids: roleid 8 from the boss pick, and user and store 1 from
    // the seeded login.
    assertTrue(url, url.contains("AppLoginDo?StorageId=1&roleid=8&Userid=1&Storeid=1"));
    fromPage(web, "executeRouteInNative", "{\"route\":\"owsapp://route/native/Message/SystemMessageListPage\"}");
    await("the message centre", () -> {
      // peek leaves the intent in the queue, so polling it consumes nothing.
      android.content.Intent i = shadowOf(app()).peekNextStartedActivity();
      return i != null && i.getComponent().getClassName().equals(MsgCenterActivity.class.getName());
    });
  }

  @Test
  public void cameraPhotoReturnedWithAnIntentIsTakenForThePage() throws Exception {
    MainFragment main = h5Home();
    File photo = File.createTempFile("home", ".png");
    // A real 40 by 30 PNG, so the app has an image to decode when it compresses the capture.
    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
    CameraTool.Companion.setPicFile(photo);
    main.onActivityResult(Constant.CAPTURE, Activity.RESULT_OK, new Intent()); // some devices answer with an Intent
    // The raw file being gone is the visible sign that the capture was handled.
    assertFalse("the capture is compressed for the page and its raw file removed", photo.exists());
  }

  @Test
  public void reportPageLoadsAndClosesOnTheExitEvent() throws Exception {
    home();
    // ARouter resolves the path to HybridActivity and passes reportId 7 and orderId 2 as extras.
    ARouter.getInstance().build("/Hybrid/HybridActivity").withInt("reportId", 7).withInt("orderId", 2).navigation();
    HybridActivity report = next();
    String url = shadowOf((WebView) report.getWebView().getView()).getLastLoadedUrl();
    // %3F and %3D are the percent-encoded ? and =, so the report path and its id travel encoded
    // inside the loaded URL.
    assertTrue(url, url.contains("MaintainReport%3Freportid%3D7"));
    fromPage(report.getWebView(), "exitH5InNative", "{}");
    await("the report to close", report::isFinishing);
  }
}
