/*
 * Checks the multi-employee picker opened from the order filter and the single-employee picker
 * opened by route, each returning its choice in its result intent, plus a row tap on the sort
 * adapter alone. The shared shell helpers open the home screen, click, type and wait for text.
 * Results are read from the picker's shadow and handed back to the caller by hand.
 */
package com.renbera.sz.pickupcar_tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renbera.sz.baselibs.bean.EmployeeResultDto;
import com.renbera.sz.baselibs.view.sortlist.bean.SortModel;
import com.renbera.sz.pickupcar_tablet.activity.MainActivity;
import com.renbera.sz.pickupcar_tablet.adapter.SortAdapter;
import com.renbera.sz.pickupcar_tablet.bean.CheckEmp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** The employee pickers return what was picked. */
public class EmployeePickerTest extends ShellTestSupport {

  @Test
  public void pickedAdvisersFilterTheOrders() {
    MainActivity home = home();
    click(home, R.id.bottom_order);
    await("the orders", () -> texts(home).toString().contains("粤B67890"));
    click(home, R.id.order_more_layout);
    click(home, R.id.layout_pick_people);
    // The start intent is kept so that the result can be delivered against it later.
    Intent pickIntent = started();
    Activity picker = build(pickIntent);
    awaitText(picker, "王五");
    tapText(picker, "张三");
    tapText(picker, "王五");
    // The menu confirms the choice and finishes the picker with the picked employees in
    // multipleEmployees.
    click(picker, R.id.mainMenu);
    assertTrue(picker.isFinishing());
    Intent result = shadowOf(picker).getResultIntent();
    @SuppressWarnings("unchecked")
    List<EmployeeResultDto> picked = (List<EmployeeResultDto>) result.getSerializableExtra("multipleEmployees");
    assertEquals(2, picked.size());
    // Robolectric does not pass the result back by itself, so it is given to home, which then
    // shows both names joined with 、.
    shadowOf(home).receiveResult(pickIntent, Activity.RESULT_OK, result);
    assertEquals("张三、王五", ((TextView) home.findViewById(R.id.item_pick_people)).getText().toString());
  }

  /** The single-employee picker, once its employees are listed. */
  private Activity onlyPicker() {
    home();
    // The single picker opens by route directly, with no home-screen button involved.
    ARouter.getInstance().build("/EmpChoose/OnlyEmployees").navigation();
    Activity picker = next();
    awaitText(picker, "钱七");
    return picker;
  }

  @Test
  public void onlyEmployeePickerReturnsTheOnePicked() {
    Activity picker = onlyPicker();
    tapText(picker, "钱七");
    click(picker, R.id.mainMenu);
    Intent result = shadowOf(picker).getResultIntent();
    assertEquals("钱七", ((SortModel) result.getSerializableExtra("onlyEmployees")).getName());
  }

  @Test
  public void onlyEmployeePickedFromASearchKeepsItsId() {
    Activity picker = onlyPicker();
    // Narrows the list by the search text before tapping; the returned model must still carry the
    // employee's id 5.
    type(picker, R.id.queryContent, "钱");
    tapText(picker, "钱七");
    click(picker, R.id.mainMenu);
    SortModel picked = (SortModel) shadowOf(picker).getResultIntent().getSerializableExtra("onlyEmployees");
    assertEquals("钱七", picked.getName());
    assertEquals(5, picked.getId());
  }

  @Test
  public void rowTapReachesTheRegisteredItemClickListener() {
    SortModel zhang = new SortModel();
    zhang.setName("张三");
    // One employee with a matching CheckEmp entry that is not checked.
    SortAdapter adapter = new SortAdapter(app(), Collections.singletonList(zhang), Arrays.asList(new CheckEmp("张三", false)));
    // Both listeners are set, so the tap must reach the item click listener even when a selection
    // listener is present.
    adapter.setOnEmployeeSelectListener(picked -> { });
    // A one-element array lets the lambda record the position; -1 means the listener never ran.
    int[] tapped = {-1};
    adapter.setOnItemClickListener((view, pos) -> tapped[0] = pos);
    RecyclerView list = new RecyclerView(app());
    list.setLayoutManager(new LinearLayoutManager(app()));
    list.setAdapter(adapter);
    // Measuring and laying out makes the adapter bind row 0 as a child that can be clicked.
    list.measure(0, 0);
    list.layout(0, 0, 600, 600);
    list.getChildAt(0).performClick();
    assertEquals(0, tapped[0]);
  }
}
