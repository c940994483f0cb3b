/*
 * Before each test, a VIN pattern is stored in shared preferences. Tests open PickOrderActivity
 * for a plate or PickOrderDetailActivity for a stored ticket, fill fields and press the save menu.
 * They then check the backend's receivingCarTickets table and the toasts. The damage check screen
 * is opened from the intent the reception screen records, and its result is handed back with
 * receiveResult. Album picks are simulated by passing the path of a PNG that photo() writes. Some
 * tests swap an endpoint's handler or clear a backend table first, to force a delay or empty data.
 */
package com.renbera.sz.module_order.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.renbera.sz.module_order.OrderTestSupport;
import com.renbera.sz.module_order.R;
import com.renbera.sz.module_order.bean.DisplayCheck;
import com.renbera.sz.module_order.bean.OutCheck;
import com.renbera.sz.module_order.bean.ReceivingCarImage;
import com.renbera.sz.module_order.pick.activity.OutCheckActivity;
import com.renbera.sz.module_order.pick.activity.PickOrderActivity;
import com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity;
import com.renbera.sz.module_query.activity.QueryPickActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** P1 reception order, P2 its detail, P3 the owner's WeChat, P4 the exterior damage check; the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PickOrderTest extends OrderTestSupport {

  @Before
  public void vinRule() {
    // The home screen saves the store's VIN rule (StoreData/GetCarNoAndVinRule).
    RuntimeEnvironment.getApplication().getSharedPreferences("kw_preference", Context.MODE_PRIVATE).edit()
        .putString("VIN_REGEX_RULE", "^[A-HJ-NPR-Z0-9]{17}$").commit();
  }

  /** The reception order for a plate, as /Order/PickOrder opens it, once customer, switches and staff are loaded. */
  private PickOrderActivity pick(String plate) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickOrderActivity.class)
        .putExtra("plateNumber", plate).putExtra("from", 1);
    PickOrderActivity pick = open(PickOrderActivity.class, intent);
    // Ready only once the plate, the VIN required mark set by the store switches and the default
    // staff name are all shown.
    waitUntil("the customer, switches and staff", () -> plate.equals(text(pick.findViewById(R.id.carPlate)))
        && pick.findViewById(R.id.vinFlag).getVisibility() == View.VISIBLE && "张三".equals(text(pick.findViewById(R.id.pickPeo))));
    return pick;
  }

  private static void type(Activity a, int id, String s) {
    ((EditText) a.findViewById(id)).setText(s);
  }

  private void save(Activity a) {
    idleFor(600);
    a.findViewById(R.id.orderMenu).performClick();
  }

  private JsonObject ticket(int customerId) {
    // Gives the first ticket the backend holds for the customer, or null when none was saved,
    // which the refusal tests assert.
    return backend.find("receivingCarTickets", "customerId", customerId);
  }

  private PickOrderDetailActivity detail(int id) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickOrderDetailActivity.class).putExtra("id", id).putExtra("from", 0);
    PickOrderDetailActivity d = open(PickOrderDetailActivity.class, intent);
    waitUntil("the order", () -> d.findViewById(R.id.orderLayout).getVisibility() == View.VISIBLE);
    return d;
  }

  @Test
  public void savedOrderIsListedAndOpensWithWhatWasEntered() {
    PickOrderActivity pick = pick("粤B77777");
    type(pick, R.id.vin, "LSGGF53Y8JH123456");
    type(pick, R.id.entryRide, "12345");
    type(pick, R.id.problemDesc, "刹车异响");
    ((SeekBar) pick.findViewById(R.id.oilControl)).setProgress(60);
    save(pick);
    // Plate 粤B77777 belongs to customer 9, whose ticket the save creates; the seek bar's 60 is
    // stored as the text "60" in restOil.
    waitUntil("the saved order", () -> ticket(9) != null);
    JsonObject t = ticket(9);
    assertEquals("LSGGF53Y8JH123456", t.get("vin").getAsString());
    assertEquals(12345, t.get("mileage").getAsInt());
    assertEquals("60", t.get("restOil").getAsString());
    assertEquals(1, t.get("employeeId").getAsInt());
    waitUntil("the order buttons", () -> pick.findViewById(R.id.orderLayout).getVisibility() == View.VISIBLE);
    assertEquals("创建接车单成功", toastText());

    // The saved order opens a work order for itself.
    pick.findViewById(R.id.openSynthetic).performClick();
    Intent work = shadowOf(pick).getNextStartedActivity();
    assertEquals("com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity", work.getComponent().getClassName());
    // The work order screen gets the new ticket's id as pickOrderId.
    assertEquals(t.get("id").getAsInt(), work.getIntExtra("pickOrderId", 0));

    // /Query/Pick lists it, and its detail shows what was entered.
    ARouter.getInstance().build("/Query/Pick").navigation();
    // ARouter starts /Query/Pick from the application context, so the intent is read from the
    // application's shadow, not the activity's.
    Intent query = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    QueryPickActivity list = open(QueryPickActivity.class, query);
    RecyclerView rows = list.findViewById(com.renbera.sz.module_query.R.id.queryRecycler);
    // The new ticket counts as listed once a row's order number equals its ticketNo.
    waitUntil("the listed order", () -> rows(rows, com.renbera.sz.module_query.R.id.pickOrderId).stream()
        .anyMatch(r -> text(r.findViewById(com.renbera.sz.module_query.R.id.pickOrderId)).equals(t.get("ticketNo").getAsString())));
    PickOrderDetailActivity d = detail(t.get("id").getAsInt());
    assertEquals("粤B77777", text(d.findViewById(R.id.carPlate)));
    assertEquals("LSGGF53Y8JH123456", text(d.findViewById(R.id.vin)));
    assertEquals("12345", text(d.findViewById(R.id.entryRide)));
    assertEquals("刹车异响", text(d.findViewById(R.id.problemDesc)));
  }

  @Test
  public void orderEditedInItsDetailKeepsItsId() {
    // The row count taken here must be unchanged after the save, so editing from the detail
    // updates ticket 1 instead of adding one.
    int count = backend.table("receivingCarTickets").size();
    PickOrderDetailActivity d = detail(1);
    assertEquals("发动机异响，顺便做保养", text(d.findViewById(R.id.problemDesc)));
    type(d, R.id.problemDesc, "发动机异响，更换机油");
    save(d);
    // The problem description is stored in the ticket's faultDesc field.
    waitUntil("the changed order", () -> "发动机异响，更换机油".equals(backend.find("receivingCarTickets", "id", 1).get("faultDesc").getAsString()));
    waitUntil("the reply", () -> "编辑接车单成功".equals(toastText()));
    assertEquals(count, backend.table("receivingCarTickets").size());

    // The order, not yet billed, opens a work order for its car.
    d.findViewById(R.id.openSynthetic).performClick();
    Intent work = shadowOf(d).getNextStartedActivity();
    assertEquals("com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity", work.getComponent().getClassName());
    assertEquals(1, work.getIntExtra("pickOrderId", 0));
    assertEquals("粤B12345", work.getStringExtra("carNo"));
  }

  @Test
  public void ownerBindsAndUnbindsWeChat() {
    PickOrderActivity pick = pick("粤B77777");
    // Each tap toggles the binding: the label switches between 扫码绑定 and 解除绑定, and the account's
    // isFollow flag follows.
    assertEquals("扫码绑定", text(pick.findViewById(R.id.wechatTxt)));
    pick.findViewById(R.id.wechatLayout).performClick();
    waitUntil("the binding", () -> "解除绑定".equals(text(pick.findViewById(R.id.wechatTxt))));
    assertTrue(backend.find("customerAccounts", "customerId", 9).get("isFollow").getAsBoolean());
    pick.findViewById(R.id.wechatLayout).performClick();
    waitUntil("the unbinding", () -> "扫码绑定".equals(text(pick.findViewById(R.id.wechatTxt))));
    assertEquals(false, backend.find("customerAccounts", "customerId", 9).get("isFollow").getAsBoolean());
  }

  @SuppressWarnings("unchecked")
  @Test
  public void damageMarksReturnToTheOrder() {
    PickOrderActivity pick = pick("粤B77777");
    pick.findViewById(R.id.checkLayout).performClick();
    Intent check = shadowOf(pick).getNextStartedActivity();
    OutCheckActivity out = open(OutCheckActivity.class, check);
    // getCheckIds stays null until the parts and kinds of damage have loaded.
    waitUntil("the parts and kinds of damage", () -> out.getCheckIds() != null);
    out.findViewById(R.id.tx6).performClick();      // 左边梁
    out.findViewById(R.id.huaHen).performClick();
    // Part, kind of damage, then the part again: the result below holds one part, position 7 with
    // damage kind 1.
    out.findViewById(R.id.tx6).performClick();

    // A photo from the album is uploaded and goes back with the marks.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    out.findViewById(R.id.capLayout1).performClick();
    idleFor(100);
    RecyclerView menu = out.getPopupView().findViewById(R.id.order_popup_view_recyclerView);
    rows(menu, R.id.order_popup_content).get(1).performClick();   // 相册
    // The album screen is only recorded, so the file path is handed back under select_result.
    Intent album = shadowOf(out).getNextStartedActivityForResult().intent;
    shadowOf(out).receiveResult(album, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo()))));
    RecyclerView pics = out.findViewById(R.id.picRecycler);
    // The upload is done once the picture row shows and the backend's files table holds one entry.
    waitUntil("the uploaded photo", () -> !rows(pics, R.id.picture).isEmpty() && backend.table("files").size() == 1);
    idleFor(600);
    out.findViewById(R.id.orderMenu).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(out).getResultCode());
    Intent marks = shadowOf(out).getResultIntent();
    List<ReceivingCarImage> photos = (List<ReceivingCarImage>) marks.getSerializableExtra("picsInfo");
    // The photo returned carries the address the backend stored for the upload.
    assertEquals(backend.table("files").get(0).get("picUrl").getAsString(), photos.get(0).getPicUrl());
    List<DisplayCheck> parts = (List<DisplayCheck>) marks.getSerializableExtra("partsInfo");
    assertEquals(1, parts.size());
    assertEquals(7, (int) parts.get(0).getPostionId());
    assertEquals(1, (int) parts.get(0).getCheckValueId());
    assertEquals("左边梁", ((List<OutCheck>) marks.getSerializableExtra("partNames")).get(0).getParts());

    // Handing the marks to the reception screen fills the damaged-parts text and shows the check
    // list.
    shadowOf(pick).receiveResult(check, Activity.RESULT_OK, marks);
    assertEquals("左边梁", text(pick.findViewById(R.id.hurtParts)));
    assertEquals(View.VISIBLE, pick.findViewById(R.id.checkRecycler).getVisibility());
  }

  @Test
  public void photoDeletedWhileALaterOneUploadsLeavesThatOneUploadedOnce() throws Exception {
    PickOrderActivity pick = pick("粤B77777");
    pick.findViewById(R.id.checkLayout).performClick();
    OutCheckActivity out = open(OutCheckActivity.class, shadowOf(pick).getNextStartedActivity());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    out.findViewById(R.id.capLayout1).performClick();
    idleFor(100);
    rows(out.getPopupView().findViewById(R.id.order_popup_view_recyclerView), R.id.order_popup_content).get(1).performClick();
    Intent album = shadowOf(out).getNextStartedActivityForResult().intent;
    // The same file is picked twice, before and after the upload endpoint is made to wait.
    Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo())));
    shadowOf(out).receiveResult(album, Activity.RESULT_OK, picked);
    RecyclerView pics = out.findViewById(R.id.picRecycler);
    waitUntil("the first photo", () -> !rows(pics, R.id.picture).isEmpty() && out.getAdapter().getPhotoInfos() != null);
    idleFor(10);
    // The second photo's upload is held until the first photo is deleted.
    CountDownLatch held = new CountDownLatch(1);
    // The replacement blocks on the latch for up to 10 seconds, then stores a new file row and
    // answers success.
    backend.post("/service/v1/ServiceRecord/FileUp", r -> {
      held.await(10, TimeUnit.SECONDS);
      JsonObject f = new JsonObject();
      f.addProperty("picUrl", "/upload/" + backend.nextId("files", "id") + ".png");
      backend.table("files").add(f);
      return backend.ok(f);
    });
    shadowOf(out).receiveResult(album, Activity.RESULT_OK, picked);
    // Two rows and two FileUp calls mean the second upload is now waiting on the latch.
    waitUntil("the second upload", () -> rows(pics, R.id.picture).size() == 2 && backend.calls().stream().filter(c -> c.endsWith("FileUp")).count() == 2);
    // Deleting the first photo while the second uploads moves the second to index 0 before its
    // reply arrives.
    rows(pics, R.id.delPic).get(0).findViewById(R.id.delPic).performClick();
    rows(pics, R.id.picture); // lays the list out again, so the uploading photo's row is bound at index 0
    held.countDown();
    waitUntil("the second photo's address", () -> out.getAdapter().getPhotoInfos().size() == 1 && out.getAdapter().getPhotoInfos().get(0).getUrl() != null);
    // One photo with an address and still two FileUp calls: the reply landed on the remaining
    // photo with no fresh upload.
    assertEquals(2, backend.calls().stream().filter(c -> c.endsWith("FileUp")).count());
    idleFor(100);
    assertEquals(View.VISIBLE, rows(pics, R.id.picture).get(0).findViewById(R.id.picture).getVisibility());
  }

  @Test
  public void checkWithNoKindsOfDamageStopsLoadingAndAsksToWait() {
    // With no damage kinds in the backend, the check screen loads nothing to choose from.
    backend.table("carPartCheckValues").clear();
    PickOrderActivity pick = pick("粤B77777");
    pick.findViewById(R.id.checkLayout).performClick();
    OutCheckActivity out = open(OutCheckActivity.class, shadowOf(pick).getNextStartedActivity());
    waitUntil("the loading closed", () -> ShadowDialog.getShownDialogs().stream().noneMatch(g -> g.isShowing()
        && g.findViewById(com.renbera.sz.baselibs.R.id.tv_load_msg) != null
        && "正在加载中...".equals(text(g.findViewById(com.renbera.sz.baselibs.R.id.tv_load_msg)))));
    out.findViewById(R.id.orderMenu).performClick();
    // Saving without the part data gets a toast asking to wait, not a result.
    assertEquals("请等待检测部位信息加载出来再试！", toastText());
  }

  /** A picture file as the album hands it over. */
  private static String photo() {
    try {
      // The name is fixed, so each call overwrites the same 40 × 30 PNG in the cache folder and
      // returns its path.
      File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
      try (FileOutputStream o = new FileOutputStream(f)) {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
      }
      return f.getPath();
    } catch (IOException e) {
      // A write failure fails the test at once instead of passing on a missing file.
      throw new AssertionError(e);
    }
  }

  @Test
  public void requiredFieldsFollowTheStoreSwitches() {
    PickOrderActivity pick = pick("粤B77777");
    // The engine number mark is hidden under the store switches while the VIN stays required: an
    // empty VIN is refused with a toast and no ticket saved.
    assertEquals(View.GONE, pick.findViewById(R.id.engineFlag).getVisibility());
    type(pick, R.id.vin, "");
    type(pick, R.id.problemDesc, "刹车异响");
    save(pick);
    idleFor(200);
    assertEquals("请填写VIN码", toastText());
    assertNull(ticket(9));
  }

  @Test
  public void vinOfAnotherCarIsRefused() {
    PickOrderActivity pick = pick("粤B77777");
    // This VIN fits the stored pattern, so the refusal comes from its being in use by another car,
    // not from its format.
    type(pick, R.id.vin, "LVGBE40K8HG123456");   // 粤B12345's VIN
    type(pick, R.id.problemDesc, "刹车异响");
    save(pick);
    waitUntil("the VIN check", () -> "VIN码已经存在".equals(toastText()));
    assertNull(ticket(9));
  }
}
