/*
 * Drives the new wash order screen under Robolectric against the shared test backend. open(int)
 * builds the customer that the screen receives from the backend's customer record, then waits for
 * the customer panel and the project list. project finds a project row by its exact name. Tests
 * tap projects, cards and buttons, then check the totals shown, the orders and accounts stored in
 * the backend, toasts, dialogs and the screens started next. Several follow-up taps are preceded
 * by idleFor(600).
 */
package com.renbera.sz.module_order.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renbera.sz.module_order.OrderTestSupport;
import com.renbera.sz.module_order.R;
import com.renbera.sz.module_order.bean.VipCustomerResultDto;
import com.renbera.sz.module_order.common.activity.ChooseCustomerActivity;
import com.renbera.sz.module_order.common.activity.PayActivity;
import com.renbera.sz.module_order.wash.activity.WashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A new wash order (saved, completed, then paid) and binding the owner's WeChat on it. */
@RunWith(RobolectricTestRunner.class)
public class WashOrderTest extends OrderTestSupport {

  /** The wash order screen as the customer chooser opens it, once the customer and projects are loaded. */
  private WashActivity open(int customerId) {
    // The customer record is turned into a VipCustomerResultDto with Gson and passed as the
    // customerInfo extra. The screen is used only once cusAfter is visible and at least one
    // project row is listed.
    JsonObject c = backend.find("customers", "id", customerId);
    VipCustomerResultDto chosen = new Gson().fromJson(c, VipCustomerResultDto.class);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WashActivity.class).putExtra("customerInfo", chosen);
    WashActivity wash = open(WashActivity.class, intent);
    waitUntil("the customer and projects", () -> wash.findViewById(R.id.cusAfter).getVisibility() == View.VISIBLE
        && !rows(wash.findViewById(R.id.proRecycler), R.id.projectName).isEmpty());
    return wash;
  }

  /**
   * Returns the first row whose name matches exactly. A missing name fails the test with that name
   * rather than handing back a null view.
   */
  private static View project(WashActivity wash, String name) {
    for (View row : rows(wash.findViewById(R.id.proRecycler), R.id.projectName)) {
      if (text(row.findViewById(R.id.projectName)).equals(name)) return row;
    }
    throw new AssertionError("no project " + name);
  }

  @Test
  public void savedWashOrderIsCompleted() {
    WashActivity wash = open(8);
    assertEquals("粤B66666", text(wash.findViewById(R.id.carPlate)));
    // Choosing 精洗 alone makes the total ¥50.00元. The saved order must carry that as totalPrice
    // 50.0, with project id 102 first in washCarProjects.
    project(wash, "精洗").findViewById(R.id.ifCheckLayout).performClick();
    rows(wash.findViewById(R.id.proRecycler), R.id.projectName);
    assertEquals("¥50.00元", text(wash.findViewById(R.id.sumPrice)));
    wash.findViewById(R.id.orderMenu).performClick();
    waitUntil("the saved order", () -> "成功".equals(toastText()));
    // The order is found by customer 8. washOrderWithoutProjectIsRefused expects no order for that
    // customer before a save.
    JsonObject saved = backend.find("orders", "customerId", 8);
    assertEquals(5, saved.get("billType").getAsInt());
    assertEquals(50.0, saved.get("totalPrice").getAsDouble(), 0.001);
    assertEquals(102, saved.getAsJsonArray("washCarProjects").get(0).getAsJsonObject().get("labourProjectId").getAsInt());

    // Lets 600 ms pass before the next button press on this screen.
    idleFor(600);
    wash.findViewById(R.id.btnHandle).performClick();
    // Requiring weiChat_layout makes sure the latest dialog is the notify dialog and not another
    // one.
    waitUntil("the notify dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(R.id.weiChat_layout) != null);
    Dialog notify = ShadowDialog.getLatestDialog();
    notify.findViewById(R.id.ensure).performClick();
    // saved is the record found after saving, read again on each check. Completion must therefore
    // set status "20" on that record, after which the button reads 返工.
    waitUntil("the completed order", () -> "20".equals(saved.get("serviceStatusid").getAsString()));
    waitUntil("the rework button", () -> "返工".equals(text(wash.findViewById(R.id.btnHandle))));

    // Paying a completed order saves it and opens the settlement for it.
    idleFor(600);
    wash.findViewById(R.id.btnPay).performClick();
    // peekNextStartedActivity waits without taking the intent; getNextStartedActivity then takes
    // it for the checks.
    waitUntil("the settlement screen", () -> shadowOf(wash).peekNextStartedActivity() != null);
    Intent pay = shadowOf(wash).getNextStartedActivity();
    assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
    // The settlement screen must get the saved order's id as its orderId extra.
    assertEquals(saved.get("id").getAsInt(), pay.getIntExtra("orderId", 0));
  }

  @Test
  public void customerChangedInTheChooserShowsOnTheOpenWashOrder() {
    WashActivity wash = open(8);
    // Here the chooser is started without a result. Picking a customer starts a new wash screen,
    // which the test opens and checks for the new plate.
    wash.findViewById(R.id.changeCustomerBtn).performClick();
    ChooseCustomerActivity chooser = open(ChooseCustomerActivity.class, shadowOf(wash).getNextStartedActivity());
    ((EditText) chooser.findViewById(R.id.queryContent)).setText("粤B67890");
    idleFor(900);
    waitUntil("the customer found", () -> !rows(chooser.findViewById(R.id.cusRecycler), R.id.carPlate).isEmpty());
    rows(chooser.findViewById(R.id.cusRecycler), R.id.carPlate).get(0).findViewById(R.id.rootLayout).performClick();
    WashActivity shown = open(WashActivity.class, shadowOf(chooser).getNextStartedActivity());
    waitUntil("the new customer", () -> "粤B67890".equals(text(shown.findViewById(R.id.carPlate))));
  }

  @Test
  public void washOnTheOwnersCardTakesAUseNotMoney() {
    WashActivity wash = open(1);
    RecyclerView cards = wash.findViewById(R.id.vipRecycler);
    waitUntil("the owner's wash card", () -> !rows(cards, R.id.comboLayout).isEmpty());
    // Tapping customer 1's first card sets the total to ¥27.00元. The settlement screen must still
    // ask ¥0.00, since the card pays for the wash.
    rows(cards, R.id.comboLayout).get(0).findViewById(R.id.comboLayout).performClick();
    rows(cards, R.id.comboLayout);
    assertEquals("¥27.00元", text(wash.findViewById(R.id.sumPrice)));
    wash.findViewById(R.id.btnPay).performClick();
    waitUntil("the ask to settle", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(R.id.ensure_dialog_ensure) != null);
    // Waits 600 ms after the ask dialog shows, before confirming it.
    idleFor(600);
    ShadowDialog.getLatestDialog().findViewById(R.id.ensure_dialog_ensure).performClick();
    waitUntil("the settlement screen", () -> shadowOf(wash).peekNextStartedActivity() != null);
    PayActivity pay = open(PayActivity.class, shadowOf(wash).getNextStartedActivity());
    waitUntil("the pay ways", () -> !rows(pay.findViewById(R.id.payRecycler), R.id.payWay).isEmpty());
    assertEquals("¥0.00", text(pay.findViewById(R.id.tv_need_money)));
    pay.findViewById(R.id.btn_submit_price).performClick();
    waitUntil("the notify dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();
    // Once customer 1's order is paid in full, package 11 must show 9 uses left.
    waitUntil("the settlement", () -> backend.find("orders", "customerId", 1).get("isPayAll").getAsBoolean());
    assertEquals(9, backend.find("vipPackages", "id", 11).get("remaindTimes").getAsInt());
  }

  @Test
  public void newPriceLeftAtABareZeroPointCountsAsZero() {
    WashActivity wash = open(8);
    project(wash, "精洗").findViewById(R.id.ifCheckLayout).performClick();
    EditText newPrice = project(wash, "精洗").findViewById(R.id.projectNewPrice);
    assertEquals("¥50.00元", text(wash.findViewById(R.id.sumPrice)));
    // The new price field gets focus and is set to the bare "0.", then focus moves to the remark.
    // The total must then read ¥0.00元, so "0." counts as zero.
    newPrice.requestFocus();
    newPrice.setText("0.");
    wash.findViewById(R.id.remark).requestFocus();
    assertEquals("¥0.00元", text(wash.findViewById(R.id.sumPrice)));
  }

  @Test
  public void washOrderWithoutProjectIsRefused() {
    WashActivity wash = open(8);
    // Saving with no project or package chosen must show the refusal toast within 200 ms and store
    // no order for customer 8.
    wash.findViewById(R.id.orderMenu).performClick();
    idleFor(200);
    assertEquals("请选择洗车项目或者套餐！", toastText());
    assertNull(backend.find("orders", "customerId", 8));
  }

  @Test
  public void ownerBindsAndUnbindsWeChat() {
    WashActivity wash = open(9);
    // Customer 9 starts unbound. One tap binds and sets isFollow in the account record. After 600
    // ms, a second tap asks first and, once confirmed, unbinds and clears isFollow.
    assertEquals("扫码绑定", text(wash.findViewById(R.id.washWechatTxt)));
    wash.findViewById(R.id.washWechatLayout).performClick();
    waitUntil("the binding", () -> "解除绑定".equals(text(wash.findViewById(R.id.washWechatTxt))));
    assertEquals(true, backend.find("customerAccounts", "customerId", 9).get("isFollow").getAsBoolean());

    idleFor(600);
    wash.findViewById(R.id.washWechatLayout).performClick();
    Dialog ask = ShadowDialog.getLatestDialog();
    ask.findViewById(R.id.ensure_dialog_ensure).performClick();
    waitUntil("the unbinding", () -> "扫码绑定".equals(text(wash.findViewById(R.id.washWechatTxt))));
    assertEquals(false, backend.find("customerAccounts", "customerId", 9).get("isFollow").getAsBoolean());
  }
}
