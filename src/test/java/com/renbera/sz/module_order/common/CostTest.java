/*
 * Tests two cost screens opened with an order's figures. CostManagementActivity takes labour and
 * parts management fees and writes the typed rates to the customer's record as pmcRate and
 * smcRate. CostTaxesActivity works out tax on a subtotal from a rate. Each screen gets its input
 * as intent extras and has its fields typed. The tests then check the result intent and, for the
 * fees, the backend record.
 */
package com.renbera.sz.module_order.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.renbera.sz.module_order.OrderTestSupport;
import com.renbera.sz.module_order.R;
import com.renbera.sz.module_order.common.activity.CostManagementActivity;
import com.renbera.sz.module_order.common.activity.CostTaxesActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Management fees (kept on the customer) and tax on an order. */
@RunWith(RobolectricTestRunner.class)
public class CostTest extends OrderTestSupport {

  @Test
  public void managementFeesAreKeptOnTheCustomer() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CostManagementActivity.class)
        .putExtra("working", 100.0).putExtra("parts", 200.0).putExtra("workingMoney", 100.0).putExtra("partsMoney", 200.0)
        .putExtra("pmcRate", 0.0).putExtra("smcRate", 0.0).putExtra("customerId", 1);
    CostManagementActivity screen = open(CostManagementActivity.class, intent);
    ((EditText) screen.findViewById(R.id.edit_working)).setText("5");
    ((EditText) screen.findViewById(R.id.edit_parts)).setText("3");
    screen.findViewById(R.id.tv_submit).performClick();
    // The fee result is awaited rather than read at once, because this screen also writes the
    // customer record through the backend.
    waitUntil("the fees returned", () -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);
    assertEquals(5.0, backend.find("customerInfos", "customerId", 1).get("pmcRate").getAsDouble(), 0.001);
    assertEquals(3.0, backend.find("customerInfos", "customerId", 1).get("smcRate").getAsDouble(), 0.001);
    Intent result = shadowOf(screen).getResultIntent();
    assertEquals(5.0, result.getDoubleExtra("WorkingManagement", 0), 0.001);
    assertEquals(3.0, result.getDoubleExtra("PartManagement", 0), 0.001);
  }

  @Test
  public void taxFollowsTheRate() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CostTaxesActivity.class)
        .putExtra("subtotal", 200.0).putExtra("taxRate", 0.0);
    CostTaxesActivity screen = open(CostTaxesActivity.class, intent);
    ((EditText) screen.findViewById(R.id.edit_taxes)).setText("6");
    // A rate of 6 on a subtotal of 200 gives 200 × 6 / 100 = 12. The looper clock runs on 1100 ms
    // before the amount is read.
    idleFor(1100);
    assertEquals(12.0, Double.parseDouble(text(screen.findViewById(R.id.edit_money))), 0.001);
    screen.findViewById(R.id.tv_submit).performClick();
    Intent result = shadowOf(screen).getResultIntent();
    assertEquals(12.0, result.getDoubleExtra("taxes", 0), 0.001);
    assertEquals(6.0, result.getDoubleExtra("taxRate", 0), 0.001);
  }

  @Test
  public void emptyTaxFieldsAreSubmittedAsZero() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CostTaxesActivity.class)
        .putExtra("subtotal", 200.0).putExtra("taxRate", 0.0);
    CostTaxesActivity screen = open(CostTaxesActivity.class, intent);
    screen.findViewById(R.id.tv_submit).performClick();
    Intent result = shadowOf(screen).getResultIntent();
    // Submitting untouched fields returns 0 for both taxes and taxRate. The -1 defaults tell a
    // real 0 apart from a missing extra.
    assertEquals(0.0, result.getDoubleExtra("taxes", -1), 0.001);
    assertEquals(0.0, result.getDoubleExtra("taxRate", -1), 0.001);
  }

  @Test
  public void labourMoneyWithoutALabourPriceLeavesTheDiscount() {
    // Only parts, workingMoney, pmcRate and customerId are passed. With no working price, the
    // discount stays empty while the labour money still shows 10.0.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CostManagementActivity.class)
        .putExtra("parts", 200.0).putExtra("workingMoney", 10.0).putExtra("pmcRate", 5.0).putExtra("customerId", 1);
    CostManagementActivity screen = open(CostManagementActivity.class, intent);
    idleFor(1100);
    assertEquals("", text(screen.findViewById(R.id.edit_discount)));
    assertEquals("10.0", text(screen.findViewById(R.id.edit_working_money)));
  }
}
