/*
 * Drives the home screen the way a user does: each test logs in through home(), switches bottom
 * tabs by clicking their ids, then polls with await until the backend's replies are drawn. It then
 * checks the visible texts or the rows the backend stored. The order tab tests go further, into a
 * row's cancel dialog, the keyword box and the type and status filter windows, whose picks are
 * read back from the header labels. Every wait runs the main looper, so each assertion follows
 * only once the awaited text or state has appeared.
 */
package com.renbera.sz.pickupcar_tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.assistne.icondottextview.IconDotTextView;
import com.renbera.sz.pickupcar_tablet.activity.MainActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The home screen and its tabs show the stand-in's records. */
public class HomeTabsTest extends ShellTestSupport {

  @Test
  public void homeShowsThePickGridWithItsBadges() {
    MainActivity home = home();
    awaitText(home, "接车员");
    IconDotTextView prePrice = home.findViewById(R.id.prePriceNum);
    // The badge turns visible only after the to-do counts reply is shown, so by then the home
    // screen's start-up requests have been answered and the rule call can be checked.
    await("the to-do counts", () -> prePrice.getVisibility() == View.VISIBLE);
    assertTrue(backend.calls().contains("/service/v1/StoreData/GetCarNoAndVinRule"));
    // The empty default makes a missing VIN_REGEX_RULE entry fail the comparison, so this proves
    // the rule reply was stored.
    assertEquals("^[A-HJ-NPR-Z0-9]{17}$", app().getSharedPreferences("kw_preference", 0).getString("VIN_REGEX_RULE", ""));
  }

  @Test
  public void eachTabShowsTheStandInsRecords() {
    MainActivity home = home();
    click(home, R.id.bottom_order);
    // toString joins every text into one string, so contains matches the plate inside a longer row
    // text instead of needing an exact element.
    await("the orders", () -> texts(home).toString().contains("粤B67890"));
    // The list must be limited to the logged-in store, so this plate must not appear.
    assertFalse("other store's order", texts(home).toString().contains("粤BC0002"));

    click(home, R.id.bottom_contact);
    awaitText(home, "赵六");
    // On the list itself contains needs an exact element, so the group name must be a text view of
    // its own.
    assertTrue(texts(home).contains("机修组"));

    click(home, R.id.bottom_customer);
    awaitText(home, "粤B33333");

    click(home, R.id.bottom_me);
    awaitText(home, "仁博拉汽修旗舰店");
    assertTrue(texts(home).contains("张三"));
  }

  @Test
  public void cancelledOrderIsStoredWithItsReason() {
    MainActivity home = home();
    click(home, R.id.bottom_order);
    await("the orders", () -> texts(home).toString().contains("粤B67890"));
    // viewWithText matches whole texts only, so the plate, name and phone must be given exactly as
    // the row shows them.
    View row = viewWithText(home.getWindow().getDecorView(), "粤B67890(李女士/13900000002)");
    while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
    // The loop above climbs to the RecyclerView's direct child, the row item, so the button lookup
    // stays inside this order's row and does not take the first button on the screen.
    row.findViewById(R.id.orderChangeBtn).performClick();
    // The latest dialog is the one the click just opened.
    Dialog cancel = ShadowDialog.getLatestDialog();
    ((EditText) cancel.findViewById(R.id.cancelReason)).setText("客户改约");
    cancel.findViewById(R.id.tipYes).performClick();
    // The reason is only checked once order 2's status in the backend has become "24".
    await("the cancel", () -> "24".equals(backend.find("orders", "id", 2).get("serviceStatusid").getAsString()));
    assertEquals("客户改约", backend.find("orders", "id", 2).get("revokeReason").getAsString());
    // The refreshed row shows the reason after its label as one exact text element.
    await("the refreshed list", () -> texts(home).contains("取消原因:客户改约"));
  }

  @Test
  public void orderSearchAsksTheStandInWithTheKeyword() {
    MainActivity home = home();
    click(home, R.id.bottom_order);
    await("the orders", () -> texts(home).toString().contains("粤B67890"));
    // No search button is pressed, so the app has to react to the text change on its own.
    type(home, R.id.queryContent, "B11111");
    // Both halves are needed: the matching plate appears and the other plate is gone.
    await("the filtered list", () -> texts(home).toString().contains("粤B11111") && !texts(home).toString().contains("粤B67890"));
  }

  @Test
  public void unpickingTheOnlyPickedTypeOrStatusLeavesTheFilterUsable() {
    MainActivity home = home();
    click(home, R.id.bottom_order);
    await("the orders", () -> texts(home).toString().contains("粤B67890"));
    // Children 2 and 3 of this container are taken as the type and status filter windows.
    ViewGroup windows = home.findViewById(R.id.frameContent);
    click(home, R.id.order_type_layout);
    tapIn(home, windows.getChildAt(2), "综合服务单");
    // The second tap on the same entry unpicks it and leaves nothing picked; the next pick must
    // still work and be the only one in the header.
    tapIn(home, windows.getChildAt(2), "综合服务单");
    tapIn(home, windows.getChildAt(2), "工时快速单");
    assertEquals("工时快速单", ((TextView) home.findViewById(R.id.order_type_content)).getText().toString());
    click(home, R.id.order_status_layout);
    tapIn(home, windows.getChildAt(3), "报价");
    tapIn(home, windows.getChildAt(3), "报价");
    tapIn(home, windows.getChildAt(3), "施工");
    assertEquals("施工", ((TextView) home.findViewById(R.id.order_status_content)).getText().toString());
  }

  /** Taps the row showing text inside one filter window. */
  private void tapIn(Activity a, View window, String text) {
    // Laid out first so the window's lists have created their rows before the text search.
    layout(a);
    View v = viewWithText(window, text);
    assertNotNull(text, v);
    while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
    // The loop above stops at the first clickable ancestor, or at the top when the parent is no
    // longer a View.
    v.performClick();
    // Runs the posted work so the pick is applied before the next tap or assertion.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
