/*
 * Drives the quick labour order screen under Robolectric. The screen is opened through its ARouter
 * route, either for a plate and customer or for a saved order id. Tests tap common labour items on
 * the first page of the screen's view pager, then read the bottom total and the row texts, or the
 * rows the test backend stored. Line edits, car changes and screens started for a result go
 * through the shared helpers, which hand results back by hand. Many loads are asynchronous, so
 * each tap waits for the view or lookup it depends on.
 */
package com.renbera.sz.module_order.synthesize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.renbera.sz.baselibs.view.ContainerView;
import com.renbera.sz.module_order.R;
import com.renbera.sz.module_order.synthesize.activity.BuyMealActivity;
import com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity;
import com.renbera.sz.module_order.synthesize.activity.WorkingEditActivity;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The quick labour order (工时快速单): its common labour items saved and opened again; a line's discounts. */
@RunWith(RobolectricTestRunner.class)
public class RapidOrderTest extends SynthesizeTestSupport {

  /** Opens the quick order the way the app's screens do, through its route. */
  private RapidOrderTimeActivity rapid(Postcard route) {
    // Navigation must run first. The route starts the screen on the application, and only after
    // that does the application's shadow hold the intent that open turns into the activity.
    route.navigation();
    return open(RapidOrderTimeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  private RapidOrderTimeActivity rapid(String carNo, int customerId) {
    RapidOrderTimeActivity r = rapid(ARouter.getInstance().build("/Order/SynthesizeRapidOrder")
        .withString("carNo", carNo).withInt("customerId", customerId));
    // The header plate matching shows the screen has loaded the car for the given plate and
    // customer before any item is tapped.
    waitUntil("the car", () -> carNo.equals(text(r.findViewById(R.id.header_car_number))));
    return r;
  }

  /** Taps a common labour item on the order's first page of them. */
  private void common(Activity a, String name) {
    // The pager's first page fills in only after its lookup returns, so the condition holds only
    // once the page exists and has common items; a null page means the pager has no page yet.
    waitUntil("the common labour items", () -> page(a) != null && !rows(page(a), R.id.tv_common_project).isEmpty());
    // Clicks the root view of the row whose tv_common_project text equals name; tapRow throws an
    // AssertionError when no row reads it.
    tapRow(page(a), R.id.tv_common_project, name, R.id.item_common_project_rootView);
  }

  private static RecyclerView page(Activity a) {
    // The view pager sits inside one row of the order's main list, so the rows holding
    // viewpager_common_project are found first and the first one is used.
    List<View> rows = rows(a.findViewById(R.id.recyclerView), R.id.viewpager_common_project);
    ViewGroup pager = rows.isEmpty() ? null : rows.get(0).findViewById(R.id.viewpager_common_project);
    // The pager's first child is taken as the first page's RecyclerView. A missing pager, or one
    // with no children, gives null, which common treats as not loaded yet.
    return pager == null || pager.getChildCount() == 0 ? null : (RecyclerView) pager.getChildAt(0);
  }

  @Test
  public void aQuickOrderOfCommonLabourIsSavedAndOpensAgain() {
    RapidOrderTimeActivity r = rapid("粤B67890", 2);
    common(r, "四轮定位");
    // 四轮定位 for this customer at list price makes the whole total 320.00.
    waitUntil("the labour line", () -> "320.00".equals(total(r)));
    ((ContainerView) r.findViewById(R.id.header_service_type)).setContent("正常服务");
    r.findViewById(R.id.orderMenu).performClick();
    // The 保存成功 toast is the sign that the save has reached the backend.
    waitUntil("the save", () -> "保存成功".equals(toastText()));
    // The saved quick order is the backend row for this plate whose billType is "1"; its first
    // project and totalPrice show that the line and its 320.00 reached the save.
    JsonObject saved = backend.where("orders", o -> "粤B67890".equals(str(o, "carNo")) && "1".equals(str(o, "billType"))).get(0);
    assertEquals("四轮定位", str(saved.getAsJsonArray("projects").get(0).getAsJsonObject(), "name"));
    assertEquals(320.0, saved.get("totalPrice").getAsDouble(), 0.001);

    // Reopening by the saved id alone, with no plate or customer, checks that the line and total
    // are rebuilt from the stored order.
    RapidOrderTimeActivity again = rapid(ARouter.getInstance().build("/Order/SynthesizeRapidOrder")
        .withInt("orderId", saved.get("id").getAsInt()));
    waitUntil("the saved order", () -> "320.00".equals(total(again)));
    // lines ends each row's text with ';', so a single labour line reads 四轮定位;.
    assertEquals("四轮定位;", lines(again, R.id.order_time_name));
  }

  @Test
  public void aLineIsPricedAtTheCustomersDiscountLessItsReduction() {
    // The preference is committed before the screen opens, so the reduction edit below runs with
    // it on.
    RuntimeEnvironment.getApplication().getSharedPreferences("kw_preference", 0).edit()
        .putBoolean("Key_FreeOrReduceProject", true).commit();
    RapidOrderTimeActivity r = rapid("粤B12345", 1);   // 王先生: 90 % on labour
    common(r, "更换机油机滤");
    // 267.00 at 90 % for a quantity of one gives 267.00 × 0.9 = 240.30.
    waitUntil("the discounted line", () -> "240.30".equals(total(r)));
    assertEquals("单价267.00*折扣90%*数量1;", lines(r, R.id.order_time_des));

    // editLine opens WorkingEditActivity from the line's parcelled intent, fills
    // working_time_edit_breaks with 40.30, saves and hands the result back.
    editLine(r, "更换机油机滤", WorkingEditActivity.class,
        editor -> ((ContainerView) editor.findViewById(R.id.working_time_edit_breaks)).setContent("40.30"));
    // 240.30 less the 40.30 reduction gives 200.00; the description then shows the quantity as
    // 1.00 and appends ,减免40.30.
    assertEquals("200.00", total(r));
    assertEquals("单价267.00*折扣90%*数量1.00,减免40.30;", lines(r, R.id.order_time_des));
  }

  @Test
  public void aQuantityClearedInTheLineEditorKeepsTheLinesQuantity() {
    RuntimeEnvironment.getApplication().getSharedPreferences("kw_preference", 0).edit()
        .putBoolean("Key_FreeOrReduceProject", true).commit();
    RapidOrderTimeActivity r = rapid("粤B67890", 2);
    common(r, "四轮定位");
    waitUntil("the labour line", () -> "320.00".equals(total(r)));
    // Clears edit_number while a reduction of 20 is entered.
    editLine(r, "四轮定位", WorkingEditActivity.class, editor -> {
      ((EditText) editor.findViewById(R.id.edit_number)).setText("");
      ((ContainerView) editor.findViewById(R.id.working_time_edit_breaks)).setContent("20");
    });
    // 300.00 = 320.00 − 20 holds only if the line keeps its quantity of one after the field was
    // cleared.
    assertEquals("300.00", total(r));
  }

  @Test
  public void theFirstStatusTapOnAnOpenedQuickOrderMovesItsStatus() {
    RapidOrderTimeActivity r = rapid(ARouter.getInstance().build("/Order/SynthesizeRapidOrder").withInt("orderId", 4));
    // Seeded order 4, once loaded, has its status button reading 施工 and its plate reading
    // 粤BD22222.
    waitUntil("the order", () -> "施工".equals(text(r.findViewById(R.id.order_status_btn))) && "粤BD22222".equals(text(r.findViewById(R.id.header_car_number))));
    r.findViewById(R.id.order_status_btn).performClick();
    // The first tap shows the notices dialog, so the test waits for that dialog's ensure button
    // before confirming.
    waitUntil("the notices", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(R.id.ensure) != null);
    ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();
    waitUntil("the new status", () -> "完工".equals(text(r.findViewById(R.id.order_status_btn))));
    // The confirmed step stores serviceStatusid "5" on order 4 and moves the button on to 完工.
    assertEquals("5", str(order(4), "serviceStatusid"));
  }

  @Test
  public void keepingTheNewCustomersDiscountsOnALabourOnlyOrderRepricesItCleanly() {
    RapidOrderTimeActivity r = rapid("粤B67890", 2);   // 李女士: labour at list price
    common(r, "四轮定位");
    waitUntil("the labour line", () -> "320.00".equals(total(r)));
    changeCar(r, "粤B12345");                          // 王先生: 90 % on labour, an unsettled order
    // The two tips come in this order: the unsettled-record warning, then the prompt that the new
    // customer's pricing differs. yes accepts each one.
    yes("该车辆有未结算的服务记录！");
    yes("当前用户与原用户金额计算发生变化，是否继续更换？");
    // Keeping the new discounts reprices 320.00 at 90 %: 320.00 × 0.9 = 288.00.
    assertEquals("288.00", total(r));
    // The change must log no error under the EventBus tag.
    assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(l -> l.type == Log.ERROR));
  }

  @Test
  public void labourAddedAfterAChangeToACustomerOfTheSameDiscountsIsAdded() {
    RapidOrderTimeActivity r = rapid("粤B67890", 2);
    common(r, "四轮定位");
    waitUntil("the labour line", () -> "320.00".equals(total(r)));
    String prices = "/service/v1/ServiceRecord/GetServiceLabourProjectPriceById";
    // Counts the price lookups made so far, so the wait below can tell when the new customer's
    // prices have been fetched.
    int asked = Collections.frequency(backend.calls(), prices);
    changeCar(r, "粤B66666");                          // 郑先生: labour at list price too
    // The next item is tapped only after a further price lookup has been made and
    // isChooseCustomerInfo returns false.
    waitUntil("the new customer's discounts", () -> Collections.frequency(backend.calls(), prices) > asked && !r.isChooseCustomerInfo());
    common(r, "更换机油机滤");
    // The second item joins the first at list price: 320.00 + 267.00 = 587.00.
    waitUntil("the second labour line", () -> "587.00".equals(total(r)));
  }

  /** Taps a staff field and confirms the first name its picker offers, once the staff lists are in. */
  private void pick(View field) {
    waitUntil("the staff picker", () -> {
      // The tap sits inside the condition, so each check taps the field again until a picker with
      // a dialogYes button is showing.
      field.performClick();
      Dialog d = ShadowDialog.getLatestDialog();
      return d != null && d.isShowing() && d.findViewById(R.id.dialogYes) != null;
    });
    // dialogYes confirms the first name the picker offers, which here is 张三.
    ShadowDialog.getLatestDialog().findViewById(R.id.dialogYes).performClick();
  }

  @Test
  public void theReceptionAndQualityPickersFillTheirOwnFields() {
    RapidOrderTimeActivity r = rapid("粤B67890", 2);
    // The sale field sits in the list adapter's header and the QA field in its footer, so both are
    // looked up through the adapter.
    BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) r.findViewById(R.id.recyclerView)).getAdapter();
    TextView sale = list.getHeaderLayout().findViewById(R.id.footer_sale_name);
    TextView qa = list.getFooterLayout().findViewById(R.id.footer_qa_name);
    // The sale field is cleared first, so a QA pick that also wrote the sale field would leave it
    // non-empty.
    sale.setText("");
    pick(list.getFooterLayout().findViewById(R.id.order_footer_qa_layout));
    assertEquals("张三", text(qa));
    assertEquals("", text(sale));
    qa.setText("");
    // This is the reverse check: the sale picker must fill only the sale field and leave the
    // cleared QA field empty.
    pick(list.getHeaderLayout().findViewById(R.id.order_footer_sale_layout));
    assertEquals("张三", text(sale));
    assertEquals("", text(qa));
  }

  @Test
  public void aBoughtPackageIsHandedOnToThePackagesScreen() {
    RapidOrderTimeActivity r = rapid("粤B67890", 2);
    r.findViewById(R.id.order_bottom_working_meal).performClick();
    // The package screen is started for a result; its intent is opened as BuyMealActivity and
    // later answered through returnResult.
    ShadowActivity.IntentForResult meal = shadowOf(r).getNextStartedActivityForResult();
    BuyMealActivity buy = open(BuyMealActivity.class, meal.intent);
    RecyclerView list = buy.findViewById(R.id.buy_meal_recyclerView);
    waitUntil("the packages", () -> !rows(list, R.id.item_buy_meal_title).isEmpty());
    rows(list, R.id.item_buy_meal_title).get(0).performClick();
    buy.findViewById(R.id.orderMenu).performClick();
    // Hands BuyMealActivity's result code and intent back to the quick order, as if the package
    // screen had closed.
    returnResult(r, meal, buy);
    r.findViewById(R.id.order_bottom_working_meal).performClick();
    // Tapping the package button again hands the bought packages on, so its meal extra is a list
    // holding the one package picked.
    assertEquals(1, ((List<?>) shadowOf(r).getNextStartedActivityForResult().intent.getSerializableExtra("meal")).size());
  }

  @Test
  public void aCustomerChangeOnAPartsOnlyOrderRepricesItsParts() {
    partsOnly(4);
    RapidOrderTimeActivity r = rapid(ARouter.getInstance().build("/Order/SynthesizeRapidOrder").withInt("orderId", 4));
    waitUntil("the order", () -> "45.00".equals(total(r)));
    changeCar(r, "粤B12345");                          // 王先生: 95 % on parts, an unsettled order
    yes("该车辆有未结算的服务记录！");
    yes("当前用户与原用户金额计算发生变化，是否继续更换？");
    // Keeping the new discounts reprices the 45.00 part at 95 %: 45.00 × 0.95 = 42.75.
    assertEquals("42.75", total(r));
  }
}
