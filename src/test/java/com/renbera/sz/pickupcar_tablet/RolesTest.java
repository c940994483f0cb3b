/*
 * Checks how role rights reach the app and how the role decides the home screen. pickRole opens
 * the role pop-up, lays its content out by hand and taps the row with the role's name; HybridTest
 * reuses it. Rights are read back from the "kw_preference" store, and the grid test edits role 2's
 * rights in the backend, then re-requests them to follow the grid. The scan test calls the
 * activity's result callback by reflection with a PlateInfo and expects the customer screen.
 */
package com.renbera.sz.pickupcar_tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.renbera.sz.baselibs.bean.PlateInfo;
import com.renbera.sz.pickupcar_tablet.activity.MainActivity;
import com.renbera.sz.pickupcar_tablet.bean.ConstructFunc;
import com.renbera.sz.pickupcar_tablet.fragment.MainFragment;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/**
 * The rights are stored each under its own key; a role picked in the role pop-up switches the home
 * screen, whose repository buttons open their screens. A scanned plate is looked up and its customer opened.
 */
public class RolesTest extends ShellTestSupport {

  /** Picks a role in the home screen's role pop-up. */
  static void pickRole(ShellTestSupport t, MainActivity home, String role) {
    t.click(home, R.id.roleLayout);
    t.await("the role pop-up", () -> shadowOf(t.app()).getLatestPopupWindow() != null);
    PopupWindow pop = shadowOf(t.app()).getLatestPopupWindow();
    View content = pop.getContentView();
    // The activity's layout does not reach the pop-up's content, so it is measured and laid out at
    // a fixed 600 by 600 to make its list create rows.
    content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
    content.layout(0, 0, 600, 600);
    View row = viewWithText(content, role);
    while (!row.isClickable()) row = (View) row.getParent();
    // The loop above climbs to the nearest clickable ancestor of the matched text.
    row.performClick();
  }

  @Test
  public void rightsAreStoredEachUnderItsOwnKey() {
    MainActivity home = home();
    SharedPreferences prefs = app().getSharedPreferences("kw_preference", 0);
    // The default true flips only once a stored false arrives, so this waits for the rights reply.
    await("the rights", () -> !prefs.getBoolean("Key_ModifyOpenOrderTime", true));
    // With the default false, only a stored true passes.
    assertTrue(prefs.getBoolean("Key_VisitCustomerDetail", false));
    assertEquals("^[A-HJ-NPR-Z0-9]{17}$", prefs.getString("VIN_REGEX_RULE", ""));
  }

  @Test
  public void discountApprovalTakenGivenAndTakenAgainKeepsTheOtherEntries() {
    MainActivity home = home();
    SharedPreferences prefs = app().getSharedPreferences("kw_preference", 0);
    await("the rights", () -> !prefs.getBoolean("Key_ModifyOpenOrderTime", true));
    MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("main");
    BaseQuickAdapter<?, ?> grid = (BaseQuickAdapter<?, ?>) ((RecyclerView) home.findViewById(R.id.conModuleRecycler)).getAdapter();
    List<String> names = new ArrayList<>();
    JsonArray rights = backend.find("roles", "roleId", 2).getAsJsonArray("rights");
    // Right 595 is taken away, given back, then taken again, so both removal and re-adding are
    // checked.
    for (boolean granted : new boolean[] {false, true, false}) {
      // remove matches by value, so only the 595 entry leaves the array.
      if (granted) rights.add(595); else rights.remove(new JsonPrimitive(595));
      // Re-fetches role 2's rights, as happens on each resume.
      main.requestDynamicRights(2); // as on each resume
      await("the grid", () -> {
        names.clear();
        for (Object f : grid.getData()) names.add(((ConstructFunc) f).getName());
        // Polls until the approval entry's presence matches the current step.
        return names.contains("折扣审批") == granted;
      });
    }
    // After the last removal the other seven entries must stay, in this order.
    assertEquals(Arrays.asList("施工任务", "质检任务", "车况检查", "我的提成", "库存查询", "车间管理", "维修案例"), names);
  }

  @Test
  public void pickedRoleSwitchesTheHomeScreen() {
    MainActivity home = home();
    awaitText(home, "接车员");
    pickRole(this, home, "仓管员");
    await("the repository grid", () -> home.findViewById(R.id.mainRepositoryLayout).getVisibility() == View.VISIBLE);
    // The picked role's id, 16, is saved under ROLE_ID.
    assertEquals(16, app().getSharedPreferences("kw_preference", 0).getInt("ROLE_ID", 0));
    tapText(home, "出库单");
    // Tapping the entry starts its query screen.
    assertTrue(started().getComponent().getClassName().endsWith("QueryOutStorageActivity"));
  }

  @Test
  public void scannedPlateOpensItsCustomer() throws Exception {
    MainActivity home = home();
    awaitText(home, "接车员");
    PlateInfo plate = new PlateInfo();
    plate.setPlateNumber("粤B12345");
    // The scan screen's answer, as the activity gets it for request 4096.
    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
    // onActivityResult is protected in Activity; the reflective call still dispatches to the
    // activity's override.
    result.setAccessible(true);
    // The plate travels in the "result" extra, as the scan screen's answer would.
    result.invoke(home, 4096, Activity.RESULT_OK, new Intent().putExtra("result", plate));
    Intent car = started();
    // Customer 1 is the backend's owner of this plate.
    assertEquals(1, car.getIntExtra("customerId", 0));
    assertEquals("粤B12345", car.getStringExtra("plateNumber"));
  }
}
