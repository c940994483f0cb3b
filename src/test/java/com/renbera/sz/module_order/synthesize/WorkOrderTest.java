/*
 * Drives the full work order screen, opened by intent either with an order id or with a plate and
 * customer. Tests cover editing and saving, adding labour and parts from their picker screens,
 * status steps, settlement and its undo, photos, car links and the package screens. Picker screens
 * are opened from the intent the order screen just started for a result, driven, and their results
 * handed back through returnResult. Assertions read the bottom total and row texts, and the rows
 * the save wrote into the test backend. Several tests first alter the backend's seeded orders so
 * that the screen loads the case under test.
 */
package com.renbera.sz.module_order.synthesize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minovel.vin.VinScanActivity;
import com.renbera.sz.baselibs.bean.PartsDto;
import com.renbera.sz.baselibs.view.ContainerView;
import com.renbera.sz.module_car.activity.CarMainActivity;
import com.renbera.sz.module_order.R;
import com.renbera.sz.module_order.bean.MemberMealDto;
import com.renbera.sz.module_order.common.activity.PayActivity;
import com.renbera.sz.module_order.common.activity.UndoOrdersActivity;
import com.renbera.sz.module_order.synthesize.activity.BuyMealActivity;
import com.renbera.sz.module_order.synthesize.activity.MemberMealActivity;
import com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity;
import com.renbera.sz.module_order.synthesize.activity.PartsEditActivity;
import com.renbera.sz.module_order.synthesize.activity.PartsSearchActivity;
import com.renbera.sz.module_order.synthesize.activity.PhotoShowActivity;
import com.renbera.sz.module_order.synthesize.activity.WorkingTimeActivity;
import com.renbera.sz.module_push.activity.MsgCenterActivity;
import com.renbera.sz.pickupcar_tablet.hybrid.HybridActivity;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The work order (综合单): open, edit and save, its lines, status, settlement, photos, car and links; the save and status rules. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderTest extends SynthesizeTestSupport {

  @Test
  public void openEditAndSaveKeepsTheLinesAndTotal() {
    // Seeded order 1 opens by id, and its three lines total 680.00.
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 1));
    waitUntil("the order's lines", () -> "680.00".equals(total(a)));
    assertEquals("更换机油机滤;全合成机油 5W-30 4L;机油滤芯;", lines(a, R.id.order_time_name));

    ((ContainerView) a.findViewById(R.id.header_coming_mile)).setContent("33000");
    // Only the mileage changes before the save, so the stored mileage, the three projects and the
    // 680.0 total show the save kept the lines as loaded.
    a.findViewById(R.id.orderMenu).performClick();
    waitUntil("the save", () -> "保存成功".equals(toastText()));
    assertEquals("33000", str(order(1), "mileage"));
    assertEquals(3, order(1).getAsJsonArray("projects").size());
    assertEquals(680.0, order(1).get("totalPrice").getAsDouble(), 0.001);

    OrderTimeActivity again = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 1));
    waitUntil("the order again", () -> "680.00".equals(total(again)));
    // Each row's order_time_money text must match between the first screen and the reopened one,
    // so the money per line survives a save and a reload.
    assertEquals(lines(a, R.id.order_time_money), lines(again, R.id.order_time_money));
  }

  @Test
  public void labourAndPartsAddedFromTheirScreensAreSavedAsANewOrder() {
    // Opened with a plate and customer but no order id, the screen starts a new order for 粤B67890.
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class)
        .putExtra("carNo", "粤B67890").putExtra("customerId", 2));
    waitUntil("the car", () -> "粤B67890".equals(text(a.findViewById(R.id.header_car_number))));
    RecyclerView list = a.findViewById(R.id.recyclerView);

    tapRow(list, R.id.item_title, "项目信息", R.id.item_title_rootView);
    ShadowActivity.IntentForResult labour = shadowOf(a).getNextStartedActivityForResult();
    // Tapping the 项目信息 title row starts the labour screen for a result; its component is checked
    // before it is opened from that intent.
    assertEquals(WorkingTimeActivity.class.getName(), labour.intent.getComponent().getClassName());
    WorkingTimeActivity working = open(WorkingTimeActivity.class, labour.intent);
    waitUntil("the labour items", () -> working.findViewById(R.id.working_time_list_recyclerView) != null
        && !rows(working.findViewById(R.id.working_time_list_recyclerView), R.id.item_working_time_right_name).isEmpty());
    tapRow(working.findViewById(R.id.working_time_list_recyclerView), R.id.item_working_time_right_name, "更换机油机滤",
        R.id.item_working_time_right_layout);
    working.findViewById(R.id.window_commit).performClick();
    // window_commit sets the labour screen's result, which returnResult delivers to the order as
    // its activity result.
    returnResult(a, labour, working);
    // 更换机油机滤 at this customer's list price makes the total 267.00.
    waitUntil("the labour line", () -> "267.00".equals(total(a)));

    // order_time_add on the labour row starts the parts search for a result from that row.
    tapRow(list, R.id.order_time_name, "更换机油机滤", R.id.order_time_add);
    ShadowActivity.IntentForResult parts = shadowOf(a).getNextStartedActivityForResult();
    PartsSearchActivity search = open(PartsSearchActivity.class, parts.intent);
    waitUntil("the parts", () -> !rows(search.findViewById(R.id.parts_search_recyclerView), R.id.item_parts_search_name).isEmpty());
    // The search lists parts only after its lookup returns; 机油滤芯 is tapped, committed and returned
    // like the labour.
    tapRow(search.findViewById(R.id.parts_search_recyclerView), R.id.item_parts_search_name, "机油滤芯", R.id.item_parts_search_layout);
    search.findViewById(R.id.window_commit).performClick();
    returnResult(a, parts, search);
    // The part adds 45.00: 267.00 + 45.00 = 312.00.
    waitUntil("the parts line", () -> "312.00".equals(total(a)));

    ((ContainerView) a.findViewById(R.id.header_service_type)).setContent("正常服务");
    a.findViewById(R.id.orderMenu).performClick();
    waitUntil("the save", () -> "保存成功".equals(toastText()));
    // The new order is the backend row for this plate that carries projects; its first project is
    // the labour and its second is the 45.00 part.
    JsonObject saved = backend.where("orders", o -> "粤B67890".equals(str(o, "carNo")) && o.has("projects")).get(0);
    JsonArray lines = saved.getAsJsonArray("projects");
    assertEquals("更换机油机滤", str(lines.get(0).getAsJsonObject(), "name"));
    assertEquals(45.0, lines.get(1).getAsJsonObject().get("price").getAsDouble(), 0.001);
    assertEquals(312.0, saved.get("totalPrice").getAsDouble(), 0.001);

    // Reopening by the new id shows the two lines and the 312.00 total rebuilt from the stored
    // order.
    OrderTimeActivity again = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", saved.get("id").getAsInt()));
    waitUntil("the saved order", () -> "312.00".equals(total(again)));
    assertEquals("更换机油机滤;机油滤芯;", lines(again, R.id.order_time_name));
  }

  @Test
  public void aPartsQuantityClearedInItsEditorKeepsTheLastQuantity() {
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 1));
    waitUntil("the order's lines", () -> "680.00".equals(total(a)));
    // The part editor gets the line's extras through a Parcel; edit_number is cleared and the
    // price is set to 50.
    editLine(a, "机油滤芯", PartsEditActivity.class, editor -> {
      ((EditText) editor.findViewById(R.id.edit_number)).setText("");
      ((ContainerView) editor.findViewById(R.id.parts_edit_price)).setContent("50");
    });
    // The cleared quantity falls back to the line's last one, so the 45.00 part becomes 50.00:
    // 680.00 − 45.00 + 50.00 = 685.00.
    assertEquals("685.00", total(a));
  }

  @Test
  public void aPartPickedInItsEditorIsSavedOnTheLine() {
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 1));
    waitUntil("the order's lines", () -> "680.00".equals(total(a)));
    editLine(a, "机油滤芯", PartsEditActivity.class, editor -> {
      // layout_edit_parts starts the part picker for a result inside the editor, and the picker's
      // answer is given by hand as a parts_model list.
      editor.findViewById(R.id.layout_edit_parts).performClick();
      // The hand-built part is named 空调滤芯, priced at 88, and carries 4, the value the save must
      // send as the line's stockPartId.
      PartsDto picked = new PartsDto(BigDecimal.ZERO, new BigDecimal(88), new BigDecimal(88), 4, 0, "", "空调滤芯", "个", "滤芯",
          -1, -1, "", "/", null, null);
      shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
          new Intent().putExtra("parts_model", new ArrayList<>(List.of(picked))));
    });
    // The picked part replaces 机油滤芯 as the third line's name.
    assertEquals("更换机油机滤;全合成机油 5W-30 4L;空调滤芯;", lines(a, R.id.order_time_name));
    a.findViewById(R.id.orderMenu).performClick();
    waitUntil("the save", () -> "保存成功".equals(toastText()));
    // The third saved project's stockPartId is 4, taken from the picked part.
    assertEquals(4, order(1).getAsJsonArray("projects").get(2).getAsJsonObject().get("stockPartId").getAsInt());
  }

  @Test
  public void statusButtonChangesTheStatusWithTheChosenNotices() {
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 1));
    // The tap waits until order 1 has loaded, with the button reading 完工 and the total 680.00.
    waitUntil("the order", () -> "完工".equals(text(a.findViewById(R.id.order_status_btn))) && "680.00".equals(total(a)));
    a.findViewById(R.id.order_status_btn).performClick();
    waitUntil("the notice choice", () -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ensure) != null);
    Dialog notice = ShadowDialog.getLatestDialog();
    // Confirming the notices moves the order on: the button reads 返工, the backend stores
    // serviceStatusid "20", and the toast reads 完工成功.
    notice.findViewById(R.id.ensure).performClick();
    waitUntil("the new status", () -> "返工".equals(text(a.findViewById(R.id.order_status_btn))));
    assertEquals("20", str(order(1), "serviceStatusid"));
    assertEquals("完工成功", toastText());
  }

  @Test
  public void payOpensSettlementAndASettledOrderCanBeUndone() {
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 1));
    waitUntil("the order", () -> "680.00".equals(total(a)));
    // The pay button first shows a prompt, and only its ensure_dialog_ensure starts PayActivity
    // with the order id.
    a.findViewById(R.id.order_pay).performClick();
    waitUntil("the settle prompt", () -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.ensure_dialog_ensure) != null);
    ShadowDialog.getLatestDialog().findViewById(R.id.ensure_dialog_ensure).performClick();
    // peekNextStartedActivity looks at the started intent without taking it, so
    // getNextStartedActivity can then take it.
    waitUntil("the pay screen", () -> shadowOf(a).peekNextStartedActivity() != null);
    Intent pay = shadowOf(a).getNextStartedActivity();
    assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
    assertEquals(1, pay.getIntExtra("orderId", 0));

    // Marks order 1 as settled in the backend and adds a settlement row for it with an actual
    // total of 680.0, so a fresh screen loads the settled state.
    order(1).addProperty("isPayAll", true);
    order(1).addProperty("serviceStatusid", "25");
    JsonObject settled = new JsonObject();
    settled.addProperty("serviceRecordId", 1);
    settled.addProperty("customerId", 1);
    settled.add("cards", new JsonArray());
    settled.add("coupons", new JsonArray());
    settled.addProperty("creditPrice", 0.0);
    settled.addProperty("pointScore", 0);
    settled.addProperty("commissionMoney", 0.0);
    settled.addProperty("actualtotal", 680.0);
    backend.table("settlements").add(settled);
    OrderTimeActivity paid = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 1));
    // the layout's button already reads 撤销结算: wait until the settled order shows it
    waitUntil("the settled order", () -> paid.findViewById(R.id.order_has_pay_btn).getVisibility() == View.VISIBLE);
    // The settled state makes order_has_pay_btn visible; its confirm dialog undoes the settlement.
    paid.findViewById(R.id.order_has_pay_btn).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.ensure_dialog_ensure).performClick();
    // The undo clears isPayAll and returns serviceStatusid to "20".
    waitUntil("the undo", () -> !order(1).get("isPayAll").getAsBoolean());
    assertEquals("20", str(order(1), "serviceStatusid"));
  }

  @Test
  public void aSaveWithoutACarIsRefused() {
    // No order id, plate or customer is given, so the screen has no car.
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class));
    // the screen's lookups end with the car's, which finds none
    waitUntil("the lookups", () -> backend.calls().contains("/service/v1/ServiceRecord/GetReceivingCarOrderInfo"));
    ((ContainerView) a.findViewById(R.id.header_service_type)).setContent("正常服务");
    // The orders table must be the same size after the tap as before it, so the refused save
    // writes nothing.
    int orders = backend.table("orders").size();
    a.findViewById(R.id.orderMenu).performClick();
    waitUntil("the refusal", () -> "请选择客户车辆".equals(toastText()));
    assertEquals(orders, backend.table("orders").size());
  }

  @Test
  public void deletingALabourLineTakesItsReductionOffTheFooter() {
    // Gives the first project of order 2 a reduceMoney of 80 before the screen loads it.
    backend.find("orderLines", "orderId", 2).getAsJsonArray("projects").get(0).getAsJsonObject().addProperty("reduceMoney", 80);
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 2));
    waitUntil("the order's lines", () -> "1200.00".equals(total(a)));
    RecyclerView list = a.findViewById(R.id.recyclerView);
    // order_time_delete on the 更换前刹车片 row asks for confirmation, which ensure_dialog_ensure
    // accepts.
    tapRow(list, R.id.order_time_name, "更换前刹车片", R.id.order_time_delete);
    ShadowDialog.getLatestDialog().findViewById(R.id.ensure_dialog_ensure).performClick();
    // The total falls from 1200.00 to 200.00 once that line is gone.
    waitUntil("the deletion", () -> "200.00".equals(total(a)));
    rows(list, R.id.tv_breaks);
    // The footer's labour amount shows what remains, and its reduction reads ¥0.00 once the line
    // that carried the 80 is deleted.
    assertEquals("¥200.00", text(a.findViewById(R.id.tv_working)));
    assertEquals("¥0.00", text(a.findViewById(R.id.tv_breaks)));
  }

  @Test
  public void theStatusRunsFromQuoteThroughWorkAndFinishToRework() {
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 2));
    // Order 2 opens as a quote, and the wait is on its plate because the status button is checked
    // at each step.
    waitUntil("the quote", () -> "粤B67890".equals(text(a.findViewById(R.id.header_car_number))));
    ((ContainerView) a.findViewById(R.id.header_service_type)).setContent("正常服务");
    // the button names the next step; each step is confirmed with its notices and sent
    String[][] steps = {{"报价", "4", "施工"}, {"施工", "5", "完工"}, {"完工", "20", "返工"}, {"返工", "5", "完工"}};
    // Each step names the button text before the tap, the serviceStatusid stored after the
    // confirm, and the button text afterwards. The last step, 返工, goes back to "5" and 完工, so the
    // cycle can repeat.
    for (String[] step : steps) {
      assertEquals(step[0], text(a.findViewById(R.id.order_status_btn)));
      a.findViewById(R.id.order_status_btn).performClick();
      waitUntil("the notices of " + step[0], () -> ShadowDialog.getLatestDialog() != null
          && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ensure) != null);
      // ensure confirms the chosen notices; the test waits for the button's next label before
      // reading the stored status.
      ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();
      waitUntil(step[0] + " done", () -> step[2].equals(text(a.findViewById(R.id.order_status_btn))));
      assertEquals(step[1], str(order(2), "serviceStatusid"));
    }
  }

  @Test
  public void theCarHeaderOpensTheCarFileAndAScannedVinGivesTheCarModel() {
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 1));
    waitUntil("the order", () -> "680.00".equals(total(a)));
    // The car header starts CarMainActivity with the loaded order's plate and carId 1.
    a.findViewById(R.id.header_car_layout).performClick();
    Intent car = shadowOf(a).getNextStartedActivity();
    assertEquals(CarMainActivity.class.getName(), car.getComponent().getClassName());
    assertEquals("粤B12345", car.getStringExtra("plateNumber"));
    assertEquals(1, car.getIntExtra("carId", 0));

    // Camera and storage permissions are granted on the application before the scan button is
    // tapped.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    a.findViewById(R.id.header_scan).performClick();
    ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(VinScanActivity.class.getName(), scan.intent.getComponent().getClassName());
    // The scanner's answer comes back as vinResult; the screen then shows the car model looked up
    // for that VIN, and the VIN itself.
    shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("vinResult", "LVGBE40K8HG654321"));
    waitUntil("the car model", () -> "丰田 卡罗拉 2018款 1.2T".equals(text(a.findViewById(R.id.header_car_type_content))));
    assertEquals("LVGBE40K8HG654321", text(a.findViewById(R.id.header_vin_code)));
  }

  @Test
  public void unsettledOrdersAndTheMessageCentreAreReachedFromTheOrder() {
    // a car with an unsettled order: 查看记录 opens that customer's unsettled orders
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class)
        .putExtra("carNo", "粤B12345").putExtra("customerId", 1));
    // With an unsettled order for this customer, a tip dialog shows on opening. tipNo starts
    // UndoOrdersActivity for customer 1 and finishes the order screen.
    waitUntil("the unsettled prompt", () -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tipNo) != null);
    ShadowDialog.getLatestDialog().findViewById(R.id.tipNo).performClick();
    Intent undo = shadowOf(a).getNextStartedActivity();
    assertEquals(UndoOrdersActivity.class.getName(), undo.getComponent().getClassName());
    assertEquals(1, undo.getIntExtra("customerId", 0));
    assertTrue(a.isFinishing());

    // opened from the message centre, an edited order quit with 是 goes back there
    OrderTimeActivity msg = open(OrderTimeActivity.class, intent(OrderTimeActivity.class)
        .putExtra("orderId", 1).putExtra("msgState", 1));
    waitUntil("the order", () -> "680.00".equals(total(msg)));
    ((ContainerView) msg.findViewById(R.id.header_coming_mile)).setContent("33000");
    // The mileage was changed, so orderReturn asks before leaving. With msgState 1, tipYes starts
    // MsgCenterActivity and finishes the screen.
    msg.findViewById(R.id.orderReturn).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tipYes).performClick();
    Intent centre = shadowOf(msg).getNextStartedActivity();
    assertEquals(MsgCenterActivity.class.getName(), centre.getComponent().getClassName());
    assertTrue(msg.isFinishing());
  }

  @Test
  public void aPhotoOpensTheViewerAndADeletedOneIsSent() {
    JsonArray images = new JsonArray();
    JsonObject photo = new JsonObject();
    photo.addProperty("id", 7);
    photo.addProperty("picUrl", "http://pic.example/car-front.jpg");
    photo.addProperty("stateId", 0);
    images.add(photo);
    // Order 1 gets one photo, with id 7 and stateId 0, before the screen loads it.
    order(1).add("images", images);
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 1));
    waitUntil("the order", () -> "680.00".equals(total(a)));
    rows(a.findViewById(R.id.recyclerView), R.id.footer_recyclerView);
    RecyclerView photos = a.findViewById(R.id.footer_recyclerView);
    // Tapping the image starts the viewer with the photo's picUrl as photoPath; the viewer's back
    // button finishes it.
    rows(photos, R.id.footer_item_image).get(0).findViewById(R.id.footer_item_image).performClick();
    Intent viewer = shadowOf(a).getNextStartedActivity();
    assertEquals("http://pic.example/car-front.jpg", viewer.getStringExtra("photoPath"));
    PhotoShowActivity show = open(PhotoShowActivity.class, viewer);
    show.findViewById(R.id.photo_show_back).performClick();
    assertTrue(show.isFinishing());

    // Deleting the photo and saving keeps it in images but sends it with stateId 1.
    rows(photos, R.id.footer_item_delete).get(0).findViewById(R.id.footer_item_delete).performClick();
    a.findViewById(R.id.orderMenu).performClick();
    waitUntil("the save", () -> "保存成功".equals(toastText()));
    assertEquals(1, order(1).getAsJsonArray("images").get(0).getAsJsonObject().get("stateId").getAsInt());
  }

  @Test
  public void aDispatchedCarCheckShowsItsTechnicianAndOpensItsReport() {
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 2));
    // Order 2's vehicle check row reads 派工技师:王五; once the check data has loaded.
    waitUntil("the check's technician", () -> "派工技师:王五;".equals(lines(a, R.id.item_vehicle_condition_content)));
    tapRow(a.findViewById(R.id.recyclerView), R.id.item_vehicle_condition_hint, "查看详情", R.id.item_title_rootView);
    // The report is started on the application, so its intent is taken from the application's
    // shadow; it names HybridActivity with reportId 201.
    Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(HybridActivity.class.getName(), report.getComponent().getClassName());
    assertEquals(201, report.getIntExtra("reportId", 0));
  }

  @Test
  public void aPackagesSalesStaffIsPickedAndSaved() {
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 1));
    waitUntil("the order", () -> "680.00".equals(total(a)));
    a.findViewById(R.id.order_bottom_working_meal).performClick();
    ShadowActivity.IntentForResult meal = shadowOf(a).getNextStartedActivityForResult();
    BuyMealActivity buy = open(BuyMealActivity.class, meal.intent);
    RecyclerView list = buy.findViewById(R.id.buy_meal_recyclerView);
    waitUntil("the packages", () -> !rows(list, R.id.item_buy_meal_title).isEmpty());
    rows(list, R.id.item_buy_meal_title).get(0).performClick();
    // After the first package is picked, its sale field starts the multiple-employee picker for a
    // result, which is answered by hand with 王五.
    rows(list, R.id.item_buy_meal_sale).get(0).findViewById(R.id.item_buy_meal_sale_layout).performClick();
    ShadowActivity.IntentForResult staff = shadowOf(buy).getNextStartedActivityForResult();
    assertTrue(staff.intent.getComponent().getClassName().endsWith("MultipleEmployeesActivity"));
    shadowOf(buy).receiveResult(staff.intent, Activity.RESULT_OK, new Intent().putExtra("multipleEmployees", new ArrayList<>(List.of("王五"))));
    buy.findViewById(R.id.orderMenu).performClick();
    returnResult(a, meal, buy);
    a.findViewById(R.id.orderMenu).performClick();
    waitUntil("the save", () -> "保存成功".equals(toastText()));
    // The saved package's employeeId list holds 3 for the name 王五 handed back.
    assertEquals(3, order(1).getAsJsonArray("vipPackages").get(0).getAsJsonObject().getAsJsonArray("employeeId").get(0).getAsInt());
  }

  @Test
  public void theMemberPackagesScreenReturnsOnlyThePickedPackage() {
    // Adds a backend order for customer 2 with two member packages, so the member screen lists two
    // rows.
    backend.table("orders").add(JsonParser.parseString(
        "{\"customerId\": 2, \"vipPackages\": [{\"vipPackageTemplateId\": 1}, {\"vipPackageTemplateId\": 2}]}").getAsJsonObject());
    MemberMealActivity m = open(MemberMealActivity.class, intent(MemberMealActivity.class).putExtra("customId", 2));
    RecyclerView list = m.findViewById(R.id.member_meal_recyclerView);
    waitUntil("the packages", () -> rows(list, R.id.item_member_meal_title).size() == 2);
    rows(list, R.id.item_member_meal_title).get(1).performClick();
    m.findViewById(R.id.member_meal_commit).performClick();
    // After the second row is picked and committed, the result's meal list holds only that
    // package, 空调养护卡.
    List<?> picked = (List<?>) shadowOf(m).getResultIntent().getSerializableExtra("meal");
    assertEquals(1, picked.size());
    assertEquals("空调养护卡", ((MemberMealDto) picked.get(0)).getServiceName());
  }

  /** Adds the labour item name through the labour screen, as 项目信息 opens it. */
  private void addLabour(OrderTimeActivity a, String name) {
    // Follows the path a tap on 项目信息 takes: start the labour screen, wait for its list, tap the
    // named item, commit and hand the result back.
    tapRow(a.findViewById(R.id.recyclerView), R.id.item_title, "项目信息", R.id.item_title_rootView);
    ShadowActivity.IntentForResult labour = shadowOf(a).getNextStartedActivityForResult();
    WorkingTimeActivity working = open(WorkingTimeActivity.class, labour.intent);
    waitUntil("the labour items", () -> working.findViewById(R.id.working_time_list_recyclerView) != null
        && !rows(working.findViewById(R.id.working_time_list_recyclerView), R.id.item_working_time_right_name).isEmpty());
    tapRow(working.findViewById(R.id.working_time_list_recyclerView), R.id.item_working_time_right_name, name,
        R.id.item_working_time_right_layout);
    working.findViewById(R.id.window_commit).performClick();
    returnResult(a, labour, working);
  }

  @Test
  public void keepingTheNewCustomersDiscountsOnALabourOnlyOrderRepricesItCleanly() {
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class)
        .putExtra("carNo", "粤B67890").putExtra("customerId", 2));   // 李女士: labour at list price
    waitUntil("the car", () -> "粤B67890".equals(text(a.findViewById(R.id.header_car_number))));
    addLabour(a, "更换机油机滤");
    waitUntil("the labour line", () -> "267.00".equals(total(a)));
    changeCar(a, "粤B12345");                          // 王先生: 90 % on labour, an unsettled order
    yes("该车辆有未结算的服务记录！");
    yes("当前用户与原用户金额计算发生变化，是否继续更换？");
    // Keeping the new customer's discounts gives 267.00 × 0.9 = 240.30.
    assertEquals("240.30", total(a));
    assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(l -> l.type == Log.ERROR));
  }

  @Test
  public void labourAddedAfterAChangeToACustomerOfTheSameDiscountsIsAdded() {
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class)
        .putExtra("carNo", "粤B67890").putExtra("customerId", 2));
    waitUntil("the car", () -> "粤B67890".equals(text(a.findViewById(R.id.header_car_number))));
    addLabour(a, "更换机油机滤");
    waitUntil("the labour line", () -> "267.00".equals(total(a)));
    String prices = "/service/v1/ServiceRecord/GetServiceLabourProjectPriceById";
    // The wait after the change needs one more price lookup than this count, and
    // isChooseCustomerInfo false, before the second item is added.
    int asked = Collections.frequency(backend.calls(), prices);
    changeCar(a, "粤B66666");                          // 郑先生: labour at list price too
    waitUntil("the new customer's discounts", () -> Collections.frequency(backend.calls(), prices) > asked && !a.isChooseCustomerInfo());
    addLabour(a, "更换空调滤芯");
    // The total rises from 267.00 to 307.00, so the second item is added after the change and not
    // dropped.
    waitUntil("the second labour line", () -> "307.00".equals(total(a)));
  }

  @Test
  public void aCustomerChangeOnAPartsOnlyOrderRepricesItsParts() {
    // Leaves order 2 with only order 1's 45.00 机油滤芯 line.
    partsOnly(2);
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 2));
    waitUntil("the order", () -> "45.00".equals(total(a)));
    changeCar(a, "粤B12345");                          // 王先生: 95 % on parts, an unsettled order
    yes("该车辆有未结算的服务记录！");
    yes("当前用户与原用户金额计算发生变化，是否继续更换？");
    // Keeping the new customer's parts discount gives 45.00 × 0.95 = 42.75.
    assertEquals("42.75", total(a));
  }
}
