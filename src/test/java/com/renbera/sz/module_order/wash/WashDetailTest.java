/*
 * Drives the wash order detail screen under Robolectric against the shared test backend. Each test
 * opens order 3 through open(int), acts on the screen's views, then checks either the screen or
 * the order stored in the backend. A customer change goes through the chooser screen, which is
 * started for a result. The chooser's result intent is then handed back with receiveResult against
 * the same request intent. For the undo test, a paid order and a matching settlement record are
 * put into the backend before the screen opens, so the loaded screen shows the undo button.
 */
package com.renbera.sz.module_order.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renbera.sz.module_order.OrderTestSupport;
import com.renbera.sz.module_order.R;
import com.renbera.sz.module_order.common.activity.ChooseCustomerActivity;
import com.renbera.sz.module_order.wash.activity.WashDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The wash order detail: changing its customer and saving, and undoing its settlement. */
@RunWith(RobolectricTestRunner.class)
public class WashDetailTest extends OrderTestSupport {

  /**
   * Opens the detail with the id passed as the washOrderId extra. It returns only once ¥50.00元 and
   * at least one project row are on screen, so it suits only orders shown with that total, as
   * order 3 is here.
   */
  private WashDetailActivity open(int orderId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WashDetailActivity.class).putExtra("washOrderId", orderId);
    WashDetailActivity detail = open(WashDetailActivity.class, intent);
    waitUntil("the order", () -> "¥50.00元".equals(text(detail.findViewById(R.id.sumPrice)))
        && !rows(detail.findViewById(R.id.proRecycler), R.id.projectName).isEmpty());
    return detail;
  }

  @Test
  public void changedCustomerIsSaved() {
    WashDetailActivity detail = open(3);
    assertEquals("粤B11111", text(detail.findViewById(R.id.carPlate)));
    detail.findViewById(R.id.changeCustomerBtn).performClick();
    // The started intent is kept as choose because receiveResult later matches the result to the
    // request code of that same intent.
    Intent choose = shadowOf(detail).getNextStartedActivityForResult().intent;
    ChooseCustomerActivity chooser = open(ChooseCustomerActivity.class, choose);
    ((EditText) chooser.findViewById(R.id.queryContent)).setText("粤B77777");
    // Lets 900 ms of clock pass after typing the plate, before looking for matches in the
    // chooser's list.
    idleFor(900);
    RecyclerView list = chooser.findViewById(R.id.cusRecycler);
    waitUntil("the customer found", () -> !rows(list, R.id.carPlate).isEmpty());
    rows(list, R.id.carPlate).get(0).findViewById(R.id.rootLayout).performClick();
    Intent picked = shadowOf(chooser).getResultIntent();
    // Id 9 is the backend customer with plate 粤B77777, so the chooser must return the searched
    // customer's id.
    assertEquals(9, picked.getIntExtra("customerId", 0));
    shadowOf(detail).receiveResult(choose, Activity.RESULT_OK, picked);
    waitUntil("the new customer", () -> "粤B77777".equals(text(detail.findViewById(R.id.carPlate))));

    // The project list is waited for again after the customer change, so the rows tapped below are
    // the ones shown for the new customer.
    waitUntil("the projects again", () -> !rows(detail.findViewById(R.id.proRecycler), R.id.projectName).isEmpty());
    for (View row : rows(detail.findViewById(R.id.proRecycler), R.id.projectName)) {
      // Tapping the check area of the 普洗 row toggles that project. The saved total of 30.0
      // asserted below rests on this toggle, not on the ¥50.00元 shown on opening.
      if (text(row.findViewById(R.id.projectName)).equals("普洗")) row.findViewById(R.id.ifCheckLayout).performClick();
    }
    rows(detail.findViewById(R.id.proRecycler), R.id.projectName);
    detail.findViewById(R.id.orderMenu).performClick();
    // order(3) is looked up again on each check. The wait ends once the stored order carries
    // customer 9, and only then are its plate and total checked.
    waitUntil("the saved order", () -> order(3).has("customerId") && order(3).get("customerId").getAsInt() == 9);
    assertEquals("粤B77777", order(3).get("carNo").getAsString());
    assertEquals(30.0, order(3).get("totalPrice").getAsDouble(), 0.001);
  }

  /** Picks the customer of that plate in the chooser the detail opens, and hands the choice back. */
  private void choose(WashDetailActivity detail, String plate) throws InterruptedException {
    Thread.sleep(600);   // the app drops a second tap of the same button within 500 ms of the clock
    detail.findViewById(R.id.changeCustomerBtn).performClick();
    Intent choose = shadowOf(detail).getNextStartedActivityForResult().intent;
    ChooseCustomerActivity chooser = open(ChooseCustomerActivity.class, choose);
    ((EditText) chooser.findViewById(R.id.queryContent)).setText(plate);
    idleFor(900);
    RecyclerView list = chooser.findViewById(R.id.cusRecycler);
    waitUntil("the customer found", () -> !rows(list, R.id.carPlate).isEmpty());
    rows(list, R.id.carPlate).get(0).findViewById(R.id.rootLayout).performClick();
    // Hands the chooser's result intent back unchanged, without checking the customer id as
    // changedCustomerIsSaved does.
    shadowOf(detail).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
  }

  @Test
  public void customerChangedBackToTheOrdersOwnCarShowsItAgain() throws InterruptedException {
    WashDetailActivity detail = open(3);
    choose(detail, "粤B77777");
    waitUntil("the new customer", () -> "粤B77777".equals(text(detail.findViewById(R.id.carPlate))));
    // The second pick taps the same change button again, and the plate must return to 粤B11111, the
    // order's own car.
    choose(detail, "粤B11111");
    waitUntil("the order's own customer", () -> "粤B11111".equals(text(detail.findViewById(R.id.carPlate))));
  }

  @Test
  public void anOpenedOrderIsSavedForItsOwnCustomer() {
    WashDetailActivity detail = open(3);
    ((EditText) detail.findViewById(R.id.remark)).setText("车内吸尘");
    detail.findViewById(R.id.orderMenu).performClick();
    waitUntil("the saved remark", () -> order(3).has("remark") && "车内吸尘".equals(order(3).get("remark").getAsString()));
  }

  @Test
  public void aProjectsPricesAreNotDrawnOverItsName() {
    // Project 103 gets a long name before the screen opens, so its row must fit a name much wider
    // than usual beside the prices.
    backend.find("washProjects", "id", 103).addProperty("name", "打蜡（车身、轮毂与玻璃镀膜）");
    WashDetailActivity detail = open(WashDetailActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), WashDetailActivity.class).putExtra("washOrderId", 3));
    RecyclerView list = detail.findViewById(R.id.proRecycler);
    // Waits for exactly three rows with no layout pending, so their positions are final before
    // they are measured.
    waitUntil("the projects on screen", () -> list.getChildCount() == 3 && !list.isLayoutRequested());
    for (int k = 0; k < list.getChildCount(); k++) {
      View name = list.getChildAt(k).findViewById(R.id.projectName);
      // In each row, the name's right edge must not pass the left edge of the view holding the
      // price. The assertion message is the project name.
      assertTrue(text(name), name.getRight() <= ((View) list.getChildAt(k).findViewById(R.id.projectPrice).getParent()).getLeft());
    }
  }

  @Test
  public void orderWithStaffOpensWhenTheStaffListFails() {
    // Every call to the employee list route now fails with code 100401, yet the order must still
    // load its total, its projects and its plate.
    backend.post("/service/v1/StoreData/GetEmployeeList", r -> backend.fail(100401, "查询员工失败"));
    WashDetailActivity detail = open(3);
    assertEquals("粤B11111", text(detail.findViewById(R.id.carPlate)));
  }

  @Test
  public void settlementIsUndone() {
    // Marking order 3 paid in full with status "25" makes it settled. The record added below, for
    // service record 3 and customer 3, is its settlement, paid 50.0 with no credit, points,
    // commission, cards, coupons or deductions.
    JsonObject o = order(3);
    o.addProperty("isPayAll", true);
    o.addProperty("serviceStatusid", "25");
    JsonObject s = new JsonObject();
    s.addProperty("serviceRecordId", 3);
    s.addProperty("customerId", 3);
    s.addProperty("receiptTime", "2024-01-01 10:00");
    s.addProperty("actualtotal", 50.0);
    s.addProperty("creditPrice", 0.0);
    s.addProperty("pointScore", 0);
    s.addProperty("commissionMoney", 0.0);
    s.add("cards", new JsonArray());
    s.add("coupons", new JsonArray());
    s.add("deductions", new JsonArray());
    backend.table("settlements").add(s);

    WashDetailActivity detail = open(3);
    View undo = detail.findViewById(R.id.btnAlready);
    assertEquals(View.VISIBLE, undo.getVisibility());
    undo.performClick();
    // Undo asks first, and the test confirms on the latest dialog.
    ShadowDialog.getLatestDialog().findViewById(R.id.ensure_dialog_ensure).performClick();
    // Undo counts as done once the stored order is no longer paid in full. Its status must then be
    // "20", and the settlement record must be gone from the table.
    waitUntil("the settlement undone", () -> !order(3).get("isPayAll").getAsBoolean());
    assertEquals("20", order(3).get("serviceStatusid").getAsString());
    assertFalse(backend.table("settlements").contains(s));
  }
}
