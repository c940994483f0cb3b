/*
 * Drives PayActivity under Robolectric against the test backend from OrderTestSupport. Each test
 * opens the pay screen for an order, with customer info built from the backend's customer row,
 * then enters amounts, checks pay ways or picks customers, and submits through the confirm dialog.
 * It then checks both the screen and the backend's tables. Robolectric only records activities
 * started for a result, so such screens are opened by hand from the recorded intent and their
 * result is fed back with receiveResult. Most steps wait for asynchronous loads first, so the
 * order of calls matters.
 */
package com.renbera.sz.module_order.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renbera.sz.module_order.OrderTestSupport;
import com.renbera.sz.module_order.R;
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto;
import com.renbera.sz.module_order.common.activity.CustomerMessageAuthenticationActivity;
import com.renbera.sz.module_order.common.activity.FinishPayActivity;
import com.renbera.sz.module_order.common.activity.PayActivity;
import com.renbera.sz.module_order.common.activity.SearchCustomerActivity;
import com.renbera.sz.module_order.common.activity.SearchOtherCustomerActivity;
import com.renbera.sz.module_todo.activity.TodoActivity;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settling an order (with the credit customer, another customer's cards, the finished screen). */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends OrderTestSupport {

  /**
   * carId is inserted as the raw JSON element so it stays a number, while name, mobile and plate
   * go in as quoted strings and isVip is fixed at "0"; every test here passes the same number as
   * order id and customer id.
   */
  private PayActivity open(int orderId, int customerId) {
    JsonObject c = backend.find("customers", "id", customerId);
    ReceivingCarOrderInfoResultDto info = new Gson().fromJson("{\"customerId\":" + customerId + ",\"carId\":" + c.get("carId")
        + ",\"customerName\":\"" + c.get("userName").getAsString() + "\",\"customerMobile\":\"" + c.get("mobile").getAsString()
        + "\",\"carNo\":\"" + c.get("carNo").getAsString() + "\",\"isVip\":\"0\"}", ReceivingCarOrderInfoResultDto.class);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
        .putExtra("orderId", orderId).putExtra("customerInfo", info);
    PayActivity pay = open(PayActivity.class, intent);
    RecyclerView ways = pay.findViewById(R.id.payRecycler);
    // Pay ways load asynchronously, and checking one before its row exists would click nothing.
    waitUntil("the pay ways", () -> !rows(ways, R.id.payWay).isEmpty());
    return pay;
  }

  /** Checks the pay way of that name (the only one checked takes what is still to pay). */
  private void check(PayActivity pay, String way) {
    // Every row whose name matches is clicked; a name that matches no row changes nothing and does
    // not fail here.
    for (View row : rows(pay.findViewById(R.id.payRecycler), R.id.payWay)) {
      if (text(row.findViewById(R.id.payWay)).equals(way)) row.findViewById(R.id.payWayLayout).performClick();
    }
    idleFor(100);
  }

  /** Submits and confirms in the notify dialog. */
  private void submit(PayActivity pay) {
    pay.findViewById(R.id.btn_submit_price).performClick();
    // The description is built once, right after the click, so if the dialog never shows it
    // carries the toast showing at that moment, which tells why the submit stopped.
    waitUntil("the notify dialog (" + toastText() + ")", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    Dialog notify = ShadowDialog.getLatestDialog();
    notify.findViewById(R.id.ensure).performClick();
  }

  /** Picks that credit customer as the search hands him back (he may take credit) and enters the credit money. */
  private PayActivity credit(int id, String name, String mobile, String money) {
    PayActivity pay = open(id, id);
    // Two GetStoreSetting calls are awaited so the store's switches are in before the credit
    // customer is picked, and the short idle lets their replies reach the screen.
    waitUntil("the store's switches", () -> backend.calls().stream().filter(c -> c.endsWith("GetStoreSetting")).count() == 2);
    idleFor(100);
    pay.findViewById(R.id.creditCustomerLayout).performClick();
    // The search screen's start is only recorded, so its intent is taken back and a result is
    // handed in directly, with canCredit set so the customer may take credit.
    Intent search = shadowOf(pay).getNextStartedActivityForResult().intent;
    shadowOf(pay).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("id", id).putExtra("name", name)
        .putExtra("mobile", mobile).putExtra("canCredit", true));
    ((EditText) pay.findViewById(R.id.creditMoney)).setText(money);
    return pay;
  }

  private String submitText(Activity a) {
    return text(a.findViewById(R.id.tv_submit_price));
  }

  @Test
  public void cashSettlesOrderAndFinishScreenShowsIt() {
    PayActivity pay = open(1, 1);
    assertEquals("¥680.00", text(pay.findViewById(R.id.tv_need_money)));
    // Order 1 is due 680; checking cash as the only way puts the whole remainder on it, so what is
    // left drops to 0.00.
    check(pay, "现金");
    assertEquals("¥0.00元", submitText(pay));
    submit(pay);
    // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below still
    // finds it.
    waitUntil("the finish screen", () -> shadowOf(pay).peekNextStartedActivity() != null);

    JsonObject o = order(1);
    assertEquals("25", o.get("serviceStatusid").getAsString());
    assertTrue(o.get("isPayAll").getAsBoolean());
    Intent done = shadowOf(pay).getNextStartedActivity();
    assertEquals(FinishPayActivity.class.getName(), done.getComponent().getClassName());
    FinishPayActivity finish = open(FinishPayActivity.class, done);
    assertTrue(text(finish.findViewById(R.id.needMoney)).contains("680"));
    assertTrue(text(finish.findViewById(R.id.orderNo)).contains("FW202400001"));
  }

  @Test
  public void cashSettlesOnACommaDecimalLocale() {
    Locale before = Locale.getDefault();
    // The German locale writes decimals with a comma, as in 680,00, and settling must still go
    // through with amounts formatted that way.
    Locale.setDefault(Locale.GERMANY);
    try {
      PayActivity pay = open(1, 1);
      check(pay, "现金");
      submit(pay);
      waitUntil("the settlement", () -> order(1).get("isPayAll").getAsBoolean());
    } finally {
      // The default locale is shared by every test in the process, so it is restored even when the
      // settlement never arrives.
      Locale.setDefault(before);
    }
  }

  @Test
  public void roundingAndStoredCardAddUpToTheTotal() {
    PayActivity pay = open(1, 1);
    RecyclerView cards = pay.findViewById(R.id.rv_stored_card);
    waitUntil("the stored card", () -> !rows(cards, R.id.payTopPrice).isEmpty());
    ((EditText) rows(cards, R.id.payTopPrice).get(0).findViewById(R.id.payTopPrice)).setText("100");
    ((EditText) pay.findViewById(R.id.disMoney)).setText("0.5");
    // 100 is drawn from the stored card and 0.5 entered as the rounding amount: 680 − 100 − 0.5
    // leaves 579.50.
    assertEquals("¥579.50元", submitText(pay));
    // Cash then takes the 579.50, bringing the remainder to 0.00.
    check(pay, "现金");
    assertEquals("¥0.00元", submitText(pay));
    submit(pay);
    waitUntil("the settlement", () -> order(1).get("isPayAll").getAsBoolean());
    // The card's stored amount is read back from the backend after the 100 was drawn from it.
    assertEquals(400.0, backend.find("rechargeCards", "id", 1).get("amount").getAsDouble(), 0.001);
  }

  @Test
  public void creditOverTheLimitIsRefused() {
    PayActivity pay = credit(3, "陈先生", "13900000003", "50");
    // The 0.00 shows that the 50 entered covers all that order 3 still owes.
    assertEquals("¥0.00元", submitText(pay));
    submit(pay);
    waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null && toastText().startsWith("结算失败"));
    // The refusal names 20.00 as the credit still open, so the 50 is too much; the order stays
    // unpaid and the debt reads 180 afterwards.
    assertEquals("结算失败，挂账金额超出额度，可挂账20.00元", toastText());
    assertFalse(order(3).get("isPayAll").getAsBoolean());
    assertEquals(180.0, backend.find("customerAccounts", "customerId", 3).get("debt").getAsDouble(), 0.001);
  }

  @Test
  public void pointsAreWorthWhatTheStoresRuleSays() {
    PayActivity pay = open(1, 1);
    waitUntil("the points rule", () -> !text(pay.findViewById(R.id.pointRule)).isEmpty());
    assertEquals("50积分抵1元，本次最多可抵扣500积分", text(pay.findViewById(R.id.pointRule)));
    ((EditText) pay.findViewById(R.id.disPoint)).setText("100");
    // 100 points at 50 per yuan are worth 100 / 50 = 2.
    assertEquals("¥2.00", text(pay.findViewById(R.id.pointMoney)));
  }

  @Test
  public void creditSettlementIsOnAccount() {
    PayActivity pay = credit(1, "王先生", "13900000001", "680");
    submit(pay);
    waitUntil("the settlement", () -> backend.find("settlements", "serviceRecordId", 1) != null);
    assertEquals("25", order(1).get("serviceStatusid").getAsString());

    // selectIndex 3 opens the to-do hub on its list of orders on account; two rows are expected,
    // the 680 just credited first.
    TodoActivity hub = open(TodoActivity.class, new Intent(RuntimeEnvironment.getApplication(), TodoActivity.class).putExtra("selectIndex", 3));
    RecyclerView onAccount = hub.findViewById(R.id.finPayRecycler);
    waitUntil("the orders on account", () -> rows(onAccount, R.id.orderDebit).size() == 2);
    assertEquals("¥680.00", text(rows(onAccount, R.id.orderDebit).get(0).findViewById(R.id.orderDebit)));
  }

  @Test
  public void creditCustomerIsPickedFromTheSearch() {
    PayActivity pay = open(1, 1);
    pay.findViewById(R.id.creditCustomerLayout).performClick();
    Intent search = shadowOf(pay).getNextStartedActivityForResult().intent;
    assertEquals(SearchCustomerActivity.class.getName(), search.getComponent().getClassName());
    SearchCustomerActivity screen = open(SearchCustomerActivity.class, search);
    ((EditText) screen.findViewById(R.id.queryContent)).setText("13900000002");
    // The 300 ms idle gives the typed query time to take effect before the list is awaited.
    idleFor(300);
    RecyclerView list = screen.findViewById(R.id.queryRecycler);
    waitUntil("the customer found", () -> !rows(list, R.id.tv_name).isEmpty());
    rows(list, R.id.tv_name).get(0).findViewById(R.id.rootLayout).performClick();
    // Tapping the row sets the search screen's result, id 2 for the customer found by mobile, and
    // that intent goes back unchanged to the pay screen.
    Intent result = shadowOf(screen).getResultIntent();
    assertEquals(2, result.getIntExtra("id", 0));
    shadowOf(pay).receiveResult(search, Activity.RESULT_OK, result);
    assertEquals("李女士/13900000002", text(pay.findViewById(R.id.creditPeople)));
  }

  @Test
  public void customersShownStayWhenTheNextPageFails() {
    PayActivity pay = open(1, 1);
    pay.findViewById(R.id.creditCustomerLayout).performClick();
    SearchCustomerActivity screen = open(SearchCustomerActivity.class, shadowOf(pay).getNextStartedActivityForResult().intent);
    ((EditText) screen.findViewById(R.id.queryContent)).setText("粤B");
    idleFor(300);
    RecyclerView list = screen.findViewById(R.id.queryRecycler);
    waitUntil("the first page", () -> rows(list, R.id.tv_name).size() == 10);
    // From here the customer search endpoint answers with an HTML error page instead of JSON, so
    // the next page fails to load.
    backend.post("/service/v1/Customer/GetVipCustomerByStoreId", r -> "<html>502 Bad Gateway</html>");
    int toasts = ShadowToast.shownToastCount();
    list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);   // dragged to the list's end
    list.onScrolled(0, 40);
    waitUntil("the failed next page", () -> ShadowToast.shownToastCount() > toasts);
    // The failed page must leave the 10 customers shown in place, with the list visible and the
    // empty view hidden.
    assertEquals(View.VISIBLE, list.getVisibility());
    assertEquals(View.GONE, screen.findViewById(R.id.queryEmpty).getVisibility());
    assertEquals(10, rows(list, R.id.tv_name).size());
  }

  @Test
  public void anotherCustomersCardJoinsTheSettlement() {
    PayActivity pay = open(1, 1);
    // Without the store setting switched on in the next test, the other-customer button starts the
    // search screen.
    pay.findViewById(R.id.tv_other_enable).performClick();
    Intent search = shadowOf(pay).getNextStartedActivityForResult().intent;
    assertEquals(SearchOtherCustomerActivity.class.getName(), search.getComponent().getClassName());
    SearchOtherCustomerActivity screen = open(SearchOtherCustomerActivity.class, search);
    ((EditText) screen.findViewById(R.id.queryContent)).setText("13900000005");
    screen.findViewById(R.id.queryScan).performClick();
    waitUntil("the other customer", () -> screen.findViewById(R.id.rootLayout).getVisibility() == View.VISIBLE && !text(screen.findViewById(R.id.tv_name)).isEmpty());
    screen.findViewById(R.id.orderMenu).performClick();
    shadowOf(pay).receiveResult(search, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    assertEquals("黄先生/13900000005", text(pay.findViewById(R.id.otherInfo)));
    RecyclerView cards = pay.findViewById(R.id.rv_stored_card);
    // Two stored-card rows: the order customer's card plus the one the other customer brings.
    assertEquals(2, rows(cards, R.id.payTopTitle).size());
  }

  @Test
  public void anotherCustomerIsTakenWithTheCodeTextedToHim() {
    // Switching store setting "153" on before the screen opens makes the other-customer button
    // start the SMS code screen instead.
    backend.find("storeSettings", "key", "153").addProperty("value", true);
    PayActivity pay = open(1, 1);
    waitUntil("the store's switches", () -> backend.calls().stream().filter(c -> c.endsWith("GetStoreSetting")).count() == 2);
    idleFor(100);
    pay.findViewById(R.id.tv_other_enable).performClick();
    Intent search = shadowOf(pay).getNextStartedActivityForResult().intent;
    CustomerMessageAuthenticationActivity screen = open(CustomerMessageAuthenticationActivity.class, search);
    ((EditText) screen.findViewById(R.id.edit_phone)).setText("13900000005");
    screen.findViewById(R.id.tv_code).performClick();
    waitUntil("the code sent", () -> "发送成功".equals(toastText()));
    ((EditText) screen.findViewById(R.id.edit_code)).setText(backend.find("customerAccounts", "customerId", 5).get("smsCode").getAsString());
    screen.findViewById(R.id.tv_search).performClick();
    waitUntil("the other customer", () -> screen.findViewById(R.id.rootLayout).getVisibility() == View.VISIBLE);
    screen.findViewById(R.id.orderMenu).performClick();
    shadowOf(pay).receiveResult(search, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    assertEquals("黄先生/13900000005", text(pay.findViewById(R.id.otherInfo)));
  }

  @Test
  public void clearedCreditIsNotSentAgain() {
    PayActivity pay = credit(1, "王先生", "13900000001", "680");
    pay.findViewById(R.id.btn_submit_price).performClick();
    waitUntil("the notify dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    // The confirm dialog is cancelled, so the 680 on credit is never sent.
    ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
    ((EditText) pay.findViewById(R.id.creditMoney)).setText("");
    check(pay, "现金");
    submit(pay);
    waitUntil("the settlement (" + toastText() + ")", () -> backend.find("settlements", "serviceRecordId", 1) != null);
    // After the credit field is cleared and cash is paid, the recorded settlement must hold no
    // credit.
    assertEquals(0.0, backend.find("settlements", "serviceRecordId", 1).get("creditPrice").getAsDouble(), 0.001);
  }

  @Test
  public void aMissAfterAHitReturnsNoOtherCustomer() {
    PayActivity pay = open(1, 1);
    pay.findViewById(R.id.tv_other_enable).performClick();
    SearchOtherCustomerActivity screen = open(SearchOtherCustomerActivity.class, shadowOf(pay).getNextStartedActivityForResult().intent);
    EditText query = screen.findViewById(R.id.queryContent);
    query.setText("13900000005");
    screen.findViewById(R.id.queryScan).performClick();
    waitUntil("the other customer", () -> screen.findViewById(R.id.rootLayout).getVisibility() == View.VISIBLE && !text(screen.findViewById(R.id.tv_name)).isEmpty());
    // A second search that finds no one hides the result row, and confirming must then give no
    // result, not the customer found first.
    query.setText("13900000099");
    screen.findViewById(R.id.queryScan).performClick();
    waitUntil("the miss", () -> screen.findViewById(R.id.rootLayout).getVisibility() == View.GONE);
    screen.findViewById(R.id.orderMenu).performClick();
    assertNull(shadowOf(screen).getResultIntent());
  }

  @Test
  public void aTypedPackageCountOverTheRemainderIsCapped() {
    PayActivity pay = open(2, 2);
    RecyclerView packages = pay.findViewById(R.id.payComboRecycler);
    waitUntil("the package", () -> !rows(packages, R.id.numberOperation).isEmpty());
    EditText count = rows(packages, R.id.numberOperation).get(0).findViewById(com.renbera.sz.baselibs.R.id.edit_number);
    count.setText("");
    count.setText("5");
    // After 1100 ms of idle time the 5 typed has been brought down to 2.00, the package's
    // remainder.
    idleFor(1100);
    assertEquals("2.00", text(count));
  }

  @Test
  public void aChangedPackageCountOutlastsARefresh() {
    PayActivity pay = open(2, 2);
    RecyclerView packages = pay.findViewById(R.id.payComboRecycler);
    waitUntil("the package", () -> !rows(packages, R.id.numberOperation).isEmpty());
    View row = rows(packages, R.id.numberOperation).get(0);
    row.findViewById(R.id.ifCheckLayout).performClick();
    row.findViewById(com.renbera.sz.baselibs.R.id.opertion_add).performClick();
    // Rebinding every row after the package was checked and raised to 2 must keep both: the row,
    // looked up again, shows the checked drawable, 2.00 and ¥240.00.
    packages.getAdapter().notifyDataSetChanged();
    row = rows(packages, R.id.numberOperation).get(0);
    assertEquals(R.drawable.checked_bg, shadowOf(((ImageView) row.findViewById(R.id.ifCheck)).getDrawable()).getCreatedFromResId());
    assertEquals("2.00", text(row.findViewById(com.renbera.sz.baselibs.R.id.edit_number)));
    assertEquals("¥240.00元", text(row.findViewById(R.id.proPrice)));
  }
}
